/*
 * Marker interface with no methods, plus an empty implementation and a singleton Companion exposed
 * through the COMPANION constant.
 */
package com.bytedance.i18n;

public interface ActionHolder {

    public static final Companion COMPANION = Companion.INSTANCE;

    public static final class ActionHolderImpl implements ActionHolder {
    }

    final class Companion {
        public static final Companion INSTANCE = new Companion();
    }
}
