/*
 * Reads small JSON strings with one shared Gson into settings and search model classes. Each test
 * checks that fields take their values from their server keys, and which fields keep their initial
 * values when a key is absent or null. The Gson skips every Throwable-typed class, so the search
 * models' exception fields are never read.
 */
package com.bytedance.i18n.business.video.facade.service.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.business.framework.legacy.service.shortcut.ShortcutConfig;
import com.bytedance.i18n.business.topic.general.service.detailsettings.TopicDetailSettingsConfig;
import com.bytedance.i18n.search.model.SearchPageInfo;
import com.bytedance.i18n.search.model.SugResponse;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collections;

import org.junit.Test;

/** Settings and search models are filled by Gson through their SerializedName keys. */
public class ConfigGsonMappingTest {
    // The search models carry an Exception field that a JDK 17 Gson cannot reflect into (Android's
    // runtime can), so Throwable types are skipped here.
    private final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        // No field is skipped by its attributes; filtering is by class alone.
        @Override public boolean shouldSkipField(FieldAttributes f) { return false; }
        // isAssignableFrom also matches subclasses, so Exception and all its subtypes are skipped.
        @Override public boolean shouldSkipClass(Class<?> c) { return Throwable.class.isAssignableFrom(c); }
    }).create();

    @Test
    public void watermarkConfigReadsRenamedKeysAndKeepsDefaultsForMissingOnes() {
        VideoWatermarkConfig config = gson.fromJson(
                "{\"enable\":true,\"initial_watermark1\":300,\"expression_type\":2,\"watermark_nonpreload\":null}",
                VideoWatermarkConfig.class);
        assertTrue(config.isEnable());
        // 300 comes from the initial_watermark1 key. The getters after it get no number from the
        // JSON and read back their initial values of 200, 1000, 5000 and -1.
        assertEquals(300.0, config.getInitialWaterMark1(), 0);
        assertEquals(2, config.getWaterMarkExpType());
        assertEquals(200.0, config.getInitialWaterMark2(), 0);
        assertEquals(1000.0, config.getStartWaterMarkNonPreload(), 0);
        assertEquals(5000.0, config.getWaterMarkMax(), 0);
        assertEquals(-1, config.getPlayerOptionCache());
    }

    @Test
    public void autoPlayConfigUsesTheServersMisspelledMutedKey() {
        VideoAutoPlayConfig config = gson.fromJson(
                "{\"auto_play_defalut_muted\":true,\"auto_play_delay_duration\":null}", VideoAutoPlayConfig.class);
        // The field name keeps the server key's spelling. The null delay reads back as null, and
        // the absent auto-play key leaves enableAutoPlay true.
        assertTrue(config.autoPlayDefalutMuted);
        assertNull(config.getAutoPlayDelayDuration());
        assertTrue(config.enableAutoPlay);
    }

    @Test
    public void shortcutItemsReadTheHyphenatedIdAndMissingEnableStaysNull() {
        ShortcutConfig config = gson.fromJson(
                "{\"shortcuts\":[{\"shortcut-id\":\"s1\",\"img_url\":\"i\",\"deeplink\":\"app://x\"}]}", ShortcutConfig.class);
        // No enable key is sent, so this boxed field stays null rather than false.
        assertNull(config.enable);
        ShortcutConfig.ShortcutItem item = config.shortcuts.get(0);
        assertEquals("s1", item.shortcutId);
        assertEquals("i", item.imgUrl);
        assertEquals("app://x", item.deeplink);
    }

    @Test
    public void searchPageInfoDefaultsOnlyForAbsentKeys() {
        SearchPageInfo absent = gson.fromJson("{}", SearchPageInfo.class);
        // Absent keys keep the initial false and 0, while an explicit null overwrites has_more
        // with null, so callers of getHasMore can get null.
        assertFalse(absent.getHasMore());
        assertEquals(Long.valueOf(0), absent.getOffset());
        SearchPageInfo nulls = gson.fromJson("{\"has_more\":null,\"offset\":20}", SearchPageInfo.class);
        assertNull(nulls.getHasMore());
        assertEquals(Long.valueOf(20), nulls.getOffset());
    }

    @Test
    public void sugResponseReadsNestedSuggestionsAndHighlights() {
        SugResponse response = gson.fromJson("{\"sug_search_id\":5,\"sugs\":[{\"id\":9,\"text\":\"cat\",\"rec_type\":3,"
                + "\"highlight_pos_list\":[{\"start_pos\":0,\"end_pos\":2}]}]}", SugResponse.class);
        assertEquals(Long.valueOf(5), response.getSugSearchId());
        assertEquals("cat", response.getSugs().get(0).getText());
        assertEquals(3, response.getSugs().get(0).getRecType());
        // end_pos 2 reads back through getEnd as an Integer. The message, which has no key in the
        // JSON, comes back as an empty string.
        assertEquals(Integer.valueOf(2), response.getSugs().get(0).getHighLightList().get(0).getEnd());
        assertEquals("", response.getMessage());
    }

    @Test
    public void kotlinTopicSettingsKeepConstructorDefaultsForMissingKeys() {
        TopicDetailSettingsConfig config = gson.fromJson(
                "{\"enable_topic_launcher_optimized\":[1,2]}", TopicDetailSettingsConfig.class);
        // The scope list keeps the JSON array's order, and the other three getters return 60, true
        // and 100 with no key sent. An empty object gives an empty scope list, not null.
        assertEquals(java.util.Arrays.asList(1, 2), config.getLauncherOptimizedScope());
        assertEquals(60, config.getLauncherOptimizedExpireTime());
        assertTrue(config.getEnableTopicNewUgcEntrance());
        assertEquals(100, config.getShowTalkCountThresholdValue());
        assertEquals(Collections.emptyList(), gson.fromJson("{}", TopicDetailSettingsConfig.class).getLauncherOptimizedScope());
    }
}
