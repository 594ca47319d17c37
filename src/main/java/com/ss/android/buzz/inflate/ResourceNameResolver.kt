package com.ss.android.buzz.inflate

import android.content.Context

/**
 * Names of resource ids for the inflate logs.
 */
object ResourceNameResolver {

    /**
     * The entry name of resId, such as "rl" for R.layout.rl; throws Resources.NotFoundException
     * for an unknown id.
     */
    fun resIdToNameWithThrowMayBe(context: Context, resId: Int): String {
        return context.resources.getResourceEntryName(resId)
    }
}
