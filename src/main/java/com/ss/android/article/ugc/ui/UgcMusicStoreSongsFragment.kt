/*
 * Shows one music store song list (a normal category, discover, or favorites) in a grid, previews
 * songs through the host activity's player, and passes a chosen song on to a next strategy. The
 * song view model emits Resource lists into handleResource. That method routes them to showSongs
 * or to the retry panel, and showSongs also gives the songs to the player as a playlist. An
 * activity-scoped state view model is shared by every list fragment in the activity and carries
 * the current category, the favorite signal, star results and which list owns the selection.
 * onCreate must read the list type and strategy name from the arguments before onViewCreated uses
 * them, and the nested listener classes reach back into the fragment's view models and player.
 */
package com.ss.android.article.ugc.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.StrategyRegistry
import com.bytedance.i18n.ugc.strategy.nextStrategyClassName
import com.bytedance.i18n.ugc.strategy.withNextStrategy
import com.ss.android.application.app.backpress.BackPressHandler
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.MusicStatus
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.article.ugc.event.MusicPreviewClickEvent
import com.ss.android.article.ugc.event.sendEvent
import com.ss.android.article.ugc.launcher.BuzzMusicSelectResult
import com.ss.android.article.ugc.util.ContextRunner
import com.ss.android.article.ugc.music.MusicPlayerCallback
import com.ss.android.article.ugc.music.MusicPlayerManager2
import com.ss.android.article.ugc.music.UgcMusicStatus
import com.ss.android.article.ugc.musicstore.MusicStoreStateViewModel
import com.ss.android.article.ugc.musicstore.UgcMusicStoreSongsViewModel
import com.ss.android.article.ugc.musicstore.UgcMusicStoreSongsViewModelFactory
import com.ss.android.article.ugc.repository.RepositoryLoadType
import com.ss.android.article.ugc.repository.SongListType
import com.ss.android.article.ugc.repository.UgcMusicRepository
import com.ss.android.article.ugc.ui.adapter.EditorPanelAdapter
import com.ss.android.article.ugc.ui.adapter.listener.ActionCallback
import com.ss.android.article.ugc.ui.adapter.listener.ValueCallback2
import com.ss.android.article.ugc.ui.bean.ApplyItem
import com.ss.android.article.ugc.ui.bean.CategoryItem
import com.ss.android.article.ugc.ui.bean.ListItem
import com.ss.android.article.ugc.ui.bean.MusicItem
import com.ss.android.article.ugc.ui.bean.MusicStateFactory
import com.ss.android.article.ugc.upload.listeners.UploadInitializer
import com.ss.android.article.ugc.view.PlaceHolderRecyclerView
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.util.scrollToTop
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.ss.android.utils.networkenhance.valueobj.Status
import id.co.quavinia.R

class UgcMusicStoreSongsFragment : AbsUgcFragment(), BackPressHandler, MusicPlayerCallback {

