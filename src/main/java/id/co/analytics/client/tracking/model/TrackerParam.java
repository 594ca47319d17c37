package id.co.analytics.client.tracking.model;

/**
 * One name and value of a tracked event, the value given as any object (its text is sent).
 */
public class TrackerParam extends id.co.shared.core.tracker.data.TrackerParam {

    public TrackerParam(String name, Object value) {
        super(name, String.valueOf(value));
    }
}
