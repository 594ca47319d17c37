package com.bytedance.i18n.translation.impl

import android.ss.com.uilanguage.UiLanguageManager
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.translation.api.Translator
import com.ss.android.framework.AppInit
import java.util.Locale

/**
 * The app's language is the UI language the user chose (else the device's); there is no
 * translation backend here, so text stays in the language it was written in.
 */
@ServiceBinding(Translator::class)
class UiLanguageTranslator : Translator {
    override fun getLocale(): String = if (AppInit.isInitialized()) {
        UiLanguageManager.getCurrentLocale().language
    } else {
        // Before the app is up there is no chosen UI language: the device's.
        Locale.getDefault().language
    }

    override fun translate(text: String?): String? = text
}
