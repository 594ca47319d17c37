package id.co.quavinia.common.tracker;

/**
 * The kinds of tracked events, with the name each is sent under.
 */
public enum TrackEvent {
    KConfig("config"),
    KArticleClick("article_click"),
    KShare("share"),
    KFavorite("favorite");

    private final String eventName;

    TrackEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
