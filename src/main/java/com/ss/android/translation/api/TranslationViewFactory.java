/*
 * Creates translation listeners for an owner and attribute set, and toggles translation
 * visibility; DEFAULT points to a single holder created in a static block.
 */
package com.ss.android.translation.api;

import android.util.AttributeSet;

public interface TranslationViewFactory {
    TranslationListener createView(TranslationOwner viewOwner, AttributeSet attrs);

    void setTranslationVisible(boolean visible);

    public static final class TranslationViewFactoryHolder {
        public static final TranslationViewFactoryHolder INSTANCE;
        static {
            TranslationViewFactoryHolder instance = new TranslationViewFactoryHolder();
            INSTANCE = instance;
        }
    }

    TranslationViewFactoryHolder DEFAULT = TranslationViewFactoryHolder.INSTANCE;
}
