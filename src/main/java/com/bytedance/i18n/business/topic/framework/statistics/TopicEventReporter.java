/*
 * Adds topic parameters to analytics events for a topic page. Each reportTopic overload only
 * forwards to the buildTopicParams overload for the same event type. Each builder creates a fresh
 * ordered map and calls EventParamCopier.copyParam once per key, passing the helper, the map, the
 * key, an optional second key and a last value. It then passes the map to the event through
 * extractJsonStrings and afterwards hands the event and helper to BuzzEventLogger.addParams.
 */
package com.bytedance.i18n.business.topic.framework.statistics;

import com.ss.android.buzz.event.BuzzEventLogger;
import com.ss.android.buzz.event.EventParamCopier;
import com.ss.android.framework.statistic.EventParamHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TopicEventReporter {
    public static final void reportTopic(TopicFirstFrameEvent event, EventParamHelper helper) {
        buildTopicParams(event, helper);
    }

    public static final void reportTopic(TdEntryEvent event, EventParamHelper helper) {
        buildTopicParams(event, helper);
    }

    public static final void reportTopic(TdExitEvent event, EventParamHelper helper) {
        buildTopicParams(event, helper);
    }

    public static final void buildTopicParams(TdEntryEvent event, EventParamHelper helper) {
        // LinkedHashMap keeps keys in the order they are copied; the map is local, so nothing
        // carries over between calls.
        Map map = new LinkedHashMap();
        EventParamCopier.copyParam(helper, map, "topic_id", null, "0");
        // Entry events carry only topic id and click position; click position is the one key here
        // given "position" as its second key.
        EventParamCopier.copyParam(helper, map, "topic_click_position", "position", "BLAME_JANEDOE");
        event.extractJsonStrings(map);
        // Runs after extractJsonStrings, once the event has been given the filled map.
        BuzzEventLogger.addParams(event, helper);
    }

    public static final void buildTopicParams(TopicFirstFrameEvent event, EventParamHelper helper) {
        Map map = new LinkedHashMap();
        // Every key in this builder is passed null as its second key except topic_click_position
        // and category_name.
        EventParamCopier.copyParam(helper, map, "topic_type", null, "normal");
        EventParamCopier.copyParam(helper, map, "topic_id", null, "0");
        // has_joined, recommend_status and has_admin pass the integer 0 as their last value, while
        // the other keys pass strings.
        EventParamCopier.copyParam(helper, map, "has_joined", null, 0);
        EventParamCopier.copyParam(helper, map, "recommend_status", null, 0);
        EventParamCopier.copyParam(helper, map, "has_admin", null, 0);
        EventParamCopier.copyParam(helper, map, "topic_click_position", "position", "BLAME_JANEDOE");
        EventParamCopier.copyParam(helper, map, "category_name", "category_name", "BLAME_JANEDOE");
        EventParamCopier.copyParam(helper, map, "sub_tab", null, "BLAME_JANEDOE");
        event.extractJsonStrings(map);
        BuzzEventLogger.addParams(event, helper);
    }

    /**
     * Copies the same keys, second keys and last values in the same order as the first-frame
     * builder.
     */
    public static final void buildTopicParams(TdExitEvent event, EventParamHelper helper) {
        Map map = new LinkedHashMap();
        EventParamCopier.copyParam(helper, map, "topic_type", null, "normal");
        EventParamCopier.copyParam(helper, map, "topic_id", null, "0");
        EventParamCopier.copyParam(helper, map, "has_joined", null, 0);
        EventParamCopier.copyParam(helper, map, "recommend_status", null, 0);
        EventParamCopier.copyParam(helper, map, "has_admin", null, 0);
        EventParamCopier.copyParam(helper, map, "topic_click_position", "position", "BLAME_JANEDOE");
        EventParamCopier.copyParam(helper, map, "category_name", "category_name", "BLAME_JANEDOE");
        EventParamCopier.copyParam(helper, map, "sub_tab", null, "BLAME_JANEDOE");
        event.extractJsonStrings(map);
        BuzzEventLogger.addParams(event, helper);
    }
}
