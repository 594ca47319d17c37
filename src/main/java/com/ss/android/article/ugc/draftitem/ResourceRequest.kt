/*
 * Holds a resource's url, keys, enabled flag and an optional Bundle, and leaves every property
 * open to override.
 */
package com.ss.android.article.ugc.draftitem

import android.os.Bundle

open class ResourceRequest(
    open val url: String,
    open val key: String,
    open val moduleKey: String,
    open val enabled: Boolean,
    open var bundle: Bundle? = null
)
