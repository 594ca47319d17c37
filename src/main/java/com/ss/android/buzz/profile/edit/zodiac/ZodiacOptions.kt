package com.ss.android.buzz.profile.edit.zodiac

import android.content.Context
import id.co.quavinia.R

/**
 * The twelve signs a profile may show as its horoscope tag: the key stored with the profile, the
 * name in the user's language and its icon.
 */
object ZodiacOptions {
    class Zodiac(val key: String, val name: String, val iconRes: Int) {
        // The value the profile stores for the sign: its key.
        val value: String? get() = key
    }

    private val signs = listOf(
        "aries" to R.string.zodiac_aries, "taurus" to R.string.zodiac_taurus,
        "gemini" to R.string.zodiac_gemini, "cancer" to R.string.zodiac_cancer,
        "leo" to R.string.zodiac_leo, "virgo" to R.string.zodiac_virgo,
        "libra" to R.string.zodiac_libra, "scorpio" to R.string.zodiac_scorpio,
        "sagittarius" to R.string.zodiac_sagittarius, "capricorn" to R.string.zodiac_capricorn,
        "aquarius" to R.string.zodiac_aquarius, "pisces" to R.string.zodiac_pisces
    )

    fun getZodiacs(context: Context): List<Zodiac> =
        signs.map { (key, name) -> Zodiac(key, context.getString(name), R.drawable.zodiac_icon) }

    fun getOptions(context: Context): List<Zodiac> = getZodiacs(context)

    fun getItems(context: Context): List<Zodiac> = getZodiacs(context)
}
