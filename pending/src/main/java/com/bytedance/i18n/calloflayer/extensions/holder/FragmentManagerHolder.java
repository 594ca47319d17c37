package com.bytedance.i18n.calloflayer.extensions.holder;

import androidx.fragment.app.i;

public final class FragmentManagerHolder {
    public static final FragmentManagerHolder INSTANCE = new FragmentManagerHolder();
    /**
     * Static, so every caller shares one value; the instance setter writes this same static slot.
     */
    public static i fragmentManager;

    public final i getFragmentManager() {
        return fragmentManager;
    }

    public final void setFragmentManager(i fragmentManager) {
        FragmentManagerHolder.fragmentManager = fragmentManager;
    }
}
