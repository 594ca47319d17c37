/*
 * Drives the picture review page before publishing. Pictures from the intent's edit params feed
 * UgcPicturesViewModel, and the size of its list chooses between single- and multi-picture
 * layouts, while the poem and music view models supply text overlays and background music. Tapping
 * add text or add music pushes a tagged fragment onto the back stack, and a back stack listener
 * hides or restores the controls and picks the music cover to show. Publishing either submits the
 * media items directly or, when a poem is on screen, first renders the picture with its text to a
 * JPEG off the main thread. The items go to the next strategy named in the intent, and failures
 * are reported as publish result events.
 */
package com.bytedance.i18n.ugc.pictures.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper as v
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.media.crop.ImageCropParams
import com.bytedance.i18n.media.crop.ImageCropStrategy
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.pictures.model.UgcEditedPictureItem as EditedPictureItem
import com.bytedance.i18n.ugc.pictures.repository.UgcPoemRepository
import com.bytedance.i18n.ugc.pictures.ui.adapter.PictureAdapter
import com.bytedance.i18n.ugc.pictures.viewmodel.UgcMusicViewModel
import com.bytedance.i18n.ugc.pictures.viewmodel.UgcMusicViewModelFactory
import com.bytedance.i18n.ugc.pictures.viewmodel.UgcPicturesEditViewModel
import com.bytedance.i18n.ugc.pictures.viewmodel.UgcPicturesViewModel
import com.bytedance.i18n.ugc.pictures.viewmodel.UgcPoemViewModel
import com.bytedance.i18n.ugc.publish.util.PublishNextEvent
import com.bytedance.i18n.ugc.simpleedit.service.SimplePictureEditResult
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.StrategyRegistry
import com.bytedance.i18n.ugc.strategy.nextStrategyClassName
import com.ss.android.application.app.image.loadWithUrl as loadImage
import com.ss.android.application.app.permission.PermissionHelper
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.base.page.UgcPage
import com.ss.android.article.ugc.bean.extension.getParam
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.article.ugc.debug.PicturesEditDebugComponent
import com.ss.android.article.ugc.debug.UgcDangerousComponentPanel
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.UgcEditorElementAddEvent
import com.ss.android.article.ugc.event.UgcPicturesEditEnterEvent
import com.ss.android.article.ugc.event.UgcPublishResultEvent
import com.ss.android.article.ugc.event.sendEvent
import com.ss.android.article.ugc.music.MusicPlayerCallback
import com.ss.android.article.ugc.music.MusicPlayerManager2
import com.ss.android.article.ugc.music.MusicPlayerManagerFactory
import com.ss.android.article.ugc.music.UgcMusicStatus
import com.ss.android.article.ugc.repository.RepositoryLoadType
import com.ss.android.article.ugc.workspace.dir.WorkspaceDirs as UgcWorkspaceDirs
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.permission.PermissionCallback
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.immersionbar.ImmersionBar
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.DebounceClickListener
import com.ss.android.uilib.base.saveToFile
import com.ss.android.uilib.dialog.LoadingDialogFragment
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.FileUtils2
import com.ss.android.utils.kit.file.extractExifInfo
import com.ss.android.utils.networkenhance.valueobj.Status
import com.ss.android.utils.ui.rv.attachSnapHelperWithListener
import com.ss.android.utils.ui.rv.snap.OnSnapPositionChangeListener
import com.ss.android.utils.ui.rv.snap.SnapOnScrollListener
import com.ss.android.utils.ui.rv.snap.getSnapPosition
import kotlinx.coroutines.Dispatchers
import id.co.quavinia.R
import kotlinx.android.synthetic.main.a3t.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.IOException
import java.util.UUID

/**
 * Publish review page
 * You can delete, arrange position, append poems or music
 */
