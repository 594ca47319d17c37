/*
 * Search title bar whose content is inflated only when setMode is called. setMode chooses either
 * layout l3, with a plain input and back button, or layout j9, with a pick input, a pick back
 * button and a title. Both paths store the found input and back views in fields.
 * setBackClickListener, setClearVisible, setClearClickListener and getEditText act only through
 * those fields, so before setMode they do nothing or return null. Children are looked up through a
 * map that remembers each view it finds.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

/**
 * 搜索页面顶部工具条View
 */
class BuzzSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Null until setMode inflates a layout. It then holds the plain input or the pick input,
     * depending on the mode.
     */
    private var inputView: BuzzSearchInputView? = null
    private var backButton: ImageView? = null
    private var viewCache: HashMap<Int, View>? = null

    /** Runs the action on a debounced click. */
    class BackClick(interval: Long, private val action: () -> Unit) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                action.invoke()
            }
        }
    }

    /** Runs the action on a debounced click. */
    class ClearClick(interval: Long, private val action: () -> Unit) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                action.invoke()
            }
        }
    }

    init {
        init()
    }

    /**
     * Called from the init block during construction. It inflates nothing, so the bar stays empty
     * until setMode runs.
     */
    fun init() {
    }

    fun getEditText(): EditText? = inputView?.editText

    private fun initInputView() {
        inflate(context, R.layout.l3, this)
        // A nullable cast: a missing id leaves the field null, and the setters that use it then do
        // nothing.
        inputView = findCachedView(R.id.search_input_view) as BuzzSearchInputView?
        backButton = findCachedView(R.id.search_back) as SSImageView?
    }

    fun setBackClickListener(action: () -> Unit) {
        backButton?.setOnClickListener(BackClick(DebouncedClickListener.DEFAULT_INTERVAL, action))
    }

    fun setClearVisible(visible: Boolean) {
        // Does nothing when no layout has been chosen yet or when the input has no clear view.
        inputView?.clear?.let {
            if (visible) it.visibility = View.VISIBLE else it.visibility = View.GONE
        }
    }

    fun setClearClickListener(action: () -> Unit) {
        inputView?.clear?.setOnClickListener(ClearClick(DebouncedClickListener.DEFAULT_INTERVAL, action))
    }

    private fun initPickInputView(mode: Int) {
        inflate(context, R.layout.j9, this)
        inputView = findCachedView(R.id.search_pick_input_view) as BuzzSearchInputView?
        backButton = findCachedView(R.id.search_pick_back) as SSImageView?
        setTitle(mode)
    }

    private fun setTitle(type: Int) {
        // The empty default covers any type other than 1, 2 or 6.
        var title = ""
        when (type) {
            1 -> {
                title = resources.getString(R.string.m8)
            }
            2 -> {
                title = resources.getString(R.string.m_)
            }
            6 -> {
                title = resources.getString(R.string.aiq)
            }
            else ->
                title = ""
        }
        (findCachedView(R.id.search_pick_title) as SSTextView).text = title
    }

    /**
     * The pick layout is used only when forPick is true and mode is 1, 2 or 6. For example,
     * setMode(2, true) inflates j9 and sets its title from m_, while setMode(2, false) and
     * setMode(3, true) both inflate l3.
     */
    fun setMode(mode: Int, forPick: Boolean) {
        if (!forPick) {
            initInputView()
        } else {
            when (mode) {
                1,
                2,
                6 -> {
                    initPickInputView(mode)
                }
                else -> {
                    initInputView()
                }
            }
        }
    }

    /**
     * Stores found children by id and keeps only non-null results, so a missing id is searched
     * again on every call.
     */
    private fun findCachedView(@IdRes id: Int): View? {
        var cache = viewCache
        if (cache == null) {
            val temp = HashMap<Int, View>()
            viewCache = temp
            cache = temp
        }
        cache.get(id)?.let {
            return it
        }
        val view = findViewById<View>(id)
        view?.let { cache.put(id, it) }
        return view
    }
}
