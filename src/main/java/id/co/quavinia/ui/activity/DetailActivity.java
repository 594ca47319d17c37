package id.co.quavinia.ui.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import id.co.quavinia.common.Analytics;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.Comment;
import id.co.quavinia.core.UserSettings;
import id.co.quavinia.core.model.content.JContentItem;

/**
 * Base of the older version's detail pages: the item they show (the Parcelable extra
 * INTENT_EXTRA_ITEM), the signed-in user, where the page was opened from, the dialogs by id, the
 * sign-in prompt for an action that needs an account, and the comment editor.
 */
public abstract class DetailActivity<T extends JContentItem> extends SimpleBaseActivity {

    static final String EXTRA_ITEM = "id.co.quavinia.ui.activity.ArticleDetailActivity.INTENT_EXTRA_ITEM";
    static final String EXTRA_TRACK_LOCATION = "id.co.quavinia.ui.activity.ArticleDetailActivity.INTENT_EXTRA_TRACK_LOCATION";

    /** Where the page was opened from, and the tracking id of its item. */
    protected static class TrackingInfo {
        private final String location;
        private final String trackingId;

        TrackingInfo(String location, String trackingId) {
            this.location = location;
            this.trackingId = trackingId;
        }

        public String getLocation() {
            return location;
        }

        public String getTrackingId() {
            return trackingId;
        }
    }

    protected LayoutInflater inflater;
    protected UserSettings session;
    protected TrackingInfo trackingInfo;
    /** The comment and button of the action that waits for the user to sign in. */
    protected Comment pendingComment;
    protected int pendingButtonId = -1;

    private T content;
    private int themeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = getIntent().getParcelableExtra(EXTRA_ITEM);
        inflater = getLayoutInflater();
        session = AppManager.getPreferences();
        String location = getIntent().getStringExtra(EXTRA_TRACK_LOCATION);
        trackingInfo = new TrackingInfo(location == null ? "" : location,
                content.getAnalytics() == null ? "" : content.getAnalytics().getTrackingId());
        themeMode = AppManager.getInstance().getThemeMode();
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        initHeaderView();
        trackOpen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (themeMode != AppManager.getInstance().getThemeMode()) {
            onThemeChanged();
        }
    }

    public T getContent() {
        return content;
    }

    /** The page's header: its item's category as the title. */
    protected void initHeaderView() {
        setTitle(content.getCategory().getName());
    }

    /** The reading theme changed while the page was away. */
    void onThemeChanged() {
        themeMode = AppManager.getInstance().getThemeMode();
    }

    /** Reports that the item was opened. */
    protected abstract void trackOpen();

    protected abstract Analytics.TrackerCategory getTrackerCategory();

    /** The page's dialog of that id (0 sign-in failed, 1 delete a comment, 2 sign in), or null. */
    protected Dialog createDialog(int id, Bundle args) {
        return null;
    }

    protected void showDialogById(int id) {
        showDialogById(id, null);
    }

    protected void showDialogById(int id, Bundle args) {
        Dialog dialog = createDialog(id, args);
        if (dialog != null) {
            dialog.show();
        }
    }

    /** The sign-in prompt for an action (its comment, if any, and button id) that needs an account. */
    protected void requestLoginFor(Comment comment, int buttonId, String label) {
        Bundle args = new Bundle();
        if (comment != null) {
            args.putSerializable("dialog_yesno_login_trigger_comment", comment);
        }
        args.putInt("dialog_yesno_login_trigger_button_id", buttonId);
        args.putString("dialog_yesno_login_label", label);
        showDialogById(2, args);
    }

    /**
     * Signs in with Facebook (1) or Google (2) on the sign-in page; its answer comes as request 99
     * (RESULT_OK signed in, 101 failed, RESULT_CANCELED not now).
     */
    protected void startLogin(int type, boolean forResult, String label) {
        Intent login = new Intent(this, FacebookLoginActivity.class)
                .putExtra(FacebookLoginActivity.EXTRA_LOGIN_TYPE, type);
        if (forResult) {
            startActivityForResult(login, 99);
        } else {
            startActivity(login);
        }
    }

    /** The comment editor for the item (request 0); a reply's editor is request 1. */
    protected void openCommentEditor() {
        Intent input = new Intent(this, CommentInputActivity.class)
                .putExtra(CommentListActivity.EXTRA_PREFIX + "articleId", content.getAttribute().getId())
                .putExtra(CommentListActivity.EXTRA_PREFIX + "fromClassName", getClass().getName());
        startActivityForResult(input, 0);
    }

    protected void onBackButtonClicked(View view) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackButtonClicked(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
