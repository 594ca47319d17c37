package id.co.quavinia.ui.activity;

/**
 * The detail page of an article opened from a notification. The comment page tells the comments
 * posted from it apart by this class's name; the page itself is in no file of this version.
 */
public class NotificationNewsDetailsActivity extends BaseActivity {
}
