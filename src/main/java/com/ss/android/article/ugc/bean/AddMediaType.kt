package com.ss.android.article.ugc.bean

/**
 * How the medias of a post were added: a GIF, plain pictures or video, or made in the VE editor.
 */
enum class AddMediaType {
    GIF,
    SIMPLE_IMAGE,
    SIMPLE_VIDEO,
    VE_IMAGE,
    VE_VIDEO
}
