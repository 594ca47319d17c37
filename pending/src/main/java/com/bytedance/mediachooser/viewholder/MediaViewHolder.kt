/*
 * Renders one grid cell of the media chooser and turns taps on it into calls to the host and click
 * events. The constructor inflates the cell and its init block finds the child views once. Each
 * bind call loads the thumbnail, sets the overlays from the option, type and selection state, and
 * then calls the two abstract hooks so a subclass can attach its own handlers to the over-count
 * and over-option overlays. Cell taps report the entity through onMediaAdded, checkbox taps
 * through onMediaRemoved, and each tap logs an event via BucketUtils. The update methods let
 * callers refresh single overlays without a full bind.
 */
package com.bytedance.mediachooser.viewholder

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.UiUtils
import com.bytedance.mediachooser.MediaChooserHost
import com.bytedance.mediachooser.MediaChooserViewModel
import com.bytedance.mediachooser.model.MediaInfo
import com.bytedance.mediachooser.model.SelectStatus
import com.bytedance.mediachooser.model.ViewEntity
import com.bytedance.mediachooser.utils.BucketUtils
import com.bytedance.mediachooser.utils.CountTextUtils
import com.bytedance.mediachooser.utils.PublishMediaClickStatus
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

/**
 * The cell is inflated against the parent with attachToRoot false, so the RecyclerView itself adds
 * the view when it lays out the holder.
 */
