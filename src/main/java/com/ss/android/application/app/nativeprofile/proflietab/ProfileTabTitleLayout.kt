/*
 * Title bar for a profile tab. It inflates its layout into itself and finds the back, title, share
 * and more views. The back button finishes the host activity, and callers can set the title text.
 */
package com.ss.android.application.app.nativeprofile.proflietab

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class ProfileTabTitleLayout @JvmOverloads constructor(
	context: Context?, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

	private var backButton: ImageView? = null
	private var titleView: SSTextView? = null
	private var shareLayout: LinearLayout? = null
	private var shareButton: SSImageView? = null
	private var moreLayout: LinearLayout? = null
	private var moreButton: SSImageView? = null

	init {
		initViews()
	}

	private fun initViews() {
		// Inflating with this view as root attaches the children and returns this layout, so the
		// lookups on view find them.
		val view = inflate(context, R.layout.bottom_tab_profile_header_title_layout, this)
		backButton = view?.findViewById(R.id.profile_back)
		titleView = view?.findViewById(R.id.profile_title)
		shareLayout = view?.findViewById(R.id.profile_share_layout)
		shareButton = view?.findViewById(R.id.profile_share)
		moreLayout = view?.findViewById(R.id.profile_more_layout)
		moreButton = view?.findViewById(R.id.profile_more)

		backButton?.setOnClickListener {
			// The click finishes only when the view's context is itself an Activity; any other
			// context is not unwrapped, and then the click does nothing.
			val context = context
			if (context is Activity) {
				context.finish()
			}
		}
	}

	/**
	 * Passing null leaves the title empty.
	 */
	fun setText(text: String?) {
		titleView?.text = text
	}
}
