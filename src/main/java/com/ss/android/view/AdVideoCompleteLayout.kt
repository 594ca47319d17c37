/*
 * A RelativeLayout that inflates its content into itself. Callers either show a remotely loaded
 * custom icon or a built-in vector icon, and can set the title and button texts. The two icon
 * setters toggle the custom icon view and the icon frame in opposite directions, so the last call
 * decides which one is visible.
 */
package com.ss.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R

class AdVideoCompleteLayout @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
	init {
		// Inflates with this view as the parent, so the findViewById calls below search the
		// inflated children. Each !! throws if an id is absent.
		View.inflate(context, R.layout.b9, this)
	}

	fun setCustomIcon(iconUrl: String) {
		findViewById<SSImageView>(R.id.complete_layout_custom_icon)!!.visibility = VISIBLE
		findViewById<FrameLayout>(R.id.complete_layout_icon_layout)!!.visibility = GONE
		// Converts 6 dp of corner radius to pixels for the device density.
		findViewById<SSImageView>(R.id.complete_layout_custom_icon)!!
			.roundCorner(DimenUtils.dpToPx(context, 6))
			.loadImage(iconUrl)
	}

	fun setIconStyle(style: IconStyle) {
		// Any style other than APP gets the second drawable.
		if (style == IconStyle.APP) {
			findViewById<SSImageView>(R.id.complete_layout_icon)!!.apply {
				setImageDrawable(VectorDrawableCompat.create(resources, R.drawable.aq8, null))
			}
		} else {
			findViewById<SSImageView>(R.id.complete_layout_icon)!!.apply {
				setImageDrawable(VectorDrawableCompat.create(resources, R.drawable.aqb, null))
			}
		}
		findViewById<SSImageView>(R.id.complete_layout_custom_icon)!!.visibility = GONE
		findViewById<FrameLayout>(R.id.complete_layout_icon_layout)!!.visibility = VISIBLE
	}

	fun setAdTexts(adTitle: String, btnName: String) {
		// Blank strings keep the current text.
		if (adTitle.isNotBlank()) {
			findViewById<SSTextView>(R.id.complete_layout_title)!!.text = adTitle
		}
		if (btnName.isNotBlank()) {
			findViewById<SSTextView>(R.id.complete_layout_button)!!.text = btnName
		}
	}
}
