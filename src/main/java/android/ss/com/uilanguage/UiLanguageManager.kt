/*
 * Decides which UI locale the app shows and applies it to Android resources. getCurrentLocale
 * checks these in order: a fixed Indonesian locale for one build on the "gp" channel, the
 * in-memory override, the stored UI language, and finally a default. That default comes from the
 * region settings or from the system locale checked against getSupportedLocales. setCurrentLocale
 * stores the choice in memory and in local settings, updates the app resources, notifies each
 * LocaleListener, relaunches the launch activity and posts a UiLanguageHelper event. applyLocale
 * later copies getCurrentLocale into any Context it is given.
 */
package android.ss.com.uilanguage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.LocaleList
import android.ss.com.uilanguage.model.LanguageOption
import android.ss.com.uilanguage.settings.IUILanguageLocalSettings
import android.ss.com.uilanguage.settings.IUILanguageSettings
import android.text.TextUtils
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.settings.framework.locator.ServiceLocator
import com.bytedance.i18n.service.ServiceFactory
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.ss.android.app.IAppContextProvider
import com.ss.android.utils.context.IBridgeService
import com.ss.android.utils.locale.LocaleUtils
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import java.util.Locale

object UiLanguageManager {
    private val appContext: Context = ServiceFactory.getService(IBridgeService::class.java).getAppContext()
    /**
     * Keyed by the Locale.toString() form, such as "in_ID", so a supported locale with no entry
     * here is left out of getAvailableLanguages.
     */
    private val languageNames: Map<String, String>
    /**
     * Set only by setCurrentLocale, and for the life of the process it outranks the stored setting
     * in getCurrentLocale.
     */
    private var overrideLocale: Locale? = null
    private val splitInstallManager: SplitInstallManager
    private val splitLanguages: List<String>

    init {
        languageNames = mapOf(
            "in_ID" to appContext.getString(R.string.a5g),
            "ms_MY" to appContext.getString(R.string.a5h),
            Locale.US.toString() to appContext.getString(R.string.a5i),
            "pt_BR" to appContext.getString(R.string.a5e),
            "zh_TW" to appContext.getString(R.string.a5f)
        )
        // Each entry must keep the "a_b" form, or parseLocale returns null and getSupportedLocales
        // drops it.
        splitLanguages = listOf("in_ID", "ms_MY", "pt_BR", "zh_TW")
        splitInstallManager = SplitInstallManagerFactory.create(appContext)
    }

    fun getCurrentLocale(): Locale {
        // For this build on the "gp" channel the locale is fixed to in_ID, ignoring both the
        // override and the stored choice.
        if (ServiceFactory.getService(IAppContextProvider::class.java).isHeloBabe() &&
            ServiceFactory.getService(IAppContextProvider::class.java).getChannel() == "gp"
        ) {
            return Locale("in", "ID")
        }

        val localeLocal = this.overrideLocale
        if (localeLocal != null) {
            return localeLocal
        }

        val uiLanguage = ServiceLocator.get(IUILanguageLocalSettings::class).getCurrentUILanguage()
        if (!TextUtils.isEmpty(uiLanguage)) {
            // A stored value that fails parseLocale, such as "en" with no region, falls back to
            // the JVM default and not to resolveDefaultLocale.
            return parseLocale(uiLanguage) ?: Locale.getDefault()
        }

        return resolveDefaultLocale()
    }

    fun getAvailableLanguages(): List<LanguageOption> {
        val supportedLocales = getSupportedLocales()
        val options = mutableListOf<LanguageOption>()

        // Order follows getSupportedLocales, so US English comes first; on "gp" with only Malay
        // installed this yields US English and ms_MY.
        for (locale in supportedLocales.filter { languageNames.containsKey(it.toString()) }) {
            languageNames[locale.toString()]?.let { name ->
                options.add(LanguageOption(name, locale))
            }
        }

        return options
    }

    private fun resolveDefaultLocale(): Locale {
        if (GlobalState.regionEnabled) {
            when (GlobalState.regionCode) {
                "", "ID" -> return Locale("in", "ID")
                "MY" -> return Locale("ms", "MY")
                "BR" -> return Locale("pt", "BR")
            }
        }

        val systemLocale = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // An empty LocaleList yields Locale.US.
            LocaleList.getDefault().let { if (!it.isEmpty) it[0] else Locale.US }
        } else {
            Locale.getDefault()
        }

