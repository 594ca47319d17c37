/*
 * Runs the app's main screen: a bottom bar of five tabs that swap a content fragment into
 * R.id.fragmentContent, a navigation drawer, and exit, rating, apology and location dialogs that
 * createDialog builds on demand from an integer id. onCreate counts opens, routes the launch
 * intent to detail, event or splash screens, and picks at most one follow-up: login, edition
 * choice, device registration with what's-new, or the rating prompt. Two settings bytes are
 * captured in onCreate and onPause and compared in onResume, so a change relaunches the activity
 * flagged onSettingsChange. An edition change instead restarts through SplashActivity flagged
 * onEditionChange. Articles shown in the exit dialog go from ArticleRepository into a JSON file,
 * and createDialog reads that file back.
 */
package id.co.quavinia.ui.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsee.Appsee;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.moe.pushlibrary.models.InAppMessage;

import id.co.shared.sdk.analytics.SessionType;
import id.co.shared.sdk.analytics.util.NameValue;
import id.co.shared.sdk.edition.EditionManager;
import id.co.shared.sdk.edition.EditionStore;
import id.co.shared.sdk.edition.LocaleUtil;
import id.co.shared.sdk.edition.model.Edition;
import id.co.shared.sdk.edition.model.EditionInfo;
import id.co.shared.sdk.network.request.HttpRequest;
import id.co.quavinia.R;
import id.co.quavinia.core.Announcement;
import id.co.quavinia.core.ArticleLoader;
import id.co.quavinia.core.ArticleRepository;
import id.co.quavinia.core.BabeApplication;
import id.co.quavinia.core.CategoryMenuItem;
import id.co.quavinia.core.Preferences;
import id.co.quavinia.core.listener.ExitArticlesListener;
import id.co.quavinia.core.model.content.JAdsContent;
import id.co.quavinia.core.model.content.JContentItem;
import id.co.quavinia.core.network.NewsApi;
import id.co.quavinia.core.network.RequestManager;
import id.co.quavinia.ui.component.ExitArticleItemGridView;
import id.co.quavinia.ui.component.StarsView;
import id.co.quavinia.ui.fragment.CategoryFragment;
import id.co.quavinia.ui.fragment.CategoryFragment.CategoryListener;
import id.co.quavinia.ui.fragment.ContentFragment;
import id.co.quavinia.ui.fragment.ExtraFragment;
import id.co.quavinia.ui.fragment.HomeFragment;
import id.co.quavinia.ui.fragment.LeftNavigationFragment;
import id.co.quavinia.ui.fragment.SectionFragment;
import id.co.quavinia.ui.fragment.SocialFragment;
import id.co.quavinia.ui.fragment.TrendingFragment;
import id.co.quavinia.ui.receiver.InAppReceiver;
import id.co.quavinia.util.AppConfig;
import id.co.quavinia.util.ArticleState;
import id.co.quavinia.util.CacheManager;
import id.co.quavinia.util.DeepLinkHelper;
import id.co.quavinia.util.ErrorCode;
import id.co.quavinia.util.LocationHelper;
import id.co.quavinia.util.Logger;
import id.co.quavinia.util.LogoutTask;
import id.co.quavinia.util.Tracker;
import id.co.quavinia.util.Tracker.AnalyticsEvent;
import id.co.quavinia.util.Tracker.GaAction;
import id.co.quavinia.util.UiUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen: five bottom tabs, the navigation drawer, the exit, rating, apology and location
 * dialogs, and edition switching. It listens for the "BaBeNewNotif" and
 * "id.co.quavinia.broadcastlocator" broadcasts.
 */
public class MainActivity extends BaseActivity implements com.moengage.b.a_2.b_2 {
  /**
   * Ids passed to openDialog and closeDialog and matched in createDialog; onActivityResult also
   * uses dialogExit to look up the shown exit dialog in the dialogs map.
   */
  private final int dialogExit = 10;
  private final int dialogRating = 11;
  private final int dialogApologize = 12;
  private final int dialogLocation = 13;

  /**
   * Open counts, prompt flags, the location permission value and the two settings bytes are all
   * read through this instance or through ArticleState.getPreferences().
   */
  private final Preferences preferences = ArticleState.getPreferences();

  /**
   * Parallel to tabLayout's children: addTab adds the view and its type in the same call, so index
   * i here is the type of child i, and openTabFromBroadcast depends on that match.
   */
  private List<TabType> tabTypes;
  /**
   * Root view of the selected tab, null until the first selectTab. Its tag, the tab title, is also
   * the tag of the fragment it shows, which is how currentFragment finds that fragment.
   */
  private View currentTabView;
  private LinearLayout tabLayout;
  private LayoutInflater inflater;

  /**
   * Snapshot of the two settings bytes taken in onCreate and onPause. onResume compares the live
   * values with it to decide on a relaunch.
   */
  private byte savedSettingA, savedSettingB;
  /**
   * Set by selectTab to the colour of the selected tab and handed to SearchActivity. The HOME tab
   * is selected during onCreate, so this is set before any search click.
   */
  private String headerColor;

  private LeftNavigationFragment navigationFragment;
  private LocationHelper locationHelper;
  private Announcement announcement;
  private InterstitialAd interstitialAd;
  /**
   * Index in editionList of the edition whose language matches the current one. It is preselected
   * in the edition dialog, and choosing that same index again does nothing.
   */
  private int selectedEdition = 0;
  /**
   * Filled only on the first-open path through loadEditions; showEditionDialog and confirmEdition
   * index into it.
   */
  private ArrayList<AbstractMap.SimpleEntry<Edition, EditionInfo>> editionList;
  /**
   * Registered in onCreate and unregistered in onDestroy, so it stays live across pauses and
   * stops, unlike locatorReceiver.
   */
  private BroadcastReceiver newNotifReceiver;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With no window background, only the content layout's own backgrounds are drawn.
    getWindow().setBackgroundDrawable(null);

    setContentView(R.layout.activity_root);

