/*
 * Hands out ChannelAccess objects bound to one access key. They are built over a root directory
 * and one of two client sources: a single shared client, or a builder that makes a client per
 * access key. checkUpdate wraps the listener in a ChannelUpdateCallback, picks a client and starts
 * a request for one target channel. If no client is found, or the request throws
 * IllegalArgumentException, the callback is failed directly so the listener still gets onDone.
 * Builder-made clients are stored in geckoClients, but that map is read back only when lazyClient
 * is true.
 */
package com.bytedance.sdk.bdlynx.gecko

import android.content.Context
import com.bytedance.geckox.a_2
import com.bytedance.geckox.model.CheckRequestBodyModel
import com.bytedance.geckox.utils.k
import com.bytedance.sdk.bdlynx.base.ability.BdlynxLogger
import com.bytedance.sdk.bdlynx.base.resource.ChannelAccess
import com.bytedance.sdk.bdlynx.base.resource.ChannelListener
import com.bytedance.sdk.bdlynx.base.resource.GeckoAccess
import com.bytedance.sdk.bdlynx.base.resource.GeckoConfigurable
import java.io.File

class GeckoManager(
    private val context: Context,
    val rootDir: File,
    val accessKeys: Map<String, String>?
) : GeckoAccess, GeckoConfigurable {
    var geckoClient: a_2? = null
        private set

    val geckoClients: MutableMap<String, a_2> = mutableMapOf()

    var clientBuilder: ((String) -> a_2?)? = null
        private set

    var lazyClient: Boolean = false
        private set

    constructor(context: Context, rootDir: File, geckoClient: a_2?, accessKeys: Map<String, String>?) : this(context, rootDir, accessKeys) {
        this.geckoClient = geckoClient
    }

    constructor(
            context: Context,
            rootDir: File,
            geckoClientBuilder: (String) -> a_2?,
            lazyClient: Boolean,
            accessKeys: Map<String, String>?
    ) : this(context, rootDir, accessKeys) {
        this.clientBuilder = geckoClientBuilder
        this.lazyClient = lazyClient
    }

    override fun channelAccess(accessKey: String?): ChannelAccess? {
        if (accessKey != null) {
            val access = object : ChannelAccess {
                override fun channelDir(channel: String): String? {
                    return k.b(rootDir, accessKey, channel)
                }

                override fun checkUpdate(channel: String, listener: ChannelListener) {
                    checkUpdate(channel, emptyMap(), listener)
                }

                fun checkUpdate(
                    channel: String,
                    custom: Map<String, Map<String, Any>>,
                    listener: ChannelListener
                ) {
                    val targetChannel = CheckRequestBodyModel.TargetChannel()
                    targetChannel.channelName = channel

                    val callback = ChannelUpdateCallback(channel, listener)

                    // The name sent with the request is looked up in accessKeys by channel, not by
                    // access key; a missing channel or a null map falls back to "default".
                    val accessKeyName = accessKeys?.get(channel) ?: "default"
                    // Cached client (lazy mode only), else a newly built one, else the shared client
                    val client = (if (lazyClient) geckoClients[accessKey] else null)
                        ?: ((clientBuilder?.invoke(accessKey))?.also {
                            // With lazyClient false, each call invokes the builder again and
                            // overwrites this entry; with true, the first client built for key "k"
                            // is reused by later calls for "k".
                            geckoClients[accessKey] = it
                        }) ?: geckoClient

                    try {
                        client?.a(accessKeyName, custom, mapOf(Pair(accessKey, listOf(targetChannel))), callback)
                                ?: callback.a(pkg = null, error = IllegalArgumentException("accesskey is null"))
                    } catch (e: IllegalArgumentException) {
                        // The exception is logged and handed to the callback, so the listener
                        // still gets onDone.
                        BdlynxLogger.d("geckox", "检查 GeckoConfig.accessKeys 的配置，当前请求的accesskey=${accessKey} 可能不在其中: ${e}")
                        callback.a(pkg = null, error = e)
                    }
                }
            }
            return access
        }
        // A null access key yields no ChannelAccess at all.
        return null
    }
}
