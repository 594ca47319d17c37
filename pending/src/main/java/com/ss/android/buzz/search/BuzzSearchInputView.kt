/*
 * Builds a search box from one of three layouts picked by a style attribute, reads its enabled
 * state and hint from the same attributes, and wires a clear button to the text field. The init
 * order matters. inflateLayout must run before applyStyleAttributes and setupListeners, because
 * both look up child views that exist only after inflation. Child views are fetched through
 * findCachedView, so the editText and clear getters return the same instances after the first
 * lookup. Setting enableWidgets turns the text field on or off, and through onInterceptTouchEvent
 * it makes the container take touches while disabled.
 */
package com.ss.android.buzz.search

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.article.pagenewark.business.R.styleable
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class BuzzSearchInputView @JvmOverloads
constructor(context: Context?, attrs : AttributeSet? = null, defStyleAttr : Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Each assignment runs EnableWidgetsDelegate.afterChange, even when the value does not change.
    // The initial true does not run it, so applyStyleAttributes assigns the flag during init to
    // sync the edit text.
    var enableWidgets by EnableWidgetsDelegate(true)

    // Maps a view id to the result of findViewById. A stored null is looked up again on the next
    // call, because getOrPut treats null as absent.
    private val viewCache = HashMap<Int, View?>()


    private inner class EnableWidgetsDelegate(value: Boolean) : ObservableProperty<Boolean>(value) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            val editText = findCachedView(R.id.search_edit_text) as AppCompatEditText
            editText.isEnabled = newValue
        }
    }

    init {
        //多样式初始化，新增样式修改布局
        inflateLayout(attrs, defStyleAttr)

        applyStyleAttributes(attrs, defStyleAttr)

        setupListeners()
    }

    private fun setupListeners() {

        val editText = findCachedView(R.id.search_edit_text) as AppCompatEditText

        val clearView = findCachedView(R.id.search_clear) as SSImageView

        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                clearView.visibility = if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        clearView.setOnClickListener { editText.setText("") }
        // The fixed id is used only when the view has no positive id, so an id given in XML or by
        // the caller is kept.
        if (id <= 0) {
            id = R.id.search_input_view
        }
    }

    val editText: EditText
        get() {
            return findCachedView(R.id.search_edit_text) as AppCompatEditText
        }

    val clear: ImageView
        get() {
            return findCachedView(R.id.search_clear) as SSImageView
        }

    // The style type is read from index 2 of the BuzzSearchInputView styleable. With no attrs, or
    // with no context or theme, the subject is 0 or null and the default layout is used. Each
    // branch attaches the inflated layout to this view.
    private fun inflateLayout(attrs: AttributeSet?, defStyleAttr: Int) {
        // 根据样式类型加载布局  1：居中  2：左侧  其他（0,null）：默认布局
        when(if (attrs == null) 0 else context?.theme?.obtainStyledAttributes(attrs, styleable.BuzzSearchInputView, defStyleAttr, 0)?.getInteger(2, 0)) {
            1 -> inflate(getContext(), R.layout.buzz_search_input_view_center, this)
            2 -> inflate(getContext(), R.layout.buzz_search_input_view_left, this)
            else -> inflate(getContext(), R.layout.buzz_search_input_view, this)
        }
    }

    // With null attrs, enableWidgets falls back to true through the elvis operator and the hint
    // becomes null.
    private fun applyStyleAttributes(attrs: AttributeSet?, defStyleAttr : Int) {
        // 属性下标 1：是否启用控件  0：提示文字
        enableWidgets = (if (attrs == null) null else context?.theme?.obtainStyledAttributes(attrs, styleable.BuzzSearchInputView, defStyleAttr, 0)?.getBoolean(1, true)) ?: true
        editText.hint = if (attrs == null) null else context?.theme?.obtainStyledAttributes(attrs, styleable.BuzzSearchInputView, defStyleAttr, 0)?.getString(0)
    }

    // While enableWidgets is false this returns true, so touches stop here and do not reach the
    // text field or the clear button.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return !enableWidgets || super.onInterceptTouchEvent(ev)
    }

    fun findCachedView(id: Int): View? = viewCache.getOrPut(id) {
        findViewById(id)
    }

}
