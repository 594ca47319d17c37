/*
 * Hosts a web fragment that shows the feedback page, and decides where the back key goes: to the
 * page's script, to the web view's history, or to closing the screen. initViews gets the fragment
 * from WebNavigator and reads the entry position and an optional bundle_url from the launching
 * intent. It adds NetClient common params to the chosen URL and passes it in the fragment's
 * arguments. The WebViewHost callbacks store flags that onBackPressed and dispatchTouchEvent read
 * later. The top-right icon forwards a copy of this intent to MyFeedbackActivity. On destroy,
 * FeedbackService is asked for two satisfaction dialogs for creator level 10 or the creator_center
 * entry.
 */
package com.ss.android.application.app.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClient;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.sdk.bridge.js.spec.JsEventHelper;
import com.ss.android.buzz.BuzzWebController;
import com.ss.android.buzz.BuzzSettings;
import com.ss.android.buzz.WebNavigator;
import com.ss.android.buzz.WebViewHost;
import com.ss.android.framework.page.slideback.AbsSlideBackActivity;
import com.ss.android.uilib.util.DimenUtils;

import id.co.quavinia.R;

public class FeedBackActivity extends AbsSlideBackActivity implements WebViewHost {

    /**
     * Set in initViews; getWebView and onBackPressed cast it to BuzzWebController, so both rely on
     * initViews having run first.
     */
    public Fragment contentFragment;
    /**
     * Starts as "" and a missing extra is also mapped to "", so the equals calls in initViews,
     * buildFeedbackUrl and onDestroy never see null.
     */
    public String enterPosition = "";
    public boolean hasNewFeedback;
    /**
     * Written by setScrollEnabled but applied to slide-back only on the next ACTION_DOWN, so a
     * change affects the next gesture, not the one in progress.
     */
    public boolean touchEnabled = true;

    public boolean webBackEnabled = false; //是否允许h5攔截返回按钮
    /**
     * Set true by onResumeView and not reset here; the back key goes to the page only when both
     * this and webBackEnabled are true.
     */
    public boolean backPressed = false;

    @Override
    public WebView getWebView() {
        return ((BuzzWebController) contentFragment).getWebView();
    }

    /**
     * The visibility callback is used here only to record whether the page wants to take over the
     * back key.
     */
    @Override
    public void setVisible(boolean enabled) {
        webBackEnabled = enabled;

    }

    @Override
    public void setScrollEnabled(boolean enable) {
        touchEnabled = enable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public void onResumeView() {
        backPressed = true;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The fragment must exist before its arguments are attached below and before getWebView or
        // onBackPressed run.
        contentFragment = ServiceFactory.getServiceOrNull(WebNavigator.class).createFragment(null, 2);

        Intent intent = getIntent();
        if (intent != null) {
            hasNewFeedback = intent.getBooleanExtra("has_new_feedback", false);
            enterPosition = intent.getStringExtra("enter_feedback_position");
            if (enterPosition == null) {
                enterPosition = "";
            }
        }

        Bundle args = new Bundle();
        // An explicit bundle_url from the launcher wins; otherwise the URL is built from the entry
        // position. In both cases NetClient appends its common params, and the result is stored
        // back under the same bundle_url key.
        String bundleUrl = getIntent().getStringExtra("bundle_url");
        String url = TextUtils.isEmpty(bundleUrl) ?
                ServiceFactory.getServiceOrNull(NetClient.class).addCommonParams(buildFeedbackUrl(enterPosition)) : ServiceFactory.getServiceOrNull(NetClient.class).addCommonParams(bundleUrl);
        args.putString("bundle_url", url);

        contentFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, contentFragment).commit();

        // Creator level 10 and the creator_center entry share one title and hide the top-right
        // icon.
        if (BuzzSettings.INSTANCE.getCreatorLevel().getValue().intValue() == 10 || enterPosition.equals("creator_center")) {
            setTitle(getResources().getString(R.string.d));
            DimenUtils.setVisibility(topMoreIcon, View.GONE);
        } else {
            setTitle(getResources().getString(R.string.il));
            setupTopRightIcon();
        }
        // The title-bar back button goes through onBackPressed, so it follows the same page,
        // history and finish rules as the system key.
        setupBackButton();
    }

