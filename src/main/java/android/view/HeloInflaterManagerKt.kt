/*
 * Helpers that run a block only while logging is enabled and turn a resource id into its name,
 * yielding an empty string on failure.
 */
@file:JvmName("HeloInflaterManagerKt")

package android.view

import android.content.Context
import com.ss.android.buzz.inflate.ResourceNameResolver

inline fun ifEnableLog(block: () -> Unit) {
    if (HeloInflaterManager.isEnableLog()) {
        block()
    }
}

fun resIdToName(resId: Int, context: Context): String {
    return try {
        ResourceNameResolver.resIdToNameWithThrowMayBe(context, resId)
    } catch (e: Exception) {
        ""
    }
}
