/*
 * Copies nine parameters shared by share events from an EventParamHelper into an event map, with
 * one EventParamCopier.copyParam call per key. group_id and media_id take a Long default, and
 * every other key, position included, takes a String default.
 */
package com.ss.android.application.article.share.refactor.event

import com.ss.android.buzz.event.EventParamCopier
import com.ss.android.framework.statistic.EventParamHelper

/*
* 拷贝分享的公共参数
* 包括impr_id/category_name/enter_from/group_id/media_id/position/share_type/platform/article_class
*/
internal object ShareCommonEventLogger {
    /**
     * impr_id, category_name, enter_from, group_id, media_id and article_class are also copied by
     * ArticleShareEventLogger with the same defaults. position, share_type and platform appear
     * only here.
     */
    fun logCommonEventParams(eventParamHelper: EventParamHelper, eventMap: MutableMap<String, Any?>) {
        EventParamCopier.copyParam(eventParamHelper, eventMap, "impr_id", defaultValue = "BLAME_JANEDOE")

        EventParamCopier.copyParam(eventParamHelper, eventMap, "category_name", defaultValue = "BLAME_JANEDOE")

        EventParamCopier.copyParam(eventParamHelper, eventMap, "enter_from", defaultValue = "BLAME_JANEDOE")

        EventParamCopier.copyParam(eventParamHelper, eventMap, "group_id", defaultValue = -1024L)

        EventParamCopier.copyParam(eventParamHelper, eventMap, "media_id", defaultValue = -1024L)

        EventParamCopier.copyParam(eventParamHelper, eventMap, "position", defaultValue = "BLAME_JANEDOE")

        EventParamCopier.copyParam(eventParamHelper, eventMap, "share_type", defaultValue = "BLAME_JANEDOE")

        EventParamCopier.copyParam(eventParamHelper, eventMap, "platform", defaultValue = "BLAME_JANEDOE")

        EventParamCopier.copyParam(eventParamHelper, eventMap, "article_class", defaultValue = "BLAME_JANEDOE")
    }
}
