/*
 * Keeps one process-wide FragmentManager in a static field, read and written through the getter
 * and setter on the singleton INSTANCE. The field starts as null and stays null until
 * setFragmentManager is called, and because it is public it can also be written directly.
 */
package com.bytedance.i18n.calloflayer.extensions.holder;

import androidx.fragment.app.FragmentManager;

public final class FragmentManagerHolder {
    public static final FragmentManagerHolder INSTANCE = new FragmentManagerHolder();
    public static FragmentManager fragmentManager;

    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public final void setFragmentManager(FragmentManager fragmentManager) {
        FragmentManagerHolder.fragmentManager = fragmentManager;
    }
}
