package com.bytedance.i18n.business.guide.service;

/**
 * The guides of the immersive video pages that ImmersiveGuideView shows and remembers.
 */
public enum ImmersiveGuideType {
    DOUBLE_TAP_TO_CLICK,
    SWIPE_TO_PROFILE,
    SWIPE_UP_TO_NEXT_VIDEO
}
