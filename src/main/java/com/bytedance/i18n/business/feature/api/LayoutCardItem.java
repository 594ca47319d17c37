package com.bytedance.i18n.business.feature.api;

/**
 * A card layout to inflate ahead of time: cardCount views of cardLayoutId, preloaded in the order
 * of layoutId (lower first).
 */
public class LayoutCardItem extends LayoutFeature {
    private final int cardLayoutId;
    private final int cardCount;

    public LayoutCardItem(int cardLayoutId, int layoutId, int cardCount) {
        super(layoutId);
        this.cardLayoutId = cardLayoutId;
        this.cardCount = cardCount;
    }

    /**
     * One view of cardLayoutId.
     */
    public LayoutCardItem(int cardLayoutId, int layoutId) {
        this(cardLayoutId, layoutId, 1);
    }

    public final int getCardLayoutId() {
        return cardLayoutId;
    }

    public final int getCardCount() {
        return cardCount;
    }
}
