package id.co.quavinia.ui.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import id.co.quavinia.common.Analytics;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.common.ArticleSettings;
import id.co.quavinia.core.Comment;
import id.co.quavinia.core.UserSettings;
import id.co.quavinia.core.model.content.JContentItem;
import id.co.quavinia.core.model.content.JNewsContent;
import id.co.quavinia.ui.component.ArticleScrollView;

/**
 * Base of the older version's content pages (the video page): the item they show (the Parcelable
 * extra INTENT_EXTRA_ITEM), the signed-in user, where the item came from, how long it was read,
 * which of the page's other items were seen, the dialogs by id, the sign-in prompt and the
 * comment editor and list.
 */
public abstract class BaseActivity2 extends SimpleBaseActivity implements ArticleScrollView.OnScrollStopListener {

    static final String EXTRA_ITEM = DetailActivity.EXTRA_ITEM;
    static final String EXTRA_TRACK_LOCATION = DetailActivity.EXTRA_TRACK_LOCATION;

    /** Where the shown item came from: the list it was opened from, or "recommended". */
    protected static class ContentSource {
        private String value;

        ContentSource(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    protected JNewsContent content;
    protected UserSettings userPrefs;
    protected LayoutInflater layoutInflater;
    protected final ContentSource contentSource = new ContentSource("list");
    /** When the shown item was bound (ms). */
    protected long startTime;
    /** The page's other items seen on screen, with their index. */
    protected final Map<JContentItem, Integer> trackedItems = new LinkedHashMap<>();
    protected Comment pendingComment;
    protected int pendingButtonId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = getIntent().getParcelableExtra(EXTRA_ITEM);
        userPrefs = AppManager.getPreferences();
        layoutInflater = getLayoutInflater();
        startTime = System.currentTimeMillis();
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        ArticleSettings.getInstance(this).stopPlayback(true);
        super.onDestroy();
    }

    protected abstract Analytics.TrackerCategory getScreenType();

    protected String getLocation() {
        String location = getIntent().getStringExtra(EXTRA_TRACK_LOCATION);
        return location == null ? "" : location;
    }

    /** The page's dialog of that id (0 sign-in failed, 1 delete a comment, 2 sign in), or null. */
    protected Dialog createDialog(int id, Bundle args) {
        return null;
    }

    protected void openDialog(int id) {
        openDialog(id, null);
    }

    protected void openDialog(int id, Bundle args) {
        Dialog dialog = createDialog(id, args);
        if (dialog != null) {
            dialog.show();
        }
    }

    /** The sign-in prompt for an action (its comment, if any, and button id) that needs an account. */
    protected void requestLogin(Comment comment, int buttonId, String label) {
        Bundle args = new Bundle();
        if (comment != null) {
            args.putSerializable("dialog_yesno_login_trigger_comment", comment);
        }
        args.putInt("dialog_yesno_login_trigger_button_id", buttonId);
        args.putString("dialog_yesno_login_label", label);
        openDialog(2, args);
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

    /** The comment editor for the item (request 0). */
    protected void openCommentEditor() {
        startActivityForResult(new Intent(this, CommentInputActivity.class)
                .putExtra(CommentListActivity.EXTRA_PREFIX + "articleId", content.getInfo().getId())
                .putExtra(CommentListActivity.EXTRA_PREFIX + "fromClassName", getClass().getName()), 0);
    }

    /** All the item's comments (request 10). */
    protected void openCommentList() {
        startActivityForResult(new Intent(this, CommentListActivity.class)
                .putExtra(CommentListActivity.EXTRA_PREFIX + "articleId", content.getInfo().getId()), 10);
    }

    /** Reports how long the shown item was read, and from where it came. */
    protected void trackContentRead() {
        Map<String, String> values = new HashMap<>();
        values.put("id", String.valueOf(content.getInfo().getId()));
        values.put("duration", String.valueOf(System.currentTimeMillis() - startTime));
        values.put("source", contentSource.getValue());
        values.put("loc", getLocation());
        Analytics.trackInternal("Content Read", values);
    }

    /** An item came on screen: its impression is reported once while it stays. */
    protected void markItemVisible(JContentItem item, int index) {
        if (!trackedItems.containsKey(item)) {
            trackedItems.put(item, index);
            Map<String, String> values = new HashMap<>();
            values.put("pos", String.valueOf(index));
            values.put("loc", getLocation());
            Analytics.trackInternal("Item Seen", values);
        }
    }

    protected void markItemHidden(JContentItem item) {
        trackedItems.remove(item);
    }

    void onBackButtonClick(View view) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackButtonClick(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
