/*
 * Implements LoginGate with an empty checkLoginAndDoAction, so neither the login check nor the
 * given action ever runs.
 */
package com.ss.android.article.ugc.upload.listeners

import android.app.Activity
import com.ss.android.framework.statistic.EventParamHelper

class LoginActionListener : LoginGate {
  override fun checkLoginAndDoAction(loginAction: LoginAction?, activity: Activity, enterFrom: String?, impDependency: EventParamHelper?) {
    // No-op.
  }
}
