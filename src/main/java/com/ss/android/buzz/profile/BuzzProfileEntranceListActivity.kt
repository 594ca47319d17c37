/*
 * Shows a titled screen that hosts BuzzProfileEntranceFragment in its container. The launch
 * intent's extras become the fragment's arguments, so the fragment gets its "menus" from whatever
 * started this activity.
 */
package com.ss.android.buzz.profile

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class BuzzProfileEntranceListActivity : BuzzAbsSlideCloseActivity() {

    // runs the default onStop; invoked from the helper called in onStop
    fun initSlidingPaneLayout() {
        super.onStop()
    }

    private fun setupTitleBar() {
        this.requireViewById<View>(R.id.title_bar_layout).also {
            it.requireViewById<SSTextView>(R.id.title).also { title ->
                title.setText(R.string.ac5)
                title.setTextColor(ContextCompat.getColor(this, R.color.tl))
                // bold
                title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            // The back arrow closes the activity directly instead of going through onBackPressed.
            it.requireViewById<View>(R.id.back).setOnClickListener {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.d7)
        // Reuses a fragment already in the container, such as one restored after recreation, and
        // otherwise creates a new one.
        val fragment = supportFragmentManager.findFragmentById(R.id.container) ?: BuzzProfileEntranceFragment()
        fragment.arguments = this.intent.extras
        this.supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.container,
                fragment
            )
            .commit()
        setupTitleBar()
    }

    override fun onStop() {
        BuzzProfileEntranceListActivityHelper.dispatchPreDraw(this)
    }

}
