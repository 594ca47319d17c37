/*
 * A vertical LinearLayout that holds a dialog's body: an optional title, plain text items and a
 * list of single-choice rows inside a scroll view. Titles are inserted at the top of this view,
 * and items and rows go into child_container. The selected row is shared through StateViewModel's
 * countLiveData: a row click writes its index, and the observer registered in onActive shows the
 * icon only on the matching row. The view must sit inside a fragment before viewModel is read or
 * onActive runs, because both look up that fragment.
 */
package com.bytedance.i18n.dialog.kirby.area.contentarea

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.dialog.kirby.statemanager.StateViewModel
import com.bytedance.i18n.dialog.kirby.view.KirbyActiveCallback
import com.bytedance.i18n.dialog.kirby.view.selectedlist.SelectedView
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.util.DimenUtils as DrawableUtils
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlinx.android.synthetic.main.u3.view.*

class ContentArea(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KirbyActiveCallback {
    // Lazy, so the fragment lookup waits until first use; running it during construction would
    // fail because the view is not yet attached to a fragment.
    private val viewModel by lazy { ViewModelProvider(findFragment<Fragment>()).get(StateViewModel::class.java) }

    init {
        inflate(context, R.layout.u3, this)
        orientation = VERTICAL
        // Height 0 with weight 1 lets this view take the parent's leftover height; the 24dp bottom
        // margin is the default spacing.
        val layoutParam = LayoutParams(LayoutParams.MATCH_PARENT, 0)
        layoutParam.weight = 1F
        layoutParam.setMargins(0, 0, 0, DimensionUtils.dpToPx(24, context).toInt())
        layoutParams = layoutParam
    }

    override fun onActive(callback: (() -> Unit)?) {
        KirbyActiveCallback.DefaultImpls.onActive(this, callback)

        // The fragment is the lifecycle owner. A null position clears every icon; position 2 shows
        // the icon only on the third SelectedView. filterIsInstance skips plain items from
        // addItem, so indexes count SelectedViews only.
        this.viewModel.countLiveData.observe(findFragment<Fragment>()) { position: Int? ->
            child_container.children.filterIsInstance<SelectedView>()
                .forEachIndexed { index, v ->
                    if (position == null || index != position) {
                        v.setIconVisible(false)
                    } else {
                        v.setIconVisible(true)
                    }
                }
        }

        // Passes activation on to each child that implements KirbyActiveCallback, with an empty
        // callback.
        child_container.children.filterIsInstance<KirbyActiveCallback>().forEach {
            it.onActive {}
        }
    }

    var hasTitleDivider: Boolean = false
        set(value) {
            divider.visibility = if (value) View.VISIBLE else View.GONE
            field = value
        }

    private var hasSubtitle: Boolean = false
    // Each assignment, true or false, replaces the layout params with a 12dp bottom margin and no
    // top margin.
    var hasBtn: Boolean = false
        set(value) {
            val layoutParam = LayoutParams(LayoutParams.MATCH_PARENT, 0)
            layoutParam.weight = 1F
            layoutParam.setMargins(0, 0, 0, DimensionUtils.dpToPx(12, context).toInt())

            layoutParams = layoutParam
            field = value
        }


    // Falls back to 0 when no row has been chosen yet.
    val selectedIndex: Int
        get() = this.viewModel.countLiveData.value ?: 0

    fun updateLayoutParams() {
        val layoutParam = LayoutParams(LayoutParams.MATCH_PARENT, 0)
        layoutParam.weight = 1F
        // A button takes precedence over the divider: with both flags true the bottom margin is
        // 12dp; with neither it is 24dp.
        val bottomMargin = when {
            hasBtn -> DimensionUtils.dpToPx(12, context).toInt()
            hasTitleDivider -> DimensionUtils.dpToPx(0, context).toInt()
            else -> DimensionUtils.dpToPx(24, context).toInt()
        }
        // The top margin is always 24dp here, unlike the init and hasBtn params, which have none.
        layoutParam.setMargins(0, DimensionUtils.dpToPx(24, context).toInt(), 0, bottomMargin)
        layoutParams = layoutParam
    }

    // True when the scroll view's content extends below its visible bottom edge.
    fun canScrollDown() = scroll_view.canScrollVertically(1)

    // Defaults to a no-op until a caller assigns it.
    var dismissDialog: () -> Unit = { }

    private fun addTitleView(block: (SSTextView.() -> Unit)?): SSTextView {
        val view = SSTextView(context)
        val layoutParam = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val horizontalMargin = DimensionUtils.dpToPx(24, context).toInt()
        // Reads hasTitleDivider when the title is added, so the divider flag must be set first to
        // get the 20dp gap.
        val bottomMargin = if (hasTitleDivider) DimensionUtils.dpToPx(20, context).toInt() else 0
        layoutParam.setMargins(horizontalMargin, 0, horizontalMargin, bottomMargin)
        view.layoutParams = layoutParam
        view.setTextSize(20F)
        view.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
        view.maxLines = 4
        view.setTextColor(Color.parseColor("#111214"))
        // Items added after this get a 12dp top margin in addItemView.
        hasSubtitle = true
        // The block runs after the defaults, so it can override size, font or color.
        with(view) { block?.invoke(this) }
        // Index 0 puts the title above the inflated content.
        this@ContentArea.addView(view, 0)

        return view
    }

    private fun addItemView(block: (SSTextView.() -> Unit)?): SSTextView {
        val v = SSTextView(context)
        val layoutParam = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Depends on whether setTitle ran before this item was added.
        val topMargin = if (hasSubtitle) DimensionUtils.dpToPx(12, context).toInt() else 0
        layoutParam.setMargins(DimensionUtils.dpToPx(24, context).toInt(), topMargin, DimensionUtils.dpToPx(24, context).toInt(), 0)
        v.layoutParams = layoutParam
        v.setTextSize(16F)
        v.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
        v.setTextColor(ContextCompat.getColor(context, R.color.fp))

        block?.invoke(v)

        child_container.addView(v)
        return v
    }

    fun addItem(
        @StringRes
        resId: Int,
        block: (SSTextView.() -> Unit)? = null
    ) {
        // The text is set after the block runs, so any setText inside the block is overwritten.
        addItemView(block).setText(resId)
    }

    fun addItem(
        string: String,
        block: (SSTextView.() -> Unit)? = null
    ) {
        addItemView(block).setText(string)
    }

    fun setTitle(
        @StringRes
        resId: Int,
        block: (SSTextView.() -> Unit)? = null
    ) {
        addTitleView(block).setText(resId)
    }

    fun setTitle(
        string: String,
        block: (SSTextView.() -> Unit)? = null
    ) {
        addTitleView(block).setText(string)
    }

    fun title(string: String) = setTitle(string)

    fun setItems(
        stringList: List<String>,
        selectedIndex: Int,
        callback: (() -> Unit)?
    ) {
        // The same drawable is applied to both this view and the scroll view.
        background = DrawableUtils.getDrawable(context.resources, R.drawable.ad4)
        scroll_view.background = DrawableUtils.getDrawable(context.resources, R.drawable.ad4)
        stringList.withIndex().forEach { (index: Int, value: String) ->
            (child_container as LinearLayout).addView(
                SelectedView(context).apply {
                    // Only the final row is marked as last.
                    if (index == stringList.size - 1) {
                        markAsLast()
                    }
                    if (selectedIndex == index) {
                        setIconVisible(true)
                    }
                    setText(value)
                    setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                        override fun onDebouncedClick(view: View?) {
                            view?.let {
                                // Setting the value notifies the observer that onActive
                                // registered, which moves the icon to this row.
                                viewModel.countLiveData.value = index
                                callback?.invoke()
                            }
                        }
                    })
                })
            // From the fifth item on, the list gets a fixed height and scrolls
            if (index >= 4) {
                // The same 333dp params are reassigned for every later index, so the height does
                // not grow past the fifth row.
                scroll_view.layoutParams =
                    LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        DimensionUtils.dpToPx(333, context).toInt()
                    )
            }
        }
    }
}
