package com.bytedance.i18n.ugc.publish.vote.data

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.publish.bean.PollConfigBean
import com.bytedance.i18n.ugc.publish.bean.PollContentBean
import com.ss.android.article.ugc.depend.UgcDependencies

/**
 * The poll being written on the publish page (the activity's one): its options and how long it
 * runs.
 */
class PollViewModel : ViewModel(), PollDataSource {
    val voteLiveData = MutableLiveData<List<PollContentBean>>()
    val configLiveData = MutableLiveData<PollConfigBean>()

    override fun getPollContentsLiveData(): MutableLiveData<List<PollContentBean>> = voteLiveData

    override fun getPollConfigLiveData(): MutableLiveData<PollConfigBean> = configLiveData

    override fun getMaxPollCount(): Int = UgcDependencies.instance().pollConfig().maxOptionCount()

    /**
     * A poll can go out once at least the minimum number of its options hold a text or a picture.
     */
    override fun isPollEnabled(): Boolean {
        val filled = voteLiveData.value.orEmpty().count { it.title.isNotBlank() || !it.filePath.isNullOrEmpty() }
        return filled >= UgcDependencies.instance().pollConfig().optionLimit()
    }
}
