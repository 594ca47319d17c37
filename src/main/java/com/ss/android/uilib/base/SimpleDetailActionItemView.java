package com.ss.android.uilib.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The detail action item of a detail page's bars (like, share, a comment's actions): a
 * DetailActionItemView laid out from its layout attributes.
 */
public class SimpleDetailActionItemView extends DetailActionItemView {
    public SimpleDetailActionItemView(Context context, AttributeSet attrs) throws Throwable {
        super(context, attrs);
    }
}
