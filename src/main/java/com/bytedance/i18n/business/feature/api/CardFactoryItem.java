package com.bytedance.i18n.business.feature.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A preload step of its own (views built in code), run in the order of layoutId (lower first).
 */
public class CardFactoryItem extends LayoutFeature {
    private final Function0<Unit> preloadAction;

    public CardFactoryItem(int layoutId, Function0<Unit> preloadAction) {
        super(layoutId);
        this.preloadAction = preloadAction;
    }

    public final Function0<Unit> getPreloadAction() {
        return preloadAction;
    }
}