class UgcPicturesEditActivity : AbsUgcActivity(), UgcPage {
    /**
     * 0: no pictures, 1: a single picture, 2: several pictures
     */
    private var editMode = 0
    /**
     * Back stack size seen at the previous change, so the listener hides controls only when the
     * stack grows from empty, not on every later push.
     */
    private var backStackCount = 0
    /**
     * Adapter for the horizontal pictures list; poem display on it is switched off while the
     * add-poem panel is open.
     */
    private val picturesAdapter = PictureAdapter()
    /**
     * PagerSnapHelper that observePoem asks for the current snap position of the pictures list.
     */
    private val snapHelper = v()
    /**
     * Set from nextStrategyClassName in onCreate when the intent has extras; submitPublish looks
     * up the next strategy by this name, and it stays empty without extras.
     */
    private var strategyClassName = ""
    /**
     * Created on first use; shown while a rendered picture is generated and saved.
     */
    private val loadingDialog by lazy { LoadingDialogFragment() }
    /**
     * Exit confirmation shown when back is pressed with no panel open; only the positive button
     * finishes the activity, the negative one just closes the dialog.
     */
    private val exitDialog by lazy {
        AlertDialog.Builder(this)
            .setTitle(R.string.ti)
            .setMessage(R.string.ape)
            .setNegativeButton(R.string.p0, null)
            .setPositiveButton(R.string.s_) { _, _ -> finish() }
            .create()
    }
    /**
     * Read lazily from the pass-through extras. The first access throws IllegalArgumentException
     * if the trace param is missing, so every caller assumes the page was opened with one.
     */
    internal val traceParams by lazy {
        PassThroughExtras.get(this, UgcParams.TRACE_PARAM)
            ?: throw IllegalArgumentException()
    }
    override fun getPageName() = "pics_edit"

    /**
     * Created in onCreate; it plays the template or selected music behind the pictures and is
     * stopped in onPause.
     */
    private lateinit var musicPlayer: MusicPlayerManager2
    /**
     * The view models are fetched in onCreate before the layout is set; the listener classes read
     * picturesViewModel and picturesEditViewModel directly, so both must be assigned before any
     * click.
     */
    internal lateinit var picturesViewModel: UgcPicturesViewModel
    internal lateinit var picturesEditViewModel: UgcPicturesEditViewModel
    private lateinit var poemViewModel: UgcPoemViewModel
    private lateinit var musicViewModel: UgcMusicViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        musicPlayer = ServiceFactory.getService(MusicPlayerManagerFactory::class.java)
            .getMusicPlayerManager(this, "music_bar", eventParamHelper)
        ViewModelProviders.of(this).run {
            picturesEditViewModel = get(UgcPicturesEditViewModel::class.java)
            picturesViewModel = get(UgcPicturesViewModel::class.java)
            poemViewModel = get(UgcPoemViewModel::class.java)
            // The music view model needs a trace id at construction, so it is built through a
            // factory. It reads the extras directly and falls back to "", so a missing trace param
            // yields an empty id here rather than the exception traceParams would throw.
            musicViewModel = ViewModelProvider(
                this@UgcPicturesEditActivity,
                UgcMusicViewModelFactory(
                    PassThroughExtras.get(this@UgcPicturesEditActivity, UgcParams.TRACE_PARAM)?.traceId ?: ""
                )
            ).get(UgcMusicViewModel::class.java)
                    .apply {
                        // The music list load starts at once; its result reaches observeMusic,
                        // which passes the list to the player and preloads covers.
                        loadMusicList(RepositoryLoadType.NORMAL_LOAD)
                    }
        }
        // Runs only when the intent has extras: a missing next strategy name throws, and the edit
        // params and picture list are filled from the extras.
        intent.extras?.also { data ->
            strategyClassName = nextStrategyClassName
                    ?: throw IllegalArgumentException()
            picturesEditViewModel.editPictureParams = data.getParcelable("ugc_pics_edit_params")
            // Each media item is wrapped as an edited picture item; without edit params an empty
            // list is set.
            picturesViewModel.setItems(
                picturesEditViewModel.editPictureParams?.mediaItems
                    ?.map { EditedPictureItem(it) }
                    ?: emptyList()
            )
        }
        // The layout must be set before the observers and listeners below, since they reach views
        // through synthetic properties.
        setContentView(R.layout.a3t)
        observePoem()
        observeMusic()
        initPicturesList()

        // This plain add-text listener is replaced by AddTextTraceClickListener when the page
        // switches to single-picture mode.
        ugc_pictures_edit_add_text_btn.setOnClickListener(
            AddTextClickListener(DebounceClickListener.DEFAULT_INTERVAL, this@UgcPicturesEditActivity)
        )
        // The music listener is attached only when the setting enables music; observeMusic hides
        // the button otherwise.
        if (UgcDependencies.AppDependencyHost.get().settings().isPicturesMusicEnabled()) {
            ugc_pictures_edit_add_music_btn.setOnClickListener(
                AddMusicClickListener(DebounceClickListener.DEFAULT_INTERVAL, this@UgcPicturesEditActivity)
            )
        }
        // Next uses its own fixed debounce interval instead of the default used by the other
        // buttons.
        ugc_pictures_edit_next_btn.setOnClickListener(NextClickListener(1000L, this@UgcPicturesEditActivity))
        ugc_pictures_edit_back_btn.setOnClickListener(
            BackClickListener(DebounceClickListener.DEFAULT_INTERVAL, this@UgcPicturesEditActivity)
        )

