package id.co.shared.sdk.analytics.util;

/**
 * A named value of a tracking event's payload, under the package the older main page imports;
 * the values make one JSON object as in id.co.lib.core.tracking.model.NameValue.
 */
public class NameValue extends id.co.lib.core.tracking.model.NameValue {

    public NameValue(String name, String value) {
        super(name, value);
    }

    public NameValue(String name, int value) {
        super(name, value);
    }

    /** The values as one JSON object. */
    public static String encode(NameValue[] items) {
        return toJson(items);
    }

    /** JSON objects (from encode) as one JSON array. */
    public static String encode(String[] objects) {
        return toJsonArray(objects);
    }
}
