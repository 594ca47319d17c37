/*
 * Hosts the privacy settings screen. It applies the UI locale, inflates a layout whose title bar
 * back button finishes the activity, and puts a new BuzzPrivacySettingFragment in the container.
 */
package com.ss.android.buzz.privacy.ui

import android.os.Bundle
import android.ss.com.uilanguage.UiLanguageManager
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.framework.page.slideback.AbsSlideBackActivity
import id.co.quavinia.R

class BuzzPrivacySettingActivity : AbsSlideBackActivity() {

    lateinit var mBuzzPrivacySettingFragment: BuzzPrivacySettingFragment

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiLanguageManager.applyLocale(this)
        setContentView(R.layout.jd)

        val titleBarLayout = findViewById<TitleBarView>(R.id.title_bar_layout)!!
        titleBarLayout.setTitleText(R.string.ko)
        titleBarLayout.setTitleTextSize(2, 16.0f)
        titleBarLayout.setOnBackClickListener {
            finish()
        }
        mBuzzPrivacySettingFragment = BuzzPrivacySettingFragment()
        supportFragmentManager.beginTransaction().replace(R.id.container, mBuzzPrivacySettingFragment).commit()
    }

    // Delegates to the helper instead of calling super directly
    @Override
    override fun onStop() {
        // super.onStop is not called here; the activity is handed to the helper instead, and
        // callSuperOnStop is the public route other code can use to run the base onStop.
        BuzzPrivacySettingActivityHelper.dispatchPreDraw(this)
    }

    fun callSuperOnStop() {
        super.onStop()
    }
}
