/*
 * Hosts LanguageSettingsFragment in a FrameLayout that is built in code rather than inflated.
 */
package com.ss.android.uilanguagesetting

import android.os.Bundle
import android.widget.FrameLayout
import com.ss.android.buzz.base.BuzzAbsActivity
import id.co.quavinia.R

/**
 * The language settings page, opened by the settings page's language row (//buzz//language_switch).
 */
class LanguageSettingsActivity : BuzzAbsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        // After a recreation the fragment manager restores the fragment into this container, so
        // adding one only when none is there avoids a second copy.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, LanguageSettingsFragment()).commit()
        }
    }
}
