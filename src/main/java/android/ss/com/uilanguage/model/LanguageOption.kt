package android.ss.com.uilanguage.model

import java.util.Locale

/**
 * Pairs a display name from the string resources with the locale it selects.
 */
class LanguageOption(val languageNameLocal: String, val languageLocale: Locale)