    companion object {
        /**
         * Holds the enum name of the list type; onCreate maps any other value, including a missing
         * one, to NORMAL.
         */
        private const val KEY_SONG_LIST_TYPE = "song_list_type"

        /**
         * Both values are read back in onCreate, where a missing strategy name throws, so
         * fragments should be built through this method.
         */
        fun newInstance(type: SongListType, nextStrategyClassName: String): UgcMusicStoreSongsFragment {
            val args = Bundle()
            args.withNextStrategy(nextStrategyClassName)
            args.putString(KEY_SONG_LIST_TYPE, type.name)
            val fragment = UgcMusicStoreSongsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * These three stay null until onViewCreated and initMusicPlayer set them, so every ?. call
     * before that is skipped.
     */
    private var viewModel: UgcMusicStoreSongsViewModel? = null
    private var stateViewModel: MusicStoreStateViewModel? = null
    private var musicPlayer: MusicPlayerManager2? = null
    /**
     * Set in onCreate only when arguments exist; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var type: SongListType
    private lateinit var nextStrategyClassName: String
    /**
     * The ActionCallback's onDone asks the view model for the next page (LOAD_MORE).
     */
    private val adapter =
        EditorPanelAdapter(NoOpItemCallback(), MusicItemClickListener(this), MusicSelectListener(this), object : ActionCallback {
            override fun onDone() {
                viewModel?.loadSongs(RepositoryLoadType.LOAD_MORE)
            }
        }, FavoriteClickListener(this))

    /**
     * A hidden fragment returns false so the press is not consumed here; a visible one raises the
     * favorite signal and consumes it.
     */
    override fun onBackPressed(): Boolean {
        if (!isVisibleToUser) {
            return false
        }
        refreshFavorites()
        return true
    }

    /**
     * Asking whether the press can be handled runs onBackPressed, so the query itself raises the
     * favorite signal when visible.
     */
    override fun canHandleBackPress(): Boolean = onBackPressed()

    /**
     * Every list fragment observes this shared signal; the FAVORITES one force-reloads on true and
     * each clears a selected song.
     */
    private fun refreshFavorites() {
        stateViewModel?.favoriteSignal?.value = true
    }

    /**
     * Only a UgcMusicStoreActivity host supplies a player; with any other host musicPlayer stays
     * null and taps never start playback.
     */
    private fun initMusicPlayer() {
        activity?.apply {
            if (this is UgcMusicStoreActivity) {
                this@UgcMusicStoreSongsFragment.musicPlayer = this.musicPlayer
                this@UgcMusicStoreSongsFragment.musicPlayer?.setListener(this@UgcMusicStoreSongsFragment)
            }
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = GridLayoutManager(context, 4)
        // Category items take one of the four columns, every other row spans the whole width
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Example: positions holding CategoryItems take 1 of 4 spans, so four categories share
            // a row, while songs and other items fill a full row.
            override fun getSpanSize(position: Int): Int =
                when (adapter.items[position]) {
                    is CategoryItem -> 1
                    else -> 4
                }
        }
        // requireView throws before the view exists, so this must run from onViewCreated or later.
        requireView().requireViewById<PlaceHolderRecyclerView>(R.id.ugc_music_store_rlv).layoutManager = layoutManager
        requireView().requireViewById<PlaceHolderRecyclerView>(R.id.ugc_music_store_rlv).adapter = adapter
        requireView().requireViewById<PlaceHolderRecyclerView>(R.id.ugc_music_store_rlv).updateState(false)
    }

    private fun updateMusicPlaylist(items: List<ListItem>) {
        // Only MusicItems go into the playlist, e.g. [category, song A, song B] becomes [A, B]; an
        // empty list still reaches the player.
        musicPlayer?.playList(items.mapNotNull { it as? MusicItem }.map { it.music }, 5000)
    }

    private fun showSongs(items: List<ListItem>) {
        requireView().requireViewById<ConstraintLayout>(R.id.ugc_music_store_retry_container).visibility = View.GONE
        adapter.updateItems(items)
        // The empty-tips view is shown only for an empty favorites list; other empty lists just
        // show nothing.
        if (items.isEmpty() && type == SongListType.FAVORITES) {
            requireView().requireViewById<LinearLayout>(R.id.music_favorites_empty_tips).visibility = View.VISIBLE
            requireView().requireViewById<PlaceHolderRecyclerView>(R.id.ugc_music_store_rlv).updateState(false, true)
            updateMusicPlaylist(items)
        } else {
            requireView().requireViewById<LinearLayout>(R.id.music_favorites_empty_tips).visibility = View.GONE
            requireView().requireViewById<PlaceHolderRecyclerView>(R.id.ugc_music_store_rlv).updateState(false)
            updateMusicPlaylist(items)
        }
    }

    /**
     * Used while loading: null or empty data only hides the retry panel and leaves the items
     * already shown; partial data is shown at once.
     */
    private fun updateSongList(items: List<ListItem>?) {
        if (items.isNullOrEmpty()) {
            requireView().requireViewById<ConstraintLayout>(R.id.ugc_music_store_retry_container).visibility = View.GONE
        } else {
            showSongs(items)
        }
    }

    private fun handleErrorState(it: List<ListItem>?) {
        // A null list or one with at most one item shows the retry panel and leaves the current
        // items in place, e.g. size 1 shows retry; two or more are shown as songs.
        if (it == null || it.size <= 1) {
            requireView().requireViewById<ConstraintLayout>(R.id.ugc_music_store_retry_container).visibility = View.VISIBLE
        } else {
            showSongs(it)
            requireView().requireViewById<ConstraintLayout>(R.id.ugc_music_store_retry_container).visibility = View.GONE
        }
    }

    private fun handleResource(it: Resource<List<ListItem>>) {
        when (it.status) {
            // Success with null data throws NullPointerException; statuses other than these three
            // are ignored.
            Status.SUCCESS -> showSongs(it.data ?: throw NullPointerException())
            Status.LOADING -> updateSongList(it.data)
            Status.ERROR -> handleErrorState(it.data)
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.run {
            // The upload service is initialised on each create that has a context.
            ServiceFactory.getService(UploadInitializer::class.java).init(this)
        }
        arguments?.let { argument ->
            argument.getString(KEY_SONG_LIST_TYPE).let {
                // Unknown or null names fall back to NORMAL, which also keeps the toolbar in
                // onViewCreated.
                type = when (it) {
                    SongListType.FAVORITES.name -> SongListType.FAVORITES
                    SongListType.DISCOVER.name -> SongListType.DISCOVER
                    else -> SongListType.NORMAL
                }
            }
            // Throws IllegalArgumentException with "no next strategy" when the name is missing.
            nextStrategyClassName = requireNotNull(argument.nextStrategyClassName) { "no next strategy" }
        }
    }

    override fun onStatusChanged(source: BuzzMusic, status: UgcMusicStatus) {
        val state = MusicStateFactory.create(this, source, status)
        // A player error clears the selection and shows a toast before the state is posted.
        if (status == UgcMusicStatus.STATE_ERROR) {
            viewModel?.songSelection?.value = null
            ToastUtils.showToast(getString(R.string.nt), Toast.LENGTH_SHORT)
        }

        viewModel?.songStatusUpdates?.run {
            // Posts only when the status differs from the last stored one or nothing is stored;
            // postValue is asynchronous, so a post still pending is not yet seen by this check.
            if (this.value?.status != state.status || this.value == null) {
                postValue(state)
            }
        }
    }

    /**
     * Progress and buffer reports are ignored.
     */
    override fun onProgress(current: Long, duration: Long) {
    }

    override fun onBufferUpdate(current: Long, start: Long, end: Long) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        initMusicPlayer()
        // Lists other than NORMAL hide the toolbar, drop the card corner radius and zero the top
        // margins of the list and retry panel.
        if (type != SongListType.NORMAL) {
            requireView().requireViewById<FrameLayout>(R.id.music_song_page_toolbar).visibility = View.GONE
            (view as? CardView)?.radius = 0f
            requireView().requireViewById<PlaceHolderRecyclerView>(R.id.ugc_music_store_rlv).apply {
                (layoutParams as? FrameLayout.LayoutParams)?.let { lp ->
                    lp.topMargin = 0
                    // Assigning layoutParams back makes the view apply the changed margin.
                    layoutParams = lp
                }
            }
            requireView().requireViewById<ConstraintLayout>(R.id.ugc_music_store_retry_container).apply {
                (layoutParams as? FrameLayout.LayoutParams)?.let { lp ->
                    lp.topMargin = 0
                    layoutParams = lp
                }
            }
        }
        activity?.run {
            // The trace id comes from pass-through extras and falls back to an empty string.
            val key = PassThroughExtras.get(this@UgcMusicStoreSongsFragment, UgcParams.TRACE_PARAM)?.traceId ?: ""
            val vmFactory = UgcMusicStoreSongsViewModelFactory(key, type)
            // Scoped to the activity, so the state view model is one shared instance, while the
            // song view model is keyed by type name, giving each list type its own.
            val vmProvider = ViewModelProviders.of(this, vmFactory)
            stateViewModel = vmProvider.get(MusicStoreStateViewModel::class.java)
            viewModel = vmProvider.get(type.name, UgcMusicStoreSongsViewModel::class.java)
        }
        viewModel?.displayItems?.observe(viewLifecycleOwner, Observer {
            handleResource(it)
        })
        when (type) {
            SongListType.NORMAL -> {
                // Each change of the current category sets the title, clears the grid and loads
                // that category.
                stateViewModel?.currentSongItem?.observe(viewLifecycleOwner, Observer {
                    requireView().requireViewById<TextView>(R.id.ugc_music_store_title_tv).text = it.text
                    showSongs(arrayListOf())
                    viewModel?.loadSongs(categoryId = it.songType)
                })
            }
            SongListType.DISCOVER -> {
                showSongs(arrayListOf())
                // Discover loads from the database only when a cached load id exists; otherwise
                // the list stays empty.
                UgcMusicRepository.cachedLoadId?.let {
                    viewModel?.loadSongs(RepositoryLoadType.USE_DB, it)
                }
            }
            SongListType.FAVORITES -> {
                showSongs(arrayListOf())
                // Favorites are requested with category id -1, the same id used by the force
                // refreshes below.
                viewModel?.loadSongs(categoryId = -1)
            }
        }
        stateViewModel?.favoriteSignal?.observe(viewLifecycleOwner, Observer {
            // Any emission, true or false, pauses and clears a selected song in every list
            // fragment.
            if (viewModel?.songSelection?.value is MusicItem) {
                musicPlayer?.pause()
                viewModel?.songSelection?.value = null
            }
            if (it && type == SongListType.FAVORITES) {
                viewModel?.loadSongs(RepositoryLoadType.FORCE_REFRESH, -1)
            }
            if (type == SongListType.FAVORITES) {
                // favoriteChanged is true only when the signal is true and the fragment's visible
                // hint is set.
                viewModel?.favoriteChanged = it && userVisibleHint
            }
        })
        stateViewModel?.songListType?.observe(viewLifecycleOwner, Observer {
            // MusicItemClickListener writes the tapped list's type here, so every other list
            // clears its selection and only one list holds a selected song.
            if (it != type) {
                viewModel?.songSelection?.value = null
            }
        })

        stateViewModel?.starResult?.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // Star results are forwarded to this list's view model, skipping nulls.
                viewModel?.starUpdates?.postValue(it)
            }
        })