    // Only a normal launch counts as an open. Relaunches after an edition or settings change carry
    // one of these two extras, so they skip both the counter and the API mode choice.
    if (!getIntent().getBooleanExtra("id.co.quavinia.ui.activity.SplashActivity.onEditionChange", false) && !getIntent()
        .getBooleanExtra("id.co.quavinia.ui.activity.MainActivity.onSettingsChange", false)) {
      preferences.incrementOpenCount();
      // Mode 2 is the default on a counted launch; the check below replaces it with 1 when the
      // stored last open time is more than 604800000 ms old.
      NewsApi.mode = 2;
      // long's nonaktif 7 hari
      if (System.currentTimeMillis() - preferences.getLastOpenTime() > 604800000) {
        NewsApi.mode = 1;
      }
    }
    // KActive is tracked on every creation, including the relaunches excluded above.
    Tracker.track(this, AnalyticsEvent.KActive, 0, null);
    tabLayout = (LinearLayout) findViewById(R.id.tabLayout);
    navigationFragment =
        (LeftNavigationFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
    // The drawer must be set up before onBackPressed or onNavigationClick can use
    // navigationFragment.
    navigationFragment.setup(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
    // addTab inflates with this field, so it has to be assigned before setupTabs.
    inflater = LayoutInflater.from(this);
    // This can start a detail, event or splash activity, or even call finish(). setupTabs below
    // still runs, and the HOME fragment reads its sub-tab extra from the same launch intent.
    handleIntent(getIntent());
    // Builds all five tabs and selects HOME, because it is the first one added.
    setupTabs();
    // Taken here so that the onResume right after creation sees no difference and does not
    // relaunch.
    saveSettings();
    // Deletes cached files whose names contain "art_list.json" on every creation, before any tab
    // content loads.
    clearArtListCache();
    Logger.log("MainActivity", "open babe count: " + preferences.getOpenCount());
    Logger.log("MainActivity", "on edition change: "
        + getIntent().getBooleanExtra("id.co.quavinia.ui.activity.SplashActivity.onEditionChange", false));
    Logger.log("MainActivity", "on settings change: "
        + getIntent().getBooleanExtra("id.co.quavinia.ui.activity.MainActivity.onSettingsChange", false));
    preferences.clearFlags();

    // Picks at most one follow-up. On the second open, with no login and no in-app login listener
    // pending, the login screen opens on a normal launch. On the first normal launch the edition
    // choice is offered. Otherwise registration and what's-new come before the rating prompt.
    // Example: count 2, not logged in, but InAppReceiver.inAppListener already set, so the first
    // test fails, count==1 fails, and the last branch runs.
    if (!preferences.isLoggedIn() && InAppReceiver.inAppListener == null
        && preferences.getOpenCount() == 2) {
      if (!getIntent().getBooleanExtra("id.co.quavinia.ui.activity.SplashActivity.onEditionChange", false) && !getIntent()
          .getBooleanExtra("id.co.quavinia.ui.activity.MainActivity.onSettingsChange", false)) {
        openFacebookLogin();
      }
    } else if (preferences.getOpenCount() == 1 && !getIntent()
        .getBooleanExtra("id.co.quavinia.ui.activity.SplashActivity.onEditionChange", false) && !getIntent()
        .getBooleanExtra("id.co.quavinia.ui.activity.MainActivity.onSettingsChange", false)) {
      loadEditions();
    } else {
      // This variable holds the register-pending flag and leads to registerDevice; matchStats
      // holds the what's-new flag. Both actions can run in the same launch, and the rating prompt
      // is shown only when neither is pending.
      boolean openWhatsNew = preferences.isRegisterPending();
      Logger.log("MainActivity", "openWhatsNew: " + openWhatsNew);
      boolean matchStats = preferences.isWhatsNewPending();
      if (openWhatsNew || matchStats) {
        if (openWhatsNew) registerDevice();
        if (matchStats) showWhatsNew();
      } else if (preferences.isRatingPending()) {
        showRatingPrompt();
      }
    }
    // Fetched on every creation. Success or failure overwrites the exit article file that the exit
    // dialog reads, and a failure writes an empty list.
    loadExitArticles();

    // The loaded text must be a JSON object with an "announcement" array, which is re-serialized
    // for Announcement.parse. Blank text leaves announcement null, and any exception is printed
    // and ignored. onResume and refreshNavigation compare its id with the last id the user has
    // seen.
    try {
      String data = Announcement.load(this);
      if (!data.trim().equals("")) {
        JSONObject jsonObject = new JSONObject(data);
        String jsonData = jsonObject.getJSONArray("announcement").toString();
        this.announcement = Announcement.build(this, Announcement.parse(jsonData));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // A new-notification broadcast only switches the sidebar icon to its notification variant.
    // onResume resets the icon from preferences again.
    newNotifReceiver = new BroadcastReceiver() {
      @Override public void onReceive(Context context, Intent intent) {
        setSidebarIcon(R.drawable.ic_system_sidebar_notif);
      }
    };
    registerReceiver(newNotifReceiver, new IntentFilter("BaBeNewNotif"));
    // Above LOLLIPOP_MR1, location starts only if the stored permission value is 1. In this class
    // 0 makes onResume show the location dialog, 2 is stored when the user declines it, and older
    // devices store 1 without asking, so there it always starts.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
      if (preferences.getLocationPermission() == 1) setupLocation();
    } else {
      setupLocation();
    }
  }

  private void openFacebookLogin() {
    startActivity(new Intent(this, FacebookLoginActivity.class));
  }

  /**
   * Expects a "target" extra of the form "tab:position". For example, "2:5" selects child 2
   * (SOCIAL) with position 5. A missing extra, a target without a colon or a non-numeric part is
   * silently ignored, and parts after the second are unused.
   */
  private final BroadcastReceiver locatorReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      String target = intent.getStringExtra("target");
      if (target == null) return;
      String[] parts = target.split(":");
      if (parts.length < 2) return;
      int tabTarget;
      int position;
      try {
        tabTarget = Integer.parseInt(parts[0]);
        position = Integer.parseInt(parts[1]);
      } catch (NumberFormatException e) {
        return;
      }
      // The flag is always true here, so when the target tab is already selected, the position is
      // forwarded to the open fragment by broadcast instead of being dropped.
      openTabFromBroadcast(tabTarget, position, true);
    }
  };

  private void showRatingPrompt() {
    // Opens the rating dialog by id; createDialog builds its listeners and tracks the KNav event.
    openDialog(dialogRating);
    Appsee.startScreen("Give Rating");
    Logger.log("appsee", "Give Rating");
  }

  /**
   * Keeps the last index whose language equals the current one, or 0 if none matches. The dialog
   * appears only when there is more than one edition, so a single edition never asks the user.
   */
  private void loadEditions() {
    editionList = EditionManager.load(this);
    for (int i = 0; i < editionList.size(); i++) {
      if (editionList.get(i).getKey().getLanguage().equals(EditionManager.getCurrent(this))) {
        selectedEdition = i;
      }
    }
    if (editionList.size() > 1) showEditionDialog();
  }

  /**
   * Sends the GCM id and user id as request parameters, sets the registered byte to 1 right after
   * send returns, opens the settings screen and resets the registration flag. This all happens in
   * one call, with no response handling here.
   */
  private void registerDevice() {
    Map<String, String> request = new HashMap<>();
    request.put("gcmid", ArticleState.getPreferences().getGcmId());
    request.put("userId", String.valueOf(ArticleState.getPreferences().getUserId()));
    RequestManager requestManager = RequestManager.getInstance();
    requestManager.send(new HttpRequest(1, null), 0,
        requestManager.buildParams(MainActivity.this, request));
    ArticleState.getPreferences().setRegistered((byte) 1);
    SettingsActivity.start(this);
    preferences.resetRegistration();
  }

  private void showWhatsNew() {
    AppConfig.showWhatsNew(this);
  }

  /**
   * The listener writes the result to the cache file either way. An error writes an empty list, so
   * the exit dialog never shows articles left over from an older run.
   */
  private void loadExitArticles() {
    ArticleRepository.getInstance().load(this, new ExitArticlesListener() {
      @Override public void onSuccess(List<JContentItem> articles) {
        Logger.log("MainActivity", "exit articles load success");
        saveExitArticles(articles);
      }

      @Override public void onError(ErrorCode errorCode) {
        Logger.log("MainActivity", "exit articles load error: " + errorCode.name());
        saveExitArticles(new ArrayList<JContentItem>());
      }
    });
  }

  /**
   * Returns an empty list when the file has no "items" key. Entries that JSContentItem.fromJson
   * turns into null are skipped, and any exception or OutOfMemoryError returns whatever was
   * collected up to that point.
   */
  private List<JContentItem> loadCachedExitArticles() {
    List<JContentItem> cacheContentItems = new ArrayList<>();
    try {
      String rawData = AppConfig.read(this, "exit_articles_content_list.json");
      Logger.log("cache", "cache content: " + rawData);
      JSONObject feedJsonObject = new JSONObject(rawData);
      if (feedJsonObject.has("items")) {
        // each news data under "items" field
        JSONArray articleList = feedJsonObject.getJSONArray("items");
        Logger.log("cache", "cache content size: " + articleList.length());
        for (int i = 0; i < articleList.length(); ++i) {
          JContentItem contentItem = JContentItem.fromJson(articleList.getJSONObject(i));
          if (contentItem != null) cacheContentItems.add(contentItem);
        }
      }
    } catch (Exception | OutOfMemoryError e) {
      e.printStackTrace();
    }
    return cacheContentItems;
  }

