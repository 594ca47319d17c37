/*
 * Handles dialog callbacks for the settings page: retry, retry failure and requests to show an
 * info dialog, each choosing a no-network or other dialog based on connectivity. startSyncing
 * shows a non-cancellable progress dialog and hands work to a NamedThreadTask. That task pauses
 * playback, waits, cancels video compiling, clears the preload cache and then sends message 0 to
 * the MessageHandler. handleMessage dismisses the progress dialog, shows a toast and notifies the
 * listener. Every UI path first checks page.isActive, and dialogs are held through weak
 * references.
 */
package com.ss.android.buzz.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.i18n.business.framework.legacy.service.dialog.DialogCallback;
import com.bytedance.i18n.business.framework.legacy.service.dialog.DialogInfo;
import com.bytedance.i18n.business.framework.legacy.service.playback.PlaybackController;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.article.ugc.service.VideoMakerService;
import com.ss.android.framework.handler.MessageHandler;
import com.ss.android.network.threadpool.NamedThreadTask;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.uilib.base.page.PageHost;
import com.ss.android.uilib.util.DimenUtils;
import com.ss.android.utils.app.AppIntentFactory;
import com.ss.android.videopreload.VideoPreloadManager;

import id.co.quavinia.R;

import java.lang.ref.WeakReference;

public class NetworkDialogPresenter implements DialogCallback, MessageHandler.Callback {

    public final Context context;
    public final AppSettingsManager app;
    public final NetworkDialogCallback listener;
    public final PageHost page;
    /**
     * Built with this as its callback, so messages sent from the sync task arrive in
     * handleMessage.
     */
    public final MessageHandler dispatcher = new MessageHandler(this);
    /**
     * Only the most recent error dialog is tracked; showing a new one overwrites the reference,
     * and get() may return null once the dialog has been collected.
     */
    public WeakReference<AlertDialog> errorDialog = null;
    public WeakReference<AlertDialog> loadingDialog = null;

    public NetworkDialogPresenter(Context context, PageHost page, NetworkDialogCallback listener) {
        this.context = context;
        this.app = AppSettingsManager.getInstance();
        this.page = page;
        this.listener = listener;
    }

    private void dismissErrorDialog() {
        if (!page.isActive()) return;
        if (errorDialog != null) {
            AppIntentFactory.dismissSafely(errorDialog.get());
        }
    }

    @Override
    public void onRetryClicked() {
        if (!page.isActive()) return;
        dismissErrorDialog();

        if (!NetworkUtils.isNetworkAvailable(context)) {
            showNoNetworkDialog();
        } else {
            showNetworkErrorDialog();
        }
    }

    @Override
    public void onRetryFailed() {
        if (!page.isActive()) return;
        dismissErrorDialog();
        DimenUtils.showToast(context, R.string.ah8);
    }

    @Override
    public void onShowDialog(DialogInfo info) {
        // Even with an info dialog to show, an offline device gets the no-network dialog instead.
        if (!page.isActive()) return;
        dismissErrorDialog();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showNoNetworkDialog();
        } else {
            showDialog(info);
        }
    }

    private void showNoNetworkDialog() {
        if (!page.isActive()) return;
        // A null button listener leaves AlertDialog's default behaviour, so the positive button
        // just dismisses the dialog.
        errorDialog = new WeakReference<AlertDialog>(DimenUtils.createDialogBuilder(context)
                .setTitle(R.string.aiw)
                .setMessage(R.string.ah8)
                .setPositiveButton(R.string.rb, null)
                .show());
    }

    private void showNetworkErrorDialog() {
        if (!page.isActive()) return;
        errorDialog = new WeakReference<AlertDialog>(DimenUtils.createDialogBuilder(context)
                .setTitle(R.string.aiw)
                .setMessage(R.string.a9k)
                .setPositiveButton(R.string.rb, null)
                .show());
    }

    public void startSyncing() {
        if (!page.isActive()) return;
        // Not cancellable, so it stays until handleMessage dismisses it.
        AlertDialog dialog = DimenUtils.createDialogBuilder(context)
                .setTitle(R.string.aiw)
                .setMessage(R.string.pf)
                .setCancelable(false)
                .show();
        loadingDialog = new WeakReference<AlertDialog>(dialog);

        new NamedThreadTask() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();

                PlaybackController playback = ServiceFactory.getService(PlaybackController.class);
                playback.pause();

                // Sleeps a full 500 ms, not the remainder, when pausing was quick: a 120 ms pause
                // gives about 620 ms in total, while a 600 ms pause skips the sleep.
                if (System.currentTimeMillis() - time < 500) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                VideoMakerService videoMakerService = ServiceFactory.getService(VideoMakerService.class);
                // The service may be absent, so compile cancelling is skipped when it is null.
                if (videoMakerService != null) {
                    videoMakerService.cancelCompile();
                }
                VideoPreloadManager.INSTANCE.clear();
                // Message 0 signals that cleanup finished; handleMessage keys off this value.
                dispatcher.sendEmptyMessage(0);
            }
        }.start();
    }

    @Override
    public void handleMessage(Message msg) {
        // If the page is no longer active, nothing happens: the progress dialog is not dismissed
        // and the listener is not called.
        if (!page.isActive()) return;
        AlertDialog progress = loadingDialog != null ? loadingDialog.get() : null;
        if (progress != null) {
            progress.dismiss();
        }
        // Any message dismisses the progress dialog, but only what == 0 shows the toast and calls
        // onSyncFinished.
        if (msg.what == 0) {
            DimenUtils.showToast(context, R.string.ajx);
            if (listener != null) {
                listener.onSyncFinished();
            }
        }
    }

    /**
     * A forced dialog has no negative button and cannot be cancelled; otherwise both buttons are
     * shown.
     */
    private void showDialog(final DialogInfo dialogInfo) {
        if (!page.isActive()) return;
        AlertDialog.Builder builder = DimenUtils.createDialogBuilder(context);
        builder.setMessage(dialogInfo.message);
        builder.setTitle(dialogInfo.title);
        builder.setPositiveButton(dialogInfo.positiveText, null);
        if (!dialogInfo.forced) {
            builder.setNegativeButton(dialogInfo.negativeText, null);
        } else {
            builder.setCancelable(false);
        }
        final AlertDialog dialog = builder.create();
        // The positive button only exists after show(), so its click handler is replaced in
        // onShow; this stops AlertDialog from dismissing it automatically.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppIntentFactory.openAppMarket(context);
                        // After opening the app market, a forced dialog stays on screen; a
                        // non-forced one closes only if the page is still active.
                        if (!dialogInfo.forced && page.isActive()) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Lets the owner react once a sync has finished and its toast has been shown.
     */
    public interface NetworkDialogCallback {
        public void onSyncFinished();
    }
}
