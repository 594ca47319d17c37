package com.ss.android.application.app.notify.view

import android.widget.RemoteViews

/**
 * A notification's custom views: the folded one, and the expanded one where it has one.
 */
interface NotifyRemoteViews {
    fun getSmallRemoteViews(): RemoteViews

    fun getBigRemoteViews(): RemoteViews?
}
