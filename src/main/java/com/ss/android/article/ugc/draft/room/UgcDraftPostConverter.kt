package com.ss.android.article.ugc.draft.room

import com.ss.android.utils.GsonProvider

/**
 * The post_params_json column: a UgcDraftPostBean as Gson writes it.
 */
class UgcDraftPostConverter {
    fun toJson(bean: UgcDraftPostBean?): String? = bean?.let { GsonProvider.getDefaultGson().toJson(it) }

    fun fromJson(json: String?): UgcDraftPostBean? =
        json?.let { GsonProvider.getDefaultGson().fromJson(it, UgcDraftPostBean::class.java) }
}
