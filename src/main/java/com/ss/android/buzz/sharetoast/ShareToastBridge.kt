package com.ss.android.buzz.sharetoast

/**
 * The share toast's image of a type ("local", "zplan", "luckydraw", "seckill"): shown as a toast,
 * or fetched ahead into the cache.
 */
interface ShareToastBridge {
    fun showToast(type: String)

    fun preloadImage(type: String)
}
