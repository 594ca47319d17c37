package android.ss.com.uilanguage.settings

/**
 * Server settings for the UI language.
 */
interface IUILanguageSettings {
    /**
     * Whether pages apply the chosen UI language again when they update their locale.
     */
    fun uiLanguageUpdateEnable(): Boolean
}
