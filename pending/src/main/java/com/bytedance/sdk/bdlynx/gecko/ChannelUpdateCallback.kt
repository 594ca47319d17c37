/*
 * Adapts update callbacks into a ChannelListener for a single channel. Overrides that carry a
 * package whose channel matches report a true or false result, and every override then ends the
 * listener with onDone. The finished flag makes onDone fire at most once per instance, whatever
 * the order or number of callbacks, so each request needs a fresh instance.
 */
package com.bytedance.sdk.bdlynx.gecko

import android.text.TextUtils
import android.util.Pair
import com.bytedance.geckox.c.a_2
import com.bytedance.geckox.model.UpdatePackage
import com.bytedance.sdk.bdlynx.base.resource.ChannelListener

class ChannelUpdateCallback(
    private val channel: String,
    private val listener: ChannelListener
) : a_2() {
    private var finished: Boolean = false

    override fun a() {
        if (!finished) {
            finished = true
            listener.onDone()
        }
    }

    override fun b(pkg: UpdatePackage?) {
        // channel is non-null, so a null package never matches and reports no result.
        if (TextUtils.equals(channel, pkg?.channel)) {
            listener.onResult(true, pkg?.channel)
        }
        if (!finished) {
            finished = true
            listener.onDone()
        }
    }

    override fun b(pkg: UpdatePackage?, error: Throwable?) {
        if (!finished) {
            finished = true
            listener.onDone()
        }
    }

    override fun a(pkg: UpdatePackage?, error: Throwable?) {
        if (TextUtils.equals(channel, pkg?.channel)) {
            listener.onResult(false, pkg?.channel)
        }
        if (!finished) {
            finished = true
            listener.onDone()
        }
    }

    override fun a(accessKey: String?, error: Throwable?) {
        if (!finished) {
            finished = true
            listener.onDone()
        }
    }

    override fun a(pkgMap: MutableMap<String, MutableList<Pair<String, Long>>>?, error: Throwable?) {
        if (!finished) {
            finished = true
            listener.onDone()
        }
    }
}
