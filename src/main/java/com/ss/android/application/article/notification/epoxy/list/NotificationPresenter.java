/*
 * Fetches notification pages from the repository on the network IO executor and posts each result
 * back to the main thread. There, a first page replaces the controller's rows and a later page is
 * appended to them. Each fresh load raises a generation counter, and any result that arrives under
 * an older generation is dropped. A first page that is empty or fails shows text in the status
 * layout, and tapping that layout calls the RetryListener. pause blocks load-more until the next
 * fresh load, and destroy stops results that are still pending.
 */
package com.ss.android.application.article.notification.epoxy.list;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.application.article.notification.NotificationLoadListener;
import com.ss.android.application.community.blockuser.BlockUserAware;
import com.ss.android.network.threadpool.NetworkExecutors;
import com.ss.android.notification.data.NotificationRepository;
import com.ss.android.notification.entity.NotificationBean;
import com.ss.android.notification.entity.NotificationListResponse;

import id.co.quavinia.R;

import java.util.List;

/**
 * Loads the notification list from the server's /notification/list page by page (cursor: the
 * last page's min_behot_time) into the controller, off the main thread, and shows the empty or
 * failed state in the status layout, whose tap retries.
 */
public class NotificationPresenter {

    public interface RetryListener {
        void onRetry();
    }

    private final Context context;
    private final NotificationController controller;
    private final RetryListener retryListener;
    private final NotificationRepository repository;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ViewGroup statusLayout;
    private BlockUserAware blockUserAware;
    private int tabType;
    /**
     * Null until a page arrives; each page's min_behot_time replaces it and becomes the start of
     * the next loadMore.
     */
    private Long cursor;
    /**
     * True from the start of a request until its result is handled; while it is set, loadMore asks
     * for nothing.
     */
    private boolean loading;
    /**
     * Captured by every request. A result whose captured value no longer matches is ignored, so a
     * slow page from an earlier tab or reload cannot land in the current list.
     */
    private int generation;
    private boolean paused;
    private boolean destroyed;

    public NotificationPresenter(Context context, NotificationController controller, RetryListener retryListener) {
        this(context, controller, retryListener,
                com.ss.android.buzz.notification.entrance.collectionOfNotification.loader.NotificationRepository.INSTANCE);
    }

    NotificationPresenter(Context context, NotificationController controller, RetryListener retryListener,
                          NotificationRepository repository) {
        this.context = context;
        this.controller = controller;
        this.retryListener = retryListener;
        this.repository = repository;
        // The controller calls back here when the list wants more rows.
        controller.setLoadMoreListener(this::loadMore);
    }

    public void setStatusLayout(ViewGroup statusLayout) {
        this.statusLayout = statusLayout;
        // Hides the status text before retrying, so it reappears only if the retry ends empty or
        // fails again.
        statusLayout.setOnClickListener(v -> {
            statusLayout.setVisibility(View.GONE);
            retryListener.onRetry();
        });
    }

    public void setBlockUserAware(BlockUserAware blockUserAware) {
        this.blockUserAware = blockUserAware;
    }

    /**
     * Hands a block-user result from the list's rows to the page.
     */
    public void onBlockUser(boolean success, String msg, long userId) {
        if (blockUserAware != null) {
            blockUserAware.onBlockUserResult(success, msg, userId);
        }
    }

    /**
     * Loads the first page of the tab type's notifications again.
     */
    public void loadNotifications(int tabType, NotificationLoadListener listener) {
        this.tabType = tabType;
        // Incrementing first makes any in-flight request's result stale, even though loading may
        // still be true from it.
        generation++;
        paused = false;
        load(null, listener);
    }

    private void loadMore() {
        // Skips the request while one is running, while paused, or once the controller reports the
        // last page.
        if (loading || paused || !controller.hasMore()) {
            return;
        }
        load(cursor, null);
    }

    private void load(final Long from, final NotificationLoadListener listener) {
        loading = true;
        // Type and generation are copied now, because the fields may change before the IO task
        // finishes.
        final int type = tabType;
        final int gen = generation;
        NetworkExecutors.getIoExecutor().execute(() -> {
            try {
                NotificationListResponse response = repository.getNotification(from, type);
                mainHandler.post(() -> {
                    if (gen == generation) {
                        // A null start means a first page, which replaces the rows; a non-null
                        // cursor means an appended page.
                        onPage(from != null, response, listener);
                    }
                });
            } catch (Exception e) {
                mainHandler.post(() -> {
                    if (gen == generation) {
                        onFailed(from != null, e, listener);
                    }
                });
            }
        });
    }

    private void onFailed(boolean append, Exception e, NotificationLoadListener listener) {
        loading = false;
        // destroy only clears pending posts. A result posted after destroy still reaches here, and
        // this check stops it from touching views.
        if (destroyed) {
            return;
        }
        if (append) {
            // A failed next page changes only the footer; rows already shown stay as they are.
            controller.setFooterStatus(3);
        } else {
            // For a first page, the no-network text appears only when the controller holds no
            // rows.
            showStatus(controller.getNotifications().isEmpty(), R.string.notification_status_no_network);
        }
        if (listener != null) {
            listener.onFailed(e);
        }
    }

    private void onPage(boolean append, NotificationListResponse response, NotificationLoadListener listener) {
        loading = false;
        if (destroyed) {
            return;
        }
        // Uses the response's message list when its notifications list is null.
        List<NotificationBean> page = response.getNotifications() != null ? response.getNotifications() : response.getMsgList();
        cursor = response.getMinBehotTime();
        controller.setNotifications(page, append, response.getHasMore());
        // Runs after every page, so the no-data text shows only while the controller's full list
        // is empty.
        showStatus(controller.getNotifications().isEmpty(), R.string.notification_status_no_data);
        if (listener != null) {
            listener.onLoaded();
        }
    }

    private void showStatus(boolean show, int textId) {
        // Before setStatusLayout is called, status changes are ignored.
        if (statusLayout == null) {
            return;
        }
        statusLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            TextView text = statusLayout.findViewById(R.id.notification_status_text);
            text.setText(textId);
        }
    }

    /**
     * Stops loading further pages while the page is away; the next load starts them again.
     */
    public void pause() {
        // Cleared only by loadNotifications; loadMore stays blocked until then.
        paused = true;
    }

    /**
     * Drops results that come after the view is gone.
     */
    public void destroy() {
        destroyed = true;
        blockUserAware = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
