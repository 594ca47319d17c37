/*
 * Shows the post's attached photos and videos as a three-column grid on the publish page and keeps
 * that grid in step with the item list held in MediaItemsViewModel. The view models are fetched in
 * onCreate, which seeds the list once, and onViewCreated binds the RecyclerView, drag reordering,
 * visibility rules and the keyboard-dismiss touch handling. Adapter callbacks for add, clear,
 * select and edit open the media chooser, viewers or editors, await their results, and write a new
 * list back into the LiveData. The list observer then redraws the grid, clears the music when the
 * list empties, and rewrites the trace parameters.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.UgcBundleListener
import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.i18n.ugc.entrance.launcher.EntranceLauncher
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.publish.PublishDataKeys
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.bytedance.i18n.ugc.publish.container.helper.PublishPageType
import com.bytedance.i18n.ugc.publish.container.helper.toPageUgcType
import com.bytedance.i18n.ugc.publish.container.params.PublishContainerFactory
import com.bytedance.i18n.ugc.publish.container.params.PublishParamsProvider
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaItemsType
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaItemsViewModel
import com.bytedance.i18n.ugc.publish.music.viewmodel.MusicViewModel
import com.bytedance.i18n.ugc.publish.music.viewmodel.MusicViewModelFactory
import com.bytedance.i18n.ugc.publish.params.IUgcMediaParams
import com.bytedance.i18n.ugc.publish.preview.MediaPreviewActivity
import com.bytedance.i18n.ugc.publish.title.bean.UgcWordEditStatus
import com.bytedance.i18n.ugc.publish.title.state.TitleStateSource
import com.bytedance.i18n.ugc.publish.title.state.TitleViewModelFactory
import com.bytedance.i18n.ugc.publish.util.PublishPageUtils
import com.bytedance.i18n.ugc.simpleedit.service.SimplePictureEditLauncher
import com.bytedance.i18n.ugc.simpleedit.service.SimplePictureEditResult
import com.bytedance.i18n.ugc.veedit.service.VEEditServiceResult
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserFactory
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.MediaChooserVideoResultItem
import com.bytedance.mediachooser.VideoPickUpOption
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.bytedance.router.Router
import com.ss.android.app.AppSettings
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.bundle.BundleExtras
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.UgcEnterEvent
import com.ss.android.article.ugc.event.UgcResultEvent
import com.ss.android.article.ugc.event.markElapsedTime
import com.ss.android.article.ugc.event.sendEvent
import com.ss.android.article.ugc.service.MediaGalleryService
import com.ss.android.article.ugc.service.VideoMakerService
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.asyncevent.dispatchEvent
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlinx.android.synthetic.main.a4_.*
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * 此fragment负责 多媒体section 的所有逻辑
 */
class UgcEditMediaSectionFragment : AbsUgcFragment(), UgcBundleListener, UgcMediaAdapter.OnActionListener {
    companion object {
        val dummyMediaItem: EffectMediaItem =
            EffectMediaItem(MediaItem.create("dummy", "image/*", ""))

        /**
         * Half of the 5dp gap between cells, rounded to whole pixels; each cell gets this on every
         * side, so two neighbours together make the full gap. At density 3, 15px / 2 = 7.5, which
         * rounds to 8.
         */
        val halfSpacing: Int = (DimensionUtils.dpToPx(5, appContext()) / 2).roundToInt()
        private val sideMargin: Int = DimensionUtils.dpToPx(15, appContext()).roundToInt()
        /**
         * Width of one grid cell: the screen width minus four half-gaps and both side margins,
         * split over 3 columns. At 1080px wide and density 3: (1080 - 8*4 - 45*2) / 3 = 958 / 3 =
         * 319px after integer division.
         */
        val itemWidth: Int = (DimenUtils.getScreenWidth(appContext()) -
            halfSpacing * 2 * 2 - sideMargin * 2) / 3

        /**
         * The companion values are computed from this context when the companion is first used, so
         * the AppSettings service must be available by then.
         */
        private fun appContext(): Context = ServiceFactory.getService<AppSettings>().context
    }

