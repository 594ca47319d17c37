/*
 * Screen that lists the user's earlier feedback and offers ways to write more. initViews reads the
 * app key, entry position, question id, group id and review reason from the intent and builds the
 * StringLookup presenter. setupViews then creates the input dialog, the title, MyFeedbackFragment
 * and the keyboard watcher. Analytics events record the page opening and a success, fail or cancel
 * outcome, and resultReported stops a cancel from following another outcome. onActivityResult
 * either reloads the list on result code 10001 or hands a picked image to the presenter. The help
 * row reopens the "//buzz/feedback" route with the same extras.
 */
package com.ss.android.application.app.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bytedance.i18n.business.fragment.filter.FragmentFilter;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.article.largeimage.LargeImageCallback;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.buzz.BuzzSettings;
import com.ss.android.buzz.profile.BuzzProfileTierLabels;
import com.ss.android.detailaction.DetailActionCallback;
import com.ss.android.detailaction.DetailActionParams;
import com.ss.android.framework.handler.StatsTracker;
import com.ss.android.framework.page.slideback.AbsSlideBackActivity;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.EventHelper;
import com.ss.android.utils.app.AppIntentFactory;

import id.co.quavinia.R;

public class MyFeedbackActivity extends AbsSlideBackActivity implements SoftKeyboardWatcher.Listener, LargeImageCallback {

    /**
     * Created in setupFeedbackFragment; callers check for null and, for scroll calls, isAdded,
     * because the fragment may not be attached yet.
     */
    public MyFeedbackFragment feedbackFragment;
    public View commentInput;

    /**
     * setupViews hands this to the fragment before initViews turns null into "", so the fragment
     * can receive null when the extra is missing.
     */
    public String appKey = null;
    public Bundle extraBundle = null;
    public StringLookup presenter;
    public SoftKeyboardWatcher feedbackHelper;
    /**
     * Created in setupViews and set to null in onDestroy; showLoadingDialog, dismissLoadingDialog,
     * clickCommentInput and onSlideStateChanged all act on it.
     */
    public FeedbackInputDialog loadingDialog;
    public androidx.appcompat.widget.PopupMenu popupMenu;
    public AppSettingsManager appCore;
    public StatsTracker statsTracker;
    public String enterPosition;
    public String questionId;
    public String reviewReason;
    /**
     * Set only when a success or fail event is actually sent; once true, back no longer sends a
     * cancel event.
     */
    public boolean resultReported = false;
    /**
     * String form of the group_id long extra; a missing extra gives 0, so this becomes "0" rather
     * than null.
     */
    public String groupId;

    public void refreshFragment() {
        if (feedbackFragment != null) {
            feedbackFragment.loadMore();
        }

    }

    public void showLoadingDialog() {
        loadingDialog.show();

        loadingDialog.onShown();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start re-initialises AppSettingsManager with this activity. The comment-input click
        // fires only once both the dialog and the input view exist, and setupViews sets both.
        AppSettingsManager.getInstance().init(this);
        clickCommentInput();
    }

    public void clickCommentInput() {
        if (loadingDialog != null && commentInput != null) {
            commentInput.performClick();
        }
    }

    @Override
    public void scrollFragmentToEnd() {
        if (feedbackFragment != null && feedbackFragment.isAdded()) {
            feedbackFragment.flushPendingScroll();
        }
    }

    public void reportSuccess() {
        // An empty entry position sends nothing and leaves resultReported false, so a later back
        // press still skips the cancel event for the same reason.
        if (!TextUtils.isEmpty(enterPosition)) {
            resultReported = true;
            reportResult(enterPosition, "success");
        }

    }

    public void reportFailure() {
        if (!TextUtils.isEmpty(enterPosition)) {
            resultReported = true;
            reportResult(enterPosition, "fail");
        }

    }

    /**
     * The fragment reads key_appkey and enter_feedback_position from these arguments in its
     * onActivityCreated; replace swaps out whatever already sits in fragment_container.
     */
    private void setupFeedbackFragment() {
        Bundle args = new Bundle();
        args.putString("key_appkey", this.appKey);
        args.putString("enter_feedback_position", enterPosition);
        feedbackFragment = new MyFeedbackFragment();
        feedbackFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, feedbackFragment).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the watcher and tracker and dismisses the popup and dialog, then nulls them so
        // later null checks skip them.
        if (feedbackHelper != null) {
            feedbackHelper.release();
        }

