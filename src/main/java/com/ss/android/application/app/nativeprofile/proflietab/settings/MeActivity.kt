/*
 * Hosts ProfileFragment on a slide-back screen and closes itself either from the back button or
 * when a child activity returns a custom cancel result code. The fragment receives the incoming
 * intent extras plus a flag marking that it was opened from the me page.
 */
package com.ss.android.application.app.nativeprofile.proflietab.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ss.android.application.app.mainpage.ProfileFragment
import com.ss.android.framework.page.slideback.AbsSlideBackActivity

class MeActivity : AbsSlideBackActivity() {
    private var backButton: View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        val fragment = ProfileFragment()
        // Reuses the intent's extras bundle when present, so every caller-supplied key reaches the
        // fragment alongside the added flag.
        val args = intent?.extras ?: Bundle()
        args.putBoolean(KEY_FROM_ME_PAGE, true)
        fragment.arguments = args
        // Replacing the container's content means only this one ProfileFragment is ever hosted in
        // native_profile_layout.
        supportFragmentManager
                .beginTransaction()
                .replace(id.co.quavinia.R.id.native_profile_layout, fragment)
                .commit()
    }
    override fun initViews() {
        super.initViews()
        rootView = findViewById<View>(id.co.quavinia.R.id.root_view)
        backButton = findViewById(id.co.quavinia.R.id.profile_back)
        backButton?.setOnClickListener {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this custom code closes the activity; any other result is simply passed on to
        // super.
        if(resultCode == RESULT_CANCEL)
            finish()
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getLayoutId(): Int = id.co.quavinia.R.layout.me_activity
    companion object {
        private const val KEY_FROM_ME_PAGE = "is_from_me_tab"
        private const val RESULT_CANCEL = 3290
    }
}
