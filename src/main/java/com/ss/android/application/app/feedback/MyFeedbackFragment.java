/*
 * Loads feedback items through FeedbackLoader and shows them in a RecyclerView. onActivityCreated
 * sends a type-5 request, and each reply arrives in handleMsg through the WeakHandler. Replies
 * whose seq is not the latest requestSeq are dropped. Types 1, 4 and 5 replace the list, and type
 * 3 appends items with unseen ids. After the first type-5 reply, a type-1 or type-4 request
 * follows, depending on whether the last refresh is more than 10 days old. loadMore pages on from
 * the last item's id, the newest id is saved in FeedbackReadStore, and the keyboard helpers shift
 * the root's bottom margin.
 */
package com.ss.android.application.app.feedback;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.router.UrlRouterKt;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.feedback.FeedbackReadStore;
import com.ss.android.application.app.event.FeedbackStoppedEvent;
import com.ss.android.framework.handler.WeakHandler;
import com.ss.android.framework.page.ArticleAbsFragment;
import com.ss.android.network.utils.NetworkErrors;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.uilib.recyclerview.SpacingItemDecoration;
import com.ss.android.uilib.util.DimenUtils;

import id.co.quavinia.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyFeedbackFragment extends ArticleAbsFragment implements OnImageClickListener, WeakHandler.Callback {

    public static final String TAG = "MyFeedbackFragment";

    public AppSettingsManager appState;
    public View feedRoot;
    public Context context;
    public ProgressBar loadingBar;
    public RecyclerView feedList;
    /**
     * The same list object is passed to adapter.setData and changed in place: types 1, 4 and 5
     * clear and refill it, and type 3 appends to it.
     */
    public List<FeedbackItem> items = new ArrayList();
    public String appKey;
    public FeedbackAdapter adapter;
    public ViewGroup.MarginLayoutParams bottomParams;
    public FeedbackListCallback feedCallback;
    public WeakHandler mHandler = new WeakHandler(this);
    /**
     * Incremented before each request and carried inside it. For example, when the first type-5
     * reply (seq 1) triggers a refresh with seq 2, a late reply tagged 1 is then dropped.
     */
    public int requestSeq;
    /**
     * True while a request is outstanding; loadMore will not start another until handleMsg clears
     * it.
     */
    public boolean loading = false;
    public boolean pendingRefresh = false;
    /**
     * Makes the follow-up refresh after the first type-5 reply happen once; it is cleared whether
     * or not the network was available.
     */
    public boolean firstLoad = true;
    /**
     * Set by scrollToBottom; flushPendingScroll resets the margin to 0 and clears it, and further
     * scrollToBottom calls are ignored until then.
     */
    public boolean scrollPending = false;
    public String enterPosition = "";

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            loadMore();
        }
        pendingRefresh = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().post(new FeedbackStoppedEvent());
    }

    /**
     * Skipped while detached, and while a load is running, in which case pendingRefresh is cleared
     * instead. The request uses type 3 with the last item's id as the cursor: a list ending with
     * id 57 sends 57, and an empty list sends 0.
     */
    public void loadMore() {
        if (!isAdded()) {
            return;
        }
        if (loading) {
            pendingRefresh = false;
            return;
        }
        ++requestSeq;
        loading = true;
        DimenUtils.setVisibility(loadingBar, View.VISIBLE);
        long minLoadMoreId;
        minLoadMoreId = 0;
        if (items != null && items.size() > 0) {
            minLoadMoreId = items.get(items.size() - 1).id;
        }
        FeedbackRequest req = new FeedbackRequest(appKey, 0, minLoadMoreId, -1, requestSeq, 3);
        new FeedbackLoader(mHandler, context, req, enterPosition).submit();

    }

    public void flushPendingScroll() {
        if (scrollPending) {
            setBottomMargin(0);
        }
        scrollPending = false;
    }

    /**
     * Ignored while the list is empty or a previous scroll is pending. Otherwise it scrolls to the
     * adapter's last position, clamped to 0 if the adapter is empty, then lifts the root by the
     * given bottom margin.
     */
    public void scrollToBottom(final int bottom) {
        if (scrollPending) {
            return;
        }

        if (isAdded()) {
            if (!items.isEmpty()) {
                scrollPending = true;
                int last = adapter.getItemCount() - 1;
                feedList.scrollToPosition(last < 0 ? 0 : last);
                setBottomMargin(bottom);
            }

        }
    }

    /**
     * Caches the root's layout params on first use, and they must be MarginLayoutParams; with no
     * root view it does nothing.
     */
    private void setBottomMargin(int bottom) {
        if (feedRoot == null) {
            return;
        }

        if (bottomParams == null) {
            bottomParams = (ViewGroup.MarginLayoutParams) feedRoot.getLayoutParams();
        }
        bottomParams.bottomMargin = bottom;
        feedRoot.setLayoutParams(bottomParams);
    }

    /**
     * Reads the arguments set by MyFeedbackActivity, then marks loading and sends the first
     * request with type 5 and seq 1.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        if (null != args) {
            appKey = args.getString("key_appkey");
            enterPosition = args.getString("enter_feedback_position");
        }
        context = getActivity();
        appState = AppSettingsManager.getInstance();

        ++requestSeq;
        loading = true;

        FeedbackRequest messageReq = new FeedbackRequest(appKey, 0, 0, -1, requestSeq, 5);
        new FeedbackLoader(mHandler, context, messageReq, enterPosition).submit();
    }

    @Override
    public void handleMsg(Message msg) {
        // Replies that arrive after the view is gone are dropped without touching loading or the
        // list.
        if (!isViewValid()) {
            return;
        }

        if (msg.obj instanceof FeedbackRequest) {
            FeedbackRequest messageReq = (FeedbackRequest) msg.obj;
            if (requestSeq != messageReq.seq) {
                return;
            }

            // A what of 11 takes the error path: it may show a toast, clears loading, hides the
            // bar and returns without touching the list.
            if (msg.what == 11) {

                // arg1 19 shows no toast while items are already shown; with an empty list, or any
                // other arg1, the mapped error message is shown.
                if (msg.arg1 != 19 || items.isEmpty()) {
                    DimenUtils.showToast(context, getString(NetworkErrors.getErrorMessageRes(msg.arg1)));
                }

                loading = false;
                DimenUtils.setVisibility(loadingBar, View.GONE);
                return;
            }

            // Type 3 keeps the current items and appends only unseen ids; types 1, 4 and 5 replace
            // everything, and type 1 also records the refresh time. Any other type returns at
            // once.
            if (messageReq.type == 3) {
                List<FeedbackItem> addItems = mergeNewItems(items, messageReq.items);
                items.addAll(addItems);
            } else if (messageReq.type == 4 ||
                    messageReq.type == 5 || messageReq.type == 1) {
                if (messageReq.type == 1) {
                    appState.setLastRefreshTime(System.currentTimeMillis(), context);
                }
                items.clear();
                items.addAll(messageReq.items);
            } else {
                return;
            }
            loading = false;
            loadingBar.setVisibility(View.GONE);
            // With the network up, this sends type 1 when the last refresh is more than 10 days
            // old and type 4 otherwise; for example, a refresh 11 days ago gives 1. Without a
            // network, a toast is shown and nothing is sent.
            if (firstLoad && messageReq.type == 5) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    ++requestSeq;
                    loading = true;
                    long current = System.currentTimeMillis();
                    long then = appState.getLastRefreshTime();
                    // 10 days in milliseconds: 10 × 24 × 60 × 60 × 1000 = 864,000,000, computed as
                    // a long because of the trailing l.
                    long dest = 10 * 24 * 60 * 60 * 1000l;
                    int refreshType = (current - then > dest) ? 1 : 4;
                    FeedbackRequest refreshReq = new FeedbackRequest(appKey, 0, 0, -1, requestSeq, refreshType);
                    new FeedbackLoader(mHandler, context, refreshReq, enterPosition).submit();
                } else {
                    DimenUtils.showToast(context, R.string.ah_);
                }
                firstLoad = false;
            }
            adapter.setData(items, messageReq.extra);
            feedList.scrollToPosition(items.size());
            if (feedCallback != null) {
                feedCallback.onItemsUpdated(items, enterPosition);
            }
            // The last item's id is stored only if it is larger than the stored one: a stored 40
            // with a last id of 57 becomes 57, while a stored 60 stays.
            if (items != null && items.size() > 0) {
                long newDt = items.get(items.size() - 1).id;
                if (newDt > ServiceFactory.getServiceOrNull(FeedbackReadStore.class).getLatestId()) {
                    ServiceFactory.getServiceOrNull(FeedbackReadStore.class).setLatestId(BaseApplication.getInst(), newDt);
                }
            }
        }

    }

    // Returns the items of newList whose id is not yet in oldList.
    private List<FeedbackItem> mergeNewItems(List<FeedbackItem> oldList, List<FeedbackItem> newList) {
        List<FeedbackItem> addItems = new ArrayList<>();
        // Keeps newList's order. Only ids from oldList are filtered, so old ids 1, 2, 3 and new
        // ids 3, 4 return [4], and repeats within newList itself are kept.
        if (oldList == null || oldList.size() <= 0) {
            addItems.addAll(newList);
            return addItems;
        }
        if (newList == null || newList.size() <= 0) {
            return addItems;
        }
        Map<Long, FeedbackItem> oldItems = new LinkedHashMap<>();
        for (FeedbackItem oldItem : oldList) {
            oldItems.put(oldItem.id, oldItem);
        }
        for (FeedbackItem newItem : newList) {
            if (!oldItems.containsKey(newItem.id)) {
                addItems.add(newItem);
            }
        }
        return addItems;
    }

    /**
     * Sets up a linear list with this fragment as the image click listener, a 16dp spacing
     * decoration and a fresh FeedbackListCallback that handleMsg notifies after each update.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.y8, container, false);
        loadingBar = (ProgressBar) view.findViewById(R.id.progressbar);

        feedRoot = view.findViewById(R.id.feedback_root);
        feedList = (RecyclerView) view.findViewById(R.id.feedback_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        feedList.setLayoutManager(layoutManager);
        adapter = new FeedbackAdapter(getContext());
        adapter.setImageClickListener(this);
        feedList.addItemDecoration(new SpacingItemDecoration(-1, -1, (int) DimenUtils.dpToPx(getContext(), 16), -1,
                2));
        feedList.setAdapter(adapter);
        feedCallback = new FeedbackListCallback();
        return view;
    }

    /**
     * Collects the image URLs of all adapter items in order and opens the viewer at the first
     * match. For images a, b, a, clicking b opens position 1 and clicking a opens 0; no match also
     * gives 0.
     */
    @Override
    public void onImageClick(String imgUrl, String imgList, View clickView) {
        if (!isViewValid()) {
            return;
        }

        if (adapter != null) {
            ArrayList<String> imgUrlList = new ArrayList<>();
            int clickPostion = -1;
            List<FeedbackItem> messages = adapter.getData();
            for (FeedbackItem mr : messages) {
                if (!TextUtils.isEmpty(mr.imageUrl)) {
                    if (clickPostion < 0) {
                        if (TextUtils.equals(imgUrl, mr.imageUrl)) {
                            clickPostion = imgUrlList.size();
                        }
                    }
                    imgUrlList.add(mr.imageUrl);
                }
            }
            Bundle b = new Bundle();
            b.putSerializable("thumbnail_image", imgUrlList);
            b.putSerializable("origin_image", imgUrlList);
            b.putInt("click_position", Math.max(clickPostion, 0));

            UrlRouterKt.openUrl("//topbuzz/pure_photoviewer", getContext(), b);
        }
    }


}
