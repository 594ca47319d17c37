/*
 * Shows a scrolling list of news for one category passed in the launching Intent, fetching pages
 * through NewsApi and handing them to a NewsAdapter laid out in a staggered grid. The first load
 * and each swipe-to-refresh request with fetch type 1, which replaces the list and reads the
 * category detail text; scrolling to the last item requests with fetch type 0, which appends a
 * page. The isRequesting flag keeps requests from overlapping, isLoadingMore records which kind
 * was started, and pagePosition carries the paging cursor from each response into the next
 * request. Visible items are logged as impressions, once per item, when scrolling stops and after
 * a successful load. Taps open the article pager for news items or run a billboard's action, with
 * click tracking.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;

import id.co.analytics.sdk.event.param.NameValue;
import id.co.quavinia.R;
import id.co.quavinia.adapter.NewsAdapter;
import id.co.quavinia.util.AppConfig;
import id.co.quavinia.util.ArticleState;
import id.co.quavinia.util.ArticleTracker;
import id.co.quavinia.util.ErrorCode;
import id.co.quavinia.util.Logger;
import id.co.quavinia.util.Tracker;
import id.co.quavinia.util.UiUtil;
import id.co.quavinia.core.CategoryMenuItem;
import id.co.quavinia.core.NewsLoader;
import id.co.quavinia.core.api.NewsApi;
import id.co.quavinia.core.model.ActionTracker;
import id.co.quavinia.core.model.content.JBillboardContent;
import id.co.quavinia.core.model.content.JContentItem;
import id.co.quavinia.core.model.content.JNewsContent;
import id.co.quavinia.ui.component.JTextView;
import id.co.quavinia.ui.component.LoadFooter;
import id.co.quavinia.ui.component.StaggeredRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Display news from specific category
 */
