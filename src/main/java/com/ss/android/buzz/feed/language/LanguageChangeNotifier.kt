/*
 * On each UI locale change, a ReselectLanguageEvent is posted as sticky on the default EventBus,
 * so subscribers registering later still receive it.
 */
package com.ss.android.buzz.feed.language

import android.ss.com.uilanguage.LocaleListener
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.eventbus.ReselectLanguageEvent
import java.util.Locale
import org.greenrobot.eventbus.EventBus

@ServiceBinding(LocaleListener::class)
class LanguageChangeNotifier : LocaleListener {
    override fun onLocaleChanged(uiLanguage: Locale) {
        EventBus.getDefault().postSticky(ReselectLanguageEvent())
    }
}
