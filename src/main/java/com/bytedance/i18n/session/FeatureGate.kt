package com.bytedance.i18n.session

import android.content.Context
import android.content.res.Resources
import android.telephony.TelephonyManager
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's region and the switches that depend on it.
 */
object FeatureGate {

    /**
     * The country of the device's system locale; null when it has none.
     */
    fun getSystemRegion(): String? =
        Resources.getSystem().configuration.locales.get(0)?.country?.takeIf { it.isNotEmpty() }

    /**
     * The region the app runs in (LocaleUtils.getRegion); null when it is empty.
     */
    fun getAppRegion(context: Context?): String? =
        LocaleUtils.getRegion(context).takeIf { it.isNotEmpty() }

    /**
     * The country of the SIM's carrier, else of the network the phone is on; null when neither is
     * known.
     */
    fun getCarrierRegion(context: Context?): String? {
        val telephony = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            ?: return null
        return telephony.simCountryIso?.takeIf { it.isNotEmpty() }
            ?: telephony.networkCountryIso?.takeIf { it.isNotEmpty() }
    }

    /**
     * The language group of the app's region (LocaleUtils.getRegion); null for a region in none.
     */
    fun getRegion(context: Context?): Region? = Region.of(LocaleUtils.getRegion(context))

    /**
     * The ad switch of the app's region (LocaleUtils.getRegion).
     */
    fun getConfig(context: Context?): AdConfig = AdConfig(LocaleUtils.getRegion(context))

    /**
     * Told when a region change moves the app to another data centre (LocaleUtils.addChangeListener).
     */
    fun registerListener(listener: ChangeListener) = LocaleUtils.addChangeListener(listener)

    /**
     * Ads run in every region but the one the region provider marks restricted.
     */
    class AdConfig(val region: String) {
        fun isEnabled(): Boolean = !region.equals(com.bytedance.i18n.session.region.Region.RESTRICTED, ignoreCase = true)
    }

    /**
     * Told when the app's region changes, with the new region code.
     */
    interface RegionListener {
        fun onRegionChanged(newRegion: String)
    }

    object LocaleUtils {
        private val regionListeners = CopyOnWriteArrayList<RegionListener>()

        @Volatile
        private var region: String? = null

        @JvmStatic
        fun addRegionListener(listener: RegionListener) {
            regionListeners.addIfAbsent(listener)
        }

        private val idcListeners = CopyOnWriteArrayList<ChangeListener>()

        /**
         * Told when a region change moves the app to another data centre.
         */
        @JvmStatic
        fun addChangeListener(listener: ChangeListener) {
            idcListeners.addIfAbsent(listener)
        }

        /**
         * The data centre of the app's current region: Va for the United States, else Sg.
         */
        @JvmStatic
        fun getIdc(context: Context?): Idc = idcOf(getRegion(context))

        /**
         * Works the data centre out again from the region as it is now.
         */
        @JvmStatic
        fun resolveIdc(context: Context?): Idc = getIdc(context)

        private fun idcOf(region: String): Idc = if (region.equals("US", ignoreCase = true)) Idc.Va else Idc.Sg

        /**
         * The region set last; else the registered region provider's key (AppCredentials.appKey),
         * else GlobalState.region, else the country of the device's locale.
         */
        @JvmStatic
        fun getRegion(context: Context?): String {
            region?.let { return it }
            val forced = ServiceFactory.getServiceOrNull(AppCredentials::class.java)?.appKey
            if (!forced.isNullOrEmpty()) {
                return forced
            }
            if (!GlobalState.region.isNullOrEmpty()) {
                return GlobalState.region
            }
            val locale = context?.resources?.configuration?.locales?.get(0) ?: Locale.getDefault()
            return locale.country
        }

        /**
         * Switches the app to [newRegion]; the listeners hear of it when it differs from the
         * current one.
         */
        @JvmStatic
        fun setRegion(context: Context?, newRegion: String) {
            val old = getRegion(context)
            region = newRegion
            if (!old.equals(newRegion, ignoreCase = true)) {
                for (listener in regionListeners) {
                    listener.onRegionChanged(newRegion)
                }
                val oldIdc = idcOf(old)
                val newIdc = idcOf(newRegion)
                if (oldIdc != newIdc) {
                    for (listener in idcListeners) {
                        listener.onChanged(oldIdc, newIdc)
                    }
                }
            }
        }
    }
}