  /**
   * Builds the JSON text by concatenation, in the same layout loadCachedExitArticles reads, where
   * only "items" is read back. Types -3, -1 and 4 are dropped. Example: types 4, 1, 2 give
   * "items": [a,b], with no leading comma, because firstArticle changes only after an article is
   * written. An exception before the write leaves the previous file unchanged.
   */
  private void saveExitArticles(List<JContentItem> contentItems) {
    try {
      String finalString = "{\n"
          + "  \"statusCode\": 0,\n"
          + "  \"status\": \"OK\",\n"
          + "  \"items\": [";
      boolean firstArticle = true;
      for (JContentItem contentItem : contentItems) {
        // these content types are not cached
        if (contentItem.getType() == -3
            || contentItem.getType() == -1
            || contentItem.getType() == 4) continue;

        String stringContentItem = JContentItem.toJson(contentItem);

        // comma only between the written articles
        finalString += String.format("%s%s", firstArticle ? "" : ",", stringContentItem);
        firstArticle = false;
      }

      finalString += "]\n}"; // finalize the news list

      // Same file name that loadCachedExitArticles reads. onDestroy also calls this method with an
      // empty list.
      AppConfig.write(this, "exit_articles_content_list.json", finalString);
    } catch (OutOfMemoryError | Exception e) {
      e.printStackTrace();
    }
  }

  private void setupLocation() {
    try {
      // The helper is created once and reused by later calls. If creation throws, the exception is
      // printed and locationHelper stays null.
      if (locationHelper == null) locationHelper = LocationHelper.create(this);
      locationHelper.start(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The order of the calls below fixes the tab indices 0 to 4 that a locator broadcast's target
   * refers to.
   */
  private void setupTabs() {
    tabTypes = new ArrayList<>();
    addTab(getString(R.string.tab_title_home), R.drawable.tab_icon_home, TabType.HOME);
    addTab(getString(R.string.tab_title_kategori), R.drawable.tab_icon_category, TabType.CATEGORY);
    addTab(getString(R.string.tab_title_sosial), R.drawable.tab_icon_social, TabType.SOCIAL);
    addTab(getString(R.string.tab_title_trending), R.drawable.tab_icon_trending, TabType.TRENDING);
    addTab(getString(R.string.tab_title_ekstra), R.drawable.tab_icon_ekstra, TabType.EXTRA);
  }

  @Override protected void addActions() {
    // The interstitial is requested only when the com.facebook.katana package is installed and the
    // Facebook preference is enabled. The search action is added in every case.
    if (AppConfig.isPackageInstalled(this, "com.facebook.katana") && new Preferences(this)
        .isFacebookEnabled()) {
      loadInterstitialAd();
    }
    LinearLayout actionView = (LinearLayout) layoutInflater.inflate(R.layout.action_search, null);
    actionView.setOnClickListener(searchClickListener);
    addActionView(actionView);
  }

  private void loadInterstitialAd() {
    // The callback returns early if the activity is gone. Otherwise only the first ad content is
    // used, and an error or an empty list leaves the action bar without a gift button.
    ArticleState.getArticleLoader().load(new ArticleLoader.LoadCallback() {
      @Override public void onLoaded(ErrorCode errorCode, List<JAdsContent> adsContentList) {
        if (UiUtil.isAlive(MainActivity.this)) {
          if (errorCode == ErrorCode.EErrNone && adsContentList.size() > 0) {
            JAdsContent adsContent = adsContentList.get(0);
            showInterstitialAd(adsContent);
          }
        }
      }
    });
  }

  private void showInterstitialAd(final JAdsContent content) {
    String placementId = content.getAd().getPlacement().getId();
    // The ad object is built once per activity, and only for a non-empty placement id. Later calls
    // just reload it. If one already exists, a content with a blank placement still triggers a
    // reload below.
    if (interstitialAd == null && placementId != null && !placementId.isEmpty()) {
      interstitialAd = new InterstitialAd(MainActivity.this, placementId);
      interstitialAd.setAdListener(new InterstitialAdListener() {
        // Id of the gift action view added on load, or -1 when none is shown. removeAdView uses it
        // to take that view out again.
        private Integer viewId = -1;

        @Override public void onInterstitialDisplayed(Ad ad) {
          if (UiUtil.isAlive(MainActivity.this)) {
            Map<String, String> mapItem = new HashMap<>();
            // The id field is the part of the placement id after its last underscore: "123_456"
            // gives "456", and an id without "_" is used whole, because lastIndexOf returns -1.
            // onAdClicked builds the same payload for KClick.
            mapItem.put("item", NameValue.encode(new String[] {
                NameValue.encode(new NameValue[] {
                    new NameValue("id", ad.getPlacementId()
                        .substring(ad.getPlacementId().lastIndexOf("_") + 1)), new NameValue("type",
                    String.valueOf(content.getType())), new NameValue("cid", ""), new NameValue("pid", ""),
                    new NameValue("label", content.getLabel().getName()),
                    new NameValue("pos", content.getAd().getPosition())
                })
            }));
            mapItem.put("type", "");
            mapItem.put("loc", "appoftheday");
            mapItem.put("pos", "");
            mapItem.put("data", "[]");
            Tracker.track(MainActivity.this, AnalyticsEvent.KShow, 0, mapItem);
          }
        }

        @Override public void onInterstitialDismissed(Ad ad) {
          if (UiUtil.isAlive(MainActivity.this)) {
            removeAdView();
            // Reloading after a dismissal brings the gift button back through onAdLoaded once the
            // next ad is ready.
            interstitialAd.loadAd();
          }
        }

        @Override public void onError(Ad ad, AdError adError) {
          // The gift view is removed on error as well, so its button never points at an ad that
          // failed.
          removeAdView();
        }

        @Override public void onAdLoaded(Ad ad) {
          if (UiUtil.isAlive(MainActivity.this)) {
            // Tapping the gift view shows the loaded interstitial. The view's id is kept so
            // dismissal or an error can remove it.
            LinearLayout actionView = (LinearLayout) layoutInflater.inflate(R.layout.action_gift, null);
            actionView.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                interstitialAd.show();
              }
            });
            viewId = actionView.getId();
            addActionView(actionView);
          }
        }

        @Override public void onAdClicked(Ad ad) {
          if (UiUtil.isAlive(MainActivity.this)) {
            Map<String, String> mapItem = new HashMap<>();
            mapItem.put("item", NameValue.encode(new String[] {
                NameValue.encode(new NameValue[] {
                    new NameValue("id", ad.getPlacementId()
                        .substring(ad.getPlacementId().lastIndexOf("_") + 1)), new NameValue("type",
                    String.valueOf(content.getType())), new NameValue("cid", ""), new NameValue("pid", ""),
                    new NameValue("label", content.getLabel().getName()),
                    new NameValue("pos", content.getAd().getPosition())
                })
            }));
            mapItem.put("type", "");
            mapItem.put("loc", "appoftheday");
            mapItem.put("pos", "");
            mapItem.put("data", "[]");
            Tracker.track(MainActivity.this, AnalyticsEvent.KClick, 0, mapItem);
          }
        }

        private void removeAdView() {
          if (UiUtil.isAlive(MainActivity.this)) {
            if (viewId != -1) {
              removeActionView(viewId);
              viewId = -1;
            }
          }
        }
      });
    }
    if (interstitialAd != null) {
      interstitialAd.loadAd();
    }
  }