    /**
     * All four are set in onCreate and read by the view code and every callback, so touching them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var paramsViewModel: PublishParamsProvider
    lateinit var musicViewModel: MusicViewModel
    lateinit var viewModel: MediaItemsViewModel
    lateinit var titleViewModel: TitleStateSource

    /**
     * Accepts a list pushed in through a bundle, but only on a TEXT page; on any other page type
     * the bundle is ignored.
     */
    override fun onBundle(bundle: Bundle) {
        if (PublishPageUtils.getPageType(this) != PublishPageType.TEXT) {
            return
        }
        // A key holding a null list is skipped, so it never clears the current items.
        if (BundleExtras.contains(bundle, PublishDataKeys.effectMediaItemsKey)) {
            val newItems =
                BundleExtras.get(bundle, PublishDataKeys.effectMediaItemsKey) as ArrayList<EffectMediaItem>?
            if (newItems != null) {
                // The new list replaces the old one whole, with nothing merged, and the grid
                // observer redraws from it.
                launch {
                    viewModel.mediaItems.value = newItems
                }
            }
        }
    }

    private fun getTraceParams() = PublishPageUtils.getTraceParams(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = requireActivity()
        // Each of these is obtained against the host activity, not this fragment;
        // MediaItemsViewModel in particular is activity-scoped through ViewModelProvider, so other
        // fragments of the same activity can read the same list.
        paramsViewModel = ServiceFactory.getService<PublishContainerFactory>().createState(activity)
        musicViewModel = ServiceFactory.getService<MusicViewModelFactory>().getViewModel(activity)
        viewModel = ViewModelProvider(activity).get(MediaItemsViewModel::class.java)
        titleViewModel = ServiceFactory.getService<TitleViewModelFactory>().getViewModel(activity)

        // Seeds the list only when it has never been set, so a list already held by the
        // activity-scoped view model survives this fragment being recreated. Publish params that
        // are not IUgcMediaParams, or a null item list, give an empty list rather than null.
        if (viewModel.mediaItems.value == null) {
            viewModel.mediaItems.value = paramsViewModel.getPublishParams().let {
                if (it is IUgcMediaParams) {
                    it.effectMediaItems
                } else {
                    null
                }
            }.orEmpty()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.a4_, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireActivity()

        val adapter =
            UgcMediaAdapter(
                this,
                this
            )
        // Three columns match the itemWidth formula in the companion, which also divides by 3.
        ugc_post_edit_media_edit_recycler_view.adapter = adapter
        ugc_post_edit_media_edit_recycler_view.layoutManager = GridLayoutManager(context, 3)
        ugc_post_edit_media_edit_recycler_view.addItemDecoration(ItemSpacingDecoration())
        // Drag reordering is set up only when the page is not REEDIT; on a REEDIT page the grid
        // order cannot be changed.
        if (isEditable()) {
            ItemTouchHelper(
                object : ItemTouchHelper.Callback() {
                    // Only MediaSectionViewHolder cells can be dragged, in all four directions;
                    // placeholder cells and any other holder get no drag or swipe flags.
                    override fun getMovementFlags(
                        recyclerView: RecyclerView,
                        holder: RecyclerView.ViewHolder
                    ): Int {
                        return run {
                            when (holder) {
                                is PlaceholderViewHolder ->
                                    makeMovementFlags(0, 0)
                                is MediaSectionViewHolder -> {
                                    makeMovementFlags(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
                                }
                                else ->
                                    makeMovementFlags(0, 0)
                            }
                        }
                    }

                    override fun onMove(
                        recyclerView: RecyclerView,
                        srcHolder: RecyclerView.ViewHolder,
                        targetHolder: RecyclerView.ViewHolder
                    ): Boolean {
                        // A move is accepted only between cells of the same view type, so a media
                        // cell cannot be dropped onto the placeholder slot.
                        return if (srcHolder.itemViewType == targetHolder.itemViewType) {
                            val fromPosition = srcHolder.adapterPosition
                            val toPosition = targetHolder.adapterPosition
                            viewModel.mediaItems.value?.let { list ->
                                viewModel.mediaItems.value = list.toMutableList().apply {
                                    // Reorders a copy by removing and re-inserting, then publishes
                                    // the copy so the observer redraws. For [A, B, C] moved from 0
                                    // to 2, removeAt(0) leaves [B, C] and add(2, A) gives [B, C,
                                    // A].
                                    add(toPosition, removeAt(fromPosition))
                                }
                            }
                            true
                        } else {
                            false
                        }
                    }

                    // With long press turned off, a long press on a cell starts no drag.
                    override fun isLongPressDragEnabled(): Boolean {
                        return false
                    }

                    // Left empty because every holder gets zero swipe flags, so no swipe can reach
                    // it.
                    override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {
                    }
                }
            ).attachToRecyclerView(ugc_post_edit_media_edit_recycler_view)
        }

        // Runs on every list emission while the view exists; a null list is shown as an empty
        // grid.
        viewModel.mediaItems.observe(
            viewLifecycleOwner,
            Observer { mediaAndMusics ->
                (ugc_post_edit_media_edit_recycler_view.adapter as? UgcMediaAdapter)?.let { adapter ->
                    if (!isEditable()) {
                        // On a REEDIT page an empty section is hidden entirely; on editable pages
                        // it stays visible even when empty.
                        if (mediaAndMusics.isNullOrEmpty()) {
                            view.visibility = View.GONE
                        } else {
                            view.visibility = View.VISIBLE
                        }
                    } else {
                        view.visibility = View.VISIBLE
                    }
                    adapter.adapterDataList = mediaAndMusics.orEmpty()
                }
                // Emptying the list also clears the chosen music.
                if (mediaAndMusics.isNullOrEmpty()) {
                    musicViewModel.music.value = null
                }
                // Keeps the trace page type current after every change to the list.
                updateTraceParams()
            }
        )

        musicViewModel.music.observe(viewLifecycleOwner, MusicLiveDataObserver(this))

        // Only on a TEXT page: the section hides when the word edit status is RichText while the
        // items type is NULL, and is shown for every other pair of values.
        if (PublishPageUtils.getPageType(this) == PublishPageType.TEXT) {
            titleViewModel.wordEditStatusLiveData.observe(
                viewLifecycleOwner,
                Observer {
                    if ((it == UgcWordEditStatus.RichText && viewModel.itemsType == MediaItemsType.NULL)) view.visibility = View.GONE else view.visibility = View.VISIBLE
                }
            )
        }

        // The compile-state observer is added only if the state reads false at this moment; once
        // added, each true value makes the adapter rebind every cell.
        val isCompiling = ServiceFactory.getService<VideoMakerService>().observeCompileState()
        if (isCompiling.value == false) {
            isCompiling.observe(
                viewLifecycleOwner,
                Observer {
                    if (it) adapter.notifyDataSetChanged()
                }
            )
        }

        // Hides the keyboard when a tap ends on an empty part of the grid. ACTION_DOWN records the
        // start point; ACTION_UP hides the keyboard only when no child lies under the finger and
        // the finger moved less than the touch slop. Every other event returns false, so scrolling
        // and cell clicks go on as normal.
        ugc_post_edit_media_edit_recycler_view.setOnTouchListener(object : View.OnTouchListener {
            var downX = 0f
            var downY = 1f

            // Touch slop is the system's minimum distance before a gesture counts as a move, read
            // from the application context.
            val touchSlop: Int = ViewConfiguration.get(AppInit.sApplication).scaledTouchSlop
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return if (event != null) {
                    val action = event.action
                    when (action) {
                        MotionEvent.ACTION_DOWN -> {
                            downX = event.rawX
                            downY = event.rawY
                            false
                        }
                        MotionEvent.ACTION_UP -> {
                            // Lifting the finger over a cell leaves the event to that cell's own
                            // click handling.
                            if (ugc_post_edit_media_edit_recycler_view?.findChildViewUnder(event.x, event.y) != null) {
                                return false
                            } else if (DimenUtils.distance(
                                    downX,
                                    downY,
                                    event.rawX,
                                    event.rawY
                                ) >= touchSlop
                            ) {
                                // A move of at least the slop counts as a scroll or drag, not a
                                // tap, so the keyboard stays.
                                return false
                            }

                            // Returning true marks this tap as consumed.
                            DimensionUtils.hideKeyboard(view)
                            true
                        }
                        else -> {
                            false
                        }
                    }
                } else {
                    false
                }
            }
        }

        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Handles a tap on the add slot: MV and VIDEO pages open a video chooser, PHOTO opens an image
     * chooser, TEXT picks by the adjusted page type, and any other page type throws.
     */
    override fun onAddClick() {
        when (PublishPageUtils.getPageType(this)) {
            PublishPageType.MV,
            PublishPageType.VIDEO -> {
                launchMediaChooser(buildChooserOptions(false))
            }
            PublishPageType.PHOTO -> {
                launchMediaChooser(buildChooserOptions(true))
            }
            // For a TEXT page the enter event and the trace_id, enter_page and click_by values are
            // filled in here, so they are ready for both the direct chooser and the silent
            // entrance launch.
            PublishPageType.TEXT -> {
                dispatchEvent(
                    UgcEnterEvent(
                        this.getTraceParams().clickBy,
                        PublishPageUtils.getPageType(this).toPageUgcType().publishType
                    )
                )
                val eventParamHelper = this.eventParamHelper
                eventParamHelper.put("trace_id", getTraceParams().traceId)
                eventParamHelper.put("enter_page", "edit_page")
                eventParamHelper.put("click_by", getTraceParams().clickBy)
                when (PublishPageUtils.getAdjustedPageType(this)) {
                    PublishPageType.PHOTO -> {
                        val buildChooserOptions = buildChooserOptions(true)
                        // When the publish params are not ready, the entrance launcher is started
                        // instead, and the chooser options travel with it inside the pass-through
                        // extras under MEDIA_CHOOSER_PARAM.
                        if (paramsViewModel.isReady()) {
                            launchMediaChooser(buildChooserOptions)
                        } else {
                            ServiceFactory.getService<EntranceLauncher>().launchSilently(
                                requireActivity(),
                                getTraceParams(),
                                eventParamHelper,
                                PassThroughExtras.get(this).apply {
                                    BundleExtras.put(this, UgcParams.MEDIA_CHOOSER_PARAM, buildChooserOptions)
                                }
                            )
                        }
                    }
                    else -> {
                        // For any other adjusted type the chooser offers either one video or up to
                        // the configured maximum number of images. This limit, unlike
                        // buildChooserOptions, does not subtract the items already present.
                        if (paramsViewModel.isReady()) {
                            launchMediaChooser(
                                MediaChooserOptions(
                                    pickUpOptionList = listOf(
                                        VideoPickUpOption(
                                            maxSelectionCount = 1,
                                            mediaViewFilter = "media_chooser_video_view_filter",
                                            vfType = MediaChooserVfType.VF_NONE
                                        ),
                                        ImagePickUpOption(
                                            maxSelectionCount = UgcDependencies.AppDependencyHost.getConfig().maxImageCount,
                                            mediaViewFilter = "media_chooser_image_general_view_filter",
                                            vfType = MediaChooserVfType.VF_NONE
                                        )
                                    )
                                )
                            )
                        } else {
                            // Here no chooser options are placed in the pass-through extras.
                            ServiceFactory.getService<EntranceLauncher>().launchSilently(
                                requireActivity(),
                                getTraceParams(),
                                eventParamHelper,
                                PassThroughExtras.get(this)
                            )
                        }
                    }
                }
            }
            else -> {
                throw IllegalStateException("Illegal page type in onClickPlaceholder")
            }
        }
    }

    /**
     * The selection limit is the configured maximum minus the items already in the list. With a
     * maximum of 9 images and 3 items present, the chooser allows 6 more; a null list counts as 0.
     */
    private fun buildChooserOptions(isPhoto: Boolean): MediaChooserOptions {
        return if (isPhoto) {
            MediaChooserOptions(
                pickUpOptionList = listOf(
                    ImagePickUpOption(
                        maxSelectionCount = UgcDependencies.AppDependencyHost.getConfig().maxImageCount - (viewModel.mediaItems.value?.size ?: 0),
                        mediaViewFilter = "media_chooser_image_general_view_filter",
                        vfType = MediaChooserVfType.VF_NONE
                    )
                )
            )
        } else {
            MediaChooserOptions(
                pickUpOptionList = listOf(
                    VideoPickUpOption(
                        maxSelectionCount = UgcDependencies.AppDependencyHost.getConfig().maxVideoCount - (viewModel.mediaItems.value?.size ?: 0),
                        mediaViewFilter = "media_chooser_video_view_filter",
                        vfType = MediaChooserVfType.VF_NONE
                    )
                )
            )
        }
    }

    /**
     * Only REEDIT pages are read-only; every other page type is editable.
     */
    private fun isEditable() = PublishPageUtils.getPageType(this) != PublishPageType.REEDIT

    /**
     * Drops every item whose id equals the cleared item's id, and publishes the shorter list.
     */
    override fun onClearClick(data: EffectMediaItem) {
        viewModel.mediaItems.value?.let { oldList ->
            viewModel.mediaItems.value = oldList.toMutableList().filter { it.id != data.id }
        }
    }

    /**
     * Opens the tapped item for viewing: video items go to MediaPreviewActivity when they are also
     * GIFs and to the gallery service otherwise, both with request code 214; all other items go to
     * the photo viewer route.
     */
    override fun onSelectClick(data: EffectMediaItem) {
        val media = data.mediaItem
        if (media.isVideo) {
            if (media.isGif) {
                MediaPreviewActivity.launch(
                    this,
                    214,
                    media
                )
            } else {
                ServiceFactory.getService<MediaGalleryService>()
                    .openForResult(
                        this,
                        media,
                        214
                    )
            }
        } else {
            // The viewer receives a one-element array, so currentIndex is always 0.
            val mediaList = arrayOf(media)
            val currentIndex = mediaList.indexOf(media)
            val intent = Router
                .build(requireActivity(), "//buzz/photo_edit_viewer")
                .withParcelableArray("media_array", mediaList)
                .withInt("currentIndex", currentIndex)
                .withParcelable("buzzMusic", musicViewModel.music.value)
                .withBoolean("enable_delete", isEditable())
                .create()
            // If the router cannot build an intent, the tap does nothing.
            intent?.let {
                launch {
                    startActivity(it)
                }
            }
        }
    }

    override fun onEditClick(data: EffectMediaItem) {
        // A fragment no longer attached to an activity ignores the click.
        val activity = activity ?: return
        val musicModel = musicViewModel.music.value
        val eventParamHelper = EventParamHelper(this.eventParamHelper, "edit")
        // Marks the time now so the elapsed time until the editor opens can be measured.
        eventParamHelper.markElapsedTime("ugc_call_jump_to_edit_time")
        val isCompiling = ServiceFactory.getService<VideoMakerService>().isCompiling()
        // isCompiling is read once and shared by the three branches. A photo goes to the editor
        // only when it is uncompressed and not a GIF, while MV and video need compiling to be
        // true. If no branch matches, the click does nothing.
        if (data.mediaItem.isPhoto && !data.mediaItem.isCompressed && !data.mediaItem.isGif) {
            gotoEditPicture(activity, musicModel, data, eventParamHelper)
        } else if (data.mediaItem.isMv && isCompiling) {
            gotoEditMV(activity, musicModel, data, eventParamHelper)
        } else if (data.mediaItem.isVideo && data.mediaItem.isGif && isCompiling) {
            gotoEditVideo(activity, musicModel, data, eventParamHelper)
        }
    }

    /**
     * Awaits the video editor in a coroutine; only a successful result is applied back to the
     * list, so a cancel or failure leaves the item unchanged.
     */
    private fun gotoEditVideo(
        activity: FragmentActivity,
        musicModel: BuzzMusic?,
        data: EffectMediaItem,
        eventParamHelper: EventParamHelper
    ) {
        launch {
            val result =
                ServiceFactory.getService<VideoMakerService>().launchVideoEdit(
                    activity,
                    data,
                    musicModel,
                    eventParamHelper
                ).await()
            if (result.isSuccess()) {
                refreshDataAfterEditVideoItem(data, result.data as VEEditServiceResult)
            }
        }
    }

    private fun gotoEditMV(
        activity: FragmentActivity,
        musicModel: BuzzMusic?,
        data: EffectMediaItem,
        eventParamHelper: EventParamHelper
    ) {
        val stateId = data.veStateId
        // An MV item without a veStateId cannot be reopened in the editor, so the click does
        // nothing.
        if (stateId != null) {
            launch {
                val result =
                    ServiceFactory.getService<VideoMakerService>().launchMvEdit(
                        activity,
                        stateId,
                        data,
                        musicModel,
                        eventParamHelper
                    ).await()
                if (result.isSuccess()) {
                    refreshDataAfterEditVideoItem(data, result.data as VEEditServiceResult)
                }
            }
        }
    }

    private fun gotoEditPicture(
        activity: FragmentActivity,
        musicModel: BuzzMusic?,
        data: EffectMediaItem,
        eventParamHelper: EventParamHelper
    ) {
        // The compile state is checked again here: when true, the VE picture editor is used and
        // its result goes through refreshDataAfterPictureParamsEdit; otherwise the simple picture
        // editor is used.
        if (ServiceFactory.getService<VideoMakerService>().isCompiling()) {
            launch {
                val result =
                    ServiceFactory.getService<VideoMakerService>().launchPictureEdit(
                        activity,
                        data,
                        musicModel,
                        eventParamHelper
                    ).await()
                if (result.isSuccess()) {
                    refreshDataAfterPictureParamsEdit(data, result.data as VEEditServiceResult)
                }
            }
        } else {
            val launcher = ServiceFactory.getService<SimplePictureEditLauncher>()
            launch {
                // The simple editor receives only this one item with its effects and the current
                // music; stateId -1L is passed because it keeps no VE state.
                val editParams = UgcEditPictureParams(
                    mediaItems = listOf(data.mediaItem),
                    music = musicModel,
                    effects = data.effects,
                    stateId = -1L,
                    isAutoEdit = data.mediaItem.isAutoEdit
                )
                eventParamHelper.put("enter_page", "edit_page")
                val result = launcher.launch(
                    activity,
                    editParams,
                    eventParamHelper,
                    PassThroughExtras.get(this@UgcEditMediaSectionFragment)
                ).await()
                if (result.isSuccess()) {
                    // A successful result without data throws IllegalStateException inside the
                    // coroutine instead of being ignored.
                    refreshDataAfterEditPicture(data, result.data ?: throw IllegalStateException())
                }
            }
        }
    }

    /**
     * Sends the enter event, opens the chooser with the given options and awaits it; picked media
     * are appended after the existing items, and the outcome is reported as success or cancel.
     */
    private fun launchMediaChooser(options: MediaChooserOptions) {
        launch {
            dispatchEvent(
                UgcEnterEvent(
                    this@UgcEditMediaSectionFragment.getTraceParams().clickBy,
                    PublishPageUtils.getPageType(this@UgcEditMediaSectionFragment).toPageUgcType().publishType
                )
            )
            val mediaChooserLauncher = ServiceFactory.getService<MediaChooserFactory>()
            val context = requireActivity()
            val eventParamHelper = this@UgcEditMediaSectionFragment.eventParamHelper
            eventParamHelper.put("trace_id", getTraceParams().traceId)
            eventParamHelper.put("enter_page", "edit_page")
            eventParamHelper.put("click_by", getTraceParams().clickBy)
            // The await suspends the coroutine until the chooser returns.
            val result = mediaChooserLauncher.startResult(context, options, eventParamHelper).await()
            val chooserResult = result.data
            val mediaChooserResultItems = chooserResult?.list
            // Both a failed result and a successful one with no list are reported as cancel and
            // leave the items unchanged.
            if (result.isSuccess() && mediaChooserResultItems != null) {
                // A fresh list is built so the LiveData receives a new object: the old items
                // first, then the new picks in chooser order.
                val currentItems = ArrayList<EffectMediaItem>().apply {
                    viewModel.mediaItems.value?.let { addAll(it) }
                }

                // Video picks keep their own cover path, or an empty string when none was given,
                // and their duration, or 0 when it is null.
                currentItems.addAll(
                    mediaChooserResultItems.map { mediaChooserItem ->
                        val ugcMediaItem =
                            if (mediaChooserItem is MediaChooserVideoResultItem) {
                                MediaItem.create(
                                    localPath = mediaChooserItem.filePath,
                                    mimeType = mediaChooserItem.mimeType,
                                    coverPath = mediaChooserItem.coverPath ?: "",
                                    remotePath = "",
                                    width = mediaChooserItem.width,
                                    height = mediaChooserItem.height,
                                    isCaptured = mediaChooserItem.fromCamera,
                                    isForSticker = false,
                                    videoDuration = mediaChooserItem.duration ?: 0
                                )
                            } else {
                                // Any other pick uses its own file path as the cover and a video
                                // duration of 0.
                                MediaItem.create(
                                    localPath = mediaChooserItem.filePath,
                                    mimeType = mediaChooserItem.mimeType,
                                    coverPath = mediaChooserItem.filePath,
                                    remotePath = "",
                                    width = mediaChooserItem.width,
                                    height = mediaChooserItem.height,
                                    isCaptured = mediaChooserItem.fromCamera,
                                    isForSticker = false,
                                    videoDuration = 0
                                )
                            }
                        EffectMediaItem(ugcMediaItem)
                    }
                )
                viewModel.mediaItems.value = currentItems
                reportMediaChooserResult(requireActivity(), true)
            } else {
                reportMediaChooserResult(requireActivity(), false)
            }
        }
    }

    /**
     * The result event carries success or cancel together with the current trace click source and
     * page publish type.
     */
    private fun reportMediaChooserResult(activity: FragmentActivity, isSuccess: Boolean) {
        sendEvent(
            UgcResultEvent(
                getTraceParams().clickBy,
                getTraceParams().pageType.publishType,
                if (isSuccess) "success" else "cancel"
            ),
            activity
        )
    }

    /**
     * Replaces the edited item, matched by id, with a copy holding the media item rebuilt from the
     * editor result; music is then set from the result params and the list is marked selected.
     */
    private fun refreshDataAfterEditVideoItem(data: EffectMediaItem, result: VEEditServiceResult) {
        launch {
            viewModel.mediaItems.value?.let { oldList ->
                viewModel.mediaItems.value = oldList.map {
                    if (it.id == data.id) {
                        it.copy(
                            mediaItem = ServiceFactory.getService<VideoMakerService>().applyEditResultToVideoItem(it.mediaItem, result)
                        )
                    } else {
                        it
                    }
                }
            }
        }
        musicViewModel.music.value = result.params.music
        viewModel.setSelected(true)
    }

    /**
     * The list is changed only when the editor returns exactly one media item, because single()
     * takes that one; the music and the selected flag are set even when the list is left
     * unchanged.
     */
    private fun refreshDataAfterEditPicture(data: EffectMediaItem, result: SimplePictureEditResult) {
        val oldList = viewModel.mediaItems.value
        if (oldList != null && result.mediaItems.size == 1) {
            viewModel.mediaItems.value = oldList.map {
                if (it.id == data.id) {
                    it.copy(mediaItem = result.mediaItems.single())
                } else {
                    it
                }
            }
        }
        musicViewModel.music.value = result.music
        viewModel.setSelected(true)
    }

    private fun refreshDataAfterPictureParamsEdit(data: EffectMediaItem, result: VEEditServiceResult) {
        // Params of any other type make the method return before anything changes, music and
        // selection included.
        val params = result.params as? UgcEditPictureParams ?: return
        val oldList = viewModel.mediaItems.value
        if (oldList != null && params.mediaItems.size == 1) {
            viewModel.mediaItems.value = oldList.map {
                if (it.id == data.id) {
                    // The VE state id from the editor is kept on the item together with the new
                    // media.
                    it.copy(mediaItem = params.mediaItems.single(), veStateId = params.stateId)
                } else {
                    it
                }
            }
        }
        musicViewModel.music.value = params.music
        viewModel.setSelected(true)
    }

    private fun updateTraceParams() {
        // Only when a trace param already exists is it replaced by a copy whose page type comes
        // from the adjusted page type; with no trace param nothing is written.
        PassThroughExtras.get(this, UgcParams.TRACE_PARAM)?.let {
            val pageType = PublishPageUtils.getAdjustedPageType(this)
            PassThroughExtras.put(this, UgcParams.TRACE_PARAM, it.copy(pageType = pageType.toPageUgcType()))
        }
    }
}
