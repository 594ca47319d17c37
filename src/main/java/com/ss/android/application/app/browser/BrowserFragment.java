/*
 * Hosts a web page inside a fragment and wires the page's events back into the fragment.
 * onCreateView chooses between creating a web view through ByteWebSettings and inflating one from
 * a stub. onActivityCreated then reads the launch arguments, configures the view, installs the two
 * inner clients, decorates the URL and loads it; it dereferences webView, errorLayout and
 * statusView, so it must run after onCreateView. The inner clients update shared state
 * (pageFinished, progressActive, the error layout, the fullscreen frame) and send load, error and
 * timing events through EventDispatcher. A FragmentMessageHandler posts the delayed progress-bar
 * hide and, after onPause, the blocking of network loads, which onResume undoes.
 */
package com.ss.android.application.app.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.bytewebview.manager.ByteWebSettings;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClient;
import com.bytedance.i18n.business.requestpreloader.api.WebPreloadRepository;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.platform.godzilla.webview.GodzillaClients;
import com.bytedance.sdk.bridge.js.JsBridgeRegistry;
import com.bytedance.sdk.bridge.js.spec.JsEventHelper;
import com.bytedance.sdk.bridge.js.webview.JsBridgeWebView;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.application.app.core.UrlLoader;
import com.ss.android.application.app.feedback.FeedbackService;
import com.ss.android.application.app.permission.AppPermissions;
import com.ss.android.application.article.detail.ArticleDetailStatusView;
import com.ss.android.application.article.detail.DetailStatusView;
import com.ss.android.application.article.largeimage.LargeImageCallback;
import com.ss.android.buzz.BuzzSettings;
import com.ss.android.buzz.BuzzWebController;
import com.ss.android.buzz.StringCallback;
import com.ss.android.buzz.event.BuzzEvents;
import com.ss.android.buzz.webmonitor.LandingPageLoadEvent;
import com.ss.android.buzz.webmonitor.WebMonitorReporter;
import com.ss.android.detailaction.DetailActionCallback;
import com.ss.android.detailaction.DetailActionParams;
import com.ss.android.framework.handler.FragmentMessageHandler;
import com.ss.android.framework.handler.LifecycleHelper;
import com.ss.android.framework.hybird.ByteWebViewSwitch;
import com.ss.android.framework.hybird.HybridChromeClient;
import com.ss.android.framework.hybird.SSWebView;
import com.ss.android.framework.hybird.WebViewBuilder;
import com.ss.android.framework.hybird.WebViewLifecycleHelper;
import com.ss.android.framework.hybird.bridge.JsBridgeUtils;
import com.ss.android.framework.page.ArticleAbsFragment;
import com.ss.android.framework.page.BaseActivity;
import com.ss.android.framework.permission.PermissionCallback;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.uilib.base.FullscreenVideoFrame;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.utils.kit.DebugUtils;
import com.ss.android.utils.kit.string.StringUtils;
import com.ss.android.utils.view.StatusBarUtils;
import com.ss.android.utils.view.WebViewTimers;

import java.net.URL;
import java.util.List;

