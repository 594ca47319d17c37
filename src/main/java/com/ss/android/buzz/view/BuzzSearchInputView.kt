/*
 * Search field that inflates one of four layouts chosen by a styled attribute, then reads its
 * enabled state, hint and clear-icon flag from the same attribute array. init must run
 * inflateLayout, readEnableAndHint and initialize in that order. The views have to exist before
 * the hint and enabled state are applied and before listeners attach. setupListeners also reads
 * the showClearIcon value set during inflation. Touches are intercepted while widgets are
 * disabled.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R
import kotlin.properties.Delegates

class BuzzSearchInputView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context!!, attrs, defStyle) {

var viewCache: HashMap<Int, View?>? = null

    /**
     * This is declared above init, so its false initializer runs first and the value set in
     * inflateLayout is kept.
     */
    var showClearIcon = false

    /**
     * Assigning a new value enables or disables the edit text; the initial true does not call the
     * callback. readEnableAndHint assigns it after inflation, so the cast finds the view.
     */
    var enableWidgets by Delegates.observable(true) { _, _, enabled ->
        val editor = getCachedView(R.id.search_edit_text) as AppCompatEditText
        editor.isEnabled = enabled
    }

    init {
        inflateLayout(attrs, defStyle)
        readEnableAndHint(attrs, defStyle)
        initialize()
    }

    private fun initialize() {
        setupListeners()
        // Ids of 0 or below, such as View.NO_ID (-1) when none was set, are replaced with a
        // default id.
        if (id <= 0) {
            id = R.id.search_input_view
        }
    }

    val clear: ImageView
        get() = getCachedView(R.id.search_clear) as ImageView

    val editText: EditText
        get() = getCachedView(R.id.search_edit_text) as EditText

    private fun setupListeners() {
        // The watcher is added only when the attribute asks for a clear icon; otherwise the icon
        // keeps the visibility it was inflated with.
        if (showClearIcon) {
            (getCachedView(R.id.search_edit_text) as AppCompatEditText).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s.isNullOrEmpty()) {
                        (getCachedView(R.id.search_clear) as SSImageView).visibility = View.GONE
                    } else {
                        (getCachedView(R.id.search_clear) as SSImageView).visibility = View.VISIBLE
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

            })
        }

        (getCachedView(R.id.search_clear) as SSImageView).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL){
            // Clearing the text also fires the watcher above, which hides the icon when
            // showClearIcon is on.
            override fun onDebouncedClick(v: View?) {
                v?.let {
                    (getCachedView(R.id.search_edit_text) as AppCompatEditText).setText("")
                }
            }
        })
    }

    private var catchKeyEvent = false

    fun setCatchKeyEvent(value: Boolean) {
        catchKeyEvent = value
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true while disabled keeps touches from reaching children such as the edit
        // text.
        return !enableWidgets || super.onInterceptTouchEvent(ev)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Null or blank text lets BACK pass on to super.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && catchKeyEvent && editText.text?.isBlank() == false) {
            editText.text.clear()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    private fun readEnableAndHint(attrs: AttributeSet?, defStyle: Int) {
        // Without attrs, enabled falls back to true and the hint to null; index 1 of the array is
        // the enabled flag and index 0 the hint.
        enableWidgets = attrs?.let {
            context?.theme?.obtainStyledAttributes(
                it,
                intArrayOf(R.attr.lc, R.attr.li, R.attr.uz, R.attr.a47),
                defStyle,
                0
            )?.getBoolean(1, true)
        } ?: true
        editText.hint = attrs?.let {
            context?.theme?.obtainStyledAttributes(
                it,
                intArrayOf(R.attr.lc, R.attr.li, R.attr.uz, R.attr.a47),
                defStyle,
                0
            )?.getString(0)
        }
    }

    private fun inflateLayout(attrs: AttributeSet?, defStyle: Int) {
        // Index 2 selects the layout: 1, 2 and 3 each pick their own, while 0, a missing value or
        // any other number uses the default one.
        val layoutId = attrs?.let {
            context?.theme?.obtainStyledAttributes(
                it,
                intArrayOf(R.attr.lc, R.attr.li, R.attr.uz, R.attr.a47),
                defStyle,
                0
            )?.getInteger(2, 0)
        } ?: 0
        when (layoutId) {
            1 -> {
                inflate(context, R.layout.kq, this)
            }
            2 -> {
                inflate(context, R.layout.kr, this)
            }

            3 -> {
                inflate(context, R.layout.ks, this)
            }
            else -> {
                inflate(context, R.layout.kp, this)
            }
        }
        // Index 3 sets showClearIcon, with false as the default; it is set here so setupListeners
        // can read it.
        showClearIcon = context?.theme?.obtainStyledAttributes(
            attrs,
            intArrayOf(R.attr.lc, R.attr.li, R.attr.uz, R.attr.a47),
            defStyle,
            0
        )?.getBoolean(3, false) ?: false
    }

    /** Looks up a child view by id, caching the result. */
    fun getCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById<View>(id)
            cache[id] = view
        }
        return view
    }
}
