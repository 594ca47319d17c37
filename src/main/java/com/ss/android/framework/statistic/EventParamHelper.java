package com.ss.android.framework.statistic;

import android.os.Bundle;
import android.util.Log;

import com.ss.android.utils.kit.DebugUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Statistic params of one page or view, chained to the helper of the page it was opened from. A
 * lookup falls back to the parent chain; a param put here hides the parent's.
 */
public class EventParamHelper {
    private static final String TAG = "EventParamHelper";

    private final EventParamHelper parent;
    private final String name;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public EventParamHelper(EventParamHelper parent) {
        this(parent, null);
    }

    public EventParamHelper(EventParamHelper parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    /**
     * A page's helper: its params are those its opener sent in the extras, then those it saved
     * before it was recreated.
     */
    public EventParamHelper(Bundle extras, Bundle savedState, String name) {
        this(null, name);
        putAll(StatisticBundleHelper.getEventParams(extras));
        putAll(StatisticBundleHelper.getEventParams(savedState));
    }

    private void putAll(Bundle bundle) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                params.put(key, bundle.get(key));
            }
        }
    }

    /**
     * Takes the event params the page's opener put in its extras.
     */
    public void setupEventParams(Bundle extras) {
        putAll(StatisticBundleHelper.getEventParams(extras));
    }

    /**
     * Keeps the params in the saved state, so the page recreated from it has them again.
     */
    public void saveState(Bundle outState) {
        StatisticBundleHelper.putEventParams(outState, this);
    }

    /**
     * The extras of a page opened from this one: the given extras (if any) with these params.
     */
    public Bundle toBundle(Bundle extras) {
        return StatisticBundleHelper.putEventParams(extras != null ? extras : new Bundle(), this);
    }

    /**
     * Puts these params into the arguments of a dialog opened from this page.
     */
    public void writeToBundle(Bundle extras) {
        StatisticBundleHelper.putEventParams(extras, this);
    }

    public EventParamHelper put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public EventParamHelper setParam(String key, Object value) {
        return put(key, value);
    }

    public EventParamHelper set(String key, Object value) {
        return put(key, value);
    }

    public EventParamHelper removeParam(String key) {
        params.remove(key);
        return this;
    }

    public EventParamHelper remove(String key) {
        return removeParam(key);
    }

    /**
     * The extras with these params, for the page they are handed to.
     */
    public Bundle setLogParamsTag(Bundle extras) {
        return toBundle(extras);
    }

    /** Puts these params into the bundle (a page's arguments). */
    public Bundle applyTo(Bundle extras) {
        return toBundle(extras);
    }

    public EventParamHelper putValue(String key, Object value) {
        return put(key, value);
    }

    public EventParamHelper putString(String key, String value) {
        return put(key, value);
    }

    public EventParamHelper putLong(String key, long value) {
        return put(key, value);
    }

    public EventParamHelper putInt(String key, int value) {
        return put(key, value);
    }

    public EventParamHelper putBoolean(String key, boolean value) {
        return put(key, value);
    }

    /**
     * With overwrite false a param this helper already holds is kept.
     */
    public EventParamHelper putParam(String key, Object value) {
        return putParam(key, value, true);
    }

    public EventParamHelper putParam(String key, Object value, boolean overwrite) {
        if (overwrite || !params.containsKey(key)) {
            params.put(key, value);
        }
        return this;
    }

    public EventParamHelper putIntParam(String key, int value) {
        return put(key, value);
    }

    public EventParamHelper setGroupName(String groupName) {
        return put("group_name", groupName);
    }

    public EventParamHelper addParam(String key, Object value) {
        return put(key, value);
    }

    public Object get(String key) {
        if (params.containsKey(key)) {
            return params.get(key);
        }
        return parent != null ? parent.get(key) : null;
    }

    /**
     * The param's value, null when it is not set.
     */
    public String getParam(String key) {
        return getParam(key, null);
    }

    /**
     * The param as it was put (or a parent's), or defaultValue where none holds it.
     */
    public Object getOrDefault(String key, Object defaultValue) {
        Object value = get(key);
        return value != null ? value : defaultValue;
    }

    /**
     * The param where it has the default's type, else defaultValue.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object value = get(key);
        return value != null && defaultValue != null && defaultValue.getClass().isInstance(value) ? (T) value : defaultValue;
    }

    public String getParam(String key, String defaultValue) {
        Object value = get(key);
        return value != null ? value.toString() : defaultValue;
    }

    public String getStringParam(String key, String defaultValue) {
        return getParam(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getParam(key, defaultValue);
    }

    /**
     * The param as text, or null where neither this helper nor its parents hold it.
     */
    public String getString(String key) {
        return getParam(key, null);
    }

    public String getValue(String key) {
        return getParam(key, null);
    }

    public String getParamOrDefault(String key, String defaultValue) {
        return getParam(key, defaultValue);
    }

    public long getLongParam(String key, long defaultValue) {
        return getLong(key, defaultValue);
    }

    /**
     * Whether this helper or a parent holds the param.
     */
    public boolean hasParam(String key) {
        return get(key) != null;
    }

    /**
     * The param as a whole number (a number, or text that reads as one), else defaultValue.
     */
    public int getInt(String key, int defaultValue) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value != null ? Integer.parseInt(value.toString()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The param as a long (a number, or text that reads as one), else defaultValue.
     */
    public long getLong(String key, long defaultValue) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value != null ? Long.parseLong(value.toString()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * This helper's params over those of its parents; with withParents false only its own.
     */
    public Map<String, Object> toMap(boolean withParents) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (withParents && parent != null) {
            map.putAll(parent.toMap(true));
        }
        map.putAll(params);
        return map;
    }

    /**
     * Names the page the events come from: its name and the position it was entered from.
     */
    public EventParamHelper setPageInfo(String pageName, String position) {
        put("page_name", pageName);
        return put("position", position);
    }

    /**
     * Notes that an event went out with these params; shown in the log of debug builds.
     */
    public void setEventName(String eventName) {
        trackEvent(eventName);
    }

    public void recordEvent(String eventName) {
        trackEvent(eventName);
    }

    public void putEventName(String eventName) {
        trackEvent(eventName);
    }

    public void trackEvent(String eventName) {
        if (DebugUtils.isDebugMode()) {
            Log.d(TAG, (name != null ? name : "") + " -> " + eventName + " " + toMap(true));
        }
    }
}