import id.co.quavinia.R;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowserFragment extends ArticleAbsFragment implements LargeImageCallback, BuzzWebController, FragmentMessageHandler.Callback {
  /**
   * Message code that handleMessage treats as "pause delay elapsed". onPause sends it and onResume
   * removes it.
   */
  private static final int MSG_WEBVIEW_PAUSE_DELAY = 10011;

  public String pageName;
  /**
   * Launch URL taken from "bundle_url" before any common params or fragment are appended. Reports
   * and onDestroy read this value, not currentUrl; the empty default keeps url.contains in
   * onDestroy from failing when no arguments were given.
   */
  public String url = "";
  public boolean progressVisible = true;
  public SSWebView webView;
  public SSImageView customImageView;
  public ProgressBar progressBar;
  public Context activityContext;
  public boolean useWebViewTitle = false;
  public boolean overrideAcceptLanguage = false;
  public boolean needCommonParams = false;
  public LifecycleHelper lifecycleHelper;

  public LinearLayout errorLayout;
  public ArticleDetailStatusView statusView;

  public BrowserChromeClient chromeClient;
  public AppSettingsManager webViewHelper;

  public boolean allowsCustomFragment = false;

  /**
   * URL actually loaded after decoration. onRetry reloads it, and onPageFinished compares against
   * it to decide whether to clear history.
   */
  public String currentUrl;
  /**
   * True from the first progress callback until onPageLoadDone runs; onPageStart uses it to choose
   * between stopping and reloading.
   */
  public boolean progressActive = false;
  /**
   * Non-null only while a fullscreen custom view from the page is attached to customViewFrame.
   */
  public View customView;
  public WebChromeClient.CustomViewCallback customViewCallback;
  public FullscreenVideoFrame customViewFrame;
  public boolean allowCustomView = true;


  public boolean enableAppCache = false;
  public boolean unusedFlag = false;
  public RelativeLayout customProgressParent;

  /**
   * Created in onActivityCreated; while it is null, scheduleProgressHide does nothing.
   */
  public Runnable progressHideTask;
  public Handler handler;
  public boolean unusedState = false;
  /**
   * Makes reportPageStats fire only for the first finished page of this fragment, even when later
   * navigations finish too.
   */
  public boolean pageReported = false;
  /**
   * Set in onActivityCreated; baseline for both the landing-page load duration and the leave-page
   * duration.
   */
  public Long fragmentStartTime = 0L;

  public boolean pageFinished = false;
  /**
   * "NormalWebView" or "ByteWebView", depending on which creation path produced the view; passed
   * to WebMonitorReporter and LandingPageLoadEvent.
   */
  public String webViewKind = "";
  /**
   * Read from the arguments and possibly overwritten by createByteWebView; inflateWebView picks
   * its layout from it.
   */
  public String webViewType = "ByteWebView_SSWebView";
  public ViewStub webViewStub;
  public boolean uploadEventsEnabled = false;
  public String webViewScenes = "";
  /**
   * Reset on every onPageStarted, so reportPageDuration measures only the latest navigation.
   */
  public Long pageStartTime = 0L;
  /**
   * Milliseconds spent creating the web view in onCreateView, whichever path was taken.
   */
  public Long viewCreateCost = 0L;

  /**
   * Set to true each time a page finishes; nothing here sets it back to false.
   */
  public MutableLiveData<Boolean> pageFinishedData = new MutableLiveData<>();

  /**
   * Two instances are made in onActivityCreated: one is wrapped and installed as the web view
   * client, the other is handed to JsBridgeRegistry.
   */
  public class BrowserWebViewClient extends BaseWebViewClient {

    public BrowserWebViewClient(Activity activity) {
      super(activity);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      pageFinished = true;
      // Lets the host activity track whether the web view has back history after every finished
      // page.
      if (this.getHost() instanceof BrowserStateListener) {
        ((BrowserStateListener) this.getHost()).onBackStateChanged(view.canGoBack());
      }
      // When the finished page is the decorated start URL, history is cleared on a later pass of
      // the view's queue, so that page becomes the oldest entry.
      if (url.equals(currentUrl)) {
        clearHistoryDelayed(0);
      }

      if (!pageReported) {
        reportPageStats();
        pageReported = true;
      }

      reportPageDuration();
      // LiveData.setValue must run on the main thread; WebViewClient callbacks are delivered
      // there.
      pageFinishedData.setValue(true);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      if(view instanceof JsBridgeWebView) {
        ((JsBridgeWebView) view).setPageStartUrl(url);
      }
      super.onPageStarted(view, url, favicon);
      // Marks loading as in progress and restarts the per-page timer that reportPageDuration
      // reads.
      pageFinished = false;
      pageStartTime = System.currentTimeMillis();
      DebugUtils.isDebugMode();
      reportPageStart();
      WebMonitorReporter.helper.onPageStart(view);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
      super.onReceivedHttpError(view, request, errorResponse);

      // Defaults of "", -1 and "" keep the event sendable when the request or response is missing.
      String url = "";
      if (request != null && request.getUrl() != null) {
        url = request.getUrl().toString();
      }
      int statusCode = -1;
      String statusMsg = "";
      if (errorResponse != null) {
        statusCode = errorResponse.getStatusCode();
        statusMsg = errorResponse.getReasonPhrase();
      }
      EventDispatcher.sendEvent(
          new BuzzEvents.RdWebviewLoadError(
              "http_error",
              url,
              statusCode,
              statusMsg,
              webViewScenes
          )
      );
    }

    /**
     * Hides the progress bar after the usual delay, replaces the failed content with about:blank
     * and shows the error layout over it; statusViewCallback.onRetry later reloads currentUrl.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      scheduleProgressHide();

      if (webView != null) {
        webView.loadUrl("about:blank");
      }
      errorLayout.setVisibility(View.VISIBLE);
      statusView.showError();

      EventDispatcher.sendEvent(
          new BuzzEvents.RdWebviewLoadError(
              "error",
              failingUrl,
              errorCode,
              description,
              webViewScenes
          )
      );
    }
  }

  public class BrowserChromeClient extends HybridChromeClient {

    public BrowserChromeClient() {
      super(BrowserFragment.this);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      Activity activity = getActivity();
      // The title is forwarded only when "bundle_user_webview_title" was set and the title is
      // non-empty. The activity may receive it through up to three paths.
      if (useWebViewTitle && getActivity() != null && !StringUtils.isEmpty(title)) {
        if (activity instanceof BrowserActivity) {
          ((BrowserActivity) activity).setTitle(title);
        }
        if (activity instanceof StringCallback) {
          ((StringCallback) activity).onResult(title);
        }
        // Always false here, so activity.setTitle runs only in subclasses that override
        // shouldSetTitle.
        if (shouldSetTitle()) {
          activity.setTitle(title);
        }
      }
    }

    @Override
    public void onProgressChanged(WebView view, final int newProgress) {
      // setProgress cancels any pending hide. At 100 a hide is scheduled 500 ms later, and further
      // progress before then cancels it again.
      setProgress(newProgress);
      onPageProgress(newProgress, view.getUrl());
      if (newProgress >= 100) {
        scheduleProgressHide();
      }
      WebMonitorReporter.helper.onProgress(view, newProgress);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
      if (!allowCustomView) {
        return;
      }

      // Only one custom view is shown at a time; a second request is declined by telling its
      // callback at once that it is hidden.
      if (BrowserFragment.this.customView != null) {
        callback.onCustomViewHidden();
        return;
      }
      if (getActivity() != null && getActivity() instanceof BrowserActivity) {
        ((BrowserActivity) getActivity()).hideBottomBar();
      }
      customViewCallback = callback;
      customViewFrame.addView(view);
      customView = view;
      customViewFrame.setVisibility(View.VISIBLE);
      customViewFrame.requestFocus();
    }

    @Override
    public void onHideCustomView() {
      // Reached also from the frame's onHide listener when nothing is showing; it then only drops
      // the stored callback.
      if (BrowserFragment.this.customView == null) {
        customViewCallback = null;
        return;
      }
      if (getActivity() != null && getActivity() instanceof BrowserActivity) {
        ((BrowserActivity) getActivity()).showBottomBar();
      }
      if (customViewFrame != null) {
        customViewFrame.setVisibility(View.GONE);
        customViewFrame.removeView(BrowserFragment.this.customView);
      }
      customView = null;
      // The page is told the view is hidden only after the frame is hidden and the view removed.
      customViewCallback.onCustomViewHidden();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
      String acceptTypes = joinAcceptTypes(fileChooserParams.getAcceptTypes());
      // Permission codes 3 and 5 are checked together. If either is missing they are requested,
      // and the chooser opens only on grant; on denial the callback gets null, which WebView
      // treats as a cancelled choice.
      if (AppPermissions.checkPermissions(new int[]{3, 5})) {
        launchFileChooser(filePathCallback, acceptTypes);
      } else {
        final ValueCallback<Uri[]> callback = filePathCallback;
        final String types = acceptTypes;
        AppPermissions.requestPermissions(getActivity(),
            new PermissionCallback() {
              @Override
              public void onGranted() {
                launchFileChooser(callback, types);
              }

              @Override
              public void onDenied(List<String> permissions) {
                callback.onReceiveValue(null);
              }
            },
            3, 5);
      }
      // Returning true tells WebView the app owns this chooser and will answer filePathCallback
      // itself.
      return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
      // A page closing its window finishes the whole hosting activity, not just this fragment.
      if (getActivity() != null) {
        getActivity().finish();
      }

      super.onCloseWindow(window);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
      DebugUtils.isDebugMode();
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
      // Supplies a 1x1 bitmap as the video poster in place of WebView's default poster image.
      return Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
    }
  }

  @Override
  public void onImageChanged(DetailActionCallback feedback, DetailActionParams params) {

  }

  @Override
  public void onDismiss() {

  }

  /**
   * Implemented by a host activity that wants the back-history state after each finished page.
   */
  public interface BrowserStateListener {
    void onBackStateChanged(boolean canGoBack);
  }

  public int getLayoutId() {
    return R.layout.cl;
  }

  /**
   * The page's own event params, the root that the helpers of its bridge modules hang from.
   */
  public EventParamHelper rootEventParamHelper() {
    return getEventParamHelper();
  }

  /**
   * Whether the page is rendering before the user sees it: its web view exists while the fragment
   * is not the active, visible page (a tab loading in the background).
   */
  public boolean isPreRender() {
    return webView != null && !isPageActive();
  }

  /**
   * Keeps the field defaults when there is no arguments bundle, and uses the same defaults for
   * absent keys.
   */
  public void readArguments() {
    Bundle bundle = getArguments();
    if(bundle != null) {
      webViewType = bundle.getString("webview_type", "ByteWebView_SSWebView");
      uploadEventsEnabled = bundle.getBoolean("upload_events_enable", false);
      webViewScenes = bundle.getString("webview_scenes", "");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
    View view = inflater.inflate(getLayoutId(), group, false);

    readArguments();
    this.progressBar = view.findViewById(R.id.ss_htmlprogessbar);
    this.customImageView = view.findViewById(R.id.custom_img_view);
    this.customProgressParent = view.findViewById(R.id.custom_progress_parent);
    this.progressBar.setVisibility(progressVisible ? View.VISIBLE : View.GONE);

    boolean nestedScroll = getArguments().getBoolean("nested_scroll", false);
    boolean roundRect = getArguments().getBoolean("round_rect", false);

    webViewStub = view.findViewById(R.id.vs_webview);
    long start = System.currentTimeMillis();
    // If the switch is on but createByteWebView returns null, the stub is still in place and is
    // inflated instead.
    if(ByteWebViewSwitch.isEnabled()) {
      webView = createByteWebView(nestedScroll, roundRect);
      if(webView == null) {
        webView = inflateWebView(nestedScroll, roundRect);
      }
    } else {
      webView = inflateWebView(nestedScroll, roundRect);
    }
    viewCreateCost = System.currentTimeMillis() - start;
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    // Fixes text zoom at 100 percent, so the system font scale does not resize page text.
    webView.getSettings().setTextZoom(100);
    if (GlobalState.fullscreenEnabled) {
      StatusBarUtils.applyImmersive(GlobalState.fullscreenEnabled);
    }
    customViewFrame = view.findViewById(R.id.customview_layout);
    // Dismissing the fullscreen frame goes through the chrome client, so the same teardown as a
    // page-initiated hide runs.
    customViewFrame.setListener(new FullscreenVideoFrame.Listener() {
      @Override
      public void onHide() {
        if (chromeClient != null) {
          chromeClient.onHideCustomView();
        }
      }
    });
    statusView = view.findViewById(R.id.error_view);
    errorLayout = view.findViewById(R.id.error_layout);

    if (getArguments() != null) {
      // Applied only when the value is stored as an Integer; any other type is ignored.
      Object object = getArguments().get("background_color");
      if (object instanceof Integer) {
        errorLayout.setBackgroundColor((Integer) object);
      }
    }
    return view;
  }

  /**
   * Layout precedence: "ByteWebView_CommonH5TabWebView" type first, then nestedScroll, then
   * roundRect, then the plain layout. In the nested-scroll layout the web view is a child found by
   * id; in the others the inflated root is the SSWebView itself.
   */
  private SSWebView inflateWebView(boolean nestedScroll, boolean roundRect) {
    SSWebView ssWebView;
    if("ByteWebView_CommonH5TabWebView".equals(webViewType)) {
      webViewStub.setLayoutResource(R.layout.zv);
      ssWebView = (SSWebView) (webViewStub.inflate());
    } else if (nestedScroll) {
      webViewStub.setLayoutResource(R.layout.yg);
      ssWebView = webViewStub.inflate().findViewById(R.id.ss_webview);
    } else {
      if(roundRect) {
        webViewStub.setLayoutResource(R.layout.zw);
      } else {
        webViewStub.setLayoutResource(R.layout.zx);
      }
      ssWebView = (SSWebView) (webViewStub.inflate());
    }

    webViewKind = "NormalWebView";
    return ssWebView;
  }

  /**
   * Overwrites webViewType even when it returns null, and inflateWebView then sees the new type.
   * Example: args type "ByteWebView_CommonH5TabWebView" with nestedScroll true becomes
   * "ByteWebView_NestedScrollWebView", so the nested-scroll layout is used. Returns null when the
   * setting is off, when the created view is not an SSWebView, or when the stub has no ViewGroup
   * parent.
   */
  private SSWebView createByteWebView(boolean nestedScroll, boolean roundRect) {
    if(nestedScroll) {
      webViewType = "ByteWebView_NestedScrollWebView";
    } else if(roundRect) {
      webViewType = "ByteWebView_Round_SSWebView";
    } else if(TextUtils.isEmpty(webViewType)) {
      webViewType = "ByteWebView_SSWebView";
    }

    WebView webView = BuzzSettings.INSTANCE.getEnableByteWebview().get() ?
        ByteWebSettings.getInstance().createWebView(getActivity(), webViewType) : null;
    if(webView instanceof SSWebView && webViewStub != null && (webViewStub.getParent() instanceof ViewGroup)) {
      ViewGroup parent = (ViewGroup) webViewStub.getParent();

      // The index is read before adding, so the new view takes the stub's slot and the stub,
      // shifted one place, is then removed.
      parent.addView(webView, parent.indexOfChild(webViewStub));
      parent.removeView(webViewStub);

      webView.setId(R.id.vs_webview_content);

      webViewKind = "ByteWebView";

      return (SSWebView) webView;
    }

    return null;
  }

  private void clearWebHistory() {
    if (webView != null) {
      webView.clearHistory();
    }
  }

  public boolean needsCommonParams() {
    return needCommonParams;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    fragmentStartTime = System.currentTimeMillis();

    // The monitor is initialized with the article config before any page loads.
    WebMonitorReporter reporter = new WebMonitorReporter(null, webViewKind);
    reporter.initMonitor(BuzzSettings.INSTANCE.getArticleWebviewMonitorConfig().get());
    // Progress hiding and pause-time network blocking both depend on this handler, so neither
    // works before onActivityCreated.
    handler = new FragmentMessageHandler(this);
    progressHideTask = new Runnable() {
      @Override
      public void run() {
        onPageLoadDone();
      }
    };

    activityContext = getActivity();
    webViewHelper = AppSettingsManager.getInstance();

    String url = "";

    String refer = null;
    boolean noHWC = false;
    allowCustomView = true;
    Bundle args = getArguments();
    allowsCustomFragment = false;
    if (args != null) {
      noHWC = args.getBoolean("bundle_no_hw_acceleration", false);
      enableAppCache = args.getBoolean("bundle_enable_app_cache", false);

      // A missing URL becomes "", so later string checks and the preload call do not get null.
      url = args.getString("bundle_url");
      if (url == null) {
        url = "";
      }

      this.url = url;

      // Preloading uses the raw URL, before common params or the fragment are added.
      ServiceFactory.getService(WebPreloadRepository.class).startPreload(this.url);

      // Both hooks are empty here and run only when arguments exist, before the web view is
      // configured.
      onPageUrlChanged(this.url);

      onPrepareWebView();
      refer = args.getString("referer");
      useWebViewTitle = args.getBoolean("bundle_user_webview_title", false);
      allowsCustomFragment = args.getBoolean("allows_custom_fragment", false);
      overrideAcceptLanguage = args.getBoolean("override_accrpt_language");
      needCommonParams = args.getBoolean("need_common_params");

      pageName = args.getString("page_name");
    }

    // Failures from CookieManager are swallowed so that page setup continues without cookies
    // enabled.
    try {
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptCookie(true);

    } catch (Exception e) {
    }

    WebViewBuilder.create(getActivity())
        .withHardwareAcceleration(!noHWC)
        .apply(webView);
    webViewHelper.setWebViewUserAgent(webView);

    webView.setWebViewClient(GodzillaClients.wrap(new BrowserWebViewClient(getActivity())));
    JsBridgeRegistry.INSTANCE.inject(webView, new BrowserWebViewClient(getActivity()), getLifecycle());


    chromeClient = new BrowserChromeClient();
    webView.setWebChromeClient(chromeClient);

    // "bundle_load_no_cache" wins. Otherwise "bundle_enable_app_cache" chooses cache-else-network
    // over the default mode.
    if (args != null && args.getBoolean("bundle_load_no_cache", false)) {
      webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    } else {
      webView.getSettings().setCacheMode(enableAppCache ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webView.setNestedScrollingEnabled(true);
    }
    statusView.setStatusViewCallback(statusViewCallback);

    webView.setOnScrollChangeListener(new SSWebView.ScrollChangeListener() {
      @Override
      public void onScrollChanged(int x, int y, int oldX, int oldY, int extra) {
        webView.getContentHeight();
        webView.getScale();
        webView.getHeight();
        webView.getScrollY();
      }
    });

    reportHostEvent();

    if (allowsCustomFragment || needCommonParams) {
      url = applyNetworkParams(url);

      if (allowsCustomFragment) {
        int fontLevel = webViewHelper.getFontSize();
        String fontSize = "m";
        if (fontLevel == 1) {
          fontSize = "s";
        } else if (fontLevel == 2) {
          fontSize = "l";
        } else if (fontLevel == 3) {
          fontSize = "xl";
        }
        StringBuilder builder = new StringBuilder(url);
        if (url != null && url.indexOf('#') > 0) {
          builder.append("&");
        } else {
          builder.append("#");
        }
        builder.append("tt_font=").append(fontSize);
        builder.append("&tt_daymode=").append(1);

        builder.append("&device_plaform=android");

        url = builder.toString();
      }
    }
    currentUrl = url;

    // Offline, the error layout is shown but the load below is still attempted.
    if (!NetworkUtils.isNetworkAvailable(activityContext)) {
      errorLayout.setVisibility(View.VISIBLE);
      statusView.showError();
    }

    // Uses the argument referer and accept-language override, and does not clear history.
    loadUrlInView(currentUrl, webView, refer, true, overrideAcceptLanguage, false);
  }

  public void onPrepareWebView() {

  }

  public void onLoadDone() {

  }

  @Override
  public WebView getWebView() {
    return webView;
  }

  public boolean isErrorVisible() {
    return errorLayout.getVisibility() == View.VISIBLE;
  }

  @Override
  public boolean isErrorPageShowing() {
    return errorLayout.getVisibility() == View.VISIBLE;
  }

  public boolean shouldSetTitle() {
    return false;
  }



  /**
   * Acts only when the network is available; otherwise the error layout stays up. After reloading,
   * history is cleared 500 ms later so the blank error page is not a back target.
   */
  public DetailStatusView.StatusViewCallback statusViewCallback = new DetailStatusView.StatusViewCallback() {

    @Override
    public void onRetry() {
      if (webView != null && NetworkUtils.isNetworkAvailable(activityContext)) {
        webView.loadUrl(currentUrl);
        clearHistoryDelayed(500);
        errorLayout.setVisibility(View.GONE);
      }
    }
  };

  @Override
  public void loadUrl(String url) {
    loadUrl(url, false);
  }

  @Override
  public void enterPage(String categoryId) {
    try {
      JSONObject object = new JSONObject();
      object.put("category_id", categoryId);
      // Tells the page through the JS bridge which category was entered; JSON errors are ignored
      // and nothing is sent.
      JsEventHelper.INSTANCE.sendEvent("app.enterPage", object, webView);
    } catch (JSONException ignore) {
    }
  }

  /**
   * Returns the URL unchanged unless needCommonParams was set from the arguments.
   */
  private String applyNetworkParams(String url) {
    if (needsCommonParams()) {
      NetClient client = ServiceFactory.getServiceOrNull(NetClient.class);
      url = client.addCommonParams(url);
    }

    return url;
  }

  /**
   * Loads with no referer and no accept-language override; when clearHistory is set, history is
   * cleared one second later.
   */
  public void loadUrl(String url, boolean clearHistory) {
    loadUrlInView(url, webView, null, true, false, clearHistory);
  }

  /**
   * A null view is ignored. The monitor is bound to the fragment's own webView field, not to the
   * view argument.
   */
  public void loadUrlInView(String url, WebView view, String referer, boolean extraHeaders,
                            boolean overrideAcceptLanguage, boolean clearHistory) {
    if (view == null) {
      return;
    }
    WebMonitorReporter.helper.bindWebView(this.webView);
    UrlLoader.load(url,view, referer, extraHeaders, overrideAcceptLanguage);
    if (clearHistory) {
      clearHistoryDelayed(1000);
    }
  }

  public void setProgressVisible(boolean value) {
    progressVisible = value;
    if (progressBar != null) {
      progressBar.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
    }
  }

  public void onPageProgress(int percentage, String url) {

  }

  public void onPageUrlChanged(String url) {

  }

  /**
   * Runs on every onResume; only pages opened with "allows_custom_fragment" get the fixed
   * background color.
   */
  public void applyBackground() {
    if (!allowsCustomFragment) {
      return;
    }
    webView.setBackgroundColor(ContextCompat.getColor(activityContext, R.color.e1));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (chromeClient != null) {
      chromeClient.onActivityResult(requestCode, resultCode, data);
    }
  }

  // 回到顶部；原先已有滚动时返回 true
  @Override
  public boolean canGoBack() {
    int webviewY = webView.getScrollY();
    if(webView != null) {
      webView.setScrollY(0);
    }
    return webviewY > 0;
  }

  // 通知页面刷新
  @Override
  public void goBack() {
    JsEventHelper.INSTANCE.sendEvent("app.webviewRefresh", null, webView);
  }

  /**
   * Acts as a toggle: it stops a load in progress, and otherwise reloads the current page.
   */
  @Override
  public void onPageStart() {
    if (progressActive) {
      webView.stopLoading();
    } else {
      webView.reload();
    }
  }

  /**
   * Posts to the web view's own queue, so even a delay of 0 runs after the current callback
   * returns.
   */
  private void clearHistoryDelayed(int delay) {
    if (webView == null) {
      return;
    }
    webView.postDelayed(new Runnable() {
      @Override
      public void run() {
        clearWebHistory();
      }
    }, delay);
  }

  /**
   * Restarts a 500 ms countdown, so repeated calls keep pushing the hide later.
   */
  private void scheduleProgressHide() {
    if (progressHideTask != null) {
      handler.removeCallbacks(progressHideTask);
      handler.postDelayed(progressHideTask, 500);
    }
  }

  /**
   * Every update cancels a pending hide, so a hide scheduled at 100 percent cannot remove the bar
   * during a following load.
   */
  private void setProgress(int progress) {
    progressActive = true;
    if (progressBar != null && progressVisible) {
      progressBar.setProgress(progress);
      handler.removeCallbacks(progressHideTask);
      if (progressBar.getVisibility() == View.VISIBLE) {
        return;
      }
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Runs the onLoadDone hook first. The bar is hidden only when it is visible and progressVisible
   * is still true.
   */
  public void onPageLoadDone() {
    onLoadDone();

    progressActive = false;
    if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
      if (progressVisible) {
        progressBar.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Sends time since the latest onPageStarted, only when "upload_events_enable" was set.
   */
  private void reportPageDuration() {
    if (uploadEventsEnabled) {
      EventDispatcher.sendEvent(new BuzzEvents.RdWebviewPageFinish(
          url,
          webViewScenes,
          System.currentTimeMillis() - pageStartTime
      ));
    }
  }

  private void reportPageStart() {
    if (uploadEventsEnabled) {
      EventDispatcher.sendEvent(new BuzzEvents.RdWebviewPageStart(url, webViewScenes));
    }
  }

  /**
   * An empty or malformed url makes the URL constructor throw; the exception is swallowed and no
   * event is sent.
   */
  private void reportHostEvent() {
    try {
      URL url = new URL(this.url);
      String host = url.getHost();
      if(isYoutubeUrl(host)) {
        EventDispatcher.sendEvent(new BuzzEvents.EnterWebviewPage(getEventParamHelper(), host));
      }
    } catch (Exception ignore) {
    }
  }

  /**
   * Pairs with reportHostEvent for the same hosts; the duration runs from onActivityCreated to
   * destruction.
   */
  private void reportHostDuration() {
    try {
      URL url = new URL(this.url);
      String host = url.getHost();
      if(isYoutubeUrl(host)) {
        EventDispatcher.sendEvent(
            new BuzzEvents.LeaveWebviewPage(
                getEventParamHelper(),
                host,
                System.currentTimeMillis() - fragmentStartTime
            )
        );
      }
    } catch (Exception ignore) {
    }
  }

  private void reportPageStats() {
    try {
      URL url = new URL(this.url);
      String host = url.getHost();
      String path = url.getPath();
      LandingPageLoadEvent event = new LandingPageLoadEvent();
      event.setHost(host);
      event.setPath(path);
      event.setPage("BrowserFragment");
      event.setDuration(System.currentTimeMillis() - this.fragmentStartTime);
      event.setType(webViewKind);
      EventDispatcher.sendEvent(event);
    } catch (Exception e) {
    }
  }

  /**
   * Case-insensitive substring match on the host; an empty or null host returns false.
   */
  private Boolean isYoutubeUrl(String host) {
    return !TextUtils.isEmpty(host) && (host.toLowerCase().contains("youtube") || host.toLowerCase().contains("youtu.be"));
  }

  /**
   * Pauses JS timers and the web view. Network blocking is scheduled unless the activity is
   * finishing or currentUrl is a bridge special URL.
   */
  @Override
  public void onPause() {
    super.onPause();
    Activity activity = getActivity();
    WebViewTimers.pause(webView);
    WebViewLifecycleHelper.pauseWebView(getActivity(), webView);
    // 2分钟后阻止网络加载
    if(handler != null && activity != null && !activity.isFinishing() && !JsBridgeUtils.isSpecialUrl(currentUrl)) {
      handler.sendEmptyMessageDelayed(MSG_WEBVIEW_PAUSE_DELAY, 120000);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * The leave-page duration is reported before the web view is destroyed. Matching uses the raw
   * launch url, and each matched path shows two satisfaction dialogs under its own source tag.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    reportHostDuration();
    if (lifecycleHelper != null) {
      lifecycleHelper.release();
      lifecycleHelper = null;
    }

    WebViewLifecycleHelper.destroyWebView(webView);

    if(url.contains("/app/creator-center")) {
      //creator center
      FeedbackService service = ServiceFactory.getService(FeedbackService.class);
      service.showServiceSatisfyDialog(269, "creator_center");
      service.showServiceSatisfyDialog(270, "creator_center");
    } else if (url.contains("/html/insights_v4")) {
      //insight
      FeedbackService service = ServiceFactory.getService(FeedbackService.class);
      service.showServiceSatisfyDialog(269, "helo_insights");
      service.showServiceSatisfyDialog(270, "helo_insights");
    }
  }

  /**
   * Network loads are unblocked and any pending block is cancelled before super.onResume, so the
   * resumed page can load at once.
   */
  @Override
  public void onResume() {
    if(webView != null) {
      webView.getSettings().setBlockNetworkLoads(false);
      if (handler != null) {
        handler.removeMessages(MSG_WEBVIEW_PAUSE_DELAY);
      }
    }
    super.onResume();
    WebViewTimers.resume(webView);
    applyBackground();
  }


  /**
   * The block applies only if the page is still inactive when the delayed message arrives;
   * failures from the settings call are ignored.
   */
  @Override
  public void handleMessage(Message msg) {
    if(msg.what == MSG_WEBVIEW_PAUSE_DELAY && !isPageActive()) {
      if (webView != null) {
        try {
          webView.getSettings().setBlockNetworkLoads(true);
        } catch (Exception e) {
        }
      }
    }
  }
}
