/*
 * Shows the autoplay choice as two radio buttons that sit inside two clickable rows. When the view
 * is created, the buttons are set from the value that FeedVisibilityCallback holds. A click on
 * either row sends an AutoPlaySwitchEvent first. Then updateRadioButtons sets both buttons and
 * writes the choice back through the same service.
 */
package com.ss.android.buzz.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.Fragment
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.event.send
import com.ss.android.buzz.feed.visibility.FeedVisibilityCallback
import com.ss.android.buzz.video.autoplay.AutoPlayEvents
import id.co.quavinia.R

class AutoPlaySettingFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.rc, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

  /**
   * The event records "open" for the always-open row and "close" for the close row.
   */
  private fun trackAutoPlayChange(isOpen: Boolean) {
    val event = AutoPlayEvents.AutoPlaySwitchEvent()
    event.buttonClick = if (isOpen) "open" else "close"
    event.send()
  }

  /**
   * Both buttons are set explicitly so that exactly one is checked. It uses requireView(), so it
   * must only run after the view exists. It also persists the choice, so the first call in
   * onViewCreated writes the stored value back unchanged.
   */
  private fun updateRadioButtons(isOpen: Boolean) {
    if (isOpen) {
      requireView().findViewById<AppCompatRadioButton>(R.id.auto_play_always_open_button)!!.isChecked= true
      requireView().findViewById<AppCompatRadioButton>(R.id.close_button)!!.isChecked = false
    } else if (!isOpen) {
      requireView().findViewById<AppCompatRadioButton>(R.id.auto_play_always_open_button)!!.isChecked= false
      requireView().findViewById<AppCompatRadioButton>(R.id.close_button)!!.isChecked = true
    }
    ServiceFactory.get(FeedVisibilityCallback::class.java).setUserVisible(isOpen)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    updateRadioButtons(ServiceFactory.get(FeedVisibilityCallback::class.java).isUserVisible())

    requireView().findViewById<LinearLayout>(R.id.close_rect)!!
      .setOnClickListener {
        trackAutoPlayChange(false)
        updateRadioButtons(false)
      }

    requireView().findViewById<LinearLayout>(R.id.always_open_rect)!!
      .setOnClickListener {
        trackAutoPlayChange(true)
        updateRadioButtons(true)
      }

  }
}
