package com.bytedance.mediachooser

import android.app.Activity
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.nextStrategyClassName
import com.bytedance.mediachooser.model.GroupItem
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.bytedance.mediachooser.model.MediaInfo
import com.bytedance.mediachooser.model.MediaPage
import com.bytedance.mediachooser.model.SelectStatus
import com.bytedance.mediachooser.model.ViewEntity
import com.bytedance.mediachooser.utils.MediaChooserUIParams
import com.bytedance.mediachooser.view.BuzzMediaChooserFragment
import com.bytedance.mediachooser.view.MediaChooserActionBar
import com.ss.android.application.app.permission.AppPermissions
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.utils.ErrorReporter
import id.co.quavinia.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The media chooser's page: a grid of the device's pictures and/or videos (the types of the
 * "media_chooser_param" options), newest first, read from the media store through [MediaService].
 * A tap selects a media (or, with isSingleClickEnter, chooses it at once); the chosen medias go to
 * the next strategy the page was created with. An option with a view finder puts the camera cell
 * first, which shoots a new media.
 */
open class ChooseFragment : AbsFragment(), MediaTypeListener {

    /** Where the camera writes the shot started from this page. */
    var cameraUri: Uri? = null

    /** Watches the media store row the camera writes into (system camera path). */
    var contentObserver: ContentObserver? = null

    private val mediaService: MediaService = MediaService.createService()
    private val adapter = MediaGridAdapter()
    private val selected = mutableListOf<MediaInfo>()
    private var loadJob: Job? = null
    private var loaded = false

    private lateinit var emptyView: TextView

    /** The album shown (a media store bucket id); null shows the option's own all-media album. */
    var albumId: Int? = null

    /** Told the number of selected medias each time the grid is refreshed. */
    var onSelectedCountChanged: ((Int) -> Unit)? = null

    /** The bar over the grid; its file-loading indicator shows until the first page is read. */
    lateinit var actionBar: MediaChooserActionBar

    fun getChooserOption(): MediaChooserOptions =
        requireArguments().getParcelable("media_chooser_param")!!