        viewModel?.songIdSignal?.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // A song id from the view model cancels the matching task in the shared state view
                // model.
                stateViewModel?.cancelTask(it)
            }
        })
        requireView().requireViewById<TextView>(R.id.ugc_word_bg_categories_retry_tv).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                v ?: return
                // Retry reloads with the view model's default arguments.
                viewModel?.loadSongs()
            }
        })
        requireView().requireViewById<AppCompatImageView>(R.id.ugc_music_store_close_iv).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                // A selected song is paused and cleared before the activity finishes, and
                // favorites are signalled only in that case.
                viewModel?.apply {
                    // A selected song is paused and cleared, and favorites are signalled. The
                    // activity finishes either way.
                    songSelection.value?.run {
                        musicPlayer?.pause()
                        this@apply.songSelection.value = null
                        this@UgcMusicStoreSongsFragment.refreshFavorites()
                    }
                }
                this@UgcMusicStoreSongsFragment.requireActivity().finish()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching; the parent attaches the returned view.
        return inflater.inflate(R.layout.a3o, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * May run before onCreate or onViewCreated, when the view models are still null and the ?.
     * calls do nothing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            viewModel?.songSelection?.value?.apply {
                musicPlayer?.pause()
            }
            viewModel?.songSelection?.value = null
        }
        // Reads the argument directly instead of the lateinit type, which avoids an exception if
        // this runs before onCreate.
        if (arguments?.getString(KEY_SONG_LIST_TYPE) == SongListType.FAVORITES.name) {
            viewModel?.favoriteChanged = isVisibleToUser
            stateViewModel?.enabled = isVisibleToUser
            // When favorites become visible, the starred state is refreshed, the list is
            // force-reloaded with id -1 and scrolled to the top.
            if (isVisibleToUser) {
                viewModel?.refreshFavorites()
                viewModel?.loadSongs(RepositoryLoadType.FORCE_REFRESH, -1)
                view?.requireViewById<PlaceHolderRecyclerView>(R.id.ugc_music_store_rlv)?.scrollToTop()
            }
        }
    }

    /**
     * Sends a star tap on a song to the shared state view model, run through ContextRunner with
     * the fragment's context.
     */
    class FavoriteClickListener(private val fragment: UgcMusicStoreSongsFragment) : ValueCallback2<MusicItem> {
        override fun onResult(data: MusicItem) {
            fragment.context?.run {
                ContextRunner.runWith(this) {
                    fragment.stateViewModel?.onStarClicked(data)
                }
            }
        }
    }

    /**
     * Applies a song: the activity must be a UgcMusicStoreActivity that is not finishing. After
     * the slide animation, the song is wrapped in a BuzzMusicSelectResult and passed to the
     * strategy named in the arguments.
     */
    class MusicSelectListener(private val fragment: UgcMusicStoreSongsFragment) : ValueCallback2<ApplyItem> {
        override fun onResult(data: ApplyItem) {
            fragment.context?.run {
                ContextRunner.runWith(this) {
                    fragment.activity?.apply {
                        if (this.isFinishing || this !is UgcMusicStoreActivity) {
                            return@runWith
                        }
                        this.animateSlide(false) {
                            val bundle = PassThroughExtras.get(fragment)
                            val result = BuzzMusicSelectResult(data.music)
                            StrategyRegistry.findNextStrategy<BuzzMusicSelectResult>(fragment.nextStrategyClassName)
                                .execute(
                                    fragment.activity ?: throw IllegalStateException("no act"),
                                    NextStrategyResult(-1, result),
                                    fragment.mEventParamHelper,
                                    bundle
                                )
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles a tap on a song row: the list type and selection are recorded first, even when no
     * player or URL exists, so other lists drop their selection.
     */
    class MusicItemClickListener(private val fragment: UgcMusicStoreSongsFragment) : ValueCallback2<MusicItem> {
        override fun onResult(data: MusicItem) {
            fragment.context?.run {
                ContextRunner.runWith(this) {
                    fragment.stateViewModel?.songListType?.value = fragment.type
                    fragment.viewModel?.songSelection?.value = data
                    val player = fragment.musicPlayer ?: return@runWith
                    // A song without a first URL stays selected but is not played.
                    if (data.music.musicUrl?.urlList?.firstOrNull() == null) {
                        return@runWith
                    }
                    when (data.status) {
                        // Idle or paused songs send a preview click event with the publish type,
                        // song id, store impression id and trace id, then start playing.
                        MusicStatus.IDLE,
                        MusicStatus.PAUSE -> {
                            val publishType = fragment.eventParamHelper.getParam("publish_type") ?: "UgcMusicStoreSongsFragment null"
                            val channel = fragment.eventParamHelper.getParam("music_store_impr_id") ?: ""
                            var categoryName = "music_lib"
                            val traceId = fragment.eventParamHelper.getParam("trace_id") ?: "UgcMusicStoreSongsFragment null"
                            val event = MusicPreviewClickEvent(publishType, data.music.id.toString(), categoryName, channel, traceId)
                            sendEvent(event, fragment.context)
                            player.play(data.music, true)
                        }
                        // Tapping a playing song stops it, and a song in error state only shows
                        // the toast.
                        MusicStatus.PLAYING -> player.stop()
                        MusicStatus.ERROR -> ToastUtils.showToast(fragment.getString(R.string.nt), Toast.LENGTH_SHORT)
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Category taps are passed in but do nothing here.
     */
    class NoOpItemCallback : ValueCallback2<CategoryItem> {
        override fun onResult(data: CategoryItem) {
        }
    }
}
