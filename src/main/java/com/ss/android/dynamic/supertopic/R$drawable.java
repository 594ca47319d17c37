/*
 * Holds the resource id of the im_emoji_btn_bg drawable.
 */
package com.ss.android.dynamic.supertopic;

public final class R$drawable {
  public static final int im_emoji_btn_bg=0x7f0805e1;
}
