package id.co.lib.core.tracking.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A named value of a tracking event's payload; an item's values make one JSON object.
 */
public class NameValue {

    private final String name;
    private final Object value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public NameValue(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /** The values as one JSON object, e.g. {"id":"7","pos":2}. */
    public static String toJson(NameValue[] items) {
        JSONObject json = new JSONObject();
        try {
            for (NameValue item : items) {
                json.put(item.name, item.value == null ? JSONObject.NULL : item.value);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }

    /** JSON objects (from toJson) as one JSON array. */
    public static String toJsonArray(String[] objects) {
        JSONArray array = new JSONArray();
        try {
            for (String object : objects) {
                array.put(new JSONObject(object));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return array.toString();
    }
}
