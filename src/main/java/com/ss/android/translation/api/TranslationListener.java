/*
 * Receives translated state, whether translation is possible, and text change positions and
 * lengths.
 */
package com.ss.android.translation.api;

public interface TranslationListener {
    void setTranslated(boolean isTranslated);
    void setTranslationEnable(boolean canTranslate);
    void onTextChanged(CharSequence charSequence, int start, int before, int lengthAfter);
}
