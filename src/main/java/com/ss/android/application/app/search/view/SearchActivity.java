/*
 * Runs a search page with two views: a panel of search history, trending words, hashtags and live
 * suggestions over a search box, and a WebView that shows the results. initData reads the intent
 * extras first, because the category and preset-query flags it sets decide what initViews loads.
 * Text edits drive suggestion requests through SearchRepository. Every submit path ends in
 * performSearch, which loads the search URL until the page reports searchDidInit, then sends
 * SearchWillUpdate events through the JS bridge instead. The flags suppressTextWatch and
 * suppressSearch let a programmatic setText skip part of the text watcher's work once.
 * Subscription and digg changes are forwarded to the page through the same bridge.
 */
package com.ss.android.application.app.search.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.i18n.business.framework.legacy.service.config.ApiConstants;
import com.bytedance.i18n.business.framework.legacy.service.config.AppFlags;
import com.bytedance.i18n.business.framework.legacy.service.config.SearchBarConfig;
import com.bytedance.i18n.business.framework.legacy.service.lifecycle.PageLifecycleService;
import com.bytedance.i18n.business.framework.legacy.service.location.LocationService;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.CommonParamsService;
import com.bytedance.i18n.business.subscribe.service.SubscribeService;
import com.bytedance.i18n.business.video.facade.service.common.IVideoCommonService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.bytedance.router.Router;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.ss.android.application.app.account.AccountHolder;
import com.ss.android.application.app.opinions.hashtag.entity.HashtagEntity;
import com.ss.android.application.app.schema.AdsAppBaseActivity;
import com.ss.android.application.app.schema.ArticleJsBridge;
import com.ss.android.application.app.schema.JsEventDispatcher;
import com.ss.android.application.app.schema.SchemaCallback;
import com.ss.android.application.app.search.SearchRepository;
import com.ss.android.application.app.search.SearchSettings;
import com.ss.android.application.app.search.SearchSettingsHolder;
import com.ss.android.application.app.search.SearchUtils;
import com.ss.android.application.app.search.model.SearchEntity;
import com.ss.android.application.app.search.view.hashtag.HashtagAdapter;
import com.ss.android.application.app.search.view.hashtag.HashtagClickListener;
import com.ss.android.application.app.statistic.params.SearchEventParams;
import com.ss.android.application.app.statistic.params.SearchPageParams;
import com.ss.android.application.app.statistic.params.SearchStatParams;
import com.ss.android.application.app.statistic.params.ViewStatParams;
import com.ss.android.application.article.video.VideoStateTracker;
import com.ss.android.application.subscription.SubscriptionEvent;
import com.ss.android.application.subscription.SubscriptionListener;
import com.ss.android.buzz.BuzzConfig;
import com.ss.android.buzz.BuzzWebService;
import com.ss.android.framework.AppContextHolder;
import com.ss.android.framework.hybird.SSWebView;
import com.ss.android.framework.hybird.WebViewTracker;
import com.ss.android.framework.page.slideback.AbsSlideBackActivity;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatParams;
import com.ss.android.framework.statistic.event.search.SearchInputEvent;
import com.ss.android.framework.statistic.event.search.SearchSubmitEvent;
import com.ss.android.framework.statistic.event.search.SearchWordShowEvent;
import com.ss.android.framework.statistic.event.search.TrendingWordClickEvent;
import com.ss.android.framework.statistic.event.search.TrendingWordShowEvent;
import com.ss.android.framework.statistic.helper.EventParamBuilder;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.uilib.SingleClickListener;
import com.ss.android.uilib.base.HorizontalFlowLayout;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.uilib.utils.StatusBarUtils;
import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.utils.ExceptionUtils;
import com.ss.android.utils.app.AppInfoHelper;
import com.ss.android.utils.kit.Logger;
import com.ss.android.utils.kit.string.StringUtils;