  private void addTab(String title, int iconRes, TabType tabType) {
    // Width 0 with weight 1 splits the bar evenly between the five tabs.
    View tab = inflater.inflate(R.layout.tab_bottom, null, false);

    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
    layoutParams.weight = 1;
    tab.setLayoutParams(layoutParams);

    ImageView icon = (ImageView) tab.findViewById(R.id.imgIcon);
    icon.setImageResource(iconRes);
    // The icon is tinted the same grey that the title uses when it is not selected.
    UiUtil.tintIcon(this, icon, iconRes, 0xAACECECE);

    TextView text = (TextView) tab.findViewById(R.id.txtTitle);
    text.setText(title);
    text.setGravity(Gravity.CENTER);
    // The first state matches only when the view is selected (white). The empty state set matches
    // every other case (grey).
    text.setTextColor(new ColorStateList(new int[][] { new int[] { android.R.attr.state_selected }, new int[] {} },
        new int[] { 0xFFFFFFFF, 0xAACECECE }));
    // The title serves as the tab's identity. selectTab compares tags to detect reselection and
    // uses them as fragment tags, so tab titles must be distinct.
    tab.setTag(title);

    tabLayout.addView(tab);
    // A click on the HOME tab builds HomeFragment with false. Only the first selection, and a
    // broadcast to index 0 (which stores HOME), build it with true.
    if (tabType == TabType.HOME) {
      tab.setOnClickListener(new TabClickListener(TabType.HOME_NO_RELOAD));
    } else {
      tab.setOnClickListener(new TabClickListener(tabType));
    }
    // Only the first tab added, HOME, is selected here, which fills the content area during
    // onCreate.
    if (tabLayout.getChildCount() == 1) {
      selectTabSimple(tab, tabType);
    }
    tabTypes.add(tabType);
  }

  @Override void onNavigationClick(View v) {
    try {
      // Refreshes the drawer and marks any newer announcement as seen; exceptions are printed and
      // ignored.
      refreshNavigation();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private final CategoryListener tabListener = new CategoryListener() {
    // Replaces the current content with a SectionFragment under the current tab's tag. It does
    // nothing while finishing, and commitAllowingStateLoss lets the commit go through even after
    // state has been saved.
    @Override public void onRefresh() {
      if (!isFinishing()) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragmentContent, SectionFragment.newInstance(), currentTabView.getTag().toString());
        ft.commitAllowingStateLoss();
      }
    }
  };

  private void openTabFromBroadcast(int tabTarget, int position, boolean isFromNotification) {
    // The target must be a valid index into both tabTypes and tabLayout. A broadcast that arrives
    // before setupTabs has run finds tabTypes null and is ignored.
    if (tabTypes == null || tabTarget < 0 || tabTarget >= tabTypes.size()
        || tabTarget >= tabLayout.getChildCount()) {
      return;
    }
    View tabWant = tabLayout.getChildAt(tabTarget);
    TabType type = tabTypes.get(tabTarget);
    selectTab(tabWant, type, position, isFromNotification);
  }

  /**
   * Assumes each tab root is a LinearLayout whose first two children are the icon and the title.
   * Reselecting the current tab swaps no fragment. A notification position is forwarded to the
   * open fragment through "id.co.quavinia.broadcastlocatorchild" instead.
   */
  private void selectTab(View tab, TabType tabType, int position, boolean isFromOpenArticleNotification) {
    // With no tab selected yet the tag is empty, so the first call always takes the switch branch.
    String currentTag = currentTabView != null ? currentTabView.getTag().toString() : "";
    if (!currentTag.equals(tab.getTag().toString())) {
      // Clears the selected state of the old tab's icon and title, then sets it on the new tab's.
      // The ColorStateList from addTab recolours the title to match.
      if (currentTabView != null) {
        ((LinearLayout) currentTabView).getChildAt(1).setSelected(false);
        ((LinearLayout) currentTabView).getChildAt(0).setSelected(false);
      }
      ((LinearLayout) tab).getChildAt(0).setSelected(true);
      ((LinearLayout) tab).getChildAt(1).setSelected(true);

      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      // The old fragment is removed and the new one added in the same transaction, so one commit
      // swaps them.
      Fragment fragment = currentFragment();
      if (fragment != null) {
        ft.remove(fragment);
      }
      Map<String, String> mapTrack = new HashMap<>();
      mapTrack.put("item", "[]");
      mapTrack.put("type", "");
      mapTrack.put("pos", "");
      mapTrack.put("data", "[]");
      // Label for the bottom-navigation analytics event. Both HOME cases and the default keep
      // "Home".
      String tabTitle = "Home";
      ContentFragment newFragment;
      switch (tabType) {
        case HOME:
          headerColor = "#FF9800";
          mapTrack.put("loc", "section:home");
          // A notification position is narrowed to a byte, so values above 127 wrap around; for
          // example, 130 becomes -126.
          if (isFromOpenArticleNotification) {
            newFragment =
                HomeFragment.newInstance(true, (byte) position);
          } else {
            // Without a notification, the sub-tab comes from the activity's intent extra, with 0
            // when it is missing.
            byte subTab =
                getIntent().getByteExtra("id.co.quavinia.ui.fragment.HomeFragment.INTENT_EXTRA_TAB_POSITION", (byte) 0);
            newFragment = HomeFragment.newInstance(true, subTab);
          }
          break;

        case HOME_NO_RELOAD:
          headerColor = "#FF9800";
          mapTrack.put("loc", "section:home");
          if (isFromOpenArticleNotification) {
            newFragment =
                HomeFragment.newInstance(false, (byte) position);
          } else {
            byte subTab =
                getIntent().getByteExtra("id.co.quavinia.ui.fragment.HomeFragment.INTENT_EXTRA_TAB_POSITION", (byte) 0);
            newFragment = HomeFragment.newInstance(false, subTab);
          }
          break;

        case CATEGORY:
          headerColor = "#3F51B5";
          mapTrack.put("loc", "section:category");
          tabTitle = "Category";
          Preferences preferences = ArticleState.getPreferences();
          // The preference decides between the category list and the plain section list.
          // onPageRefresh applies the same rule when it rebuilds this tab.
          if (preferences.isCategoryEnabled()) {
            newFragment = CategoryFragment.newInstance(tabListener);
          } else {
            newFragment = SectionFragment.newInstance();
          }
          break;

        case SOCIAL:
          headerColor = "#22B473";
          mapTrack.put("loc", "section:social");
          tabTitle = "Social";
          // The position is passed on whether or not it came from a notification. Clicks pass 0.
          newFragment = SocialFragment.newInstance(position);
          break;

        case TRENDING:
          headerColor = "#FF5722";
          mapTrack.put("loc", "section:trending");
          tabTitle = "Trending";
          newFragment = TrendingFragment.newInstance();
          break;

        case EXTRA:
          headerColor = "#B30B99";
          mapTrack.put("loc", "section:extra");
          tabTitle = "Extra";
          newFragment = ExtraFragment.newInstance();
          break;

        default:
          headerColor = "#FF9800";
          mapTrack.put("loc", "section:home");
          if (isFromOpenArticleNotification) {
            newFragment =
                HomeFragment.newInstance(false, (byte) position);
          } else {
            byte subTab =
                getIntent().getByteExtra("id.co.quavinia.ui.fragment.HomeFragment.INTENT_EXTRA_TAB_POSITION", (byte) 0);
            newFragment = HomeFragment.newInstance(false, subTab);
          }
          break;
      }
      // Navigation is tracked only when the tab really changes. Reselecting the current tab sends
      // no event.
      Tracker.track(this, AnalyticsEvent.KNav, 0, mapTrack);
      Tracker.track(this, GaAction.KGaHomeAct, "Select Bottom Navigation", tabTitle);
      // The new fragment's tag is the tab title, matching currentTabView after the next line,
      // which currentFragment depends on.
      ft.replace(R.id.fragmentContent, newFragment, tab.getTag().toString());
      ft.commitAllowingStateLoss();
      currentTabView = tab;
    } else {
      // Reselecting by click does nothing. Reselecting from a notification broadcasts
      // "id.co.quavinia.broadcastlocatorchild" with the position as "child_target".
      if (isFromOpenArticleNotification) {
        Intent mIntent = new Intent();
        mIntent.setAction("id.co.quavinia.broadcastlocatorchild");
        mIntent.putExtra("child_target", position);
        sendBroadcast(mIntent);
      }
    }
  }

  private void selectTabSimple(View tab, TabType tabType) {
    // Used by clicks and by the initial selection, with position 0 and no notification flag.
    selectTab(tab, tabType, 0, false);
  }

