/*
 * Reports whether an offline Gecko package exists for a channel, returning the result of k.a for
 * the offline directory, the global access key and that channel.
 */
package com.ss.android.gecko.util

import com.bytedance.geckox.utils.k
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.foundation.init_gecko.offline.OfflineDirectory
import java.io.File

fun hasGeckoPackage(channel: String): Boolean {
    return k.a(File(OfflineDirectory.offlinePath), GlobalState.GECKO_ACCESS_KEY, channel)
}
