package com.ss.android.application.article.video;

import android.webkit.WebView;

import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.NamedAsyncEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows the loads of a page's web view that may play videos (type: the page's kind, 3 search):
 * each page loaded to its end, or failed, is reported ("web_video_page") with the group and item
 * the page belongs to (init) and how long it took.
 */
public class VideoStateTracker {
    private long groupId;
    private long itemId;
    private String url;
    private long startedAt;

    public void init(long groupId, long itemId) {
        this.groupId = groupId;
        this.itemId = itemId;
    }

    public void shouldOverrideUrlLoading(WebView view, String url, int type) {
        this.url = url;
    }

    public void onPageStarted(WebView view, String url, int type) {
        this.url = url;
        startedAt = System.currentTimeMillis();
    }

    public void onPageFinished(WebView view, String url, int type) {
        report(url, type, 0);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl, int type) {
        report(failingUrl, type, errorCode);
    }

    private void report(String url, int type, int errorCode) {
        if (startedAt == 0L) {
            return;
        }
        NamedAsyncEvent event = new NamedAsyncEvent("web_video_page");
        Map<String, Object> params = new HashMap<>();
        params.put("group_id", groupId);
        params.put("item_id", itemId);
        params.put("page_type", type);
        params.put("url", url != null ? url : this.url);
        params.put("duration", System.currentTimeMillis() - startedAt);
        params.put("error_code", errorCode);
        event.addParams(params);
        EventDispatcher.sendEvent(event);
        startedAt = 0L;
    }
}
