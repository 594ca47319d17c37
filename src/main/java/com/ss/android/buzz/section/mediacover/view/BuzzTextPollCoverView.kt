package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.ss.android.buzz.Poll
import com.ss.android.buzz.section.mediacover.TextPollItemContract
import com.ss.android.buzz.section.mediacover.model.VideoCoverItem
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import java.util.Locale
import kotlin.math.roundToInt

/**
 * A text poll's options, one PollOptionView a row (compact in a repost, the item's muted flag as
 * in the image poll). Before the vote a tap on a row votes for it; once the vote is counted the
 * rows show their shares.
 */
class BuzzTextPollCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), TextPollItemContract.View {
    private lateinit var presenter: TextPollItemContract.Presenter
    private var locale: Locale = Locale.getDefault()
    private var coverWidth: Int = 0
    private val rows = ArrayList<PollOptionView>()

    init {
        orientation = VERTICAL
    }

    override fun getCtx(): Context = context

    override fun setPresenter(p: TextPollItemContract.Presenter) {
        presenter = p
    }

    override fun setVEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    override fun setLocale(locale: Locale) {
        this.locale = locale
    }

    override fun setCoverWidth(width: Int) {
        coverWidth = width
    }

    override fun bindModel(model: VideoCoverItem) {
        val poll = model.coverData ?: return
        val options = poll.options ?: return
        reset()
        visibility = View.VISIBLE
        val gap = DimenUtils.dpToPx(context, 8).toInt()
        for ((index, option) in options.withIndex()) {
            val row = PollOptionView(context, model.muted)
            row.layoutParams = LayoutParams(if (coverWidth > 0) coverWidth else LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                if (index < options.size - 1) bottomMargin = gap
            }
            row.bind(poll, option, percent(option.count, poll.totalCount))
            if (!poll.shouldShowResult()) {
                row.setOnClickListener { presenter.onItemClick(it, index) }
            }
            addView(row)
            rows.add(row)
        }
    }

    override fun bindModelWithPayload(model: VideoCoverItem, payload: Any?) {
        bindModel(model)
    }

    /**
     * The counted vote: every row shows its share, the chosen one highlighted, and takes no more
     * taps. A reply with another number of options than the rows is left out.
     */
    override fun bindPollItem(poll: Poll) {
        val options = poll.options ?: return
        if (options.size != rows.size) return
        for ((index, option) in options.withIndex()) {
            rows[index].showResult(option.selected, percent(option.count, poll.totalCount))
            rows[index].setOnClickListener(null)
        }
    }

    override fun clearPollItem() {
        ToastUtils.show(context.getString(R.string.ou), Toast.LENGTH_SHORT)
    }

    override fun isPreloadNeeded() {
        visibility = View.GONE
    }

    // The rows are text only: nothing loads or plays while they are shown.
    override fun onShow() = Unit

    override fun onHide() = Unit

    override fun reset() {
        removeAllViews()
        rows.clear()
    }

    private fun percent(count: Int, total: Int): Int = if (total <= 0) 0 else (count * 100f / total).roundToInt()
}
