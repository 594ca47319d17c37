/*
 * Holds a single integer drawable resource id constant.
 */
package com.ss.android.buzz.comment.impl;

final class drawable {
  public static final int im_emoji_btn_bg = 2131232225;
}