@SuppressLint("DefaultLocale")
public class ArticleFocusListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private StaggeredRefreshLayout refreshLayout;
    /**
     * Parses responses of fetch type 1; its items replace the adapter contents.
     */
    private NewsLoader newsLoader;
    /**
     * A separate loader for appended pages, so parsing a later page leaves the items held by
     * newsLoader untouched.
     */
    private NewsLoader moreNewsLoader;
    /**
     * True when the request in flight was started by loadMore and false when started by
     * refreshNews; the response handler picks replace or append from it.
     */
    private boolean isLoadingMore;
    private Intent intent;
    private NewsAdapter adapter;
    private Context context;
    private LoadFooter loadingView;
    /**
     * Paging cursor taken from the "pos" field of each response and sent with the next request; it
     * is null until a response carries a non-blank value.
     */
    private String pagePosition;
    private int pageIndex = 2;

    private CategoryMenuItem categoryMenuItem;
    /**
     * Category description from the "detail" field of a replacing response; while it is empty the
     * info button does nothing.
     */
    private String detailText = "";

    private JTextView infoButton;
    /**
     * True from the moment fetchPage sends a request until its callback runs; refreshNews,
     * loadMore and requestNews check it so that only one request is in flight.
     */
    private boolean isRequesting = false;
    /**
     * Lets showLoadingIndicator show the full loading view for the first request only; later
     * requests rely on the refresh spinner or the adapter footer.
     */
    private boolean isFirstLoad = true;
    /**
     * Parent category id from the launching Intent, 0 if absent; it is sent with each fetch and
     * forms the tracking location "topic:<parent>:<category id>".
     */
    private int parentFocusCategory;

    private JTextView headerCategoryInfo;

    /**
     * Set once an impression batch has been logged; from then on successful loads stop scheduling
     * impression passes and only scroll stops trigger them.
     */
    private boolean isImpressionSent = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        intent = this.getIntent();

        // The category extra is required: both loaders, the header texts, the fetch and every
        // tracking location read from categoryMenuItem.
        categoryMenuItem = intent.getParcelableExtra("id.co.quavinia.ui.activity.ArticleFocusListActivity.categoryMenuItem");
        // Both loaders are built from the same category values; they differ only in which
        // responses they parse.
        newsLoader = new NewsLoader(categoryMenuItem.getId(), (byte) categoryMenuItem.getType(),
                categoryMenuItem.getName(), categoryMenuItem.getThumbnail(), true, 0, categoryMenuItem
                .getGroup(), (byte) 0);
        moreNewsLoader = new NewsLoader(categoryMenuItem.getId(), (byte) categoryMenuItem.getType(),
                categoryMenuItem.getName(), categoryMenuItem.getThumbnail(), true, 0, categoryMenuItem
                .getGroup(), (byte) 0);
        parentFocusCategory = intent.getIntExtra("id.co.quavinia.ui.activity.ArticleFocusListActivity.EXTRA_PARENT_FOCUS_CAT", 0);

        isLoadingMore = false;

        // Views must exist before refreshNews runs, since it shows the loading view and drives the
        // refresh layout.
        setupViews();

        // Optional title extra; when it is absent the activity keeps its default title.
        String title = intent.getStringExtra("id.co.quavinia.ui.activity.ArticleFocusListActivity.title");
        if (title != null) {
            setTitle(title.toUpperCase(Locale.getDefault()));
        }

        // Loads the shared article state before the first fetch; the response handler also reloads
        // bookmarks and history before marking items.
        ArticleState.getInstance().load();
        // The first load takes the refresh path (fetch type 1), so the list is filled by
        // replacement.
        refreshNews(null);

        Logger.log("ArticleFocusListActivity", "onCreate exit");
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onLayoutReady() {
    }

    private void setupViews() {
        setContentView(R.layout.activity_article_focus_list);

        // Footer view used for the first-load message and the retry prompt built in
        // showErrorState.
        loadingView = new LoadFooter(this,
                (LinearLayout) findViewById(R.id.llProgressBar),
                (JTextView) findViewById(R.id.txtLoad),
                (ProgressBar) findViewById(R.id.pbLoading),
                (FrameLayout) findViewById(R.id.btnLoad));

        infoButton = (JTextView) findViewById(R.id.btnInfo);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only after a replacing response has filled detailText; the
                // button is disabled while it shows and re-enabled on dismiss, so repeated taps
                // cannot stack dialogs.
                if (!detailText.equals("")) {
                    infoButton.setEnabled(false);
                    showOptionsDialog(categoryMenuItem.getName(), detailText, categoryMenuItem.getThumbnail());
                }
            }
        });

        // Category type 1 shows the second header layout; every other type shows the first.
        if (categoryMenuItem.getType() == 1) {
            findViewById(R.id.llHeaderInfo2).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.llHeaderInfo1).setVisibility(View.VISIBLE);
        }

        this.recyclerView = (RecyclerView) findViewById(R.id.listContainer);
        this.refreshLayout = (StaggeredRefreshLayout) findViewById(R.id.swipeContainer);

        // The adapter starts with an empty list and takes this activity as its item click
        // listener, so taps arrive in onClick below.
        this.adapter = new NewsAdapter(this, new ArrayList<JContentItem>(), AppConfig.isTablet
                (), true, true, "topic:" + parentFocusCategory + ":" + categoryMenuItem.getId());
        this.adapter.setOnItemClickListener(this);

        this.recyclerView.setAdapter(adapter);

        // The scroll listener drives both impression tracking and loading of the next page.
        this.recyclerView.addOnScrollListener(new ScrollListener());

        // Column count is 1 on phones and, on tablets, 3 in landscape or 2 in portrait;
        // onConfigurationChanged applies the same rule again.
        int spanCount = 1;

        if (AppConfig.isTablet()) {
            spanCount = AppConfig.isLandscape(this) ? 3 : 2;
        }

        this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));

        UiUtil.setupList(this, this.recyclerView);

        this.refreshLayout.setColorSchemeResources(R.color.JTBlue, R.color.JTGreen, R.color
                .JTRed, R.color.JTYellowLighter);
        this.refreshLayout.setChildView(recyclerView);
        this.refreshLayout.setVisibility(View.VISIBLE);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Each pull-to-refresh is logged as an analytics event with an empty item list and
                // the topic location before the request starts.
                Map<String, String> paramStrings = new HashMap<String, String>();
                paramStrings.put("item", "[]");
                paramStrings.put("type", "");
                paramStrings.put("loc", "topic:" + parentFocusCategory + ":" + categoryMenuItem.getId());
                paramStrings.put("pos", "");
                paramStrings.put("data", "[]");
                Tracker.logEvent(ArticleFocusListActivity.this, Tracker.AnalyticsEvent.KRefresh, 0.0, paramStrings);

                // The first news item is passed as start, or null when the list is empty; either
                // way a fetch runs, because requestNews ignores start for fetch type 1.
                if (adapter.getItemCount() > 0) {
                    ArticleFocusListActivity.this.refreshNews(adapter.getNewsItems().get(0));
                } else {
                    ArticleFocusListActivity.this.refreshNews(null);
                }
            }
        });

        loadingView = new LoadFooter(this,
                (LinearLayout) findViewById(R.id.llProgressBar),
                (JTextView) findViewById(R.id.txtLoad),
                (ProgressBar) findViewById(R.id.pbLoading),
                (FrameLayout) findViewById(R.id.btnLoad));

        JTextView headerCategory = (JTextView) findViewById(R.id.txtHeaderCategory);
        headerCategoryInfo = (JTextView) findViewById(R.id.txtHeaderCategoryInfo);
        // The same uppercased category name goes to both header variants, whichever of them was
        // made visible above.
        headerCategory.setText(categoryMenuItem.getName().toUpperCase());
        headerCategoryInfo.setText(categoryMenuItem.getName().toUpperCase());
    }

    /**
     * Starts a replacing fetch. isLoadingMore is only changed when no request is in flight, so a
     * pending response keeps the mode of the call that started it.
     */
    private void refreshNews(JNewsContent start) {
        if (!isRequesting) {
            isLoadingMore = false;
        }
        requestNews(start, 1);
    }

    /**
     * Starts an appending fetch, with the same guard on isLoadingMore as refreshNews.
     */
    private void loadMore(JNewsContent start) {
        if (!isRequesting) {
            isLoadingMore = true;
        }
        requestNews(start, 0);
    }

    // fetchType 1 replaces the whole list, any other value appends to it
    private void requestNews(JNewsContent start, int fetchType) {
        Logger.log("ArticleFocusListActivity", "requesting news");
        // Shows the full loading view only on the first call for this activity.
        showLoadingIndicator();
        // A replacing fetch runs whenever no request is in flight; an appending fetch also needs a
        // start item, and with a null start it just hides the loading view.
        if (fetchType == 1) {
            if (!isRequesting) {
                fetchPage(fetchType);
            }
        } else if (start == null) {
            hideLoading();
        } else if (!isRequesting) {
            fetchPage(fetchType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracker.trackScreen(this, "Article list for event");
        // Redraws every item on return, for example from the detail pager, which marks items shown
        // or clicked through the detail callback set in openDetail.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // headerCategoryInfo is assigned in setupViews during onCreate, so it is set by the time
        // onResume runs.
        headerCategoryInfo.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.release();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Same column rule as in setupViews; installing a new layout manager lays out the existing
        // items again with the new span count.
        int spanCount = 1;

        if (AppConfig.isTablet()) {
            spanCount = AppConfig.isLandscape(this) ? 3 : 2;
        }
        this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
    }

    private void fetchPage(final int fetchType) {
        // Set before the call and cleared first thing in the callback; between the two,
        // refreshNews and loadMore cannot start another fetch.
        isRequesting = true;
        // A replacing fetch shows the pull-to-refresh spinner and an appending one the adapter
        // footer; the callback hides whichever was shown.
        if (fetchType == 1) {
            refreshLayout.setRefreshing(true);
        } else {
            adapter.showFooterLoading();
        }

        // Asks for 20 items at the current cursor; pagePosition is still null on the first
        // request.
        NewsApi.getInstance(context).fetchTopicNews(parentFocusCategory, categoryMenuItem.getId(), 20, pagePosition, fetchType, new NewsApi.NewsCallback() {
            @Override
            public void onResult(int errorCode, String resultString) {

                // Cleared before any parsing, so a parse error or exception further down still
                // leaves the activity able to fetch again.
                isRequesting = false;
                hideLoading();

                if (fetchType == 0) {
                    adapter.hideFooterLoading();
                } else {
                    refreshLayout.setRefreshing(false);
                }

                try {
                    JSONObject jResult = new JSONObject(resultString);
                    JSONObject jItems = jResult.getJSONObject("items");

                    // A missing or blank "pos" keeps the previous cursor, so the next request
                    // sends the same cursor again.
                    if (jItems.has("pos") && !jItems.getString("pos").trim().equals("")) {
                        pagePosition = jItems.getString("pos");
                    }

                    //only get new category data if data response is refresh all
                    ErrorCode modelErrorCode;
                    // Only replacing responses read "detail"; JSONObject.getString throws when the
                    // key is absent, which ends in the generic catch below.
                    if (fetchType == 1) {
                        detailText = jResult.getString("detail");
                        // Keeping two loaders keeps the replace and append results apart.
                        modelErrorCode = newsLoader.parse(jItems.toString());

                    } else {
                        modelErrorCode = moreNewsLoader.parse(jItems.toString());
                    }

                    // Example: a pull to refresh leaves isLoadingMore false, so newsLoader's items
                    // replace the list; scrolling to the end sets it true, so moreNewsLoader's
                    // page is appended.
                    if (modelErrorCode == ErrorCode.EErrNone) {

                        // This branches on isLoadingMore, set by the refreshNews or loadMore call
                        // that started this request.
                        if (!isLoadingMore) {

                            // Before display, each news item gets its read and bookmarked flags by
                            // looking up its article id in the freshly reloaded history and
                            // bookmarks, where -1 means not found.
                            if (newsLoader.getItems() != null) {
                                List<JContentItem> list = newsLoader.getItems();

                                ArticleState.getInstance().reloadBookmarks();
                                ArticleState.getInstance().reloadHistory();

                                for (JContentItem contentItem : list) {

                                    if (contentItem instanceof JNewsContent) {
                                        ((JNewsContent) contentItem).setRead(ArticleState.getInstance().indexOfHistory(((JNewsContent) contentItem).getArticle().getId()) != -1);
                                        ((JNewsContent) contentItem).setBookmarked(ArticleState.getInstance().indexOfBookmark(((JNewsContent) contentItem).getArticle().getId()) != -1);
                                    }
                                }

                                // Mode 1 of setItems replaces the adapter's list with the loader's
                                // items.
                                adapter.setItems(newsLoader.getItems(), 1);
                            }

                        } else {
                            List<JContentItem> moreList = moreNewsLoader.getItems();

                            // An empty or missing page returns early, so the list stays as it is
                            // and no impression pass is scheduled.
                            if (moreList == null || moreList.size() == 0) {
                                return;
                            }
                            Logger.log("ArticleFocusListActivity", "Load more - result list size: " + moreList.size());
                            // Mode 2 of setItems appends this page to the items the adapter
                            // already holds.
                            adapter.setItems(moreList, 2);
                            pageIndex++;
                        }


                        // Until a batch has been logged, each successful load posts an impression
                        // pass to run 100 ms later, after the new items have been handed to the
                        // adapter.
                        if (!isImpressionSent) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    trackImpressions("topic:" + parentFocusCategory + ":" + categoryMenuItem.getId());
                                }
                            }, 100);
                        }

                    } else {
                        // Each parse error code maps to its own toast text; any other code gets
                        // the null-response message.
                        if (modelErrorCode == ErrorCode.EErrIllegalStructure) {
                            UiUtil.showToast(context, context.getResources().getString(R.string.txt_load_err_widget_list));
                        } else if (modelErrorCode == ErrorCode.EErrAccessDenied) {
                            UiUtil.showToast(context, context.getResources().getString(R.string.txt_load_err_access_denied));
                        } else {
                            UiUtil.showToast(context, context.getResources().getString(R.string.txt_load_err_response_null));
                        }

                        // The retry footer appears only when a replacing request failed and the
                        // list is still empty; a failed append leaves the list alone.
                        if (!isLoadingMore && adapter.getItemCount() == 0) {
                            showErrorState();
                        }
                    }
                } catch (OutOfMemoryError oom) {
                    // Running out of memory while parsing is handled like other failures: a
                    // list-error toast, and the retry footer only when the list is empty.
                    if (adapter.getItemCount() == 0) {
                        showErrorState();
                    }

                    oom.printStackTrace();
                    UiUtil.showToast(ArticleFocusListActivity.this, context.getResources().getString(R.string.txt_load_err_widget_list));

                } catch (Exception e) {
                    // Any other exception, such as a JSON error, shows the same toast; the retry
                    // footer appears only if the list is empty, whichever request type failed.
                    if (adapter.getItemCount() == 0) {
                        showErrorState();
                    }

                    e.printStackTrace();

                    UiUtil.showToast(ArticleFocusListActivity.this, context.getResources().getString(R.string.txt_load_err_widget_list));
                }
            }
        });
    }

    /**
     * Re-enables the info button on dismiss, undoing the disable in its click listener.
     */
    private void showOptionsDialog(String title, String content, String thumb) {
        UiUtil.showInfoDialog(this, title, content, thumb,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        infoButton.setEnabled(true);
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Tracker.startScreen(this, "Article list for event");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Tracker.stopScreen(this);
    }

    @Override
    protected void onHomeClicked(View item) {
        onBackPressed();
        super.onHomeClicked(item);
    }

    @Override
    public void onClick(View view) {
        // Maps the tapped view to its adapter position; NO_POSITION is ignored.
        final int position = this.recyclerView.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION) {
            try {
                // The action runs when the click animation ends, so the position is taken now and
                // the item is looked up only once the animation completes.
                view.startAnimation(UiUtil.createClickAnimation(new Runnable() {
                    @Override
                    public void run() {
                        JContentItem content = adapter.getAllItems().get(position);

                        // Types 0 to 3 open the article pager and type 5 is a billboard that only
                        // runs its action and tracking; any other type does nothing.
                        if (content.getType() == 0) {
                            openDetail(position);
                        }
                        else if (content.getType() == 1) {
                            openDetail(position);
                        }
                        else if (content.getType() == 2) {
                            openDetail(position);
                        }
                        else if (content.getType() == 3) {
                            openDetail(position);
                        }
                        else if (content.getType() == 5) {
                            JBillboardContent contentBillboard = (JBillboardContent) content;
                            trackBillboardClick(contentBillboard, position);
                        }
                    }
                }));

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * The billboard's action runs on every tap, but the click event is logged only on the first
     * tap of that item, guarded by its clicked flag; cid and pid are sent as "0".
     */
    private void trackBillboardClick(JBillboardContent billboard, int position) {

        new ActionTracker(this, billboard.getBillboard().getAction(), billboard.getBillboard().getTarget()).execute();

        if (!billboard.isClicked()) {

            NameValue[] nameValues = new NameValue[]
                    {
                            new NameValue("id", billboard.getBillboard().getId() + ""),
                            new NameValue("type", billboard.getType() + ""),
                            new NameValue("cid", "0"),
                            new NameValue("pid", "0"),
                            new NameValue("label", billboard.getTrackInfo().getLabel()),
                            new NameValue("pos", position),
                    };

            // The single item is wrapped in a JSON array, the same shape used for impression
            // batches.
            String valueString = NameValue.toJsonArray(new String[]{
                    NameValue.toJson(nameValues)
            });

            Map<String, String> paramStrings = new HashMap<>();
            paramStrings.put("item", valueString);
            paramStrings.put("type", "");
            paramStrings.put("loc", "topic:" + parentFocusCategory + ":" + categoryMenuItem.getId());
            paramStrings.put("pos", "");
            paramStrings.put("data", "[]");
            Tracker.logEvent(this, Tracker.AnalyticsEvent.KClick, 0.0, paramStrings);

            billboard.setClicked(true);
        }
    }

    /**
     * Casts the item to JNewsContent, so it must only be called for news types 0 to 3, as onClick
     * does.
     */
    private void openDetail(int position) {

        JNewsContent newsContent = (JNewsContent) adapter.getAllItems().get(position);
        Intent intent = new Intent(this.getApplicationContext(), ArticlePagerDetailActivity.class);
        // The pager gets adapter.getNewsIndex(position) as its start, and the article list given
        // to ArticleTracker below is adapter.getNewsItems().
        intent.putExtra("id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_SELECTED_POSITION", adapter.getNewsIndex(position));
        // Category id comes from this activity's own Intent under the pager's key, falling back to
        // the current category in ArticleState.
        intent.putExtra("id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_CATEGORY_ID",
                this.intent.getIntExtra("id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_CATEGORY_ID",
                        ArticleState.getCurrentCategory().getCategoryId())
        );
        intent.putExtra("id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_CATEGORY_NAME", categoryMenuItem.getName());
        intent.putExtra("id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_TRACK_LOCATION",
                "topic:" + parentFocusCategory + ":" + categoryMenuItem.getId());
        // The clicked status is read before the flag is set below, so the pager learns whether
        // this was the item's first click.
        intent.putExtra("id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_FIRST_CLICK_STATUS", newsContent.isClicked());
        ArticleTracker.getInstance().setArticles(adapter.getNewsItems());

        // Lets the pager mark items in this list as shown or clicked by news index, so this
        // activity does not report them again.
        AppConfig.setDetailCallback(new ArticlePagerDetailActivity.DetailCallback() {

            @Override
            public void onActivityReady(Activity sourceActivity) {
            }

            @Override
            public void onItemShown(int position) {
                JNewsContent data = adapter.getNewsItems().get(position);
                data.setShown(true);
            }

            @Override
            public void onItemClicked(int position) {
                JNewsContent data = adapter.getNewsItems().get(position);
                data.setClicked(true);
            }
        });

        try {
            // The click is logged only on the item's first click; any exception while building the
            // event is swallowed and the pager still opens.
            if (!newsContent.isClicked()) {
                Map<String, String> paramStrings = new HashMap<>();
                paramStrings.put("item", NameValue.toJsonArray(new String[]
                        {
                                NameValue.toJson(new NameValue[]
                                        {
                                                new NameValue("id", String.valueOf(newsContent.getArticle().getId())),
                                                new NameValue("type", String.valueOf(newsContent.getType())),
                                                new NameValue("cid", String.valueOf(newsContent.getArticle().getCategoryId())),
                                                new NameValue("pid", String.valueOf(newsContent.getArticle().getParentId())),
                                                new NameValue("label", newsContent.getTrackInfo().getLabel()),
                                                new NameValue("pos", position),
                                        })
                        }));
                paramStrings.put("type", "");
                paramStrings.put("pos", "");
                paramStrings.put("data", "[]");
                paramStrings.put("loc", "topic:" + parentFocusCategory + ":" + categoryMenuItem.getId());
                Tracker.logEvent(this, Tracker.AnalyticsEvent.KClick, 0.0, paramStrings);

                newsContent.setClicked(true);
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        this.startActivity(intent);
    }

    /**
     * This runs on the calling (UI) thread. Each item is reported at most once, through
     * its shown flag. Any exception drops the whole batch silently.
     */
    private void trackImpressions(final String location) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> valueString = new ArrayList<>();
                    // Walks the views the layout manager currently has attached and maps each one
                    // to its adapter position.
                    for (int i = 0; i < recyclerView.getLayoutManager().getChildCount(); i++) {

                        final View v = recyclerView.getLayoutManager().getChildAt(i);
                        int position = recyclerView.getLayoutManager().getPosition(v);

                        if (position >= 0) {
                            String id;
                            int categoryId = 0;
                            int parentId = 0;


                            // Type 4 items are skipped. News types 0 to 3 report article id,
                            // category and parent; a billboard reports its own id with cid and pid
                            // 0; any other type reports id "-1".
                            if (adapter.getAllItems().get(position).getType() != 4) {
                                if (adapter.getAllItems().get(position).getType() == 0 ||
                                        adapter.getAllItems().get(position).getType() == 3 ||
                                        adapter.getAllItems().get(position).getType() == 2 ||
                                        adapter.getAllItems().get(position).getType() == 1) {
                                    JNewsContent newsContent = (JNewsContent) adapter.getAllItems().get(position);
                                    id = String.valueOf(newsContent.getArticle().getId());
                                    categoryId = newsContent.getArticle().getCategoryId();
                                    parentId = newsContent.getArticle().getParentId();
                                } else if (adapter.getAllItems().get(position).getType() == 5) {

                                    JBillboardContent newsContent =
                                            (JBillboardContent) adapter.getAllItems().get(position);
                                    id = newsContent.getBillboard().getId() + "";

                                } else {
                                    id = "-1";
                                }

                                NameValue[] nameValues = new NameValue[]
                                        {
                                                new NameValue("id", id),
                                                new NameValue("type", String.valueOf(adapter.getAllItems().get(position).getType())),
                                                new NameValue("cid", String.valueOf(categoryId)),
                                                new NameValue("pid", String.valueOf(parentId)),
                                                new NameValue("label", adapter.getAllItems().get(position).getTrackInfo().getLabel()),
                                                new NameValue("pos", String.valueOf(position)),
                                        };

                                // Only items not yet flagged as shown join the batch, and each is
                                // flagged as it joins.
                                if (!adapter.getAllItems().get(position).isShown()) {
                                    valueString.add(NameValue.toJson(nameValues));
                                    adapter.getAllItems().get(position).setShown(true);
                                }
                            }
                        }
                    }
                    // All new items go out in a single KShow event; isImpressionSent is set only
                    // when at least one item was logged.
                    if (valueString.size() != 0) {
                        String[] peek = new String[valueString.size()];
                        Map<String, String> paramStrings = new HashMap<>();
                        paramStrings.put("item", NameValue.toJsonArray(valueString.toArray(peek)));
                        paramStrings.put("type", "");
                        paramStrings.put("loc", location);
                        paramStrings.put("pos", "");
                        paramStrings.put("data", "[]");
                        Tracker.logEvent(ArticleFocusListActivity.this, Tracker.AnalyticsEvent.KShow, 0.0, paramStrings);
                        valueString.clear();
                        isImpressionSent = true;
                    }
                } catch (Exception e){}
            }
        });
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.run();
    }

    private void showErrorState() {
        // The retry action runs the replacing fetch again through refreshNews.
        Runnable retryRunnable = new Runnable() {
            @Override
            public void run() {
                refreshNews(null);
            }
        };
        loadingView.showRetry(retryRunnable, getString(R.string.txt_load_click_to_refresh), getResources
                ().getString(R.string.txt_load_news));
    }

    private void hideLoading() {
        loadingView.hide();
    }

    private void showLoadingIndicator() {
        // Only the first call shows the loading message.
        if (isFirstLoad) {
            isFirstLoad = false;
            loadingView.show(getResources().getString(R.string.txt_load_news));
        }
    }

    @Override
    public void onTrimMemory(int level) {
        if (level >= TRIM_MEMORY_MODERATE) {
            super.onTrimMemory(level);
        }
    }

    /**
     * Pauses Glide image loading while the list moves and resumes it when scrolling stops; each
     * stop also runs an impression pass.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView view, int state) {
            super.onScrollStateChanged(view, state);

            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                trackImpressions("topic:" + parentFocusCategory + ":" + categoryMenuItem.getId());
                Glide.with(ArticleFocusListActivity.this)
                        .resumeRequests();
            } else {
                Glide.with(ArticleFocusListActivity.this)
                        .pauseRequests();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Takes the largest last-visible position across all columns. Example: with two
            // columns reporting 18 and 19 and 20 adapter items, maxSize is 19, which equals
            // itemCount minus 1, so loadMore starts with the last news item.
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) ArticleFocusListActivity.this.recyclerView.getLayoutManager();
            int[] lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null);
            int maxSize = 0;

            for (int i : lastVisibleItemPositions) {
                maxSize = i > maxSize ? i : maxSize;
            }

            // The footer check keeps repeated scroll events from triggering loads while an append
            // is shown; requestNews also refuses to start a fetch while isRequesting is true.
            if (adapter != null && !adapter.isFooterLoading() && maxSize >= (adapter.getItemCount() - 1)) {
                if (adapter.getNewsItems().size() > 0) {
                    ArticleFocusListActivity.this.loadMore(adapter.getNewsItems().get(adapter.getNewsItems().size() - 1));
                }
            }
        }
    };
}
