/*
 * JigsawCard whose constructor only sets its layout resource to R.layout.um.
 */
package com.ss.android.buzz.card.jigsawcell;

import com.bytedance.i18n.android.jigsaw.card.JigsawCard;

import id.co.quavinia.R;

public final class BuzzCardUmLayout extends JigsawCard {
    public BuzzCardUmLayout() {
        setLayoutId(R.layout.um);
    }
}