abstract class MediaViewHolder(
    private val gridMediaListener: MediaChooserHost,
    private val mediaChooserViewModel: MediaChooserViewModel,
    val eventParamHelper: EventParamHelper,
    parent: ViewGroup,
    ) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.x1, parent, false)) {

    /**
     * These lateinit views are assigned in bindViews, which init calls, so they are set before any
     * bind or update call; reading one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var ivThumb: SSImageView
    private lateinit var ivCheckBox: ImageView
    private lateinit var tvNum: TextView
    /**
     * These overlays are not private because subclasses such as VideoMediaViewHolder attach their
     * own click listeners to them.
     */
    lateinit var overCountForeView: View
    lateinit var overOptionForeView: View
    lateinit var fileInvalidForeView: View
    lateinit var fileCanNotShowForeView: View
    private lateinit var typeMismatchForeView: View
    lateinit var tvTip: TextView

    var itemPosition: Int = -1
    /**
     * Stays null when the host has no activity or the service is not a Vibrator, and every vibrate
     * call goes through ?.run, so the long-press then works without haptic feedback.
     */
    var vibrator: Vibrator? = null
    val logTag = "Media Chooser VH: "

    var options = mediaChooserViewModel.options

    init {
        // The safe cast as? yields null instead of throwing when the service has another type.
        vibrator = gridMediaListener.activity?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        // This runs inside the base constructor, before any subclass property initializers, so
        // bindViews must not depend on subclass fields.
        bindViews()
    }

    fun bindViews() {
        ivThumb = itemView.findViewById(R.id.iv_thumb)
        ivCheckBox = itemView.findViewById(R.id.iv_checkbox)
        // The is-check uses the runtime class, so it already works during the base constructor:
        // video cells get no checkbox.
        ivCheckBox.visibility = if (this is VideoMediaViewHolder) View.GONE
        else View.VISIBLE
        tvNum = itemView.findViewById(R.id.tv_num)
        overCountForeView = itemView.findViewById(R.id.v_fore_over_count)
        overOptionForeView = itemView.findViewById(R.id.v_fore_over_option)
        fileInvalidForeView = itemView.findViewById(R.id.v_file_invalid_option)
        fileCanNotShowForeView = itemView.findViewById(R.id.v_file_can_not_show)
        typeMismatchForeView = itemView.findViewById(R.id.v_fore_type_mismatch)
        tvTip = itemView.findViewById(R.id.txt_gif_or_video_tip)

        // Only these three views are reset here; the file-invalid, can-not-show and type-mismatch
        // overlays keep their layout visibility until an update method or bind changes them.
        UiUtils.setViewVisibility(overCountForeView, View.GONE)
        UiUtils.setViewVisibility(overOptionForeView, View.GONE)
        UiUtils.setViewVisibility(tvTip, View.GONE)
    }

    open fun bind(viewEntity: ViewEntity, position: Int) {
        // The over-count overlay is hidden first, so a recycled holder never shows the previous
        // item's overlay. When getUri() returns null nothing in the block below runs, and the
        // holder keeps the thumbnail, the other overlays and the listeners from its previous
        // binding.
        mediaChooserViewModel.setMaxSelection(position)
        hideOverCountForeView()
        val mediaInfo = viewEntity.getMediaInfo()
        mediaInfo.run {
            val selectStatus = viewEntity.getSelectStatus()
            val fileUri = getUri()
            if (fileUri != null) {
                ivThumb.run {
                    withVideoFrame(0L)
                        .resize(getThumbSize())
                        .load(fileUri)
                }

                if (this.isOptionMatched()) {
                    UiUtils.setViewVisibility(overOptionForeView, View.GONE)
                } else {
                    UiUtils.setViewVisibility(overOptionForeView, View.VISIBLE)
                }
                updateTypeMismatch(viewEntity.isTypeMatched())
                // A selected item clears the over-count overlay and shows its 1-based or 0-based
                // index exactly as getSelectIndex returns it. An unselected item shows the
                // over-count overlay only in multi-select mode; in single-select mode it stays
                // hidden from the first step.
                if (selectStatus.isSelected()) {
                    setViewVisible(overCountForeView, false)
                    setCheckedState(true)
                    tvNum.text = selectStatus.getSelectIndex().toString()
                } else {
                    setCheckedState(false)
                    if (mediaChooserViewModel.isMultiSelect) {
                        setViewVisible(overCountForeView, true)
                    }
                }
                // The hooks run on every bind, so the listeners they install capture the current
                // position and mediaInfo and not those of an earlier item.
                itemView.context?.run context@{
                    onOverCountClick(this, position)
                    onOverOptionClick(this, mediaInfo, position)
                }
                // A long press vibrates for 50 ms, using VibrationEffect on API 26 and later and
                // the older vibrate(long) below that, then runs the same trackSelect as a plain
                // tap. Returning true consumes the event, so no click follows the long press.
                ivCheckBox.setOnLongClickListener {
                    vibrator?.run {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
                        } else {
                            vibrate(50)
                        }
                    }
                    trackSelect(viewEntity, selectStatus, position)
                    return@setOnLongClickListener true
                }
                ivCheckBox.setOnClickListener(
                    object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                        override fun doClick(view: View?) {
                            if (view != null) {
                                trackSelect(viewEntity, selectStatus, position)
                            }
                        }
                    }
                )
                // A cell tap reports the entity to the host and logs a SELECTABLE event. A missing
                // trace_id is sent as "no_trace_id", a missing click_by as an empty string, and
                // publish_type is passed on as returned.
                itemView.setOnClickListener(
                    object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                        override fun doClick(view: View?) {
                            if (view != null){
                                gridMediaListener.onMediaAdded(viewEntity)
                                itemView.context?.run {
                                    BucketUtils.sendClickEvent(
                                        this,
                                        eventParamHelper.getParam("publish_type"),
                                        PublishMediaClickStatus.SELECTABLE,
                                        eventParamHelper.getParam("trace_id") ?: "no_trace_id",
                                        position,
                                        eventParamHelper.getParam("click_by") ?: ""
                                    )
                                }
                            }
                        }
                    }
                )
                // This repeats the tap handler and adds the 50 ms vibration; it returns true so
                // the click listener does not also fire.
                itemView.setOnLongClickListener {
                    vibrator?.run {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
                        } else {
                            vibrate(50)
                        }
                    }
                    gridMediaListener.onMediaAdded(viewEntity)
                    itemView.context?.run {
                        BucketUtils.sendClickEvent(
                            this,
                            eventParamHelper.getParam("publish_type"),
                            PublishMediaClickStatus.SELECTABLE,
                            eventParamHelper.getParam("trace_id") ?: "no_trace_id",
                            position,
                            eventParamHelper.getParam("click_by") ?: ""
                        )
                    }
                    true
                }
                // A tap on the type-mismatch overlay only shows a toast and logs TYPE_MISMATCH;
                // the host is not told, so nothing is added. The duration argument 0 equals
                // Toast.LENGTH_SHORT.
                typeMismatchForeView.setOnClickListener(
                    object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                        override fun doClick(view: View?) {
                            if (view != null){
                                itemView.context?.run {
                                    UiUtils.displayToast(this, getString(R.string.apv), 0)
                                    BucketUtils.sendClickEvent(
                                        this,
                                        eventParamHelper.getParam("publish_type"),
                                        PublishMediaClickStatus.TYPE_MISMATCH,
                                        eventParamHelper.getParam("trace_id") ?: "no_trace_id",
                                        position,
                                        eventParamHelper.getParam("click_by") ?: ""
                                    )
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    private fun hideOverCountForeView() {
        UiUtils.setViewVisibility(overCountForeView, View.GONE)
    }

    /**
     * bind calls this on every binding with a non-null URI; the video subclass uses it to attach a
     * listener to overCountForeView.
     */
    abstract fun onOverCountClick(
        context: Context,
        position: Int
    )

    abstract fun onOverOptionClick(
        context: Context,
        mediaInfo: MediaInfo,
        position: Int
    )

    /**
     * In each of these update methods the overlay is shown exactly when the check on the media
     * fails, e.g. isFileValid() false makes fileInvalidForeView VISIBLE.
     */
    fun updateOverOption(mediaInfo: MediaInfo) {
        setViewVisible(overOptionForeView, !mediaInfo.isOptionMatched())
    }

    fun updateFileInvalid(mediaInfo: MediaInfo) {
        setViewVisible(fileInvalidForeView, !mediaInfo.isFileValid())
    }

    fun updateFileCanNotShow(mediaInfo: MediaInfo) {
        setViewVisible(fileCanNotShowForeView, !mediaInfo.canShow())
    }

    fun updateTypeMismatch(isTypeMatch: Boolean) {
        setViewVisible(typeMismatchForeView, !isTypeMatch)
    }

    /**
     * When selected, this shows the index and hides the over-count overlay but leaves
     * ivCheckBox.isSelected as it was. When unselected, it clears the checkbox and hides the
     * number but does not touch the over-count overlay.
     */
    fun updateSelectStatus(selectStatus: SelectStatus) {
        if (selectStatus.isSelected()) {
            UiUtils.setViewVisibility(overCountForeView, View.GONE)
            UiUtils.setViewVisibility(tvNum, View.VISIBLE)
            tvNum.text = selectStatus.getSelectIndex().toString()
        } else {
            setCheckedState(false)
        }
    }

    /**
     * The overlay covers the cell only when canSelect() is false, e.g. when the selection limit is
     * reached for an unselected item.
     */
    fun updateOverCount(selectStatus: SelectStatus) {
        setViewVisible(overCountForeView, !selectStatus.canSelect())
    }

    /**
     * The checkbox selected state and the number's visibility always change together, so a checked
     * box always shows an index.
     */
    fun setCheckedState(isChecked: Boolean) {
        if (isChecked) {
            ivCheckBox.isSelected = true
            UiUtils.setViewVisibility(tvNum, View.VISIBLE)
        } else {
            ivCheckBox.isSelected = false
            UiUtils.setViewVisibility(tvNum, View.GONE)
        }
    }

    private fun setViewVisible(view: View, isVisible: Boolean) {
        if (isVisible) {
            UiUtils.setViewVisibility(view, View.VISIBLE)
        } else {
            UiUtils.setViewVisibility(view, View.GONE)
        }
    }

    /**
     * This always calls onMediaRemoved and then logs a SELECTABLE event. The count text is then
     * refreshed from the selectStatus captured at bind time, so it reflects the state before the
     * host handled the removal.
     */
    private fun trackSelect(viewEntity: ViewEntity, selectStatus: SelectStatus, position: Int) {
        gridMediaListener.onMediaRemoved(viewEntity)
        itemView.context?.run {
            BucketUtils.sendClickEvent(
                this,
                eventParamHelper.getParam("publish_type"),
                PublishMediaClickStatus.SELECTABLE,
                eventParamHelper.getParam("trace_id") ?: "no_trace_id",
                position,
                eventParamHelper.getParam("click_by") ?: ""
            )

            CountTextUtils.updateCountText(tvNum, selectStatus.isSelected(), selectStatus.getSelectIndex())
        }
    }
}
