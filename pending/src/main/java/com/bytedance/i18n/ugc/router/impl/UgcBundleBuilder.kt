package com.bytedance.i18n.ugc.router.impl

import android.os.Bundle
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.router.api.UgcRouterParams
import com.ss.android.article.ugc.bean.extension.putParam

object UgcBundleBuilder {

    /**
     * Null options are left out of the bundle entirely, so readers see them as absent rather than
     * as stored nulls. pathType is always written.
     */
    fun toBundle(options: UgcRouterParams) = Bundle().also { bundle ->
        options.titleBean?.let {
            bundle.putParam(UgcParams.titleBeanKey, it)
        }
        options.content?.let {
            bundle.putParam(UgcParams.contentKey, it)
        }
        options.groupPermission?.let {
            bundle.putParam(UgcParams.groupPermissionKey, it)
        }
        options.challenge?.let {
            bundle.putParam(UgcParams.challengeKey, it)
        }
        options.extraInfo?.let {
            bundle.putParam(UgcParams.extraInfoKey, it)
        }
        options.uploadDoneSendChannel?.let {
            bundle.putParam(UgcParams.uploadDoneSendChannelKey, it)
        }
        options.articleInfo?.let {
            bundle.putParam(UgcParams.articleInfoKey, it)
        }
        options.mediasBean?.let {
            bundle.putParam(UgcParams.mediasBeanKey, it)
        }
        options.pkParams?.let {
            bundle.putParam(UgcParams.pkParamsKey, it)
        }
        options.flag?.let {
            bundle.putParam(UgcParams.flagKey, it)
        }
        bundle.putParam(UgcParams.pathTypeKey, options.pathType)
        // Stored as Int, so readers must fetch codeKey as an Int.
        options.code?.let {
            bundle.putParam(UgcParams.codeKey, it.toInt())
        }
        options.extraText?.let {
            bundle.putParam(UgcParams.extraTextKey, it)
        }
    }
}
