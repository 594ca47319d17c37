/*
 * Parses an incoming URL and, when its query asks for a forced update, fetches the
 * UpdateDialogLauncher service and asks it to show its dialog; any exception from parsing, the
 * service lookup or the show call is swallowed.
 */
package com.ss.android.buzz.uggather.home.update

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.service.ServiceFactory

/**
 * Shows the update dialog when the URL carries force_update=true. Always returns false.
 * */
object ForceUpdateUrlHandler {

  fun handleOpenUrl(openUrl: String, context: Context, fragmentManager: FragmentManager): Boolean {
    try {
      val uri = Uri.parse(openUrl)
      // A missing parameter gives the false default; Android's getBooleanQueryParameter also reads
      // "false" or "0" as false and any other value as true.
      if (uri.getBooleanQueryParameter("force_update", false)) {
        val updateDialogLauncher = ServiceFactory.getService(UpdateDialogLauncher::class.java)
        updateDialogLauncher.show(context,fragmentManager)
      }
    } catch (e: Exception) {}
    return false
  }

}