    private void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setupTopRightIcon() {
        if (topMoreIcon != null) {
            topMoreIcon.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(this.getResources(), R.drawable.ac6, null));
            applyIconPadding();
            DimenUtils.setVisibility(topMoreIcon, View.VISIBLE);
            topMoreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry position written into the forwarded intent becomes
                    // "icon_top_right", with a null question id.
                    startFeedback("icon_top_right");
                }
            });
        }
    }


    private void applyIconPadding() {
        // The value dpToPx returns for 12 is truncated to an int and used on all four sides.
        int padding = (int) DimenUtils.dpToPx(this, 12);
        topMoreIcon.setPadding(padding, padding, padding, padding);
    }


    @Override
    public void onStop() {
        // Stop handling is passed to ContextHolder.dispatchStop instead of calling super here;
        // callSuperOnStop is the way back to the superclass onStop.
        ContextHolder.dispatchStop(this);
    }

    /**
     * Public entry to the superclass onStop, which the override above does not call itself.
     */
    public void callSuperOnStop(){
        super.onStop();
    }



    @Override
    public void onBackPressed() {
        // Order matters: if the page asked to intercept and the activity has resumed, only the
        // event is sent; otherwise the web view steps back through its history if it can;
        // otherwise the screen closes. Any exception, such as a failed cast, also closes the
        // screen.
        try {
            WebView wv = ((BuzzWebController) contentFragment).getWebView();
            if (webBackEnabled && backPressed) {
                // The activity stays open here, so whether the screen closes is left to the page's
                // handling of view.backWillTrigger.
                JsEventHelper.INSTANCE.sendEvent("view.backWillTrigger", null, wv);
            } else if (wv != null && wv.canGoBack()) {
                wv.goBack();
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }




    public void startFeedback(String position) {
        startMyFeedback(position, null);
    }


    /**
     * Appends creator_level and enter_from to the base URL; for example, level 3 and entry
     * "settings" turn base?x=1 into base?x=1&creator_level=3&enter_from=settings, with Uri.Builder
     * encoding the values.
     */
    private String buildFeedbackUrl(String enterFrom) {
        String feedbackBaseUrl;
        int creatorLevel = BuzzSettings.INSTANCE.getCreatorLevel().getValue();
        if (creatorLevel == 10 || enterFrom.equals("creator_center")) {
            feedbackBaseUrl = ServiceFactory.getService(FeedbackService.class).getFeedbackAboutUrl();
        } else {
            feedbackBaseUrl = ServiceFactory.getService(FeedbackService.class).getFeedbackAboutUrl();
        }
        Uri.Builder uriBuilder = Uri.parse(feedbackBaseUrl).buildUpon();
        uriBuilder.appendQueryParameter("creator_level", String.valueOf(creatorLevel));
        uriBuilder.appendQueryParameter("enter_from", enterFrom);

        return uriBuilder.toString();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a new gesture's first event updates slide-back, so the setting never changes
        // partway through a drag.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            setSlidingEnabled(touchEnabled);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Writes into a copy of this activity's own intent, so its other extras, such as bundle_url,
     * go to MyFeedbackActivity too.
     */
    public void startMyFeedback(String enterPosition, String questionId) {
        Intent intent = new Intent(getIntent());
        intent.putExtra("enter_feedback_position", enterPosition);
        intent.putExtra("question_id", questionId);
        // setClass replaces the component of the copied intent, so the copy targets
        // MyFeedbackActivity even though it started as this activity's intent.
        intent.setClass(this, MyFeedbackActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        int creator_Level = BuzzSettings.INSTANCE.getCreatorLevel().getValue();
        // Uses the same test as the title choice in initViews; MyFeedbackActivity makes the same
        // two calls with "feedback" as the second argument.
        if (creator_Level == 10 || enterPosition.equals("creator_center")) {
            FeedbackService feedbackService = ServiceFactory.getService(FeedbackService.class);
            feedbackService.showServiceSatisfyDialog(269, "vip_service");
            feedbackService.showServiceSatisfyDialog(270, "vip_service");
        }
    }
}
