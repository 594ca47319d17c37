package com.ss.android.notification.impl;

public final class R {
    public static final class drawable {
        public static final int im_emoji_btn_bg = 2131232225;
    }
}
