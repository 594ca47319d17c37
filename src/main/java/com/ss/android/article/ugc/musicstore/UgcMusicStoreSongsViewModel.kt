/*
 * Turns repository song-list loads into display rows and keeps those rows in step with play
 * status, selection and favorite-star changes. A load request goes into loadRequests, switchMap
 * calls repository.loadSongList, and map turns the songs into MusicItem rows with a LoadingState
 * or FailureState footer. SongListObserver then adds a CancelledState header and puts the
 * ApplyItem back. Four observers feed the MediatorLiveData displayItems, and each one copies its
 * current value, edits the copy and posts it back. The observers share selectedSong and read
 * favoriteChanged; because updates are posted, an observer that runs before a pending post arrives
 * reads the older list.
 */
package com.ss.android.article.ugc.musicstore

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.ss.android.article.ugc.bean.MusicStatus
import com.ss.android.article.ugc.bean.SongListData
import com.ss.android.article.ugc.repository.RepositoryLoadType
import com.ss.android.article.ugc.repository.SongListType
import com.ss.android.article.ugc.repository.UgcMusicRepository
import com.ss.android.article.ugc.ui.bean.ApplyItem
import com.ss.android.article.ugc.ui.bean.CancelledState
import com.ss.android.article.ugc.ui.bean.FailureState
import com.ss.android.article.ugc.ui.bean.ListItem
import com.ss.android.article.ugc.ui.bean.LoadingState
import com.ss.android.article.ugc.ui.bean.MusicItem
import com.ss.android.article.ugc.ui.bean.MusicState
import com.ss.android.article.ugc.ui.bean.MusicStoreUpdate
import com.ss.android.article.ugc.ui.bean.SuccessState
import com.ss.android.article.ugc.view.MusicStarView
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.ss.android.utils.networkenhance.valueobj.Status

class UgcMusicStoreSongsViewModel(val traceId: String, val songListType: SongListType) : ViewModel() {

