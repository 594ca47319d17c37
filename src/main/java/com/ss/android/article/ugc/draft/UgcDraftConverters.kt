/*
 * Converts draft params to the stored UgcDraftEntity and back. Saving stores a type tag plus the
 * Gson JSON of the params. Reading uses the tag to pick the class to deserialize into, rewrites
 * some source names in the JSON, and restores the entity id as draftId. When trace params cannot
 * be recovered, reading yields null.
 */
package com.ss.android.article.ugc.draft

import com.bytedance.i18n.ugc.bean.IUgcDraftParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishPicturesParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishTemplateParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishVideoParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishVoteParams
import com.google.gson.JsonParser
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.depend.UgcDependencies.AppDependencyHost
import com.ss.android.article.ugc.draft.bean.UgcDraftToPostParams
import com.ss.android.article.ugc.draft.bean.UgcPostToDraftParams
import com.ss.android.article.ugc.draft.room.UgcDraftEntity
import com.ss.android.article.ugc.draft.room.UgcDraftPostBean
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.optString

/**
 * These tags are written to postBean.type and must match the branches in toDraftToPostParams
 * character for character, or drafts of that type read back as null. Any other params class throws
 * with its toString as the message.
 */
fun getDraftType(draftParams: IUgcDraftParams): String = when (draftParams) {
    is UgcPublishPicturesParams -> "type_image"
    is UgcPublishVideoParams -> "type_video"
    is UgcPublishTemplateParams -> "type_tempalte"
    is UgcPublishPoemParams -> "type_poem"
    is UgcPublishVoteParams -> "type_poll"
    is UgcPublishRepostParams -> "type_re_post"
    else -> throw RuntimeException(draftParams.toString())
}

fun UgcPostToDraftParams.toUgcDraftEntity(): UgcDraftEntity {
    val userId = AppDependencyHost.get().accountSource.accountInfo.userId
    // A draftId of -1 becomes entity id 0; any other id is kept so the row is updated.
    val id = toPostParams.draftId.takeIf { it != -1L } ?: 0L
    val schema = ugcTraceParams.traceId
    val saveTime = System.currentTimeMillis()
    val type = getDraftType(toPostParams)
    // The params are stored as JSON from the default Gson, and the same Gson reads them back.
    val postBean = UgcDraftPostBean(
        type = type,
        traceParams = ugcTraceParams,
        json = GsonProvider.getDefaultGson().toJson(toPostParams),
        jumpResult = jumpResult
    )
    return UgcDraftEntity(id, userId, schema, saveTime, postBean)
}

/**
 * Returns null when the type tag is unknown, the trace id is empty, or the trace params cannot be
 * rebuilt.
 */
fun UgcDraftEntity.toDraftToPostParams(): UgcDraftToPostParams? {
    // Source names in the stored JSON that are rewritten to their replacements
    val equals = listOf(
        "VIDEO_CAMERA" to "VIDEO_GALLERY",
        "LOCAL_MEDIA_CHOOSER_PIC" to "IMAGE_GALLERY",
        "LOCAL_MEDIA_CHOOSER_VIDEO" to "VIDEO_GALLERY",
        "HELO_LOCAL_MEDIA_CHOOSER_VIDEO" to "VIDEO_GALLERY",
        "HELO_MEDIA_CHOOSER" to "IMAGE_GALLERY",
        "SEARCH" to "IMAGE_GALLERY",
        "NEARBY_POST_POETRY" to "IMAGE_GALLERY",
        "TEXT_AND_IMAGE" to "IMAGE_GALLERY",
        "HELO_POLL" to "VOTE"
    )
        .firstOrNull { postBean.json.contains("\"${it.first}\"") }

    // Only the first pair whose quoted name occurs is applied, though all occurrences of that name
    // are replaced; JSON holding both "VIDEO_CAMERA" and "SEARCH" gets only "VIDEO_GALLERY" for
    // the first. The quotes keep a name such as SEARCH from matching inside a longer value.
    val text =
        (if (equals != null)
            postBean.json
            .replace("\"${equals.first}\"", "\"${equals.second}\"")
        else postBean.json)
    // Each branch sets draftId to the entity id, so saving the draft again takes the update path
    // in saveDraft instead of inserting a copy.
    val draftParams: IUgcDraftParams? = when (postBean.type) {
        "type_image" -> {
            GsonProvider.getDefaultGson().fromJson(text, UgcPublishPicturesParams::class.java).apply {
                draftId = this@toDraftToPostParams.id
            }
        }
        "type_video" -> {
            GsonProvider.getDefaultGson().fromJson(text, UgcPublishVideoParams::class.java).apply {
                draftId = this@toDraftToPostParams.id
            }
        }
        "type_tempalte" -> {
            GsonProvider.getDefaultGson().fromJson(text, UgcPublishTemplateParams::class.java).apply {
                draftId = this@toDraftToPostParams.id
            }
        }
        "type_re_post" -> {
            GsonProvider.getDefaultGson().fromJson(text, UgcPublishRepostParams::class.java).apply {
                draftId = this@toDraftToPostParams.id
            }
        }
        "type_poem" -> {
            GsonProvider.getDefaultGson().fromJson(text, UgcPublishPoemParams::class.java).apply {
                draftId = this@toDraftToPostParams.id
            }
        }
        "type_poll" -> {
            GsonProvider.getDefaultGson().fromJson(text, UgcPublishVoteParams::class.java).apply {
                draftId = this@toDraftToPostParams.id
            }
        }
        else -> null
    }

    if (draftParams == null) return null

    val jumpResult = postBean.jumpResult

    // Without a stored trace id, rebuild the trace params from the draft JSON
    val ugcTraceParams = postBean.traceParams.takeIf { it.traceId.isNotEmpty() }
        ?: try {
            val parser = JsonParser().parse(text)
            val jsonObj = parser.asJsonObject
            // The JSON traceId is preferred, then the entity's own traceId; if both are missing or
            // empty, the draft is dropped.
            val traceId = jsonObj.optString("traceId") ?: this.traceId
            if (traceId.isEmpty()) return null
            // ugcType must exactly name a UgcType constant; a missing or unknown value throws and
            // is caught below.
            val ugcType = jsonObj.optString("ugcType")?.let { UgcType.valueOf(it) } ?: throw IllegalArgumentException()
            // Trace params rebuilt here are always tagged "draft_box".
            UgcTraceParams(traceId, ugcType, "draft_box")
        } catch (t: Throwable) {
            return null
        }

    return UgcDraftToPostParams(
        ugcTraceParams = ugcTraceParams,
        draftParams = draftParams,
        jumpResult = jumpResult
    )
}
