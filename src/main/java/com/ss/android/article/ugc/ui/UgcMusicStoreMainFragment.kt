/*
 * Drives the music store's main screen. It reads a merged list of categories and songs from an
 * activity-scoped view model and shows it in a four-column grid, and it shares navigation, loading
 * and favorite state with other screens through a second activity-scoped state model. Instances
 * must come from newInstance, because onCreate needs the next strategy class name from the
 * arguments before onViewCreated binds the grid, the activity's player and the observers. Loaded
 * data flows from mergedList through handleResourceState into showSongList. Closing the screen and
 * picking a song both look up a NextStrategy by class name and execute it with a
 * BuzzMusicSelectResult.
 */
package com.ss.android.article.ugc.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.nextStrategyClassName
import com.bytedance.i18n.ugc.strategy.withNextStrategy
import com.ss.android.application.app.backpress.BackPressHandler
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.event.MusicFavoriteFailEvent
import com.ss.android.article.ugc.event.MusicFavoriteSuccessEvent
import com.ss.android.article.ugc.event.MusicPlaylistClickEvent
import com.ss.android.article.ugc.event.sendEvent
import com.ss.android.article.ugc.helper.runOnContext
import com.ss.android.article.ugc.launcher.BuzzMusicSelectResult
import com.ss.android.article.ugc.music.MusicPlayerCallback
import com.ss.android.article.ugc.music.MusicPlayerManager2
import com.ss.android.article.ugc.music.UgcMusicStatus
import com.ss.android.article.ugc.musicstore.MusicStoreMainViewModel
import com.ss.android.article.ugc.musicstore.MusicStoreStateViewModel
import com.ss.android.article.ugc.musicstore.MusicStoreViewModelFactory
import com.ss.android.article.ugc.ui.adapter.EditorPanelAdapter
import com.ss.android.article.ugc.ui.adapter.listener.ValueCallback2
import com.ss.android.article.ugc.ui.adapter.songlist.MusicStorePagerAdapter
import com.ss.android.article.ugc.ui.bean.ApplyItem
import com.ss.android.article.ugc.ui.bean.CategoryItem
import com.ss.android.article.ugc.ui.bean.ListItem
import com.ss.android.article.ugc.ui.bean.MusicItem
import com.ss.android.article.ugc.ui.bean.MusicStoreTitleInfo
import com.ss.android.article.ugc.upload.listeners.UploadInitializer
import com.ss.android.article.ugc.view.FavoriteTipView
import com.ss.android.article.ugc.view.PlaceHolderCoordinatorLayout
import com.ss.android.article.ugc.view.PlaceHolderRecyclerView
import com.ss.android.buzz.BuzzMusic
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.tablayout.SlidingTabLayout
import com.ss.android.uilib.viewpager.ViewPagerFixed
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.ss.android.utils.networkenhance.valueobj.Status

import id.co.quavinia.R

/**
 * Main page of the music store: shows song categories and songs, and hands the picked music
 * over to the next strategy.
 */
class UgcMusicStoreMainFragment : AbsUgcFragment(), BackPressHandler, MusicPlayerCallback {

    /**
     * The factory is the supported way to build this fragment.
     */
    companion object {
        /**
         * Writes the class name into the arguments bundle through withNextStrategy; onCreate reads
         * it back and throws when it is absent, so a fragment built without this factory fails in
         * onCreate.
         */
        fun newInstance(nextStrategyClassName: String): UgcMusicStoreMainFragment {
            val ret = UgcMusicStoreMainFragment()
            val bundle = Bundle()
            bundle.withNextStrategy(nextStrategyClassName)
            ret.arguments = bundle
            return ret
        }
    }

    /**
     * Both are fetched from the activity's store in onCreate, so sibling fragments of the same
     * activity see the same instances and the same LiveData values.
     */
    private lateinit var mMusicStoreMainViewMode: MusicStoreMainViewModel
    private lateinit var mControlViewModel: MusicStoreStateViewModel

    /**
     * Assigned in onCreate and read by both click listeners and the pager adapter, so none of them
     * may run before onCreate.
     */
    private lateinit var nextStrategyClassName: String