    /**
     * Key for one load request; two keys are equal when both loadType and categoryId match.
     */
    class LoadSongsFlag(val loadType: RepositoryLoadType, val categoryId: Long) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is LoadSongsFlag) {
                return loadType == other.loadType && categoryId == other.categoryId
            }
            return false
        }

        override fun hashCode(): Int {
            var result = loadType.hashCode()
            // Combines both fields with the usual 31 multiplier, so keys that are equal give equal
            // hashes.
            result = 31 * result + categoryId.hashCode()
            return result
        }

        override fun toString(): String {
            return "LoadSongsFlag(loadType=$loadType, categoryId=$categoryId)"
        }
    }

    /**
     * Copies the current rows and rebuilds each MusicItem whose music id matches the state's id,
     * using the new status. Nothing is posted when the mediator has no value yet, and a null data
     * list is posted as an empty list.
     */
    class SongStatusObserver(private val mediator: MediatorLiveData<Resource<List<ListItem>>>) : Observer<MusicState> {
        override fun onChanged(state: MusicState) {
            val items = mutableListOf<ListItem>()
            mediator.value?.let {
                it.data?.let { listItems ->
                    items.addAll(listItems)
                    // Rows are replaced by index and the list's size stays the same, so changing
                    // the list inside forEach does not break the iteration.
                    items.forEach { item ->
                        if (item is MusicItem) {
                            if (item.music.id == state.music.id) {
                                // update status of music item
                                items[items.indexOf(item)] = MusicItem(state.status, item.music)
                            }
                        }
                    }
                }
                // postValue delivers on the main thread later, and several posts made before
                // delivery collapse into the last one.
                mediator.postValue(Resource(it.status, items, it.message, it.exception))
            }
        }
    }

    class SongSelectionObserver(private val mediator: MediatorLiveData<Resource<List<ListItem>>>, private val viewModel: UgcMusicStoreSongsViewModel) :
        Observer<MusicItem?> {
        /**
         * A non-null selection whose status is not ERROR moves the ApplyItem to just below the
         * chosen song. A null selection or an ERROR status clears selectedSong and removes every
         * ApplyItem.
         */
        override fun onChanged(musicItem: MusicItem?) {
            mediator.value?.let {
                if (musicItem != null && musicItem.status != MusicStatus.ERROR) {
                    val items = mutableListOf<ListItem>()
                    it.data?.also { listItems ->
                        items.addAll(listItems)
                    }

                    // reset selection state by removing apply item
                    val last = viewModel.selectedSong
                    last?.also { lastItem ->
                        if (lastItem.music.id == musicItem.music.id) {
                            // Selecting the song that is already selected returns without posting
                            // and leaves selectedSong unchanged.
                            return
                        }
                        // The loop keeps the index of the last ApplyItem it finds, and only that
                        // one is removed.
                        var lastApplyItemPosition = -1
                        items.forEach { item ->
                            if (item is ApplyItem) {
                                lastApplyItemPosition = items.indexOf(item)
                            }
                        }
                        if (lastApplyItemPosition > -1) {
                            items.removeAt(lastApplyItemPosition)
                        }
                    }

                    // find item from list and update status
                    var newIndex = -1
                    items.forEach { item ->
                        if (item is MusicItem) {
                            if (item.music.id == musicItem.music.id) {
                                newIndex = items.indexOf(item)
                                // The row takes its status from the latest songStatusUpdates value
                                // rather than from the selected item. With no status posted yet,
                                // the row keeps its current status.
                                viewModel.songStatusUpdates.value?.let { songStatus ->
                                    items[newIndex] = MusicItem(songStatus.status, musicItem.music)
                                }
                            }
                        }
                    }

                    if (newIndex > -1) {
                        // Example: the song sits at index 3, so the ApplyItem goes to index 4 and
                        // the later rows shift down one. If the song is not in the list, no
                        // ApplyItem is added, but selectedSong is still set.
                        items.add(newIndex + 1, ApplyItem(musicItem.music))
                    }

                    viewModel.selectedSong = musicItem
                    mediator.postValue(Resource(it.status, items, it.message, it.exception))
                } else {
                    viewModel.selectedSong = null
                    // filter out apply item
                    mediator.postValue(Resource(it.status, it.data?.let { listItems ->
                        listItems.filter { item -> item !is ApplyItem }
                    }, it.message, it.exception))
                }
            }
        }
    }

    /**
     * Outside the FAVORITES list, updates the matching row's star and posts. In FAVORITES, a SOLID
     * star on a song that isn't listed puts it at the top of the cached list and reloads. A HOLLOW
     * star on a listed song calls refreshFavorites unless favoriteChanged is set.
     */
    class StarUpdateObserver(private val mediator: MediatorLiveData<Resource<List<ListItem>>>, private val viewModel: UgcMusicStoreSongsViewModel) :
        Observer<MusicStoreUpdate> {
        override fun onChanged(update: MusicStoreUpdate) {
            val items = mutableListOf<ListItem>()
            mediator.value?.also {
                it.data?.also { listItems ->
                    items.addAll(listItems)
                    var isSongInFavorites = false
                    items.forEach { item ->
                        if (item is MusicItem) {
                            if (item.music.id == update.music.id) {
                                isSongInFavorites = true

                                // songIdSignal gets the id once for each matching row.
                                viewModel.songIdSignal.postValue(update.music.id)

                                // LOADING leaves isFavorite as it is; SOLID sets it true and any
                                // other status sets it false. The music object is changed in
                                // place, so the songListResult data sees the same change.
                                if (update.status != MusicStarView.Status.LOADING) {
                                    item.music.isFavorite = update.status == MusicStarView.Status.SOLID
                                }
                                // update star view state
                                items[items.indexOf(item)] = MusicItem(item.status, item.music, update.status)

                                // For lists other than FAVORITES, only the first match is posted.
                                // If no row matches, nothing is posted.
                                if (viewModel.songListType != SongListType.FAVORITES) {
                                    mediator.postValue(Resource(it.status, items, it.message, it.exception))
                                    return
                                }
                            }
                        }
                    }

                    if (viewModel.songListType == SongListType.FAVORITES) {
                        when (update.status) {
                            MusicStarView.Status.SOLID -> {
                                if (!isSongInFavorites) {
                                    // add new favorite music to favorites list
                                    viewModel.songListResult.value?.also { resource ->
                                        resource.data?.also {
                                            update.music.isFavorite = true
                                            // Inserts at the front of the songs list held by
                                            // songListResult, changing it in place; the new size
                                            // is passed as the count.
                                            it.songs.add(0, update.music)
                                            val newSongsListData = SongListData(
                                                it.songs,
                                                it.songs.size,
                                                it.cursor,
                                                it.pageIndex,
                                                it.hasMore,
                                                it.offsets
                                            )

                                            // The list is cached under category -1, and the USE_DB
                                            // reload below asks for that same category.
                                            viewModel.repository.cacheSongList(-1, newSongsListData)
                                            viewModel.loadRequests.postValue(LoadSongsFlag(RepositoryLoadType.USE_DB, -1))
                                            return
                                        }
                                    }
                                }
                            }
                            MusicStarView.Status.HOLLOW -> {
                                // refreshFavorites re-caches only playable songs and reloads, so
                                // the list is rebuilt instead of edited row by row.
                                if (!viewModel.favoriteChanged && isSongInFavorites) {
                                    viewModel.refreshFavorites()
                                    return
                                }
                            }
                            else -> {
                                // Ignore
                            }
                        }

                        // Reached for LOADING, for SOLID on a song already listed or when
                        // songListResult has no data, and for HOLLOW when favoriteChanged is set
                        // or the song is not listed.
                        mediator.postValue(Resource(it.status, items, it.message, it.exception))
                    }
                }
            }
        }

    }

    class SongListObserver(private val mediator: MediatorLiveData<Resource<List<ListItem>>>, private val viewModel: UgcMusicStoreSongsViewModel) :
        Observer<Resource<List<ListItem>>> {
        override fun onChanged(it: Resource<List<ListItem>>) {
            val items = mutableListOf<ListItem>()
            it.data?.also { listItems ->
                items.addAll(listItems)

                // The CancelledState header is added only when there are rows, so an empty list
                // stays empty.
                if (items.isNotEmpty()) {
                    items.add(0, CancelledState.INSTANCE)
                }
            }

            // re-add apply item for the selected song
            viewModel.selectedSong?.also { song ->
                var index = -1
                items.forEach { item ->
                    if (item is MusicItem) {
                        if (item.music.id == song.music.id) {
                            index = items.indexOf(item)
                            // The latest songStatusUpdates status wins over the status stored on
                            // the selected item.
                            var newStatus = song.status
                            viewModel.songStatusUpdates.value?.let { songStatus ->
                                newStatus = songStatus.status
                            }
                            // update status of music item
                            items[index] = MusicItem(newStatus, song.music)
                        }
                    }
                }

                if (index > -1) {
                    items.add(index + 1, ApplyItem(song.music))
                }
            }

            // On ERROR, a LoadingState footer is replaced by SuccessState. Example: [Cancelled,
            // M1, M2, Loading] becomes [Cancelled, M1, M2, Success]. If the last row is not
            // LoadingState, SuccessState is simply appended.
            if (it.status == Status.ERROR) {
                val lastItem = items.lastOrNull()
                val pos = if (lastItem is LoadingState) items.indexOf(lastItem) else -1
                if (pos > -1) {
                    items.removeAt(pos)
                }
                items.add(SuccessState.INSTANCE)
            }

            mediator.postValue(
                Resource(
                    it.status,
                    items,
                    it.message,
                    it.exception
                )
            )
        }
    }

    /**
     * Shared repository instance that is used both for loading and for caching the favorites list.
     */
    private val repository = UgcMusicRepository.instance
    val songSelection = MutableLiveData<MusicItem?>()
    val songStatusUpdates = MutableLiveData<MusicState>()
    val starUpdates = MutableLiveData<MusicStoreUpdate>()

    /**
     * Every value set here starts a new repository load through switchMap.
     */
    private val loadRequests = MutableLiveData<LoadSongsFlag>()

    private var songListResult: LiveData<Resource<SongListData>>
    private val songItems: LiveData<Resource<List<ListItem>>>

    val songIdSignal = MutableLiveData<Long>()
    val displayItems: LiveData<Resource<List<ListItem>>>

    /**
     * Keeps the selected item across list rebuilds, so SongListObserver can restore its ApplyItem.
     */
    private var selectedSong: MusicItem? = null
    var favoriteChanged = false

    init {
        // switchMap stops following the previous load's LiveData once a new request arrives.
        songListResult = Transformations.switchMap(loadRequests, object : Function<LoadSongsFlag, LiveData<Resource<SongListData>>> {
            override fun apply(x: LoadSongsFlag): LiveData<Resource<SongListData>> {
                return repository.loadSongList(x.loadType, x.categoryId, songListType, traceId)
            }
        })
        songItems = Transformations.map(songListResult) { songListResult ->
            val items = mutableListOf<ListItem>()

            songListResult.data?.also { songListData ->
                // keep only songs that have a playable url
                val songs = songListData.songs.filter { song ->
                    !song.musicUrl?.urlList.isNullOrEmpty()
                }
                val listItems = songs.map { song ->
                    MusicItem(music = song)
                }
                items.addAll(listItems)

                // With hasMore the footer is LoadingState. Otherwise it is FailureState, except on
                // an empty FAVORITES list, which gets no footer.
                if (songListData.hasMore) {
                    items.add(LoadingState.INSTANCE)
                } else if (songListType != SongListType.FAVORITES || items.isNotEmpty()) {
                    items.add(FailureState.INSTANCE)
                }
            }
            Resource(songListResult.status, items, songListResult.message, songListResult.exception)
        }

        // merges song list, selection, play status and star updates into the displayed items
        displayItems = MediatorLiveData<Resource<List<ListItem>>>().apply {
            val mediator = this

            addSource(songStatusUpdates, SongStatusObserver(mediator))

            addSource(starUpdates, StarUpdateObserver(mediator, this@UgcMusicStoreSongsViewModel))

            addSource(songSelection, SongSelectionObserver(mediator, this@UgcMusicStoreSongsViewModel))

            // The other three observers do nothing until this source gives the mediator its first
            // value.
            addSource(songItems, SongListObserver(mediator, this@UgcMusicStoreSongsViewModel))
        }

    }

    /**
     * By default the category of the last request is reused, or 0 if there is none.
     */
    fun loadSongs(
        loadType: RepositoryLoadType = RepositoryLoadType.NORMAL_LOAD,
        categoryId: Long = loadRequests.value?.categoryId ?: 0L
    ) {
        // Requests made while the current load is LOADING are ignored; a null value counts as not
        // loading.
        if (songListResult.value?.status != Status.LOADING) {
            loadRequests.setValue(LoadSongsFlag(loadType, categoryId))
        }
    }

    /**
     * Does anything only for FAVORITES lists that already have data. It keeps the playable songs,
     * caches them under category -1 and reloads that category from the database.
     */
    fun refreshFavorites() {
        if (songListType == SongListType.FAVORITES) {
            songListResult.value?.also { songsListData ->
                songsListData.data?.also {
                    val oldList = it.songs.filter { song -> song.isPlayable }.toMutableList()
                    val newList = SongListData(oldList, oldList.size, it.cursor, it.pageIndex, it.hasMore, it.offsets)
                    repository.cacheSongList(-1, newList)
                    loadRequests.setValue(LoadSongsFlag(RepositoryLoadType.USE_DB, -1))
                }
            }
        }
    }
}
