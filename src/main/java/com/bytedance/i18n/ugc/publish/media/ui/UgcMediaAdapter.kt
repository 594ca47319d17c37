/*
 * Feeds a RecyclerView of picked media on the publish page, optionally followed by one add cell.
 * Setting adapterDataList builds the row list, and the diff callback compares it with the previous
 * rows so only changed rows are notified. createHolder and bindHolder then pick a holder by view
 * type and wire per-item click listeners that report back through onActionListener. For local
 * videos, a coroutine fills in the edit label after reading editor data off the main thread. Each
 * holder keeps at most one such job in labelJobs, and that job is cancelled on every rebind.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.bytedance.i18n.ugc.publish.container.helper.PublishPageType
import com.bytedance.i18n.ugc.publish.util.loadModel
import com.bytedance.i18n.ugc.publish.util.PublishPageUtils
import com.bytedance.i18n.videoedit.editor.EditorDataStore
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.service.VideoMakerService
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R
import kotlin.properties.Delegates
import java.util.WeakHashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UgcMediaAdapter(private val fragment: Fragment, val onActionListener: OnActionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callbacks the click handlers invoke; select, clear and edit receive the bound item, while
     * add receives nothing.
     */
    interface OnActionListener {
        fun onAddClick()
        fun onSelectClick(item: EffectMediaItem)
        fun onClearClick(item: EffectMediaItem)
        fun onEditClick(item: EffectMediaItem)
    }

    private val diffHelper = EffectMediaItemDiffCallback();

    /**
     * Keyed by holder so that a recycled holder's pending label load can be cancelled before the
     * holder is rebound; weak keys let discarded holders drop out of the map.
     */
    private val labelJobs = WeakHashMap<MediaViewHolder, Job>()

    // The "add" placeholder item is appended while more media may still be picked
    var adapterDataList: List<EffectMediaItem> by Delegates.observable(emptyList()) { _, _, newDataList ->
        val newList = ArrayList(newDataList)
        // Example: where the adjusted page type is MV (max 1), an empty list becomes one add cell
        // and a one-item list gets none; reedit pages and types that map to 0 never get the add
        // cell.
        if (isNotReedit() && newDataList.size < getMaxSelectCount()) {
            newList.add(UgcEditMediaSectionFragment.dummyMediaItem)
        }
        _dataList = newList
    }

    /**
     * Each assignment hands the new rows to the diff callback and dispatches the computed diff to
     * this adapter, so only changed positions rebind.
     */
    private var _dataList: List<EffectMediaItem> by Delegates.observable(emptyList()) { _, oldItems, newItems ->
        diffHelper.update(newItems).calculateDiff().dispatchUpdatesTo(this)
    }

    private fun isNotReedit() = PublishPageUtils.getPageType(fragment) != PublishPageType.REEDIT


    /**
     * Counts the add cell too, so it can exceed adapterDataList.size by one.
     */
    override fun getItemCount(): Int = _dataList.size

    /**
     * The add-cell limit follows the adjusted page type, while reedit detection uses the
     * unadjusted type; unlisted types give 0, which no list size is below.
     */
    private fun getMaxSelectCount(): Int {
        return when (PublishPageUtils.getAdjustedPageType(fragment)) {
            PublishPageType.PHOTO -> {
                UgcDependencies.instance().publishConfig().maxPhotoCount()
            }
            PublishPageType.VIDEO -> {
                UgcDependencies.instance().publishConfig().maxVideoCount()
            }
            PublishPageType.MV -> {
                1
            }
            PublishPageType.TEXT -> {
                1// 纯文本也给一个吧
            }
            else -> {
                0
            }
        }
    }


    /**
     * Decides whether the edit label is shown and whether a thumbnail tap goes to edit or to
     * select.
     */
    fun isItemDisplayable(item: MediaItem) = isItemEligible(item) && !item.isRemote

    /**
     * For videos, eligibility follows VideoMakerService.isCompiling() at call time, so it can
     * change between binds; for other media it is the inverse of isEditDisabled.
     */
    private fun isItemEligible(item: MediaItem) = if (item.isVideo) {
        ServiceFactory.get(
                VideoMakerService::class.java
        ).isCompiling()
    } else {
        !item.isEditDisabled
    }

    override fun getItemViewType(position: Int): Int {
        // The add cell is found by equality with UgcEditMediaSectionFragment.dummyMediaItem; type 1
        // must match createHolder.
        return if (_dataList[position] == UgcEditMediaSectionFragment.dummyMediaItem) {
            1
        } else {
            0
        }
    }

    /**
     * Full binds go through bindHolder; the cast holds because createHolder only produces
     * MediaSectionViewHolder subclasses.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as MediaSectionViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType);
    }

    /**
     * Only videos with positive dimensions are resized, into a 4:3 box: with itemWidth 90,
     * landscape gives 120x90 and portrait gives 90x120 (integer division, so 100 gives 133).
     * Square videos keep whatever size the holder's params already had.
     */
    private fun resizeItemView(holder: MediaViewHolder, item: MediaItem) {
        if (item.isVideo && item.width > 0 && item.height > 0) {
            if (item.width > item.height) {
                //横向
                holder.itemView.layoutParams?.apply {
                    width = 4 * UgcEditMediaSectionFragment.itemWidth / 3
                    height = UgcEditMediaSectionFragment.itemWidth
                }
            } else if (item.width < item.height) {
                //垂向
                holder.itemView.layoutParams?.apply {
                    width = UgcEditMediaSectionFragment.itemWidth
                    height = 4 * UgcEditMediaSectionFragment.itemWidth / 3
                }
            }
        }
    }

    private fun bindEffectItem(item: EffectMediaItem, holder: MediaViewHolder) {
        val context = holder.itemView.context
        // Cancel the previous label job first, so a load started for the item this holder showed
        // earlier cannot overwrite the new label.
        labelJobs.remove(holder)?.cancel()
        // MV videos take the square path below, as images do.
        if (item.mediaItem.isVideo && !item.mediaItem.isMv) {
            resizeItemView(holder, item.mediaItem)
            // If the item is not eligible, no job starts and the label text keeps its old value; a
            // full bind then hides the label, since the item is not displayable.
            if (isItemEligible(item.mediaItem)) {
                // Runs on the main dispatcher so label writes happen on the UI thread; only the
                // editor-data read switches to the IO pool.
                labelJobs[holder] = GlobalScope.launch(ThreadPools.mainDispatcher()) {
                    val id = item.veStateId
                    // Without a state id there is no editor data to read, so amn is shown
                    // directly.
                    if (id == null) {
                        holder.editText.text = context.getString(R.string.amn)
                        return@launch
                    }
                    val chooseMode = withContext(ThreadPools.ioDispatcher()) {
                        val data = ServiceFactory.get(
                                EditorDataStore::class.java
                        ).loadEditorData(id)
                        data?.coverInfo?.coverChooseMode
                    }
                    // A missing record or missing cover info counts like any nonzero mode: mode 0
                    // gives amn, while mode 2 or null gives apf.
                    if (chooseMode == null || chooseMode != 0) {
                        holder.editText.text = context.getString(R.string.apf)
                    } else {
                        holder.editText.text = context.getString(R.string.amn)
                    }
                }
            }
        } else {
            // Images and MV items use a square cell of itemWidth by itemWidth with the apf label.
            holder.itemView.layoutParams?.apply {
                width = UgcEditMediaSectionFragment.itemWidth
                height = UgcEditMediaSectionFragment.itemWidth
            }
            holder.editText.text = context.getString(R.string.apf)
        }

        // Thumbnail source: remote items load remoteImage; local videos use coverPath when it is
        // not blank, else the frame at time 0 of filePath; local images go through loadModel, with
        // color g7 as placeholder.
        if (item.mediaItem.isRemote) {
            AppImageLoader.loadImage(
                    holder.thumbnailImageView, item.mediaItem.remoteImage
            );
        } else {
            if (item.mediaItem.isVideo) {
                if (item.mediaItem.coverPath.isNotBlank()) {
                    holder.thumbnailImageView.load(item.mediaItem.coverPath)
                } else {
                    holder.thumbnailImageView
                            .placeholder(R.color.g7)
                            .frameTime(0)
                            .load(item.mediaItem.filePath)
                }
            } else {
                holder.thumbnailImageView.placeholder(R.color.g7).loadModel(item.mediaItem)
            }
        }
    }

    /**
     * Any view type other than 1 yields a media cell, matching the 0 from getItemViewType.
     */
    fun createHolder(parent: ViewGroup, viewType: Int): MediaSectionViewHolder {
        return when (viewType) {
            1 -> PlaceholderViewHolder(
                    LayoutInflater.from(parent.context), parent
            )
            else -> MediaViewHolder(
                    LayoutInflater.from(parent.context), parent
            )
        }
    }

    /**
     * Listeners are rebuilt on each full bind so they capture the item now at this position.
     */
    fun bindHolder(holder: MediaSectionViewHolder, position: Int) {
        when (holder) {
            is PlaceholderViewHolder -> {
                holder.placeholderImageView.setOnClickListener(AddClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))
            }
            is MediaViewHolder -> {
                // Reset the background to g7 on every bind, the same color used as the image
                // placeholder.
                holder.thumbnailImageView.setBackgroundColor(holder.thumbnailImageView.context.resources.getColor(R.color.g7))
                val item = _dataList[position]
                bindEffectItem(item, holder)

                holder.thumbnailImageView.setOnClickListener(SelectClickListener(this, item))
                holder.clearView.setOnClickListener(ClearClickListener(this, item))
                holder.editText.setOnClickListener(EditClickListener(this, item))
                // Remote items get no clear button; the play badge marks any video, and the edit
                // label needs a displayable item.
                if (item.mediaItem.isRemote) {
                    holder.clearView.visibility = View.GONE
                } else {
                    holder.clearView.visibility = View.VISIBLE
                }
                if (item.mediaItem.isVideo) {
                    holder.playView.visibility = View.VISIBLE
                } else {
                    holder.playView.visibility = View.GONE
                }
                if (isItemDisplayable(item.mediaItem)) {
                    holder.editText.visibility = View.VISIBLE
                } else {
                    holder.editText.visibility = View.GONE
                }
            }
        }
    }

    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>
    ) {
        bindHolderWithPayloads(holder as MediaSectionViewHolder, position, payloads)
    }

    /**
     * CHANGE_PAYLOAD rebinds only size, label and thumbnail through bindEffectItem, so click
     * listeners and visibility keep their earlier values. An empty or other payload list does a
     * full bind, and the add cell ignores the change payload.
     */
    fun bindHolderWithPayloads(
            holder: MediaSectionViewHolder, position: Int, payloads: MutableList<Any?>
    ) {
        if (payloads.contains(EffectMediaItemDiffCallback.CHANGE_PAYLOAD)) {
            if (holder is MediaViewHolder) bindEffectItem(_dataList[position], holder)
        } else {
            bindHolder(holder, position)
        }
    }

}
