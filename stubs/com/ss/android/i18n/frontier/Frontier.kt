package com.ss.android.i18n.frontier

import android.content.Context
import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/**
 * Stands in for the maker's Frontier long-connection SDK (a socket to the maker's Frontier server,
 * which pushes commands and messages to the app's channels). There is no Frontier server here: the
 * client keeps what it is handed (the context, the channels by id, the device's client config) and
 * opens no connection, so no message reaches a channel.
 */
object Frontier {
    private const val TAG = "Frontier"

    var context: Context? = null
        private set
    var isDebug: Boolean = false
        private set

    /**
     * The device's client config from the last register or update; null before the first register.
     */
    @Volatile
    var config: ClientConfig? = null
        private set

    val channels: MutableMap<Int, FrontierChannel> = ConcurrentHashMap()

    val isRegistered: Boolean
        get() = config != null

    fun init(context: Context, isDebug: Boolean) {
        this.context = context.applicationContext
        this.isDebug = isDebug
    }

    fun registerChannel(channel: FrontierChannel) {
        channels[channel.getChannelId()] = channel
    }

    fun register(config: ClientConfig) {
        this.config = config
        Log.i(TAG, "register ${config.configKey()}: no Frontier server, no connection opened")
    }

    /**
     * The device's ids or the data centre changed: the config replaces the registered one.
     */
    fun updateDevice(config: ClientConfig) {
        check(isRegistered) { "updateDevice before register" }
        this.config = config
    }

    /**
     * A device's connection settings: the app (aPid) and Frontier product (fPid), the device, the
     * app key and the server's urls; args carries the account's signature.
     */
    class ClientConfig(
        val aPid: Int,
        val fPid: Int,
        val appVersion: Int,
        val args: String?,
        val deviceId: String,
        val instanceId: String,
        val app_key: String,
        val domains: List<String>?,
        val urls: List<String>
    ) {
        /**
         * Names the server end of the connection (product, app key, urls): two configs with the
         * same key connect to the same place.
         */
        fun configKey(): String = "$fPid|$app_key|${domains.orEmpty().joinToString(",")}|${urls.joinToString(",")}"
    }
}
