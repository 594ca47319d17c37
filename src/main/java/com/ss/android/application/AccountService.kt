package com.ss.android.application

import android.content.Context
import com.bytedance.i18n.foundation.init_gecko.offline.OfflineDirectory
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.gecko.GeckoPathResolver

/**
 * The offline resource packages the local (nearby) pages load from: where they stand, whether
 * they are there, and their update.
 */
interface AccountService {
    /** The folder the channels' packages are kept in. */
    fun getResourceRoot(): String

    /** True when every channel's package is there. */
    fun isReady(): Boolean

    fun isEnabled(): Boolean

    fun getChannels(): List<String>

    /** Asks for the channels' newest packages; the listener runs once they are asked for. */
    fun sync(context: Context, force: Boolean, listener: Runnable?)
}

@ServiceBinding(AccountService::class)
class OfflineResourceService : AccountService {
    private val resolver = GeckoPathResolver()

    override fun getResourceRoot(): String = OfflineDirectory.offlinePath

    override fun isReady(): Boolean {
        val channels = getChannels()
        return channels.isNotEmpty() && channels.all { resolver.isResourceReady(it) }
    }

    override fun isEnabled(): Boolean = resolver.isEnabled()

    override fun getChannels(): List<String> = resolver.getChannels()

    override fun sync(context: Context, force: Boolean, listener: Runnable?) {
        resolver.checkUpdates(getChannels())
        listener?.run()
    }
}
