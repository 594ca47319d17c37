package com.ss.android.buzz.util.clientab

import android.content.Context
import android.content.SharedPreferences
import com.ss.android.framework.AppInit
import com.ss.android.utils.GsonProvider

/**
 * The client A/B tests' stored values ("buzz_client_ab"): the test the device entered and the
 * Android id its bucket is computed from.
 */
object BuzzClientAbSettings {
    private const val PREFS_NAME = "buzz_client_ab"

    private fun prefs(): SharedPreferences =
        AppInit.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * The entered test, kept as JSON; null when none was entered or it does not parse.
     */
    object HIT_CLIENT_AB {
        private const val KEY = "hit_client_ab"

        fun getValue(): ArticleIdChecker? {
            val json = prefs().getString(KEY, null) ?: return null
            return try {
                GsonProvider.getGson().fromJson(json, ArticleIdChecker::class.java)
            } catch (e: RuntimeException) {
                null
            }
        }

        fun setValue(value: ArticleIdChecker?) {
            prefs().edit().putString(KEY, value?.let { GsonProvider.getGson().toJson(it) }).apply()
        }
    }

    class StringItem(private val key: String) {
        fun read(): String? = prefs().getString(key, null)

        fun write(value: String?) {
            prefs().edit().putString(key, value).apply()
        }
    }

    private val clientSecureAndroidId = StringItem("client_secure_android_id")

    fun getClientSecureAndroidId(): StringItem = clientSecureAndroidId
}
