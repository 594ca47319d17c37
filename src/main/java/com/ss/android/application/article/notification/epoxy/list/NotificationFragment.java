/*
 * Shows the notification list: a RecyclerView fed by the NotificationController adapter, inside a
 * pull-to-refresh layout, with loading run by NotificationPresenter. onViewCreated binds the
 * views, builds the controller with extra JSON ("View": "Message" plus the detail source) and then
 * the presenter with the status layout. The first onResume starts the first load, so view setup
 * must come before it. Every load path stops the refresh spinner on both success and failure, and
 * a successful load also scrolls to the top. Block-user results from the presenter go through
 * onBlockUserResult to an optional outside callback.
 */
package com.ss.android.application.article.notification.epoxy.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ss.android.application.article.notification.NotificationLoadListener;
import com.ss.android.application.community.blockuser.BlockUserAware;
import com.ss.android.application.community.blockuser.BlockUserCallback;
import com.ss.android.framework.page.BaseFragment;
import com.ss.android.framework.statistic.ExceptionLogger;
import com.ss.android.uilib.SpacingItemDecoration;
import com.ss.android.utils.app.ExtJsonUtils;

import id.co.quavinia.R;

import org.json.JSONObject;

public class NotificationFragment extends BaseFragment implements BlockUserAware {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.notification_status_layout)
    ViewGroup statusLayout;

    /**
     * Stays null when the fragment has no arguments, and is empty when the arguments lack
     * "detail_source".
     */
    private String detailSource;
    NotificationPresenter presenter;
    private NotificationController controller;
    /**
     * The field is never reset when the view is recreated, so only the first onResume of this
     * instance loads automatically.
     */
    private boolean initialLoad = true;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notification_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            detailSource = getArguments().getString("detail_source", "");
        }

        // Must run before any bound field is touched below; the Unbinder is kept so onDestroyView
        // can release the views.
        unbinder = ButterKnife.bind(this, view);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes 0, the same tab as loadFirstPage.
                presenter.loadNotifications(0, new NotificationLoadListener() {
                    @Override
                    public void onLoaded() {
                        swipeRefreshLayout.setRefreshing(false);
                        recyclerView.smoothScrollToPosition(0);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        });

        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.C7_test));
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.white));
        // The pull distance is in pixels.
        swipeRefreshLayout.setDistanceToTriggerSync(300);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setEnabled(true);
        // eventParamHelper comes from BaseFragment and is shared with the controller, then updated
        // further at the end of this method.
        controller = new NotificationController(getContext(), eventParamHelper);
        controller.setExtJson(this.buildExtJson());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(controller.getAdapter());
        recyclerView.addItemDecoration(new SpacingItemDecoration(getContext(), 8));

        // A retry reloads the first page and shows the spinner again.
        presenter = new NotificationPresenter(getContext(), controller, new NotificationPresenter.RetryListener() {
            @Override
            public void onRetry() {

                loadFirstPage();
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        presenter.setStatusLayout(statusLayout);
        presenter.setBlockUserAware(this);
        setSourceParam("click_message", true);
        eventParamHelper.put("comment_click_by", "click_message");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is torn down before unbind nulls the bound view fields.
        presenter.destroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the spinner before the request starts, and clears the flag so later resumes do not
        // reload.
        if (this.initialLoad) {
            swipeRefreshLayout.setRefreshing(true);
            loadFirstPage();
            this.initialLoad = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePresenter();
    }

    private void pausePresenter() {
        presenter.pause();
    }

    void loadFirstPage() {

        presenter.loadNotifications(0, new NotificationLoadListener() {
            @Override
            public void onLoaded() {
                swipeRefreshLayout.setRefreshing(false);
                // The scroll runs 100 ms later, when the view may already be destroyed;
                // scrollToTop checks for that.
                recyclerView.postDelayed(() -> scrollToTop(), 100L);
            }

            private void scrollToTop() {
                // Null once onDestroyView has unbound the views.
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Returns {"View":"Message"} with the detail source added. If appendDetailSource throws, the
     * error is swallowed and the plain view JSON from the first step is returned.
     */
    private JSONObject buildExtJson() {
        JSONObject object = null;
        try {
            object = this.buildViewJson(true);
            object = ExtJsonUtils.appendDetailSource(object, this.getDetailSource());
        } catch (Exception ignored) {
        }

        return object;
    }

    private String getDetailSource() {
        return this.detailSource;
    }

    /**
     * true uses the key "View", false uses "Source"; this class only passes true.
     */
    private JSONObject buildViewJson(boolean hasView) {
        JSONObject extJson = new JSONObject();

        try {
            extJson.put(hasView ? "View" : "Source", "Message");
        } catch (Exception ignored) {
        }

        return extJson;
    }

    /**
     * Works like loadFirstPage for any tab, but waits 150 ms before scrolling to the top.
     */
    public void loadPage(int tab) {
        presenter.loadNotifications(tab, new NotificationLoadListener() {
            @Override
            public void onLoaded() {
                swipeRefreshLayout.setRefreshing(false);
                recyclerView.postDelayed(() -> scrollToTop(), 150L);
            }

            private void scrollToTop() {
                // Null once onDestroyView has unbound the views.
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Tab 0 allows pull-to-refresh; any other tab stops a running spinner and disables the pull.
     * The null check covers calls made before binding or after onDestroyView.
     */
    public void setSwipeRefreshState(int tabType) {
        if (this.swipeRefreshLayout == null) {
            return;
        }

        if (tabType == 0) {
            this.swipeRefreshLayout.setEnabled(true);
        } else {
            this.swipeRefreshLayout.setRefreshing(false);
            this.swipeRefreshLayout.setEnabled(false);
        }

    }

    private BlockUserCallback blockUserListener;

    public void setBlockUserListener(BlockUserCallback blockUserListener) {
        this.blockUserListener = blockUserListener;
    }

    @Override
    public void onBlockUserResult(boolean success, String msg, long userId) {
        // Results are dropped when no listener is set or the fragment's view is no longer valid.
        if (blockUserListener != null && this.isViewValid()) {
            try {
                // Strip bold markup before passing the message on
                if (!TextUtils.isEmpty(msg)) {
                    msg = msg.replace("<b>", "");
                    msg = msg.replace("</b>", "");
                }
            } catch (Throwable t) {
                ExceptionLogger.log(t);
            }
            blockUserListener.onBlockResult(success, msg, userId);
        }
    }

    /**
     * Status callbacks are ignored.
     */
    @Override
    public void onBlockUserStatus(boolean success, String msg, long userId) {

    }
}
