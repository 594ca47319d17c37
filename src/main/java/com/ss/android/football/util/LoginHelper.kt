package com.ss.android.football.util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.account.AccountHelper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds the football pages' match time formatter, and asks the user to sign in.
 */
class LoginHelper {
    fun isLoggedIn(): Boolean = SpipeData.instance().isLogin

    /**
     * Opens the sign-in dialog; the page hears of a sign-in when it resumes.
     */
    fun login(context: Context) {
        (context as? FragmentActivity)?.let { AccountHelper.login(it, "football_subscribe") {} }
    }

    companion object {
        @JvmStatic
        val formatter = MatchTimeFormatter()

        /** The schedule row's match clock, as MatchTimeFormatter.formatElapsed gives it. */
        fun formatMinute(elapsedSeconds: Long, periodEndMinute: Int): String =
            formatter.formatElapsed(elapsedSeconds, periodEndMinute)
    }

    class MatchTimeFormatter {
        /**
         * A kick-off (seconds since the epoch) as day and time, e.g. "12-17 20:45".
         */
        fun formatStartTime(startTime: Long): String =
            SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(startTime * 1000))

        /**
         * The match clock from the seconds played: the minute, e.g. "55'", and past the period's
         * end minute that minute with a "+", e.g. "45+'".
         */
        fun formatElapsed(elapsedSeconds: Long, periodEndMinute: Int): String {
            val minute = elapsedSeconds / 60
            return if (minute >= periodEndMinute) "$periodEndMinute+'" else "$minute'"
        }
    }
}