        // Only the language is compared, so a system locale of pt_PT passes because pt_BR is
        // supported, and it is returned with its own region.
        return if (getSupportedLocales().any { it.language == systemLocale.language }) {
            systemLocale
        } else {
            Locale.US
        }
    }

    private fun getSupportedLocales(): List<Locale> {
        return if (ServiceFactory.getService(IAppContextProvider::class.java).getChannel() == "gp") {
            // Locale.US is always first; a split language is added only if the SplitInstallManager
            // lists its language code as installed.
            mutableListOf<Locale>(Locale.US).apply {
                try {
                    val splitLocales = splitLanguages.mapNotNull(UiLanguageManager::parseLocale)
                    for (locale in splitLocales) {
                        if (splitInstallManager.installedLanguages.contains(locale.language)) {
                            add(locale)
                        }
                    }
                } catch (exception: Exception) {
                    // Split install state unavailable; keep what has been collected so far.
                }
            }
        } else {
            mutableListOf<Locale>().apply {
                add(Locale.US)
                add(Locale("in", "ID"))
                add(Locale("ms", "MY"))
                add(Locale("pt", "BR"))
                // zh_TW is offered outside "gp" only on the "local_test" channel.
                if (ServiceFactory.getService(IAppContextProvider::class.java).getChannel() == "local_test") {
                    add(Locale("zh", "TW"))
                }
            }
        }
    }

    fun setCurrentLocale(locale: Locale) {
        // Set before listeners run and before the restart, so getCurrentLocale already returns the
        // new locale during both.
        overrideLocale = locale

        ServiceLocator.get(IUILanguageLocalSettings::class).setCurrentUILanguage(locale.toString())

        // Only the application resources change here; other contexts take up the locale through
        // applyLocale.
        appContext.resources.apply {
            configuration.locale = locale
            updateConfiguration(configuration, displayMetrics)
        }

        notifyLocaleChanged(locale)
        restartApp()
        EventBus.getDefault().post(UiLanguageHelper())
    }

    fun applyLocale(context: Context) {
        val locale = getCurrentLocale()

        context.resources.apply {
            configuration.locale = locale
            updateConfiguration(configuration, context.resources.displayMetrics)
        }

        // For an Activity, the application resources are updated as well, so both report the same
        // locale.
        if (context is Activity) {
            context.applicationContext.let {
                it.resources.apply {
                    configuration.locale = locale
                    updateConfiguration(configuration, displayMetrics)
                }
            }
        }
    }

    fun updateLocaleIfEnabled(context: Context) {
        if (ServiceLocator.get(IUILanguageSettings::class).uiLanguageUpdateEnable()) {
            applyLocale(context)
        }
    }

    /**
     * "zh-hant_TW" becomes zh_TW with the script Hant. Any other valid "a_b" becomes Locale(a,
     * b).
     */
    private fun parseLocale(localeString: String?): Locale? {
        return if (isValidLocaleString(localeString)) {
            val parts = localeString!!.split("_")
            // The match ignores case, so "ZH-HANT_TW" also gets the Hant script.
            if (parts[0].equals("zh-hant", ignoreCase = true)) {
                Locale.forLanguageTag("zh-Hant-" + parts[1])
            } else {
                Locale(parts[0], parts[1])
            }
        } else {
            null
        }
    }

    private fun isValidLocaleString(locale: String?): Boolean {
        if (TextUtils.isEmpty(locale)) return false
        val parts = locale!!.split("_")
        // Needs exactly one underscore with text on both sides, so "en", "en_" and "a_b_c" are all
        // rejected.
        return parts.size == 2 && !TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])
    }

    private fun restartApp() {
        // A failed launch is printed and not rethrown, so setCurrentLocale still posts its event.
        try {
            val intent = appContext.packageManager?.getLaunchIntentForPackage(appContext.packageName)
            intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent?.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            appContext.startActivity(intent)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun notifyLocaleChanged(locale: Locale) {
        for (clientBindData in ServiceFactory.iterator(LocaleListener::class.java)) {
            clientBindData.onLocaleChanged(locale)
        }
    }

    fun getCurrentLanguageTag(): String {
        // The region is dropped before tagging, and the tag then passes through mapLanguageCode.
        return mapLanguageCode(Locale(getCurrentLocale().language).toLanguageTag())
    }

    fun getSystemLanguageCode(): String {
        return mapLanguageCode(LocaleUtils.getSysLocale().language)
    }

    private fun mapLanguageCode(languageTag: String): String {
        // The code "in" becomes "id"; every other code passes through unchanged.
        return if (languageTag == "in") "id" else languageTag
    }
}
