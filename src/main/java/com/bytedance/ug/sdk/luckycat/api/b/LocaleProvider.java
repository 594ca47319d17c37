package com.bytedance.ug.sdk.luckycat.api.b;

import java.util.Locale;

/**
 * The host's language.
 */
public interface LocaleProvider {
    Locale getLocale();
}