import id.co.quavinia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SearchActivity extends AbsSlideBackActivity implements View.OnClickListener,SearchUiCallback,SubscriptionListener {

  static String TAG = "SearchActivity";
  HorizontalFlowLayout hotWords;
  SSWebView webView;
  InputMethodManager inputMethodManager;
  com.ss.android.application.app.search.SearchHistory searchHistory;
  com.ss.android.application.app.core.AppConfig appConfig;
  EditText searchInput;
  ImageView cancelButton;
  /**
   * Set to true when the page navigates to a URL whose host is searchDidInit. After that,
   * performSearch pushes each new query over the bridge instead of reloading the page.
   */
  boolean searchInitialized;
  VideoStateTracker videoStateTracker;
  ArticleJsBridge schemaBridge;
  /**
   * Taken from a searchTip URL. It goes out with the next SearchWillUpdate and is then reset to
   * the empty string, so it applies to one search only.
   */
  String logExtra;
  com.ss.android.application.app.search.SearchRepository searchRepository;
  /**
   * One-shot flag. It is set before the searchTip handler calls setText, so the watcher's next
   * call clears it and returns at once. That call leaves the web view, the panels and the
   * suggestions untouched.
   */
  boolean suppressTextWatch = false;
  // suppress showing suggestion after searching,like clicking trending words
  boolean suppressSearch = false;
  /**
   * True only when the intent carried a non-empty search_query_keyword. When true, initViews skips
   * loading the initial content, the input does not take focus, and restoreInitialQuery runs the
   * preset search. The suppressSearch flag above is cleared only on the watcher's non-empty-text
   * path.
   */
  private boolean hasPresetQuery = false;
  private String presetQuery = "";
  private String searchSource;
  /**
   * When non-empty, the query component of this URL takes the place of the &query= parameter in
   * loadSearchUrl. onPageFinished sets it to null, so every load after the first finished page
   * uses the typed query.
   */
  String presetUrl = "";
  /**
   * Starts as "search_tab" and is replaced by the tab parameter of a switchSearchTab URL. It is
   * appended to the search URL only when searchTabSource is non-empty.
   */
  String searchTab = "search_tab";
  /**
   * Parsed from the is_force_wrong parameter of a searchTip URL. It is sent with the next
   * SearchWillUpdate and then reset to 0.
   */
  int forceWrongFlag = 0;
  /**
   * Read from AppConfig in initData and again on every resume. getFontSizeParam maps it to the
   * tt_font letter.
   */
  private int fontSizeLevel;
  private String category;
  private String subCategory;
  private ViewGroup trendingContainer;
  private View searchBarIcon;
  private TextView hotWordsTip;
  private RecyclerView hotHashtagList;
  private TextView hotHashtagTip;
  /**
   * Computed from category in initData. Trending hot words are requested only when this is true.
   */
  private boolean trendingEnabled;
  private String searchTabSource;
  private TextView searchTag;
  /**
   * True once showHotWords has filled the flow layout. showTrendingPanel reveals the hot-word
   * views only when this is set.
   */
  private boolean hasHotWords = false;
  /**
   * Makes sure the search_history word-show event is reported at most once per activity instance.
   */
  private boolean historyReported = false;
  /**
   * False until the watcher's empty-text path has called loadInitialContent once. Later empty-text
   * edits only redraw the history.
   */
  boolean historyLoaded = false;
  /**
   * Set when hashtags have been shown and cleared when loading them fails. showTrendingPanel uses
   * it to decide whether the hashtag views become visible.
   */
  boolean hashtagsShown = false;
  private RecyclerView searchTipList;
  private SearchSuggestionAdapter tipAdapter;
  private HashtagAdapter hashtagAdapter;
  /**
   * Optional hot word passed in through the intent. showHotWords merges it into each trending list
   * it receives.
   */
  private SearchEntity.SearchTrending.HotWord initialHotWord;
  /**
   * The three stat-param fields below are created lazily on first request and reused after that.
   */
  private SearchStatParams sourceStatParams;
  private ViewStatParams viewStatParams;
  private SearchStatParams searchParams;

  @Override
  public int getLayoutId() {
    return R.layout.search_activity;
  }

  /**
   * Registration is guarded so a second register call is never made. onDestroy undoes it with the
   * same check.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBarColor(getResources().getColor(R.color.white));
    StatusBarUtils.setupStatusBar(this);
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  protected void initData() {
    super.initData();
    // Must run first, because trendingEnabled below and the stat params depend on category and
    // searchSource.
    readIntent();
    appConfig = com.ss.android.application.app.core.AppConfig.getInstance();
    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    searchHistory = new com.ss.android.application.app.search.SearchHistory(this);
    searchRepository = new com.ss.android.application.app.search.SearchRepository();
    fontSizeLevel = appConfig.getFontSizeLevel();
    videoStateTracker = ServiceLocator.getService(IVideoCommonService.class).createVideoStateTracker();
    videoStateTracker.init(0L, 0L);
    setEnterFrom("click_search", true);
    eventParamHelper.put("comment_click_by", "click_other");
    // For example, category "401" gives true and category "5" gives false. A null category also
    // gives false, since equals(null) returns false for each literal.
    trendingEnabled = "0".equals(category) || "13".equals(category) || "401".equals(category);
  }

  /**
   * bindViews must run before anything touches a view. setupWebView must run before
   * restoreInitialQuery, because performSearch and loadSearchUrl use webView and schemaBridge.
   */
  @Override
  public void initViews() {
    super.initViews();
    bindViews();
    ServiceLocator.getService(PageLifecycleService.class).register(this);
    setupWebView();
    setupHashtagList();
    setupTipList();
    setupInputListeners();
    // With a preset query the history, trending and hashtags are not loaded here. They load later,
    // on the first edit that leaves the input empty, when the watcher finds historyLoaded false.
    if (!hasPresetQuery) {
      loadInitialContent();
    }
    restoreInitialQuery();
  }

  /**
   * The suggestion adapter receives the activity as its callback. This list shows history rows
   * (type 0) or suggestion rows (type 1), depending on which setter ran last.
   */
  private void setupTipList() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
        LinearLayoutManager.VERTICAL, false);
    searchTipList.setLayoutManager(linearLayoutManager);
    tipAdapter = new SearchSuggestionAdapter(this);
    searchTipList.setAdapter(tipAdapter);
    searchTipList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // Starting to drag either list hides the soft keyboard after the usual 200 ms delay.
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
          hideKeyboardDelayed();
        }
      }
    });
  }

  /**
   * Lays hashtags out in rows that wrap to new lines and are packed toward the start of each row.
   */
  private void setupHashtagList() {
    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
    flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
    flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
    flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
    hotHashtagList.setLayoutManager(flexboxLayoutManager);
    hashtagAdapter = new HashtagAdapter();
    hashtagAdapter.setOnHashtagClickListener(new HashtagClickListener() {
      @Override
      public void onHashtagClick(HashtagEntity hashtagEntity) {
        // A click that delivers no entity is ignored.
        if (hashtagEntity == null) {
          return;
        }
        hideKeyboard();
        // Passes position 0, which reportTrendingClick turns into rank 1 for every hashtag click.
        reportTrendingClick(0, "topic", hashtagEntity.getName());
        openHashtag(hashtagEntity);
      }
    });
    hotHashtagList.setAdapter(hashtagAdapter);
    hotHashtagList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
          hideKeyboardDelayed();
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }
    });
  }

  /**
   * find views that will be interacted with or changed
   */
  private void bindViews() {
    cancelButton = (ImageView) findViewById(R.id.cancel_search);
    searchInput = (EditText) findViewById(R.id.search_input);
    hotWordsTip = (TextView) findViewById(R.id.hot_words_tip);
    hotWords = (HorizontalFlowLayout) findViewById(R.id.hot_words);
    searchBarIcon = findViewById(R.id.search_bar_icon);
    // The icon is hidden when SearchBarConfig disables it, but it keeps its click listener, which
    // submits the current input.
    if (!ServiceLocator.getService(SearchBarConfig.class).isSearchIconEnabled()) {
      ViewUtils.setVisibility(searchBarIcon, View.GONE);
    }
    searchBarIcon.setOnClickListener(this);
    View back = findViewById(R.id.back);

    webView = (SSWebView) findViewById(R.id.webview);
    trendingContainer = (ViewGroup) findViewById(R.id.search_trending_container);
    searchTag = (TextView) findViewById(R.id.search_tag);
    searchTipList = (RecyclerView) findViewById(R.id.search_tip_list);

    // Tapping the background area brings the keyboard back up, through showKeyboard's 200 ms
    // delay.
    findViewById(R.id.search_bg).setOnClickListener(this);
    cancelButton.setOnClickListener(this);

    back.setOnClickListener(this);
    hotHashtagTip = (TextView) findViewById(R.id.hot_hashtag_tip);
    hotHashtagList = (RecyclerView) findViewById(R.id.hot_hashtag);
  }

  private void setupWebView() {
    ServiceLocator.getService(BuzzWebService.class)
        .initWebView(this, true, webView);

    SearchWebViewClient webViewClient = new SearchWebViewClient();
    SearchWebChromeClient chromeClient = new SearchWebChromeClient();
    webView.setWebViewClient(webViewClient);
    webView.setWebChromeClient(chromeClient);

    // Combines the source params built from the intent's search_source with the view params named
    // "Search". The JS bridge is created with this combined set.
    SearchEventParams params = new SearchEventParams();
    params.combineEvent(getSearchParams(), getStatParams(true));
    schemaBridge = (ArticleJsBridge) appConfig.createJsBridge(this, webView, params);

    eventParamHelper.put("enter_from", "click_search");
    eventParamHelper.put("topic_click_by", "topic_card");
    schemaBridge.setEventParamHelper(eventParamHelper);
    // Of the bridge's result callbacks, only FollowDidUpdate is acted on, and its body goes to
    // handleSubscribeUpdate. All other event names are ignored.
    schemaBridge.setSchemaCallback(new SchemaCallback() {
      @Override
      public void onResult(boolean success, Map<String, String> jsonBody, String eventName) {
        if ("FollowDidUpdate".equals(eventName)) {
          handleSubscribeUpdate(success, jsonBody);
        }
      }
    });
    // Monitors this WebView under the page name "search" using the current account token. Events
    // are reported through reportMonitorEvent when AppFlags.isMonitorEnabled is set.
    new WebViewTracker(getHostActivity().getClass().getSimpleName(), "search", AppFlags.isMonitorEnabled,
        SearchActivity::reportMonitorEvent)
        .start(getSearchToken());

  }

  /**
   * Adapts the tracker's four-argument callback to MonitorUtils.monitorStatus, unboxing the count.
   * It returns null where the function type expects Unit.
   */
  private static Unit reportMonitorEvent(
      String eventName,
      Integer numbers,
      JSONObject jsonObject,
      JSONObject jsonObject1
  ) {
    MonitorUtils.monitorStatus(eventName, numbers.intValue(), jsonObject, jsonObject1);
    return null;
  }

  private String getSearchToken() {
    // Reads the token from BuzzConfig when AppFlags.isBuzz is set, and from AccountHolder
    // otherwise.
    return ((AppFlags.isBuzz
        ? BuzzConfig.INSTANCE.getAccountInfo()
        : AccountHolder.INSTANCE.getAccountInfo()).getToken());
  }

  /**
   * Does nothing when success is false. The "key" value is parsed as a long, defaulting to 0, so
   * "123" gives 123 and a missing key or null body gives 0. An id not yet subscribed is subscribed
   * and listeners are notified. An id already subscribed gets updateSubscription instead. Any
   * exception thrown along the way is swallowed.
   */
  void handleSubscribeUpdate(boolean success, Map<String, String> jsonBody) {
    if (success) {
      try {
        long keyId = StringUtils.string2Long(jsonBody != null ? jsonBody.get("key") : "", 0L);
        if (!ServiceLocator
            .getService(SubscribeService.class).getSubscribeManager().isSubscribed(keyId)) {
          SubscriptionEvent followEvent = new SubscriptionEvent();
          followEvent.setId(keyId);
          ServiceLocator
              .getService(SubscribeService.class).getSubscribeManager()
              .subscribe(followEvent);
          ServiceLocator
              .getService(SubscribeService.class).getSubscribeManager().notifyChanged(
              true);
        } else {
          ServiceLocator
              .getService(SubscribeService.class).getSubscribeManager()
              .updateSubscription(keyId);
        }
      } catch (Exception ignored) {
      }
    }
  }

  private void setupInputListeners() {
    // Focus is taken only when no preset query is present. A preset search hides the keyboard
    // anyway.
    if (!hasPresetQuery) {
      searchInput.requestFocus();
    }
    String searchHint = getString(R.string.search_hint,
        getString(R.string.search_hint_name));
    searchInput.setHint(searchHint);
    searchInput.setOnClickListener(this);
    // Any editor action submits the current input, whatever its action id or key event, and the
    // event is reported as consumed.
    searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        performSearch("input");
        return true;
      }
    });
    searchInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Guards against edits that arrive after the views have become invalid.
        if (!isViewValid()) {
          return;
        }

        if (suppressTextWatch) {
          suppressTextWatch = false;
          return;
        }
        // Runs on every edit that is not suppressed, before the branch on empty versus non-empty
        // text.
        webView.loadUrl(null);
        String query = s.toString().trim();
        // The query is trimmed, so input made only of spaces takes the history and trending path.
        if (StringUtils.isEmpty(query)) {
          // show history and trending
          ViewUtils.setVisibility(cancelButton, View.GONE);
          if (!historyLoaded) {
            loadInitialContent();
            historyLoaded = true;
          } else {
            showHistory(searchHistory.getHistory());
          }
          showTrendingPanel();
          showKeyboard();
        } else {
          // show suggestions
          showSuggestionPanel();
          ViewUtils.setVisibility(cancelButton, View.VISIBLE);
          // Hot-word, history and preset searches set this flag before setText. The suggestion
          // panel is still shown, but no suggestion request is made, and performSearch switches to
          // the web panel right after.
          if (suppressSearch) {
            suppressSearch = false;
            return;
          }
          searchRepository.loadSuggestions(query, new SearchRepository.SearchCallback() {
            @Override
            public void onSuggestionsLoaded(List<SearchEntity.SuggestionItem> sug, String query_) {
              // Replies whose query no longer equals the current trimmed input text are dropped.
              // This keeps a late reply for an earlier prefix from replacing newer suggestions.
              if (searchInput != null
                  && searchInput.getText().toString().trim().equals(query_)) {
                // Called only when the reply's query matches the current trimmed input exactly.
                showSuggestions(sug);
              }
            }
          });
        }
      }
    });
  }

  /**
   * read intent to get search preset info
   */
  private void readIntent() {
    Intent intent = getIntent();
    if (intent != null) {
      searchSource = intent.getStringExtra("search_source");
      category = intent.getStringExtra("category");
      subCategory = intent.getStringExtra("sub_category");
      // preset query may be provided from article
      if (intent.hasExtra("search_query_keyword")) {
        presetQuery = intent.getStringExtra("search_query_keyword");
        // A present but empty keyword leaves hasPresetQuery false, so the page opens on history
        // and trending as usual.
        if (!TextUtils.isEmpty(presetQuery)) {
          hasPresetQuery = true;
        }
      }
      if (intent.hasExtra("search_query_url")) {
        presetUrl = intent.getStringExtra("search_query_url");
      }
      initialHotWord = (SearchEntity.SearchTrending.HotWord) intent
          .getSerializableExtra("search_hot_word");
      searchTabSource = intent.getStringExtra("search_tab_source");
    }
    // When no sub_category extra is given, subCategory falls back to category.
    if (TextUtils.isEmpty(subCategory)) {
      subCategory = category;
    }
  }

  /**
   * History is shown straight away from memory. Trending is requested only when trendingEnabled is
   * true, while hashtags are always requested.
   */
  void loadInitialContent() {
    showHistory(searchHistory.getHistory());
    if (trendingEnabled) {
      searchRepository.loadTrending(true, new SearchRepository.TrendingCallback() {
        @Override
        public void onTrendingLoaded(SearchEntity.SearchTrending trending) {
          showHotWords(trending);
        }
      });
    }
    searchRepository.loadHashtags(new SearchRepository.HashtagCallback() {
      @Override
      public void onHashtagsLoaded(List<HashtagEntity> forums) {
        showHashtags(forums);
      }

      @Override
      public void onError(Throwable t) {
        // On failure the flag is cleared so showTrendingPanel will not reveal an empty hashtag
        // section.
        hashtagsShown = false;
      }
    });
  }

  /**
   * A null or empty list is not reported and leaves the adapter's current contents in place.
   */
  void showSuggestions(List<SearchEntity.SuggestionItem> suggestions) {
    if (suggestions != null && !suggestions.isEmpty()) {
      reportSuggestionShow(suggestions);
      tipAdapter.setType(1);
      tipAdapter.setSuggestions(suggestions);
    }
  }

  void showHistory(List<String> history) {
    if (history != null && !history.isEmpty()) {
      //最多显示5个历史词条
      List<Object> result = new ArrayList<>(history.size() > 5 ? history.subList(0, 5) : history);
      if (!historyReported) {
        reportWordShow(result.size(), "word", "search_history");
        historyReported = true;
      }
      // The string "footer" is added as the last element, after the words.
      result.add("footer");
      tipAdapter.setType(0);
      tipAdapter.setHistory(result);
      // The history label is shown when there is history and hidden when there is none.
      ViewUtils.updateVisibility(searchTag, View.VISIBLE);
    } else {
      tipAdapter.setHistory(new ArrayList<>());
      ViewUtils.updateVisibility(searchTag, View.GONE);
    }
  }

  void showHotWords(SearchEntity.SearchTrending trending) {
    // With no flow layout the hot words are not shown, and showTrendingPanel will keep those views
    // hidden.
    if (hotWords == null) {
      hasHotWords = false;
      return;
    }
    hasHotWords = true;
    hotWords.setMaxLine(trending.lines);
    hotWords.removeAllViews();
    // The hot words and their label become visible only while the web results are not showing.
    ViewUtils.updateVisibility(hotWords, (webView.getVisibility() != View.VISIBLE) ? View.VISIBLE : View.GONE);
    ViewUtils.updateVisibility(hotWordsTip, (webView.getVisibility() != View.VISIBLE) ? View.VISIBLE : View.GONE);
    if (initialHotWord != null) {
      // The intent's hot word is merged in on each call, and the merged list replaces
      // trending.hotWords.
      trending.hotWords = SearchUtils.INSTANCE.mergeHotWord(initialHotWord, trending.hotWords);
    }
    for (int i = 0; i < trending.hotWords.size(); i++) {
      final SearchEntity.SearchTrending.HotWord word = trending.hotWords.get(i);
      TextView hotWord = new TextView(this);
      ViewUtils.setTextAppearance(this, hotWord, R.style.ActionFeed);
      hotWord.setText(word.query);
      hotWord.setBackgroundResource(R.drawable.bg_article_keyword);
      hotWord.setPadding((int) ViewUtils.dpToPx(this, 12),
          (int) ViewUtils.dpToPx(this, 10),
          (int) ViewUtils.dpToPx(this, 12),
          (int) ViewUtils.dpToPx(this, 10)
      );
      // Only the exact attribute "highlight" colours the whole query text.
      if (word.attribute != null && word.attribute.equals("highlight")) {
        ViewUtils.highlightText(hotWord, word.query, 0, word.query.length(),
            ContextCompat.getColor(this, R.color.search_sug_highlight_color)
        );
      }
      hotWords.addView(hotWord);
      // A copy of i is captured because the click listener needs a final value to report the
      // 1-based rank.
      final int index = i;
      hotWord.setOnClickListener(new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          reportTrendingClick(index, "normal", word.query);
          applyHotWordQuery(word.query);
        }
      });
    }
    // Posted so the count is read after layout, when the flow layout knows how many words fit
    // within its maximum lines. Only those visible words are reported.
    hotWords.post(new Runnable() {
      @Override
      public void run() {
        int childNum = hotWords.getVisibleChildCount();
        reportWordShow(childNum, "word", "search_page_trending");
        reportTrendingShow(trending.hotWords, childNum);
      }
    });
  }

  void showHashtags(List<HashtagEntity> hashtags) {
    if (hashtags == null || hashtags.isEmpty()) {
      return;
    }
    hashtagsShown = true;
    ViewUtils.updateVisibility(hotHashtagTip, (webView.getVisibility() != View.VISIBLE) ? View.VISIBLE : View.GONE);
    ViewUtils.updateVisibility(hotHashtagList, (webView.getVisibility() != View.VISIBLE) ? View.VISIBLE : View.GONE);
    // The maximum number of hashtags comes from SearchSettings. For example, a setting of 6 with
    // 10 hashtags shows 6, while a setting of 6 with 3 hashtags shows 3.
    int hashNum = ((SearchSettings) SearchSettingsHolder.getInstance().getSettings())
        .getHashtagCount();
    int size = Math.min(hashNum, hashtags.size());
    // subList is a view backed by the list passed in.
    List<HashtagEntity> label = hashtags.subList(0, size);

    hashtagAdapter.setData(label);
    reportWordShow(label.size(), "topic", "search_page_trending");
    reportHashtagShow(label);
  }

  void applyHotWordQuery(String query) {
    // The flag is set before setText, because setText runs the text watcher synchronously. That
    // way the watcher skips the suggestion request, and performSearch below then shows the
    // results.
    suppressSearch = true;
    searchInput.setText(query);
    performSearch("trending");
  }

  void openHashtag(HashtagEntity hashtagEntity) {
    try {
      // Copies the shared event params and marks this click as coming from search. They are passed
      // as a bundle to the hashtag detail route together with forum_id.
      EventParamBuilder paramBuilder = new EventParamBuilder(eventParamHelper, this.getClass().getSimpleName());
      paramBuilder.put("topic_click_by", "search");
      Router.buildRoute(AppContextHolder.application, "//topbuzz/hashtag_detail").withParam("forum_id",
          String.valueOf(hashtagEntity.id)).withParams(paramBuilder.toBundle((Bundle) null)).open();
    } catch (Exception e) {
      // Routing failures are reported and do not escape the click handler.
      ExceptionUtils.report(e);
    }
  }

  void reportTrendingClick(int position, String type, String query) {
    TrendingWordClickEvent event = new TrendingWordClickEvent();
    // Records the input text as it is at click time, not the clicked word. The word goes into
    // mWordContent.
    event.mQuery = searchInput.getText().toString();
    event.mSearchSource = "search_page_trending";
    event.mRank = position + 1;
    event.mSearchId = "0";
    event.mWordContent = query;
    event.mWordType = type;
    EventTracker.track(event);
  }

  void reportTrendingShow(List<SearchEntity.SearchTrending.HotWord> data, int childNum) {
    // The count is capped at the list size. For example, 10 words with 7 visible send 7 events
    // ranked 1 to 7, and a count of 12 for 10 words sends 10.
    if (childNum > data.size()) {
      childNum = data.size();
    }
    for (int i = 0; i < childNum; i++) {
      TrendingWordShowEvent event = new TrendingWordShowEvent();
      event.mSearchSource = "search_page_trending";
      event.mQuery = "";
      event.mRank = i + 1;
      event.mSearchId = "0";
      event.mWordType = SearchUtils.INSTANCE.getWordType(data.get(i).type);
      event.mWordContent = data.get(i).query;
      EventTracker.track(event);
    }
  }

  private void reportHashtagShow(List<HashtagEntity> hashtags) {
    if (hashtags == null || hashtags.size() == 0) {
      return;
    } else {
      for (int i = 0; i < hashtags.size(); i++) {
        TrendingWordShowEvent event = new TrendingWordShowEvent();
        event.mSearchSource = "search_page_trending";
        event.mQuery = "";
        // Every hashtag impression is reported with rank 0, unlike hot words, which get 1-based
        // ranks.
        event.mRank = 0;
        event.mSearchId = "0";
        event.mWordType = "topic";
        event.mWordContent = hashtags.get(i).getName();
        EventTracker.track(event);
      }
    }
  }

  void reportWordShow(int mItemNum, String mItemType, String mSearchSource) {
    SearchWordShowEvent event = new SearchWordShowEvent();

    event.mItemType = mItemType;
    event.mItemNum = mItemNum;
    // Module rank is fixed at 1 and the query is empty for every word-show event.
    event.mModuleRank = 1;
    event.mQuery = "";
    event.mSearchSource = mSearchSource;
    EventTracker.track(event);
  }

  private void reportSuggestionShow(List<SearchEntity.SuggestionItem> items) {
    SearchInputEvent event = new SearchInputEvent();
    StringBuilder mSugList = new StringBuilder("");
    event.mRawQuery = searchInput.getText().toString();
    event.mWordCnt = items.size();
    // Joins the keywords with commas and no trailing comma. For example, "a", "b", "c" gives
    // "a,b,c" with a word count of 3.
    for (int i = 0; i < items.size(); i++) {
      mSugList.append(items.get(i).keyWord);
      if (i != items.size() - 1) {
        mSugList.append(",");
      }
    }
    event.mWordList = mSugList.toString();
    EventTracker.track(event);
  }

  private void restoreInitialQuery() {
    // A preset query is typed in with suppressSearch set, so no suggestion request is made. It is
    // then searched with the source "article_tag".
    if (hasPresetQuery) {
      suppressSearch = true;
      searchInput.setText(presetQuery);
      performSearch("article_tag");
    } else {
      // first time entering search page,not show web page
      ViewUtils.setVisibility(webView, View.INVISIBLE);
      // Loads the search page with an empty query while it is hidden. An empty from leaves
      // search_from out of the URL, and the keyboard is kept up.
      loadSearchUrl("", "", false);
    }
  }

  /**
   * Callback used to run a search for a given query and source string. The suppressed setText
   * shows the suggestion panel, which showWebPanel then replaces before the search runs.
   */
  @Override
  public void onSearch(String query, String from) {
    suppressSearch = true;
    searchInput.setText(query);
    showWebPanel();
    performSearch(from);
  }

  /**
   * Removes the word, redraws the history, which hides the label once none is left, and tracks a
   * page event.
   */
  @Override
  public void onDeleteHistory(String query) {
    searchHistory.remove(query);
    showHistory(searchHistory.getHistory());
    EventTracker.track(this, new SearchPageParams());
  }

  @Override
  public void onClearHistory() {
    searchHistory.clear();
    tipAdapter.setHistory(new ArrayList<>());
  }

  /**
   * Returns the untrimmed input text, or an empty string before the views are bound.
   */
  @Override
  public String getQuery() {
    if (searchInput != null) {
      return searchInput.getText().toString();
    }
    return "";
  }


  class SearchWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
      // Empty URLs, and any navigation once the activity is finishing, are swallowed by returning
      // true.
      if (StringUtils.isEmpty(url) || isFinishingOrDestroyed()) {
        return true;
      }
      if (Logger.isDebugEnabled()) {
        Logger.debug(TAG, "shouldOverrideUrlLoading " + url);
      }
      videoStateTracker.shouldOverrideUrlLoading(webView, url, 3);
      // URLs that AppInfoHelper treats as web pages stay inside the WebView.
      if (AppInfoHelper.isWebViewUrl(url)) {
        return false;
      }

      try {
        Uri uri = Uri.parse(url);
        // A URL without a scheme makes getScheme return null. toLowerCase then throws, the outer
        // catch logs it, and the method returns false.
        String scheme = uri.getScheme().toLowerCase();
        if (TextUtils.isEmpty(scheme)) {
          return false;
        }
        if ("about".equals(scheme)) {
          return false;
        }

        // The three host checks below only record state or update the input. They do not return,
        // so the scheme dispatch after them still runs.
        if ("switchSearchTab".equals(uri.getHost())) {
          searchTab = uri.getQueryParameter("tab");
          if (!TextUtils.isEmpty(searchTab)) {
            schemaBridge.switchTab(searchTab);
          }
        }
        if ("searchDidInit".equals(uri.getHost())) {
          searchInitialized = true;
        }
        if ("searchTip".equals(uri.getHost())) {
          try {
            boolean isSearch = uri.getBooleanQueryParameter("isSearch", false);
            String query = uri.getQueryParameter("query");
            logExtra = uri.getQueryParameter("log_extra");
            // If is_force_wrong is absent or not a number, the parse throws. The inner catch then
            // skips setText and the search, while logExtra has already been updated.
            forceWrongFlag = Integer.valueOf(uri.getQueryParameter("is_force_wrong"));
            // Set so that the next setText neither clears the web view nor opens the suggestion
            // panel.
            suppressTextWatch = true;
            searchInput.setText(query);
            if (isSearch) {
              // With the page already initialized, this searches the corrected query through
              // SearchWillUpdate, which carries the flag and logExtra read above.
              performSearch("correction");
            }
          } catch (Throwable ignored) {
          }
        }
        // URLs in the two app schemes checked here go to the bridge and are always consumed, even
        // when handleUri throws.
        if (("bytedance".equals(scheme) || "sslocal".equals(scheme))
            && schemaBridge != null) {
          try {
            schemaBridge.handleUri(uri);
          } catch (Exception e) {
            Logger.error(TAG, "TTAndroidObj handleUri exception: " + e);
          }
          return true;
        }

        if ("http".equals(scheme) || "https".equals(scheme)) {
          //可能是打开外链
          return false;
        } else if (appConfig.interceptUrl(url)) {
          return true;
        } else {
          // An sslocal URL reaches this branch only when schemaBridge is null, because the bridge
          // branch above returns first.
          if ("sslocal".equals(scheme) || "localsdk".equals(scheme)) {
            url = AdsAppBaseActivity.convertLocalUrl(url);
          }

          try {
            Bundle extras = new Bundle();
            extras.putString("detail_source", "Search");
            AdsAppBaseActivity.openUrl(SearchActivity.this, url, extras);
          } catch (Exception e) {
            Logger.error("TAG", "action view " + url + " exception: " + e);
          }
          return true;
        }
      } catch (Exception e) {
        Logger.error("TAG", "view" + " url " + url + " exception: " + e);
      }
      return false;

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      videoStateTracker.onPageStarted(view, url, 3);
      WebViewTracker.Companion.onPageStarted(view);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      videoStateTracker.onPageFinished(view, url, 3);
      // From here on, loadSearchUrl builds its query from the input rather than from the preset
      // URL. TextUtils.isEmpty treats null as empty.
      presetUrl = null;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
        String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      videoStateTracker.onReceivedError(view, errorCode, description, failingUrl, 3);
    }

  }

  private class SearchWebChromeClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
      // Load progress is forwarded to the WebView tracker started in setupWebView.
      WebViewTracker.Companion.onProgressChanged(view, newProgress);
    }
  }

  /**
   * Undoes the registrations: the listener added in onResume and the EventBus subscription from
   * onCreate. It also cancels pending repository requests.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    ServiceLocator
        .getService(SubscribeService.class).getSubscribeManager().removeListener(this);
    searchRepository.cancel();
    hideKeyboardDelayed();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public void onResume() {

    // The level is re-read and pushed to the page on every resume, so a changed font setting
    // applies without reloading the page.
    fontSizeLevel = appConfig.getFontSizeLevel();
    if (schemaBridge != null) {
      schemaBridge.updateFontSize(getFontSizeParam());
    }
    super.onResume();
    ServiceLocator
        .getService(SubscribeService.class).getSubscribeManager().addListener(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    // History added by performSearch is saved each time the page pauses.
    searchHistory.save();
  }

  @Override
  public void onClick(View v) {
    if (isFinishing()) {
      return;
    }
    if (v.getId() == R.id.back) {
      // The keyboard hides after 200 ms and the activity finishes after 300 ms, so the keyboard is
      // gone before the page closes.
      hideKeyboardDelayed();
      searchInput.postDelayed(new Runnable() {
        @Override
        public void run() {
          finish();
        }
      }, 300);
    } else if (v.getId() == R.id.cancel_search) {
      // With a preset query the input never took focus in setupInputListeners, so focus is
      // requested before clearing it.
      if (hasPresetQuery) {
        searchInput.requestFocus();
      }
      // Clearing the text runs the watcher's empty branch, which shows history and trending and
      // raises the keyboard.
      searchInput.setText("");
      showTrendingPanel();
    } else if (v.getId() == R.id.search_bg) {
      showKeyboard();
    } else if (v.getId() == R.id.search_input) {
      searchInput.setCursorVisible(true);
    } else if (v.getId() == R.id.search_bar_icon) {
      performSearch("input");
    }
  }

  /**
   * Forwards each subscription change to the page as SubscriptionDidChange, with the id sent as a
   * string.
   */
  @Override
  public void onSubscriptionChanged(long key, boolean followed) {
    if (schemaBridge == null) {
      return;
    }
    Map<String, Object> map = new HashMap<>();
    map.put("isSubscribed", followed);
    map.put("subscriptionId", String.valueOf(key));
    schemaBridge.sendEvent("SubscriptionDidChange", map);
  }

  @Override
  public void onHashtagSubscriptionChanged(long key, boolean followed, int type) {
    if (schemaBridge == null) {
      return;
    }
    // Only type 1 hashtag changes are forwarded to the page, as HashtagDidUpdate. Other types are
    // ignored.
    if (type == 1) {
      Map<String, Object> map = new HashMap<>();
      map.put("isSubscribed", followed);
      map.put("forum_Id", String.valueOf(key));
      map.put("message", "success");
      schemaBridge.sendEvent("HashtagDidUpdate", map);
    }
  }

  @Override
  public void onSubscriptionsRefreshed() {

  }

  void performSearch(String from) {
    if (isFinishingOrDestroyed()) {
      return;
    }
    // Trimmed input that is empty submits nothing, so none of the steps below run.
    String query = searchInput.getText().toString().trim();
    if (StringUtils.isEmpty(query)) {
      return;
    }

    // The panel switch, event, keyboard hide and history entry all happen before the network
    // check, so they still apply when offline.
    showWebPanel();
    reportSearchEvent(query, from);

    hideKeyboardDelayed();
    searchHistory.add(query);
    // Uri.encode escapes the query for the URL. For example, "new york" becomes "new%20york", and
    // that encoded form is also what SearchWillUpdate carries.
    final String encodedQuery = Uri.encode(query);

    if (NetworkUtils.isNetworkAvailable(this)) {
      if (searchInitialized) {
        sendSearchWillUpdate(encodedQuery, from);
      } else {
        loadSearchUrl(encodedQuery, from, true);
      }
    } else {
      ToastUtils.show(R.string.ss_error_network_error, Toast.LENGTH_SHORT);
    }
  }

  /**
   * Hot words and hashtags are revealed only if they were loaded. A failed or missing load keeps
   * those sections hidden.
   */
  void showTrendingPanel() {
    ViewUtils.setVisibility(webView, View.INVISIBLE);
    ViewUtils.updateVisibility(trendingContainer, View.VISIBLE);
    if (hasHotWords) {
      ViewUtils.updateVisibility(hotWordsTip, View.VISIBLE);
      ViewUtils.updateVisibility(hotWords, View.VISIBLE);
    }
    if (hashtagsShown) {
      ViewUtils.updateVisibility(hotHashtagTip, View.VISIBLE);
      ViewUtils.updateVisibility(hotHashtagList, View.VISIBLE);
    }
    ViewUtils.updateVisibility(searchTag, View.VISIBLE);
    ViewUtils.updateVisibility(searchTipList, View.VISIBLE);
  }

  /**
   * Hides everything in the container except the suggestion list.
   */
  void showSuggestionPanel() {
    ViewUtils.setVisibility(webView, View.INVISIBLE);
    ViewUtils.updateVisibility(trendingContainer, View.VISIBLE);
    ViewUtils.updateVisibility(hotWordsTip, View.GONE);
    ViewUtils.updateVisibility(hotWords, View.GONE);
    ViewUtils.updateVisibility(hotHashtagTip, View.GONE);
    ViewUtils.updateVisibility(hotHashtagList, View.GONE);
    ViewUtils.updateVisibility(searchTag, View.GONE);
    ViewUtils.updateVisibility(searchTipList, View.VISIBLE);
  }

  private void showWebPanel() {
    ViewUtils.setVisibility(webView, View.VISIBLE);
    ViewUtils.updateVisibility(trendingContainer, View.GONE);
  }

  private void loadSearchUrl(String encodedQuery, String from, boolean hideKeyboardAfter) {
    // The base search URL already carries the common params, so each extra parameter below starts
    // with "&".
    StringBuilder url = new StringBuilder(
        ServiceLocator
            .getService(CommonParamsService.class)
            .appendCommonParams(ApiConstants.buildUrl("/api/" + ApiConstants.API_VERSION + "/search_v2")));
    if (TextUtils.isEmpty(presetUrl)) {
      url.append("&query=");
      url.append(encodedQuery);
    } else {
      Uri uri = Uri.parse(presetUrl);
      url.append("&").append(uri.getQuery());
    }
    // The condition tests searchTabSource, but the value appended is the searchTab field.
    if (!TextUtils.isEmpty(searchTabSource)) {
      url.append("&search_tab=");
      url.append(searchTab);
    }
    if (!TextUtils.isEmpty(from)) {
      url.append("&search_from=");
      url.append(from);
    }
    // max_cursor and tt_daymode are fixed values. tt_font comes from the current font level.
    url.append("&max_cursor=").append("0");
    url.append("&tt_daymode=").append("1");
    url.append("&tt_font=").append(getFontSizeParam());
    // The screen width is sent in dp, not pixels.
    url.append("&screen_width=").append(
        ViewUtils.pxToDp(getApplication(), ViewUtils.getScreenWidth(getApplication())));
    Location loc = ServiceLocator
        .getService(LocationService.class)
        .getLocation(false);
    // Coordinates are added only when the location service returns a location.
    if (loc != null) {
      url.append("&longitude=").append(loc.getLongitude());
      url.append("&latitude=").append(loc.getLatitude());
    }
    WebViewTracker.Companion.onLoadUrl(webView);
    webView.loadUrl(url.toString());
    if (hideKeyboardAfter) {
      hideKeyboardDelayed();
    }
  }

  // let js know to update search page
  private void sendSearchWillUpdate(String encodedQuery, String from) {
    // Sends {"data": {"query", "is_force_wrong", "log_extra", "search_from"}} to the page. The
    // query is already URL-encoded. Any exception while building or sending is ignored.
    JSONObject searchData = new JSONObject();
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("query", encodedQuery);
      jsonObject.put("is_force_wrong", forceWrongFlag);
      jsonObject.put("log_extra", logExtra);
      jsonObject.put("search_from", from);
      searchData.put("data", jsonObject);
      schemaBridge.sendEvent("SearchWillUpdate", searchData);
    } catch (Throwable ignored) {
    }
    // Both correction values are cleared after every send, whether it succeeded or not, so they
    // apply to one search only.
    forceWrongFlag = 0;
    logExtra = "";
  }

  /**
   * Maps level 1 to "s", 2 to "l" and 3 to "xl". Every other value, including 0, maps to "m".
   */
  private String getFontSizeParam() {
    String paramValue;
    switch (fontSizeLevel) {
      case 1:
        paramValue = "s";
        break;
      case 2:
        paramValue = "l";
        break;
      case 3:
        paramValue = "xl";
        break;
      default:
        paramValue = "m";
    }
    return paramValue;
  }

  private void reportSearchEvent(String query, String from) {
    SearchSubmitEvent event = new SearchSubmitEvent();
    event.mSearchQuery = query;
    event.mSearchFrom = from;
    // The view tab is "discovery" only when category is "401". Every other category, including an
    // empty or missing one, gives "home".
    event.mViewTab = TextUtils.isEmpty(category) ? "home"
        : ("401".equals(category) ? "discovery" : "home");
    EventTracker.track(this, event);
  }

  /**
   * The cursor shows at once and the keyboard opens after 200 ms, but only if the views are still
   * valid then.
   */
  void showKeyboard() {
    searchInput.setCursorVisible(true);
    searchInput.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (isViewValid()) {
          inputMethodManager.showSoftInput(searchInput, 0);
        }
      }
    }, 200);
  }

  /**
   * The cursor hides at once and the keyboard is dismissed 200 ms later. Callers that finish the
   * page wait longer than that.
   */
  public void hideKeyboardDelayed() {
    searchInput.setCursorVisible(false);
    searchInput.postDelayed(new Runnable() {
      @Override
      public void run() {
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
      }
    }, 200);
  }

  /**
   * Hides the keyboard at once, with no delay. It is used when a hashtag click is about to open
   * another page.
   */
  public void hideKeyboard() {
    searchInput.setCursorVisible(false);
    inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
  }

  /**
   * Built once from the intent's search_source and cached. setupWebView combines it into the
   * bridge params.
   */
  public StatParams getSearchParams() {
    if (searchParams == null) {
      SearchStatParams params = new SearchStatParams();
      params.combineJsonObject(searchSource);
      searchParams = params;
    }
    return searchParams;
  }

  /**
   * Returns one of two cached objects. true gives the view params with mView "Search", and false
   * gives the search params with mSource "Search".
   */
  public StatParams getStatParams(boolean isSource) {
    if (isSource) {
      if (viewStatParams == null) {
        ViewStatParams params = new ViewStatParams();
        params.mView = "Search";
        viewStatParams = params;
      }
      return viewStatParams;
    } else {
      if (sourceStatParams == null) {
        SearchStatParams params = new SearchStatParams();
        params.mSource = "Search";
        sourceStatParams = params;
      }
      return sourceStatParams;
    }
  }

  @SuppressWarnings("unused")
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDiggBuryEvent(com.ss.android.buzz.digg.event.DiggBuryEvent event) {
    // Runs on the main thread. Events with no group id (0) are not forwarded to the page.
    if (event != null && event.getGroupId() != 0L) {
      JsEventDispatcher.INSTANCE.sendDiggBuryEvent(event.getGroupId(), event.getDiggType(), true, null, schemaBridge);
    }
  }
}
