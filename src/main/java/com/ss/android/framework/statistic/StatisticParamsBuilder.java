package com.ss.android.framework.statistic;

import com.ss.android.framework.statistic.asyncevent.EventHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks from a page's EventParamHelper the params that each kind of event reports, in the form the
 * v3 events take them (snake_case keys). Each build method adds them to the given map (a new
 * ordered map when null) and returns it; a param the helper chain does not hold is left out, and a
 * null helper gives the map as it was.
 */
public class StatisticParamsBuilder {
    // What every item event carries: where the item was opened from and which item it is.
    private static final String[] ITEM_KEYS = {
        "enter_from", "category_name", "group_id", "item_id", "impr_id", "article_class",
        "article_sub_class", "log_pb", "section", "page", "oppo"
    };
    private static final String[] VIDEO_KEYS = {
        "position", "video_direct_type", "is_auto_play", "view_tab", "media_id"
    };
    private static final String[] ARTICLE_KEYS = {
        "group_id", "item_id", "impr_id", "article_class", "article_sub_class"
    };
    private static final String[] FOLLOW_KEYS = {
        "enter_from", "category_name", "view_tab", "follow_source", "media_id", "log_pb"
    };
    // The params a push message's events carry (see PushNotifyReporter.buildBaseParams).
    private static final String[] PUSH_KEYS = {
        "enter_from", "comment_click_by", "group_id", "item_id", "impr_id", "message_id", "rule_id",
        "media_id", "topic_id", "is_local_push", "is_delay_show", "push_article_class",
        "push_article_type", "push_log_pb", "has_image", "has_image_url", "screen_status",
        "screen_islandscape", "media_play"
    };

    private static Map<String, Object> copy(EventParamHelper params, Map<String, Object> map, String[]... keyLists) {
        if (map == null) {
            map = new LinkedHashMap<>();
        }
        if (params == null) {
            return map;
        }
        for (String[] keys : keyLists) {
            for (String key : keys) {
                EventHelper.copyParam(params, map, key);
            }
        }
        return map;
    }

    /**
     * Puts the ids and kind of the article its events name into params; a null article or helper
     * puts nothing.
     */
    public static void fillArticleParams(EventParamHelper params, com.ss.android.application.article.article.Article article) {
        if (params == null || article == null) {
            return;
        }
        params.put("group_id", article.mGroupId);
        params.put("item_id", article.mItemId);
        params.put("aggr_type", article.mAggrType);
        if (article.mImprId != null) {
            params.put("impr_id", article.mImprId);
        }
        if (article.mArticleClass != null) {
            params.put("article_class", article.mArticleClass);
        }
    }

    /**
     * Hands the page's statistic params on to the page it starts (as the intent's extras).
     */
    public static void fillIntent(android.content.Intent intent, android.app.Activity activity) {
        if (intent == null || !(activity instanceof com.ss.android.uilib.base.page.AbsActivity)) {
            return;
        }
        EventParamHelper helper = ((com.ss.android.uilib.base.page.AbsActivity) activity).getEventParamHelper();
        if (helper != null) {
            intent.putExtras(helper.toBundle(new android.os.Bundle()));
        }
    }

    public static Map<String, Object> buildParams(EventParamHelper params, Map<String, Object> map) {
        return copy(params, map, ITEM_KEYS);
    }

    public static Map<String, Object> buildVideoOverParams(EventParamHelper params, Map<String, Object> map) {
        return copy(params, map, ITEM_KEYS, VIDEO_KEYS);
    }

    public static Map<String, Object> buildVideoAutoOverParams(EventParamHelper params, Map<String, Object> map) {
        return copy(params, map, ITEM_KEYS, VIDEO_KEYS);
    }

    public static Map<String, Object> buildVideoOverSliceParams(EventParamHelper params, Map<String, Object> map) {
        return copy(params, map, ITEM_KEYS, VIDEO_KEYS);
    }

