/*
 * Shows a bottom panel in the picture editor where the user picks background music from a
 * horizontal list, from the music store or from a "no music" entry, then confirms or closes. Both
 * view models come from the host activity, so the selection is state shared with the editor
 * screen. List clicks write a draft into selectedMusicMerged, confirm copies that draft into
 * templateMusicLive, and close restores the draft from templateMusicLive, so the template value
 * acts as the committed choice. List items reach the adapter through ItemsObserver.
 */
package com.bytedance.i18n.ugc.pictures.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.pictures.ui.music.AdapterItem
import com.bytedance.i18n.ugc.pictures.ui.music.MusicAdapter
import com.bytedance.i18n.ugc.pictures.ui.music.MusicItem
import com.bytedance.i18n.ugc.pictures.ui.music.adapter.LoadMoreBinder
import com.bytedance.i18n.ugc.pictures.ui.music.adapter.MusicItemBinder
import com.bytedance.i18n.ugc.pictures.ui.music.adapter.MusicLibraryBinder
import com.bytedance.i18n.ugc.pictures.ui.music.adapter.NoMusicBinder
import com.bytedance.i18n.ugc.pictures.ui.music.adapter.RetryBinder
import com.bytedance.i18n.ugc.pictures.viewmodel.EditViewModel
import com.bytedance.i18n.ugc.pictures.viewmodel.UgcMusicViewModel
import com.bytedance.i18n.ugc.pictures.viewmodel.UgcMusicViewModelFactory
import com.ss.android.article.ugc.MusicStoreLauncher
import com.ss.android.article.ugc.MusicStoreParam
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam as getTraceParams
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.MusicConfirmEvent
import com.ss.android.article.ugc.event.MusicPreviewClickEvent
import com.ss.android.article.ugc.event.sendEvent
import com.ss.android.article.ugc.launcher.BuzzMusicSelectResult
import com.ss.android.article.ugc.repository.RepositoryLoadType
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.ui.rv.RecyclerViewUtils
import id.co.quavinia.R
import kotlinx.coroutines.launch

/**
 * Ugc 底部添加音乐的Fragment
 */
class UgcPicturesEditAddMusicFragment : AbsUgcFragment() {
    companion object

    /**
     * Lateinit, assigned in onCreate through the activity-scoped provider; every listener and
     * click handler reads it, so none of them may run before onCreate.
     */
    private lateinit var musicViewModel: UgcMusicViewModel
    private lateinit var editViewModel: EditViewModel

    /**
     * Built when the fragment is constructed, with one listener per binder; the listeners reach
     * musicViewModel only when clicked, after onCreate has run. The retry entry and the library
     * entry both open the music store.
     */
    private val adapter = MusicAdapter(
        object : NoMusicBinder.NoMusicListener {
            override fun onClick() {
                // A null item clears the draft, which means no music.
                applySelectedMusic(null)
            }
        },
        object : MusicLibraryBinder.MusicLibraryListener {
            override fun onClick() {
                selectMusicFromStore()
            }
        },
        object : MusicItemBinder.MusicItemClickListener {
            override fun onMusicItemClick(item: MusicItem) {
                // Missing trace params fall back to empty strings, so the preview event is always
                // sent.
                val params = getTraceParams(UgcParams.TRACE_PARAM)
                val publishType = params?.publishType?.publishType ?: ""
                val musicImprId = item.music.id.toString()
                val position = "music_bar"
                val title = item.music.musicName ?: ""
                // The event carries the current coverIdLive value as its impression id; the tapped
                // item then becomes only the draft selection, which is not committed until
                // confirm.
                sendEvent(
                    MusicPreviewClickEvent(
                        ugcType = publishType,
                        songIs = musicImprId,
                        position = position,
                        imprId = musicViewModel.coverIdLive.value ?: "",
                        traceId = params?.traceId ?: ""
                    ),
                    context
                )

                applySelectedMusic(item)
            }
        },
        object : RetryBinder.RetryListener {
            override fun onRetryClicked() {
                selectMusicFromStore()
            }
        },
        object : LoadMoreBinder.LoadMoreListener {
            override fun onLoadMore() {
                // Results are not returned here; the next page reaches the list through itemsLive
                // and ItemsObserver.
                musicViewModel.loadMusicList(RepositoryLoadType.LOAD_MORE)
            }
        },
    )