        if (statsTracker != null) {
            statsTracker.release();
        }

        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Requested on every destroy, whatever the entry point, unlike FeedBackActivity, which
        // asks only for creator level 10 or creator_center.
        FeedbackService feedbackService = ServiceFactory.getService(FeedbackService.class);
        feedbackService.showServiceSatisfyDialog(269, "feedback");
        feedbackService.showServiceSatisfyDialog(270, "feedback");

    }

    public void dismissLoadingDialog() {
        // The keyboard is hidden using the dialog window's token, so a null window skips that
        // step; any Throwable from the whole sequence is swallowed.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                Window window = loadingDialog.getWindow();
                if (window != null) {

                    View currentFocus = window.getDecorView();
                    currentFocus.requestFocus();
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }

            }
        } catch (Throwable e) {
            //ensure not error
        }

    }

    @Override
    public void onBackPressed() {
        // Returning early when already finishing keeps a second press from sending another cancel
        // event or starting the launch intent again.
        if (isFinishing()) return;

        try {

            // If the FragmentFilter service accepts the fragment manager, back is treated as
            // handled and nothing else happens; an exception there is printed and back goes on as
            // usual.
            if (ServiceFactory.getService(FragmentFilter.class).accept(getSupportFragmentManager())) {
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A cancel event is sent only with a non-empty entry position and only when no success or
        // fail event has been sent.
        if (!TextUtils.isEmpty(this.enterPosition) && !this.resultReported) {
            reportResult(this.enterPosition, "cancel");
        }
        Intent intent = null;
        // When this activity is the root of its task, the launch intent for
        // GlobalState.launchTarget is built here and started right after finish().
        if (isTaskRoot()) {
            intent = AppIntentFactory.getLaunchIntent(this, GlobalState.launchTarget);

        }
        finish();
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        Intent intent = getIntent();
        if (intent != null) {
            appKey = intent.getStringExtra("key_appkey");
            extraBundle = ActivityHooks.getBundleExtra(intent, "key_extra_bundle");
            enterPosition = intent.getStringExtra("enter_feedback_position");
            if (enterPosition == null) {
                enterPosition = "";
            }
            questionId = intent.getStringExtra("question_id");

            // A missing group_id reads as 0, giving "0".
            groupId = String.valueOf(intent.getLongExtra("group_id", 0));

            reviewReason = intent.getStringExtra("review_reason_text");
            if (reviewReason == null) {
                reviewReason = "";
            }
        }
        // Built before setupViews, which hands it to the dialog.
        presenter = new StringLookup(this, enterPosition);

        setupViews();
        if (appKey == null) {
            appKey = "";
        }
        // No open event is sent for an empty entry position, which matches the checks on the
        // result events.
        if (!TextUtils.isEmpty(enterPosition)) {
            reportOpen(enterPosition);
        }
        // Set after setupViews, so the dialog created there receives the presenter before its
        // question id is set; the id is null when the extra is missing.
        presenter.setQuestionId(questionId);
        statsTracker = new StatsTracker();
        appCore = AppSettingsManager.getInstance();
    }

    private void setupViews() {
        loadingDialog = new FeedbackInputDialog(this, presenter, null, enterPosition);
        titleBar = findViewById(R.id.title_bar);
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        TextView titleTv = (TextView) findViewById(R.id.title);
        int creator_Level = BuzzSettings.INSTANCE.getCreatorLevel().getValue();
        // Only entry positions starting with creator_help_center get the creator titles, chosen by
        // creator level 10; every other entry uses R.string.il.
        if (enterPosition.startsWith("creator_help_center")) {
            if (creator_Level == 10) {
                titleTv.setText(getString(R.string.e));
            } else {
                titleTv.setText(getString(R.string.c));
            }
        } else {
            titleTv.setText(R.string.il);
        }
        commentInput = findViewById(R.id.feedback_comment_input);
        findViewById(R.id.feedback_comment_image_picker).setOnClickListener(this::onImagePickerClick);
        this.setupFeedbackFragment();
        View feedRootView = findViewById(R.id.feedback_root);
        // The guard keeps a repeated setupViews from creating a second watcher.
        if (feedbackHelper == null) {
            feedbackHelper = new SoftKeyboardWatcher(feedRootView);
            feedbackHelper.setListener(this);
        }
        View heloFeedack = findViewById(R.id.helo_feedback_layout);
        heloFeedack.setOnClickListener(this::onHelpClick);
        View strikeView = findViewById(R.id.strike);
        findViewById(R.id.publish_btn);
        // Of the three entry views, only the help row is left visible; the strike view and comment
        // input are hidden.
        strikeView.setVisibility(View.GONE);
        heloFeedack.setVisibility(View.VISIBLE);
        commentInput.setVisibility(View.GONE);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onImagePickerClick(View view) {
        presenter.pickImage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.qf;
    }

    @Override
    public void onKeyboardShown(final int bottomMargin) {
        if (feedbackFragment != null && feedbackFragment.isAdded()) {
            feedbackFragment.scrollToBottom(bottomMargin);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any new touch with a positive raw Y dismisses the dialog first. An
        // IndexOutOfBoundsException during dispatch is reported and the event counts as unhandled.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getRawY() > 0) {
            dismissLoadingDialog();
        }
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IndexOutOfBoundsException e) {
            ErrorReporter.report(e);
            return false;
        }
    }

    @Override
    public void onSlideStateChanged(int newState) {
        super.onSlideStateChanged(newState);
        // hide, unlike dismiss, keeps the dialog so it can be shown again after the slide.
        if (newState == 1 && loadingDialog.isShowing()) {
            loadingDialog.hide();
        }
    }

    /**
     * Only the strike and publish ids open the dialog; any other id does nothing.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.strike || id == R.id.publish_btn) {
            showLoadingDialog();
        }
    }

    private void onHelpClick(View view) {
        // Forwards the extras this screen received, with request code 0x2710 (10000), so the next
        // page gets the same context.
        com.bytedance.router.Router.build(this, "//buzz/feedback").withParam("key_appkey", appKey).withParam("key_extra_bundle", extraBundle)
                .withParam("enter_feedback_position", enterPosition).withParam("question_id", questionId).withParam("group_id", groupId)
                .withParam("review_reason_text", reviewReason).open(0x2710);
    }

    /**
     * helpType is "creator_help_center" for any entry position with that prefix and "" otherwise;
     * creatorType is looked up from the tier labels by the current creator level.
     */
    private void reportOpen(String enterPosition) {
        EventHelper.EnterWriteFeedbackPageEvent event = new EventHelper.EnterWriteFeedbackPageEvent();
        event.position = enterPosition;
        event.creatorType = BuzzProfileTierLabels.INSTANCE.getTierLabels().get(BuzzSettings.INSTANCE.getCreatorLevel().getValue());
        if (enterPosition.startsWith("creator_help_center")) {
            event.helpType = "creator_help_center";
        } else {
            event.helpType = "";
        }

        EventDispatcher.sendEventInContext(BaseApplication.getInst(), event);
    }

    /**
     * Builds the same position, creatorType and helpType as reportOpen, plus the result string
     * "success", "fail" or "cancel".
     */
    private void reportResult(String enterPosition, String result) {
        EventHelper.FeedbackPostResultEvent event = new EventHelper.FeedbackPostResultEvent();
        event.position = enterPosition;
        event.result = result;
        event.creatorType = BuzzProfileTierLabels.INSTANCE.getTierLabels().get(BuzzSettings.INSTANCE.getCreatorLevel().getValue());
        if (enterPosition.startsWith("creator_help_center")) {
            event.helpType = "creator_help_center";
        } else {
            event.helpType = "";
        }


        EventDispatcher.sendEventInContext(BaseApplication.getInst(), event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10001 reloads the list and reports success. Any other result is passed to
        // ImagePickerHelper, and a null Uri from it is ignored.
        if (resultCode == 10001) {
            refreshFragment();
            reportSuccess();
        } else {
            Uri uri = ImagePickerHelper.getInstance().parseResult(requestCode, resultCode, data);
            if (uri != null) {
                presenter.onImagePicked(uri);
            }
        }

    }

    @Override
    public void onStop() {
        // As in FeedBackActivity, stop goes to a dispatcher; callSuperOnStop is the public path to
        // the superclass onStop.
        ActivityHooks.dispatchStop(this);
    }

    public void callSuperOnStop(){
        super.onStop();
    }

    @Override
    public void onImageChanged(DetailActionCallback host, DetailActionParams params) {


    }

    @Override
    public void onDismiss() {


    }
}
