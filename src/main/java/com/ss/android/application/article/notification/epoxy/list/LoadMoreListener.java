package com.ss.android.application.article.notification.epoxy.list;

/**
 * Asked for the list's next page (the footer's retry, or the footer coming into view).
 */
public interface LoadMoreListener {
    void onLoadMore();
}
