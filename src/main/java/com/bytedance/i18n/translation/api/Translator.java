/*
 * Translates text strings and reports its locale as a string.
 */
package com.bytedance.i18n.translation.api;

public interface Translator {
    String getLocale();

    String translate(String text);
}
