/*
 * Builds a vertical list of image-poll option rows from poll data and later animates their vote
 * results. bindModel sets the repost flag and placeholder. setItemViews then clears the old rows
 * and creates one ImagePollItemView per option, keeping each row both as a child view and in
 * itemViews. bindPollItem works on that itemViews list by option index, so it does nothing until
 * rows exist. Taps on an option row or its image are turned into positions read from view tags and
 * passed to the presenter, which must be set through setPresenter before any tap.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.children
import androidx.core.view.doOnPreDraw
import com.ss.android.buzz.OptionInfo
import com.ss.android.buzz.Poll
import com.ss.android.buzz.PollData
import com.ss.android.buzz.section.mediacover.ImagePollItemContract
import com.ss.android.buzz.section.mediacover.model.VideoCoverItem
import com.ss.android.buzz.util.ImageDrawableHelper
import com.ss.android.buzz.view.ImagePollItemView
import com.ss.android.framework.imageloader.base.ImageLoaderView
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer
import java.util.ArrayList
import java.util.Locale

class BuzzImagePollCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), ImagePollItemContract.ImagePollItemView2, LayoutContainer {
    private lateinit var presenter: ImagePollItemContract.ImagePollItemPresenter
    private lateinit var mLocale: Locale
    var repost: Boolean = false
    /**
     * Drawable shown while each option image loads. It starts as a resource drawable in init and
     * is replaced on every bindModel before the rows are built.
     */
    var placeholder: Drawable

    private var coverWidth: Int = 0

    val spacing = DimenUtils.dpToPx(context, 4).toInt()
    val itemViews = ArrayList<ImagePollItemView>()
    val marginLarge = DimensionUtils.dp2px(16, context).toInt()
    val marginSmall = DimensionUtils.dp2px(12, context).toInt()
    val itemGap = DimensionUtils.dp2px(2, context).toInt()
    /**
     * Horizontal space taken by two small side margins plus two item gaps; at density 3 this is 36
     * * 2 + 6 * 2 = 84 px.
     */
    val totalGap = marginSmall * 2 + itemGap * 2
    /**
     * A third of the screen width left after the side margins. On a 1080 px screen at density 3,
     * repost images get (1080 - 72) / 3 = 336 and default images get (1080 - 84) / 3 = 332.
     */
    val repostImageWidth = (DimenUtils.getScreenWidth(context) - marginSmall * 2) / 3
    val defaultImageWidth = (DimenUtils.getScreenWidth(context) - totalGap) / 3
    /**
     * The integer division runs before the multiply, so a width of 333 gives 83 * 3 = 249 rather
     * than 249.75, which is roughly a 4:3 landscape box.
     */
    private val imageHeight
        get() = imageWidth / 4 * 3
    /**
     * Read on every access, so repost must be set before rows are created for the image size to
     * match the mode.
     */
    private val imageWidth
        get() = if (repost) repostImageWidth else defaultImageWidth
    var imageClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            v ?: return
            // createItemView sets this tag to the option index; a missing or non-Int tag sends -1
            // to the presenter.
            val pos = v.getTag(R.id.poll_image_position)
            (pos as? Int)?.let {
                presenter.onItemClick(v, it)
            } ?: presenter.onItemClick(v, -1)
        }
    }
    var optionClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            v ?: return
            // Only rows of a poll the user has not voted on carry this tag and listener; a missing
            // or non-Int tag reports page -1.
            val pos = v.getTag(R.id.poll_selected_position)

            (pos as? Int)?.let {
                presenter.onPageChanged(it)
            } ?: presenter.onPageChanged(-1)
        }
    }

    init {
        orientation = VERTICAL
        coverWidth = DimenUtils.getScreenWidth(context).toInt()
        // Needed here because placeholder is declared without an initializer; bindModel later
        // overwrites it.
        placeholder = this.resources.getDrawable(R.drawable.w1)
    }

    companion object {}


    override fun clearPollItem() {
        // Only shows a short toast; the existing rows and itemViews are left as they are.
        ToastUtils.show(context.getString(R.string.ou), Toast.LENGTH_SHORT)
    }

    override fun reset() {
        // Both the child views and the itemViews list are cleared, so bindPollItem cannot index
        // rows from an earlier bind.
        removeAllViews()
        itemViews.clear()
    }

    override fun onShow() {
        // Tells the image of each direct child row that it became visible, but only when that
        // image is an ImageLoaderView; onHide does the same with onInvisible.
        children.forEach {
            (it as? ImagePollItemView)?.findViewById<SSImageView>(R.id.image)?.let {
                (it as? ImageLoaderView)?.onVisible()
            }
        }
    }

    override fun onHide() {
        children.forEach {
            (it as? ImagePollItemView)?.findViewById<SSImageView>(R.id.image)?.let {
                (it as? ImageLoaderView)?.onInvisible()
            }
        }
    }


    override fun getPollItemView(index: Int): ImagePollItemView? {
        // getChildAt gives null for an index outside the children, and any child that is not a
        // poll row also yields null.
        val view = getChildAt(index)
        if (view is ImagePollItemView) {
            return view
        }
        return null
    }

    private fun setItemViews(data: PollData) {
        // Null options leave the current rows in place, while an empty list clears them and adds
        // nothing.
        val options = data.options ?: return
        reset()
        if (options.isEmpty()) return
        val countList = ArrayList<Int>()
        data.options?.forEach {
            countList.add(it.count)
        }
        val percentages = computePercentages(countList, data.totalCount)
        for (i in 0 until countList.size) {
            // Each whole percentage becomes a fraction before it reaches the row, so 67 is passed
            // as 0.67.
            addItemView(countList.size, i, data, options[i], percentages[i].toDouble() / 100, imageWidth)
        }
    }

    override fun bindPollItem(data: Poll?) {
        val options = data?.options
        data ?: return
        // Rows come from an earlier setItemViews. Each option is matched to the row at the same
        // index, so options and itemViews are expected to be the same size.
        if (options.isNullOrEmpty() || itemViews.isEmpty()) return

        val countList = ArrayList<Int>()
        data.options?.forEach {
            countList.add(it.count)
        }
        val percentages = computePercentages(countList, data.totalCount)
        for (index in options.indices) {
            val percentage = percentages[index]
            val optionInfo = options[index]
            val isSelected = optionInfo.selected
            // The fraction and the option's selected flag drive the result animation on that row.
            itemViews[index].playPollAnimation(percentage.toDouble() / 100, isSelected)
        }
        // Once results are shown, the row-level listener is cleared so an option cannot be chosen
        // again; the image listener on the inner image view stays.
        itemViews.forEach {
            it.setOnClickListener(null)
        }
    }

    override fun bindModel(data: VideoCoverItem) {
        val pollData = data.coverData
        if (pollData == null || pollData.options == null) {
            return
        }
        visibility = View.VISIBLE
        // repost must be set before setItemViews because image size, side margins and row
        // background all read it.
        repost = data.muted
        placeholder = ImageDrawableHelper.getImageDrawableById(data.mediaId, data.image)

        setItemViews(pollData)

        doOnPreDraw { }
        // This listener runs once and cancels the next draw. The observer captured here can be
        // replaced after the view is attached, so when it is no longer alive the view's current
        // observer is used to remove the listener.
        viewTreeObserver?.apply {
            val target = this
            addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                // Skips the pending draw once and detaches itself
                override fun onPreDraw(): Boolean {
                    if (target.isAlive) {
                        target.removeOnPreDrawListener(this)
                    } else {
                        viewTreeObserver?.removeOnPreDrawListener(this)
                    }
                    return false
                }
            })
        }
    }

    override fun bindModelWithPayload(data: VideoCoverItem, payloads: Any?) {

    }

    /**
     * To calc the photo option's percentage
     * The add total should equal to 100
     */
    private fun computePercentages(counts: List<Int>, total: Int): List<Int> {
        // With no votes every option gets 0, and the list keeps the same length as counts.
        if (total == 0) {
            val emptyList = ArrayList<Int>()
            for (i in 0 until counts.size) {
                emptyList.add(0)
            }
            return emptyList
        }
        // Three equal counts are reported as 33 each, without going through the rounding below.
        if (counts.size == 3 && (counts[0] == counts[1] && counts[1] == counts[2])) {
            return listOf(33, 33, 33)
        }
        val result = ArrayList<Int>()
        var max = 0
        var maxIndex = 0
        var add = 0
        for (i in counts.indices) {
            // Each share is rounded to the nearest whole percent; 1 of 3 votes gives 33 and 2 of 3
            // gives 67.
            val percent = Math.round(counts[i].toFloat() * 100 / total)
            result.add(percent)
            add += percent

            // The strict comparison keeps the first of several equal largest shares as maxIndex.
            if (percent > max) {
                max = percent
                maxIndex = i
            }
        }
        // The rounding error is moved onto the largest share. Six options with 1 of 6 votes each
        // round to 17 and sum to 102, so the first becomes 15. If every share rounds to 0, index 0
        // receives the full 100.
        if (add > 100) {
            result[maxIndex] = result[maxIndex] - (add - 100)
        } else if (add < 100) {
            result[maxIndex] = result[maxIndex] + (100 - add)
        }
        return result
    }

    private fun createItemView(context: Context, index: Int, bottomMargin: Int, optionInfo: OptionInfo, data: PollData): ImagePollItemView {
        val view = ImagePollItemView(context)
        view.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            // Repost rows use the 12 dp side margins and other rows use 16 dp; the bottom margin
            // separates rows.
            setMargins(if (repost) marginSmall else marginLarge, 0, if (repost) marginSmall else marginLarge, 0)
            this.bottomMargin = bottomMargin
        }
        view.requireViewById<SSImageView>(R.id.image).scaleType = ImageView.ScaleType.CENTER_CROP
        view.requireViewById<SSImageView>(R.id.image).layoutParams = LinearLayout.LayoutParams(imageWidth, imageHeight)
        // The position tag lets imageClickListener report which option image was tapped.
        view.requireViewById<SSImageView>(R.id.image).setTag(R.id.poll_image_position, index)
        view.requireViewById<SSImageView>(R.id.image).setOnClickListener(imageClickListener)
        view.requireViewById<SSTextView>(R.id.content_text).text = data.text
        // Rows can only be selected while the user has not voted yet.
        if (!data.isPolled) {
            view.setTag(R.id.poll_selected_position, index)
            view.setOnClickListener(optionClickListener)
        }
        // These flags are set on the option's image model before it is loaded.
        optionInfo.listImage?.openThumbnail = false
        optionInfo.listImage?.openTimeMonitor = true
        // Loads into the image view resized to the computed box, showing the current placeholder
        // until the image arrives.
        AppImageLoader.loadImage(view.requireViewById<SSImageView>(R.id.image).placeholder(placeholder).resize(imageWidth, imageHeight), optionInfo.listImage)
        return view
    }

    private fun addItemView(itemCount: Int, index: Int, item: PollData, option: OptionInfo, percent: Double, width: Int) {
        val isLastIndex = index == itemCount - 1
        // Every row except the last gets a 4 dp gap below it.
        val space = if (isLastIndex) 0 else DimensionUtils.dp2px(4, context).toInt()
        val view = createItemView(context, index, space, option, item)
        // The row's repost flag and the background below its image follow the cover's mode.
        if (repost) {
            view.repost = true
            view.requireViewById<FrameLayout>(R.id.option_below_image).setBackgroundResource(R.color.yi)
        } else {
            view.repost = false
            view.requireViewById<FrameLayout>(R.id.option_below_image).setBackgroundResource(R.color.fi)
        }
        // The width passed here is the same imageWidth used for the image box.
        view.bind(item, option, index, percent, width)
        // Each row is kept both as a child, for getPollItemView and onShow, and in itemViews, for
        // bindPollItem.
        addView(view)
        itemViews.add(view)
    }

    override val containerView: View?
        get() = this

    fun getRootViewGroup(): ViewGroup = this

    override fun getCtx(): Context = context

    override fun setPresenter(p: ImagePollItemContract.ImagePollItemPresenter) {
        presenter = p
    }

    override fun setLocale(locale: Locale) {
        mLocale = locale
    }

    override fun setCoverWidth(width: Int) {
        coverWidth = width
    }

    override fun isPreloadNeeded() {
        // Only hides the whole cover; nothing is preloaded here.
        visibility = View.GONE
    }

    fun getVEnabled(): Boolean = isEnabled
    override fun setVEnabled(enable: Boolean) {
        setEnabled(enable)
    }
}
