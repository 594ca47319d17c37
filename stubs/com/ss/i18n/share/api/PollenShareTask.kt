package com.ss.i18n.share.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.ss.i18n.share.model.IPollenModel

/**
 * Stand-in for the i18n share SDK's share task: one share of model to its platform from activity;
 * share() starts it (throwing PollenException when it can't go out), matchesRequestCode tells
 * whether an activity result belongs to it.
 */
abstract class PollenShareTask<T : IPollenModel>(val model: T, val activity: Activity) {
    abstract fun share()

    open fun matchesRequestCode(code: Int): Boolean = false

    protected fun canHandleIntent(context: Context, intent: Intent): Boolean {
        return context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
    }
}
