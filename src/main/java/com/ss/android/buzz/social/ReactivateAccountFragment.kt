/*
 * Shows a frameless dialog offering to reactivate an account, with a close icon and a reactivate
 * button that are wired after the view is created. Callers register lambdas through the two
 * setters before the buttons are used. The close icon and the back key dismiss the dialog and then
 * run the cancel callback. The reactivate button runs the success callback before dismissing and
 * then sends an event. Another event is sent on every resume.
 */
package com.ss.android.buzz.social

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.ss.com.uilanguage.UiLanguageManager
import com.ss.android.buzz.base.BuzzAbsDialogFragment
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

class ReactivateAccountFragment : BuzzAbsDialogFragment() {

  /**
   * Null until setSuccessCallback runs. While it is unset, the reactivate button only dismisses
   * the dialog and sends its event.
   */
  private var successCallback: (() -> Unit)? = null

  private var cancelCallback: (() -> Unit)? = null

  override fun onResume() {
    super.onResume()
    // Sent on every resume, so the event repeats each time the dialog comes back to the
    // foreground.
    BuzzEvents.PassportDeletedLoginAlert()
        .send()
  }

  /**
   * Called from onViewCreated. The safe calls skip a listener when the layout has no view with
   * that id.
   */
  private fun initViews() {
    view?.findViewById<SSImageView>(R.id.iv_close)?.run {
      setOnDebounceClickListener {
        // Uses the state-loss-tolerant dismiss, so the click does not throw when the fragment
        // state is already saved.
        dismissAllowingStateLoss()
        cancelCallback?.invoke()
      }
    }

    view?.findViewById<Button>(R.id.btn_reactivate)?.run {
      setOnDebounceClickListener {
        // The callback runs while the dialog is still shown, unlike the close path, which
        // dismisses first.
        successCallback?.invoke()
        dismissAllowingStateLoss()
        BuzzEvents.PassportDeletedLoginCancel()
            .send()
      }
    }
  }

  fun setCancelCallback(cancelCallback: () -> Unit) {
    this.cancelCallback = cancelCallback
  }

  fun setSuccessCallback(successCallback: () -> Unit) {
    this.successCallback = successCallback
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    activity?.let { UiLanguageManager.applyLocale(it) }
    // STYLE_NO_FRAME removes the default dialog frame, so the inflated layout supplies the whole
    // appearance.
    setStyle(STYLE_NO_FRAME, R.style.gr)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
      override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back key is consumed by returning true; other keys return false and keep their
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          dismissAllowingStateLoss()
          cancelCallback?.invoke()
          return true
        }
        return false
      }
    })
    return dialog
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initViews()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.s7, container, false)

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
