package id.co.quavinia.common.tracker;

/**
 * The screens an event is tracked on, with the name each is sent under.
 */
public enum TrackerScreen {
    KCategory("category");

    private final String screenName;

    TrackerScreen(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenName() {
        return screenName;
    }
}
