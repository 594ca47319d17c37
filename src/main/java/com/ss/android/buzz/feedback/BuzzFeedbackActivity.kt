/*
 * Hosts a single BuzzFeedbackFragment in a container built in code and forwards slide-back and
 * activity-result events to it. Both forwards do nothing until onCreate has set the fragment
 * reference.
 */
package com.ss.android.buzz.feedback

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.ss.android.framework.page.slideback.AbsSlideBackActivity
import id.co.quavinia.R

class BuzzFeedbackActivity : AbsSlideBackActivity() {

    @JvmField
    var feedbackFragment: BuzzFeedbackFragment? = null

    override fun onSlideStateChanged(i: Int) {
        super.onSlideStateChanged(i)
        // Only slide state 1 triggers the fragment's slide-back callback; every state still
        // reaches the base class first.
        if (i == 1) {
            feedbackFragment?.onSlideBack()
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val frameLayout = FrameLayout(this)
        frameLayout.id = R.id.container
        setContentView(frameLayout)
        // A fragment restored into this container is reused. A new one, with the launch intent's
        // extras as its arguments, is committed only when the container holds none.
        var fragment = supportFragmentManager.findFragmentById(R.id.container) as? BuzzFeedbackFragment
        if (fragment == null) {
            fragment = BuzzFeedbackFragment()
            fragment.arguments = intent.extras
            feedbackFragment = fragment
            this.feedbackFragment?.let {
                supportFragmentManager.beginTransaction().replace(R.id.container, it).commit()
            }
        }
        feedbackFragment = fragment
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The fragment sees the result before the base class handles it.
        feedbackFragment?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Stop handling is delegated; callSuperOnStop() gives access to the base implementation.
    public override fun onStop() {
        FeedbackActivityStopHelper.onStop(this)
    }

    public fun callSuperOnStop() {
        super.onStop()
    }
}