    /**
     * Runs as a coroutine on the fragment and suspends at await until the music store screen
     * returns.
     */
    private fun selectMusicFromStore() {
        launch {
            val params = getTraceParams(UgcParams.TRACE_PARAM)
            // The same eventParamHelper is handed to the store launcher, so these keys, plus
            // music_store_impr_id added by the coverIdLive observer, travel with the store's
            // events.
            eventParamHelper.addParam("position", "music_bar")
            eventParamHelper.addParam("publish_type", params?.publishType?.publishType ?: "")
            val launcher = ServiceFactory.getService(MusicStoreLauncher::class.java)

            // Throws IllegalStateException if the fragment has no activity when this runs.
            val result = launcher.openMusicStore(
                activity ?: throw IllegalStateException(),
                MusicStoreParam(params?.traceId ?: ""),
                eventParamHelper
            ).await()

            // The selection changes only when the launch succeeds, the result code is RESULT_OK
            // and the bundle holds music; a cancel or failure leaves the current selection as it
            // is.
            if (result.isSuccess() && result.resultCode == Activity.RESULT_OK) {
                val resultBundle = result.data
                resultBundle?.music?.let {
                    musicViewModel.setSelectedMusic(it)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        // Looked up through the fragment view, so nothing happens if the view does not exist yet.
        val musicList = view?.findViewById<RecyclerView>(R.id.ugc_pictures_edit_add_music_items_rv)
        musicList?.let {
            // Horizontal and not reversed, so the first item sits at the start edge.
            it.layoutManager = LinearLayoutManager(
                it.context!!,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            it.adapter = adapter
        }
    }

    private fun applySelectedMusic(item: MusicItem?) {
        musicViewModel.selectedMusicMerged.value = item?.music
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The trace id is passed to the factory as the cover id; the factory is used only when the
        // activity has no UgcMusicViewModel yet, otherwise the existing instance is returned.
        val coverId = getTraceParams(UgcParams.TRACE_PARAM)?.traceId ?: ""
        val activity = activity

        if (activity != null) {
            musicViewModel = ViewModelProvider(
                activity,
                UgcMusicViewModelFactory(coverId)
            ).get(UgcMusicViewModel::class.java)

            editViewModel = ViewModelProviders.of(activity).get(EditViewModel::class.java)
        }

        // Seeds the selection with the committed template music, which may be null.
        val templateItem = musicViewModel.templateMusicLive.value
        musicViewModel.selectMusic(templateItem)
        // Both observers use the fragment as lifecycle owner, not its view lifecycle.
        musicViewModel.itemsLive.observe(this, ItemsObserver(this))
        musicViewModel.coverIdLive.observe(this, object : Observer<String> {
            override fun onChanged(t: String) {
                eventParamHelper.addParam("music_store_impr_id", t)
            }
        })
        // First page only; later pages are requested by onLoadMore.
        musicViewModel.loadMusicList(RepositoryLoadType.NORMAL_LOAD)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatImageView>(R.id.ugc_pictures_edit_add_music_close_btn)
            ?.setOnClickListener(object :
                DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(v: View?) {
                    // DebouncedClickListener with DEFAULT_INTERVAL lets rapid repeated taps run
                    // the handler once.
                    if (v == null) return

                    // Discards the draft by restoring the committed template music before leaving.
                    musicViewModel.selectedMusicMerged.value =
                        musicViewModel.templateMusicLive.value

                    activity?.onBackPressed()
                }
            })

        requireView().findViewById<AppCompatImageView>(R.id.ugc_pictures_edit_add_music_confirm_btn)
            ?.setOnClickListener(object :
                DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(v: View?) {
                    if (v == null) return

                    // Commits the draft; a null draft commits "no music" and skips the event block
                    // below.
                    musicViewModel.templateMusicLive.value =
                        musicViewModel.selectedMusicMerged.value
                    musicViewModel.templateMusicLive.value
                        ?.let {
                            val publishType = getTraceParams(UgcParams.TRACE_PARAM)?.publishType?.publishType ?: "UgcPicturesEditAddMusicFragment null"
                            val musicImprId = it.id?.toString() ?: ""
                            // "music_lib" when hasSelectedMusic returns true, otherwise
                            // "music_bar".
                            val position = if (musicViewModel.hasSelectedMusic()) { "music_lib" } else { "music_bar" }
                            val title = it.musicName ?: ""
                            // Sent with the application context from UgcDependencies rather than
                            // the fragment context.
                            sendEvent(
                                MusicConfirmEvent(
                                    publishType = publishType,
                                    musicImprId = musicImprId,
                                    position = position,
                                    title = title,
                                ),
                                UgcDependencies.getInstance().appContext
                            )
                        }

                    // Leaves the panel through the activity's back handling, after the commit
                    // above.
                    activity?.onBackPressed()
                }
            })

        setupRecyclerView()

        requireView().findViewById<FrameLayout>(R.id.ugc_pictures_edit_add_music_bottom_section)?.let {
            // Starts the bottom section 164 dp below its place and animates it back to 0, sliding
            // it up; at a density of 2 it starts 328 px down.
            it.translationY = DimensionUtils.dpToPx(164, it.context!!)
            ViewCompat.animate(it).translationY(0f).start()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(
            R.layout.item_fragment_ugc_pictures_add_music_bottom_sheet,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the fragment directly and reads its view and adapter on each change; it is removed
     * when the fragment, its lifecycle owner, is destroyed.
     */
    class ItemsObserver(private val fragment: UgcPicturesEditAddMusicFragment) :
        Observer<List<AdapterItem>> {
        override fun onChanged(items: List<AdapterItem>) {
            fragment.view?.findViewById<RecyclerView>(R.id.ugc_pictures_edit_add_music_items_rv)?.let {
                // setItems is deferred until runWhenReady lets the RecyclerView accept changes; if
                // the fragment has no view at that moment, this update is dropped.
                RecyclerViewUtils.runWhenReady(it) {
                    fragment.adapter.setItems(items)
                }
            }
        }
    }
}