        supportFragmentManager.run {
            // Runs on every back stack change. With an empty stack, the controls, poem display,
            // indicator position and template music cover are restored; on the first push from
            // empty, the controls fade out. Example: opening add poem moves the count from 0 to 1
            // and hides the controls; popping it moves 1 to 0 and shows them again.
            addOnBackStackChangedListener {
                if (backStackEntryCount == 0) {
                    showControls()
                    picturesAdapter.setShowPoem(true)
                    ugc_pictures_edit_pictures_indicator_tv?.apply {
                        ViewCompat.animate(this).apply {
                            cancel()
                            translationY(0f)
                        }.start()
                    }
                    showMusicCover(musicViewModel.templateMusicLive.value)
                } else if (backStackCount == 0) {
                    hideControls()
                }
                // Each open panel then adjusts the page by its back stack entry name, which is why
                // the show methods name their entries with the same TAG constants.
                for (i in 0 until backStackEntryCount) {
                    val entry = getBackStackEntryAt(i)
                    when (entry.name) {
                        TAG_FRAGMENT_ADD_POEM -> {
                            // Hides the poem on the pictures while the add-poem panel edits it.
                            picturesAdapter.setShowPoem(false)
                        }
                        TAG_FRAGMENT_ADD_MUSIC -> {
                            // Lifts the indicator by 40 dp while the music panel is open; it
                            // returns to 0 once the stack empties.
                            ugc_pictures_edit_pictures_indicator_tv?.apply {
                                ViewCompat.animate(this).apply {
                                    cancel()
                                    translationY(DimensionUtils.dp2px(-40, this@UgcPicturesEditActivity))
                                }.start()
                            }
                            // While the music panel is open, the cover follows the merged
                            // selection rather than the template music.
                            val mergedMusic = musicViewModel.selectedMusicMerged.value
                            showMusicCover(mergedMusic)
                        }
                    }
                }
                // Stored last so the next change compares against this count.
                backStackCount = backStackEntryCount
            }
        }
        // The enter event is sent only when edit params were provided; it carries the number of
        // media items and values from the event params, with empty strings for a missing click_by
        // or enter_page.
        picturesEditViewModel.editPictureParams?.let {
            sendEvent(
                UgcPicturesEditEnterEvent(
                    eventParamHelper.getString("click_by") ?: "",
                    traceParams.ugcType,
                    it.mediaItems.size,
                    0,
                    traceParams.traceId,
                    eventParamHelper.getString("enter_page") ?: "",
                    eventParamHelper.getString("template_id")
                ),
                UgcDependencies.get().appContext
            )
        }
        // The debug component panel is registered only in debug builds with the panel enabled.
        if (GlobalState.isDebug && UgcDangerousComponentPanel.isEnabled()) {
            UgcDangerousComponentPanel.register(
                UgcDangerousComponentPanel.Group().apply {
                    add(PicturesEditDebugComponent)
                }
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops playback whenever the page is paused.
        musicPlayer.stop()
    }

    /**
     * The superclass onStop, which EnterTransitionPreDrawHelper runs before its pre-draw pass.
     */
    fun stopSuper() {
        super.onStop()
    }

    override fun onStop() {
        // super.onStop is not called here; in this class the superclass stop is reachable only
        // through stopSuper.
        EnterTransitionPreDrawHelper.dispatchPreDraw(this)
    }

    override fun setupImmersionBar() {
        ImmersionBar.with(this)?.statusBarColor(R.color.d9)?.init()
    }

    private fun observePoem() {
        // Each poem emission is logged as a text element add when it has text, then stored on one
        // picture item of the list.
        poemViewModel.poem.observe(this, Observer { poemInfo ->
            if (!poemInfo.text.isNullOrEmpty()) {
                sendEvent(
                    UgcEditorElementAddEvent(
                        traceParams.ugcType,
                        traceParams.source.toEntranceTab(),
                        "editor",
                        "text",
                        null,
                        traceParams.traceId
                    ),
                    this
                )
            }
            ugc_pictures_edit_pictures_rv?.let { rv ->
                val list = picturesViewModel.items.value
                if (list != null && list.isNotEmpty()) {
                    // A negative snap position falls back to index 0.
                    val pos = snapHelper.getSnapPosition(rv)
                    // attach the poem to the picture currently snapped in the list
                    list[if (pos < 0) {
                        0
                    } else {
                        pos
                    }].poemInfo = poemInfo
                }
            }
        })
    }

    private fun observeMusic() {
        // When a music list arrives, it is handed to the player, and each cover image is
        // downloaded ahead of display.
        musicViewModel.musicListResult.observe(this, Observer {
            it?.data?.let { pair ->
                pair.first?.let { musicList ->
                    musicPlayer.playList(musicList, 5000L)
                    musicList.forEach { music ->
                        ImageLoader.get().with(this).downloadOnly().loadImage(music.coverUrl)
                            .preload("UgcPicturesEditActivity_music")
                    }
                }
            }
        })
        // The template music drives the cover only when no panel is open; inside the music panel,
        // selectedMusicMerged drives it instead.
        musicViewModel.templateMusicLive.observe(this, Observer { buzzMusic ->
            if (supportFragmentManager.backStackEntryCount == 0) {
                showMusicCover(buzzMusic)
            }
        })
        // Initialize the selected music from the edit picture params
        picturesEditViewModel.editPictureParams?.let { param ->
            param.music?.let { div ->
                musicViewModel.templateMusicLive.value = div
            }
        }
        // The merged selection changes the cover and playback only while the music panel is on the
        // back stack.
        musicViewModel.selectedMusicMerged.observe(this, Observer { buzzMusic ->
            supportFragmentManager.run {
                for (i in 0 until backStackEntryCount) {
                    val entry = getBackStackEntryAt(i)
                    when (entry.name) {
                        TAG_FRAGMENT_ADD_MUSIC -> {
                            showMusicCover(buzzMusic)
                        }
                    }
                }
            }
        })
        // Player status changes are mirrored into playerStatusLive as (music, status) pairs;
        // progress and buffer updates are ignored.
        musicPlayer.setListener(object : MusicPlayerCallback {
            override fun onStatusChanged(source: BuzzMusic, status: UgcMusicStatus) {
                musicViewModel.playerStatusLive.value = Pair(source, status)
            }

            override fun onProgress(currentPosition: Long, totalDur: Long) {
            }

            override fun onBufferUpdate(currentPosition: Long, totalDur: Long, bufferedPosition: Long) {
            }
        })
        // The latest cover id is kept in the event params under music_store_impr_id for later
        // events.
        musicViewModel.coverIdLive.observe(this, Observer { coverId ->
            eventParamHelper.putString("music_store_impr_id", coverId)
        })
        // Button visibility follows the same setting that gates the music click listener in
        // onCreate.
        if (UgcDependencies.AppDependencyHost.get().settings().isPicturesMusicEnabled()) {
            ugc_pictures_edit_add_music_btn?.visibility = View.VISIBLE
        } else {
            ugc_pictures_edit_add_music_btn?.visibility = View.GONE
        }
    }

    /**
     * Does nothing if the add-poem fragment already exists, so repeated taps don't stack copies.
     * The back stack entry is named with the tag so the back stack listener can recognise it.
     */
    internal fun showAddPoemsFragment() {
        val tag = TAG_FRAGMENT_ADD_POEM
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.bm, R.anim.af, R.anim.bm, R.anim.af)
                .replace(R.id.ugc_pictures_edit_fragment_container, UgcPicturesEditAddWordsFragment(), tag)
                .addToBackStack(tag)
                .commit()
        }
    }

    /**
     * Same guard and entry naming as showAddPoemsFragment, with its own enter animation.
     */
    internal fun showAddMusicFragment() {
        val tag = TAG_FRAGMENT_ADD_MUSIC
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.ae, R.anim.af, R.anim.ae, R.anim.af)
                .replace(
                    R.id.ugc_pictures_edit_fragment_container,
                    UgcPicturesEditAddMusicFragment(),
                    tag
                )
                .addToBackStack(tag)
                .commit()
        }
    }

    /**
     * Back presses are ignored once the fragment manager state is saved or destroyed
     */
    override fun onBackPressed() {
        // With no panel open, back asks for confirmation through exitDialog, shown at most once at
        // a time; otherwise super pops the top panel and the back stack listener restores the
        // page.
        supportFragmentManager.run {
            if (!isStateSaved && !isDestroyed) {
                if (backStackEntryCount == 0) {
                    if (!exitDialog.isShowing) {
                        exitDialog.show()
                    }
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    private fun initPicturesList() {
        ugc_pictures_edit_pictures_rv.run {
            layoutManager = LinearLayoutManager(this@UgcPicturesEditActivity, RecyclerView.HORIZONTAL, false)
            adapter = picturesAdapter
            // Snap position changes are stored as the view model's editMode, which holds the index
            // of the current picture and feeds the indicator.
            attachSnapHelperWithListener(
                v(),
                SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
                object : OnSnapPositionChangeListener {
                    override fun onSnapPositionChange(position: Int) {
                        picturesViewModel.setEditMode(position)
                    }
                })
        }
        // Each new list refreshes the adapter, picks the page mode from its size (0 when empty, 1
        // for one picture, 2 for more), and rewrites the indicator.
        picturesViewModel.items.observe(
            this,
            Observer { list ->
                if (list != null) {
                    picturesAdapter.setItems(list)
                    setEditMode(
                        when {
                            list.isEmpty() -> 0
                            list.size == 1 -> 1
                            else -> 2
                        }
                    )
                    updateIndicator(list.size, picturesViewModel.editMode.value)
                }
            }
        )

        // Moving to another picture only rewrites the indicator.
        picturesViewModel.editMode.observe(
            this,
            Observer {
                updateIndicator(picturesViewModel.items.value?.size, it)
            }
        )
    }

    private fun updateIndicator(size: Int?, mode: Int?) {
        if (size != null && mode != null) {
            // Shows a one-based position: for example, mode 1 with 3 pictures gives "2/3". Nothing
            // changes while either value is null.
            ugc_pictures_edit_pictures_indicator_tv.text = "${mode + 1}/$size"
        }
    }

    private fun setEditMode(mode: Int) {
        // A call with the current mode returns early, so listeners, poem loading and the
        // categories observer are set up only on a change of mode.
        if (editMode == mode) {
            return
        }
        when (mode) {
            0 -> {
                // Mode 0 closes the page.
                finish()
            }
            // Single picture: text and crop become available, delete and the indicator are hidden,
            // poems are refreshed, and poem category images are preloaded once categories load
            // successfully.
            1 -> {
                ugc_pictures_edit_delete_btn.visibility = View.GONE
                ugc_pictures_edit_add_text_btn.visibility = View.VISIBLE
                ugc_pictures_edit_crop_btn.visibility = View.VISIBLE
                ugc_pictures_edit_pictures_indicator_tv.visibility = View.GONE
                poemViewModel.load(UgcPoemRepository.LoadType.REFRESH)
                poemViewModel.categories.observe(this, Observer {
                    if (it?.status == Status.SUCCESS) {
                        it.data?.forEach { category ->
                            category.image?.let { image ->
                                ImageLoader.get().with(this).downloadOnly()
                                    .loadImage(image).preload("UgcPicturesEditActivity_single")
                            }
                        }
                    }
                })
                // Replaces the plain add-text listener from onCreate with one that also sends an
                // editor click event.
                ugc_pictures_edit_add_text_btn.setOnClickListener(
                    AddTextTraceClickListener(DebounceClickListener.DEFAULT_INTERVAL, this@UgcPicturesEditActivity)
                )
                ugc_pictures_edit_crop_btn.setOnClickListener(
                    CropClickListener(DebounceClickListener.DEFAULT_INTERVAL, this@UgcPicturesEditActivity)
                )
            }
            // Several pictures: only deletion is offered and the position indicator is shown,
            // while text and crop are hidden.
            2 -> {
                ugc_pictures_edit_delete_btn.visibility = View.VISIBLE
                ugc_pictures_edit_add_text_btn.visibility = View.GONE
                ugc_pictures_edit_crop_btn.visibility = View.GONE
                ugc_pictures_edit_pictures_indicator_tv.visibility = View.VISIBLE
                ugc_pictures_edit_delete_btn.setOnClickListener(
                    DeleteClickListener(DebounceClickListener.DEFAULT_INTERVAL, this@UgcPicturesEditActivity)
                )
            }
            else -> throw IllegalArgumentException("unknown mode: $mode")
        }
        // Stored only after the switch, so an unknown mode throws without changing the stored
        // mode.
        editMode = mode
    }

    /**
     * Records the poem category and music id in the event params, then either renders the poem
     * into the picture, when the poem text view is not blank, or submits directly.
     */
    internal fun publish() {
        sendEvent(PublishNextEvent(traceParams.ugcType?.publishType ?: ""), eventContext())
        poemViewModel.poem.value?.let {
            // A poem without a category is recorded as -1.
            eventParamHelper.putLong("category_id", it.category?.id ?: -1L)
        }
        musicViewModel.templateMusicLive.value?.let {
            val coverId = it.id
            // A template music without an id is recorded as the string "0"; with no template
            // music, nothing is written.
            if (coverId != null) {
                eventParamHelper.putLong("music_id", coverId)
            } else {
                eventParamHelper.putString("music_id", "0")
            }
        }
        // Rendering waits for the permission request to succeed; on denial nothing is submitted or
        // reported and the page stays open.
        if (ugc_pictures_edit_poem_tv?.text?.isNotBlank() == true) {
            PermissionHelper.requestPermissions(this, object : PermissionCallback {
                override fun onGranted() {
                    generateBitmap(ugc_pictures_edit_pictures_content_section, ugc_pictures_edit_picture_iv)
                }

                override fun onDenied(deniedPermissions: List<String>) {
                }
            }, intArrayOf(5))
        } else {
            submitPublish()
            // This call sends no event, because reportPublishResult reports only failures.
            reportPublishResult(PUBLISH_RESULT_SUCCESS)
        }
    }

    private fun submitPublish() {
        // Nothing is submitted unless both edit params and a picture list exist.
        val params = picturesEditViewModel.editPictureParams
        if (params != null) {
            val items = picturesViewModel.items.value
            if (items != null) {
                val pictures = items
                val mediaItems = run {
                    val output = poemViewModel.poem.value
                    // Several pictures, or no poem: each picture becomes a plain media item, using
                    // the rendered file if one was generated and the original file otherwise, for
                    // both the media path and the cover path.
                    if (pictures.size != 1 || output == null) {
                        pictures.map {
                            val path = it.generatedPictureFilePath ?: it.image.filePath
                            MediaItem.create(
                                path,
                                it.image.mimeType,
                                coverPath = path
                            )
                        }
                    } else {
                        // One picture with a poem: a single media item whose editPayload JSON
                        // carries the poem text, category (-1 if none), text length, trace id,
                        // transform (defaults are scale 1, rotation 0 and translation 0) and the
                        // picture's EXIF fields. Example: text "abc" gives content_size 3.
                        val originItem = pictures[0].image
                        val pathOri = pictures[0].generatedPictureFilePath ?: originItem.filePath
                        val json = JSONObject().apply {
                            put("content", output.text ?: "")
                            put("category_id", output.category?.id ?: -1L)
                            put("content_size", output.text?.length ?: 0)
                            put("trace_id", traceParams.traceId)
                            put("content_scale", output.viewProperties?.scale ?: 1f)
                            put("content_rotation", output.viewProperties?.rotation ?: 0f)
                            put("content_trans_x", output.viewProperties?.translationX ?: 0f)
                            put("content_trans_y", output.viewProperties?.translationY ?: 0f)
                            // EXIF entries are added after the poem keys, so an EXIF key with the
                            // same name would replace that value in the JSON.
                            for ((key, value) in extractExifInfo(pathOri)) {
                                put(key, value)
                            }
                            put("i18n_is_shot", false)
                        }.toString()
                        listOf(
                            MediaItem(
                                pathOri,
                                mimeType = originItem.mimeType,
                                coverPath = pathOri,
                                editPayload = json
                            )
                        )
                    }
                }
                // A child event helper for the pics_edit page carries the enter_from value for the
                // publish page; the strategy named in the intent receives RESULT_OK with the media
                // items and the template music.
                EventParamHelper(rootEventParamHelper, "pics_edit").also { eventParamHelper ->
                    eventParamHelper.putString("ugc_publish_page_enter_from", "pics_edit")
                    val nextStrategy = StrategyRegistry.findNextStrategy<SimplePictureEditResult>(strategyClassName)
                    val nextStrategyResult = NextStrategyResult(
                        Activity.RESULT_OK,
                        SimplePictureEditResult(mediaItems, musicViewModel.templateMusicLive.value)
                    )
                    nextStrategy.execute(this, nextStrategyResult, eventParamHelper, PassThroughExtras.of(this))
                }
            }
        }
    }

    /**
     * Renders view, clipped to clipTo, into a bitmap on the main thread, saves it as a JPEG on the
     * IO dispatcher, then submits and reports on the main thread. The loading dialog covers the
     * whole run and is dismissed in finally, even if an exception escapes.
     */
    private fun generateBitmap(view: View, clipTo: View) {
        showLoading(true)
        CoroutineScope(ThreadPools.ioDispatcher()).launch {
            try {
            // Drawing touches views, so it runs on the main thread; a drawing failure is logged
            // and becomes null.
            val result = withContext(Dispatchers.Main) {
                runCatching { DimensionUtils.drawToBitmap(view, Bitmap.Config.ARGB_8888, clipTo) }
                    .onFailure {
                        UgcDependencies.get().getLogger().log(
                            "ugc",
                            "picture edit, draw to bmp failed\n${DimensionUtils.getStackTrace(it)}"
                        )
                    }
                    .getOrNull()
            }
            val r = if (result == null) {
                // A failed draw is reported as generate_picture, and nothing is published.
                PUBLISH_RESULT_GENERATE_PICTURE
            } else {
                // Each render gets a fresh random name in the trace's pictures edit directory, so
                // earlier renders are not overwritten.
                val savedFile = FileUtils2.getFile(
                    UgcWorkspaceDirs.picturesEditDir(traceParams.traceId),
                    "${UUID.randomUUID()}.jpeg")
                try {
                    val success = result.saveToFile(savedFile)
                    if (success) {
                        // Only the first item gets the rendered path; submitPublish then prefers
                        // it over the original file.
                        picturesViewModel.items.value!![0].generatedPictureFilePath = savedFile.path
                        withContext(Dispatchers.Main) { submitPublish() }
                        PUBLISH_RESULT_SUCCESS
                    } else {
                        // saveToFile returning false is reported as save_picture_mkdirs.
                        PUBLISH_RESULT_MKDIRS
                    }
                } catch (e: IOException) {
                    UgcDependencies.get().getLogger().log(
                        "ugc",
                        "picture edit, save bmp failed\n${DimensionUtils.getStackTrace(e)}"
                    )
                    // The reason is the prefix plus the exception class name, for example
                    // save_picture_FileNotFoundException.
                    PUBLISH_RESULT_PREFIX_PICTURE_SAVE + e.javaClass.simpleName
                }
            }
            withContext(Dispatchers.Main) { reportPublishResult(r) }
            } finally {
                withContext(Dispatchers.Main) { showLoading(false) }
            }
        }
    }

    /**
     * Only failures are sent: the reason r goes into a fail UgcPublishResultEvent with the picture
     * count (0 if none), the template music id (-1 if none) and several values read back from the
     * event params.
     */
    private fun reportPublishResult(r: String) {
        if (PUBLISH_RESULT_SUCCESS != r) {
            val traceId = traceParams.traceId
            val imgCount = picturesViewModel.items.value?.size ?: 0
            val musicId = musicViewModel.templateMusicLive.value?.id ?: -1L
            val category = eventParamHelper.getString("category_id")
            val clickBy = eventParamHelper.getString("click_by")
            val imgUrl = eventParamHelper.getString("img_url")
            val publishType = eventParamHelper.getString("publish_type")
            val isShot = eventParamHelper.getString("is_shot")
            val topicId = eventParamHelper.getString("topic_id")

            val value = UgcPublishResultEvent(
                "fail",
                traceId,
                imgCount,
                musicId,
                r,
                category,
                clickBy,
                imgUrl,
                publishType,
                isShot,
                topicId
            )
            sendEvent(value, UgcDependencies.get().appContext)
        }
    }

    /**
     * Fades out back and next, plus any of the text, music and crop buttons that are not GONE;
     * GONE buttons are skipped so they stay hidden.
     */
    private fun hideControls() {
        animateOut(ugc_pictures_edit_back_btn, null)
        animateOut(ugc_pictures_edit_next_btn, null)
        if (ugc_pictures_edit_add_text_btn.visibility != View.GONE) {
            animateOut(ugc_pictures_edit_add_text_btn, null)
        }
        if (ugc_pictures_edit_add_music_btn.visibility != View.GONE) {
            animateOut(ugc_pictures_edit_add_music_btn, null)
        }
        if (ugc_pictures_edit_crop_btn.visibility != View.GONE) {
            animateOut(ugc_pictures_edit_crop_btn, null)
        }
    }

    /**
     * Mirror of hideControls: buttons hidden by animateOut become INVISIBLE, not GONE, so they
     * pass these checks and fade back in, while text, music and crop also slide up from 100 dp
     * below.
     */
    private fun showControls() {
        animateIn(ugc_pictures_edit_back_btn, null)
        animateIn(ugc_pictures_edit_next_btn, null)
        if (ugc_pictures_edit_add_text_btn.visibility != View.GONE) {
            animateIn(ugc_pictures_edit_add_text_btn) { anim ->
                ugc_pictures_edit_add_text_btn.translationY = DimensionUtils.dp2px(100, this)
                anim.translationY(0f)
            }
        }
        if (ugc_pictures_edit_add_music_btn.visibility != View.GONE) {
            animateIn(ugc_pictures_edit_add_music_btn) { anim ->
                ugc_pictures_edit_add_music_btn.translationY = DimensionUtils.dp2px(100, this)
                anim.translationY(0f)
            }
        }
        if (ugc_pictures_edit_crop_btn.visibility != View.GONE) {
            animateIn(ugc_pictures_edit_crop_btn) { anim ->
                ugc_pictures_edit_crop_btn.translationY = DimensionUtils.dp2px(100, this)
                anim.translationY(0f)
            }
        }
    }

    /**
     * Cancels any running animation first, so the end action of a fade-out in progress does not
     * hide the view after this fade-in. A fully visible, opaque view is left as it is; a hidden
     * one starts from alpha 0; a visible but partly faded one fades on from its current alpha.
     */
    private fun animateIn(view: View, block: ((ViewPropertyAnimatorCompat) -> Unit)?) {
        val anim = ViewCompat.animate(view)
        anim.cancel()
        if (view.visibility == View.VISIBLE && view.alpha == 1.0f) {
            return
        }
        if (view.visibility != View.VISIBLE) {
            view.apply {
                visibility = View.VISIBLE
                alpha = 0f
            }
        }
        anim.apply {
            alpha(1.0f)
            block?.invoke(this)
            start()
        }
    }

    /**
     * Fades a visible view to alpha 0 and makes it INVISIBLE when the fade ends, which keeps its
     * layout space. An already hidden view only runs block, if one is given.
     */
    private fun animateOut(view: View, block: ((ViewPropertyAnimatorCompat) -> Unit)?) {
        val anim = ViewCompat.animate(view)
        anim.cancel()
        if (view.visibility != View.VISIBLE) {
            if (block != null) {
                block.invoke(anim)
                anim.start()
            }
            return
        }
        anim.apply {
            alpha(0.0f)
            block?.invoke(this)
            withEndAction(ClearVisibilityRunnable(view, block))
        }
    }

    /**
     * Null music hides the cover and pauses playback. Otherwise the cover is loaded, and play is
     * called unless the same music is already buffering or playing, so repeated calls do not
     * restart a track: the same music while PLAYING is left alone, but while paused it is played
     * again.
     */
    private fun showMusicCover(music: BuzzMusic?) {
        if (music == null) {
            audio_cover_iv.visibility = View.INVISIBLE
            musicPlayer.pause()
        } else {
            audio_cover_iv.visibility = View.VISIBLE
            ImageLoader.get().with(this).loadImage(music.coverUrl).centerCrop().placeholder(null as Drawable?)
                .into(audio_cover_iv)

            if (musicPlayer.getCurrentMusic() != music || (musicPlayer.getStatus() != UgcMusicStatus.STATE_BUFFERING && musicPlayer.getStatus() != UgcMusicStatus.STATE_PLAYING)) {
                musicPlayer.play(music, true)
            }
        }
    }

    /**
     * The dialog is dismissed allowing state loss, so the dismissal from generateBitmap's finally
     * block can run after the activity's state has been saved.
     */
    private fun showLoading(show: Boolean) {
        if (show) {
            loadingDialog.show(supportFragmentManager)
        } else {
            loadingDialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Starts the crop service on the current picture and waits for it in a coroutine; with no
     * current item, no trace param or no crop data, it does nothing. The crop listener is wired
     * only in single-picture mode, so replacing the list with the one cropped copy, which has the
     * new path and image/jpeg, keeps its size of one.
     */
    internal fun onCropClick() {
        launch {
            val curItem = picturesViewModel.currentItem() ?: return@launch
            ServiceFactory.getService(ImageCropStrategy::class.java)
                .startCrop(
                    this@UgcPicturesEditActivity,
                    ImageCropParams(
                        PassThroughExtras.of(this@UgcPicturesEditActivity).getParam(UgcParams.TRACE_PARAM)
                            ?: return@launch,
                        curItem.image.filePath,
                        null
                    ),
                    eventParamHelper
                ).await()
                .data?.let {
                    picturesViewModel.setItems(
                        listOf(
                            curItem.copy(
                                image = curItem.image.copy(
                                    filePath = it.croppedImagePath,
                                    mimeType = "image/jpeg"
                                )
                            )
                        )
                    )
                }
        }
    }

    /**
     * Back stack names shared by the show methods and the back stack listener, and the result
     * strings passed to reportPublishResult.
     */
    companion object {
        const val TAG_FRAGMENT_ADD_POEM = "add_poems"
        const val TAG_FRAGMENT_ADD_MUSIC = "add_music"
        /**
         * Only this value suppresses the publish result event; every other string is sent as the
         * failure reason.
         */
        const val PUBLISH_RESULT_SUCCESS = "success"
        const val PUBLISH_RESULT_GENERATE_PICTURE = "generate_picture"
        const val PUBLISH_RESULT_MKDIRS = "save_picture_mkdirs"
        const val PUBLISH_RESULT_PREFIX_PICTURE_SAVE = "save_picture_"
    }
}
