/*
 * Hosts one browser fragment in a slide-back activity. initFromIntent reads the launch extras,
 * sets up the title bar, back buttons and more-button, and finishes at once on an invalid URL.
 * Otherwise it packs the options into an arguments bundle and adds the fragment, keeping only a
 * weak reference to it. Back presses step through the WebView's history before leaving, while the
 * title-bar close buttons leave directly. The more-button menu can open the page in an outside
 * browser, share and copy its link, or reload it. The analytics event objects are built lazily and
 * reused, and finish relaunches the app when this activity is the task root.
 */
package com.ss.android.application.app.browser;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.analytics.AppEventDefs;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.application.article.detail.DetailEventProvider;
import com.ss.android.application.article.share.common.ShareLauncher;
import com.ss.android.application.article.share.common.ShareResultListener;
import com.ss.android.framework.page.slideback.AbsSlideBackActivity;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent2;
import com.ss.android.framework.statistic.StatisticParamsBuilder;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.util.DimenUtils;
import com.ss.android.utils.app.AppIntentFactory;
import com.ss.android.utils.clipboard.ClipboardUtils;
import com.ss.android.utils.context.ContextDrawableUtils;
import com.ss.android.utils.kit.string.StringUtils;

import java.lang.ref.WeakReference;

import id.co.quavinia.R;

