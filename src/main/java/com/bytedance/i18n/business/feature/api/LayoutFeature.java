/*
 * Immutable holder of one layout resource id, set in the constructor and read through getLayoutId.
 */
package com.bytedance.i18n.business.feature.api;

public class LayoutFeature {
    public final int layoutId;

    public final int getLayoutId() {
        return this.layoutId;
    }

    public LayoutFeature(int layoutId) {
        this.layoutId = layoutId;
    }
}
