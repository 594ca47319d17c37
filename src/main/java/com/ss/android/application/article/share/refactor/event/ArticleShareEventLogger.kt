/*
 * Copies a fixed list of article-related parameters from an EventParamHelper into a mutable event
 * map, with one EventParamCopier.copyParam call per key. Each call pairs a key with a typed
 * default. Ids such as group_id take a Long, flags and counts an Int, and labels a String, though
 * impr_id takes a String. Both "View Tab" and "view_tab" are copied as separate keys.
 */
package com.ss.android.application.article.share.refactor.event

import com.ss.android.buzz.event.EventParamCopier
import com.ss.android.framework.statistic.EventParamHelper

/*
* 拷贝文章相关的公共参数
*
* impr_id/group_id/item_id/media_id/enter_from/category_name
*   View Tab/is_followed/is_fullscreen/with_link/article_class/in_animation_state
*
* detail_type/viewer_from/pic_cnt
* root_gid/root_article_class/repost_level
*
* poi_id/view_tab/is_self_homepage/source_impr_id/source_position
*
* search_id
*
*/
object ArticleShareEventLogger {
    /**
     * Calls run in a fixed order and each key has its own call. Adding a parameter means adding
     * one more call whose default has the type that key carries.
     */
    fun logArticleEventParams(eventParamHelper: EventParamHelper, eventMap: MutableMap<String, Any?>) {
        EventParamCopier.copyParam(eventParamHelper, eventMap, "impr_id", defaultValue = "BLAME_JANEDOE")

        EventParamCopier.copyParam(eventParamHelper, eventMap, "group_id", defaultValue = -1024L)

        EventParamCopier.copyParam(eventParamHelper, eventMap, "item_id", defaultValue = -1024L)

        EventParamCopier.copyParam(eventParamHelper, eventMap, "media_id", defaultValue = -1024L)

        EventParamCopier.copyParam(eventParamHelper, eventMap, "enter_from", defaultValue = "BLAME_JANEDOE")

        EventParamCopier.copyParam(eventParamHelper, eventMap, "category_name", defaultValue = "BLAME_JANEDOE")

        EventParamCopier.copyParam(eventParamHelper, eventMap, "View Tab", defaultValue = "BLAME_JANEDOE")

        EventParamCopier.copyParam(eventParamHelper, eventMap, "is_followed", defaultValue = 0)

        EventParamCopier.copyParam(eventParamHelper, eventMap, "is_fullscreen", defaultValue = 0)

        EventParamCopier.copyParam(eventParamHelper, eventMap, "article_class", defaultValue = "BLAME_JANEDOE")

        EventParamCopier.copyParam(eventParamHelper, eventMap, "in_animation_state", defaultValue = 0)

        EventParamCopier.copyParam(eventParamHelper, eventMap, "with_link", defaultValue = 0)

        EventParamCopier.copyParam(eventParamHelper, eventMap, "detail_type", defaultValue = "BLAME_JANEDOE")

        EventParamCopier.copyParam(eventParamHelper, eventMap, "viewer_from", defaultValue = "BLAME_JANEDOE")

        // pic_cnt, repost_level and is_self_homepage share the Int default -2048, unlike the Long
        // -1024 given to id keys.
        EventParamCopier.copyParam(eventParamHelper, eventMap, "pic_cnt", defaultValue = -2048)

        EventParamCopier.copyParam(eventParamHelper, eventMap, "root_gid", defaultValue = -1024L)

        EventParamCopier.copyParam(eventParamHelper, eventMap, "root_article_class", defaultValue = "BLAME_JANEDOE")

        EventParamCopier.copyParam(eventParamHelper, eventMap, "repost_level", defaultValue = -2048)

        EventParamCopier.copyParam(eventParamHelper, eventMap, "poi_id", defaultValue = "BLAME_JANEDOE")

        EventParamCopier.copyParam(eventParamHelper, eventMap, "view_tab", defaultValue = "BLAME_JANEDOE")

        EventParamCopier.copyParam(eventParamHelper, eventMap, "is_self_homepage", defaultValue = -2048)

        // source_impr_id takes a Long default even though impr_id above takes a String one, so the
        // two keys are not typed alike.
        EventParamCopier.copyParam(eventParamHelper, eventMap, "source_impr_id", defaultValue = -1024L)

        EventParamCopier.copyParam(eventParamHelper, eventMap, "source_position", defaultValue = "BLAME_JANEDOE")

        // search_id also takes the Long default -1024, not a String.
        EventParamCopier.copyParam(eventParamHelper, eventMap, "search_id", defaultValue = -1024L)
    }
}
