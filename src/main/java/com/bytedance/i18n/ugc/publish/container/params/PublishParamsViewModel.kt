/*
 * Keeps the publish params in a ViewModel and serves them through PublishParamsProvider.
 */
package com.bytedance.i18n.ugc.publish.container.params

import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.bean.IUgcDraftParams
import com.bytedance.i18n.ugc.bean.IUgcPublishParams

class PublishParamsViewModel : ViewModel(), PublishParamsProvider {
    @JvmField
    var params: IUgcPublishParams? = null
    /**
     * Throws when called before setParams.
     */
    override fun getPublishParams(): IUgcPublishParams =
        params ?: throw IllegalStateException("UgcPublishParamsViewModel: initParams is null")

    override fun isReady(): Boolean {
        val draftParams = params as? IUgcDraftParams
        // Ready only for params that implement IUgcDraftParams and have a draftId other than -1.
        // Unset params and non-draft params give false.
        return draftParams != null && draftParams.draftId != -1L
    }

    /**
     * 仅首次设置生效
     */
    fun setParams(params: IUgcPublishParams) {
        if (this.params == null) {
            this.params = params
        }
    }
}
