package com.ss.android.buzz.inflate

import android.content.Context

/**
 * The name of a layout id, through ResourceNameResolver.
 */
object LayoutNameResolver {

    fun resolve(context: Context, layoutId: Int): String {
        return ResourceNameResolver.resIdToNameWithThrowMayBe(context, layoutId)
    }
}
