/*
 * Holds the integer drawable resource identifier im_emoji_btn_bg as a constant.
 */
package com.ss.android.buzz.feed.impl;

final class drawable {
    public static final int im_emoji_btn_bg = 2131232225;
}
