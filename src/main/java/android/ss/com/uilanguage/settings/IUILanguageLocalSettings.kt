package android.ss.com.uilanguage.settings

/**
 * The UI language the user chose, kept on the device as "language_COUNTRY" (e.g. "in_ID").
 */
interface IUILanguageLocalSettings {
    fun getCurrentUILanguage(): String?

    fun setCurrentUILanguage(language: String)
}