    /**
     * Debounced close button; only the second constructor argument reaches DebouncedClickListener
     * as the interval, while the first is just stored.
     */
    private class CloseClickListener(
        private val clickInterval: Long,
        interval: Long,
        private val fragment: UgcMusicStoreMainFragment
    ) : DebouncedClickListener(interval) {
        override fun doClick(view: View?) {
            view ?: return
            val activity = fragment.activity ?: return
            // A finishing or foreign activity ends the click here, so no slide animation or
            // strategy runs.
            if (activity.isFinishing) {
                return
            }
            if (activity !is UgcMusicStoreActivity) {
                return
            }
            // The strategy runs only inside the callback that animateSlide(false) invokes, and the
            // result it gets carries no music.
            activity.animateSlide(false) {
                val pass = PassThroughExtras.get(fragment)
                val result = BuzzMusicSelectResult()
                val className = fragment.nextStrategyClassName
                // Picks the registered strategy whose class name matches, or returns the result directly
                val strategy: NextStrategy<BuzzMusicSelectResult> =
                    if (GetResultStrategy::class.java.name != className) {
                        // The lookup takes the first registered service whose runtime class name
                        // equals the stored name exactly; with no match an
                        // IllegalArgumentException is thrown inside the animation callback.
                        ServiceFactory.iterator(NextStrategy::class.java).asSequence()
                            .firstOrNull { it.javaClass.name == className } as? NextStrategy<BuzzMusicSelectResult>
                            ?: throw IllegalArgumentException("${BuzzMusicSelectResult::class}; $className")
                    } else {
                        // Taken only when the stored name is GetResultStrategy's own class name,
                        // which no registered subclass would match.
                        object : GetResultStrategy<BuzzMusicSelectResult>() {}
                    }
                // Request code 0 marks a close, while StrategyResultListener passes -1 for a
                // picked song, so the strategy can tell the two apart.
                strategy.execute(
                    activity ?: error("no act"),
                    NextStrategyResult(0, result),
                    fragment.mEventParamHelper,
                    pass
                )
            }
        }
    }

    private var pagerAdapter: MusicStorePagerAdapter? = null

    /**
     * Built during field initialization, before onCreate; its category callback touches
     * mControlViewModel only when a category is clicked, by which point onCreate has run.
     */
    private val songAdapter: EditorPanelAdapter = EditorPanelAdapter(
        object : ValueCallback2<CategoryItem> {
            override fun onResult(data: CategoryItem) {
                // The publish_type and trace_id values fall back to a fixed marker string when the
                // helper has no value.
                sendEvent(
                    MusicPlaylistClickEvent(
                        ugcType = eventParamHelper.getParam("publish_type") ?: "UgcMusicStoreMainFragment null",
                        categoryId = data.info.id.toString(),
                        traceId = eventParamHelper.getParam("trace_id") ?: "UgcMusicStoreMainFragment null"
                    ),
                    context = context
                )
                val currentTitle = mControlViewModel.currentSongItem.value
                // The title changes only when one already exists with a different songType:
                // current type 3 and clicked id 7 gives a new title with id 7, clicking 3 again
                // leaves it alone, and a null current title stays null.
                if (currentTitle != null && currentTitle.songType != data.info.id) {
                    mControlViewModel.currentSongItem.value =
                        MusicStoreTitleInfo(text = data.info.title, songType = data.info.id)
                }
                // The song list's page takes over from the main page.
                mControlViewModel.isMainFragment.value = false
                // Leaving the main page also clears the shared loading flag.
                mControlViewModel.loading.value = false
            }
        },
        null,
        StrategyResultListener(this)
    )

    /**
     * Stays null unless bindMusicPlayer finds a UgcMusicStoreActivity, and every use goes through
     * a safe call.
     */
    private var musicPlayer: MusicPlayerManager2? = null

    /**
     * Retry only sets the shared loading flag to true; it calls nothing else itself.
     */
    private class RetryClickListener(
        private val clickInterval: Long,
        interval: Long,
        private val fragment: UgcMusicStoreMainFragment
    ) : DebouncedClickListener(interval) {
        override fun doClick(view: View?) {
            view ?: return
            fragment.mControlViewModel.loading.value = true
        }
    }

    /**
     * Receives the song the user applies from the grid and forwards it as the selection result.
     */
    private class StrategyResultListener(
        private val fragment: UgcMusicStoreMainFragment
    ) : ValueCallback2<ApplyItem> {
        override fun onResult(data: ApplyItem) {
            // All work happens inside runOnContext and stops early when the activity is gone or
            // finishing.
            fragment.context?.runOnContext(action = {
                val act = fragment.activity ?: return@runOnContext
                if (act.isFinishing) {
                    return@runOnContext
                }
                val pass = PassThroughExtras.get(fragment)
                val result = BuzzMusicSelectResult(
                    music = data.music
                )
                val className = fragment.nextStrategyClassName
                // Picks the registered strategy whose class name matches, or returns the result directly
                val strategy: NextStrategy<BuzzMusicSelectResult> =
                    if (GetResultStrategy::class.java.name != className) {
                        // The same exact-name lookup as the close path; an unknown name throws
                        // IllegalArgumentException.
                        ServiceFactory.iterator(NextStrategy::class.java).asSequence()
                            .firstOrNull { it.javaClass.name == className } as? NextStrategy<BuzzMusicSelectResult>
                            ?: throw IllegalArgumentException("${BuzzMusicSelectResult::class}; $className")
                    } else {
                        // The direct-return case, matching the close path.
                        object : GetResultStrategy<BuzzMusicSelectResult>() {}
                    }
                strategy.execute(
                    fragment.activity ?: error("no act"),
                    NextStrategyResult(-1, result),
                    fragment.mEventParamHelper,
                    pass
                )
            })
        }
    }

