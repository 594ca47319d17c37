package com.ss.android.openplatform.model

import com.google.gson.annotations.SerializedName

/**
 * The bind info another app hands the authorization page, under "data".
 */
class BindInfoResult(
    @SerializedName("data") val data: BindInfo? = null
)
