/*
 * Shows a paged, staggered-grid list of articles for a search text, a tag or a related topic,
 * chosen by the type, filter and locale extras of the launching intent. onCreate sets the query on
 * the ArticleRepository singleton, builds the adapter and views, and starts the first load through
 * requestArticles. The repository answers through articleListener, which removes duplicates with
 * filterNewItems, starts ad loads in handleArticlesLoaded and updates the adapter and screen state
 * in handleArticlesReady. The isRequesting flag lets only one load run at a time, and a filter
 * change made during a load sets isFilterChangePending so the stale result is dropped and the load
 * restarts. Scrolling to the end, or paging to the last article in the detail screen, requests the
 * next page, and idle scrolls and finished loads report impressions.
 */
package id.co.quavinia.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.appsee.Appsee;
import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;

import id.co.quavinia.R;
import id.co.quavinia.adapter.NewsAdapter;
import id.co.quavinia.ads.AdLoader;
import id.co.quavinia.core.ArticleLoader;
import id.co.quavinia.core.model.ActionTracker;
import id.co.quavinia.core.model.content.JAdsContent;
import id.co.quavinia.core.model.content.JBillboardContent;
import id.co.quavinia.core.model.content.JContentItem;
import id.co.quavinia.core.model.content.JNewsContent;
import id.co.quavinia.ui.component.JTextView;
import id.co.quavinia.ui.component.LoadFooter;
import id.co.quavinia.ui.component.StaggeredRefreshLayout;
import id.co.quavinia.util.AppConfig;
import id.co.quavinia.util.ArticleRepository;
import id.co.quavinia.util.ArticleState;
import id.co.quavinia.util.ArticleTracker;
import id.co.quavinia.util.ErrorCode;
import id.co.quavinia.util.Logger;
import id.co.quavinia.util.Tracker;
import id.co.quavinia.util.UiUtil;
import id.co.common.base.tracking.param.NameValue;
import id.co.common.base.util.LocaleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class SearchArticleListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private StaggeredRefreshLayout refreshLayout;
    private NewsAdapter adapter;
    private JTextView txtHeaderCategory;
    private FrameLayout layoutPin;
    private JTextView btnFilterSearch;
    private JTextView txtSelectedFilter;
    /**
     * Kept so openNewsItem can forward the category name extra of the launching intent to the
     * detail screen.
     */
    private Intent intent;
    /**
     * Set by requestNews and requestMoreNews once the repository call has started.
     * handleArticlesReady reads it to choose between appending and replacing items, and to decide
     * whether an error or empty page goes to the detail screen.
     */
    private boolean isLoadingMore;
    /**
     * Set true in onCreate. onPageViewed requests the next page only while this is true.
     */
    private boolean isLoadEnded;
    /**
     * When true, onScrolled stops requesting more pages. onCreate sets it to false.
     */
    private boolean isLoadMoreDisabled;
    /**
     * Guards requestArticles so that only one load is in flight. It is set there and cleared in
     * handleArticlesReady, or in articleListener when a stale result is dropped.
     */
    private boolean isRequesting;
    /**
     * Set when the filter changes while a load is running, so articleListener drops that result
     * and reloads with the new filter.
     */
    private boolean isFilterChangePending;
    /**
     * The detail screen that registered through onDetailCreated. It stays null until then, and the
     * three notify helpers near the end do nothing while it is null.
     */
    private ArticlePagerDetailActivity articlePagerDetailActivityal;
    /**
     * 0 is a manual search (filter bar shown, location "search"), 1 sets a topic query with
     * location "frompublisher", and 2 uses location "related". Any other value gets an empty
     * tracking location.
     */
    private int searchType;
    private String localeId;
    /**
     * Index into buildFilterOptions, passed as-is to every repository load.
     */
    private int searchFilter = 0;
    /**
     * Full-screen loading and retry panel, shown in place of the list during a reset load or after
     * a failed first load.
     */
    private LoadFooter loadFooter;
    private JTextView txtEmpty;
    private Context context;

    @SuppressLint("InflateParams")
    @Override
    protected void setupToolbar() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // Kept in the field because openNewsItem later reads extras from it while building its own
        // local intent.
        intent = getIntent();

        ArticleState.getInstance().setActiveScreen(122);
        // A missing type extra defaults to 0, so the screen then behaves as a manual search.
        searchType = intent.getIntExtra("id.co.quavinia.ui.activity.SearchArticleListActivity.EXTRA_TYPE", 0);
        searchFilter = intent.getIntExtra("id.co.quavinia.ui.activity.SearchArticleListActivity.EXTRA_SEARCH_FILTER", 0);
        String tagType = "";
        // The device locale is the default, and the extra replaces it only when present, even if
        // its value is null.
        localeId = LocaleUtil.getLocaleId(this);
        if (intent.hasExtra("id.co.quavinia.ui.activity.SearchArticleListActivity.EXTRA_LOCALE_ID")) {
            localeId = intent.getStringExtra("id.co.quavinia.ui.activity.SearchArticleListActivity.EXTRA_LOCALE_ID");
        }

        // Types 0 and 2 both set a plain search query. Type 1 sets a topic query and type 2 is
        // logged as "Tag" like type 1. A missing publisher id is passed as -1.
        if (searchType == 1) {
            ArticleRepository.getInstance(this).setTopicQuery(intent.getStringExtra("id.co.quavinia.ui.activity.SearchArticleListActivity.EXTRA_RELATED_TOPIC_ENTITY"), intent.getIntExtra("id.co.quavinia.ui.activity.SearchArticleListActivity.EXTRA_PUBLISHER_ID", -1));
            tagType = "Tag";
        } else if (searchType == 0) {
            ArticleRepository.getInstance(this).setSearchQuery(intent.getStringExtra("id.co.quavinia.ui.activity.SearchArticleListActivity.EXTRA_RELATED_TOPIC_ENTITY"), intent.getIntExtra("id.co.quavinia.ui.activity.SearchArticleListActivity.EXTRA_PUBLISHER_ID", -1));
            tagType = "Manual Search";
        } else {
            ArticleRepository.getInstance(this).setSearchQuery(intent.getStringExtra("id.co.quavinia.ui.activity.SearchArticleListActivity.EXTRA_RELATED_TOPIC_ENTITY"), intent.getIntExtra("id.co.quavinia.ui.activity.SearchArticleListActivity.EXTRA_PUBLISHER_ID", -1));
            tagType = "Tag";
        }

        isLoadMoreDisabled = false;
        isLoadEnded = true;
        String location = "";
        if (searchType == 2) {
            location = "related";
        } else if (searchType == 0) {
            location = "search";
        } else if (searchType == 1) {
            location = "frompublisher";
        }
        // The adapter is created before setupViews because setupViews attaches it to the
        // RecyclerView. The activity is its item click listener, which is handled in onClick.
        adapter = new NewsAdapter(this, new ArrayList<JContentItem>(), AppConfig.isTablet(), true, true, location);
        adapter.setOnItemClickListener(this);

        // The order matters: setupViews creates refreshLayout and loadFooter, which
        // showArticleList and requestArticles use right after.
        setupViews();
        showArticleList();
        // A reset load: the full loading panel replaces the list and requestNews fetches the first
        // page.
        requestArticles(false, true);

        // Sent once per creation with the raw keyword extra and the "Tag" or "Manual Search" label
        // chosen above.
        Tracker.logEvent(this, "Search", new String[]{"Keyword","Type"}, new String[]{intent.getStringExtra("id.co.quavinia.ui.activity.SearchArticleListActivity.EXTRA_RELATED_TOPIC_ENTITY"),tagType});
        
        Logger.log("SearchArticleListActivity", "onCreate exit");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is released after the base teardown. No further loads are requested from
        // here.
        adapter.release();
    }

    @SuppressLint("SetTextI18n")
    private void setupViews() {
        setContentView(R.layout.activity_search_article_list);

        setTitle(getResources().getString(R.string.txt_tag_search_result));

        layoutPin = (FrameLayout) findViewById(R.id.layoutPin);
        // Sets the pin icon from the stored state before the click handler can toggle it.
        updatePinState();
        layoutPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pinning is keyed by the repository's current query key, so the same query shows
                // the same pin state in any instance of this screen.
                ArticleState.getInstance().togglePin(ArticleRepository.getInstance(context).getQueryKey());
                updatePinState();
            }
        });

        // The filter bar is only meaningful for a manual search, so every other type hides it.
        if (searchType != 0) {
            findViewById(R.id.filterContainer).setVisibility(View.GONE);

        }
        recyclerView = (RecyclerView) findViewById(R.id.listContainer);
        refreshLayout = (StaggeredRefreshLayout) findViewById(R.id.swipeContainer);
        txtEmpty = (JTextView) findViewById(R.id.txtEmpty);

        txtSelectedFilter = (JTextView) findViewById(R.id.txtSelectedFilter);
        btnFilterSearch = (JTextView) findViewById(R.id.btnFilterSearch);
        btnFilterSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(UiUtil.clickAnimation(new Runnable() {
                    @Override
                    public void run() {
                        showFilterDialog();
                    }
                }));
            }
        });

        // Built from four views of the layout. showLoadingState, showRetryState and the content
        // and empty states drive it.
        loadFooter = new LoadFooter(this,
                (LinearLayout) findViewById(R.id.llProgressBar),
                (JTextView) findViewById(R.id.txtLoad),
                (ProgressBar) findViewById(R.id.pbLoading),
                (FrameLayout) findViewById(R.id.btnLoad));

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ArticleScrollListener());
        // One column on phones, and on tablets two columns in portrait and three in landscape.
        // onConfigurationChanged repeats the same rule.
        int colNum = 1;
        if (AppConfig.isTablet()) {
            colNum = AppConfig.isLandscape(this) ? 3 : 2;
        }
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(colNum, StaggeredGridLayoutManager.VERTICAL));
        UiUtil.setupRecyclerView(this, recyclerView);

        refreshLayout.setColorSchemeResources(R.color.JTBlue, R.color.JTGreen, R.color.JTRed, R.color.JTYellowLighter);
        refreshLayout.setChildView(recyclerView);
        // A pull-to-refresh logs a refresh event with empty item data, then reloads the first page
        // without clearing the adapter, so only the swipe spinner shows.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String location = "";
                if (searchType == 2) {
                    location = "related";
                } else if (searchType == 0) {
                    location = "search";
                } else if (searchType == 1) {
                    location = "frompublisher";
                }
                Map<String, String> params2 = new HashMap<>();
                params2.put("item","[]");
                params2.put("type","");
                params2.put("loc",location);
                params2.put("pos","");
                params2.put("data","[]");
                Tracker.trackAction(SearchArticleListActivity.this, Tracker.AnalyticsEvent.KRefresh, 0.0, params2);
                requestArticles(false, false);
            }
        });
        txtHeaderCategory = (JTextView) findViewById(R.id.txtHeaderCategory);
        // The query key must contain a ';', because headers[1] is read without a check. split with
        // a limit of 2 keeps any later ';' inside the search part.
        String header = ArticleRepository.getInstance(this).getQueryKey();
        String[] headers = header.split(";",2);
        header = headers[0];
        String search = headers[1];
        // When nothing follows the ';', the leading part is parsed as an integer and the query is
        // set again with empty text, using that integer as the second argument. For example, key
        // "1;" gives setTopicQuery("", 1) and "3;" gives setSearchQuery("", 3). A non-numeric
        // leading part throws NumberFormatException.
        if(search.equals(""))
        {
            int typeId = Integer.parseInt(header);
            if (typeId == 1) {
                ArticleRepository.getInstance(this).setTopicQuery(search,typeId);
            } else {
                ArticleRepository.getInstance(this).setSearchQuery(search,typeId);
            }
        }
        // The header always shows the text after the first ';', prefixed with " #".
        txtHeaderCategory.setText(" #" + search);

        // Init selected filter
        int selectedFilterIndex = ArticleState.getInstance().getSearchFilter();
        // The label comes from the index stored in ArticleState, which must be 0 to 2 because
        // buildFilterOptions returns three entries. It is not taken from the searchFilter extra.
        final List<String> filterItems = this.buildFilterOptions();
        this.txtSelectedFilter.setText(filterItems.get(selectedFilterIndex));
    }

    // Filter dialog methods
    private void showFilterDialog() {
        // Get current selected
        int selectedFilterIndex = ArticleState.getInstance().getSearchFilter();

        // Show dialog
        final List<String> filterItems = this.buildFilterOptions();
        // The dialog's preselected entry is the stored index, and the dismiss listener does
        // nothing.
        UiUtil.showSingleChoiceDialog(this,
                getResources().getString(R.string.txt_search_filter),
                filterItems,
                selectedFilterIndex,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                    }
                },
                new UiUtil.FilterSelectListener() {
                    @Override
                    public void onSelected(int filterIndex) {
                        // Set select index
                        searchFilter = filterIndex;
                        // The field, the label and the stored index are all updated before
                        // reloading, so the next load and any later dialog use the new filter.
                        txtSelectedFilter.setText(filterItems.get(filterIndex));

                        // Save selected
                        ArticleState.getInstance().setSearchFilter(filterIndex);

                        // Refresh data
                        adapter.clear();
                        // requestArticles ignores calls while a load runs. The pending flag makes
                        // articleListener throw away the old-filter result and issue this reload
                        // itself.
                        if (isRequesting) {
                            isFilterChangePending = true;
                        }
                        requestArticles(false, true);
                    }
                });
    }

    private void updatePinState() {
        if (ArticleState.getInstance().isPinned(ArticleRepository.getInstance(this).getQueryKey())) {
            ((ImageView) layoutPin.findViewById(R.id.imgPin)).setImageResource(R.drawable.ic_system_pinon);
        } else {
            ((ImageView) layoutPin.findViewById(R.id.imgPin)).setImageResource(R.drawable.ic_system_pinoff);
        }
        // The pin and the header line are made visible on every update, whatever the pin state.
        layoutPin.setVisibility(View.VISIBLE);
        findViewById(R.id.headerLine).setVisibility(View.VISIBLE);
    }

    /**
     * Chooses one of three loading indicators. resetAdapter shows the full-screen panel, a plain
     * reload shows the swipe spinner, and a page request shows the adapter footer. Which
     * repository call runs depends only on requestMore. Calls made while isRequesting is set are
     * silently dropped.
     */
    private void requestArticles(boolean requestMore, boolean resetAdapter) {
        if (!isRequesting) {
            isRequesting = true;

            if (resetAdapter) {
                showLoadingState();
            } else if (!requestMore) {
                refreshLayout.setRefreshing(true);
            } else
                adapter.showLoadingFooter();

            if (!requestMore) {
                requestNews();
            } else {
                requestMoreNews();
            }
        }
    }

    private final ArticleLoader.ArticleLoadCallback articleListener = new ArticleLoader.ArticleLoadCallback() {
        @Override
        public void onArticlesLoaded(ErrorCode errCode, List<JContentItem> articleList) {
            // This runs before the null and duplicate handling, so a dropped result never reaches
            // the adapter and isRequesting is cleared here instead of in handleArticlesReady.
            if (isFilterChangePending) {
                // The result belongs to the previous filter, so it is dropped and the load is
                // started again with the current filter.
                isFilterChangePending = false;
                isRequesting = false;
                requestArticles(false, true);
                return;
            }
            // A null list becomes an empty one, so handleArticlesReady treats it as an empty page
            // and not as missing data.
            if(null == articleList) {
                articleList = new ArrayList<JContentItem>();
            }
            List<JContentItem> currentItems = adapter.getItems();

            // Items already in the adapter or repeated in this batch are removed, and type 4 items
            // are thinned, before ad loading and display.
            articleList = SearchArticleListActivity.this.filterNewItems(currentItems, articleList);
            SearchArticleListActivity.this.handleArticlesLoaded(false, articleList, errCode);
        }
    };


    private void requestNews() {
        Logger.log("SearchArticleListActivity", "requesting news");

        // The locale and filter are read at call time, so a filter changed in the dialog applies
        // to this request.
        ArticleRepository.getInstance(context).loadArticles(articleListener, this.localeId, this.searchFilter);
        isLoadingMore = false;
    }

    private void requestMoreNews() {
        Logger.log("SearchArticleListActivity", "requesting more news");

        // Same callback as requestNews, so both paths end in handleArticlesLoaded.
        ArticleRepository.getInstance(context).loadMoreArticles(articleListener, this.localeId, this.searchFilter);
        isLoadingMore = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("appsee","screen: Article List - Search");
        // Screen analytics are reported on every resume, separately from the start and stop
        // tracking in onStart and onStop.
        Appsee.startScreen("Article List - Search");
        Tracker.trackScreenView(this, "Article List - Search");
        // Re-applies the header text, which setupViews set once.
        txtHeaderCategory.refreshText();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 200 is the request code that openNewsItem uses, so returning from the detail screen
        // redraws every row. That screen may have appended items or changed click and shown flags.
        if (requestCode == 200) {
            adapter.notifyDataSetChanged();
        }
    }

    private void showArticleList() {
        refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        final int position = recyclerView.getChildAdapterPosition(v);
        // Ignores views no longer bound to a position, and clicks while the adapter is empty.
        if (position == RecyclerView.NO_POSITION || adapter.getItemCount() == 0) {
            return;
        }

        try {
            // The position is captured now, but the item is read only when the click animation
            // finishes. Types 0 to 3 open the detail pager, type 5 is a billboard and any other
            // type is ignored.
            v.startAnimation(UiUtil.clickAnimation(new Runnable() {
                @Override
                public void run() {

                    JContentItem item = adapter.getItems().get(position);
                    if (item.getType() == 0) {
                        openNewsItem(position);
                    } else if (item.getType() == 1) {
                        openNewsItem(position);
                    } else if (item.getType() == 2) {
                        openNewsItem(position);
                    } else if (item.getType() == 3) {
                        openNewsItem(position);
                    } else if (item.getType() == 5) {
                        openBillboardItem((JBillboardContent) item, position);
                    }
                }
            }));
        } catch (Exception e) {
            // Only exceptions thrown while starting the animation are caught here. Ones raised
            // inside the runnable are not.
            e.printStackTrace();
        }
    }

    private void openBillboardItem(JBillboardContent item, int position) {
        // The billboard's own action is sent on every click, while the analytics click below is
        // sent only on the first.
        final ActionTracker paramsClick = new ActionTracker(this, item.getBillboard().getAction(), item.getBillboard().getActionValue());
        paramsClick.send();

        if (!item.isClickTracked()) {
            String location = "";
            new Intent(getApplicationContext(), ArticlePagerDetailActivity.class).putExtra("id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_SELECTED_POSITION", adapter.getNewsPosition(position));
            if (searchType == 2) {
                location = "related";
            } else if (searchType == 0) {
                location = "search";
            } else if (searchType == 1) {
                location = "frompublisher";
            }
            // Billboards carry their billboard id with cid and pid fixed at 0. pos is the adapter
            // position, as for news clicks.
            NameValue paramItem = new NameValue("id", item.getBillboard().getId() + "");
            NameValue paramType = new NameValue("type", item.getType() + "");
            NameValue paramCid = new NameValue("cid", 0 + "");
            NameValue paramPid = new NameValue("pid", 0 + "");
            NameValue paramLabel = new NameValue("label", item.getTracking().getLabel());
            NameValue paramPos = new NameValue("pos", position);

            String[] paramsItem = {NameValue.toJson(new NameValue[]{paramItem, paramType, paramCid, paramPid, paramLabel, paramPos})};

            Map<String, String> params2 = new HashMap<>();
            params2.put("item", NameValue.toJsonArray(paramsItem));
            params2.put("type","");
            params2.put("loc",location);
            params2.put("pos","");
            params2.put("data","[]");
            Tracker.trackAction(this, Tracker.AnalyticsEvent.KClick, 0.0, params2);

            // Marking the item prevents a second click event for the same billboard.
            item.setClickTracked(true);

        }
    }

    private void openNewsItem(int position) {
        // Returns when there are no news items. The cast below assumes the item at this adapter
        // position is a JNewsContent, which onClick ensures by calling this only for types 0 to 3.
        if (position < 0 || adapter.getNewsItems().size() <= 0)
            return;

        JNewsContent item = (JNewsContent) adapter.getItems().get(position);
        String location = "";
        Intent intent = new Intent(getApplicationContext(), ArticlePagerDetailActivity.class);
        // The detail pager pages through news items only, so the adapter position is converted
        // with getNewsPosition.
        intent.putExtra("id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_SELECTED_POSITION", adapter.getNewsPosition(position));
        if (searchType == 2) {
            location = "related";
        } else if (searchType == 0) {
            location = "search";
        } else if (searchType == 1) {
            location = "frompublisher";
        }
        intent.putExtra("id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_TRACK_LOCATION", location);
        intent.putExtra("id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_CATEGORY_NAME", this.intent.getStringExtra("id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_CATEGORY_NAME"));
        // The flag value is copied into the extra now, before the click is marked as tracked
        // further down.
        intent.putExtra("id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_FIRST_CLICK_STATUS", item.isClickTracked());

        // The detail screen reads its list from ArticleTracker, so the current news items are
        // published before it starts.
        ArticleTracker.getInstance().setArticles(adapter.getNewsItems());

        AppConfig.setDetailCallback(new ArticlePagerDetailActivity.DetailCallback() {
            @Override
            public void onDetailCreated(Activity activity) {
                articlePagerDetailActivityal = (ArticlePagerDetailActivity) activity;
            }

            // stat is an index into the news-only list. Reaching the last news item loads the next
            // page, unless the adapter is already loading or isLoadEnded is false. loadMoreDetail
            // tells the detail screen a load has started.
            @Override
            public void onPageViewed(int stat) {
                adapter.getNewsItems().get(stat).setShownTracked(true);
                // For example, with 20 news items, viewing index 19 meets this test and requests
                // page two through the same path as scrolling.
                if (stat >= adapter.getNewsItems().size() - 1) {
                    if (adapter.isLoading() || !isLoadEnded)
                        return;
                    loadMoreDetail();
                    Logger.log("SearchArticleListActivity", "load more 1");
                    requestArticles(true, false);
                }
            }

            @Override
            public void onPageTracked(int stat) {
                // Keeps the click flag in step with the detail screen, so opening the item again
                // does not send a second click event.
                adapter.getNewsItems().get(stat).setClickTracked(true);
            }
        });

        try {
            if (!item.isClickTracked()) {
                // The click is reported with the article's id, category and publisher. Any
                // exception from building it is printed and the detail screen still opens.
                NameValue paramItem = new NameValue("id", String.valueOf(item.getArticle().getId()));
                NameValue paramType = new NameValue("type", String.valueOf(item.getType()));
                NameValue paramCid = new NameValue("cid", String.valueOf(item.getArticle().getCategoryId()));
                NameValue paramPid = new NameValue("pid", String.valueOf(item.getArticle().getPublisherId()));
                NameValue paramLabel = new NameValue("label", item.getTracking().getLabel());
                NameValue paramPos = new NameValue("pos", position);

                String[] paramsItem = {NameValue.toJson(new NameValue[]{paramItem, paramType, paramCid, paramPid, paramLabel, paramPos})};

                Map<String, String> params2 = new HashMap<>();
                params2.put("item",NameValue.toJsonArray(paramsItem));
                params2.put("type","");
                params2.put("loc",location);
                params2.put("pos","");
                params2.put("data","[]");
                Tracker.trackAction(context, Tracker.AnalyticsEvent.KClick, 0.0, params2);

                item.setClickTracked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result comes back in onActivityResult under request code 200.
        startActivityForResult(intent, 200);
    }

    /**
     * The order of this list defines the filter indexes stored in ArticleState and passed to the
     * repository.
     */
    private List<String> buildFilterOptions() {
        ArrayList<String> items = new ArrayList<String>();
        items.add(getResources().getString(R.string.txt_search_by_article_content));//0
        items.add(getResources().getString(R.string.txt_search_by_article_title));//1
        items.add(getResources().getString(R.string.txt_search_by_article_source));//2
        return items;
    }


    /**
     * Reports the rows currently attached to the layout, on the calling (UI) thread. Type
     * 4 rows are skipped. Each item is reported at most once because of its shown flag. Only news
     * types 0 to 3 carry cid and pid, a billboard (type 5) carries its billboard id, and any other
     * type is sent with id "-1". Any exception drops the whole batch without a report.
     */
    private void sendImpressions(final String location) {
        // The runnable is passed to a Thread but run() is called directly, so the priority set
        // below never applies to this work.
        Thread myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<String> arrParams = new ArrayList<>();
                    // Only rows currently attached to the layout manager are visited, each mapped
                    // back to its adapter position.
                    for (int i = 0; i < recyclerView.getLayoutManager().getChildCount(); i++) {
                        View view = recyclerView.getLayoutManager().getChildAt(i);
                        int position = recyclerView.getLayoutManager().getPosition(view);
                        if (position < 0)
                            continue;

                        if (adapter.getItems().get(position).getType() != 4) {
                            String id = "";
                            int cid = 0;
                            int pid = 0;
                            if (adapter.getItems().get(position).getType() == 0 ||
                                    adapter.getItems().get(position).getType() == 3 ||
                                    adapter.getItems().get(position).getType() == 2 ||
                                    adapter.getItems().get(position).getType() == 1) {
                                JNewsContent item = (JNewsContent) adapter.getItems().get(position);
                                id = item.getArticle().getId() + "";
                                cid = item.getArticle().getCategoryId();
                                pid = item.getArticle().getPublisherId();
                            } else if (adapter.getItems().get(position).getType() == 5) {
                                id = ((JBillboardContent) adapter.getItems().get(position)).getBillboard().getId() + "";
                            } else {
                                id = "-1";
                            }

                            NameValue paramItem = new NameValue("id", id);
                            NameValue paramType = new NameValue("type", adapter.getItems().get(position).getType() + "");
                            NameValue paramCid = new NameValue("cid", cid + "");
                            NameValue paramPid = new NameValue("pid", pid + "");
                            NameValue paramLabel = new NameValue("label", adapter.getItems().get(position).getTracking().getLabel());
                            NameValue paramPos = new NameValue("pos", position + "");

                            // The shown flag is also set by onPageViewed, so articles already
                            // viewed in the detail screen are not reported here again.
                            if (!adapter.getItems().get(position).isShownTracked()) {
                                arrParams.add(NameValue.toJson(new NameValue[]{paramItem, paramType, paramCid, paramPid, paramLabel, paramPos}));
                                adapter.getItems().get(position).setShownTracked(true);
                            }
                        }
                    }
                    // Nothing is sent when every visible row was already reported.
                    if (arrParams.size() != 0) {
                        String[] itemParams = new String[arrParams.size()];
                        Map<String, String> params2 = new HashMap<>();
                        params2.put("item",NameValue.toJsonArray(arrParams.toArray(itemParams)));
                        params2.put("type","");
                        params2.put("loc",location);
                        params2.put("pos","");
                        params2.put("data","[]");
                        // Unlike click events, pos here is sent as a string.
                        Tracker.trackAction(context, Tracker.AnalyticsEvent.KShow, 0.0, params2);
                        arrParams.clear();
                    }
                } catch (Exception ignored) {
                }
            }
        });
        myThread.setPriority(Thread.MIN_PRIORITY);
        myThread.run();
    }

    /**
     * Tells a registered detail screen that handleArticlesReady appended articles to the list.
     */
    private void notifyDetailRefresh() {
        if (articlePagerDetailActivityal != null) {
            articlePagerDetailActivityal.onArticlesAppended();
        }
    }

    /**
     * Called from onPageViewed just before a page request starts.
     */
    private void loadMoreDetail() {
        if (articlePagerDetailActivityal != null) {
            articlePagerDetailActivityal.onLoadingMore();
        }
    }

    /**
     * Called when a load fails while paging, or when a successful load returns no new items.
     */
    private void showDetailEmpty() {
        if (articlePagerDetailActivityal != null) {
            articlePagerDetailActivityal.onNoMoreArticles();
        }
    }

    /**
     * Reports impressions and pauses image loading while the list moves, and requests the next
     * page when the last item comes into view.
     */
    private class ArticleScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Only types 2 and 0 report impressions. Type 1 lists never do, here or in
                // handleArticlesReady.
                if (searchType == 2) {
                    sendImpressions("related");
                } else if (searchType == 0) {
                    sendImpressions("search");
                }

                if (UiUtil.isContextValid(SearchArticleListActivity.this)) {
                    // Image requests are paused during any scroll movement and resumed at idle,
                    // only while the activity context is still valid.
                    Glide.with(SearchArticleListActivity.this).resumeRequests();
                }
            } else {
                if (UiUtil.isContextValid(SearchArticleListActivity.this)) {
                    Glide.with(SearchArticleListActivity.this).pauseRequests();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            StaggeredGridLayoutManager layoutManager = ((StaggeredGridLayoutManager) SearchArticleListActivity.this.recyclerView.getLayoutManager());
            // Returns one position per column. The largest is taken, for example [7, 9, 8] gives
            // 9.
            int[] lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null);

            int lastVisibleItem = 0;
            for (int l : lastVisibleItemPositions) {
                if (l > lastVisibleItem) {
                    lastVisibleItem = l;
                }
            }
            if (adapter != null && !adapter.isLoading() && adapter.getNewsItems().size() > 0) {
                // With 10 items, a last visible position of 9 meets this test. Repeated scroll
                // events during the load are absorbed by the isRequesting guard.
                if (!isLoadMoreDisabled && lastVisibleItem >= adapter.getItemCount() - 1) {
                    requestArticles(true, false);
                }
            }
        }
    }

    @Override
    protected void onNavigationClick(View v) {
        // Goes through onBackPressed so RESULT_OK is set before the base navigation handling.
        onBackPressed();
        super.onNavigationClick(v);
    }

    @Override
    public void onBackPressed() {
        // Every back press reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with stopScreen in onStop.
        Tracker.startScreen(this, "Article List - Search");
    }

    @Override
    protected void onStop() {
        super.onStop();

        Tracker.stopScreen(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Same rule as setupViews: phones use 1 column, tablets 2 in portrait and 3 in landscape.
        // The span count is updated on the existing layout manager.
        int colNum = AppConfig.isTablet() ? (AppConfig.isLandscape(this) ? 3 : 2) : 1;
        ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(colNum);

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Keeps the incoming items that equal nothing in middleItems (the current adapter items) and
     * nothing already kept from this batch, and drops a type 4 item when nothing is kept yet or
     * the last kept item is type 4. For example, current [A] and incoming [A, 4x, B, 4y, 4z, C]
     * give [B, 4y, C]. The type 4 check looks only at this batch, not at the adapter's last item.
     * A null list gives an empty result.
     */
    private List<JContentItem> filterNewItems(List<JContentItem> middleItems, List<JContentItem> items) {
        List<JContentItem> newItems = new ArrayList<JContentItem>();

        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                boolean exist = false;

                if (middleItems != null && middleItems.size() > 0) {
                    for (JContentItem ji : middleItems) {
                        if (items.get(i).equals(ji)) {
                            exist = true;
                            break;
                        }
                    }
                }

                for (JContentItem ji : newItems) {
                    if (items.get(i).equals(ji)) {
                        exist = true;
                        break;
                    }
                }

                if (!exist) {
                    if (items.get(i).getType() != 4) {
                        newItems.add(items.get(i));
                    } else {
                        // Type 4 items are never added first or right after another type 4 item
                        if (newItems.size() > 0 && newItems.get(newItems.size() - 1).getType() != 4) {
                            newItems.add(items.get(i));
                        }
                    }
                }
            }
        }

        return newItems;
    }

    /**
     * The only caller passes forceLoadAll false, so ad positions are offset by the current adapter
     * count. arrParams must start with an ErrorCode, which handleArticlesReady reads.
     */
    private void handleArticlesLoaded(final boolean forceLoadAll, List<JContentItem> itemList, Object... arrParams) {
        if(null == itemList) {
            handleArticlesReady(new ArrayList<JContentItem>(), arrParams);
        }
        else {
            int preListSize = adapter == null ? 0 : adapter.getItemCount();
            final int currentBaseSize = forceLoadAll ? 0 : preListSize;

            for (int i = 0; i < itemList.size(); i++) {
                // Assumes the batch will follow the current items. For example, with 12 items
                // shown, an ad at batch index 3 is given position 15.
                final int adPosition = i + currentBaseSize;
                final JContentItem localItem = itemList.get(i);

                if (localItem instanceof JAdsContent) {
                    String location = "";
                    if (searchType == 2) {
                        location = "related";
                    } else if (searchType == 0) {
                        location = "search";
                    } else if (searchType == 1) {
                        location = "frompublisher";
                    }
                    ((JAdsContent) localItem).getAdInfo().setPosition(adPosition);

                    // Ad loads start for each ad item, and the list is shown right away without
                    // waiting for them. Each callback updates its own item.
                    AdLoader.load(this, localItem, location, ((JAdsContent) localItem).getAdInfo().getUnitId(), new AdLoader.AdCallback() {

                        @Override
                        public void onAdLoaded(Object ad) {
                            // Only the three native ad classes are stored. Any other object is
                            // ignored and the row is left as it was.
                            if (ad instanceof NativeAd ||
                                    ad instanceof com.google.android.gms.ads.formats.NativeAppInstallAd ||
                                    ad instanceof com.google.android.gms.ads.formats.NativeContentAd) {

                                ((JAdsContent) localItem).setAd(ad);
                                // The row is refreshed only when its position exists in the
                                // adapter now, since the callback may arrive before setItems or
                                // after the list has changed.
                                if (adapter != null && adPosition < adapter.getItemCount()) {
                                    adapter.notifyItemChanged(adPosition);
                                }
                            }
                        }

                        @Override
                        public void onAdFailed() {
                            ((JAdsContent) localItem).setAd((Object) null);
                            if (adapter != null && adPosition < adapter.getItemCount()) {
                                adapter.notifyItemChanged(adPosition);
                            }
                        }
                    });
                }
            }

            // Runs even for an empty batch, so the error or empty handling and clearing
            // isRequesting always happen.
            handleArticlesReady(itemList, arrParams);
        }
    }

    private void handleArticlesReady(List<JContentItem> articleList, Object... arrParams) {
        // The first extra parameter must be an ErrorCode, or this cast and index fail.
        final ErrorCode errCode = (ErrorCode) arrParams[0];

        Logger.log("SearchArticleListActivity", "OnArticlesReady");
        // Cleared before any branch, so a retry or page request triggered from here or the UI can
        // start.
        isRequesting = false;
        if (errCode != ErrorCode.EErrNone) {
            // Hide load preview
            if (!isLoadingMore && adapter.getItemCount() == 0) {
                showRetryState();
            } else {
                //Show no connection while still have old articles
                showContentState();
            }

            if (errCode == ErrorCode.EErrBadResponse) {
                UiUtil.showToast(this, getResources().getString(R.string.txt_load_err_response_null));
            } else if (errCode == ErrorCode.EErrAccessDenied) {
                UiUtil.showToast(this, getResources().getString(R.string.txt_load_err_access_denied));
            } else {
                UiUtil.showToast(this, getResources().getString(R.string.txt_load_err_unknown));
            }
            // A failed page request also tells the detail screen that no more articles are coming.
            if (isLoadingMore) {
                showDetailEmpty();
            }
        } else {
            if (articleList.size() > 0) {
                // Saved and read history is reloaded only when there are new items. Only type 0
                // items get their read and saved flags marked.
                ArticleState.getHistory().loadSaved();
                ArticleState.getHistory().loadRead();
                for (JContentItem item : articleList) {
                    if (item.getType() == 0) {
                        ((JNewsContent) item).setRead(ArticleState.getHistory().indexOfRead(((JNewsContent) item).getArticle().getId()) != -1);
                        ((JNewsContent) item).setSaved(ArticleState.getHistory().indexOfSaved(((JNewsContent) item).getArticle().getId()) != -1);
                    }
                }
                if (isLoadingMore) {
                    // Mode 2 is passed for a page append and the detail screen is told to refresh.
                    // Otherwise mode 1 is passed and the list scrolls back to the top.
                    adapter.setItems(articleList, 2);
                    notifyDetailRefresh();
                } else {
                    adapter.setItems(articleList, 1);
                    recyclerView.getLayoutManager().scrollToPosition(0);
                }
            } else {
                showDetailEmpty();
            }

            // The content or empty choice looks at the whole adapter, not the batch. An empty page
            // after earlier pages still shows content.
            if (adapter.getItemCount() > 0) {
                showContentState();
                isLoadingMore = false;
                // Impressions are posted 100 ms later on this thread's Handler rather than sent at
                // once, so the layout manager's attached children reflect the new items.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (searchType == 2) {
                            sendImpressions("related");
                        } else if (searchType == 0) {
                            sendImpressions("search");
                        }
                    }
                }, 100);
            } else {
                showEmptyState();
            }
        }
    }

    /**
     * The list is hidden and the retry action repeats a full reset load through requestArticles.
     */
    void showRetryState() {
        refreshLayout.setVisibility(View.GONE);
        txtEmpty.setVisibility(View.GONE);
        adapter.hideLoadingFooter();
        refreshLayout.setRefreshing(false);

        Runnable listener = new Runnable() {
            @Override
            public void run() {
                requestArticles(false, true);
            }
        };
        loadFooter.showRetry(listener, getString(R.string.txt_load_click_to_refresh), getString(R.string.txt_load_news));
    }

    /**
     * Hides the list and every other indicator so only the full-screen panel shows.
     */
    void showLoadingState() {
        refreshLayout.setVisibility(View.GONE);
        txtEmpty.setVisibility(View.GONE);
        adapter.hideLoadingFooter();
        refreshLayout.setRefreshing(false);

        loadFooter.showLoading(getString(R.string.txt_load_news));
    }

    /**
     * The list's visibility is left as it is. Only the empty text, footer and spinners change.
     */
    void showEmptyState() {
        txtEmpty.setVisibility(View.VISIBLE);
        adapter.hideLoadingFooter();
        refreshLayout.setRefreshing(false);

        loadFooter.hide();
        txtEmpty.setText(getResources().getString(R.string.txt_load_empty_search));
    }

    /**
     * Clears every loading indicator and the empty text, so the list is the only thing visible.
     */
    void showContentState() {
        refreshLayout.setVisibility(View.VISIBLE);
        adapter.hideLoadingFooter();
        refreshLayout.setRefreshing(false);

        txtEmpty.setVisibility(View.GONE);
        loadFooter.hide();
    }

    @Override
    public void onTrimMemory(int level) {
        // Levels below TRIM_MEMORY_MODERATE skip the base handler entirely. Exceptions from the
        // base call are logged and swallowed.
        if (level >= TRIM_MEMORY_MODERATE) {
            try {
                super.onTrimMemory(level);
            } catch (Exception e) {
                Logger.log("TrimMemory", "error: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
