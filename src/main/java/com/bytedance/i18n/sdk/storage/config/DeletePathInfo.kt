/*
 * Gson-mapped deletion target: a path relative to the root chosen by is_internal.
 */
package com.bytedance.i18n.sdk.storage.config

import com.google.gson.annotations.SerializedName

data class DeletePathInfo(
    @SerializedName("is_internal")
    val isInternal: Boolean? = null,

    @SerializedName("path")
    val path: String? = null
)
