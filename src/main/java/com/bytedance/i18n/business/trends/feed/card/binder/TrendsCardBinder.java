/*
 * A JigsawCard whose constructor sets its layout resource, so every instance uses the same layout.
 */
package com.bytedance.i18n.business.trends.feed.card.binder;

import com.bytedance.i18n.android.jigsaw.card.JigsawCard;

import id.co.quavinia.R;

public final class TrendsCardBinder extends JigsawCard {
  public TrendsCardBinder() {
    setLayoutId(R.layout.tk);
  }
}
