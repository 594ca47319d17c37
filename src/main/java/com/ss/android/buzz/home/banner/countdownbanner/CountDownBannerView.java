/*
 * Counts down to a reward task's activity start. show() loads the seckill config's images,
 * registers this view and the task as CountDownBannerManager's current banner and listener, and
 * runs update(). update() posts itself again one second later on the manager's main handler while
 * time remains, and once time is up it shows the task's title instead. Detaching cancels the
 * pending tick, and reattaching restarts it.
 */
package com.ss.android.buzz.home.banner.countdownbanner;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.i18n.router.UrlRouterKt;
import com.ss.android.buzz.NearbySpModel;
import com.ss.android.buzz.ug.layout.RewardTaskInfo;
import com.ss.android.uilib.base.SSImageView;

import id.co.quavinia.R;

import java.lang.ref.WeakReference;

/**
 * The count-down banner's view, which CountDownBannerManager keeps a weak reference to: the seckill
 * setting's background and clock, and the time left to the listened task's activity start, ticked
 * each second on the manager's handler. A tap opens the setting's go_url.
 */
public class CountDownBannerView extends FrameLayout {
    private NearbySpModel.SeckillBannerConfig config;
    private long shownAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public CountDownBannerView(Context context) {
        super(context);
    }

    public CountDownBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void show(NearbySpModel.SeckillBannerConfig config, RewardTaskInfo task) {
        this.config = config;
        shownAt = System.currentTimeMillis();
        // The registration is static, so a later show() on another banner view takes over.
        // update() on this view then finds bannerView pointing elsewhere and stops ticking.
        CountDownBannerManager.listener = task;
        CountDownBannerManager.bannerView = new WeakReference<>(this);
        ((SSImageView) findViewById(R.id.count_down_bg)).loadImage(config.bgUrl);
        ((SSImageView) findViewById(R.id.count_down_clock)).loadImage(config.clockUrl);
        setOnClickListener(v -> UrlRouterKt.openUrl(config.goUrl, getContext()));
        update();
    }

    /**
     * The server's fake_local_time, when set, stands for the clock at the moment the banner showed.
     */
    private long nowSeconds() {
        long now = System.currentTimeMillis();
        // Example: with fakeLocalTime 1000 s and the banner shown 2500 ms ago, base is 1,002,500
        // ms, giving 1002 s. With fakeLocalTime at 0 or below, the device clock is used.
        long base = config.fakeLocalTime > 0 ? config.fakeLocalTime * 1000 + (now - shownAt) : now;
        return base / 1000;
    }

    private void update() {
        RewardTaskInfo task = CountDownBannerManager.listener;
        if (task == null || CountDownBannerManager.bannerView == null || CountDownBannerManager.bannerView.get() != this) {
            return;
        }
        long left = task.activityStartTime - nowSeconds();
        TextView text = findViewById(R.id.count_down_text);
        // When left is zero or below, the chain ends, because no further tick is posted.
        if (left > 0) {
            text.setText(getContext().getString(R.string.count_down_banner_text, DateUtils.formatElapsedTime(left)));
            CountDownBannerManager.mainHandler.postDelayed(tick, 1000);
        } else {
            text.setText(task.title);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (config != null) {
            // Removes a pending tick before update() posts a new one, so reattaching never leaves
            // two one-second chains running.
            CountDownBannerManager.mainHandler.removeCallbacks(tick);
            update();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        CountDownBannerManager.mainHandler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
