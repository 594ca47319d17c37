/*
 * Shows a paged, staggered grid of content items for one event category that arrives as a
 * parcelable intent extra. Pull-to-refresh (request mode 1) and scroll- or pager-driven load-more
 * (mode 0) both go through requestNews and fetchNews. fetchNews parses the HTTP body into items,
 * deduplicates them in mergeNewItems, starts ad loads in addItems, then calls onNewsResponse.
 * onNewsResponse checks the body with NewsLoader, marks read and saved state, fills the adapter
 * and schedules impression tracking. The flags requestInFlight, loadingMore and hasMoreItems, plus
 * the nextPosition cursor, are shared by every load. Opening an article registers a callback that
 * lets the detail pager trigger further loads here.
 */
package id.co.quavinia.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import com.facebook.ads.NativeAd;

import id.co.common.lib.net.http.HttpRequest;
import id.co.common.lib.net.http.HttpResponse;
import id.co.common.lib.net.http.HttpResponseListener;
import id.co.common.lib.util.json.NameValue;
import id.co.quavinia.R;
import id.co.quavinia.adapter.NewsAdapter;
import id.co.quavinia.ads.AdLoader;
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
import id.co.quavinia.core.api.RequestManager;
import id.co.quavinia.core.model.ActionTracker;
import id.co.quavinia.core.model.content.JAdsContent;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts the list screen and acts as the click listener for every adapter row. It also owns the
 * analytics calls for refresh, click and impression events, each tagged with the "trending"
 * location.
 */
