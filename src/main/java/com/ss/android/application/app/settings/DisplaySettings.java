/*
 * Keeps display and playback options for feeds, detail pages, sharing, comments and video in the
 * "setting_display" preference file. applySettings copies a server-side AppSettings object into
 * these preferences in one edit task, skipping some fields when they carry no usable value, and
 * readers then take each preference directly from the shared instance. refreshDisplay only forces
 * the stored preferences to be loaded.
 */
package com.ss.android.application.app.settings;

import com.google.gson.reflect.TypeToken;
import com.ss.android.application.app.core.AppSettings;
import com.ss.android.application.article.report.ArticleReportEvent;
import com.ss.android.framework.settings.SettingsModel;

import java.util.List;

public class DisplaySettings extends SettingsModel {
    public static DisplaySettings INSTANCE = new DisplaySettings();

    public static DisplaySettings getInstance() {
        return INSTANCE;
    }

    @Override
    public String getPreferenceName() {
        return "setting_display";
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void onVersionChanged(int oldVersion) {

    }

    /**
     * Loads the stored display settings (and brings an older stored version up to date) now, off
     * the pages that read them.
     */
    public void refreshDisplay() {
        getPreferences();
    }

    /**
     * The boolean and integer fields below are plain keyed preferences with their defaults; they
     * change only through applySettings.
     */
    public SettingsModel.BooleanPreference waterfallShowViewCount = new BooleanPreference("water_fall_show_view_count", Boolean.TRUE);

    public SettingsModel.IntPreference streamTitleLinesStrategy = new IntPreference("stream_title_lines_strategy", 0);

    public SettingsModel.BooleanPreference feedVideoShareIconPrimary = new BooleanPreference("feed_video_share_icon", Boolean.FALSE);

    public SettingsModel.BooleanPreference feedVideoShareIconSecondary = new BooleanPreference("feed_video_share_icon", Boolean.FALSE);

    public SettingsModel.IntPreference shareIconStyle450 = new IntPreference("share_icon_style_450", 0);

    public SettingsModel.StringPreference topCommentTip = new StringPreference("top_comment_tip", "");

    public SettingsModel.StringPreference articleCommentTip = new StringPreference("article_comment_tip", "");

    public SettingsModel.StringPreference bottomBarCommentTip = new StringPreference("bottom_bar_comment_tip", "");

    public SettingsModel.StringPreference commentReplyTip = new StringPreference("comment_reply_tip", "");

    /**
     * Defaults to 2, unlike the other style values, which default to 0.
     */
    public SettingsModel.IntPreference shareDialogStyle460 = new IntPreference("share_dialog_style_460", 2);

    public SettingsModel.IntPreference uiDetailVideoTitleFoldPolicy = new IntPreference("ui_detail_video_title_fold_policy", 0);

    public SettingsModel.BooleanPreference detailTitleBarAutoFold = new BooleanPreference("detail_title_bar_auto_fold", false);

    public SettingsModel.BooleanPreference enableSwipeToNext = new BooleanPreference("enable_swipe_to_next", false);

    public SettingsModel.BooleanPreference swipeToRelated = new BooleanPreference("swipe_to_related", false);

    public SettingsModel.BooleanPreference shareActionListWithRegion = new BooleanPreference("share_action_list_with_region", false);

    /**
     * Defaults of 540 on Wi-Fi and 480 on 4G hold until applySettings writes a non-negative value.
     */
    public SettingsModel.IntPreference videoDefaultResolutionWifi = new IntPreference("video_default_resolution_wifi", 540);

    public SettingsModel.IntPreference videoDefaultResolution4g = new IntPreference("video_default_resolution_4g", 480);

    public SettingsModel.BooleanPreference androidVideoRateManual = new BooleanPreference("android_video_rate_manual", false);

    public SettingsModel.BooleanPreference androidVideoRateAutoRelegateManual = new BooleanPreference("android_video_rate_auto_relegate_manual", false);

    public SettingsModel.IntPreference videoPlayStallTime = new IntPreference("video_play_stall_time", 3);

    public SettingsModel.IntPreference feedNewsInfoView = new IntPreference("feed_news_info_view", 0);

    public SettingsModel.IntPreference relatedPageBackPressOption = new IntPreference("related_page_back_press_option", 0);

    public SettingsModel.IntPreference detailEnableFollowRecommends = new IntPreference("detail_enable_follow_recommends", 0);

    public SettingsModel.BooleanPreference enableUploadGif = new BooleanPreference("enable_upload_gif", false);

    public SettingsModel.BooleanPreference showFollowingAtPlay = new BooleanPreference("show_following_at_play", false);

    /**
     * Defaults to null, so readers see no report options until a server list is stored; the
     * factory supplies a TypeToken for List<ArticleReportEvent> so the list keeps its element type
     * when read back.
     */
    public SettingsModel.CachedSettingItem<List<ArticleReportEvent>> reportFeedOptions = new CachedSettingItem<>("report_feed_options", null, new TypeTokenFactory() {
        public TypeToken<List<ArticleReportEvent>> createTypeToken() {
            return new TypeToken<List<ArticleReportEvent>>() {
            };
        }

        @Override
        public Object getTypeToken() {
            return createTypeToken();
        }
    });

    /**
     * Copies every field through the single editor given to this edit task, so all values are
     * written together rather than one preference at a time.
     */
    public void applySettings(final AppSettings appSettings) {
        edit(new EditTask() {
            @Override
            public void run(Editor editor) {
                waterfallShowViewCount.set(appSettings.showWaterfallShowViewCount, editor);
                streamTitleLinesStrategy.set(appSettings.streamLinesStrategy, editor);
                detailEnableFollowRecommends.set(appSettings.mEnableDetailFollowRecommends, editor);

                // When the comment-tips block is missing, the four tip strings keep their previous
                // values instead of being cleared.
                if (appSettings.mCommentTipsSetting != null) {
                    topCommentTip.set(appSettings.mCommentTipsSetting.top_comment_tip, editor);
                    articleCommentTip.set(appSettings.mCommentTipsSetting.article_comment_tip, editor);
                    bottomBarCommentTip.set(appSettings.mCommentTipsSetting.bottom_bar_comment_tip, editor);
                    commentReplyTip.set(appSettings.mCommentTipsSetting.comment_reply_tip, editor);
                }

                // Both share-icon preferences take the same incoming flag.
                feedVideoShareIconSecondary.set(appSettings.mExposeVideoShareIcon, editor);
                feedVideoShareIconPrimary.set(appSettings.mExposeVideoShareIcon, editor);
                shareIconStyle450.set(appSettings.mShareIconStyle450, editor);
                uiDetailVideoTitleFoldPolicy.set(appSettings.mDetailTitleFoldPolicy, editor);
                detailTitleBarAutoFold.set(appSettings.detailTitleBarAutoFold, editor);
                enableSwipeToNext.set(appSettings.enableSwipeToNext, editor);
                swipeToRelated.set(appSettings.swipeToRelated, editor);

                // A negative resolution is treated as "not sent": with videoDefaultResolution_wifi
                // = -1 nothing is written and the stored value, 540 if never set, stays.
                if (appSettings.videoDefaultResolution_wifi >= 0) {
                    videoDefaultResolutionWifi.set(appSettings.videoDefaultResolution_wifi, editor);
                }
                if (appSettings.videoDefaultResolution_4g >= 0) {
                    videoDefaultResolution4g.set(appSettings.videoDefaultResolution_4g, editor);
                }

                androidVideoRateManual.set(appSettings.videoRateManualEnable, editor);
                androidVideoRateAutoRelegateManual.set(appSettings.videoRateAutoRelegateEnable, editor);
                // Same rule for the stall count: only zero or above replaces the stored value,
                // whose default is 3.
                if (appSettings.videoRatemaxStallCount >= 0) {
                    videoPlayStallTime.set(appSettings.videoRatemaxStallCount, editor);
                }

                shareActionListWithRegion.set(appSettings.mShareActionListWithRegion, editor);
                // The list is written as received, so a null list replaces any stored options with
                // null.
                reportFeedOptions.set(appSettings.feedReportOptions, editor);

                // Goes through the static accessor, which returns this instance's enableUploadGif,
                // so it is the same as setting that field directly.
                DisplaySettings.getUploadGifSetting(DisplaySettings.this).set(appSettings.mEnableUploadGif, editor);
                feedNewsInfoView.set(appSettings.mFeedNewsInfoView, editor);
                relatedPageBackPressOption.set(appSettings.mRelatedBackOption, editor);
                // The flag arrives as text: "true" in any letter case gives true, while null or
                // any other text gives false.
                showFollowingAtPlay.set("true".equalsIgnoreCase(appSettings.showFollowAtPlay), editor);
            }
        });
    }

    /**
     * Returns the given instance's upload-GIF preference; it is not a copy, so setting it changes
     * that instance's stored value.
     */
    public static BooleanPreference getUploadGifSetting(DisplaySettings settings) {
        return settings.enableUploadGif;
    }
}