  private Fragment currentFragment() {
    // Looks up the fragment by the selected tab's tag. Returns null before any tab is selected or
    // if no fragment holds that tag.
    return currentTabView != null ? getSupportFragmentManager().findFragmentByTag(
        currentTabView.getTag().toString()) : null;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 111 is the one the "article" extra path in handleIntent uses. Result 211 carries
    // three locale extras, which switch the edition and restart through SplashActivity.
    if (requestCode == 111) {
      if (resultCode == 211) {
        try {
          String countryCode =
              data.getStringExtra("id.co.quavinia.ui.activity.NotificationNewsDetailsActivity.INTENT_EXTRA_LOCALE_COUNTRY");
          String editionId =
              data.getStringExtra("id.co.quavinia.ui.activity.NotificationNewsDetailsActivity.INTENT_EXTRA_LOCALE_ID");
          String language =
              data.getStringExtra("id.co.quavinia.ui.activity.NotificationNewsDetailsActivity.INTENT_EXTRA_LOCALE_LANGUAGE");
          changeEdition(countryCode, editionId, language);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } else if (requestCode == 200) {
      // Request 200 refreshes the exit dialog's article grid, but only while that dialog is
      // showing.
      Dialog dialog = dialogs.get(dialogExit);
      if (dialog != null && dialog.isShowing()) {
        ExitArticleItemGridView gridView = (ExitArticleItemGridView) dialog.findViewById(R.id.gridContent);
        if (gridView != null) {
          gridView.refresh();
        }
      }
    }

    // Every result, including requests 111, 200 and 812, is then forwarded to the current fragment
    // if it is a HomeFragment, SocialFragment or CategoryFragment.
    Fragment fragment = currentFragment();
    if (fragment != null) {
      if (fragment instanceof HomeFragment) {
        ((HomeFragment) fragment).handleActivityResult(requestCode, resultCode, data);
      }
      if (fragment instanceof SocialFragment) {
        ((SocialFragment) fragment).handleActivityResult(requestCode, resultCode, data);
      }
      if (fragment instanceof CategoryFragment) {
        fragment.onActivityResult(requestCode, resultCode, data);
      }
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Runs first. If the settings changed, it starts a fresh instance and finishes this one, and
    // the steps below still run on the finishing activity.
    restartIfSettingsChanged();
    ((BabeApplication) getApplication()).setBackgroundState(false);
    // The notification variant of the icon shows when preferences report a new notification or
    // when an announcement newer than the last one seen exists.
    setSidebarIcon(
        preferences.hasNewNotification() ? R.drawable.ic_system_sidebar_notif : R.drawable.ic_system_sidebar);
    if (announcement != null && announcement.getId() > preferences.getLastAnnouncementId()) {
      setSidebarIcon(R.drawable.ic_system_sidebar_notif);
    }
    // On API 23 and up, the location dialog opens only while the stored permission value is 0.
    // Older devices store 1 directly, so onCreate starts location on the next run.
    if (preferences.isLocationPromptPending()) {
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
        if (preferences.getLocationPermission() == 0) {
          openDialog(dialogLocation);
        }
      } else {
        preferences.setLocationPermission(1);
      }
    }
  }

  @Override protected void onStart() {
    super.onStart();
    Tracker.startSession(this, "");
    // Paired with the unregister in onStop, so tab-locator broadcasts are handled only while the
    // activity is visible.
    registerLocatorReceiver();
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // getIntent() still returns the launch intent here, because setIntent is not called. The "id"
    // removals inside handleIntent therefore act on that original intent.
    handleIntent(intent);
  }

  /**
   * Logs every extra, including one level of nested bundles. A deep link handled by DeepLinkHelper
   * ends the method. Next comes the notification path, then the "article" extra, and last the
   * splash fallback. A launch with no extras at all takes none of these paths.
   */
  private void handleIntent(Intent intent) {
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        for (String key : bundle.keySet()) {
          Object value = bundle.get(key);
          if (value != null) {
            Logger.log("MainActivity", String.format("%s %s (%s)", key, value.toString(), value.getClass().getName()));
            if (value instanceof Bundle) {
              Bundle bdl = (Bundle) value;
              for (String b_key : bdl.keySet())
                Logger.log("MainActivity",
                    String.format("__ %s %s (%s)", b_key, bdl.toString(), bdl.getClass().getName()));
            }
          }
        }

        if (DeepLinkHelper.handle(this, intent)) {
          return;
        }

        // The notification path needs an "id" or "catid" extra, plus either one of these intent
        // flag values or a "push_from" extra equal to "moengage", ignoring case.
        if ((intent.hasExtra("id") || intent.hasExtra("catid"))
            && (intent.getFlags() < 0
            || intent.getFlags() == 805404672
            || intent.getFlags() == 809598976
            || (intent.hasExtra("push_from") && intent.getExtras().getString("push_from")
            .equalsIgnoreCase("moengage")))) {
          // The pending notification flag is cleared before dispatch, even if the msgtype parse
          // below fails.
          preferences.setNotificationPending(false);
          try {
            // A missing or non-numeric msgtype throws here. The catch prints it, and the
            // empty-cache finish check below is then skipped.
            int msgType = Integer.parseInt(intent.getExtras().getString("msgtype"));
            switch (msgType) {
              case 0:
                // Resets the notification time, then forwards every extra except the tab-enable
                // one to the detail screen. Removing "id" from this activity's intent means the
                // relaunch in restartIfSettingsChanged, which copies these extras, no longer
                // carries it.
                ArticleState.getPreferences().setNotifTime(0L);
                Intent intentApp = new Intent(MainActivity.this, NotificationNewsDetailsActivity.class);
                intentApp.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intentApp.putExtras(intent);
                intentApp.removeExtra("id.co.quavinia.ui.activity.BaseThemeActivity.INTENT_EXTRA_ENABLE_TAB");
                intentApp.setData(intent.getData());
                getIntent().removeExtra("id");
                setIntent(getIntent());
                startActivityForResult(intentApp, 812);
                break;

              case 1:
              case 4:
              case 5:
              case 6:
                Intent indent = new Intent(MainActivity.this, NotificationNewsDetailsActivity.class);
                indent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                indent.putExtras(intent);
                indent.removeExtra("id.co.quavinia.ui.activity.BaseThemeActivity.INTENT_EXTRA_ENABLE_TAB");
                indent.setData(intent.getData());
                // A widget launch is tagged "widget". Otherwise pushtype maps -1 to "na", 0 to
                // "notification:general", 1 to "notification:personalized" and any other number to
                // "unknown", and a missing pushtype gives "na".
                if (intent.getExtras() != null && intent.getExtras().containsKey(
                    "id.co.quavinia.ui.receiver.JWidgetProvider.openArticleByWidget")) {
                  indent.putExtra("id.co.quavinia.ui.activity.NotificationNewsDetailsActivity.INTENT_EXTRA_TRACK_LOCATION",
                      "widget");
                } else {
                  String loc = "na";
                  if (intent.getExtras().containsKey("pushtype")) {
                    switch (Integer.parseInt(intent.getExtras().getString("pushtype"))) {
                      case -1:
                        loc = "na";
                        break;
                      case 0:
                        loc = "notification:general";
                        break;
                      case 1:
                        loc = "notification:personalized";
                        break;
                      default:
                        loc = "unknown";
                        break;
                    }
                  }
                  indent.putExtra("id.co.quavinia.ui.activity.NotificationNewsDetailsActivity.INTENT_EXTRA_TRACK_LOCATION",
                      loc);
                }
                getIntent().removeExtra("id");
                setIntent(getIntent());
                startActivityForResult(indent, 812);
                break;

              case 3:
                Tracker.track("Notif Trending Topics", new Pair<String, String>("", "Open"));
                Tracker.track(this, GaAction.KGaNotificationAct, "Trending Topics", "Open");
                Tracker.trackMessage(this, "Notif Trending Topics - Open");
                // Trending-topic notifications need numeric "catid" and "subcatid" extras. The
                // category title comes from the cached category for catid, and the menu item is
                // built from subcatid with the home orange colour.
                int catid = Integer.parseInt(intent.getExtras().getString("catid"));
                int subcatId = Integer.parseInt(intent.getExtras().getString("subcatid"));
                String subCatTitle = intent.getExtras().getString("subCatTitle");
                String title = ArticleState.getCache().getCategoryTitle(catid);
                CategoryMenuItem categoryMenuItem = new CategoryMenuItem(null, subcatId, "", subCatTitle, 0,
                    "#FF9800");
                Intent categoryIntent =
                    new Intent(MainActivity.this, EventArticleListActivity.class);
                categoryIntent.putExtras(intent);
                categoryIntent.removeExtra("id.co.quavinia.ui.activity.BaseThemeActivity.INTENT_EXTRA_ENABLE_TAB");
                categoryIntent.putExtra("id.co.quavinia.ui.activity.EventArticleListActivity.categoryMenuItem",
                    categoryMenuItem);
                categoryIntent.putExtra("id.co.quavinia.ui.activity.EventArticleListActivity.title", title);
                categoryIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(categoryIntent, 812);
                break;

              default:
                break;
            }
            // With no cached articles, this activity finishes, leaving only the screen just
            // started.
            if (ArticleState.getCache().getItems().size() <= 0) {
              finish();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else if (intent.hasExtra("article")) {
          Intent indent = new Intent(MainActivity.this, NotificationNewsDetailsActivity.class);
          indent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
          indent.putExtra("msgtype", String.valueOf(1));
          indent.putExtra("article", intent.getStringExtra("article"));
          indent.putExtra("locale", intent.getStringExtra("locale"));
          indent.putExtra("id.co.quavinia.ui.activity.NotificationNewsDetailsActivity.INTENT_EXTRA_TRACK_LOCATION",
              "deeplink");
          final int REQUEST_OPEN_ARTICLE = 111;
          startActivityForResult(indent, REQUEST_OPEN_ARTICLE);
          if (ArticleState.getCache().getItems().size() <= 0) {
            this.finish();
          }
        } else {
          // A launch with extras but nothing to route, and no cached articles, goes back through
          // SplashActivity.
          if (ArticleState.getCache().getItems().size() <= 0) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
          }
        }
      }
    }
  }

  @Override protected void onStop() {
    super.onStop();
    Tracker.endSession(this);
    // Unregisters the receiver that onStart registered.
    unregisterLocatorReceiver();
  }

  @Override protected void onPause() {
    super.onPause();
    // Re-snapshots the settings bytes, so a change made in another screen while this one is paused
    // is detected in onResume.
    saveSettings();
  }

  @Override public void onBackPressed() {
    // Back closes the open drawer first. Otherwise it opens the exit dialog, and only that
    // dialog's confirm button finishes the activity.
    if (navigationFragment.isOpen()) {
      navigationFragment.close();
    } else {
      openDialog(dialogExit);
    }
  }

  private void saveSettings() {
    savedSettingA = preferences.getSettingA();
    savedSettingB = preferences.getSettingB();
  }

  private void clearArtListCache() {
    FilenameFilter filter = new FilenameFilter() {
      @Override public boolean accept(File dir, String filename) {
        // Matches any name containing "art_list.json". The exit article file,
        // "exit_articles_content_list.json", does not contain it and is kept.
        return filename.contains("art_list.json");
      }
    };
    List<File> cacheFiles = new ArrayList<>(Arrays.asList(getFilesDir().listFiles(filter)));
    for (int i = 0; i < cacheFiles.size(); i++) {
      // The return value of delete is not checked, so a file that cannot be deleted stays where it
      // is.
      cacheFiles.get(i).delete();
    }
  }

  private void restartIfSettingsChanged() {
    // Example: a setting byte saved as 0 that now reads 1 starts a copy of this activity with the
    // current extras and onSettingsChange set to true. That copy's onCreate then skips open
    // counting, and this instance finishes.
    if (savedSettingA != ArticleState.getPreferences().getSettingA()
        || savedSettingB != ArticleState.getPreferences().getSettingB()) {
      Intent intent = new Intent(this, getClass());
      overridePendingTransition(0, 0);
      intent.putExtras(getIntent());
      intent.putExtra("id.co.quavinia.ui.activity.MainActivity.onSettingsChange", true);
      startActivity(intent);
      finish();
    }
  }

  private void refreshNavigation() {
    // Opening the drawer counts as seeing the announcement: the plain icon is restored and the id
    // is stored, so onResume stops flagging it.
    navigationFragment.refresh();
    if (announcement != null && announcement.getId() > preferences.getLastAnnouncementId()) {
      setSidebarIcon(R.drawable.ic_system_sidebar);
      preferences.setLastAnnouncementId(announcement.getId());
    }
  }

  private void showEditionDialog() {
    if (editionList != null && editionList.size() > 0) {
      // Names are added in editionList order, so a position picked in the dialog is also an index
      // into editionList.
      ArrayList<String> names = new ArrayList<>();
      for (int i = 0; i < editionList.size(); i++) {
        names.add(editionList.get(i).getKey().getName());
      }
      UiUtil.showListDialog(MainActivity.this,
          getString(R.string.babe_dialog_title_edition_selection), names, selectedEdition,
          new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
            }
          }, new UiUtil.FilterSelectListener() {
            @Override public void onSelect(int position) {
              Logger.log("MyLocation", "selected: " + position);
              // Picking the edition already in use does nothing; any other pick asks for
              // confirmation first.
              if (selectedEdition != position) {
                confirmEdition(position);
              }
            }
          });
      Appsee.startScreen("Select Edition");
      Logger.log("appsee", "Select Edition");
    }
  }