@SuppressLint("DefaultLocale")
public class EventArticleListActivity extends BaseActivity implements
		View.OnClickListener {

	private RecyclerView recyclerView;
	private StaggeredRefreshLayout swipeLayout;
	private LoadFooter loadingView;
	private NewsAdapter adapter;
	/**
	 * True from the moment fetchNews queues a request until onNewsResponse or onError handles its
	 * reply.
	 */
	private boolean requestInFlight = false;
	/**
	 * loadingMore records whether the last started request was a load-more, so replies append
	 * rather than replace. hasMoreItems gates pager-driven loads and is reopened on every reply or
	 * error.
	 */
	private boolean loadingMore, hasMoreItems;
	private NewsLoader newsLoader;
	/**
	 * Lets showInitialLoading show the full-screen loading view only for the very first request.
	 */
	private boolean firstLoad = true;
	/**
	 * Set by the detail callback's onAttached and used to start or stop the pager's own loading
	 * indicator. It stays null until a detail pager has attached.
	 */
	private ArticlePagerDetailActivity pagerActivity;
	private Context activityContext;
	private JTextView headerCategoryText;
	private CategoryMenuItem categoryItem;
	private Intent intent;
	/**
	 * Starts true and is only ever set to true here, so the check in onResponse does not call
	 * trackVisibleItems.
	 */
	private boolean trackingSent = true;
	/**
	 * Paging cursor taken from the "pos" field of a reply and sent with the next request. A blank
	 * or missing "pos" leaves the previous value in place.
	 */
	private String nextPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;

		this.intent = getIntent();
		// The category extra must be present, because its id, type, name, slug and flags are read
		// right away to build the NewsLoader.
		categoryItem = intent
				.getParcelableExtra("id.co.quavinia.ui.activity.EventArticleListActivity.categoryMenuItem");
		newsLoader = new NewsLoader(categoryItem.getId(), (byte) categoryItem.getType(),
				categoryItem.getName(), categoryItem.getSlug(), true, 0,
				categoryItem.getFlags(), (byte) 0);
		loadingMore = false;
		hasMoreItems = true;

		initRecyclerView();

		String title = intent.getStringExtra("id.co.quavinia.ui.activity.EventArticleListActivity.title");
		if (title != null)
			setTitle(title.toUpperCase(Locale.getDefault()));
		// When the activity is recreated from saved state it closes itself instead of restoring
		// the list.
		if (savedInstanceState != null) {
			this.finish();
		} else {
			// Clears the article history state before the first refresh of a fresh launch.
			ArticleState.history().reset();
			showSwipeLayout();
			refreshNews(null);
			Logger.debug("EventArticleListActivity",
					"onCreate exit");

			// Passes false, so a read-count post sends "param" as 1 rather than 2.
			postReadCount(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the adapter free whatever it holds when the screen is torn down.
		adapter.release();
	}

	@Override
	@SuppressLint("InflateParams")
	protected void initActionBar() {
	}

	private void initLoadingView() {
		// Sets the content view, so it has to run before any findViewById call. This is why
		// initRecyclerView calls it first.
		setContentView(R.layout.activity_article_list);
		loadingView = new LoadFooter(this, (LinearLayout) findViewById(R.id.llProgressBar),
				(JTextView) findViewById(R.id.txtLoad),
				(ProgressBar) findViewById(R.id.pbLoading),
				(FrameLayout) findViewById(R.id.btnLoad));
		loadingView.hide();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.recyclerView != null) {
			// Column rule, also used at setup: 1 on phones, 2 on tablets in portrait, 3 on tablets
			// in landscape. The existing layout manager is updated in place, so the adapter and
			// items are kept.
			int columnCount = AppConfig.isTablet() ? (AppConfig
					.isLandscape(this) ? 3 : 2) : 1;
			StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) recyclerView
					.getLayoutManager();
			gridLayoutManager.setSpanCount(columnCount);
		}
	}

	private void initRecyclerView() {
		initLoadingView();
		recyclerView = (RecyclerView) findViewById(R.id.listContainer);
		swipeLayout = (StaggeredRefreshLayout) findViewById(R.id.swipeContainer);
		// The adapter starts empty and is filled only through setItems in onNewsResponse.
		adapter = new NewsAdapter(this, new ArrayList<>(),
				AppConfig.isTablet(), true, true, "trending");
		adapter.setOnItemClickListener(this);
		recyclerView.setAdapter(adapter);
		// Handles both impression tracking when scrolling stops and load-more near the end of the
		// list.
		recyclerView.addOnScrollListener(new PagingScrollListener());

		int columnCount = AppConfig.isTablet() ? (AppConfig
				.isLandscape(this) ? 3 : 2) : 1;
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(
				columnCount, StaggeredGridLayoutManager.VERTICAL));
		UiUtil.setupRecyclerView(this, recyclerView);

		swipeLayout.setColorSchemeResources(R.color.JTBlue,
				R.color.JTGreen, R.color.JTRed,
				R.color.JTYellowLighter);
		swipeLayout.setChildView(recyclerView);
		swipeLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						Tracker.logEvent("News Refresh");
						Tracker.sendGaEvent(
								EventArticleListActivity.this,
								Tracker.GaScreen.KGaNewsListAct,
								"Refresh List", "Pull To Refresh");
						Tracker.trackEvent(EventArticleListActivity.this,
								"News Refresh");

						// A refresh event carries no items, so every field is an empty array or
						// empty string apart from the location.
						Map<String, String> map = new HashMap<String, String>();
						map.put("item", "[]");
						map.put("type", "");
						map.put("loc", "trending");
						map.put("pos", "");
						map.put("data", "[]");
						Tracker.sendAnalytics(
								EventArticleListActivity.this,
								Tracker.AnalyticsEvent.KRefresh, 0d,
								map);

						// In refresh mode requestNews does not read the item it is given, so both
						// branches start the same request.
						if (adapter.getItemCount() > 0) {
							refreshNews(adapter.getNewsItems().get(0));
						} else {
							refreshNews(null);
						}
					}
				});

		headerCategoryText = (JTextView) this.findViewById(R.id.txtHeaderCategory);
		headerCategoryText.setText(categoryItem.getName().toUpperCase());
	}

	/**
	 * loadingMore is reset as soon as the request is started, before its response arrives, and
	 * left alone when a request already in flight keeps this one from starting. onNewsResponse
	 * then reads it to choose the setItems mode.
	 */
	private void refreshNews(JNewsContent firstNews) {
		// The value has to be read before requestNews, because fetchNews sets requestInFlight to
		// true. Reading it afterwards would always make starts false.
		boolean starts = !requestInFlight;
		ErrorCode errorCode = requestNews(firstNews, 1);
		if (errorCode == ErrorCode.EErrNone && starts) {
			loadingMore = false;
		}
	}

	private ErrorCode loadMoreNews(JNewsContent lastNews) {
		// Same early read as in refreshNews, so loadingMore is only set to true when this call is
		// the one that queued the request.
		boolean starts = !requestInFlight;
		ErrorCode errorCode = requestNews(lastNews, 0);
		if (errorCode == ErrorCode.EErrNone && starts) {
			loadingMore = true;
		}
		return errorCode;
	}

	private ErrorCode requestNews(JNewsContent lastNews, int requestMode) {
		ErrorCode errorCode = ErrorCode.EErrNone;
		Logger.debug("EventArticleListActivity", "requesting news");
		// Does something only on the first request of the activity's life; later calls leave the
		// visible list alone.
		showInitialLoading();
		if (requestMode == 1) {
			if (!requestInFlight) {
				fetchNews(requestMode);
			}
		} else if (lastNews == null) {
			showLoading();
			notifyPagerDone();
		} else {
			if (!requestInFlight) {
				fetchNews(requestMode);
			}
		}
		return errorCode;
	}

	@Override
	public void onResume() {
		super.onResume();
		Tracker.trackScreenView(this, "Article list for event");
		if (adapter != null)
			adapter.notifyDataSetChanged();
		headerCategoryText.refreshTextSize();
	}

	private void showSwipeLayout() {
		swipeLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(final View view) {
		// The position is captured now because the item is looked up only after the click
		// animation ends. Views with no adapter position are ignored.
		final int position = recyclerView.getChildAdapterPosition(view);
		if (position == RecyclerView.NO_POSITION)
			return;
		try {
			view.startAnimation(UiUtil.createClickAnimation(
					new Runnable() {
						@Override
						public void run() {
							JContentItem contentItem = adapter.getItems().get(position);
							// Types 0 to 3 are news rows opened in the pager, and type 5 is a
							// billboard. Any other type does nothing when clicked.
							if (contentItem.getType() == 0) {
								openArticle(position);
							} else if (contentItem.getType() == 1) {
								openArticle(position);
							} else if (contentItem.getType() == 2) {
								openArticle(position);
							} else if (contentItem.getType() == 3) {
								openArticle(position);
							} else if (contentItem.getType() == 5) {
								trackBillboardClick(((JBillboardContent) contentItem), position);
							}
						}
					}));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void trackBillboardClick(JBillboardContent item, int position) {
		// The billboard action runs on every click, but the click analytics event below is sent
		// only once per item.
		new ActionTracker(this, item.getBillboard().getActionType(), item.getBillboard().getActionValue()).execute();
		if(!item.isClickTracked()) {
			NameValue[] nameValues = new NameValue[] {
					new NameValue("id", item.getBillboard().getId() + ""),
					new NameValue("type", String.valueOf(item.getType())),
					new NameValue("cid", "0"), new NameValue("pid", "0"),
					new NameValue("label", item.getTrackingInfo().getLabel()),
					new NameValue("pos", position) };

			Map<String, String> map = new HashMap<String, String>();
			map.put("item",
					NameValue.toJsonArray(new String[] { NameValue
							.toJsonObject(nameValues) }));
			map.put("type", "");
			map.put("loc", "trending");
			map.put("pos", "");
			map.put("data", "[]");
			Tracker.sendAnalytics(this, Tracker.AnalyticsEvent.KClick, 0.00d,
					map);
			// Set after sending, so later clicks on the same billboard skip the analytics block.
			item.setClickTracked(true);
		}
	}

	private void openArticle(int position) {

		// The cast relies on onClick only calling this for types 0 to 3.
		JNewsContent newsItem = (JNewsContent) adapter.getItems().get(
				position);
		Tracker.sendGaEvent(this,
				Tracker.GaScreen.KGaTrendingAct, "Read Trending",
				position + " - " + categoryItem.getName() + " - "
						+ newsItem.getArticle().getTitle());

		Intent articlePagerIntent = new Intent(getApplicationContext(),
				ArticlePagerDetailActivity.class);
		// The pager holds only news items, so the adapter position is turned into an index within
		// getNewsItems.
		articlePagerIntent
				.putExtra(
						"id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_SELECTED_POSITION",
						adapter.getNewsIndex(position));
		// Passes on the category id from the launching intent if present, and otherwise uses the
		// current session's category id.
		articlePagerIntent
				.putExtra(
						"id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_CATEGORY_ID",
						this.intent
								.getIntExtra(
										"id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_CATEGORY_ID",
										ArticleState.session()
												.getCategoryId()));
		articlePagerIntent.putExtra(
				"id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_CATEGORY_NAME",
				categoryItem.getName());
		articlePagerIntent.putExtra(
				"id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_TRACK_LOCATION",
				"trending");
		// Sent before the click flag is set below, so the pager sees whether the item had been
		// clicked before this open. A first open sends false.
		articlePagerIntent.putExtra(
				"id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_FIRST_CLICK_STATUS",
				newsItem.isClickTracked());
		// Gives the tracker the same news list the pager indexes into.
		ArticleTracker.getInstance().setArticles(adapter.getNewsItems());
		ArticlePagerDetailActivity.DetailCallback callback = new ArticlePagerDetailActivity.DetailCallback() {
			@Override
			public void onAttached(Activity activity) {
				pagerActivity = (ArticlePagerDetailActivity) activity;
			}

			@Override
			public void onPageShown(int position) {
				adapter.getNewsItems().get(position).setImpressionTracked(true);
				// Fires when the pager shows the last news item, for example index 19 of 20, with
				// no footer showing and paging not closed.
				if (position >= adapter.getNewsItems().size() - 1
						&& !adapter.isLoadingFooterShown() && hasMoreItems) {
					nextPagerItem();
					ErrorCode errorCode = loadMoreNews(adapter
							.getNewsItems().get(
									adapter.getNewsItems().size() - 1));
					// requestNews always returns EErrNone, so this gate is closed after each
					// pager-driven load. onNewsResponse or onError reopens it, which keeps the pager from
					// firing a second load for the same page.
					if (errorCode == ErrorCode.EErrNone) {
						hasMoreItems = false;
					}
				}
			}

			@Override
			public void onArticleClicked(int position) {
				adapter.getNewsItems().get(position)
						.setClickTracked(true);
			}
		};

		// Registered before the pager starts, so the pager can find the callback once it attaches.
		AppConfig.setDetailCallback(callback);
		// Click analytics are sent only on the first open of each item; reopening the same article
		// skips this block.
		if (!newsItem.isClickTracked()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("item",
					NameValue
							.toJsonArray(new String[] { NameValue
									.toJsonObject(new NameValue[] {
											new NameValue("id", String
													.valueOf(newsItem
															.getArticle()
															.getId())),
											new NameValue("type", String
													.valueOf(newsItem
															.getType())),
											new NameValue("cid",
													String.valueOf(newsItem.getArticle().getCategoryId())),
											new NameValue("pid",
													String.valueOf(newsItem.getArticle().getPublisherId())),
											new NameValue("label", newsItem
													.getTrackingInfo().getLabel()),
											new NameValue("pos", position) }) }));
			map.put("type", "");
			map.put("pos", "");
			map.put("data", "[]");
			map.put("loc", "trending");
			Tracker.sendAnalytics(this, Tracker.AnalyticsEvent.KClick, 0d,
					map);

			newsItem.setClickTracked(true);
		}
		startActivity(articlePagerIntent);
	}

	/**
	 * Runs on the calling (UI) thread and reads adapter and layout state there. Any
	 * exception is swallowed, so a failed pass sends nothing.
	 */
	private void trackVisibleItems(final String loc) {
		// The Runnable is invoked with run() below, so no new thread is started.
		Thread trackThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<String> items = new ArrayList<String>();
					// Walks only the child views currently attached to the layout manager, which
					// are roughly the rows on screen.
					for (int i = 0; i < recyclerView.getLayoutManager()
							.getChildCount(); i++) {
						View child = recyclerView.getLayoutManager()
								.getChildAt(i);
						int position = recyclerView.getLayoutManager()
								.getPosition(child);
						String id = "-1";
						int cid = 0, pid = 0;
						// Type 4 rows, and positions past the end of the adapter, are never
						// reported.
						if (position < adapter.getItemCount()
								&& adapter.getItems().get(position)
										.getType() != 4) {
							// News rows supply article, category and publisher ids, and billboards
							// supply their billboard id. Other types report id "-1" with cid and
							// pid 0.
							if (adapter.getItems().get(position)
									.getType() == 0
									|| adapter.getItems().get(position)
											.getType() == 3
									|| adapter.getItems().get(position)
											.getType() == 2
									|| adapter.getItems().get(position)
											.getType() == 1) {
								JNewsContent content = (JNewsContent) adapter
										.getItems().get(position);
								id = String.valueOf(content.getArticle().getId());
								cid = content.getArticle().getCategoryId();
								pid = content.getArticle().getPublisherId();
							} else if (adapter.getItems().get(position)
									.getType() == 5) {
								id = ((JBillboardContent) adapter.getItems().get(position)).getBillboard().getId()
										+ "";
							} else if (adapter.getItems().get(position)
									.getType() == -1) {
								id = "-1";
							}

							NameValue[] nameValues = new NameValue[] {
									new NameValue("id", id),
									new NameValue("type",
											String.valueOf(adapter
													.getItems().get(position)
													.getType())),
									new NameValue("cid", String
											.valueOf(cid)),
									new NameValue("pid", String
											.valueOf(pid)),
									new NameValue("label",
											adapter.getItems()
													.get(position)
													.getTrackingInfo().getLabel()),
									new NameValue("pos", String
											.valueOf(position)) };


							JContentItem item = adapter.getItems().get(position);
							// Each item is reported at most once, because the flag set here is
							// never cleared in this class. For example, 3 visible rows with one
							// already reported send a 2-element array.
							if (!item.isImpressionTracked()) {
								items.add(NameValue.toJsonObject(nameValues));
								item.setImpressionTracked(true);
							}
						}
					}
					// All new impressions from one pass go out as a single KShow event; nothing is
					// sent if every visible row was already reported.
					if (items.size() != 0) {
						String[] itemStringArray = new String[items.size()];
						Map<String, String> map = new HashMap<String, String>();
						map.put("item",
								NameValue.toJsonArray(items.toArray(itemStringArray)));
						map.put("type", "");
						map.put("loc", loc);
						map.put("pos", "");
						map.put("data", "[]");
						Tracker.sendAnalytics(
								EventArticleListActivity.this,
								Tracker.AnalyticsEvent.KShow, 0d,
								map);

						items.clear();
						trackingSent = true;
					}
				} catch (Exception e) {
				}
			}
		});
		trackThread.setPriority(Thread.MIN_PRIORITY);
		trackThread.run();
	}

	private void nextPagerItem() {
		if (pagerActivity != null)
			pagerActivity.startLoadingMore();
	}

	private void notifyPagerDone() {
		if (pagerActivity != null)
			pagerActivity.stopLoadingMore();
	}

	private void postReadCount(boolean isUserClick) {
		// Only notification launches, which carry a "msgtype" extra, post a read count.
		if (intent.getExtras().containsKey("msgtype")) {
			String msgType = intent.getExtras().getString("msgtype");
			int notificationType = 0;
			if (msgType != null) {
				// A null msgtype counts as 0. A non-numeric value makes parseInt throw, and
				// because this runs from onCreate the exception escapes onCreate.
				notificationType = Integer.parseInt(msgType);
			}

			Logger.debug("EventArticleListActivity", 
					"postReadCount - user_id: "
							+ ArticleState.session().getUserId());
			Logger.debug("EventArticleListActivity", 
					"postReadCount - category_id: "
							+ newsLoader.getCategoryId());
			Logger.debug("EventArticleListActivity", 
					"postReadCount - device_id: "
							+ AppConfig.getDeviceId(this));
			Logger.debug("EventArticleListActivity", 
					"postReadCount - param (action): "
							+ (isUserClick ? 2 : 1));
			Logger.debug("EventArticleListActivity", 
					"postReadCount - notification_type: "
							+ notificationType);

			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id",
					String.valueOf(ArticleState.session()
							.getUserId()));
			params.put("category_id", String.valueOf(newsLoader.getCategoryId()));
			params.put("device_id", String.valueOf(AppConfig.getDeviceId(this)));
			// 2 marks a user click and 1 any other call; onCreate always sends 1.
			params.put("param", String.valueOf(isUserClick ? 2 : 1));
			params.put("notification_type", String.valueOf(notificationType));
			NewsApi.getInstance(this).postReadCount(params, null);
		}
	}

	private void fetchNews(final int requestMode) {
		HttpRequest lastLoadingGroupRequest = new HttpRequest(
				1,
				new HttpResponseListener() {

					@Override
					public void onProgress(HttpRequest request,
							int percentageCompleted, double bytePerSec) {
					}

					@Override
					public void onError(HttpRequest request, int errorCode) {
						// A failed request reopens paging and clears the in-flight flag, so the
						// next scroll or pager move can retry.
						hasMoreItems = true;
						requestInFlight = false;
						showLoading();
						if (requestMode == 0) {
							adapter.hideLoadingFooter();
						} else {
							swipeLayout.setRefreshing(false);
						}
						// Only a load-more failure has to tell the pager to stop its loading
						// indicator.
						if (loadingMore) {
							notifyPagerDone();
						}
					}

					@Override
					public void onResponse(HttpRequest request,
							int err_code, HttpResponse response) {
						try {
							String response_string = new String(response.getBody());
							JSONObject jsonObject = new JSONObject(
									response_string);
							List<JContentItem> widgetJObjects = new ArrayList<>();
							// The two modes read different body shapes. A refresh reads an "items"
							// object that wraps its own "items" array and "pos". A load-more reads
							// "items" and "pos" at the top level.
							if (requestMode == 1) {
								if (jsonObject.has("items")) {
									JSONObject jItems = jsonObject
											.getJSONObject("items");
									if(jItems.has("pos") && !jItems.getString("pos").trim().equals("")) {
										nextPosition = jItems.getString("pos");
									}
									JSONArray jWidgetItems = jItems
											.getJSONArray("items");
									for (int i = 0; i < jWidgetItems.length(); i++) {
										JContentItem widgetItem = JContentItem
												.fromJson(jWidgetItems
														.getJSONObject(i));
										// Entries that JContentItem.fromJson returns as null are
										// dropped.
										if (widgetItem != null) {
											widgetJObjects.add(widgetItem);
										}
									}
								}

								// A refresh replaces the list, so it is not merged against the rows it replaces.
								List<JContentItem> newListItem = mergeNewItems(
										null,
										widgetJObjects);

								addItems(true, newListItem,
										requestMode, response);
							} else {
								if (jsonObject.has("items")) {
									if(jsonObject.has("pos") && !jsonObject.getString("pos").trim().equals("")) {
										nextPosition = jsonObject.getString("pos");
									}
									JSONArray jWidgetItems = jsonObject
											.getJSONArray("items");
									for (int i = 0; i < jWidgetItems.length(); i++) {
										JContentItem widgetItem = JContentItem
												.fromJson(jWidgetItems
														.getJSONObject(i));
										if (widgetItem != null) {
											widgetJObjects.add(widgetItem);
										}
									}
								}
								// Load-more items already in the adapter are removed, so a page
								// that overlaps the last one does not repeat rows.
								List<JContentItem> newListItem = mergeNewItems(
										adapter.getItems(),
										widgetJObjects);
								addItems(false, newListItem,
										requestMode, response);
							}
							if (!trackingSent) {
								trackVisibleItems("trending");
							}
						} catch (Exception | OutOfMemoryError e) {
							e.printStackTrace();
							// On any parse failure, or when memory runs out, an empty list still
							// goes through onNewsResponse. That clears the flags and the spinner
							// or footer.
							addItems(false, null, requestMode,
									response);
						}
					}
				});
		// Set before the request is queued and cleared in onNewsResponse or onError. This is what stops
		// refreshNews and loadMoreNews from starting overlapping requests.
		requestInFlight = true;

		RequestManager requestManager = RequestManager
				.getInstance();
		// The current cursor and mode go into the request; the cursor is null until a reply
		// supplies a non-blank "pos".
		requestManager.execute(lastLoadingGroupRequest, 0,
				requestManager.buildEventNewsRequest(activityContext, categoryItem.getId(),
						nextPosition, AppConfig.isTablet(), requestMode));

		// Refresh shows the pull-to-refresh spinner and load-more shows the list footer.
		// onNewsResponse or onError hides whichever one the mode used.
		if (requestMode == 1)
			swipeLayout.setRefreshing(true);
		else
			adapter.showLoadingFooter();
	}

	private List<JContentItem> mergeNewItems(
			List<JContentItem> oldList,
			List<JContentItem> newList) {
		// Builds the result in the order of newList. An item is dropped if it equals any item of
		// oldList or one already kept from this batch.
		List<JContentItem> mergedList = new ArrayList<>();
		for (int i = 0; i < newList.size(); i++) {
			boolean found = false;

			if (oldList != null && oldList.size() > 0) {
				for (JContentItem oldItem : oldList) {
					if (newList.get(i).equals(oldItem)) {
						found = true;
						break;
					}
				}
			}

			for (JContentItem mergedItem : mergedList) {
				if (newList.get(i).equals(mergedItem)) {
					found = true;
					break;
				}
			}

			if (!found) {
				// Worked example with no old list: new items [4, A, 4, 4, B, A] give [A, 4, B].
				// The leading 4, the second 4 in a row and the repeated A are dropped. A type 4
				// item at the very end is still kept.
				if (newList.get(i).getType() == 4
						&& (mergedList.size() == 0 || mergedList.get(
								mergedList.size() - 1).getType() == 4)) {
					// a type 4 item is skipped at the start or right after another one
				} else {
					mergedList.add(newList.get(i));
				}
			}
		}
		return mergedList;
	}

	private void addItems(final boolean insertToTop,
			final List<JContentItem> items,
			final Object... requestArgs) {
		// A null list stands for a failed parse and is passed on as an empty list, so
		// onNewsResponse never receives null from here.
		if (items == null) {
			onNewsResponse(new ArrayList<>(), requestArgs);
		} else {
			int itemPosition = adapter == null ? 0 : adapter
					.getItemCount();
			// A refresh counts ad positions from 0; an append counts from the current item count.
			final int addItemPosition = insertToTop ? 0 : itemPosition;
			for (int i = 0; i < items.size(); i++) {
				final JContentItem item = items.get(i);
				if (item instanceof JAdsContent) {
					// Adapter position of the ad row. With 20 rows already shown, an ad at index 3
					// of an appended page gets position 23.
					final int position = i + addItemPosition;
					((JAdsContent) item).getAdInfo().setPosition(position);
					AdLoader.load(this, item,
							"trending",
							((JAdsContent) item).getAdInfo().getUnitId(),
							new AdLoader.AdCallback() {
								@Override
								public void onLoaded(Object adObject) {
									if (adObject instanceof NativeAd
											|| adObject instanceof com.google.android.gms.ads.formats.NativeAppInstallAd
											|| adObject instanceof com.google.android.gms.ads.formats.NativeContentAd) {
										((JAdsContent) item)
												.setAdObject(adObject);
										// The ad may finish loading after the list changed, so the
										// row is only redrawn while the position still lies within
										// the adapter.
										if (adapter != null
												&& position < adapter
														.getItemCount()) {
											adapter.notifyItemChanged(position);
										}
									}
								}

								@Override
								public void onFailed() {
									((JAdsContent) item)
											.setAdObject(null);
									if (adapter != null
											&& position < adapter
													.getItemCount()) {
										adapter.notifyItemChanged(position);
									}
								}
							});
				}
			}
			onNewsResponse(items, requestArgs);
		}
	}

	private void onNewsResponse(
			final List<JContentItem> items,
			final Object... requestArgs) {
		// requestArgs always holds the request mode followed by the HttpResponse, as passed
		// through addItems.
		int requestMode = (Integer) requestArgs[0];
		HttpResponse response = (HttpResponse) requestArgs[1];
		// Reopens paging and clears the in-flight flag before the body is checked, so an error
		// return below still allows a retry.
		hasMoreItems = true;
		requestInFlight = false;
		showLoading();
		if (requestMode == 0) {
			adapter.hideLoadingFooter();
		} else {
			swipeLayout.setRefreshing(false);
		}
		try {
			String response_string = new String(response.getBody());
			JSONObject jNews = new JSONObject(response_string);
			ErrorCode ret;
			// The body is parsed again through NewsLoader to get an error code. A refresh passes
			// only the nested "items" object, and a load-more passes the whole body.
			if (requestMode == 1) {
				JSONObject jItems = jNews.getJSONObject("items");
				ret = newsLoader.parse(jItems.toString());
			} else {
				ret = newsLoader.parse(jNews.toString());
			}

			if (ret != ErrorCode.EErrNone) {
				if (ret == ErrorCode.EErrIllegalStructure) {
					UiUtil.showToast(
							activityContext,
							activityContext.getResources().getString(
									R.string.txt_load_err_widget_list));
				} else if (ret == ErrorCode.EErrAccessDenied) {
					UiUtil.showToast(
							activityContext,
							activityContext.getResources().getString(
									R.string.txt_load_err_access_denied));
				} else {
					UiUtil.showToast(
							activityContext,
							activityContext.getResources().getString(
									R.string.txt_load_err_response_null));
				}
				if (loadingMore) {
					notifyPagerDone();
				}
				return;
			}

			if (items != null) {
				// Reloads the saved and read history, so each news item's flags match what is
				// stored when it is bound.
				ArticleState.history().loadSaved();
				ArticleState.history().loadRead();
				for (JContentItem item : items) {
					if (item instanceof JNewsContent) {
						((JNewsContent) item)
								.setRead(ArticleState
										.history().indexOfRead(
												((JNewsContent) item)
														.getArticle().getId()) != -1);
						((JNewsContent) item)
								.setSaved(ArticleState
										.history().indexOfSaved(
												((JNewsContent) item)
														.getArticle().getId()) != -1);
					}
				}

				showSwipeLayout();
				// loadingMore chooses the adapter mode: 1 after a refresh and 2 after a load-more.
				if (!loadingMore) {
					adapter.setItems(items,
							1);
				} else {
					// An empty load-more page tells the pager to stop and returns early, skipping
					// impression tracking.
					if (items == null || items.size() == 0) {
						notifyPagerDone();
						requestInFlight = false;
						return;
					} else {
						adapter.setItems(items,
								2);
					}
				}

				// Waits 100 ms so the new rows are laid out before the visible children are read
				// for impressions.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						trackVisibleItems("trending");
					}
				}, 100);
			} else {
				notifyPagerDone();
			}
		} catch (Exception | OutOfMemoryError e) {
			e.printStackTrace();
			// A parse error or running out of memory shows the widget-list error toast. The pager
			// is told to stop only if a load-more was pending.
			UiUtil.showToast(
					activityContext,
					activityContext.getResources().getString(
							R.string.txt_load_err_widget_list));
			if (loadingMore) {
				notifyPagerDone();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Tracker.startSession(this, "Article list for event");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Tracker.endSession(this);
	}

	@Override
	protected void onBackClick(View v) {
		// Handles the back press first and then passes the click on to the base class.
		onBackPressed();
		super.onBackClick(v);
	}

	private class PagingScrollListener extends
			RecyclerView.OnScrollListener {
		@Override
		public void onScrollStateChanged(
				RecyclerView recyclerView, int newState) {
			// Impressions are counted once scrolling settles, and image requests are paused while
			// the list is moving.
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				trackVisibleItems("trending");
				Glide.with(
						EventArticleListActivity.this).resumeRequests();
			} else {
				Glide.with(
						EventArticleListActivity.this).pauseRequests();
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView,
				int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView
					.getLayoutManager();
			int lastVisibleItem = 0;
			// With several spans, the last visible position is the largest across them. For spans
			// reporting [8, 9], lastVisibleItem is 9, so with 10 items 9 >= 9 starts a load.
			int[] lastVisibleItems = layoutManager.findLastVisibleItemPositions(null);
			for (int t : lastVisibleItems) {
				if (t > lastVisibleItem)
					lastVisibleItem = t;
			}

			int firstVisibleItem = Integer.MAX_VALUE;
			// The first visible position is the smallest valid one across spans. NO_POSITION
			// entries are skipped, and if every span reports it the value stays MAX_VALUE.
			int[] firstVisibleItems = layoutManager.findFirstVisibleItemPositions(null);
			for (int t : firstVisibleItems) {
				if (t != RecyclerView.NO_POSITION && t < firstVisibleItem)
					firstVisibleItem = t;
			}

			// Paging needs the first visible position above 0. A list whose first row is still on
			// screen never triggers load-more. The footer check keeps one scroll burst from
			// starting several loads; none starts, and no footer shows, while a request is in flight.
			if (firstVisibleItem > 0 && firstVisibleItem != Integer.MAX_VALUE) {
				if (adapter != null && !adapter.isLoadingFooterShown() && !requestInFlight
						&& lastVisibleItem >= adapter.getItemCount() - 1) {
					adapter.showLoadingFooter();
					// Uses the last news item, not the last adapter row, as the paging anchor.
					loadMoreNews(adapter.getNewsItems().get(
							adapter.getNewsItems().size() - 1));
				}
			}
		}
	}

	@Override
	public void onTrimMemory(int level) {
		// Memory trim levels below TRIM_MEMORY_MODERATE are not passed to the base class.
		if (level >= TRIM_MEMORY_MODERATE) {
			super.onTrimMemory(level);
		}
	}

	/**
	 * Despite its name, this makes the list visible and hides the full-screen loading view;
	 * replies and errors call it to end loading.
	 */
	private void showLoading() {
		swipeLayout.setVisibility(View.VISIBLE);
		loadingView.hide();
	}

	private void showInitialLoading() {
		// Only the first call hides the list and shows the loading message, because firstLoad is
		// cleared right away.
		if (firstLoad) {
			firstLoad = false;
			swipeLayout.setVisibility(View.GONE);
			loadingView.show(getString(R.string.txt_load_data));
		}
	}
}
