/*
 * Manages daily reminder events in the Android calendar provider: it checks whether an event with
 * a given title exists, adds one with an alert, and deletes events by title. Each public
 * Activity-based method checks calendar read and write permission and runs the provider work on
 * RequestExecutor. It then reports RESULT_SUCCESS, RESULT_FAIL or RESULT_NO_PERMISSIONS through
 * notifyResult on the main thread. Adding first resolves a calendar id, creating a local calendar
 * from the account fields when the provider lists none, and then inserts the event and a reminder
 * row for it. Provider URIs and calendar account fields start as defaults that config data can
 * replace once, when the singleton is built.
 */
package com.bytedance.ug.sdk.luckycat.impl.core;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.PermissionCallback;
import com.bytedance.ug.sdk.luckycat.impl.network.executor.RequestExecutor;
import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONObject;

public class CalendarReminderManager {

    /**
     * Receives one of the RESULT_ codes below; notifyResult calls it on the main thread.
     */
    public interface ResultCallback {
        void onResult(int resultTag);

    }
    /**
     * Content URIs of the calendar provider's calendars, events and reminders tables; the
     * constructor may replace them from config, and each query, insert and delete below parses
     * them again on every call.
     */
    public String calendarUrl = "content://com.android.calendar/calendars";
    public String eventUrl = "content://com.android.calendar/events";
    public String reminderUrl = "content://com.android.calendar/reminders";
    /**
     * Values for the calendar that createCalendar inserts; accountName also serves as its owner
     * account and, together with accountType, goes into the sync-adapter query parameters.
     */
    public String calendarName = "luckycatCalendar";
    public String accountName = "reminder@calendar.example";
    public String accountType = "com.bytedance.ug.sdk.luckycat";
    public String displayName = "lucky cat";

    /**
     * Codes passed to ResultCallback.onResult.
     */
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAIL = 2;
    public static final int RESULT_NO_PERMISSIONS = 3;

    /**
     * The instance is built when InstanceHolder is first initialized, which happens on the first
     * call here, so the config read in the constructor happens then too.
     */
    public static CalendarReminderManager getInstance() {
        return CalendarReminderManager.InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static CalendarReminderManager instance = new CalendarReminderManager();

        public static CalendarReminderManager getInstance() {
            return instance;
        }
    }

    /**
     * Each field keeps its default when the config object is null or lacks the key, or when
     * reading it throws; failures are only logged.
     */
    private CalendarReminderManager() {
        try {
            JSONObject dataJson = LuckyCatManager.getInstance().getCalendarDefaultData();
            if (dataJson != null) {
                calendarUrl = dataJson.optString("calendar_url", calendarUrl);
                eventUrl = dataJson.optString("calendar_event_url", eventUrl);
                reminderUrl = dataJson.optString("calendar_remind_url", reminderUrl);
                calendarName = dataJson.optString("calendar_name", calendarName);
                accountName = dataJson.optString("calendar_account_name", accountName);
                accountType = dataJson.optString("calendar_account_type", accountType);
                displayName = dataJson.optString("calendar_display_name", displayName);
            }
        } catch (Throwable throwable) {
            LuckyCatLogger.logError(throwable.getMessage());
        }
    }

