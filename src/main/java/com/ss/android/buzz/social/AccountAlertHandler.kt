/*
 * Registers as an AccountCallback through ServiceBinding and, when the account changes, shows a
 * non-cancelable dialog on the current AppCompatActivity. The close listener and the single button
 * each send a result event. The button also opens the feedback route, dismisses the dialog and may
 * finish the host activity. A show event is sent once the dialog has been shown.
 */
package com.ss.android.buzz.social

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.dialog.kirby.KirbyDialog
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.AppData
import com.ss.android.buzz.account.AccountCallback
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R

@ServiceBinding(AccountCallback::class)
class AccountAlertHandler : AccountCallback {

  override fun onAccountChanged() {
    // Nothing is shown when there is no current activity or it is not an AppCompatActivity,
    // because the dialog is shown through its supportFragmentManager.
    val activity = AppData.inst().currentActivity as? AppCompatActivity ?: return
    val builder = KirbyDialog.Builder(activity)
        .setViewAreaEnabled(true)
        .setCancelable(false)
        .configureViewArea {
          setOnCloseListener {
            BuzzEvents.AccountBindAlertResult("close").send()
            closeAction()
          }
        }.configureContentArea {
          setTitle(R.string.b7)
          addItem(R.string.b6)
        }
        .configureControlArea {
          addButton(activity.getString(R.string.b5)) {
            this.buttonStyle = true
            setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
              override fun onDebouncedClick(v: View?) {
                // A click without a view is ignored, so no feedback page is opened and no event is
                // sent.
                v ?: return
                openFeedback(activity)
                dismissDialog()
                activity.finishIfLastFragment()
                BuzzEvents.AccountBindAlertResult("go_to_feedback").send()
              }
            })
          }
        }.build()

    builder.show(activity.supportFragmentManager, "account_alert")
    BuzzEvents.AccountBindAlertShow().send()
  }

  private fun openFeedback(activity: AppCompatActivity) {
    // Passes the app key and an entry position naming this alert as string extras of the feedback
    // route.
    openUrl("//buzz/feedback", activity) {
      putString("key_appkey", "YOUR_FEEDBACK_APP_KEY")
      putString("enter_feedback_position", "account_alert")
    }
  }

  private fun AppCompatActivity.finishIfLastFragment() {
    // Finishes only when exactly one fragment is attached. With two or more fragments the activity
    // stays open.
    if (supportFragmentManager.fragments.size == 1) {
      finish()
    }
  }
}
