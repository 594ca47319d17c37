/*
 * Holds a topic id, topic name and card id that arrive through the TrendsSelectionStore callbacks,
 * and turns them into a word-with-picture post for a PK. launchHotTopicPk records the rank, builds
 * a title from the topic and a rich-content link preview, and opens the default UGC router on
 * viewModelScope. selectTopic later stamps that stored rank onto an incoming ArticleModel and
 * publishes it through articleModels. selectId and selectKeyword must run before launchHotTopicPk,
 * because the title and link read topicId and topicName when they are built.
 */
package com.bytedance.i18n.business.trends.feed.card.repository

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.business.trends.service.TrendsSelectionStore
import com.bytedance.i18n.business.trends.settings.TrendsSettingsModel
import com.bytedance.i18n.service.service
import com.bytedance.i18n.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.router.api.UgcRouter
import com.bytedance.i18n.ugc.router.api.UgcRouterParams
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.PkParams
import com.ss.android.buzz.UrlListItem
import com.ss.android.framework.statistic.EventParamHelper
import kotlinx.coroutines.launch

class HotTopicPkViewModel : ViewModel(), TrendsSelectionStore {

    /**
     * Stays 0 until launchHotTopicPk sets it, so selectTopic applies the rank of the most recent
     * launch.
     */
    private var rank = 0
    var topicId = 0L
        private set
    var topicName = ""
        private set
    var cardId = 0L
        private set


    val articleModels = MutableLiveData<ArticleModel>()
    private var topicIds: MutableSet<Long> = HashSet()

    override fun getSelectedIds(): Set<Long> = topicIds


    /**
     * Records the id as cardId; topicIds is left unchanged.
     */
    override fun deselectId(id: Long) {
        cardId = id
    }

    /**
     * Becomes the topic id in both the title topic and the link's topic_id query parameter.
     */
    override fun selectId(id: Long) {
        topicId = id
    }

    /**
     * Used as the topic name and, URI-encoded, as the link's forum_name.
     */
    override fun selectKeyword(keyword: String) {
        topicName = keyword
    }

    // Tags the model with the current PK rank before publishing it.
    override fun selectTopic(articleModel: ArticleModel) {
        articleModel.pkValue = rank
        // postValue allows calls from any thread; posts made in quick succession may merge, so
        // observers can see only the latest model.
        articleModels.postValue(articleModel)
    }

    fun launchHotTopicPk(
        moduleId: Long, requestCode: Int,
        rank: Int,
        image: BzImage?,
        eventParamHelper: EventParamHelper,
        activity: FragmentActivity,
    ) {
        // Stored before anything else so a later selectTopic tags models with this rank.
        this.rank = rank
        val builder = UgcTitleBean.Builder()
        builder.setTopic(
            BuzzTopic(
                id = topicId,
                name = topicName
            )
        )
        // Example: topicId 42, topicName "a b" and moduleId 7 give topic_id=42, forum_name=a%20b
        // and module_id=7, because Uri.encode turns the space into %20.
        val link =
            "sslocal://supertopic/topic_detail?topic_id=$topicId&forum_type=1&is_trend=true&forum_name=${Uri.encode(topicName)}&module_id=$moduleId"
        val content = TrendsSettingsModel.pkPostType.get()
        // The preview image keeps a fixed URL list and takes only its uri from the passed image.
        builder.addRichContent(":", TitleRichContent.UrlPreviewInfoInPost(link, content, BzImage(
            urlList = mutableListOf(UrlListItem("https://cdn.example/origin/d751cb4dfa37435191e5b32bd2289609")),
            uri = image?.uri ?: ""
        )))
        val preparedParams = UgcRouterParams()
        // titleBean is left unset when the built title is empty.
        if (!builder.build().isEmpty()) {
            preparedParams.titleBean = builder.build()
        }
        // requestCode is widened to Long to fit PkParams.
        preparedParams.pkParams = PkParams(moduleId, requestCode.toLong(), rank)
        preparedParams.sendChannel = UploadDoneEvent.UploadDoneSendChannel.PK
        // Runs in viewModelScope, so the router call is dropped if the ViewModel is cleared before
        // the coroutine starts.
        viewModelScope.launch {
            UgcRouter::class.java.service().openDefault(
                activity,
                UgcTraceParams(
                    ugcType = UgcType.WORD_WITH_PIC,
                    enterFrom = "hot_topic_pk"
                ),
                eventParamHelper,
                preparedParams
            )

        }
    }

}
