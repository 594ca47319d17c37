/*
 * Turns a Unix timestamp in seconds into a relative "time ago" label. It uses localized strings
 * that are loaded once, the first time the object is touched. The init block caches nine strings
 * from the application's resources. formatTimeAgo picks a bucket from the elapsed seconds and
 * hands the count to pickFormattedString, which fills it into the singular or plural pattern. Ages
 * in the future and ages of 31 days or more both give an empty string.
 */
package com.ss.android.buzz.section.babe

import android.content.res.Resources
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import id.co.quavinia.R
import kotlin.math.roundToInt

object TimeAgoFormatter {
    private lateinit var mSingularMin: String
    private lateinit var mPluralMin: String
    private lateinit var mSingularHour: String
    private lateinit var mPluralHour: String
    private lateinit var mSingularDay: String
    private lateinit var mPluralDay: String
    private lateinit var mLatestStr: String
    private lateinit var mSingularWeek: String
    private lateinit var mPluralWeek: String

    /**
     * Runs on first access and reads ArticleBaseBuildConfig.sApplication, so that field must be
     * set before any call to formatTimeAgo.
     */
    init {
        val context = ArticleBaseBuildConfig.sApplication
        loadStrings(context.resources)
    }

    private fun loadStrings(res: Resources) {
        mLatestStr = res.getString(R.string.a3f)
        // The quantities 1 and 3 only fetch the singular and plural patterns. The number shown
        // later is inserted by String.format and does not drive plural selection.
        mSingularMin = res.getQuantityString(R.plurals.v, 1)
        mPluralMin = res.getQuantityString(R.plurals.v, 3)
        mSingularHour = res.getQuantityString(R.plurals.u, 1)
        mPluralHour = res.getQuantityString(R.plurals.u, 3)
        mSingularDay = res.getQuantityString(R.plurals.t, 1)
        mPluralDay = res.getQuantityString(R.plurals.t, 3)
        mSingularWeek = res.getQuantityString(R.plurals.x, 1)
        mPluralWeek = res.getQuantityString(R.plurals.x, 3)
    }

    fun formatTimeAgo(fromUnixTime: Long): String {
        val toTime = System.currentTimeMillis() / 1000
        val diff = toTime - fromUnixTime

        // A timestamp ahead of the device clock gives an empty label.
        if (diff < 0) {
            return ""
        }

        // Anything under ten minutes shows the fixed "latest" string instead of a count.
        if (diff < 600) {
            return mLatestStr
        }

        if (diff < 3600) {
            // Rounds to the nearest minute, so 600 to 3599 seconds gives 10 to 59 minutes.
            val minutes = (diff / 60.0).roundToInt().coerceAtMost(59)
            return pickFormattedString(minutes > 1, mPluralMin, mSingularMin, minutes)
        }

        if (diff < 86400) {
            // Hours are truncated, not rounded. For example, 7199 seconds gives 1 and the singular
            // pattern.
            val hours = (diff / 3600).toInt()
            return pickFormattedString(hours > 1, mPluralHour, mSingularHour, hours)
        }

        // From one day up to just under eight days, days run 1 to 7.
        if (diff < 86400 * 8) {
            val days = (diff / 86400)
            return pickFormattedString(days > 1, mPluralDay, mSingularDay, days.toInt())
        }

        if (diff < 86400 * 31) {
            // Covers 8 to 30 days, so weeks run 1 to 4. For example, 691200 seconds / 86400 / 7 =
            // 1, which gives the singular pattern. diff is below 2678400 here, so toInt cannot
            // overflow.
            val weeks = (diff.toInt() / 86400 / 7)
            return pickFormattedString(weeks > 1, mPluralWeek, mSingularWeek, weeks)
        }

        return ""
    }

    private fun pickFormattedString(isPlural: Boolean, pluralFormat: String, singularFormat: String, quantity: Int): String {
        val format = if (isPlural) pluralFormat else singularFormat
        // String.format uses the default locale, so digit formatting follows the device settings.
        return String.format(format, quantity)
    }
}
