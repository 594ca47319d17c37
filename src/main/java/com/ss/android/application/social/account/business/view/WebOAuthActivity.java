/*
 * Hosts the web OAuth page. The intent's data URL and a WebView are handed to
 * SocialAccountManager, which also receives the pause and detach calls from the lifecycle.
 * ProgressChromeClient drives a progress bar that fades in while the page loads and fades out 500
 * ms after it finishes or fails. OAuthWebViewClient routes each navigation through
 * interceptCallback. When a snssdk-scheme redirect appears, it returns that URL with RESULT_OK,
 * first binding the recommended platform if it is unbound and the checkbox is ticked.
 */
package com.ss.android.application.social.account.business.view;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.platform.godzilla.webview.WebViewCrashGuard;
import com.ss.android.application.social.account.manager.SocialAccountManager;
import com.ss.android.coremodel.CorePlatformModel;
import com.ss.android.utils.kit.string.StringUtils;

import id.co.quavinia.R;

public class WebOAuthActivity extends BaseAccountActivity {

    public WebView webView;
    public ProgressBar progressBar;

    /**
     * The platform whose id matches the URL's platform query parameter; it stays null if the
     * parameter is missing or unknown.
     */
    public CorePlatformModel recommendPlatform = null;
    public TextView recommendAuthText;
    public boolean recommendEnabled = false;
    public View bottomBar;
    public CheckBox agreeCheckBox;

    public Handler handler;
    /**
     * Created in initViews; until then scheduleHideProgress does nothing.
     */
    public Runnable hideProgressTask;

    @Override
    public int getLayoutId() {
        return R.layout.a1u;
    }

    @Override
    public void onDestroy() {
        // The WebView is detached before super.onDestroy runs.
        SocialAccountManager.getInstance().detachWebView(webView);

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        SocialAccountManager.getInstance().pauseWebView(this, webView);
    }

    @Override
    public void onStop() {
        // super.onStop is reached through WebOAuthActivityHelper calling stopWebActivity, so that
        // chain must keep calling it.
        WebOAuthActivityHelper.stopAndRedraw(this);
    }
    public void stopWebActivity(){
        super.onStop();

    }

    public void hideProgress() {
        // A bar that is already hidden is left alone, so the fade-out does not replay.
        if (progressBar.getVisibility() != View.VISIBLE) {
            return;
        }
        Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        progressBar.startAnimation(anim);
        progressBar.setVisibility(View.GONE);
    }

    public void scheduleHideProgress() {
        // Any pending hide is replaced, so only the latest request fires, 500 ms later.
        if (hideProgressTask != null) {
            handler.removeCallbacks(hideProgressTask);
            handler.postDelayed(hideProgressTask, 500);
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        handler = new Handler();
        hideProgressTask = new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        };

        final String url = getIntent().getDataString();
        // Only URLs starting with "http" (which also covers https) are loaded; anything else, or
        // no data, closes the screen.
        if (url == null || !url.startsWith("http")) {
            finish();
            return;
        }

        // The default title stays if the platform parameter is missing, unknown or fails to parse.
        titleText.setText(R.string.ah3);
        String platformId = null;
        try {
            Uri uri = Uri.parse(url);
            platformId = uri.getQueryParameter("platform");
            if (platformId != null) {
                CorePlatformModel platform = CorePlatformModel.fromPlatformId(platformId);
                if (platform != null) {
                    titleText.setText(platform.displayName);
                }
            }
        } catch (Exception e) {
            // ignored
        }

        if (platformId != null) {
            // The recommended platform is matched by exact platformId; the first match wins.
            for(CorePlatformModel platformModel : SocialAccountManager.getInstance().getPlatforms()) {
                if(platformModel.platformId.equals(platformId)) {
                    recommendPlatform = platformModel;
                    break;
                }
            }
        }
        recommendAuthText = (TextView) findViewById(R.id.ss_recommend_auth);
        recommendEnabled = getResources().getBoolean(R.bool.e);
        bottomBar = findViewById(R.id.ss_bottom_bar);
        agreeCheckBox = (CheckBox) findViewById(R.id.ss_checkbox);
        // The bottom bar appears only when the resource flag is on and the recommended platform
        // exists and is unbound; its checkbox starts ticked.
        if (recommendEnabled && recommendPlatform != null && !recommendPlatform.isBound) {
            bottomBar.setVisibility(View.VISIBLE);
            recommendAuthText.setText(R.string.ahp);
            agreeCheckBox.setChecked(true);
        }

        progressBar = (ProgressBar) findViewById(R.id.ss_htmlprogessbar);

        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
        } catch (Exception e) {

        }
        webView = (WebView) findViewById(R.id.ss_webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled and multiple windows are disabled for the OAuth page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setBuiltInZoomControls(true);
        // The client is wrapped by WebViewCrashGuard before it is installed.
        webView.setWebViewClient(WebViewCrashGuard.wrap(new OAuthWebViewClient()));
        webView.setWebChromeClient(new ProgressChromeClient());

        // Nothing in this class calls loadUrl; the URL reaches the WebView only through
        // SocialAccountManager.attachWebView.
        SocialAccountManager.getInstance().attachWebView(url, webView);
    }

    /**
     * This updates the progress and cancels any pending hide, so a page that is still loading
     * keeps the bar. Example: progress 40 shows the bar; progress 100 then schedules its fade-out
     * 500 ms later.
     */
    public void applyEnterTransition(int progress) {
        progressBar.setProgress(progress);
        handler.removeCallbacks(hideProgressTask);
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        progressBar.startAnimation(anim);
        progressBar.setVisibility(View.VISIBLE);
    }

    public boolean interceptCallback(String url) {
        // Only snssdk-scheme URLs end the flow; the full URL is returned unchanged as the callback
        // extra.
        if (url.startsWith("snssdk")) {
            if (recommendEnabled) {
                try {
                    Uri uri = Uri.parse(url);
                    String sessionKey = uri.getQueryParameter("session_key");
                    // Binding needs a non-empty session_key, an unbound recommended platform and a
                    // ticked checkbox; any parsing error skips binding but still returns the
                    // result.
                    if (!StringUtils.isEmpty(sessionKey)
                            && recommendPlatform != null && !recommendPlatform.isBound
                            && agreeCheckBox.isChecked()) {
                        SocialAccountManager.getInstance().bindPlatform(this, recommendPlatform);
                    }
                } catch (Exception e) {
                    // ignored
                }
            }
            Intent intent = new Intent();
            intent.putExtra("callback", url);
            // The platform extra is added only when a recommended platform was found.
            if (recommendPlatform != null) {
                intent.putExtra("platform", recommendPlatform.platformId);
            }
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else {
            // Returning false lets the WebView load every other URL itself.
            return false;
        }
    }

    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            applyEnterTransition(newProgress);

            // Progress values of 100 and above start the delayed hide.
            if (newProgress >= 100) {
                scheduleHideProgress();
            }
        }

    }

    public class OAuthWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return interceptCallback(url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Every SSL error cancels the load.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // A load error hides the bar after the usual delay, even if 100% was never reached.
            scheduleHideProgress();
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Recovery from a crashed render process is left to WebViewCrashGuard.
            return WebViewCrashGuard.handleRenderProcessGone(view, detail);
        }
    }

}