  /**
   * The dialog's buttons carry their Dialog as the view tag, which is how each one dismisses it.
   */
  private void confirmEdition(final int index) {
    UiUtil.showConfirmDialog(MainActivity.this, getString(R.string.babe_dialog_edition_confirm_title),
        String.format(getString(R.string.babe_dialog_edition_confirm_desc), editionList.get(index).getKey().getName()),
        new View.OnClickListener() {
          @Override public void onClick(View v) {
            ((Dialog) v.getTag()).dismiss();
            // Edition data is reset and the logout task started with argument 3. changeEdition
            // then runs straight away and finishes the activity, without waiting for the logout
            // callbacks. Only onComplete does anything, clearing the access token.
            preferences.resetEditionData();
            LogoutTask logoutTask = new LogoutTask(MainActivity.this, new LogoutTask.LogoutListener() {
              @Override public void onStart() {

              }

              @Override public void onError(String message) {

              }

              @Override public void onComplete() {
                Logger.log("MyLocation", "onComplete logout");
                preferences.setAccessToken("");
              }
            });
            logoutTask.execute((byte) 3);
            AbstractMap.SimpleEntry<Edition, EditionInfo> selectedEntry = editionList.get(index);
            // The country code comes from the EditionInfo value's id, while the edition id and
            // language come from the Edition key.
            changeEdition(selectedEntry.getValue().getId(), selectedEntry.getKey().getEditionId(),
                selectedEntry.getKey().getLanguage());
          }
        }, new View.OnClickListener() {
          @Override public void onClick(View v) {
            ((Dialog) v.getTag()).dismiss();
          }
        });
  }

  private final OnClickListener searchClickListener = new OnClickListener() {
    @Override public void onClick(View v) {
      // The listener is set on the root of the action_search layout, so that root must have the id
      // actionSearch for the click to open search.
      if (v.getId() == R.id.actionSearch) {
        Intent intent = new Intent(MainActivity.this, SearchActivity.class);
        intent.putExtra("id.co.quavinia.ui.activity.BaseThemeActivity.INTENT_EXTRA_HEADER_COLOR", headerColor);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
      }
    }
  };

