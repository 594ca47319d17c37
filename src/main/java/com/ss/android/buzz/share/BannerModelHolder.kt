/*
 * Keeps banner state in one SettingsModel and reads and writes it through static accessors. The
 * refresh interval, last show time and result are stored under keys tied to the current locale, so
 * each locale keeps its own values. The language key has no locale suffix, so it is shared across
 * locales.
 */
package com.ss.android.buzz.share

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.translation.api.Translator
import com.ss.android.framework.settings.SettingsModel

class BannerModelHolder {
    companion object BannerAccessor {
        /**
         * Created once, when the companion is first used, so every accessor works on this same
         * model.
         */
        private val bannerUniversalModel = BannerUniversalModel()

        val model: BannerUniversalModel
            get()  = bannerUniversalModel

        fun getBannerRefreshInterval(): Int {
            return model.bannerRefreshInterval.value
        }

        fun getBannerLastShowTime(): Long  {
            return model.bannerLastShowTime.value
        }


        fun getBannerResult(): String {
            return model.bannerResult.value
        }


        fun getBannerLanguage(): String {
            return model.bannerLanguage.value
        }


        fun setBannerRefreshInterval(interval: Int) {
            model.let {
                it.bannerRefreshInterval.value = interval
            }
        }

        fun setBannerLanguage(language: String) {
            model.let {
                it.bannerLanguage.value = language
            }
        }

        fun setBannerLastShowTime(time: Long) {
            model.let {
                it.bannerLastShowTime.value = time
            }

        }

        fun setBannerResult(result: String) {
            model.let {
                it.bannerResult.value = result
            }
        }

        class BannerUniversalModel : SettingsModel() {
            override fun getVersion(): Int {
                return 1
            }

            override fun getSpName(): String {
                return "buzz_ug_activity_universal_model"
            }


            override fun onUpgrade(version: Int) {

            }

            /**
             * Read once, when the model is built, so a locale change later in the process does not
             * move these keys. The string template appends the locale's string form, so with "en"
             * the first key is "key_banner_refresh_intervalen".
             */
            private val keySuffix =
                ServiceFactory.getService(Translator::class.java).locale

            /**
             * Until something is set, a read returns the default 24.
             */
            var bannerRefreshInterval = IntPreference("key_banner_refresh_interval$keySuffix", 24)

            /**
             * The default 0L is returned when no show time is stored for this locale.
             */
            var bannerLastShowTime = LongPreference("key_banner_last_show_time$keySuffix", 0L)


            var bannerResult = StringPreference("key_banner_result$keySuffix", "")


            /**
             * This key has no suffix, so the value survives a locale change.
             */
            var bannerLanguage = StringPreference("key_banner_language", "")
        }

    }

}
