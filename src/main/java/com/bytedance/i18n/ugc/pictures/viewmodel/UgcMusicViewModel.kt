/*
 * Builds the row list for a music picker and tracks which song is chosen. A song list loaded for
 * each requested load type, the player status and the merged selection all feed one mediator. That
 * mediator rebuilds every row whenever any of these sources changes, and skips the update when the
 * rows are unchanged. The merged selection comes from user picks, template music or direct writes
 * from selectMusic. A separate forever-observer on the song list preloads cover images and is
 * detached in onCleared.
 */
package com.bytedance.i18n.ugc.pictures.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.pictures.ui.music.DividerItem
import com.bytedance.i18n.ugc.pictures.ui.music.EndItem
import com.bytedance.i18n.ugc.pictures.ui.music.LoadingItem
import com.bytedance.i18n.ugc.pictures.ui.music.MusicItem
import com.bytedance.i18n.ugc.pictures.ui.music.MusicLibraryItem
import com.bytedance.i18n.ugc.pictures.ui.music.NoMusicItem
import com.bytedance.i18n.ugc.pictures.ui.music.AdapterItem as UgcItem
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.image.loadWithUrl
import com.ss.android.article.ugc.SongListRepository
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.util.throttle.RequestThrottle
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.music.UgcMusicStatus
import com.ss.android.article.ugc.repository.RepositoryLoadType
import com.ss.android.article.ugc.repository.SongListType
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.ss.android.utils.networkenhance.valueobj.Status
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.math.min

class UgcMusicViewModel(val traceId: String) : ViewModel() {

    /**
     * Chosen song as last set by setSelectedMusic; selectMusic clears it, so hasSelectedMusic only
     * reports picks made through setSelectedMusic.
     */
    private var selectedMusic: BuzzMusic? = null

    private var ugcType: UgcType? = null

    /**
     * Last non-template song that was selected. It gets its own row below the library entry and is
     * filtered out of the loaded list so it does not appear twice.
     */
    private var recentMusic: BuzzMusic? = null

    private val selectedMusicLive = MutableLiveData<BuzzMusic>()

    val playerStatusLive = MutableLiveData<Pair<BuzzMusic, UgcMusicStatus>>()

    val templateMusicLive = MutableLiveData<BuzzMusic>()

    val coverIdLive = MutableLiveData<String>()

    /**
     * The song the rows mark as selected: fed by selectedMusicLive and templateMusicLive, and also
     * written directly by selectMusic.
     */
    val selectedMusicMerged = MediatorLiveData<BuzzMusic>().apply {
        this.addSource(selectedMusicLive, SelectedMusicObserver(this, this@UgcMusicViewModel))
        this.addSource(templateMusicLive, TemplateMusicObserver(this))
    }

    val templateMusic = MutableLiveData<BuzzMusic>()

    val pageIndexLive = MutableLiveData<Int>()

    private val loadTypeLive = MutableLiveData<RepositoryLoadType>()

    /**
     * Each new load type starts a fresh repository request at offset 0 and maps it to a Resource
     * of (songs, hasMore). hasMore defaults to true when data is absent, and the message falls
     * back to the data's error. A null type yields a LiveData that never emits.
     */
    val musicListResult: LiveData<Resource<Pair<List<BuzzMusic>?, Boolean>>> = Transformations.switchMap(loadTypeLive) { type ->
        if (type == null) {
            return@switchMap MutableLiveData<Resource<Pair<List<BuzzMusic>?, Boolean>>>()
        } else {
            Transformations.map(
                ServiceFactory.get(SongListRepository::class.java)
                    .loadSongList(type, 0, SongListType.NORMAL, traceId)
            ) {
                if (it.status == Status.SUCCESS) {
                    // Each successful emission publishes the cursor as a string for coverIdLive
                    // observers.
                    coverIdLive.value = "${it.data?.cursor}"
                }
                return@map Resource(it.status, it.data?.songs to (it.data?.hasMore
                    ?: true), it.message ?: it.data?.error)
            }
        }
    } ?: MutableLiveData<Resource<Pair<List<BuzzMusic>?, Boolean>>>()