    public static Map<String, Object> buildVideoStallParams(EventParamHelper params, Map<String, Object> map) {
        return copy(params, map, ITEM_KEYS, VIDEO_KEYS);
    }

    public static Map<String, Object> buildVideoLoadParams(EventParamHelper params, Map<String, Object> map) {
        return copy(params, map, ITEM_KEYS, VIDEO_KEYS);
    }

    public static Map<String, Object> buildPlayParams(EventParamHelper params, Map<String, Object> map) {
        return copy(params, map, ITEM_KEYS, VIDEO_KEYS);
    }

    public static Map<String, Object> buildErrorParams(EventParamHelper params, Map<String, Object> map) {
        return copy(params, map, ITEM_KEYS, VIDEO_KEYS);
    }

    public static Map<String, Object> buildFullscreenParams(EventParamHelper params, Map<String, Object> map) {
        return copy(params, map, ITEM_KEYS, VIDEO_KEYS);
    }

    /**
     * withArticle: the follow happened on an item, so the item's ids go with it.
     */
    public static Map<String, Object> buildFollowParams(EventParamHelper params, Map<String, Object> map, boolean withArticle) {
        map = copy(params, map, FOLLOW_KEYS);
        return withArticle ? copy(params, map, ARTICLE_KEYS) : map;
    }

    public static Map<String, Object> buildDislikeParams(EventParamHelper params, Map<String, Object> map) {
        return copy(params, map, ITEM_KEYS);
    }

    /**
     * The dislike's own params: whose item it was and what kind of report.
     */
    public static void appendDislikeParams(EventParamHelper params, Map<String, Object> map) {
        copy(params, map, new String[] {"media_id", "user_id", "report_type", "dislike_type"});
    }

    public static Map<String, Object> buildFavoriteParams(EventParamHelper params, Map<String, Object> map) {
        return copy(params, map, ITEM_KEYS);
    }

    public static Map<String, Object> buildUnfavoriteParams(EventParamHelper params, Map<String, Object> map) {
        return copy(params, map, ITEM_KEYS);
    }

    public static Map<String, Object> buildArticleClickParams(EventParamHelper params, Map<String, Object> map) {
        return copy(params, map, ITEM_KEYS, new String[] {"view_tab", "media_id", "comment_click_by"});
    }

    public static Map<String, Object> buildPushParams(EventParamHelper params, Map<String, Object> map) {
        return copy(params, map, PUSH_KEYS);
    }

    public static Map<String, Object> buildPushClickParams(EventParamHelper params, Map<String, Object> map) {
        return copy(params, map, PUSH_KEYS);
    }

    public static Map<String, Object> buildPushShowParams(EventParamHelper params, Map<String, Object> map) {
        return copy(params, map, PUSH_KEYS);
    }

    public static Map<String, Object> buildPushFilterParams(EventParamHelper params, Map<String, Object> map) {
        return copy(params, map, PUSH_KEYS, new String[] {"filter_type"});
    }

    public static Map<String, Object> buildPushExceptionParams(EventParamHelper params, Map<String, Object> map) {
        return copy(params, map, PUSH_KEYS, new String[] {"cause", "at"});
    }

    public static Map<String, Object> buildPushReceiveParams(EventParamHelper params, Map<String, Object> map) {
        return copy(params, map, PUSH_KEYS);
    }

    public static Map<String, Object> buildPayloadParams(EventParamHelper params, Map<String, Object> map) {
        return copy(params, map, PUSH_KEYS);
    }

    public static Map<String, Object> buildBadgeParams(EventParamHelper params, Map<String, Object> map) {
        return copy(params, map, PUSH_KEYS);
    }

    /**
     * The push click params as one JSON object, added to the given one (a new one when null).
     */
    public static JSONObject buildClickParams(EventParamHelper params, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        for (Map.Entry<String, Object> entry : buildPushClickParams(params, null).entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                ErrorReporter.report(e);
            }
        }
        return json;
    }
}
