/*
 * JigsawCard whose constructor only sets its layout resource to R.layout.ub.
 */
package com.ss.android.buzz.card.jigsaw;

import com.bytedance.i18n.android.jigsaw.card.JigsawCard;

import id.co.quavinia.R;

public final class BuzzCardUbLayout extends JigsawCard {
    public BuzzCardUbLayout() {
        setLayoutId(R.layout.ub);
    }
}
