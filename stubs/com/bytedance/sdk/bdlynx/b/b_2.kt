/*
 * Stands in for the maker's Lynx SDK wrapper (bdlynx): the resource loader backed by a Gecko
 * client config (templates downloaded by Gecko into its cache directory), under the obfuscated
 * name the app's code uses; it keeps what it is given.
 */
package com.bytedance.sdk.bdlynx.b

import android.content.Context
import com.bytedance.geckox.GeckoClientConfig
import com.bytedance.geckox.listener.GeckoUpdateListener
import com.bytedance.sdk.bdlynx.base.c_2

class b_2(context: Context, val geckoConfig: GeckoClientConfig, val listener: GeckoUpdateListener?) : c_2() {
    val context: Context = context.applicationContext ?: context
}
