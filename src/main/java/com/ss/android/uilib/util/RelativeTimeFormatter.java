/*
 * Formats Unix timestamps given in seconds as relative "ago" text from string and plural
 * resources. Once the gap reaches 30 days it switches to a day-month date, or a day-month-year
 * date for earlier years. It also tells whether two millisecond timestamps fall on the same
 * calendar day. Each instance holds its SimpleDateFormat objects plus one Date and one Calendar
 * that both formatting methods overwrite on every call, so an instance must not be shared across
 * threads. formatTime may also push the JVM default locale into the app Resources before it reads
 * strings.
 */
package com.ss.android.uilib.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.ss.android.framework.AppInit;

import id.co.quavinia.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RelativeTimeFormatter {

    /**
     * Built when the class loads, so AppInit.appContext must already be set by then, or
     * getResources fails in the constructor.
     */
    public static RelativeTimeFormatter defaultInstance =
            new RelativeTimeFormatter(AppInit.appContext);

    public static final TimeZone INDIA_TIME_ZONE = TimeZone.getTimeZone("Asia/Calcutta");
    public static final TimeZone JAKARTA_TIME_ZONE = TimeZone.getTimeZone("Asia/Jakarta");

    public final Resources resources;
    public final SimpleDateFormat dayMonthFormat;
    public final SimpleDateFormat dayMonthYearFormat;
    public final SimpleDateFormat slashDateFormat;
    public final SimpleDateFormat monthDayYearFormat;
    public final SimpleDateFormat fullDateFormat;
    public final SimpleDateFormat shortDateFormat;
    public final SimpleDateFormat monthDayFormat;
    public final SimpleDateFormat monthDayYearShortFormat;
    public final SimpleDateFormat timeFormat;
    public final SimpleDateFormat isoDateFormat;

    /**
     * Scratch objects that formatTime and formatTimeAgo overwrite in their date branch on every
     * call.
     */
    public final Date date;
    public final Calendar calendar;

    public final String amSuffix = " AM";
    public final String pmSuffix = " PM";

    public final String spaceSeparator = " ";
    public final String commaSeparator = ", ";

    private Locale defaultLocale() {
        // From API 24 the FORMAT-category locale is used, which can differ from the display
        // default; older versions have only one default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Locale.getDefault(Locale.Category.FORMAT);
        } else {
            return Locale.getDefault();
        }
    }

    /**
     * Rewrites the Resources locale to the JVM default only when the languages differ, so a
     * region-only change such as en-US to en-GB is ignored.
     */
    private void applyDefaultLocale() {
        Locale defaultLocale = Locale.getDefault();
        if (defaultLocale == null) {
            return;
        }
        Configuration config = resources.getConfiguration();
        if (config.locale.getLanguage().equalsIgnoreCase(defaultLocale.getLanguage())) {
            return;
        }
        config.locale = defaultLocale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public RelativeTimeFormatter(Context context) {
        this(context, null);
    }

    public RelativeTimeFormatter(Context context, Locale locale) {
        // Each format captures the locale here, so later changes to the default locale do not
        // reach them.
        if (locale == null) {
            locale = defaultLocale();
        }
        this.dayMonthFormat = new SimpleDateFormat("dd-MM", locale);
        this.dayMonthYearFormat = new SimpleDateFormat("dd-MM-yyyy", locale);
        this.slashDateFormat = new SimpleDateFormat("MM/dd/yy", locale);
        this.monthDayYearFormat = new SimpleDateFormat("MMM d, yyyy", locale);
        this.fullDateFormat = new SimpleDateFormat("dd-MM-yyyy", locale);
        this.shortDateFormat = new SimpleDateFormat("dd-MM-yy", locale);
        this.timeFormat = new SimpleDateFormat("HH:mm", locale);
        this.monthDayFormat = new SimpleDateFormat("MM dd", locale);
        this.monthDayYearShortFormat = new SimpleDateFormat("MM dd, yyyy", locale);
        this.isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);

        this.date = new Date();
        this.calendar = Calendar.getInstance();

        this.resources = context.getResources();
    }

    public String formatTime(long seconds) {
        return formatTime(seconds, false);
    }

    public String formatTime(long seconds, boolean appendSentPrefix) {
        // Zero counts as "no timestamp" and returns an empty string before any resource or locale
        // work.
        if (seconds == 0) {
            return "";
        }
        applyDefaultLocale();

        // Current time in whole seconds, the same unit as the argument; a future timestamp gives a
        // negative diff and falls into "just now".
        long ts = System.currentTimeMillis() / 1000;
        long diff = ts - seconds;
        String prefix = resources.getString(R.string.relative_time_prefix) + spaceSeparator;

        String timeString;

        if (diff < 60) { // 1 min
            timeString = resources.getString(R.string.just_now);
        } else if (diff < 60 * 60) { // 1 hour
            // Whole minutes, truncated: 90 s gives 1, 3599 s gives 59.
            int value = (int) (diff / 60L);
            timeString = resources.getQuantityString(R.plurals.minutes_ago, value, value);
        } else if (diff < 60 * 60 * 24) { // 1 day
            // Truncated hours: 7200 s gives 2 and 86399 s gives 23; the same number also selects
            // the plural form.
            int value = (int) (diff / 3600L);
            timeString = resources.getQuantityString(R.plurals.hours_ago, value, value);
        } else if (diff < 60 * 60 * 24 * 30) { // 30 days
            // Truncated days: 2591999 s, one second under 30 days, gives 29.
            int value = (int) (diff / 86400L);
            timeString = resources.getQuantityString(R.plurals.days_ago, value, value);
        } else {
            // Past 30 days the text is a date, not an elapsed time, so the absolute-date prefix
            // replaces the relative one.
            prefix = resources.getString(R.string.absolute_date_prefix) + spaceSeparator;

            calendar.setTimeInMillis(ts * 1000L);
            // Both years come from the calendar's default zone; an earlier year selects the
            // dd-MM-yyyy pattern, and the current year selects dd-MM.
            int year1 = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(seconds * 1000L);
            int year2 = calendar.get(Calendar.YEAR);
            date.setTime(seconds * 1000L);
            if (year2 < year1) {
                timeString = dayMonthYearFormat.format(date);
            } else {
                timeString = dayMonthFormat.format(date);
            }
        }

        // Without the flag, whichever prefix was chosen, relative or absolute, is dropped.
        return appendSentPrefix ? prefix + timeString : timeString;
    }

    /**
     * Same thresholds and output as formatTime without a prefix, but with no zero check and no
     * locale update, so 0 is formatted as the epoch date and strings follow the current resource
     * locale.
     */
    public String formatTimeAgo(long seconds) {
        long ts = System.currentTimeMillis() / 1000;
        long diff = ts - seconds;
        if (diff < 60) {
            return resources.getString(R.string.just_now);
        } else if (diff < 60 * 60) {
            int value = (int) (diff / 60L);

            return resources.getQuantityString(R.plurals.minutes_ago, value, value);
        } else if (diff < 60 * 60 * 24) {
            int value = (int) (diff / 3600L);
            return resources.getQuantityString(R.plurals.hours_ago, value, value);
        } else if (diff < 60 * 60 * 24 * 30) { // 30 days
            int value = (int) (diff / 86400L);
            return resources.getQuantityString(R.plurals.days_ago, value, value);
        } else {
            calendar.setTimeInMillis(ts * 1000L);
            int year1 = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(seconds * 1000L);
            int year2 = calendar.get(Calendar.YEAR);
            date.setTime(seconds * 1000L);
            return (year2 < year1 ? dayMonthYearFormat : dayMonthFormat).format(date);
        }
    }

    public static boolean isSameDay(long ts1, long ts2) {
        return isSameDay(ts1, ts2, null);
    }

    /**
     * Takes milliseconds; a null zone leaves the calendar in the device default zone.
     */
    public static boolean isSameDay(long ts1, long ts2, TimeZone timeZone) {
        long diff = Math.abs(ts1 - ts2);
        // Gaps over 24 h cannot share a day and return at once; shorter gaps still need the
        // calendar check, e.g. 23:00 and 01:00 the next day are 2 h apart but have different
        // day-of-year values.
        if (diff > (24 * 60 * 60 * 1000)) {
            return false;
        }
        Calendar cal = Calendar.getInstance();
        if (timeZone != null) {
            cal.setTimeZone(timeZone);
        }
        cal.setTimeInMillis(ts1);
        int year1 = cal.get(Calendar.YEAR);
        int day1 = cal.get(Calendar.DAY_OF_YEAR);
        cal.setTimeInMillis(ts2);
        int year2 = cal.get(Calendar.YEAR);
        int day2 = cal.get(Calendar.DAY_OF_YEAR);
        return year1 == year2 && day1 == day2;
    }
}
