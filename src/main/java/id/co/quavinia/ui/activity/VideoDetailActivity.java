/*
 * Shows one video's detail screen: it plays the video through ArticleSettings and shows its title,
 * publisher, share and favorite buttons, related videos and recent comments. onCreate binds the
 * views and sets up the player. It inflates the loading stub and binds what the current content
 * already holds, then requests full info from the server. A successful response fills the related
 * list and comment list, and picking a related video swaps the content and repeats the same
 * bind-then-load cycle. Actions that need a login are kept in pendingComment and pendingButtonId
 * and replayed by applyPendingAction when the login screen returns OK. Visible related items are
 * recorded after every scroll stop and every layout pass.
 */
package id.co.quavinia.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import id.co.sdk.base.device.DeviceInfo;
import id.co.sdk.base.tracker.model.TrackerParam;
import id.co.quavinia.R;
import id.co.quavinia.common.AdManager;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.common.Analytics;
import id.co.quavinia.common.ArticleSettings;
import id.co.quavinia.common.ConnectionChecker;
import id.co.quavinia.common.FacebookLogoutHelper;
import id.co.quavinia.common.JsonUtils;
import id.co.quavinia.common.Logger;
import id.co.quavinia.common.PlayerCallbacks;
import id.co.quavinia.common.tracker.TrackEvent;
import id.co.quavinia.common.tracker.TrackEventData;
import id.co.quavinia.common.tracker.TrackerParams;
import id.co.quavinia.core.Comment;
import id.co.quavinia.core.CommentQueue;
import id.co.quavinia.core.api.ApiClient;
import id.co.quavinia.core.model.content.JContentItem;
import id.co.quavinia.core.model.content.JNewsContent;
import id.co.quavinia.core.model.content.JVideoContent;
import id.co.quavinia.ui.component.ArticleScrollView;
import id.co.quavinia.ui.component.CommentListView;
import id.co.quavinia.ui.component.InterceptFrameLayout;
import id.co.quavinia.ui.component.JEditText;
import id.co.quavinia.ui.component.JTextView;
import id.co.quavinia.ui.component.LoadingStateView;
import id.co.quavinia.ui.component.RelatedVideoList;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as its own click handler, layout listener, fullscreen and video-error listener and
 * related-item listener. The content, userPrefs, pending-action and tracking fields it uses come
 * from BaseActivity2.
 */