    /**
     * A change in any of the three sources triggers a full rebuild through refreshItems.
     */
    val itemsLive: LiveData<List<UgcItem>> = MediatorLiveData<List<UgcItem>>().apply {
        this.addSource(playerStatusLive, PlayerStatusObserver(this, this@UgcMusicViewModel))
        this.addSource(selectedMusicMerged, MergedMusicObserver(this, this@UgcMusicViewModel))
        this.addSource(musicListResult, MusicListObserver(this, this@UgcMusicViewModel))
    }

    /**
     * Allows one fetch per key in each five-minute window, so covers are preloaded at most once
     * per window.
     */
    private val coverCache = RequestThrottle<String>(5, TimeUnit.MINUTES)

    // Preloads the covers of the first songs once a list has loaded, at most once per throttle window.
    private val musicListObserver = object : Observer<Resource<Pair<List<BuzzMusic>?, Boolean>>> {
        override fun onChanged(it: Resource<Pair<List<BuzzMusic>?, Boolean>>?) {
            if (it == null || it.status != Status.SUCCESS || !coverCache.shouldFetch("covers")) {
                return
            }
            // Preloading runs in GlobalScope on the IO dispatcher, so it is not cancelled when the
            // ViewModel is cleared.
            GlobalScope.launch(
                UgcDependencies.instance().getDispatchers().getIo()
            ) {
                it.data?.first?.run {
                    // Caps the preload at ten covers: a list of 25 preloads indices 0 to 9, and a
                    // list of 3 preloads 0 to 2.
                    val loadSize = min(10, size)
                    for (i in 0 until loadSize) {
                        ImageLoader.get().with(UgcDependencies.instance().appContext)
                            .downloadOnly().loadWithUrl(this[i].coverUrl).preload("UgcMusicViewModel")
                    }
                }
            }
        }
    }

    init {
        // observeForever needs no lifecycle owner, which is why onCleared has to remove the
        // observer.
        musicListResult.observeForever(musicListObserver)
    }

    override fun onCleared() {
        super.onCleared()
        musicListResult.removeObserver(musicListObserver)
    }

    fun hasSelectedMusic(): Boolean {
        return selectedMusic != null
    }

    fun setSelectedMusic(music: BuzzMusic?) {
        selectedMusic = music
        updateRecentMusic(music)
        if (music != null) { // Ensures selectedMusicMerged won't be changed to null.
            selectedMusicLive.value = music
        }
    }

    private fun updateRecentMusic(music: BuzzMusic?) {
        // Template songs never replace the recent song, but a null pick does clear it.
        if (music?.musicType != "template_music_type") recentMusic = music
    }

    /**
     * Unlike setSelectedMusic, this writes the merged value directly and first stores the
     * currently shown selection as recent. For example, picking B while A is shown makes A the
     * recent row.
     */
    fun selectMusic(music: BuzzMusic?) {
        selectedMusic = null
        updateRecentMusic(selectedMusicMerged.value)
        if (music != null) { // Ensures selectedMusicMerged won't be changed to null.
            selectedMusicMerged.value = music
        }
    }

    fun loadMusicList(type: RepositoryLoadType) {
        if (!UgcDependencies.AppDependencyHost.get().settings().isPicturesMusicEnabled()
        ) return
        // Ignores requests while a load is in flight, so a new type cannot replace the running
        // request.
        if (musicListResult.value?.status == Status.LOADING) return
        loadTypeLive.value = type
    }