public class BrowserActivity extends AbsSlideBackActivity implements BrowserFragment.BrowserStateListener, DetailEventProvider {
    public AppSettingsManager appCore;
    public String extJson;
    public SSImageView moreButton;
    public AppEventDefs.BrowserPageEvent pageLoadEvent;
    public AppEventDefs.BrowserViewEvent pageEvent;
    /**
     * Weak so the activity does not keep the fragment alive; every reader must handle a null or
     * cleared reference.
     */
    public WeakReference<BrowserFragment> fragmentRef;
    public String title = "";
    /**
     * When false, back presses close the activity even if the WebView has history; set from the
     * "prevent_back_event" extra.
     */
    public boolean preventBackEvent = true;
    public View closeAllWebpageView;
    public View.OnClickListener navClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Maps the clicked view to one of two exits. back_primary and back_transparent go
            // through onBackPressed, which may step back in web history. titlebar_back and
            // close_all_webpage call finishBackPressed, which skips history. Any other id is
            // ignored.
            int id = view.getId();
            boolean goBack;
            try {
                if (id == R.id.top_more_title) {
                    PopupMenu popupMenu = new PopupMenu(BrowserActivity.this, BrowserActivity.this.moreButton);
                    // more-options menu
                    popupMenu.inflate(R.menu.browser_more);
                    popupMenu.setOnMenuItemClickListener(BrowserActivity.this.menuItemListener);
                    popupMenu.show();
                    return;
                }
                if (id == R.id.back_primary || id == R.id.back_transparent) {
                    goBack = true;
                } else if (id == R.id.titlebar_back || id == R.id.close_all_webpage) {
                    goBack = false;
                } else {
                    return;
                }
            } catch (Throwable ignored) {
                return;
            }
            if (goBack) {
                BrowserActivity.this.onBackPressed();
            } else {
                BrowserActivity.this.finishBackPressed();
            }
        }
    };
    public PopupMenu.OnMenuItemClickListener menuItemListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Returns true even without a page, so the click still counts as handled.
            WebView currentWebView = BrowserActivity.this.getCurrentWebView();
            if (currentWebView == null) {
                return true;
            }
            int itemId = menuItem.getItemId();
            String url = currentWebView.getUrl();
            if (itemId == R.id.openwithbrowser) {
                BrowserActivity.this.openInBrowser(url);
            } else if (itemId == R.id.copylink) {
                // "Copy link" goes through the share launcher, which copies the link once its
                // callback fires.
                BrowserActivity.this.shareUrl(url);
            } else if (itemId == R.id.refresh) {
                BrowserActivity.this.reloadFragment();
            }
            return true;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public void onBackStateChanged(boolean canGoBack) {
    }

    /**
     * Factory hook called by initFromIntent; subclasses can return another fragment type.
     */
    public BrowserFragment createBrowserFragment() {
        return new ArticleBrowserFragment();
    }

    public void showBottomBar() {
        // The bar is null-checked before use; if the layout has none, these calls do nothing.
        View view = this.navigationBar;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideBottomBar() {
        View view = this.navigationBar;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishBackPressed() {
        // Calls the superclass directly, bypassing this class's onBackPressed and its WebView
        // history step.
        super.onBackPressed();
    }

    private void reloadFragment() {
        BrowserFragment browserFragment = null;
        WeakReference<BrowserFragment> weakReference = this.fragmentRef;
        if (weakReference != null) {
            browserFragment = weakReference.get();
        }
        // Reloads only a fragment that is still referenced and reports itself active.
        if (browserFragment != null && browserFragment.isActive()) {
            browserFragment.refresh();
        }
    }

    public WebView getCurrentWebView() {
        BrowserFragment browserFragment = null;
        WeakReference<BrowserFragment> weakReference = this.fragmentRef;
        if (weakReference != null) {
            browserFragment = weakReference.get();
        }
        // An inactive fragment counts as no page, so menu actions and back navigation fall
        // through.
        if (browserFragment == null || !browserFragment.isActive()) {
            return null;
        }
        return browserFragment.webView;
    }

    @Override
    public void onBackPressed() {
        WebView currentWebView = getCurrentWebView();
        // Three cases fall through to closing: no active WebView, no history, or preventBackEvent
        // false. For example, a page with history and prevent_back_event=false closes instead of
        // going back.
        if (currentWebView == null || !currentWebView.canGoBack() || !this.preventBackEvent) {
            super.onBackPressed();
        } else {
            currentWebView.goBack();
        }
    }

    /**
     * Unlike getCurrentWebView, this ignores isActive and returns the WebView whenever the
     * fragment is still referenced.
     */
    public WebView peekWebView() {
        BrowserFragment browserFragment;
        WeakReference<BrowserFragment> weakReference = this.fragmentRef;
        if (weakReference != null) {
            browserFragment = weakReference.get();
        } else {
            browserFragment = null;
        }
        if (browserFragment == null) {
            return null;
        }
        return browserFragment.webView;
    }

    @Override
    public AsyncEvent2 getPageLoadEvent() {
        if (this.pageLoadEvent == null) {
            this.pageLoadEvent = new AppEventDefs.BrowserPageEvent();
            // extJson is captured only at creation, so a later change to extJson does not reach an
            // event already built.
            this.pageLoadEvent.setExtJson(this.extJson);
        }
        return this.pageLoadEvent;
    }

    @Override
    public void finish() {
        // -1 is Activity.RESULT_OK, sent with an empty intent.
        setResult(-1, new Intent());
        super.finish();
        Intent intent = null;
        // Only the last activity in its task relaunches the app's entry screen, so closing the
        // browser does not leave an empty task.
        if (isTaskRoot()) {
            intent = AppIntentFactory.getLaunchIntent(this, GlobalState.launchTarget);
        }
        if (intent != null) {
            intent.putExtra("quick_launch", true);
            StatisticParamsBuilder.fillIntent(intent, this);
            startActivity(intent);
        }
    }

    @Override
    public void initFromIntent() {
        String url;
        boolean useWebViewTitle;
        boolean noHwAcceleration;
        String webViewTrackKey;
        boolean hideMoreButton;
        boolean hideNavigationBar;
        boolean showWhiteBackButton;
        String backButtonColor;
        boolean allowsCustomFragment;
        boolean overrideAcceptLanguage;
        boolean needCommonParams;
        String referer;
        String pageName;
        this.moreButton = (SSImageView) findViewById(R.id.top_more_title);
        this.appCore = AppSettingsManager.getInstance();
        Intent intent = getIntent();
        if (intent != null) {
            // With "use_param" set, only the "url" extra is used. Otherwise the intent's data URI
            // wins, and the "url" extra is a fallback.
            if (intent.getBooleanExtra("use_param", false)) {
                url = intent.getStringExtra("url");
            } else {
                url = intent.getDataString();
                if (url == null) {
                    url = intent.getStringExtra("url");
                }
            }
            referer = intent.getStringExtra("referer");
            useWebViewTitle = intent.getBooleanExtra("bundle_user_webview_title", false);
            noHwAcceleration = intent.getBooleanExtra("bundle_no_hw_acceleration", false);
            webViewTrackKey = intent.getStringExtra("webview_track_key");
            hideMoreButton = intent.getBooleanExtra("hide_more_button", false);
            hideNavigationBar = intent.getBooleanExtra("hide_navigation_bar", false);
            showWhiteBackButton = intent.getBooleanExtra("show_white_back_btn", false);
            backButtonColor = intent.getStringExtra("show_back_btn_color");
            allowsCustomFragment = intent.getBooleanExtra("allows_custom_fragment", false);
            overrideAcceptLanguage = intent.getBooleanExtra("override_accrpt_language", false);
            needCommonParams = intent.getBooleanExtra("need_common_params", false);
            this.extJson = intent.getStringExtra("ext_json");
            intent.getStringExtra("status_bar_color");
            pageName = intent.getStringExtra("page_name");
            this.preventBackEvent = intent.getBooleanExtra("prevent_back_event", true);
        } else {
            // Without an intent every option takes its default. The URL is null, so the validity
            // check below finishes the activity.
            noHwAcceleration = false;
            backButtonColor = null;
            allowsCustomFragment = false;
            url = null;
            overrideAcceptLanguage = false;
            webViewTrackKey = null;
            useWebViewTitle = false;
            referer = null;
            hideMoreButton = false;
            hideNavigationBar = false;
            showWhiteBackButton = false;
            pageName = null;
            needCommonParams = false;
        }
        // The superclass setup runs after the extras are read and before the title and buttons are
        // configured.
        super.initFromIntent();
        String titleExtra = intent != null ? intent.getStringExtra("title") : null;
        this.title = StringUtils.isEmpty(titleExtra) ? "" : titleExtra;
        this.titleView.setText(this.title);
        if (hideMoreButton) {
            // INVISIBLE keeps the button's space in the title bar.
            DimenUtils.setViewVisibility(this.moreButton, View.INVISIBLE);
        }
        if (hideNavigationBar) {
            hideBottomBar();
        }
        this.moreButton.setOnClickListener(this.navClickListener);
        // An invalid URL finishes the activity before the fragment is added and before the back
        // and close buttons get listeners.
        if (!AppIntentFactory.isValidUrl(url)) {
            finish();
            return;
        }
        ImageView imageView = (ImageView) findViewById(R.id.back_transparent);
        // The white button wins over a colour. Otherwise "show_back_btn_color" is a hex colour
        // without '#', e.g. "FF0000" becomes "#FF0000". In both cases the transparent-area back
        // icon replaces the regular back button.
        if (showWhiteBackButton) {
            imageView.setImageResource(R.drawable.ic_back_white);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(this.navClickListener);
            this.backButton.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(backButtonColor)) {
            imageView.setImageDrawable(ContextDrawableUtils.getTintedDrawable(getActivityContext(), R.drawable.ic_back_tinted, "#" + backButtonColor));
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(this.navClickListener);
            this.backButton.setVisibility(View.GONE);
        }
        // Required options are always written. Optional strings and the hardware flag go in only
        // when set, so the fragment sees them absent otherwise.
        Bundle bundle = new Bundle();
        bundle.putString("bundle_url", url);
        bundle.putBoolean("bundle_user_webview_title", useWebViewTitle);
        bundle.putBoolean("allows_custom_fragment", allowsCustomFragment);
        bundle.putBoolean("override_accrpt_language", overrideAcceptLanguage);
        if (!StringUtils.isEmpty(webViewTrackKey)) {
            bundle.putString("webview_track_key", webViewTrackKey);
        }
        if (!StringUtils.isEmpty(referer)) {
            bundle.putString("referer", referer);
        }
        if (noHwAcceleration) {
            bundle.putBoolean("bundle_no_hw_acceleration", noHwAcceleration);
        }
        // Copied only when present, so the fragment can tell a missing no-cache option from an
        // explicit false.
        if (intent != null && intent.hasExtra("bundle_load_no_cache")) {
            bundle.putBoolean("bundle_load_no_cache", intent.getBooleanExtra("bundle_load_no_cache", false));
        }
        if (!StringUtils.isEmpty(pageName)) {
            bundle.putString("page_name", pageName);
        }
        bundle.putBoolean("use_universal_params", getIntent().getBooleanExtra("use_universal_params", false));
        bundle.putBoolean("need_common_params", needCommonParams);
        if (getIntent().hasExtra("root_media_id")) {
            bundle.putString("root_media_id", getIntent().getStringExtra("root_media_id"));
        }
        BrowserFragment browserFragment = createBrowserFragment();
        // The fragment manager holds the strong reference once the transaction commits.
        this.fragmentRef = new WeakReference<>(browserFragment);
        browserFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.browser_fragment, browserFragment, "brow_fr");
        // Commits even if the activity's state was already saved; the added fragment may then be
        // lost on restore.
        transaction.commitAllowingStateLoss();
        this.backButton.setOnClickListener(this.navClickListener);
        this.closeAllWebpageView = findViewById(R.id.close_all_webpage);
        this.closeAllWebpageView.setOnClickListener(this.navClickListener);
    }

    public void showToast(int resId) {
        DimenUtils.showToast(this, resId);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both read the launch intent directly, right after the superclass has created the
        // activity.
        setupStatusBar();
        applyOrientationFromIntent();
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageVisible();
    }

    /**
     * Called each time the page comes to the front; pages that tell their web content override
     * it.
     */
    public void onPageVisible() {
    }

    /**
     * Colours the status bar as the launching link asks ("status_bar_color", a colour without
     * '#'); without it the window keeps its own colour.
     */
    public void setupStatusBar() {
        String color = getIntent() != null ? getIntent().getStringExtra("status_bar_color") : null;
        if (StringUtils.isEmpty(color)) {
            return;
        }
        try {
            // Color.parseColor throws IllegalArgumentException for a malformed value; the window
            // colour then stays as it was.
            getWindow().setStatusBarColor(Color.parseColor("#" + color));
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void applyOrientationFromIntent() {
        if (getIntent() != null && getIntent().getBooleanExtra("bundle_only_portrait", false)) {
            // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
            setRequestedOrientation(1);
        }
    }

    private void copyToClipboard(String text) {
        ClipboardUtils.copyText(this, "", text);
        showToast(R.string.link_copied);
    }

    private void copyOnUiThread(final String text) {
        // The clipboard write and toast run on the main thread. Share callbacks on other threads
        // are posted to the main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            copyToClipboard(text);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BrowserActivity.this.copyToClipboard(text);
                }
            });
        }
    }

    private void shareUrl(final String url) {
        // Null or empty URLs are ignored, and any failure starting the share is swallowed without
        // feedback.
        if (!StringUtils.isEmpty(url)) {
            try {
                ServiceFactory.getService(ShareLauncher.class).launch(this, url, new ShareResultListener() {
                    @Override
                    public void onComplete() {
                        // On completion the original page URL is copied.
                        BrowserActivity.this.copyOnUiThread(url);
                    }

                    @Override
                    public void onShortUrl(String shortUrl) {
                        // The short link passed to the callback is copied, not the original URL.
                        BrowserActivity.this.copyOnUiThread(shortUrl);
                    }
                }, false);
            } catch (Exception ignored) {
            }
        }
    }

    private void openInBrowser(String url) {
        if (!StringUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                // A plain VIEW intent lets the system choose an app. A failure such as no matching
                // app is logged, and the user sees nothing.
                intent.setAction("android.intent.action.VIEW");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public AsyncEvent2 getBrowserEvent(boolean flag) {
        // The flag is not used; one event object named "Browser" is created lazily and reused.
        if (this.pageEvent == null) {
            this.pageEvent = new AppEventDefs.BrowserViewEvent();
            this.pageEvent.mView = "Browser";
        }
        return this.pageEvent;
    }
}
