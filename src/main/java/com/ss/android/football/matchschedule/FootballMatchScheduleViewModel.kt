package com.ss.android.football.matchschedule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.football.matchschedule.model.LeagueModel
import com.ss.android.football.matchschedule.model.ScheduleResult
import com.ss.android.football.matchschedule.view.ScheduleEmptyState
import com.ss.android.football.matchschedule.view.ScheduleErrorState
import com.ss.android.football.matchschedule.view.ScheduleFooterState
import com.ss.android.football.matchschedule.view.ScheduleLoadingState
import com.ss.android.football.matchschedule.view.ScheduleModelState
import com.ss.android.football.matchschedule.view.ScheduleState
import com.ss.android.football.matchschedule.view.ScheduleTimeState
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Calendar

/**
 * The schedule page's data. Scoped to the activity it loads the league tabs with the selected
 * league's first page (selectedModel) and keeps each tab's model (modelCache); scoped to a tab's
 * fragment it loads that league's matches, page after page, into itemsLiveData.
 */
class FootballMatchScheduleViewModel : ViewModel() {
    private val repository = MatchScheduleRepository()
    private val scope = CoroutineScope(SupervisorJob() + ThreadPools.ioContext())
    private val scheduleLiveData = MutableLiveData<ScheduleResult>()
    private var startTimeMillis = 0L
    private var requestStartTime = 0L
    private var model: LeagueModel? = null
    private val loadMutex = Mutex()

    val selectedModel = MutableLiveData<LeagueModel>()
    val itemsLiveData: LiveData<List<ScheduleState>> = MutableLiveData()
    val modelCache = HashMap<Long, Any>()

    fun initialize() {
        startTimeMillis = System.currentTimeMillis()
    }

    fun getStartTimeMillis(): Long = startTimeMillis

    fun getRequestStartTime(): Long = requestStartTime

    fun getScheduleLiveData(): LiveData<ScheduleResult> = scheduleLiveData

    /** The tabs and the first page of leagueId (0: the server's first league). */
    fun loadSchedules(leagueId: Long) {
        requestStartTime = System.currentTimeMillis()
        scope.launch {
            val result = repository.fetchSchedules(leagueId)
            val selected = result.leagueTabs?.firstOrNull { it.leagueId == leagueId }?.leagueId
                ?: result.leagueTabs?.firstOrNull()?.leagueId ?: leagueId
            selectedModel.postValue(toModel(selected, null, result))
            scheduleLiveData.postValue(result)
        }
    }

    /** One tab's first page; the list shows the loading row until it comes. */
    fun loadMatches(leagueId: Long) {
        (itemsLiveData as MutableLiveData).value = listOf(ScheduleLoadingState())
        scope.launch {
            val loaded = toModel(leagueId, null, repository.fetchSchedules(leagueId))
            model = loaded
            postItems(loaded)
        }
    }

    /** The next page of the tab's league, after the matches shown. */
    fun loadMore(leagueId: Int?) {
        val start = model ?: selectedModel.value ?: return
        scope.launch {
            loadMutex.withLock {
                val current = model ?: start
                if (!current.hasMore && current.exception == null) return@launch
                val loaded = toModel(
                    leagueId?.toLong() ?: current.leagueId, current,
                    repository.fetchSchedules(leagueId?.toLong() ?: current.leagueId, current.cursor)
                )
                model = loaded
                postItems(loaded)
            }
        }
    }

    /** The model this tab has loaded, kept by the activity for the tab's later lists. */
    fun createDefaultModel(): LeagueModel = model ?: LeagueModel(0)

    /**
     * A day header before each day's matches, the "more" row above them, and the footer below:
     * loading while more pages come, else no more. Without matches, the empty or the error row.
     */
    fun buildItems(model: LeagueModel): List<ScheduleState> {
        if (this.model == null) {
            this.model = model
        }
        if (model.matches.isEmpty()) {
            return listOf(
                if (model.exception != null) ScheduleErrorState(ScheduleErrorState.CODE_FIRST_PAGE, model.leagueId.toInt())
                else ScheduleEmptyState()
            )
        }
        val items = ArrayList<ScheduleState>()
        items.add(ScheduleErrorState(ScheduleErrorState.CODE_MORE, model.leagueId.toInt()))
        val today = dayStart(System.currentTimeMillis())
        var day = -1L
        for (match in model.matches) {
            val matchDay = dayStart((match.startTime ?: 0) * 1000)
            if (matchDay != day) {
                day = matchDay
                items.add(ScheduleTimeState(day, day == today))
            }
            items.add(ScheduleModelState(match))
        }
        items.add(ScheduleFooterState(if (model.hasMore && model.exception == null) ScheduleFooterState.TYPE_LOADING else ScheduleFooterState.TYPE_NO_MORE))
        return items
    }

    private fun postItems(loaded: LeagueModel) {
        (itemsLiveData as MutableLiveData).postValue(buildItems(loaded))
        if (loaded.hasMore && loaded.exception == null) {
            loadMore(loaded.leagueId.toInt())
        }
    }

    private fun toModel(leagueId: Long, before: LeagueModel?, result: ScheduleResult): LeagueModel {
        val matches = (before?.matches ?: emptyList()) + (result.matches ?: emptyList())
        return if (result.exception != null) {
            LeagueModel(leagueId, matches, before?.cursor, before?.hasMore ?: false, result.exception)
        } else {
            LeagueModel(leagueId, matches.sortedBy { it.startTime ?: 0 }, result.cursor, result.hasMore == true)
        }
    }

    private fun dayStart(millis: Long): Long = Calendar.getInstance().apply {
        timeInMillis = millis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }
}
