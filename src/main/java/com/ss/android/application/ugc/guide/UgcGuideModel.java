/*
 * Keeps the UGC guide and dashboard flags as named settings on top of SettingsModel and serves
 * them through UgcGuideService. The constructor declares each preference with its key and default.
 * When onUpgrade is given version 1, it pulls seven of these values from the older "app_setting"
 * SharedPreferences file. updateGuide writes the guide objects and the tab flag in one edit and
 * skips any argument that is null.
 */
package com.ss.android.application.ugc.guide;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.guide.service.UgcGuideService;
import com.bytedance.i18n.business.ugc.challenge.entity.UgcTabTipsGuide;
import com.bytedance.i18n.service.ServiceBinding;
import com.google.gson.reflect.TypeToken;
import com.ss.android.application.app.core.MeTabTipsGuide;
import com.ss.android.framework.settings.SettingsModel;

@ServiceBinding(value = UgcGuideService.class)
public class UgcGuideModel extends SettingsModel implements UgcGuideService {
    /**
     * Each preference below is created in the constructor with a fixed key and a default; the key
     * string, not the field name, identifies the stored value.
     */
    public SettingsModel.IntPreference bottomTabGuideShown;
    public SettingsModel.IntPreference showVideoMeUgcTipsMaxActiveCount;
    public SettingsModel.IntPreference showVideoFeedUgcRedDotMaxActiveCount;
    public SettingsModel.BooleanPreference firstEnterUgcVideo;
    public SettingsModel.BooleanPreference didShowVideoFeedUgcTips;
    public SettingsModel.BooleanPreference didClickVideoFeedUgcTips;
    public SettingsModel.BooleanPreference didClickVideoFeedMeTips;
    public SettingsModel.BooleanPreference didClickVideoFeedUgcRedDot;
    /**
     * Cached object setting whose concrete type is supplied by the TypeTokenFactory passed in the
     * constructor.
     */
    public SettingsModel.CachedSettingItem<MeTabTipsGuide> meTabUgcTipsGuide;
    public SettingsModel.BooleanPreference showUgcTab;
    public SettingsModel.CachedSettingItem<UgcTabTipsGuide> ugcTabTipsGuide;
    public SettingsModel.StringPreference myDashboardMyEarning;
    public SettingsModel.StringPreference myDashboardBanners;
    public SettingsModel.BooleanPreference myDashboardHasInviteFriends;

    public UgcGuideModel() {
        this.bottomTabGuideShown = new SettingsModel.IntPreference("bottom_tab_guide_shown", 0);
        this.showVideoFeedUgcRedDotMaxActiveCount = new SettingsModel.IntPreference("show_video_feed_ugc_red_dot_max_active_count", 6);
        this.showVideoMeUgcTipsMaxActiveCount = new SettingsModel.IntPreference("show_video_me_ugc_tips_max_active_count", 6);
        this.firstEnterUgcVideo = new SettingsModel.BooleanPreference("first_enter_ugc_video", true);
        this.didShowVideoFeedUgcTips = new SettingsModel.BooleanPreference("did_show_video_feed_ugc_tips", false);
        this.didClickVideoFeedUgcTips = new SettingsModel.BooleanPreference("did_click_video_feed_ugc_tips", false);
        this.didClickVideoFeedUgcRedDot = new SettingsModel.BooleanPreference("did_click_video_feed_ugc_red_dot", false);
        this.didClickVideoFeedMeTips = new SettingsModel.BooleanPreference("did_click_video_feed_me_tips", false);
        // create() returns a Gson TypeToken so the stored setting can be rebuilt as MeTabTipsGuide
        // despite generic type erasure; the default is an empty MeTabTipsGuide rather than null.
        this.meTabUgcTipsGuide = new SettingsModel.CachedSettingItem<MeTabTipsGuide>("me_tab_ugc_tips_guide", new MeTabTipsGuide(), new SettingsModel.TypeTokenFactory() {
            public TypeToken<MeTabTipsGuide> typeToken() {
                return new TypeToken<MeTabTipsGuide>() {
                };
            }

            @Override
            public Object create() {
                return typeToken();
            }
        });
        this.showUgcTab = new SettingsModel.BooleanPreference("show_ugc_tab", false);
        // Unlike meTabUgcTipsGuide, this item defaults to null, so readers must handle an absent
        // UgcTabTipsGuide.
        this.ugcTabTipsGuide = new SettingsModel.CachedSettingItem<UgcTabTipsGuide>("ugc_tab_tips_guide", null, new SettingsModel.TypeTokenFactory() {
            public TypeToken<UgcTabTipsGuide> typeToken() {
                return new TypeToken<UgcTabTipsGuide>() {
                };
            }

            @Override
            public Object create() {
                return typeToken();
            }
        });
        this.myDashboardBanners = new SettingsModel.StringPreference("my_dashboard_banners", "");
        this.myDashboardMyEarning = new SettingsModel.StringPreference("my_dashboard_my_earning", "");
        this.myDashboardHasInviteFriends = new SettingsModel.BooleanPreference("my_dashboard_has_invite_friends", false);
    }