    private val eventParamHelper: EventParamHelper by lazy {
        EventParamHelper(arguments, null, "media_chooser")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.choose_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    open fun initViews(view: View) {
        emptyView = view.findViewById(R.id.media_chooser_empty)!!
        actionBar = MediaChooserActionBar(view.findViewById(R.id.media_chooser_file_loading), view.findViewById(R.id.media_chooser_done))
        actionBar.setFileLoadingVisible(true)
        // On its own page (not a pager's tab) a choice of several ends with done.
        val ownPage = arguments?.getBoolean("from_pager", false) != true
        actionBar.setDoneVisible(ownPage && !getChooserOption().isSingleClickEnter) {
            completeChoose(selected.toList(), false, -1)
        }
        val grid = view.findViewById<RecyclerView>(R.id.media_chooser_grid)!!
        grid.layoutManager = GridLayoutManager(view.context, SPAN_COUNT)
        grid.adapter = adapter
        // Shown inside another page, the grid keeps clear of that page's bars.
        arguments?.getParcelable<MediaChooserUIParams>("ui_params")?.contentPaddings?.let {
            grid.setPadding(it.left, it.top, it.right, it.bottom)
        }
    }

    override fun onResume() {
        super.onResume()
        // The album permission may come while the page is shown (the entrance asks for it), so a
        // page not loaded yet tries again each time it is resumed.
        if (!loaded) loadMedias()
    }

    /**
     * Reads the first page of the shown types' medias when the app may read the storage.
     */
    fun loadMedias() {
        if (!AppPermissions.isGranted(5)) return
        val context = context ?: return
        val options = getChooserOption().pickUpOptionList
        if (options.isEmpty()) return
        loadJob?.cancel()
        loadJob = launch {
            val page: MediaPage = when {
                options.map { it.type }.toSet().size > 1 ->
                    mediaService.queryMediaByOptions(context, options, MediaChooserConfig.instance.galleryRequestCode, 0)
                options[0].type == MediaChooserType.PICTURE ->
                    mediaService.queryImages(context, options[0], albumId ?: MediaChooserConfig.instance.pictureRequestCode, 0)
                else ->
                    mediaService.queryVideos(context, options[0], albumId ?: MediaChooserConfig.instance.videoRequestCode, 0)
            }
            loaded = true
            actionBar.setFileLoadingVisible(false)
            adapter.medias = page.list
            refresh()
        }
    }

    private fun refresh() {
        adapter.entities = adapter.medias.map { media ->
            val index = selected.indexOf(media)
            ViewEntity(media, SelectStatus(index + 1, selected.size < maxSelection(media)))
        }
        adapter.camera = getChooserOption().pickUpOptionList.firstOrNull { it.vfType != MediaChooserVfType.VF_NONE }
        adapter.notifyDataSetChanged()
        onSelectedCountChanged?.invoke(selected.size)
        if (::emptyView.isInitialized) {
            emptyView.visibility = if (adapter.entities.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun maxSelection(media: MediaInfo): Int =
        getChooserOption().pickUpOptionList.firstOrNull { it.type == media.type }?.maxSelectionCount ?: 1

    /**
     * A tap on a cell: chooses it at once (single click enter), else selects or unselects it, up to
     * its option's limit.
     */
    open fun selectViewEntity(viewEntity: ViewEntity) {
        val media = viewEntity.mediaInfo
        if (getChooserOption().isSingleClickEnter) {
            completeChoose(listOf(media), true, adapter.entities.indexOf(viewEntity))
            return
        }
        if (!selected.remove(media) && selected.size < maxSelection(media)) {
            selected.add(media)
        }
        MediaChooserTelemetry.setSelectedCount(selected.size)
        refresh()
    }

    /** Chooses the selected medias, as the done button does. */
    fun completeSelected() = completeChoose(selected.toList(), false, -1)

    /**
     * Hands the chosen medias on: to the next strategy named in the arguments (with the UGC params
     * of the flow, the activity's pass-through bundle), else back to the activity that opened the
     * chooser as its result. fromClick says the choice came from a tap on the cell at position
     * (-1: none) rather than from the done button.
     */
    fun completeChoose(medias: List<MediaInfo>, fromClick: Boolean, position: Int) {
        val activity = activity ?: return
        if (medias.isEmpty()) return
        MediaChooserTelemetry.setPickedCount(medias.size)
        eventParamHelper.put("click_by", if (fromClick) "click" else "done")
        if (position >= 0) eventParamHelper.put("position", position)
        val result = MediaChooserResult(medias.map { it.toResultItem() })
        val strategyName = nextStrategyClassName
        if (strategyName.isNullOrEmpty()) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_KEY, result))
            activity.finish()
            return
        }
        val strategy = try {
            @Suppress("UNCHECKED_CAST")
            Class.forName(strategyName).newInstance() as NextStrategy<MediaChooserResult>
        } catch (e: ReflectiveOperationException) {
            ErrorReporter.report(e)
            return
        }
        strategy.execute(
            activity,
            NextStrategyResult(NextStrategyResult.RESULT_OK, result),
            eventParamHelper,
            PassThroughExtras.get(this)
        )
    }

    /**
     * The camera cell was tapped: once the camera and storage may be used, the option of type's
     * view finder shoots a new picture or video (BuzzMediaChooserFragment.CaptureLaunchCallback).
     */
    override fun onChooserTypeSelected(type: MediaChooserType) {
        val activity = activity ?: return
        val page = this as? BuzzMediaChooserFragment ?: return
        val vfType = getChooserOption().pickUpOptionList.firstOrNull { it.type == type }?.vfType ?: return
        AppPermissions.requestPermissions(
            activity,
            BuzzMediaChooserFragment.CaptureLaunchCallback(vfType, activity, activity, page, type),
            3, 5
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A shot from the camera (photo 101, video 401) joins the grid at its top.
        if ((requestCode == 101 || requestCode == 401) && resultCode == Activity.RESULT_OK) {
            loadMedias()
        }
    }

    override fun onDestroyView() {
        contentObserver?.let { observer -> activity?.contentResolver?.unregisterContentObserver(observer) }
        loadJob?.cancel()
        super.onDestroyView()
    }

    private fun MediaInfo.toResultItem(): MediaChooserResultItem =
        if (this is GroupItem) {
            MediaChooserVideoResultItem(localPath ?: "", mimeType ?: "", false, null, duration, width, height, dateAdded)
        } else {
            MediaChooserPictureResultItem(localPath ?: "", mimeType ?: "", false, width, height, dateAdded)
        }

    /**
     * The grid: the camera cell first when an option has a view finder, then the medias.
     */
    private inner class MediaGridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var medias: List<MediaInfo> = emptyList()
        var entities: List<ViewEntity> = emptyList()
        var camera: PickUpOption? = null

        private val offset get() = if (camera != null) 1 else 0

        override fun getItemCount() = entities.size + offset

        override fun getItemViewType(position: Int) = if (position < offset) TYPE_CAMERA else TYPE_MEDIA

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == TYPE_CAMERA) CameraHolder(inflater.inflate(R.layout.x2, parent, false))
            else Holder(inflater.inflate(R.layout.x1, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is Holder) holder.bind(entities[position - offset]) else (holder as CameraHolder).bind(camera!!)
        }

        inner class CameraHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val icon = view.findViewById<SSImageView>(R.id.img_icon)!!
            private val hint = view.findViewById<TextView>(R.id.txt_hint)!!

            fun bind(option: PickUpOption) {
                val video = option.type == MediaChooserType.VIDEO
                icon.loadRes(if (video) R.drawable.a40 else R.drawable.a3z)
                hint.setText(if (video) R.string.aaw else R.string.aay)
                itemView.setOnClickListener { onChooserTypeSelected(option.type) }
            }
        }

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            private val thumb = view.findViewById<SSImageView>(R.id.iv_thumb)!!
            private val checkBox = view.findViewById<ImageView>(R.id.iv_checkbox)!!
            private val number = view.findViewById<TextView>(R.id.tv_num)!!
            private val overCount = view.findViewById<View>(R.id.v_fore_over_count)!!
            private val tip = view.findViewById<TextView>(R.id.txt_gif_or_video_tip)!!

            fun bind(entity: ViewEntity) {
                val media = entity.mediaInfo
                val status = entity.selectStatus
                thumb.load(media.getUri())
                checkBox.isSelected = status.isSelected()
                number.visibility = if (status.isSelected()) View.VISIBLE else View.GONE
                number.text = status.getSelectIndex().toString()
                overCount.visibility = if (status.canSelect()) View.GONE else View.VISIBLE
                tip.visibility = if (media.isGif || media is GroupItem) View.VISIBLE else View.GONE
                tip.text = if (media is GroupItem) formatDuration(media.duration) else "GIF"
                itemView.setOnClickListener { selectViewEntity(entity) }
            }
        }
    }

    private fun formatDuration(ms: Long): String {
        val seconds = ms / 1000
        return String.format("%d:%02d", seconds / 60, seconds % 60)
    }

    companion object {
        const val SPAN_COUNT = 4
        private const val TYPE_CAMERA = 1
        private const val TYPE_MEDIA = 2

        /** The extra of the chooser's result when no next strategy takes it. */
        const val RESULT_KEY = "media_chooser_result"
    }
}