    /**
     * The order matters: the view models and the class name must be set here before onViewCreated
     * and the click listeners use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only while the fragment is attached.
        context?.let { ServiceFactory.getService(UploadInitializer::class.java).init(it) }
        // The trace id from the pass-through parameters is given to the view model factory.
        val trace = getPassThroughParam(UgcParams.TRACE_PARAM)?.traceId ?: ""

        // The factory takes effect only when the activity's store holds no MusicStoreMainViewModel
        // yet; later calls get the existing instance with its original trace.
        mMusicStoreMainViewMode =
            ViewModelProvider(
                activity ?: throw IllegalStateException(),
                MusicStoreViewModelFactory(trace)
            ).get(MusicStoreMainViewModel::class.java)
        // Throws when the fragment has no activity.
        mControlViewModel = ViewModelProviders.of(activity ?: throw NullPointerException())
            .get(MusicStoreStateViewModel::class.java)
        // Comes from the bundle written by newInstance; without it the fragment fails here.
        nextStrategyClassName =
            arguments?.nextStrategyClassName ?: throw IllegalArgumentException("no next strategy")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(
            R.layout.a3m,
            container,
            false
        )
    }

    /**
     * Takes the player owned by the activity and registers this fragment as its listener, whose
     * callbacks below do nothing.
     */
    private fun bindMusicPlayer() {
        if (activity != null && activity is UgcMusicStoreActivity) {
            musicPlayer = (activity as UgcMusicStoreActivity).musicPlayer
            musicPlayer?.let { player ->
                player.setListener(this)
            }
        }
    }

    /**
     * SUCCESS requires data, and a null list there throws NullPointerException.
     */
    private fun handleResourceState(resource: Resource<List<ListItem>>) {
        when (resource.status) {
            Status.LOADING -> renderSongList(resource.data)
            Status.ERROR -> showErrorState(resource.data)
            Status.SUCCESS -> showSongList(resource.data ?: throw NullPointerException())
        }
    }

    /**
     * While loading, a null or empty list only hides the retry container, and a non-empty list is
     * shown at once as cached content.
     */
    private fun renderSongList(list: List<ListItem>?) {
        if (list == null || list.isEmpty()) {
            requireView().requireViewById<ConstraintLayout>(R.id.ugc_music_store_retry_container)
                .visibility =
                View.GONE
        } else {
            showSongList(list)
        }
    }