    @Override
    public String getModelName() {
        return "ugc_guide_model";
    }

    @Override
    public int getModelVersion() {
        // onUpgrade below handles only version 1, the value returned here.
        return 1;
    }

    @Override
    public void onUpgrade(int version) {
        // Any version other than 1 leaves the stored settings untouched.
        if (version == 1) {
            restoreFromPrefs();
        }
    }

    // Copies the values kept in the legacy "app_setting" preferences into this model.
    private void restoreFromPrefs() {
        // All seven setValue calls go through the one editor handed in by applyEdit. Each read
        // uses the same default as the constructor, e.g. a missing
        // show_video_me_ugc_tips_max_active_count gives 6 either way, so a key absent from the old
        // file leaves the model at its default.
        applyEdit(new EditAction() {
            @Override
            public void run(Editor editor) {
                // Needs appContext to be set on the model before onUpgrade runs. Keys not copied
                // here, such as bottom_tab_guide_shown, show_ugc_tab, the two guide objects and
                // the dashboard entries, keep their constructor defaults.
                SharedPreferences sp = UgcGuideModel.this.appContext.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
                UgcGuideModel.this.showVideoMeUgcTipsMaxActiveCount.setValue(Integer.valueOf(sp.getInt("show_video_me_ugc_tips_max_active_count", 6)), editor);
                UgcGuideModel.this.showVideoFeedUgcRedDotMaxActiveCount.setValue(Integer.valueOf(sp.getInt("show_video_feed_ugc_red_dot_max_active_count", 6)), editor);
                UgcGuideModel.this.firstEnterUgcVideo.setValue(Boolean.valueOf(sp.getBoolean("first_enter_ugc_video", true)), editor);
                UgcGuideModel.this.didShowVideoFeedUgcTips.setValue(Boolean.valueOf(sp.getBoolean("did_show_video_feed_ugc_tips", false)), editor);
                UgcGuideModel.this.didClickVideoFeedUgcTips.setValue(Boolean.valueOf(sp.getBoolean("did_click_video_feed_ugc_tips", false)), editor);
                UgcGuideModel.this.didClickVideoFeedUgcRedDot.setValue(Boolean.valueOf(sp.getBoolean("did_click_video_feed_ugc_red_dot", false)), editor);
                UgcGuideModel.this.didClickVideoFeedMeTips.setValue(Boolean.valueOf(sp.getBoolean("did_click_video_feed_me_tips", false)), editor);
            }
        });
    }

    /**
     * Each argument is optional: a null leaves its stored setting unchanged, which is why the tab
     * flag is a boxed Boolean. For example, updateGuide(null, true, null) only sets show_ugc_tab
     * to true, and all non-null values are written through the same editor.
     */
    @Override
    public void updateGuide(final MeTabTipsGuide meTabTipsGuide, final Boolean showUgcTab2, final UgcTabTipsGuide ugcTabTipsGuide2) {
        if (GlobalState.debug) {
        }
        applyEdit(new EditAction() {
            @Override
            public void run(Editor editor) {
                if (meTabTipsGuide != null) {
                    UgcGuideModel.this.meTabUgcTipsGuide.setValue(meTabTipsGuide, editor);
                }
                if (showUgcTab2 != null) {
                    UgcGuideModel.this.showUgcTab.setValue(showUgcTab2, editor);
                }
                if (ugcTabTipsGuide2 != null) {
                    UgcGuideModel.this.ugcTabTipsGuide.setValue(ugcTabTipsGuide2, editor);
                }
            }
        });
        if (GlobalState.debug) {
        }
    }
}
