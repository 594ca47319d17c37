package com.ss.android.buzz.watermark;

import android.content.Context;

/**
 * The text a shared picture carries (the post's title), with the size it is drawn at over the
 * picture; a null size keeps the layout's own.
 */
public class ShareTextContent {
    private final String text;
    private final Float textSize;

    public ShareTextContent(String text, Float textSize) {
        this.text = text;
        this.textSize = textSize;
    }

    public String getText() {
        return text;
    }

    public Float getTextSize() {
        return textSize;
    }

    public CharSequence getText(Context context) {
        return text == null ? "" : text;
    }

    public CharSequence buildText(Context context) {
        return getText(context);
    }

    public CharSequence getRichText(Context context) {
        return getText(context);
    }

    public CharSequence getDisplayText(Context context) {
        return getText(context);
    }
}
