/*
 * Builds one event per reported share, with its channel code taken from the share type and its
 * shared URL, and hands it to the EventDispatcher. The implementation is registered through
 * ServiceBinding for IShareResultReporter.
 */
package com.ss.android.application.article.share;

import com.bytedance.i18n.service.ServiceBinding;
import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.share.IShareSummary;

/**
 * Logs each share the proxy page ended: the channel and the shared link.
 */
@ServiceBinding(IShareResultReporter.class)
public class ShareResultReporter implements IShareResultReporter {
    @Override
    public void report(IShareSummary summary) {
        ShareResultEvent event = new ShareResultEvent();
        event.channel = ShareProxyActivity.getChannelCode(summary.getShareType());
        event.url = summary.getShareUrl();
        EventDispatcher.sendEvent(event);
    }

    public static class ShareResultEvent extends AsyncEvent {
        /**
         * The SerializedName values become the event's parameter keys.
         */
        @SerializedName("share_channel")
        public String channel;
        @SerializedName("share_url")
        public String url;

        @Override
        public String getEventName() {
            return "share_proxy_result";
        }
    }
}
