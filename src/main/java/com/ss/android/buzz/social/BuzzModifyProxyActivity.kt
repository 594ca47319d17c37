/*
 * Hosts BuzzModifyProxyDialogFragmentV1 in a bare FrameLayout and forwards activity results to it.
 * onCreate reads the login style from the intent extras. It then either reuses a fragment tagged
 * "dialog" after recreation or adds a new one with the statistics bundle as arguments, and it
 * applies the style on both paths. Back presses do nothing, onStop is handed to
 * ProxyActivityStopHook, and onDestroy posts a ProxyDestroyedEvent on the default EventBus.
 */
package com.ss.android.buzz.social

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.ss.com.uilanguage.UiLanguageManager
import com.ss.android.application.app.core.util.slardar.alog.ALog2
import com.ss.android.application.social.event.ProxyDestroyedEvent
import com.ss.android.buzz.base.BuzzAbsActivity
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus

/**
 * 此Activity作为dialog的容器，并将onActivityResult转交给dialog。
 */
class BuzzModifyProxyActivity : BuzzAbsActivity() {

  /**
   * Assigned on both paths of onCreate, and onActivityResult forwards to whichever instance was
   * assigned.
   */
  lateinit var dialog: BuzzModifyProxyDialogFragmentV1

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().post(ProxyDestroyedEvent())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    val bundle = intent?.extras ?: Bundle()
    // Falls back to "default" when the extra is absent or the intent carries no extras.
    val style = bundle.getString("login_style", "default")
    // Set before super.onCreate, so the base activity already has this value when its own creation
    // runs.
    transitionType = 1
    super.onCreate(savedInstanceState)
    ALog2.log("BuzzLoginPresenter", "BuzzModifyProxyActivity onCreate")
    UiLanguageManager.applyLocale(this)

    val frameLayout = FrameLayout(this)
    // The fragment transaction below adds into R.id.fragment_container, so the root layout must
    // carry that id.
    frameLayout.id = R.id.fragment_container
    setContentView(frameLayout)

    // After recreation the fragment manager has already restored the fragment, so it is reused
    // rather than adding a second copy under the same tag.
    val restored = supportFragmentManager.findFragmentByTag("dialog") as? BuzzModifyProxyDialogFragmentV1
    if (restored != null) {
      dialog = restored
      dialog.setStyle(style)
      return
    }
    dialog = BuzzModifyProxyDialogFragmentV1()
    val argument = Bundle()
    statisticHelper.writeToBundle(argument)
    dialog.arguments = argument
    dialog.setStyle(style)

    val supportFragmentTransaction = supportFragmentManager.beginTransaction()
    dialog.let {
      supportFragmentTransaction
          .setCustomAnimations(R.anim.bu, R.anim.bv)
          .add(R.id.fragment_container, it, "dialog")
          .commit()
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    dialog.run {
      onActivityResult(requestCode, resultCode, data)
    }
  }

  // 供onStop的处理逻辑调用父类的onStop
  fun callSuperOnStop() {
    super.onStop()
  }

  /**
   * The empty override consumes the back press, so back never finishes this activity.
   */
  override fun onBackPressed() {
  }

  /**
   * super.onStop is not called here; within this class it runs only through callSuperOnStop.
   */
  override fun onStop() {
    ProxyActivityStopHook.onStop(this)
  }
}
