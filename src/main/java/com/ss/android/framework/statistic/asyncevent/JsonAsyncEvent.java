/*
 * Base for JSON events whose params can be added only through its own put and parse methods. The
 * inherited adders are overridden as final methods that store nothing and throw in
 * TrackerManager's strict mode. The methods here reach the real storage through super calls
 * instead. Params maps are split so that entries under keys starting with "##__jsonString_" are
 * added as raw JSON strings and the rest as a map. Events default to category all_category and
 * priority 1.
 */
package com.ss.android.framework.statistic.asyncevent;

import com.ss.android.framework.tracker.TrackerManager;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/* 限制只写JsonAsyncEvent方法，而不能再写class方法和map */
public abstract class JsonAsyncEvent extends AsyncEvent {

    public void putJsonString(String jsonString) {
        // The super call is required, because this class's own addEvent discards its argument.
        super.addEvent(jsonString);
    }

    public void putJsonObjects(JSONObject... jsonString) {
        super.addJsonEvents(jsonString);
    }

    /**
     * putJsonObjects under the name the upload card gives it.
     */
    public void combineParams(JSONObject params) {
        putJsonObjects(params);
    }

    public void putBoolean(String name, boolean value) {
        super.addFlaggedEvent(name, value);
    }

    /**
     * Takes the helper's params, its parents' too, as they are now.
     */
    public void parseParams(com.ss.android.framework.statistic.EventParamHelper helper) {
        extractJsonStrings(helper.toMap(true));
    }

    public void addParams(Map<String, ?> params) {
        // A copy is split, so the caller's map keeps its JSON string entries.
        extractJsonStrings(params == null ? null : new java.util.HashMap<String, Object>(params));
    }

    public void extractJsonStrings(Map<String, Object> paramMap) {
        if (paramMap != null) {
            if (!paramMap.isEmpty()) {
                Iterator<Map.Entry<String, Object>> localIterator = paramMap.entrySet().iterator();

                while (true) {
                    if (!localIterator.hasNext())
                        break;
                    Map.Entry<String, Object> localEntry = localIterator.next();
                    // Embedded JSON strings are added separately and taken out of the map
                    if (localEntry.getKey().startsWith("##__jsonString_")) {
                        try {
                            putJsonString(localEntry.getValue().toString());
                        } catch (Exception localException) {
                            localException.printStackTrace();
                        } finally {
                            localIterator.remove();
                        }
                    }
                }
            }
        }
        // A null map, or one left empty after the split, is still passed on.
        super.addMapEvent(paramMap);
    }

    @Override
    public final void addEvents(AsyncEvent2... events) {
        if (TrackerManager.getInstance().isStrictMode()) {
            throw new RuntimeException("Don't call this method");
        }
    }

    @Override
    public final void addMapEvent(Map<String, ?> paramMap) {
        if (TrackerManager.getInstance().isStrictMode()) {
            throw new RuntimeException("Don't call this method");
        }
    }

    @Override
    public final void addEvent(String paramString) {
        if (TrackerManager.getInstance().isStrictMode()) {
            throw new RuntimeException("Don't call this method");
        }
    }

    @Override
    public final void addJsonEvents(JSONObject... events) {
        if (TrackerManager.getInstance().isStrictMode()) {
            throw new RuntimeException("Don't call this method");
        }
    }

    @Override
    public String getCategory() {
        return "all_category";
    }

    @Override
    public int getPriority() {
        return 1;
    }

    public transient AsyncEvent parentEvent;
}
