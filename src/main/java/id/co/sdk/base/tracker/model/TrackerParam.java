package id.co.sdk.base.tracker.model;

/**
 * One name and value of a tracked event, the value given as any object (an array's items are
 * sent comma-separated).
 */
public class TrackerParam extends id.co.shared.core.tracker.data.TrackerParam {

    public TrackerParam(String name, Object value) {
        super(name, value instanceof Object[] ? joined((Object[]) value) : String.valueOf(value));
    }

    private static String joined(Object[] values) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            text.append(i == 0 ? "" : ",").append(values[i]);
        }
        return text.toString();
    }
}