    /**
     * Row order is a leading row, the library entry, the recent song, a divider, the loaded songs
     * and then one footer. A song is marked selected, or shows the player status, only when its id
     * matches.
     */
    private fun buildItems(needFirstArrangement: Boolean): List<UgcItem> {
        val selectMusic = selectedMusicMerged.value
        val status = playerStatusLive.value
        val templateMusic = this.templateMusic.value
        val result = ArrayList<UgcItem>().apply {
            // Template-video projects with no template music get no leading row.
            if (ugcType != UgcType.VE_TEMPLATE_VIDEO) {
                add(NoMusicItem(selectMusic == null))
            } else if (templateMusic != null) {
                add(
                    MusicItem(
                        templateMusic,
                        isSelected = selectMusic?.id == templateMusic.id,
                        status = if (status?.first?.id == templateMusic.id) status?.second else UgcMusicStatus.STATE_IDLE,
                        isTemplateMusic = true
                    )
                )
            }
            add(MusicLibraryItem())
            recentMusic?.run {
                add(
                    MusicItem(
                        this,
                        isSelected = this.id == selectMusic?.id,
                        status = if (this.id == status?.first?.id) status?.second else UgcMusicStatus.STATE_IDLE
                    )
                )
            }
            add(DividerItem())
        }
        // Footer rules: LOADING adds LoadingItem(false), and SUCCESS adds LoadingItem(false) when
        // more pages exist, otherwise EndItem. ERROR adds LoadingItem(true) when no songs came
        // back, otherwise EndItem. With no result at all, LoadingItem(true) is added.
        musicListResult.value?.let { pair ->
            result.addAll(pair.data?.first?.filter {
                // Drops the recent song by id and the template song by equality. When
                // needFirstArrangement is true, it also drops the selected song.
                it.id != recentMusic?.id && it != templateMusic && evaluateCondition(
                    needFirstArrangement
                ) { it != selectMusic }
            }?.map {
                MusicItem(
                    it,
                    isSelected = it.id == selectMusic?.id,
                    status = if (it.id == status?.first?.id) status?.second else UgcMusicStatus.STATE_IDLE)
            } ?: arrayListOf())
            result.also { items ->
                when (pair.status) {
                    Status.LOADING -> items.add(LoadingItem(false))
                    Status.SUCCESS -> if (pair.data?.second == true) {
                        items.add(LoadingItem(false))
                    } else {
                        items.add(EndItem())
                    }
                    Status.ERROR -> if (pair.data?.first == null) {
                        items.add(LoadingItem(true))
                    } else {
                        items.add(EndItem())
                    }
                }
            }
        } ?: result.add(LoadingItem(true))

        return result
    }

    fun setUgcType(type: UgcType?) {
        this.ugcType = type
    }

    companion object

    private fun refreshItems(
        ac: MediatorLiveData<List<UgcItem>>,
        needFirstArrangement: Boolean = false,
    ) {
        val items = buildItems(needFirstArrangement)
        // Skips assigning when the new list equals the current one, so observers see no redundant
        // emission; this depends on the items' equality.
        if (ac.value != items) {
            ac.value = items
        }
    }

    /**
     * Returns true when no check is needed, otherwise the check's result; the lambda runs only in
     * the second case.
     */
    private fun evaluateCondition(needCheckOrNot: Boolean, checkMethod: () -> Boolean): Boolean {
        return !needCheckOrNot || checkMethod()
    }

    /**
     * A non-null pick replaces the merged song. A null pick keeps the current merged song only if
     * the loaded list contains it, and otherwise clears the selection.
     */
    private class SelectedMusicObserver(private val ac: MediatorLiveData<BuzzMusic>, private val viewModel: UgcMusicViewModel) :
        Observer<BuzzMusic> {
        override fun onChanged(it: BuzzMusic?) {
            if (it != null) {
                ac.value = it
            } else {
                if (viewModel.musicListResult.value?.data?.first?.contains(ac.value) != true) {
                    ac.value = null
                }
            }
        }
    }

    private class PlayerStatusObserver(private val ac: MediatorLiveData<List<UgcItem>>, private val viewModel: UgcMusicViewModel) :
        Observer<Pair<BuzzMusic, UgcMusicStatus>> {
        override fun onChanged(it: Pair<BuzzMusic, UgcMusicStatus>?) {
            viewModel.refreshItems(ac)
        }
    }

    private class MergedMusicObserver(private val ac: MediatorLiveData<List<UgcItem>>, private val viewModel: UgcMusicViewModel) : Observer<BuzzMusic> {
        override fun onChanged(it: BuzzMusic?) {
            viewModel.refreshItems(ac)
        }
    }

    private class MusicListObserver(private val ac: MediatorLiveData<List<UgcItem>>, private val viewModel: UgcMusicViewModel) :
        Observer<Resource<Pair<List<BuzzMusic>?, Boolean>>> {
        override fun onChanged(it: Resource<Pair<List<BuzzMusic>?, Boolean>>?) {
            // List updates rebuild with needFirstArrangement true, so the selected song is left
            // out of the loaded-songs section.
            viewModel.refreshItems(ac, true)
        }
    }

    /**
     * Template music replaces the merged selection outright, null included.
     */
    private class TemplateMusicObserver(private val ac: MediatorLiveData<BuzzMusic>): Observer<BuzzMusic> {
        override fun onChanged(buzzMusic: BuzzMusic?) {
            ac.value = buzzMusic
        }
    }
}
