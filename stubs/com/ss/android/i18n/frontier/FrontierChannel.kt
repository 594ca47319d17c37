package com.ss.android.i18n.frontier

/**
 * Stands in for a channel of the maker's Frontier long-connection SDK: a service of the app that
 * the long-connection server sends messages to, by its channel id.
 */
interface FrontierChannel {
    fun getChannelId(): Int
}
