/*
 * Runs one share request through this proxy activity. start stores the listener and a timestamp in
 * static fields, puts the prepared summary and the same timestamp in the intent, and launches the
 * activity. onCreate claims those statics once, checks that the timestamps match, then builds a
 * handler for the summary's share type and forwards the result, resume and new-intent callbacks to
 * it. finish reports the summary through a located service, and onDestroy releases the handler and
 * clears the state.
 */
package com.ss.android.application.article.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.LruCache;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.i18n.service.ServiceLocator;
import com.ss.android.framework.permission.PermissionManager;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.share.IShareSummary;
import com.ss.android.share.ShareListener;
import com.ss.android.uilib.utils.ViewUtils;

import java.lang.ref.SoftReference;

public class ShareProxyActivity extends AppCompatActivity {

    /**
     * Held as soft references, so the garbage collector may clear them; that is why the listener
     * read in onCreate can be null.
     */
    private static SoftReference<ShareListener> pendingListener;
    /**
     * The timestamp of the latest start call, which also serves as the request token stored under
     * "has_callback".
     */
    private static long pendingRequestTime;
    private static SoftReference<EventParamHelper> pendingStatsCallback;
    private ShareListener shareListener;
    private IShareSummary summary;
    private ShareHandler shareHandler;
    public static LruCache<String, String> stringCache = new LruCache<>(8);

    public static void start(Context context, IShareSummary article, ShareListener listener,
                             EventParamHelper statsCallback, boolean ignoreAdId) {
        article = ShareManager.Companion.getInstance().prepareSummary(article);
        pendingListener = new SoftReference<>(listener);
        pendingRequestTime = System.currentTimeMillis();
        Intent intent = new Intent(context, ShareProxyActivity.class);
        intent.putExtra("article", article);
        // The same timestamp travels in the intent so that onCreate can tell whether this intent
        // belongs to the latest start call.
        intent.putExtra("has_callback", pendingRequestTime);
        boolean isActivity = context instanceof Activity;
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; from an
        // Activity, the transition animation is suppressed instead.
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (isActivity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        // A null stats callback clears any earlier one instead of leaving it in place.
        pendingStatsCallback = statsCallback != null ? new SoftReference<>(statsCallback) : null;
    }

    /**
     * Several targets share one code: 3, 30, 31 and 34 all give "wa", and any unlisted target,
     * such as 27, gives "unknown".
     */
    public static String getChannelCode(int shareTarget) {
        String channel = "unknown";
        switch (shareTarget) {
            case 24:
                channel = "kt";
                break;
            case 25:
                channel = "ks";
                break;
            case 3:
            case 30:
            case 31:
            case 34:
                channel = "wa";
                break;
            case 0:
                channel = "fb";
                break;
            case 4:
                channel = "line";
                break;
            case 1:
                channel = "tw";
                break;
            case 2:
                channel = "msgr";
                break;
            case 6:
                channel = "email";
                break;
            case 5:
                channel = "message";
                break;
            case 26:
                channel = "band";
                break;
            case 7:
            case 8:
                channel = "sys";
                break;
        }
        return channel;
    }

    /**
     * Targets without a case throw, which would crash onCreate. The groups differ from
     * getChannelCode: 34 gets its own handler although it shares the "wa" code, and 27 has a
     * handler although its code is "unknown".
     */
    public static ShareHandler createHandler(int shareTarget) {
        switch (shareTarget) {
            case 0:
                return new FacebookShareHandler();
            case 3:
            case 30:
            case 31:
                return new WhatsAppShareHandler();
            case 34:
                return new DirectShareHandler();
            case 1:
                return new TwitterShareHandler();
            case 2:
                return new MessengerShareHandler();
            case 4:
                return new LineShareHandler();
            case 6:
                return new EmailShareHandler();
            case 5:
                return new SmsShareHandler();
            case 26:
                return new BandShareHandler();
            case 24:
            case 25:
                return new KakaoShareHandler();
            case 27:
                return new WebShareHandler();
            case 7:
            case 8:
                return new SystemShareHandler();
            default:
                throw new RuntimeException("unknown share type: " + shareTarget);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 and above, a translucent instance has its orientation fixed before
        // super.onCreate; setRequestedOrientation below ignores requests in the same case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ViewUtils.isTranslucent(this)) {
                ViewUtils.fixOrientation(this);
            }
        }
        super.onCreate(savedInstanceState);
        // Without a pending listener slot, for example after the statics were cleared or the
        // process restarted, there is no request to serve.
        if (pendingListener == null) {
            finish();
            return;
        }
        shareListener = pendingListener.get();
        // Both statics are consumed here, so a later instance cannot reuse them.
        pendingListener = null;
        long requestTime = pendingRequestTime;
        pendingRequestTime = 0;
        Intent intent = getIntent();
        summary = intent.getParcelableExtra("article");

        long hasCallback = intent.getLongExtra("has_callback", -1);
        // The intent's timestamp must equal the one captured by start: if start ran at 1000 and
        // again at 2000, an intent carrying 1000 is rejected. A missing extra reads as -1.
        if (summary == null || hasCallback == -1 || hasCallback != requestTime) {
            finish();
            return;
        } else if (this.summary != null) {
            if (shareListener != null) {
                shareListener.onShareStart(summary);
            }
        }

        shareHandler = createHandler(summary.getShareType());
        shareHandler.setStatsCallback(pendingStatsCallback != null ? pendingStatsCallback.get() : null);
        // A false return from the handler closes the activity at once.
        if (!shareHandler.start(this, summary, shareListener)) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareHandler != null) {
            shareHandler.onActivityResult(ShareProxyActivity.this, summary, shareListener, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
        PermissionManager.getInstance().handleResult(this, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        shareHandler.resume(this, summary, shareListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareHandler != null) {
            // The "apk_source" parameter is removed from the handler's stats helper before the
            // handler is released.
            shareHandler.getStatsHelper().removeParam("apk_source");
            shareHandler.release();
        }
        pendingRequestTime = 0;
        pendingListener = null;
        shareListener = null;
        // Nulling summary makes any finish call after destruction skip the result report.
        summary = null;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        // Each finish path with a summary reports it, including the timestamp-mismatch exit in
        // onCreate; a failed service lookup is caught.
        if (summary != null) {
            IShareResultReporter resultReporter = null;
            try {
                resultReporter = ServiceLocator.findService(IShareResultReporter.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resultReporter != null) {
                resultReporter.report(summary);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Only the handler built for targets 3, 30 and 31 accepts new intents; under any other
        // handler a new intent closes the activity.
        if (shareHandler instanceof WhatsAppShareHandler) {
            ((WhatsAppShareHandler) shareHandler).handleNewIntent(this);
        } else {
            finish();
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ViewUtils.isTranslucent(this)) {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