    /**
     * Only checks permission: unlike deleteEvent and addEvent it does not request it, so without
     * access the callback gets RESULT_NO_PERMISSIONS and nothing else happens. With access, the
     * provider scan runs on RequestExecutor, and RESULT_SUCCESS means a non-deleted event with
     * exactly this title exists.
     */
    public void hasEvent(final Activity activity, final String title, final ResultCallback resultCallback) {
        String[] calendarPermissions = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
        boolean hasPermissions = LuckyCatManager.getInstance().checkPermissions(activity.getApplicationContext(), calendarPermissions);
        if (hasPermissions) {
            RequestExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    boolean hasEvent = hasEvent(activity.getApplicationContext(), title);
                    notifyResult(hasEvent ? RESULT_SUCCESS : RESULT_FAIL, resultCallback);
                }
            });
            return;
        }
        notifyResult(RESULT_NO_PERMISSIONS, resultCallback);
    }

    /**
     * With both calendar permissions, removes every non-deleted event with this title off the
     * calling thread and reports the outcome.
     */
    public void deleteEvent(final Activity activity, final String title, final ResultCallback resultCallback) {
        String[] calendarPermissions = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
        boolean hasPermissions = LuckyCatManager.getInstance().checkPermissions(activity.getApplicationContext(), calendarPermissions);
        if (hasPermissions) {
            RequestExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    boolean deleteEvent = deleteEvent(activity.getApplicationContext(), title);
                    notifyResult(deleteEvent ? RESULT_SUCCESS : RESULT_FAIL, resultCallback);
                }
            });
            return;
        }
        // When permissions are missing, resultCallback gets RESULT_NO_PERMISSIONS while they are
        // requested. The caller has to call again once access is granted.
        PermissionCallback permissionCallback = new PermissionCallback() {
        };
        LuckyCatManager.getInstance().requestPermissions(activity, calendarPermissions, permissionCallback);
        notifyResult(RESULT_NO_PERMISSIONS, resultCallback);
    }

    /**
     * hour is the hour of day for the first occurrence, reminderTime the event length in minutes
     * and repeatTimes the number of daily occurrences; the private addEvent applies them.
     */
    public void addEvent(final Activity activity, final String title, final int hour, final int reminderTime, final int repeatTimes, final ResultCallback resultCallback) {
        String[] calendarPermissions = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
        boolean hasPermissions = LuckyCatManager.getInstance().checkPermissions(activity.getApplicationContext(), calendarPermissions);
        if (hasPermissions) {
            RequestExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    boolean addEvent = addEvent(activity.getApplicationContext(), title, hour, reminderTime, repeatTimes);
                    notifyResult(addEvent ? RESULT_SUCCESS : RESULT_FAIL, resultCallback);
                }
            });
            return;
        }
        // When permissions are missing, resultCallback gets RESULT_NO_PERMISSIONS while they are requested.
        PermissionCallback permissionCallback = new PermissionCallback() {
        };
        LuckyCatManager.getInstance().requestPermissions(activity, calendarPermissions, permissionCallback);
        notifyResult(RESULT_NO_PERMISSIONS, resultCallback);

    }

    /**
     * Because the result is posted even when it is known at once, the callback runs after the
     * public method returns and on the main looper; a null callback is skipped.
     */
    private void notifyResult(final int resultTag, final ResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(resultTag);
                }
            }
        });
    }

    /**
     * Returns false on a null context, an empty title or a non-positive length, or when no
     * calendar id can be found or created. An existing event with the same title counts as success
     * without a new insert, so repeated calls don't add duplicates.
     */
    private boolean addEvent(Context context, String title, int notifyHour, int reminderTime, int repeatTimes) {
        if (context == null || TextUtils.isEmpty(title) || reminderTime <= 0) {
            return false;
        }
        int calId = findOrCreateCalendarId(context);
        if (calId < 0) {
            return false;
        }
        if (hasEvent(context, title)) {
            return true;
        }
        try {
            Calendar mCalendar = Calendar.getInstance();
            Calendar mCalendar1 = Calendar.getInstance();
            // Once notifyHour:00 has passed today, the start moves to tomorrow. Adding 1 to the
            // day rolls into the next month, because Calendar is lenient.
            if (mCalendar.get(Calendar.HOUR_OF_DAY) > notifyHour
                    || (mCalendar.get(Calendar.HOUR_OF_DAY) == notifyHour && mCalendar.get(Calendar.MINUTE) > 0)) {
                // Example with notifyHour 20: at 21:30 or 20:05 the start is tomorrow at 20:00; at
                // 20:00 or 19:59 it stays today at 20:00.
                mCalendar1.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH) + 1, notifyHour, 0);
            } else {
                mCalendar1.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), notifyHour, 0);
            }
            // Start time in epoch milliseconds, the unit DTSTART takes.
            long start = mCalendar1.getTime().getTime();
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.CALENDAR_ID, calId);
            event.put(CalendarContract.Events.DTSTART, start);
            // Recurring events use DURATION instead of DTEND; for example, reminderTime 5 gives
            // P300S.
            event.put(CalendarContract.Events.DURATION, formatDuration(reminderTime));
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // Repeats daily for repeatTimes occurrences; 7 gives FREQ=DAILY;COUNT=7;.
            event.put(CalendarContract.Events.RRULE, "FREQ=DAILY;COUNT=" + repeatTimes + ";");
            // The provider requires EVENT_TIMEZONE on event inserts; the device default zone is
            // used here.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

            Uri newEvent = context.getContentResolver().insert(Uri.parse(eventUrl), event);
            if (newEvent == null) {
                return false;
            }
            // The new event's id is the last path segment of the returned URI and links the
            // reminder row to the event.
            long id = ContentUris.parseId(newEvent);
            ContentValues values = new ContentValues();
            // MINUTES 0 with METHOD_ALERT fires the alert at the event's start.
            values.put(CalendarContract.Reminders.MINUTES, 0);
            values.put(CalendarContract.Reminders.EVENT_ID, id);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri uri = context.getContentResolver().insert(Uri.parse(reminderUrl), values);
            // A null reminder URI yields false, but the inserted event remains, so a later
            // addEvent with the same title returns true through hasEvent.
            return uri != null;
        } catch (Throwable e) {
            LuckyCatLogger.log("CalendarReminderManager", e.getMessage());
        }
        return false;
    }

    /**
     * Uses the first calendar the provider returns, whatever its name, and creates the local
     * calendar only when none is listed. After creation it queries again instead of using the id
     * from createCalendar, whose value is only checked for sign.
     */
    private int findOrCreateCalendarId(Context context) {
        int calendarId = queryCalendarId(context);
        if (calendarId >= 0) {
            return calendarId;
        } else {
            long newCalendarId = createCalendar(context);
            if (newCalendarId >= 0) {
                return queryCalendarId(context);
            } else {
                return -1;
            }
        }

    }

    /**
     * Converts minutes into an ISO 8601 duration in seconds; for example, 30 becomes P1800S.
     */
    private String formatDuration(int reminderTime) {
        return "P" + reminderTime * 60 + "S";
    }

    /**
     * Returns the _ID of the first row of the unfiltered calendars query, or -1 when the cursor is
     * null or empty; only the closing of the cursor is guarded against exceptions here.
     */
    private int queryCalendarId(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(calendarUrl), null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            }
            return -1;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable throwable) {
                    LuckyCatLogger.log("CalendarReminderManager", throwable.getMessage());
                }
            }
        }
    }

    /**
     * Inserts a visible, owner-access local calendar built from the account fields and returns its
     * id, or -1 when the insert returns null or throws.
     */
    private long createCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues mCalendar = new ContentValues();
        mCalendar.put(CalendarContract.Calendars.NAME, calendarName);
        mCalendar.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        mCalendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        mCalendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName);
        mCalendar.put(CalendarContract.Calendars.VISIBLE, 1);
        mCalendar.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        mCalendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        mCalendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        mCalendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        mCalendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        mCalendar.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        try {
            // The calendar provider accepts calendar inserts only from a sync adapter, which needs
            // CALLER_IS_SYNCADAPTER plus the matching account name and type on the URI.
            Uri calUri = Uri.parse(calendarUrl)
                    .buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                    .build();
            Uri uri = context.getContentResolver().insert(calUri, mCalendar);
            return uri == null ? -1 : ContentUris.parseId(uri);
        } catch (Throwable e) {
            LuckyCatLogger.log("CalendarReminderManager", e.getMessage());
        }

        return -1;
    }

    /**
     * Scans every event row the provider returns, across all calendars, for an exact,
     * case-sensitive title match that is not marked deleted. A null context, an empty title, a
     * null or empty cursor, or any exception gives false.
     */
    private boolean hasEvent(Context context, String title) {
        if (context == null || TextUtils.isEmpty(title)) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(eventUrl), null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String name = cursor.getString(cursor.getColumnIndex("title"));
                    // Rows flagged DELETED can still be listed until sync removes them, so they
                    // are ignored.
                    boolean isDeleted = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.DELETED)) == 1;
                    if (title.equals(name) && !isDeleted) {
                        return true;
                    }
                    cursor.moveToNext();
                }
            }

        } catch (Throwable e) {
            LuckyCatLogger.log("CalendarReminderManager", e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable throwable) {
                    LuckyCatLogger.log("CalendarReminderManager", throwable.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * Deletes each matching event by id rather than stopping at the first, since several events
     * may share the title. Returns true after a full scan of a non-empty cursor, and false on a
     * null context or empty title, a null or empty cursor, an exception, or a delete count of -1.
     */
    private boolean deleteEvent(Context context, String title) {
        if (context == null || TextUtils.isEmpty(title)) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(eventUrl), null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String name = cursor.getString(cursor.getColumnIndex("title"));
                    boolean isDeleted = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.DELETED)) == 1;
                    if (title.equals(name) && !isDeleted) {
                        int id = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));
                        // Deleting through the event's id URI removes only that row.
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventUrl), id);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        if (rows == -1) {
                            return false;
                        }
                    }
                    cursor.moveToNext();
                }
                return true;
            }
        } catch (Throwable e) {
            LuckyCatLogger.log("CalendarReminderManager", e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable throwable) {
                    LuckyCatLogger.log("CalendarReminderManager", throwable.getMessage());
                }
            }
        }
        return false;
    }

}
