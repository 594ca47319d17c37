package com.ss.android.framework.statistic.event;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Report params a page hands on to the events it sends: its fields, as Gson writes them, and those
 * taken in from a JSON string or other params.
 */
public class StatParams {
    private final transient Map<String, String> extra = new HashMap<>();

    /** Takes in the params of a JSON object string; an empty or broken string adds none. */
    public void combineJsonObject(String json) {
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, object.optString(key));
            }
        } catch (org.json.JSONException ignored) {
        }
    }

    /** Takes in the params of each given one (later ones win). */
    public void combineEvent(StatParams... params) {
        for (StatParams p : params) {
            if (p != null) {
                extra.putAll(p.toMap());
            }
        }
    }

    /** The fields set, then the params taken in, as strings. */
    public Map<String, String> toMap() {
        Gson gson = new Gson();
        Map<String, String> map = gson.fromJson(gson.toJson(this), new TypeToken<Map<String, String>>() { }.getType());
        if (map == null) {
            map = new HashMap<>();
        }
        map.putAll(extra);
        return map;
    }
}
