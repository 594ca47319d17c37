package com.ss.android.application.article.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.share.IShareSummary;
import com.ss.android.share.ShareListener;

/**
 * Sends one share from ShareProxyActivity to its app: a text (title and link) handed to the
 * app's share screen. The proxy ends when the app returns a result, or when the user comes back.
 */
public abstract class ShareHandler {
    public static final int REQUEST_SHARE = 1001;

    private EventParamHelper statsHelper = new EventParamHelper(null, "share");
    private int resumeCount;

    /**
     * The package of the app the share goes to; null lets the user pick one.
     */
    protected abstract String getTargetPackage(IShareSummary summary);

    protected Intent buildIntent(IShareSummary summary) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, summary.getShareTitle());
        intent.putExtra(Intent.EXTRA_TEXT, shareText(summary));
        String target = getTargetPackage(summary);
        if (target != null) {
            intent.setPackage(target);
        }
        return intent;
    }

    protected static String shareText(IShareSummary summary) {
        String title = summary.getShareTitle();
        String url = summary.getShareUrl();
        if (TextUtils.isEmpty(title)) {
            return url;
        }
        return TextUtils.isEmpty(url) ? title : title + "\n" + url;
    }

    public void setStatsCallback(EventParamHelper statsCallback) {
        if (statsCallback != null) {
            statsHelper = statsCallback;
        }
    }

    public EventParamHelper getStatsHelper() {
        return statsHelper;
    }

    /**
     * Starts the app's share screen; false when no app takes it, and the listener hears of the
     * failure.
     */
    public boolean start(Activity activity, IShareSummary summary, ShareListener listener) {
        statsHelper.put("share_channel", ShareProxyActivity.getChannelCode(summary.getShareType()));
        try {
            activity.startActivityForResult(buildIntent(summary), REQUEST_SHARE);
            return true;
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onShareFinish(summary, false);
            }
            return false;
        }
    }

    public void onActivityResult(Activity activity, IShareSummary summary, ShareListener listener,
                                 int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE) {
            return;
        }
        finish(activity, summary, listener, resultCode != Activity.RESULT_CANCELED);
    }

    /**
     * The first resume is the proxy's own start; a later one means the user came back from the
     * share app without a result.
     */
    public void resume(Activity activity, IShareSummary summary, ShareListener listener) {
        resumeCount++;
        if (resumeCount > 1) {
            finish(activity, summary, listener, true);
        }
    }

    protected void finish(Activity activity, IShareSummary summary, ShareListener listener, boolean success) {
        if (activity.isFinishing()) {
            return;
        }
        if (listener != null && summary != null) {
            listener.onShareFinish(summary, success);
        }
        activity.finish();
    }

    public void release() {
        resumeCount = 0;
    }
}
