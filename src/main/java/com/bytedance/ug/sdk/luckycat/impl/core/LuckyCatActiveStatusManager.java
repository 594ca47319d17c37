/*
 * Decides whether the user counts as active, from remote settings in LuckyCatSettings and times
 * kept in ProductConfigStore, and posts a main-thread message when the status changes. The single
 * instance is built when the class loads. Its constructor stores or reads the start time and then
 * computes the status; both steps need LuckyCatManager's application, and without it they log and
 * leave the status active. onAccountRefresh recomputes the status for a logged-in user who is not
 * the stored pre-active user.
 */
package com.bytedance.ug.sdk.luckycat.impl.core;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.utils.ProductConfigStore;
import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;
import com.bytedance.ug.sdk.luckycat.utils.WeakHandler;
import com.bytedance.ug.sdk.luckycat.utils.WeakHandler.MessageCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LuckyCatActiveStatusManager implements MessageCallback {

    public final String tag = "LuckyCatActiveStatusManager";

    /**
     * Messages go through the main looper, so listener notification runs on the main thread.
     */
    public WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Points to the listeners list, which the next field holds strongly, so it is not cleared
     * while the manager lives.
     */
    public WeakReference<List<ActiveStatusListener>> listenersRef;

    public List<ActiveStatusListener> listeners = new ArrayList<>();

    /**
     * Starts true and stays true until initStatus decides otherwise.
     */
    public volatile boolean active;
    /**
     * Milliseconds when the feature was first seen, persisted so it survives restarts.
     */
    public long activeStartTime;

    public interface ActiveStatusListener {
    }

    public LuckyCatActiveStatusManager() {
        listenersRef = new WeakReference<List<ActiveStatusListener>>(listeners);
        active = true;
        activeStartTime = 0;
        initStartTime();
        initStatus();
    }

    public static LuckyCatActiveStatusManager instance = new LuckyCatActiveStatusManager();

    public static LuckyCatActiveStatusManager getInstance() {
        return instance;
    }

    public static LuckyCatActiveStatusManager inst() {
        return instance;
    }

    /**
     * 本地存储初始时间
     */
    private void initStartTime() {
        Context context = LuckyCatManager.getInstance().getApplication();
        if (context == null) {
            LuckyCatLogger.log(tag, "context is null");
            return;
        }

        activeStartTime = ProductConfigStore
                .getDefaultInstance().getLong("enable_polaris_active_status_time", 0);
        // Only the first run, with nothing stored, records the current time; later runs reuse the
        // stored time.
        if (activeStartTime <= 0) {
            activeStartTime = System.currentTimeMillis();
            ProductConfigStore.getDefaultInstance()
                    .putLong("enable_polaris_active_status_time", activeStartTime);
        }
    }

    /**
     * 判断该用户是否属于老用户
     */
    private boolean isPreActiveUser() {
        LuckyCatManager luckyCatManager = LuckyCatManager.getInstance();
        if (luckyCatManager == null) {
            return false;
        }

        String userId = String.valueOf(luckyCatManager.getUserId());
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        // Pre-active means the current user id, as a string, exactly equals the stored id.
        return userId.equals(
                ProductConfigStore.getDefaultInstance()
                        .getString("polaris_pre_active_user", ""));
    }

    /**
     * 初始化活跃状态
     */
    public void initStatus() {
        LuckyCatLogger.log(tag, "initStatus");

        Application application = LuckyCatManager.getInstance().getApplication();
        if (application == null) {
            LuckyCatLogger.log(tag, "context is null");
            return;
        }

        // 远程开关未打开，默认为活跃
        String isTabStopPrize = LuckyCatSettings.getInstance().getStringValue("is_tab_stop_prize", "false");
        // An empty value counts as "false", and anything other than "true" (in any case) leaves
        // the user active.
        if (!Boolean.parseBoolean(TextUtils.isEmpty(isTabStopPrize) ? "false" : isTabStopPrize)) {
            setActive(true);
            return;
        }

        // 读取远端配置，新用户活跃天数，不活跃停留天数
        int newUserActiveDays = LuckyCatSettings.getInstance().getIntValue("new_user_active_days", 14);
        int noActiveDays = LuckyCatSettings.getInstance().getIntValue("tab_no_active_days", 7);

        // 如果当前时间距离开启此功能的时间不超过新用户活跃时长，则为活跃用户
        long currentTime = System.currentTimeMillis();
        // Example with the default 14 days: the window is 14 * 86,400,000 = 1,209,600,000 ms from
        // the start time, and inside it the user is active.
        if (currentTime - activeStartTime <= newUserActiveDays * 24 * 60 * 60 * 1000L) {
            setActive(true);
            return;
        }

        long preActiveTime = ProductConfigStore.getDefaultInstance().getLong("polaris_pre_active", 0);

        // For a pre-active user this checks whether the time since the stored pre-active time is
        // within noActiveDays; for other users the whole current time is compared against that
        // limit.
        setActive((currentTime - ((isPreActiveUser()) ? preActiveTime : 0)) <= noActiveDays * 24 * 60 * 60 * 1000L);
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 0 is the one setActive sends when the status changes.
        if (msg.what == 0) {
            notifyListeners();
        }
    }

    private void notifyListeners() {
        if (listenersRef == null || listenersRef.get() == null || listenersRef.get().size() == 0) {
            return;
        }

        // Walks the list and stops at the first null entry.
        for (ActiveStatusListener listener : listenersRef.get()) {
            if (listener == null) {
                break;
            }
        }
    }

    public void setActive(boolean status) {
        LuckyCatLogger.log(tag, "changeActiveStatus status : " + status);
        // Only a real change posts message 0, so repeated calls with the same value send nothing.
        if (active != status) {
            active = status;
            handler.sendEmptyMessage(0);
        }
    }

    public void onAccountRefresh() {
        LuckyCatLogger.log(tag, "onAccountRefresh");

        LuckyCatManager luckyCatManager = LuckyCatManager.getInstance();
        if (luckyCatManager == null) {
            return;
        }
        if (!luckyCatManager.isLoggedIn()) {
            return;
        }

        // 非已老用户, 刷新用户活跃状态
        if (!isPreActiveUser()) {
            initStatus();
        }
    }
}