  public void clearNotificationFlag() {
    // Restores the plain sidebar icon and clears the pending notification flag. The stored last
    // announcement id is left unchanged.
    setSidebarIcon(R.drawable.ic_system_sidebar);
    preferences.setNotificationPending(false);
  }

  public Announcement getAnnouncement() {
    return announcement;
  }

  public void changeEdition(String countryCode, String editionId, String language) {
    // Country, edition id and language are stored before the restart, so SplashActivity starts
    // with the new edition.
    LocaleUtil.setCountry(this, countryCode);
    EditionStore.setEditionId(this, editionId);
    EditionManager.setLanguage(this, language);
    // Open count 1 tracks a first open. Count 2 with the last open less than 86400000 ms (one day)
    // ago tracks a recent open; for example, three hours ago is recent, two days ago is regular.
    // Any other case tracks a regular open.
    if (ArticleState.getPreferences().getOpenCount() == 1) {
      Tracker.track(getApplicationContext(), SessionType.FIRST_OPEN);
    } else if (ArticleState.getPreferences().getOpenCount() == 2
        && System.currentTimeMillis() - ArticleState.getPreferences().getLastOpenTime() < 86400000) {
      Tracker.track(getApplicationContext(), SessionType.RECENT_OPEN);
    } else {
      Tracker.track(getApplicationContext(), SessionType.REGULAR_OPEN);
    }
    preferences.setEditionState(3);
    preferences.setNotificationPending(false);

    // Preferences are saved before SplashActivity starts. The onEditionChange extra makes the next
    // MainActivity skip open counting.
    preferences.save();
    Intent intent = new Intent(this, SplashActivity.class);
    intent.putExtra("id.co.quavinia.ui.activity.SplashActivity.onEditionChange", true);
    startActivity(intent);
    finish();
  }

