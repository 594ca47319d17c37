/*
 * Registered as the UpdateDialogLauncher service. show stores the fragment manager and then either
 * removes the active "key_no_handle_host" action from UpdateActionManager, when the update config
 * already has a trigger-date list, or registers itself as a settings listener to wait. onRelease
 * only acts while that action exists and is active: it removes the action, but only once show has
 * stored a fragment manager, and it unregisters the listener.
 */
package com.ss.android.buzz.uggather.home.update

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.app.core.listener.AppSettingsListener
import com.ss.android.buzz.BuzzSettings

@ServiceBinding(UpdateDialogLauncher::class)
class InAppUpdateHomeHandler : AppSettingsListener, UpdateDialogLauncher {
  /**
   * Created once per instance through UpdateActionService; it is nullable, so every use checks it
   * for null before checking isActive.
   */
  private val noHandleHost: UpdateAction? = ServiceFactory.getService(UpdateActionService::class.java).createAction("key_no_handle_host")
  private var fragmentManager: FragmentManager? = null

  override fun onRelease() {
    val action = noHandleHost
    if (action != null && action.isActive()) {
      // The fragment manager is non-null only after show has run at least once, so an action is
      // only removed after a show.
      if (fragmentManager != null) {
        ServiceFactory.getService(UpdateActionManager::class.java).remove(action)
      }
      AppSettingsManager.getInstance().removeListener(this)
    }
  }

  override fun show(context: Context, fragmentManager: FragmentManager) {
    this.fragmentManager = fragmentManager

    // Any non-null list, even an empty one, counts as config present and takes this branch.
    if (BuzzSettings.buzzUpdateConfig.value.gpUpdateTriggerDate != null) {
      val action = noHandleHost
      if (action != null && action.isActive()) {
        ServiceFactory.getService(UpdateActionManager::class.java).remove(action)
      }
    } else {
      // No update config yet: wait for the settings listener callback
      AppSettingsManager.getInstance().addListener(this)
    }
  }
}
