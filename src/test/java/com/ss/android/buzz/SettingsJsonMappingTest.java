/*
 * Reads settings JSON with one Gson and checks each settings class in turn: the key names its
 * fields are stored under, which fields keep their defaults when a key is absent, and how maps
 * keyed by style are looked up.
 */
package com.ss.android.buzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ss.android.buzz.comment.model.CommentKey;
import com.ss.android.buzz.section.interactionbar.helper.AnimationSetting;
import com.ss.android.buzz.setting.NotificationSettings;
import com.ss.android.buzz.share.settings.ShareGuideBackConfig;
import com.ss.android.buzz.ug.diwali.config.RewardConfigs;
import org.junit.Test;

/** Settings arrive as JSON under server key names; absent keys keep the class defaults. */
public class SettingsJsonMappingTest {
    private final Gson gson = new Gson();

    @Test
    public void commentKeyIsStoredUnderShortKeys() {
        // The exact string also fixes key order, so user goes out as "1" before article as "2";
        // reading back maps the same short keys onto the fields.
        assertEquals("{\"1\":7,\"2\":9}", gson.toJson(new CommentKey(7, 9)));
        CommentKey back = gson.fromJson("{\"1\":3,\"2\":4}", CommentKey.class);
        assertEquals(3, back.user);
        assertEquals(4, back.article);
    }

    @Test
    public void animationSettingKeepsDefaultsForMissingKeys() {
        // Only enable and repeat_count are given, so the start interval, duration and backwards
        // time must still read their defaults of 8000, 600 and 4000.
        AnimationSetting setting = gson.fromJson("{\"enable\":true,\"repeat_count\":2}", AnimationSetting.class);
        assertTrue(setting.isOpenStrategy());
        assertEquals(2, setting.getMAnimationRepeatCount());
        assertEquals(8000L, setting.getMAnimationStartInterval());
        assertEquals(600L, setting.getMAnimationDuration());
        assertEquals(4000L, setting.getVideoAnimationBackwardsTime());
    }

    @Test
    public void shareGuideBackConfigAutoHidesAfterTenUnlessTold() {
        // Without auto_hide_time the value stays 10; once the key is present, its value (3 here)
        // replaces the default.
        assertEquals(10L, gson.fromJson("{\"enable_back_helper\":true}", ShareGuideBackConfig.class).getAutoHideTime());
        assertEquals(3L, gson.fromJson("{\"auto_hide_time\":3}", ShareGuideBackConfig.class).getAutoHideTime());
    }

    @Test
    public void notificationSwitchMissingIsFalseButExplicitNullIsNull() {
        // Gson writes an explicit null into follow, while the absent comment key leaves its false
        // default, so the two switches read differently.
        NotificationSettings settings = gson.fromJson("{\"general\":true,\"follow\":null}", NotificationSettings.class);
        assertTrue(settings.getGeneral());
        assertNull(settings.getFollow());
        assertFalse(settings.getComment());
    }

    @Test
    public void loginBackgroundIsLookedUpByStyle() {
        RewardConfigs.RewardLoginBgConfig config = gson.fromJson(
                "{\"reward_login_bg_path\":{\"dark\":\"/bg/dark.png\"},\"reward_login_bg_last_url\":{\"dark\":\"https://bg\"}}",
                RewardConfigs.RewardLoginBgConfig.class);
        assertEquals("/bg/dark.png", config.getLoginBgPath("dark"));
        assertEquals("https://bg", config.getLoginLastUrl("dark"));
        // A style missing from the map (light here) yields null rather than falling back to
        // another style's path.
        assertNull(config.getLoginBgPath("light"));
    }
}