    private fun setupRecyclerView() {
        requireView().requireViewById<RecyclerView>(R.id.ugc_music_store_rlv).run {
            // 总共4个格子
            val gridLayoutManager = GridLayoutManager(this@UgcMusicStoreMainFragment.context, 4)
            // Category cells take one of the four spans and every other item takes the whole row;
            // for title, five categories, song, the rows hold the title, four categories, the
            // fifth category, then the song.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (songAdapter.items[position] is CategoryItem) {
                        1
                    } else {
                        4
                    }
                }
            }
            layoutManager = gridLayoutManager
            adapter = songAdapter
        }
    }

    /**
     * The grid and the player are set up before the observers, because an emission can reach
     * showSongList, which needs the adapter attached and the player bound.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        bindMusicPlayer()
        mMusicStoreMainViewMode.mergedList.observe(this,
            Observer {
                handleResourceState(it)
            }
        )

        // Turning starring on clears the current music selection.
        mControlViewModel.starEnabled.observe(this, Observer {
            if (it) {
                mMusicStoreMainViewMode.musicSelection.value = null
            }
        })

        // Each request is a pair of the music and a success flag, and a null value is ignored.
        mControlViewModel.starRequests.observe(this, Observer { star ->
            if (star == null) {
                return@Observer
            }

            if (star.second) {
                val coverImage = star.first.coverUrl
                // The tip view with the cover is shown only when loading is true, a cover URL
                // exists and enabled is false; any other case falls back to a short toast.
                if (mControlViewModel.loading.value == true &&
                    coverImage != null &&
                    !mControlViewModel.enabled
                ) {
                    requireView().requireViewById<FavoriteTipView>(R.id.music_store_favorites_tip_view)
                        .show(coverImage)
                } else {
                    ToastUtils.showToast(R.string.anm, Toast.LENGTH_SHORT)
                }

                // The success event is sent only when the music has an id.
                star.first.id?.let {
                    sendEvent(
                        MusicFavoriteSuccessEvent(
                            musicId = it.toString()
                        ),
                        context = context
                    )
                }
            } else {
                // A failed favorite shows a toast and sends the fail event when an id exists.
                ToastUtils.showToast(R.string.anq, Toast.LENGTH_SHORT)
                star.first.id?.let {
                    sendEvent(
                        MusicFavoriteFailEvent(
                            musicId = it.toString()
                        ),
                        context = context
                    )
                }
            }
        })

        // Both buttons use the default debounce interval, so repeated taps inside it are dropped.
        requireView().requireViewById<TextView>(R.id.ugc_word_bg_categories_retry_tv).setOnClickListener(
            RetryClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this)
        )
        requireView().requireViewById<AppCompatImageView>(R.id.ugc_music_store_close_iv).setOnClickListener(
            CloseClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this)
        )
    }

    /**
     * The pager and tabs are built once, on the first list that holds a CategoryItem; later calls
     * skip this block because pagerAdapter is then set.
     */
    private fun showSongList(list: List<ListItem>) {
        if (pagerAdapter == null &&
            list.any {
                it is CategoryItem
            }
        ) {
            // The pager's child fragments live in this fragment's child fragment manager and
            // receive the same next strategy class name.
            pagerAdapter = MusicStorePagerAdapter(
                parentFragmentId = requireView().requireViewById<ViewPagerFixed>(R.id.music_viewpager).id,
                fragmentManager = childFragmentManager,
                nextStrategyClassName = nextStrategyClassName
            )
            requireView().requireViewById<ViewPagerFixed>(R.id.music_viewpager)
                .adapter = pagerAdapter

            requireView().requireViewById<SlidingTabLayout>(R.id.music_sliding_tabs).apply {
                setTabSpaceEqual(true)
                // Tab titles come from the second element of each songListTabs entry, resolved as
                // a string resource.
                val tabsNameArray = MusicStorePagerAdapter.songListTabs().map {
                    getString(it.second)
                }
                setViewPager(
                    requireView().requireViewById<ViewPagerFixed>(R.id.music_viewpager),
                    tabsNameArray
                )
            }
        }
        // Tabs and grid are only made visible here, never hidden; an empty list shows the
        // coordinator's placeholder instead.
        if (list.isNotEmpty()) {
            requireView().requireViewById<SlidingTabLayout>(R.id.music_sliding_tabs).visibility =
                View.VISIBLE
            requireView().requireViewById<PlaceHolderRecyclerView>(R.id.ugc_music_store_rlv).run {
                visibility = View.VISIBLE
            }
        }

        requireView().requireViewById<ConstraintLayout>(R.id.ugc_music_store_retry_container)
            .visibility =
            View.GONE

        // The adapter is updated before the placeholder toggles, so the grid and the placeholder
        // reflect the same list.
        songAdapter.updateItems(list)
        requireView().requireViewById<PlaceHolderCoordinatorLayout>(R.id.music_coordinator_layout)
            .togglePlaceholder(
                list.isEmpty()
            )
        requireView().requireViewById<PlaceHolderRecyclerView>(R.id.ugc_music_store_rlv)
            .updateState(
                isMain = true
            )

        // Every successful or cached list also refreshes the player's playlist.
        updatePlayerPlaylist(list)
    }

    private fun updatePlayerPlaylist(list: List<ListItem>) {
        // Only MusicItem entries reach the player, so categories and titles are filtered
        // out. Nothing happens when no player was bound.
        musicPlayer?.let { player ->
            player.playList(
                list.filterIsInstance<MusicItem>()
                    .map { it.music }, 5000
            )
        }
    }

    /**
     * Errors keep the content when more than one item is cached; with zero or one item, for
     * example a lone title, the retry container is shown instead.
     */
    private fun showErrorState(list: List<ListItem>?) {
        if (list != null && list.size > 1) {
            requireView().requireViewById<ConstraintLayout>(R.id.ugc_music_store_retry_container)
                .visibility =
                View.GONE
            showSongList(list)
        } else {
            requireView().requireViewById<ConstraintLayout>(R.id.ugc_music_store_retry_container)
                .visibility =
                View.VISIBLE
        }
    }

    /**
     * Always reports the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    /**
     * Delegates to onBackPressed, so it is always true as well.
     */
    override fun canHandleBackPress(): Boolean = onBackPressed()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The fragment is registered as the player listener but ignores progress, buffer and status
     * updates.
     */
    override fun onProgress(playTime: Long, totalTime: Long) {}
    override fun onBufferUpdate(playTime: Long, duration: Long, bufferDuration: Long) {}
    override fun onStatusChanged(source: BuzzMusic, status: UgcMusicStatus) {}

}
