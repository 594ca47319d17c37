/*
 * Gates the reminder check on the time stored in LuckyCatSettings and on a running flag. It then
 * calls the mentor-notify URL with GET on the request pool and stores the answer's next timestamp.
 * When the answer asks for it, it posts a dialog to the main thread over the top activity.
 */
package com.bytedance.ug.sdk.luckycat.impl.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.model.ProfitRemindModel;
import com.bytedance.ug.sdk.luckycat.impl.network.executor.RequestExecutor;
import com.bytedance.ug.sdk.luckycat.impl.network.request.BaseRequest;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatUrlHandler;
import com.bytedance.ug.sdk.luckycat.impl.utils.ProductConfigStore;
import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;

/**
 * Once the stored next remind time (in seconds) has come, asks the server for the invite
 * earnings reminder (popup/mentor_notify), keeps its next time and shows it when the server wants
 * it shown; its button opens the friends page.
 */
public class ProfitRemindManager {
    private static final ProfitRemindManager INSTANCE = new ProfitRemindManager();

    private volatile boolean checking;

    public static ProfitRemindManager getInstance() {
        return INSTANCE;
    }

    public void checkProfitRemind() {
        // Both times are in seconds: at 5000 s now and a stored next time of 6000 s, the call
        // returns at once, and from 6000 s on the check runs.
        if (checking || System.currentTimeMillis() / 1000 < LuckyCatSettings.getInstance().getNextProfitRemindTime()) {
            return;
        }
        checking = true;
        RequestExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ProfitRemindModel model = ProfitRemindModel.fromJson(
                            BaseRequest.call(LuckyCatManager.getInstance().getMentorNotifyUrl(), null));
                    // For a null model nothing is stored or shown, and finally still clears the
                    // flag.
                    if (model == null) {
                        return;
                    }
                    // The next timestamp is narrowed to an int before it is stored under this key,
                    // and it is stored whether or not the dialog is shown.
                    ProductConfigStore.getDefaultInstance().putInt("key_next_profit_remind_time", (int) model.getNextTimestamp());
                    if (model.shouldPopUp) {
                        // Android dialogs must be built on the main thread, so the dialog is
                        // posted there instead of being shown from the pool thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                show(model);
                            }
                        });
                    }
                } catch (Throwable t) {
                    LuckyCatLogger.log("ProfitRemindManager", "checkProfitRemind failed: " + t);
                } finally {
                    checking = false;
                }
            }
        });
    }

    private void show(final ProfitRemindModel model) {
        // With no top activity, or one that is finishing, this check's reminder is dropped.
        final Activity activity = ActivityTracker.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(model.firstLine)
                .setMessage(model.secondLine);
        // Without a friend URL, the dialog has only a title and a message and no button. With one,
        // an empty button text falls back to the platform's OK label.
        if (!TextUtils.isEmpty(model.friendUrl)) {
            builder.setPositiveButton(TextUtils.isEmpty(model.buttonText) ? activity.getString(android.R.string.ok) : model.buttonText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LuckyCatUrlHandler.openUrl(activity, model.friendUrl);
                        }
                    });
        }
        builder.show();
    }
}
