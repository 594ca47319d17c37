package com.bytedance.i18n.ugc.pictures.deprecated.pic.model

/**
 * A row of a picture strip that the user can pick (PicSelectCallback).
 */
interface PicBean
