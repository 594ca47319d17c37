package id.co.shared.core.tracker.data;

/**
 * One name and value of a tracked event.
 */
public class TrackerParam {

    private final String name;
    private final String value;

    public TrackerParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
