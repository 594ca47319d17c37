/*
 * Holds one shared set of feed settings, each a typed property with a storage key and a default
 * value, kept under the storage name feed_business_config. The static block builds every property
 * as an inner-class object of INSTANCE. It therefore depends on INSTANCE being set first, which
 * its earlier position in the source guarantees.
 */
package com.ss.android.buzz.setting;

import com.ss.android.framework.settings.SettingsModel;

/**
 * Feed相关的客户端配置
 */
public final class FeedBusinessConfig extends SettingsModel {

    public static final FeedBusinessConfig INSTANCE = new FeedBusinessConfig();

    @Override
    public String getStorageName() {
        return "feed_business_config";
    }

    public static final SettingsModel.LongProperty waitingTime;

    public final SettingsModel.LongProperty getWaitingTime() {
        return waitingTime;
    }

    public static final BooleanProperty loginBeforeLike;

    public final BooleanProperty getLoginBeforeLike() {
        return loginBeforeLike;
    }

    public static final SettingsModel.StringProperty singleMediaLayoutStrategy;

    public final SettingsModel.StringProperty getSingleMediaLayoutStrategy() {
        return singleMediaLayoutStrategy;
    }

    public static final BooleanProperty fastCommentGifEnable;

    public final BooleanProperty getFastCommentGifEnable() {
        return fastCommentGifEnable;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void onUpgrade(int version) {
    }

    static {
        // Static initializers run in source order, so INSTANCE is not null here. The defaults are
        // 5000L for the waiting time, false for both flags and an empty string for the layout
        // strategy.
        waitingTime = INSTANCE.new LongProperty("waiting_time_to_show", 5000L);
        loginBeforeLike = INSTANCE.new BooleanProperty("login_before_like", false);
        singleMediaLayoutStrategy = INSTANCE.new StringProperty("feed_single_media_layout_strategy", "");
        fastCommentGifEnable = INSTANCE.new BooleanProperty("fast_comment_gif_enable", false);
    }
}
