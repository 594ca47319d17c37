package com.ss.android.framework.statistic;

import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * Carries statistic params from one page to the next: they travel in a Bundle of their own under
 * KEY_PARAMS, inside the extras or arguments of the page being opened.
 */
public class StatisticBundleHelper {
    public static final String KEY_PARAMS = "statistic_event_params";

    /**
     * Whether the intent already carries statistic params, so that they are not written twice.
     */
    public static boolean isStatisticIntent(Intent intent) {
        return intent != null && intent.hasExtra(KEY_PARAMS);
    }

    /**
     * Writes the helper's params, with those of its parents, into the bundle, over any there.
     */
    public static Bundle putToBundle(Bundle bundle, EventParamHelper helper) {
        return putEventParams(bundle, helper);
    }

    public static Bundle putParams(Bundle bundle, EventParamHelper helper) {
        return putEventParams(bundle, helper);
    }

    public static Bundle putEventParams(Bundle bundle, EventParamHelper helper) {
        if (bundle == null || helper == null) {
            return bundle;
        }
        Bundle params = bundle.getBundle(KEY_PARAMS);
        if (params == null) {
            params = new Bundle();
        }
        for (Map.Entry<String, Object> entry : helper.toMap(true).entrySet()) {
            putValue(params, entry.getKey(), entry.getValue());
        }
        bundle.putBundle(KEY_PARAMS, params);
        return bundle;
    }

    /**
     * Writes the helper's params into the intent, over any it already carries, for the page it
     * opens.
     */
    public static Intent putToIntent(Intent intent, EventParamHelper helper) {
        if (intent == null || helper == null) {
            return intent;
        }
        Bundle holder = new Bundle();
        Bundle existing = intent.getBundleExtra(KEY_PARAMS);
        if (existing != null) {
            holder.putBundle(KEY_PARAMS, existing);
        }
        putEventParams(holder, helper);
        intent.putExtra(KEY_PARAMS, holder.getBundle(KEY_PARAMS));
        return intent;
    }

    public static Bundle appendEventParams(Bundle bundle, EventParamHelper helper) {
        return putEventParams(bundle, helper);
    }

    public static Bundle putEventParamHelper(Bundle bundle, EventParamHelper helper) {
        return putEventParams(bundle, helper);
    }

    public static Bundle fillBundle(Bundle bundle, EventParamHelper helper) {
        return putEventParams(bundle, helper);
    }

    /**
     * Gives the helper the statistic params the bundle (a page's arguments) carries.
     */
    public static void applyBundle(Bundle bundle, EventParamHelper helper) {
        if (helper != null) {
            helper.setupEventParams(bundle);
        }
    }

    /**
     * The params carried by the bundle, or null when it carries none.
     */
    public static Bundle getEventParams(Bundle bundle) {
        return bundle != null ? bundle.getBundle(KEY_PARAMS) : null;
    }

    private static void putValue(Bundle params, String key, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof String) {
            params.putString(key, (String) value);
        } else if (value instanceof Integer) {
            params.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            params.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            params.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            params.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            params.putFloat(key, (Float) value);
        } else {
            params.putString(key, value.toString());
        }
    }
}
