/*
 * Styles a text view as a centred, clickable button and, once onActive runs, ties its enabled
 * state and text colour to a StateViewModel mediator keyed by the view's tag. The view model comes
 * from the enclosing Fragment, so views in that fragment share it.
 */
package com.bytedance.i18n.dialog.kirby.view.button

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.dialog.kirby.statemanager.StateViewModel
import com.bytedance.i18n.dialog.kirby.view.KirbyActiveCallback
import com.ss.android.uilib.util.DimenUtils as DrawableUtils
import id.co.quavinia.R
import kotlin.math.roundToInt

class KirbyButton : AppCompatTextView, KirbyActiveCallback {

    @JvmOverloads
    constructor(context: Context, attribute: AttributeSet? = null, defStyle: Int = 0) : super(context, attribute, defStyle) {
        setTextSize(16f)
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        setTextColor(enableTextColor)
        gravity = Gravity.CENTER
        isClickable = true

        background = DrawableUtils.getDrawable(context.resources, R.drawable.kirby_button_background)
    }

    /**
     * Lazy so the Fragment lookup happens on first use, after the view is attached; findFragment
     * throws if the view is not inside a fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(androidx.fragment.app.FragmentManager.findFragment<androidx.fragment.app.Fragment>(this) as ViewModelStoreOwner)[StateViewModel::class.java]
    }

    var buttonStyle = false

    var disableTextColor = Color.parseColor("#111214").withAlpha()

    var defaultTextColor = android.graphics.Color.BLACK

    /**
     * Setting this also sets disableTextColor to the same colour at half its alpha.
     */
    var enableTextColor = Color.parseColor("#111214")
        set(value) {
            setTextColor(value)
            disableTextColor = value.withAlpha()
            field = value
        }

    override fun onActive(action: () -> Unit) {
        KirbyActiveCallback.DefaultImpls.onActive(this, action)
        // Nothing is observed when the tag is unset or no mediator was retained for it yet, so
        // retain must come first.
        tag?.let {
            viewModel.liveDataMap[it]?.observe(androidx.fragment.app.FragmentManager.findFragment<androidx.fragment.app.Fragment>(this) as LifecycleOwner) { active ->
                if (active) {
                    setTextColor(enableTextColor)
                } else {
                    setTextColor(disableTextColor)
                }
                isEnabled = active
            }
        }
    }

    /**
     * Scales the existing alpha rather than replacing it: #111214 at full alpha 255 gives 0.5 ×
     * 255 = 127.5, rounded to 128.
     */
    fun Int.withAlpha(alpha: Float = 0.5f): Int {
        return Color.argb(
            (alpha * Color.alpha(this)).roundToInt(),
            Color.red(this),
            Color.green(this),
            Color.blue(this)
        )
    }
}
