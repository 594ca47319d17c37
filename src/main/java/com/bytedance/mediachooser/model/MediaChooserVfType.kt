package com.bytedance.mediachooser.model

/**
 * The viewfinder the media chooser offers: none, the system camera or the VE recorder, for photo
 * or video.
 */
enum class MediaChooserVfType {
    VF_NONE,
    VF_SYS_SHOOT_PHOTO,
    VF_SYS_SHOOT_VIDEO,
    VF_VE_SHOOT_PHOTO,
    VF_VE_SHOOT_VIDEO
}
