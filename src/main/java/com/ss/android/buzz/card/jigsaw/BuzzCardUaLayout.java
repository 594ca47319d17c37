/*
 * JigsawCard whose constructor only sets its layout resource to R.layout.ua.
 */
package com.ss.android.buzz.card.jigsaw;

import com.bytedance.i18n.android.jigsaw.card.JigsawCard;

import id.co.quavinia.R;

public final class BuzzCardUaLayout extends JigsawCard {
    public BuzzCardUaLayout() {
        setLayoutId(R.layout.ua);
    }
}