  @Override public void onPageRefresh(int first, boolean hasItemBefore) {
    super.onPageRefresh(first, hasItemBefore);
    try {
      // The current tab is rebuilt only when hasItemBefore is true and it shows a CategoryFragment
      // or SectionFragment. The preference decides which of the two replaces it under the same
      // tag, and exceptions are printed and ignored.
      if (hasItemBefore) {
        Fragment fragment = currentFragment();
        if (fragment != null && (fragment instanceof CategoryFragment || fragment instanceof SectionFragment)) {
          FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
          ft.remove(fragment);
          Preferences preferences = ArticleState.getPreferences();
          if (preferences.isCategoryEnabled()) {
            ft.replace(R.id.fragmentContent, CategoryFragment.newInstance(tabListener),
                currentTabView.getTag().toString());
          } else {
            ft.replace(R.id.fragmentContent, SectionFragment.newInstance(), currentTabView.getTag().toString());
          }
          ft.commitAllowingStateLoss();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override protected Dialog createDialog(int id, Bundle args) {
    // An unknown id returns null.
    Dialog dialog = null;
    if (id == dialogExit) {
      // The exit dialog gets cached articles as they were when it was built. Both buttons reset
      // the read and saved flags on these same item objects.
      final List<JContentItem> items = loadCachedExitArticles();
      dialog = UiUtil.showExitDialog(this, getString(R.string.babe_dialog_close_babe),
          getString(R.string.babe_dialog_exit_message), new View.OnClickListener() {
            @Override public void onClick(View v) {
              ((Dialog) v.getTag()).dismiss();
              for (JContentItem item : items) {
                item.setRead(false);
                item.setSaved(false);
              }
              // Confirming marks the app closed, tracks the confirm and deactivation, and tracks
              // the session type by the same open-count rule as changeEdition. It then clears the
              // cache, marks the app as in the background, releases location if it was started,
              // and finishes.
              preferences.setAppClosed(true);
              Map<String, String> mapItem = new HashMap<>();
              mapItem.put("item", "[]");
              mapItem.put("type", "");
              mapItem.put("loc", "quitpopup");
              mapItem.put("pos", "");
              mapItem.put("data", "[]");
              Tracker.track(MainActivity.this, AnalyticsEvent.KConfirm, 0, mapItem);
              Tracker.track(getApplicationContext(), AnalyticsEvent.KDeActive, 0, null);
              if (preferences.getOpenCount() == 1) {
                Tracker.track(getApplicationContext(), SessionType.FIRST_OPEN);
              } else if (preferences.getOpenCount() == 2
                  && System.currentTimeMillis() - preferences.getLastOpenTime() < 86400000) {
                Tracker.track(getApplicationContext(), SessionType.RECENT_OPEN);
              } else {
                Tracker.track(getApplicationContext(), SessionType.REGULAR_OPEN);
              }
              CacheManager.getInstance().clear();
              ((BabeApplication) getApplication()).setBackgroundState(true);
              if (locationHelper != null) {
                locationHelper.release();
              }
              MainActivity.this.finish();
            }
          }, new View.OnClickListener() {
            // Declining only resets the items, tracks KDecline and dismisses, so the user stays on
            // the main screen.
            @Override public void onClick(View v) {
              for (JContentItem item : items) {
                item.setRead(false);
                item.setSaved(false);
              }
              Map<String, String> mapItem = new HashMap<>();
              mapItem.put("item", "[]");
              mapItem.put("type", "");
              mapItem.put("loc", "quitpopup");
              mapItem.put("pos", "");
              mapItem.put("data", "[]");
              Tracker.track(MainActivity.this, AnalyticsEvent.KDecline, 0, mapItem);
              ((Dialog) v.getTag()).dismiss();
            }
          }, items);
    } else if (id == dialogRating) {
      Map<String, String> mapItem = new HashMap<>();
      mapItem.put("item", "[]");
      mapItem.put("type", "");
      mapItem.put("loc", "apprating");
      mapItem.put("pos", "");
      mapItem.put("data", "[]");
      // The navigation event is tracked when the rating dialog is built, before any star is
      // chosen.
      Tracker.track(MainActivity.this, AnalyticsEvent.KNav, 0, mapItem);
      dialog = AppConfig.showRatingDialog(this, new StarsView.RatingListener() {
        @Override public void onRate(int selectedStars) {
          Map<String, String> mapItem = new HashMap<>();
          mapItem.put("item", "[]");
          mapItem.put("type", "");
          mapItem.put("loc", "apprating");
          mapItem.put("pos", "");
          mapItem.put("data", "[]");
          // The rating is sent to three trackers, each with its own parameter names.
          Tracker.track(MainActivity.this, AnalyticsEvent.KRateBaBe, selectedStars, mapItem);

          Bundle params = new Bundle();
          params.putInt("fb_max_rating_value", selectedStars);
          params.putString("fb_content_type", "application");
          params.putString("fb_content_id", "babe");
          Tracker.track(MainActivity.this, "fb_mobile_rate", params);

          Map<String, Object> eventValue = new HashMap<>();
          eventValue.put("af_rating_value", (Object) selectedStars);
          eventValue.put("af_content_type", (Object) "application");
          eventValue.put("af_content_id", (Object) "babe");
          eventValue.put("af_max_rating_value", 5);
          Tracker.track(MainActivity.this, "af_rate ", eventValue);

          closeDialog(dialogRating);
          preferences.setRating(selectedStars);
          // Example: 3 stars stores the rating and opens the apology dialog, and the prompt stays
          // pending until a button there clears it. 4 or 5 stars opens the Play Store and clears
          // the prompt at once.
          if (selectedStars < 4) {
            openDialog(dialogApologize);
          } else {
            AppConfig.openPlayStore(MainActivity.this);
            preferences.clearRatingPrompt();
          }

          Tracker.track(MainActivity.this, GaAction.KGaRateBabeAct, "Give Star", selectedStars + "");
        }
      }, new OnClickListener() {
        // "Later" only tracks KDefer and dismisses, leaving the rating prompt pending for another
        // launch.
        @Override public void onClick(View v) {
          Map<String, String> mapItem = new HashMap<>();
          mapItem.put("item", "[]");
          mapItem.put("type", "");
          mapItem.put("loc", "apprating");
          mapItem.put("pos", "");
          mapItem.put("data", "[]");
          Tracker.track(MainActivity.this, AnalyticsEvent.KDefer, 0, mapItem);
          ((Dialog) v.getTag()).dismiss();
        }
      }, new OnClickListener() {
        @Override public void onClick(View v) {
          // Declining clears the rating prompt for good and tracks KDecline.
          ArticleState.getPreferences().clearRatingPrompt();
          Map<String, String> mapItem = new HashMap<>();
          mapItem.put("item", "[]");
          mapItem.put("type", "");
          mapItem.put("loc", "apprating");
          mapItem.put("pos", "");
          mapItem.put("data", "[]");
          Tracker.track(MainActivity.this, AnalyticsEvent.KDecline, 0, mapItem);
          ((Dialog) v.getTag()).dismiss();
        }
      });
    } else if (id == dialogApologize) {
      dialog = UiUtil.showInputDialog(this, getString(R.string.babe_dialog_apologize_message), "",
          getString(R.string.action_close), new OnClickListener() {
            @Override public void onClick(View v) {
              // Closing tracks "Tutup" and clears the rating prompt.
              Tracker.track(MainActivity.this, GaAction.KGaRateBabeAct, "Give Star", "Tutup");
              preferences.clearRatingPrompt();
              ((Dialog) v.getTag()).dismiss();
            }
          }, getString(R.string.babe_dialog_give_input), new OnClickListener() {
            @Override public void onClick(View v) {
              if (UiUtil.isAlive(MainActivity.this)) {
                Tracker.track(MainActivity.this, GaAction.KGaRateBabeAct, "Give Star", "Input");
                // "0" stays in the mail subject if the package info cannot be read.
                String versionName = "0";
                try {
                  PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                  versionName = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                  e.printStackTrace();
                }

                Intent emailIntent = new Intent(Intent.ACTION_VIEW);
                // The mailto URI uses the app's feedback address, puts the critic title and
                // version in square brackets in the subject, and leaves the body empty.
                emailIntent.setData(Uri.parse("mailto:"
                    + getResources().getString(R.string.babe_email)
                    + "?subject="
                    + getResources().getString(R.string.setting_critic_title)
                    + " ["
                    + versionName
                    + "]&body="));
                try {
                  startActivity(emailIntent);
                } catch (ActivityNotFoundException e) {
                  // no app can handle the mailto intent
                }
                // The prompt is cleared even when no app could handle the mail intent.
                preferences.clearRatingPrompt();
                ((Dialog) v.getTag()).dismiss();
              }
            }
          });
    } else if (id == dialogLocation) {
      dialog = UiUtil.showPermissionDialog(this, "", getString(R.string.babe_dialog_ask_location),
          getString(R.string.action_allow), new OnClickListener() {
            @Override public void onClick(View v) {
              if (UiUtil.isAlive(MainActivity.this)) {
                // Location is started first, then again if the helper reports it as enabled;
                // otherwise the helper is asked to request it. This button stores no permission
                // value itself.
                setupLocation();
                if (locationHelper.isEnabled()) {
                  setupLocation();
                } else {
                  locationHelper.request();
                }
                ((Dialog) v.getTag()).dismiss();
              }
            }
          }, getString(R.string.action_no), new OnClickListener() {
            @Override public void onClick(View v) {
              if (UiUtil.isAlive(MainActivity.this)) {
                // Storing 2 keeps onResume from showing this dialog again, because it asks only
                // while the value is 0.
                preferences.setLocationPermission(2);
                ((Dialog) v.getTag()).dismiss();
              }
            }
          }, false);
    }
    return dialog;
  }

  @Override public void a(InAppMessage inAppMessage) {
    // Only logs the message content; nothing else changes.
    Logger.log("MainActivity", "InAppMessage onInAppShown: " + inAppMessage.content);
  }

  @Override public boolean a(String s, Bundle bundle, Uri uri) {
    // Always returns false.
    return false;
  }

  @Override public boolean b(final InAppMessage message) {
    Logger.log("MainActivity", "InAppMessage showInAppMessage: " + message.content);
    // Acts only when the user is not logged in and no in-app login listener is set. A message of
    // type 0 with an "autoLogin" boolean opens the login screen with that value and installs a
    // listener, then returns true. Any other type returns false, and a missing key is logged and
    // returns false.
    if (!ArticleState.getPreferences().isLoggedIn() && InAppReceiver.inAppListener == null) {
      try {
        JSONObject inappJSON = new JSONObject(message.content);
        int type = inappJSON.getInt("type");
        if (type == 0) {
          com.moe.pushlibrary.a_2.a((Context) this).a(message, true);
          boolean isAutoLogin = inappJSON.getBoolean("autoLogin");
          Intent fbIntent = new Intent(this, FacebookLoginActivity.class);
          fbIntent.putExtra("extra_auto_login", isAutoLogin);
          // Once set, this static listener also stops onCreate's second-open login and any later
          // message from being handled here, because both check that it is null.
          InAppReceiver.inAppListener = new InAppReceiver.InAppListener() {
            @Override public void onShown() {
              com.moe.pushlibrary.a_2.a((Context) MainActivity.this).a(message);
            }

            @Override public void onDismiss() {
              com.moe.pushlibrary.a_2.a((Context) MainActivity.this).a(
                  message.rules != null ? message.rules.campaignId : "");
            }
          };
          startActivity(fbIntent);
          return true;
        }
      } catch (JSONException e) {
        Logger.log("MainActivity", "InAppMessage json exception: " + Log.getStackTraceString(e));
      }
    }
    return false;
  }

  /**
   * Intentionally empty.
   */
  @Override public void c(InAppMessage inAppMessage) {

  }

  @Override protected void onDestroy() {
    // Matches the registration in onCreate. The field is cleared because the receiver is not used
    // after this point.
    unregisterReceiver(newNotifReceiver);
    newNotifReceiver = null;
    // Click listeners are cleared from all tab views, so no TabClickListener still references this
    // activity.
    for (int i = 0; i < tabLayout.getChildCount(); i++) {
      View tab = tabLayout.getChildAt(i);
      if (tab.hasOnClickListeners()) {
        tab.setOnClickListener(null);
      }
    }
    viewPager.setOnPageChangeListener(null);
    ArticleRepository.getInstance().clear();

    // An empty list is written, so the next start has no cached exit articles until
    // loadExitArticles finishes.
    saveExitArticles(new ArrayList<JContentItem>());
    super.onDestroy();
  }

  /**
   * The tab type is fixed when the listener is built. The HOME tab's listener holds
   * HOME_NO_RELOAD, not HOME.
   */
  private class TabClickListener implements OnClickListener {
    private final TabType tabType;

    public TabClickListener(TabType tabType) {
      this.tabType = tabType;
    }

    @Override public void onClick(View v) {
      selectTabSimple(v, tabType);
    }
  }

  private void registerLocatorReceiver() {
    // Registered in onStart and removed in onStop. The receiver parses "tab:position" targets.
    IntentFilter intentFilter = new IntentFilter("id.co.quavinia.broadcastlocator");
    registerReceiver(locatorReceiver, intentFilter);
  }

  private void unregisterLocatorReceiver() {
    // Must pair with a registration in onStart. unregisterReceiver throws for a receiver that is
    // not registered.
    unregisterReceiver(locatorReceiver);
  }

  /**
   * The tab index comes from the order in tabTypes, not from the order of these constants.
   * HOME_NO_RELOAD is never stored in tabTypes; it is used only by the HOME tab's click listener.
   */
  private enum TabType {
    HOME, HOME_NO_RELOAD, CATEGORY, SOCIAL, TRENDING, EXTRA
  }
}
