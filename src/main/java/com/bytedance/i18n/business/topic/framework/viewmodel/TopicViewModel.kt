/*
 * Holds the topic page's LiveData and loads topic data. requestTopicInfo posts query params into
 * request, and switchMap makes topicInfo follow the repository LiveData for the latest params
 * only. observeTopic and getTopic expose that result cast to the caller's model type.
 * recordStartTime and setStatisticSource together measure first-frame time once per recorded
 * start.
 */
package com.bytedance.i18n.business.topic.framework.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.business.topic.framework.TopicDataSource
import com.bytedance.i18n.business.topic.framework.model.TopicAppBarEvent
import com.bytedance.i18n.business.topic.framework.model.TopicFilterState
import com.bytedance.i18n.business.topic.framework.model.TopicHeaderState
import com.bytedance.i18n.business.topic.framework.model.TopicPageState
import com.bytedance.i18n.business.topic.framework.model.TopicQueryParams
import com.bytedance.i18n.business.topic.framework.repository.TopicRepository
import com.bytedance.i18n.business.topic.framework.statistics.TopicFirstFrameEvent
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.event.send
import com.ss.android.buzz.service.topic.TopicStateProvider
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.networkenhance.valueobj.Resource

class TopicViewModel : ViewModel(), TopicDataSource, TopicStateProvider {

    private var startTime = 0L

    fun recordStartTime() {
        startTime = System.currentTimeMillis()
    }

    val summary = MutableLiveData<TopicPageState>()

    val pageState = MutableLiveData<TopicHeaderState>()

    val loadState = MutableLiveData<TopicAppBarEvent>()

    val sortState = MutableLiveData<TopicFilterState>()

    val refreshing = MutableLiveData<Boolean>()

    val loadingFlag = MutableLiveData<Boolean>()

    private val repository = TopicRepository()

    private val request = MutableLiveData<TopicQueryParams>()

    /**
     * switchMap only runs while topicInfo has an active observer; without one, requestTopicInfo
     * triggers no load and getTopic returns null.
     */
    val topicInfo = Transformations.switchMap(request) {
        repository.loadTopic(it)
    }

    /**
     * 获取话题资源
     */
    override fun <MODEL : BuzzTopic> observeTopic(): LiveData<Resource<MODEL>> {
        return Transformations.map(topicInfo) {
            // The as? cast yields null data when the loaded object is not a MODEL, while status,
            // message and exception are kept.
            Resource<MODEL>(it.status, it.data as? MODEL, it.message, it.exception)
        }
    }

    /**
     * 获取话题数据
     */
    override fun <MODEL : BuzzTopic> getTopic(): MODEL? {
        return topicInfo.value?.data as? MODEL
    }

    override fun getFollowState(): MutableLiveData<Boolean> {
        return this.loadingFlag
    }

    override fun setStatisticSource(eventParamHelper: EventParamHelper) {
        // Zero means no start is pending. Resetting to zero below makes only the first call after
        // recordStartTime send an event; for example, a start at 1000 ms and a call at 1750 ms
        // send a duration of 750.
        if (startTime == 0L) {
            return
        }

        val firstFrameDuration = System.currentTimeMillis() - startTime
        this.startTime = 0L
        TopicFirstFrameEvent(eventParamHelper).apply {
            setDuration(firstFrameDuration)
            setCacheHit(0)
        }.send()
    }

    fun requestTopicInfo(topicId: Long, extra: List<Pair<String, String>>?) {
        request.value = TopicQueryParams(topicId, extra)
    }
}
