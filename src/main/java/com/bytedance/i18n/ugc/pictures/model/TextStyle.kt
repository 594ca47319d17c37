package com.bytedance.i18n.ugc.pictures.model

/**
 * Where the words sit over the picture: one scale for both axes, the rotation and the offset.
 */
data class TextStyle(val scale: Float, val rotation: Float, val translationX: Float, val translationY: Float)
