/*
 * Copies a fixed set of shared event parameters from an EventParamHelper into a JSONObject. Each
 * entry is read with getString and written under the very same key, but only when it is not null.
 * Absent parameters therefore never show up as JSON nulls, and they leave any value already in the
 * object untouched. A non-null helper value replaces an existing entry, because JSONObject.put
 * overwrites. Every value lands as a string, including counts, timestamps and flags. All the work
 * happens in one stateless function on the companion object.
 */
package com.ss.android.article.ugc.event

import com.ss.android.framework.statistic.EventParamHelper
import org.json.JSONObject

/**
 * Holds no instance state and is never needed as an instance. The class only hosts the companion
 * function.
 */
class EventParamFiller {
    companion object {
        /**
         * Mutates jsonObject in place and only reads the helper. Example: a helper holding just
         * login_status "1" and title "a" adds exactly those two string entries.
         */
        fun putCommonParams(eventParamHelper: EventParamHelper, jsonObject: JSONObject) {
            /** 登录状态  */
            val loginStatus = eventParamHelper.getString("login_status")
            // The null check is the only filter. No value is trimmed, validated or converted
            // before it is written.
            if (loginStatus != null) {
                jsonObject.put("login_status", loginStatus)
            }
            /** 封面地址  */
            val imgUrl = eventParamHelper.getString("img_url")
            if (imgUrl != null) {
                // img_url and image_url are separate keys. Each is copied on its own, and neither
                // stands in for the other.
                jsonObject.put("img_url", imgUrl)
            }
            /** 详细地址  */
            val POI = eventParamHelper.getString("POI")
            // Keys are case-sensitive, so this value is found only under uppercase POI in the
            // helper and is written under uppercase POI.
            if (POI != null) {
                jsonObject.put("POI", POI)
            }
            val _eventV3 = eventParamHelper.getString("_event_v3")
            // The leading underscore is part of the key on both sides and must match exactly.
            if (_eventV3 != null) {
                jsonObject.put("_event_v3", _eventV3)
            }
            /** 是否允许评论  */
            val allowComment = eventParamHelper.getString("allow_comment")
            if (allowComment != null) {
                // The allow_ flags stay as the helper's text, so "true" is written as the string
                // "true", not as a JSON boolean.
                jsonObject.put("allow_comment", allowComment)
            }
            val allowLocation = eventParamHelper.getString("allow_location")
            if (allowLocation != null) {
                jsonObject.put("allow_location", allowLocation)
            }
            /** 是否允许附近的人看  */
            val allowNearby = eventParamHelper.getString("allow_nearby")
            if (allowNearby != null) {
                jsonObject.put("allow_nearby", allowNearby)
            }
            /** 是否允许保存  */
            val allowSave = eventParamHelper.getString("allow_save")
            if (allowSave != null) {
                jsonObject.put("allow_save", allowSave)
            }
            val allowShare = eventParamHelper.getString("allow_share")
            if (allowShare != null) {
                jsonObject.put("allow_share", allowShare)
            }
            val articleClass = eventParamHelper.getString("article_class")
            if (articleClass != null) {
                // article_class and root_article_class are independent keys, and either one can be
                // written without the other.
                jsonObject.put("article_class", articleClass)
            }
            val brightenInd = eventParamHelper.getString("brighten_ind")
            if (brightenInd != null) {
                jsonObject.put("brighten_ind", brightenInd)
            }
            val camera = eventParamHelper.getString("camera")
            if (camera != null) {
                jsonObject.put("camera", camera)
            }
            /** 内容分类ID  */
            val categoryId = eventParamHelper.getString("category_id")
            if (categoryId != null) {
                // category_id and category_name are checked separately, so an id can appear
                // without its name and the other way round.
                jsonObject.put("category_id", categoryId)
            }
            /** 内容分类  */
            val categoryName = eventParamHelper.getString("category_name")
            if (categoryName != null) {
                jsonObject.put("category_name", categoryName)
            }
            /** 点击方式  */
            val clickBy = eventParamHelper.getString("click_by")
            if (clickBy != null) {
                // This reads the plain click_by key. reportEditEntry reads ugc_click_by instead,
                // so filling one does not fill the other.
                jsonObject.put("click_by", clickBy)
            }
            /** 评论权限  */
            val commentPrivilege = eventParamHelper.getString("comment_privilege")
            if (commentPrivilege != null) {
                jsonObject.put("comment_privilege", commentPrivilege)
            }
            val duration = eventParamHelper.getString("duration")
            if (duration != null) {
                // Written as the stored string. reportTranscodeResult computes and puts its own
                // numeric duration without reading this key.
                jsonObject.put("duration", duration)
            }
            val effectId = eventParamHelper.getString("effect_id")
            if (effectId != null) {
                jsonObject.put("effect_id", effectId)
            }
            val effectType = eventParamHelper.getString("effect_type")
            if (effectType != null) {
                jsonObject.put("effect_type", effectType)
            }
            /** 用户进入来源  */
            val enterFrom = eventParamHelper.getString("enter_from")
            if (enterFrom != null) {
                jsonObject.put("enter_from", enterFrom)
            }
            val enterTs = eventParamHelper.getString("enter_ts")
            if (enterTs != null) {
                // Timestamps are copied verbatim as strings, with no clock conversion or
                // formatting here.
                jsonObject.put("enter_ts", enterTs)
            }
            val errorCode = eventParamHelper.getString("error_code")
            if (errorCode != null) {
                // error_code, error_msg and error_stage are each checked on their own, so a
                // partial error description can be written.
                jsonObject.put("error_code", errorCode)
            }
            val errorMsg = eventParamHelper.getString("error_msg")
            if (errorMsg != null) {
                jsonObject.put("error_msg", errorMsg)
            }
            val errorStage = eventParamHelper.getString("error_stage")
            if (errorStage != null) {
                jsonObject.put("error_stage", errorStage)
            }
            val groupId = eventParamHelper.getString("group_id")
            if (groupId != null) {
                jsonObject.put("group_id", groupId)
            }
            val hasChangeWord = eventParamHelper.getString("has_change_word")
            if (hasChangeWord != null) {
                jsonObject.put("has_change_word", hasChangeWord)
            }
            val hitCacheCnt = eventParamHelper.getString("hit_cache_cnt")
            if (hitCacheCnt != null) {
                // Counts stay strings: a helper value of "3" is written as the string "3", not the
                // number 3.
                jsonObject.put("hit_cache_cnt", hitCacheCnt)
            }
            /** 封面地址  */
            val imageUrl = eventParamHelper.getString("image_url")
            if (imageUrl != null) {
                jsonObject.put("image_url", imageUrl)
            }
            val imprId = eventParamHelper.getString("impr_id")
            if (imprId != null) {
                jsonObject.put("impr_id", imprId)
            }
            val isBroadcast = eventParamHelper.getString("is_broadcast")
            if (isBroadcast != null) {
                jsonObject.put("is_broadcast", isBroadcast)
            }
            /** 内容ID  */
            val itemId = eventParamHelper.getString("item_id")
            if (itemId != null) {
                // item_id and group_id are separate lookups, and neither is derived from the
                // other.
                jsonObject.put("item_id", itemId)
            }
            val linkCnt = eventParamHelper.getString("link_cnt")
            if (linkCnt != null) {
                jsonObject.put("link_cnt", linkCnt)
            }
            /** 地址  */
            val location = eventParamHelper.getString("location")
            if (location != null) {
                jsonObject.put("location", location)
            }
            /** 定位权限  */
            val locationPermission = eventParamHelper.getString("location_permission")
            if (locationPermission != null) {
                // location and location_permission are independent, so a permission value can be
                // sent without any address.
                jsonObject.put("location_permission", locationPermission)
            }
            /** 视频换选次数  */
            val mediaChangeCnt = eventParamHelper.getString("media_change_cnt")
            if (mediaChangeCnt != null) {
                jsonObject.put("media_change_cnt", mediaChangeCnt)
            }
            val mediaCnt = eventParamHelper.getString("media_cnt")
            if (mediaCnt != null) {
                jsonObject.put("media_cnt", mediaCnt)
            }
            /** 视频ID  */
            val mediaId = eventParamHelper.getString("media_id")
            if (mediaId != null) {
                // media_id, media_name and media_type are each copied only when present, with no
                // check that they agree.
                jsonObject.put("media_id", mediaId)
            }
            /** 视频名称  */
            val mediaName = eventParamHelper.getString("media_name")
            if (mediaName != null) {
                jsonObject.put("media_name", mediaName)
            }
            val mediaType = eventParamHelper.getString("media_type")
            if (mediaType != null) {
                jsonObject.put("media_type", mediaType)
            }
            /** 关联用户数  */
            val mentionCount = eventParamHelper.getString("mention_count")
            if (mentionCount != null) {
                // mention_count and mention_uid are not compared, so a count can be written
                // without the id list and vice versa.
                jsonObject.put("mention_count", mentionCount)
            }
            /** 关联用户ID列表  */
            val mentionUid = eventParamHelper.getString("mention_uid")
            if (mentionUid != null) {
                jsonObject.put("mention_uid", mentionUid)
            }
            /** 投票选项数目  */
            val optionCnt = eventParamHelper.getString("option_cnt")
            if (optionCnt != null) {
                jsonObject.put("option_cnt", optionCnt)
            }
            /** 视频主音量大小  */
            val originalVolumn = eventParamHelper.getString("original_volumn")
            if (originalVolumn != null) {
                // The key is matched exactly as spelled on both sides. A helper entry under any
                // other spelling is not picked up.
                jsonObject.put("original_volumn", originalVolumn)
            }
            val position = eventParamHelper.getString("position")
            if (position != null) {
                jsonObject.put("position", position)
            }
            val postBy = eventParamHelper.getString("post_by")
            if (postBy != null) {
                jsonObject.put("post_by", postBy)
            }
            val postClickTs = eventParamHelper.getString("post_click_ts")
            if (postClickTs != null) {
                // post_click_ts and post_success_ts are copied separately, and no duration between
                // them is computed here.
                jsonObject.put("post_click_ts", postClickTs)
            }
            val postGid = eventParamHelper.getString("post_gid")
            if (postGid != null) {
                jsonObject.put("post_gid", postGid)
            }
            /** 发布成功时间  */
            val postSuccessTs = eventParamHelper.getString("post_success_ts")
            if (postSuccessTs != null) {
                jsonObject.put("post_success_ts", postSuccessTs)
            }
            val repostLevel = eventParamHelper.getString("repost_level")
            if (repostLevel != null) {
                jsonObject.put("repost_level", repostLevel)
            }
            val result = eventParamHelper.getString("result")
            if (result != null) {
                // This reads the plain result key. reportTranscodeResult reads
                // ugc_transcode_result and writes its own result field.
                jsonObject.put("result", result)
            }
            val rootArticleClass = eventParamHelper.getString("root_article_class")
            if (rootArticleClass != null) {
                jsonObject.put("root_article_class", rootArticleClass)
            }
            /** 来源微头条内容的ID  */
            val rootGid = eventParamHelper.getString("root_gid")
            if (rootGid != null) {
                // root_gid is independent of post_gid and group_id, so any mix of the three can
                // appear.
                jsonObject.put("root_gid", rootGid)
            }
            /** 识别话题（# #）数目  */
            val selfTopicCnt = eventParamHelper.getString("self_topic_cnt")
            if (selfTopicCnt != null) {
                jsonObject.put("self_topic_cnt", selfTopicCnt)
            }
            val smoothInd = eventParamHelper.getString("smooth_ind")
            if (smoothInd != null) {
                jsonObject.put("smooth_ind", smoothInd)
            }
            /** 背景音量大小  */
            val soundtrackVolumn = eventParamHelper.getString("soundtrack_volumn")
            if (soundtrackVolumn != null) {
                // Like original_volumn, this key is matched exactly as spelled.
                jsonObject.put("soundtrack_volumn", soundtrackVolumn)
            }
            /** 播放源impr_id  */
            val sourceImprId = eventParamHelper.getString("source_impr_id")
            if (sourceImprId != null) {
                jsonObject.put("source_impr_id", sourceImprId)
            }
            val sourcePosition = eventParamHelper.getString("source_position")
            if (sourcePosition != null) {
                jsonObject.put("source_position", sourcePosition)
            }
            val superTopicId = eventParamHelper.getString("super_topic_id")
            if (superTopicId != null) {
                jsonObject.put("super_topic_id", superTopicId)
            }
            val taskRetryCnt = eventParamHelper.getString("task_retry_cnt")
            if (taskRetryCnt != null) {
                // The retry count is copied as text and is not incremented or checked here.
                jsonObject.put("task_retry_cnt", taskRetryCnt)
            }
            val taskSource = eventParamHelper.getString("task_source")
            if (taskSource != null) {
                jsonObject.put("task_source", taskSource)
            }
            /** 内容标题  */
            val title = eventParamHelper.getString("title")
            if (title != null) {
                jsonObject.put("title", title)
            }
            val topicId = eventParamHelper.getString("topic_id")
            if (topicId != null) {
                // topic_id and topic_tag are copied separately, with no check that the id appears
                // in the tag list.
                jsonObject.put("topic_id", topicId)
            }
            /** 微头条关联话题id（##）列表  */
            val topicTag = eventParamHelper.getString("topic_tag")
            if (topicTag != null) {
                jsonObject.put("topic_tag", topicTag)
            }
            /** 补充说明：C端日志端上统一辅助参数  */
            val traceId = eventParamHelper.getString("trace_id")
            if (traceId != null) {
                // This reads the helper's trace_id key. The trace report functions take the trace
                // id as a parameter or from trace params and never read this key.
                jsonObject.put("trace_id", traceId)
            }
            val useQuickUpload = eventParamHelper.getString("use_quick_upload")
            if (useQuickUpload != null) {
                jsonObject.put("use_quick_upload", useQuickUpload)
            }
            val videoHeight = eventParamHelper.getString("video_height")
            if (videoHeight != null) {
                // video_height, video_width and video_total_duration are written as strings,
                // unlike the integer transcode_width and transcode_height put by
                // reportTranscodeResult.
                jsonObject.put("video_height", videoHeight)
            }
            val videoTotalDuration = eventParamHelper.getString("video_total_duration")
            if (videoTotalDuration != null) {
                jsonObject.put("video_total_duration", videoTotalDuration)
            }
            val videoWidth = eventParamHelper.getString("video_width")
            if (videoWidth != null) {
                jsonObject.put("video_width", videoWidth)
            }
            val viewPrivilege = eventParamHelper.getString("view_privilege")
            if (viewPrivilege != null) {
                jsonObject.put("view_privilege", viewPrivilege)
            }
            val viewTab = eventParamHelper.getString("view_tab")
            if (viewTab != null) {
                // This is the last key copied. Adding a shared parameter takes another
                // read-and-put block with the same key on both sides.
                jsonObject.put("view_tab", viewTab)
            }
        }
    }
}
