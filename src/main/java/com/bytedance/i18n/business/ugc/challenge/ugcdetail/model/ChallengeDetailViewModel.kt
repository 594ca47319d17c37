package com.bytedance.i18n.business.ugc.challenge.ugcdetail.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParams
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.repository.UgcDetailRepository
import com.ss.android.buzz.BuzzChallenge

/**
 * The challenge detail page's state, shared by its fragment and FAB: the page's params, the
 * loaded header and the challenge the FAB joins.
 */
class ChallengeDetailViewModel : ViewModel() {
    var detailParams: UgcChallengeDetailParams? = null
    val detailData = MediatorLiveData<ChallengeDetailData>()
    val challenge = MutableLiveData<BuzzChallenge>()
    var isMusicPausedByUser = false
    var isFabShowAnimating = false
    var isFabHideAnimating = false

    fun loadSongChallenge(id: Long) = load(UgcDetailRepository.fetchSong(id.toString()), ChallengeDetailUtils::fromSong)

    fun loadEffectChallenge(id: Long) = load(UgcDetailRepository.fetchEffect(id.toString()), ChallengeDetailUtils::fromEffect)

    fun loadTopicChallenge(id: Long) = load(UgcDetailRepository.fetchTopic(id), ChallengeDetailUtils::fromTopic)

    private fun <T> load(source: LiveData<T>, toData: (T) -> ChallengeDetailData) {
        detailData.addSource(source) { loaded ->
            detailData.removeSource(source)
            // A failed load (null) leaves the header and the FAB as they were.
            loaded ?: return@addSource
            val data = toData(loaded)
            detailData.value = data
            challenge.value = BuzzChallenge().apply {
                id = ChallengeDetailUtils.parseId(data.id)
                name = data.title
                type = data.type
                mediaType = data.mediaType
            }
        }
    }
}
