package id.co.quavinia.common;

/**
 * What the video player tells its page.
 */
public class PlayerCallbacks {

    /** A YouTube video was handed to the YouTube app (it can't play in the page). */
    public interface YoutubeCallback {
        void onCallback();
    }
}