public class VideoDetailActivity extends BaseActivity2 implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, ArticleSettings.FullscreenListener, RelatedVideoList.RelatedItemListener {
    private InterceptFrameLayout videoContainer;
    private JTextView titleText;
    private JTextView publisherText;
    private JTextView commentHeaderText;
    private JTextView commentCountText;
    private JTextView loadCommentsButton;
    private LinearLayout shareButton;
    private LinearLayout favoriteButton;
    private LinearLayout relatedLayout;
    private FrameLayout relatedListLayout;
    private FrameLayout commentListLayout;
    private LinearLayout postArticleLayout;
    private LoadingStateView loadingView;
    /**
     * Set only by bindVideoInfo. It is false for the video the screen opened with and true once a
     * related video has been picked. onVideoError closes the screen only while it is false.
     */
    private boolean initialized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);

        videoContainer = (InterceptFrameLayout) findViewById(R.id.frameVideoContainer);
        ArticleScrollView scrollView = (ArticleScrollView) findViewById(R.id.svLayout);
        titleText = (JTextView) findViewById(R.id.txtTitleVideo);
        publisherText = (JTextView) findViewById(R.id.txtPublisher);
        shareButton = (LinearLayout) findViewById(R.id.btnShare);
        favoriteButton = (LinearLayout) findViewById(R.id.btnFavorite);
        relatedLayout = (LinearLayout) findViewById(R.id.layoutRelated);
        relatedListLayout = (FrameLayout) findViewById(R.id.layoutRelatedList);
        commentListLayout = (FrameLayout) findViewById(R.id.layoutCommentList);
        postArticleLayout = (LinearLayout) findViewById(R.id.llPostArticle);
        JTextView relatedHeaderText = (JTextView) findViewById(R.id.txtHeaderRelated);
        commentHeaderText = (JTextView) findViewById(R.id.txtHeaderComment);
        commentCountText = (JTextView) findViewById(R.id.txtCommentCount);
        loadCommentsButton = (JTextView) findViewById(R.id.btnLoadComments);
        JEditText commentEdit = (JEditText) findViewById(R.id.edtComment);
        LinearLayout viewCommentButton = (LinearLayout) findViewById(R.id.btnViewComment);

        relatedHeaderText.applyBoldStyle();
        loadCommentsButton.applyBoldStyle();
        // Not focusable, so tapping the field opens the comment editor through onClick instead of
        // raising a keyboard here.
        commentEdit.setFocusable(false);
        commentEdit.setOnClickListener(this);
        viewCommentButton.setOnClickListener(this);
        loadCommentsButton.setOnClickListener(this);
        scrollView.setOnScrollStopListener(this);
        // Every layout pass reruns trackVisibleItems, so related items that are already on screen
        // are recorded without the user scrolling.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        AdManager.AdConfigBuilder adConfig = AdManager.newConfig();
        // The player callback rebinds using the current flag, so a video reached from the related
        // list keeps initialized true.
        adConfig.put("param_key_youtube_callback", new PlayerCallbacks.YoutubeCallback() {
            @Override
            public void onCallback() {
                bindVideoInfo(initialized);
            }
        });

        // Must run before bindVideoInfo, which asks the same ArticleSettings instance to load the
        // video.
        ArticleSettings.getInstance(this).init(this, false, adConfig.build());

        // Creates loadingView, which loadVideoInfo uses right away. A ViewStub can be inflated
        // only once, so this runs only here.
        showLoadingSummary();
        // Fills the title, publisher and player from the content already held, so the video starts
        // before the server reply arrives.
        bindVideoInfo(false);
        loadVideoInfo();
        // Keeps the screen awake for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackScreen(this, "Video Detail");
    }

    @Override
    protected Analytics.TrackerCategory getScreenType() {
        return Analytics.TrackerCategory.KGaVideoDetailAct;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 0 adds a new top-level comment and request 1 adds a reply. Result code 3 from
        // either one opens the login prompt (dialog 2).
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    addNewComment(data);
                }
            } else if (resultCode == 3) {
                openDialog(2);
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    updateComment(data);
                }
            } else if (resultCode == 3) {
                openDialog(2);
            }
        } else if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getBooleanExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.onNewComment", false)) {
                    refreshVideo();
                }
            }
        } else if (requestCode == 1001) {
            if (data != null) {
                if (data.getBooleanExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.onNewComment", false)) {
                    refreshVideo();
                }
                if (data.getBooleanExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.onUpdateComment", false)) {
                    refreshVideo();
                }
            }
        } else if (requestCode == 99) {
            // Login result: 101 shows the login-failed dialog, 0 (the value of RESULT_CANCELED)
            // reopens the login prompt, and OK replays the action saved before login.
            if (resultCode == 101) {
                openDialog(0);
            } else if (resultCode == 0) {
                openDialog(2);
            } else if (resultCode == Activity.RESULT_OK) {
                applyPendingAction();
            }
        }
    }

    /**
     * Builds dialog 0 (login failed, retry reopens the prompt), dialog 1 (confirm comment delete)
     * and dialog 2 (login prompt). Any other id returns null. Each button handler dismisses the
     * dialog it reads from the clicked view's tag.
     */
    @Override
    protected Dialog createDialog(final int id, Bundle args) {
        Dialog dialog = null;

        if (id == 0) {
            dialog = ConnectionChecker.createDialog(this,
                    getResources().getString(R.string.babe_dialog_login_fail),
                    getResources().getString(R.string.babe_dialog_login_fail_message),
                    getString(R.string.action_retry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((Dialog) view.getTag()).dismiss();
                            openDialog(2);
                        }
                    }, getString(R.string.action_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((Dialog) view.getTag()).dismiss();
                        }
                    }
            );
        } else if (id == 1) {
            // Dialog 1 needs args with a "comment" entry, because args is read without a null
            // check. Confirming shows a toast and reloads the video info so the comment list is
            // rebuilt from the server.
            dialog = ConnectionChecker.createDeleteCommentDialog(this, (Comment) args.getSerializable("comment"), new Comment.CommentActionListener2() {
                @Override
                public void onCancel(Comment comment) {

                }

                @Override
                public void onConfirm(Comment comment) {
                    ConnectionChecker.showToast(VideoDetailActivity.this, getString(R.string.txt_comment_delete_in_progress));
                    loadVideoInfo();
                }
            });
        } else if (id == 2) {
            // For dialog 2 every arg is optional. The defaults are the login title resource, the
            // label "Comment", no pending comment and button id -1.
            String title = args != null && args.containsKey("dialog_yesno_login_title")
                    ? args.getString("dialog_yesno_login_title")
                    : getResources().getString(R.string.action_login);

            String label = args != null && args.containsKey("dialog_yesno_login_label")
                    ? args.getString("dialog_yesno_login_label")
                    : "Comment";

            // The pending action is captured when the prompt is built, so a later login result
            // with code OK can replay it through applyPendingAction.
            pendingComment = args != null && args.containsKey("dialog_yesno_login_trigger_comment")
                    ? (Comment) args.getSerializable("dialog_yesno_login_trigger_comment")
                    : null;

            pendingButtonId = args != null && args.containsKey("dialog_yesno_login_trigger_button_id")
                    ? args.getInt("dialog_yesno_login_trigger_button_id")
                    : -1;

            dialog = ConnectionChecker.createLoginDialog(this, title,
                    getResources().getString(R.string.babe_dialog_login_to_save_categories),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((Dialog) view.getTag()).dismiss();
                            // Each of the two login buttons calls startLogin with its own type, 1
                            // or 2, and passes the label the prompt was built with.
                            startLogin(1, true, label);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((Dialog) view.getTag()).dismiss();
                            startLogin(2, true, label);
                        }
                    }, null, "", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((Dialog) view.getTag()).dismiss();
                            // Cancelling clears the saved action so a later login result cannot
                            // replay it.
                            pendingComment = null;
                            pendingButtonId = -1;
                        }
                    }, getResources().getString(R.string.action_cancel).toUpperCase()
            );
        }

        return dialog;
    }

    // Runs the action that was requested before the user had to log in.
    private void applyPendingAction() {
        // With a pending comment the button id selects a comment action: 2 like, 0 unlike, 1
        // dislike, 4 undislike, 3 report, 6 pin. Without one, 5 opens the editor and 7 toggles the
        // favorite. If the empty-comment view is showing instead of the list, it returns early and
        // the pending values stay set.
        if (pendingComment != null) {
            if (commentListLayout.getChildAt(0) == null
                    || !(commentListLayout.getChildAt(0) instanceof CommentListView)) return;

            CommentListView childAt = (CommentListView) commentListLayout.getChildAt(0);

            if (pendingButtonId == 2) {
                childAt.likeComment(pendingComment);
            } else if (pendingButtonId == 0) {
                childAt.unlikeComment(pendingComment);
            } else if (pendingButtonId == 1) {
                childAt.dislikeComment(pendingComment);
            } else if (pendingButtonId == 4) {
                childAt.undislikeComment(pendingComment);
            } else if (pendingButtonId == 3) {
                childAt.reportComment(pendingComment);
            } else if (pendingButtonId == 6) {
                childAt.pinComment(pendingComment);
            }
        } else if (pendingButtonId == 5) {
            openCommentEditor();
        } else if (pendingButtonId == 7) {
            toggleFavorite();
        }

        // Clears the saved action after it has been applied so it runs once.
        pendingButtonId = 0;
        pendingComment = null;
    }

    private void addNewComment(Intent data) {
        // A missing extra falls back to an empty text and id -1.
        String comment = data.hasExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.comment") ? data.getStringExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.comment") : "";
        int commentId = data.hasExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.commentId") ? data.getIntExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.commentId", -1) : -1;

        // Built locally from the logged-in user's profile and the current time, so the new comment
        // shows without a server round trip.
        Comment newComment = new Comment(commentId, userPrefs.getUserId(), content.getInfo().getId(), userPrefs.getUserName(), userPrefs.getUserAvatar(), comment, new Date().getTime(), "");
        content.getComments().add(0, newComment);

        // Only the latest five comments are kept on this screen.
        if (content.getComments().size() > 5) {
            // Removes only the last entry. With five comments, the insert makes six and index 5 is
            // dropped, bringing the list back to five.
            content.getComments().remove(content.getComments().size() - 1);
        }

        bindComments();
    }

    private void refreshVideo() {
        loadVideoInfo();
    }

    /**
     * Attaches the returned reply to the loaded comment whose id matches the parent comment extra.
     * It stops at the first match. If no id matches, nothing is added but the list is still
     * rebuilt.
     */
    private void updateComment(Intent data) {
        String comment = data.hasExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.comment")
                ? data.getStringExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.comment")
                : "";

        int commentId = data.hasExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.commentId")
                ? data.getIntExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.commentId", -1)
                : -1;

        Comment parentComment = data.hasExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.parentComment")
                ? (Comment) data.getSerializableExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.parentComment")
                : null;

        // The reply is built from the current user's data and the current time, the same way
        // addNewComment builds a new comment.
        Comment newComment = new Comment(commentId, userPrefs.getUserId(), content.getInfo().getId(), userPrefs.getUserName(), userPrefs.getUserAvatar(), comment, new Date().getTime(), "");

        for (Comment c : content.getComments()) {
            if (parentComment.getId() == c.getId()) {
                c.addReply(newComment);
                break;
            }
        }

        bindComments();
    }

    /**
     * Inflates the summary loading layout into its stub. It wraps the progress row, label,
     * progress bar and retry button in one LoadingStateView that load, success and error paths
     * share.
     */
    private void showLoadingSummary() {
        ViewStub stubLoading = (ViewStub) findViewById(R.id.stubContentInfoLoading);
        stubLoading.setLayoutResource(R.layout.part_loading_summary);
        View loadingLayout = stubLoading.inflate();

        LinearLayout progressLayout = (LinearLayout) loadingLayout.findViewById(R.id.llProgressBarSummary);
        JTextView loadBtnLabel = (JTextView) loadingLayout.findViewById(R.id.txtLoadSummary);
        ProgressBar progressBar = (ProgressBar) loadingLayout.findViewById(R.id.pbLoadingSummary);
        FrameLayout tryAgainLayout = (FrameLayout) loadingLayout.findViewById(R.id.btnLoadSummary);

        loadingView = new LoadingStateView(this, progressLayout, loadBtnLabel, progressBar, tryAgainLayout);
    }

    /**
     * Records the flag and refreshes the title, publisher and favorite state. It starts the player
     * for the current content with an empty ad config and reports the content as opened. Clicks
     * are wired here, so share and favorite only respond after the first bind.
     */
    private void bindVideoInfo(boolean newVideo) {
        initialized = newVideo;
        titleText.setText(content.getInfo().getTitle());
        publisherText.setText(content.getInfo().getPublisherName());
        favoriteButton.setActivated(content.isFavorite());

        shareButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);

        AdManager.AdConfigBuilder adConfig = AdManager.newConfig();

        // The content id is narrowed to int for the player call.
        ArticleSettings.getInstance(this).loadVideo(getSupportFragmentManager(),
                (int) content.getInfo().getId(),
                videoContainer,
                (JVideoContent) content,
                getLocation(),
                this,
                adConfig);

        AppManager.getInstance().onContentOpened(content);

        // The timer and the set of tracked items restart for each bound video, so view time and
        // impressions are counted per video.
        startTime = System.currentTimeMillis();
        trackedItems.clear();
    }

    private void loadVideoInfo() {
        // Hides the comment input while the request runs. showVideoContent shows it again on
        // success.
        postArticleLayout.setVisibility(View.GONE);
        loadingView.showLoading(getString(R.string.txt_load));

        content.loadInfo(this, new ApiClient.ApiCallback() {
            @Override
            public void onComplete(int callback, String result, int responseCode) {
                Logger.debug("VideoDetailActivity", "loadVideoInfo OnComplete response: " + result);
                JSONObject response = JsonUtils.parse(result);

                // An empty reply and JSON that does not parse both take the error path with its
                // retry button.
                if (result == null || result.isEmpty() || response == null) {
                    showLoadError();
                } else {
                    parseVideoInfo(response);
                    showVideoContent();
                }
            }
        });
    }

    private void parseVideoInfo(JSONObject response) {
        // Reads results.related and results.comments and passes each one's JSON text to the
        // content's own parsers.
        JSONObject results = JsonUtils.getObject(response, "results");
        JSONObject obRelated = JsonUtils.getObject(results, "related");
        JSONObject obRecentComments = JsonUtils.getObject(results, "comments");

        content.parseRelated(obRelated.toString());
        content.parseComments(this, obRecentComments.toString());

        // An error value of 2 means the user session is no longer valid.
        if (results.has("error") && (int) JsonUtils.getValue(results, "error", 0) == 2) {
            handleSessionError((byte) 2);
        }
    }

    private void handleSessionError(byte sessionType) {
        // Stores the device id and clears the stored session before the logout helper runs.
        userPrefs.setDeviceId(DeviceInfo.getDeviceId(this));
        userPrefs.clearSession();

        new FacebookLogoutHelper(this,
                new FacebookLogoutHelper.LoginSessionListener() {
                    @Override
                    public void onCancelled() {

                    }

                    @Override
                    public void onError(String message) {

                    }

                    // Only a successful logout reloads the video info. Cancel and error leave the
                    // screen as last bound.
                    @Override
                    public void onSuccess() {
                        loadVideoInfo();
                    }
                }).start(sessionType);
    }

    /**
     * Shows the comment input, hides the loader, and rebuilds the related and comment sections
     * from the newly parsed data.
     */
    private void showVideoContent() {
        postArticleLayout.setVisibility(View.VISIBLE);
        loadingView.hide();

        bindRelatedVideos();
        bindComments();
    }

    private void showLoadError() {
        postArticleLayout.setVisibility(View.GONE);

        // The retry action calls loadVideoInfo again, which shows the loader and hides the comment
        // input once more.
        loadingView.showError(new Runnable() {
            @Override
            public void run() {
                loadVideoInfo();
            }
        }, getResources().getString(R.string.txt_load_err_summary), getResources().getString(R.string.txt_load));
    }

    /**
     * Builds a fresh one-column vertical list on every call and replaces whatever was in the
     * container. render runs after the view is attached. The whole related section is hidden when
     * there are no items.
     */
    private void bindRelatedVideos() {
        RelatedVideoList relatedListView = new RelatedVideoList(this);

        relatedListView.setOrientation(LinearLayout.VERTICAL);
        relatedListView.setData(content.getRelated());
        relatedListView.setColumnCount(1);
        relatedListView.setOnItemSelectedListener(this);
        relatedListView.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        relatedListView.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.divider_transparent));

        relatedListLayout.removeAllViews();
        relatedListLayout.addView(relatedListView);
        relatedListView.render();

        relatedLayout.setVisibility(content.getRelated().size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void bindComments() {
        // Column count depends on device type, orientation and screen size.
        int columnCount = 2;

        // The starting value 2 is always overwritten. A tablet in landscape gets 3 when screen
        // size is above 3, else 2. A tablet in portrait gets 2 or 1 by the same test. A phone
        // always gets 1.
        if (JsonUtils.isTablet()) {
            if (JsonUtils.isLandscape(this)) {
                if (JsonUtils.getScreenSize(this) > 3) {
                    columnCount = 3;
                } else {
                    columnCount = 2;
                }
            } else {
                if (JsonUtils.getScreenSize(this) > 3) {
                    columnCount = 2;
                } else {
                    columnCount = 1;
                }
            }
        } else {
            columnCount = 1;
        }

        // A new list is built each time from the regular and pinned comments, and the comment
        // queue processes its items before it renders.
        CommentListView commentListView = new CommentListView(this, content, this, columnCount, getLocation());

        commentListView.setData(CommentListView.buildItems(
                content.getComments(),
                content.getPinnedComments())
        );

        CommentQueue.getInstance(this).process(commentListView.getItemList());
        commentListView.render();

        LinearLayout emptyView = (LinearLayout) layoutInflater.inflate(R.layout.layout_empty_comment, null);

        commentListLayout.removeAllViews();
        // The empty view is chosen only by the regular comment count, so pinned comments alone
        // still show the empty view.
        commentListLayout.addView(content.getComments().size() > 0 ? commentListView : emptyView);

        // Counts shorter than three characters get a space on each side: 7 becomes " 7 ", 42
        // becomes " 42 ", and 123 stays "123".
        commentCountText.setText(String.format(Locale.getDefault(), (("" + content.getCommentCount()).trim().length() < 3 ? " %d " : "%d"), content.getCommentCount()));
        commentHeaderText.setText(getString(R.string.txt_comment) + " (" + content.getCommentCount() + ")");
        // The load-comments button is shown only when at least one comment is loaded.
        loadCommentsButton.setVisibility(content.getComments().size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Reports the share to the screen tracker, the event tracker and the counter log, then opens
     * the share flow for the current content.
     */
    private void shareVideo() {
        Analytics.trackEvent(this, getScreenType(), "Share", content.getInfo().getPublisherName());

        // "pos" always comes from the intent that opened this screen, default 0, so it stays the
        // same after switching to a related video.
        TrackerParam[] trackerParams = new TrackerParam[]{
                new TrackerParam("id", String.valueOf(content.getInfo().getId())),
                new TrackerParam("type", String.valueOf(content.getType())),
                new TrackerParam("cid", String.valueOf(content.getInfo().getCategoryId())),
                new TrackerParam("pid", String.valueOf(content.getInfo().getPublisherId())),
                new TrackerParam("label", content.getLabelInfo().getLabels()),
                new TrackerParam("pub", String.valueOf(content.getInfo().getPublishedAt())),
                new TrackerParam("author", String.valueOf(content.getInfo().getAuthor())),
                new TrackerParam("pos", getIntent().getIntExtra("id.co.quavinia.ui.activity.ContentDetailActivity.INTENT_EXTRA_SELECTED_POSITION", 0))
        };

        TrackerParams params = new TrackerParams(getLocation(), trackerParams);
        Analytics.sendEvent(this, new TrackEventData(TrackEvent.KShare, 0.0, params), true);

        Analytics.logCounter("Total Share");
        Map<String, String> logParams = new HashMap<>();
        logParams.put("CategoryID", String.valueOf(content.getInfo().getCategoryId()));
        logParams.put("Location", getLocation());
        logParams.put("PublisherID", String.valueOf(content.getInfo().getPublisherId()));
        logParams.put("Type", String.valueOf(content.getType()));
        logParams.put("Label", Arrays.toString(content.getLabelInfo().getLabels()));
        Analytics.logEventWithParams("Share", logParams);

        ConnectionChecker.shareContent(this, content);
    }

    private void toggleFavorite() {
        // Flipped first, so every later read of isFavorite below sees the new state.
        content.setFavorite(!content.isFavorite());

        TrackerParam[] trackerParams = new TrackerParam[]{
                new TrackerParam("id", String.valueOf(content.getInfo().getId())),
                new TrackerParam("type", String.valueOf(content.getType())),
                new TrackerParam("cid", String.valueOf(content.getInfo().getCategoryId())),
                new TrackerParam("pid", String.valueOf(content.getInfo().getPublisherId())),
                new TrackerParam("label", content.getLabelInfo().getLabels()),
                new TrackerParam("pub", String.valueOf(content.getInfo().getPublishedAt())),
                new TrackerParam("author", String.valueOf(content.getInfo().getAuthor())),
                new TrackerParam("pos", getIntent().getIntExtra("id.co.quavinia.ui.activity.ContentDetailActivity.INTENT_EXTRA_SELECTED_POSITION", 0))
        };

        TrackerParams params = new TrackerParams(getLocation(), trackerParams);
        Analytics.trackEvent(this, getScreenType(), "Favorite", content.isFavorite() ? "add" : "remove");
        // The event value is 0.0 when the video is added to favorites and 1.0 when it is removed.
        Analytics.recordEvent(this, new TrackEventData(TrackEvent.KFavorite, content.isFavorite() ? 0.0 : 1.0, params));

        favoriteButton.setActivated(content.isFavorite());
        // The category score moves by +2 when a favorite is added and by -2 when it is removed.
        AppManager.getInstance().updateCategoryScore(content.getInfo().getCategoryId(), content.isFavorite() ? 2 : -2, (byte) 1);

        // Only adding a favorite is logged to the counter log, while removing one just updates the
        // app's favorite store.
        if (content.isFavorite()) {
            Analytics.logCounter("Total Favorite");
            Map<String, String> logParams = new HashMap<>();
            logParams.put("CategoryID", String.valueOf(content.getInfo().getCategoryId()));
            logParams.put("Location", getLocation());
            logParams.put("PublisherID", String.valueOf(content.getInfo().getPublisherId()));
            logParams.put("Type", String.valueOf(content.getType()));
            logParams.put("Label", Arrays.toString(content.getLabelInfo().getLabels()));
            Analytics.logEventWithParams("Favorite", logParams);

            AppManager.getInstance().addFavorite(content);
        } else {
            AppManager.getInstance().removeFavorite(content);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnShare:
                shareVideo();
                break;
            case R.id.btnFavorite:
                // For a logged-out user the favorite request uses id 7, the value that
                // applyPendingAction maps to toggleFavorite.
                if (userPrefs.isLoggedIn()) {
                    toggleFavorite();
                } else {
                    requestLogin(null, 7, "Favorite");
                }
                break;
            case R.id.edtComment:
                openCommentEditor();
                break;
            case R.id.btnViewComment:
                // This button opens the list only when the total comment count is above zero. The
                // load button has no check, but it is visible only when comments are loaded.
                if (content.getTotalCommentCount() > 0) {
                    openCommentList();
                }
                break;
            case R.id.btnLoadComments:
                openCommentList();
                break;
        }
    }

    @Override
    public void onItemSelected(View view, int position) {
        // Does nothing until a related list has been attached to the container.
        if (relatedListLayout.getChildAt(0) == null) return;

        if (relatedListLayout.getChildAt(0) instanceof RelatedVideoList) {
            // Records the read for the outgoing video before content is replaced, so it uses that
            // video's start time.
            trackContentRead();
            ArticleSettings.getInstance(this).stopPlayback(false);

            Analytics.trackEvent(this, getScreenType(), "Related Video", position + "");

            // The selected item becomes the screen's content. It is then bound with true and
            // reloaded, so a later video error no longer closes the screen.
            content = (JNewsContent) ((RelatedVideoList) relatedListLayout.getChildAt(0))
                    .getItemList()
                    .get(position);

            contentSource.setValue("recommended");
            bindVideoInfo(true);
            loadVideoInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // When the player is fullscreen, back only leaves fullscreen and keeps the screen open.
        if (ArticleSettings.getInstance(this).isFullscreen()) {
            ArticleSettings.getInstance(this).setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    void onBackButtonClick(View view) {
        Analytics.trackAction(this, Analytics.TrackerCategory.KGaVideoDetailAct, "Back");
        super.onBackButtonClick(view);
    }

    /**
     * For each related item that is a JNewsContent, it checks whether that item's view has any
     * part on screen. Visible items are marked with their index and the rest are marked hidden.
     * Other item types are skipped.
     */
    private void trackVisibleItems() {
        if (relatedListLayout.getChildAt(0) == null) return;

        if (relatedListLayout.getChildAt(0) instanceof RelatedVideoList) {
            RelatedVideoList list = (RelatedVideoList) relatedListLayout.getChildAt(0);

            for (int i = 0; i < list.getItemList().size(); i++) {
                if (list.getItemList().get(i) instanceof JNewsContent) {
                    JNewsContent jnews = (JNewsContent) list.getItemList().get(i);
                    Rect bounds = new Rect();

                    if (list.getItemView(i).getGlobalVisibleRect(bounds)) {
                        markItemVisible(list.getItemList().get(i), i);
                    } else {
                        markItemHidden(list.getItemList().get(i));
                    }
                }
            }
        }
    }

    /**
     * Opens the URL in the in-app web screen with opening externally enabled, and without a
     * transition animation. With no connection it does nothing.
     */
    private void openInternalBrowser(String url) {
        if (ConnectionChecker.isConnected(this)) {
            Intent browserIntent = new Intent(this, EventWebActivity.class);
            browserIntent.putExtra("id.co.quavinia.ui.activity.EventWebActivity.ENABLE_OPEN_EXTERNAL", true);
            browserIntent.putExtra("id.co.quavinia.ui.activity.EventWebActivity.PAGE_TITLE", getString(R.string.txt_internal_browser));
            browserIntent.putExtra("id.co.quavinia.ui.activity.EventWebActivity.SOURCE_URL", url);

            startActivity(browserIntent);
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Scroll stops and layout passes share the same visibility check.
     */
    @Override
    public void onScrollStop(int orientation) {
        trackVisibleItems();
    }

    @Override
    public void onGlobalLayout() {
        trackVisibleItems();
    }

    /**
     * Sends the fallback URL to the in-app browser. On the video the screen opened with, the
     * activity also finishes, even when there was no connection to open the browser. After a
     * related video has been picked, the screen stays open.
     */
    @Override
    public void onVideoError(JVideoContent jVideoContent, String code, String urlFallback) {
        Log.i("Called", "on error: " + urlFallback);
        openInternalBrowser(urlFallback);

        if (!initialized) {
            finish();
        }
    }
}
