/*
 * Shows a MusicFragment inside a slide-back activity whose layout comes from getLayoutId, putting
 * the fragment into fragment_container on create and titling the screen Debug.
 */
package com.ss.android.application.article.music

import android.os.Bundle
import android.view.KeyEvent

import com.ss.android.framework.page.slideback.AbsSlideBackActivity

import id.co.quavinia.R

class MusicTestActivity : AbsSlideBackActivity() {

  private val musicFragment = MusicFragment()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Replace rather than add, so the container ends up holding only this fragment instance.
    supportFragmentManager.beginTransaction()
        .replace(R.id.fragment_container, musicFragment)
        .commit()
    this.initViews()
    setTitle("Debug")
  }


  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    return super.onKeyDown(keyCode, event)
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_music_test
  }
}
