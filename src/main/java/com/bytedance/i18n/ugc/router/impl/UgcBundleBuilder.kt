/*
 * Converts a UgcRouterParams into an Android Bundle by storing each non-null option under its own
 * UgcParams key with putParam, so an absent option leaves no key in the bundle.
 */
package com.bytedance.i18n.ugc.router.impl

import android.os.Bundle
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.router.api.UgcRouterParams
import com.ss.android.article.ugc.bean.extension.putParam

object UgcBundleBuilder {

    fun toBundle(options: UgcRouterParams) = Bundle().also { bundle ->
        options.titleBean?.let {
            bundle.putParam(UgcParams.TITLE, it)
        }
        options.content?.let {
            bundle.putParam(UgcParams.CONTENT, it)
        }
        options.permission?.let {
            bundle.putParam(UgcParams.PERMISSION, it)
        }
        options.challenge?.let {
            bundle.putParam(UgcParams.CHALLENGE_BEAN, it)
        }
        options.extraInfo?.let {
            bundle.putParam(UgcParams.EXTRA_INFO, it)
        }
        options.sendChannel?.let {
            bundle.putParam(UgcParams.SEND_CHANNEL, it)
        }
        options.articleInfo?.let {
            bundle.putParam(UgcParams.ARTICLE_INFO, it)
        }
        options.mediasBean?.let {
            bundle.putParam(UgcParams.MEDIAS_PARAM, it)
        }
        options.pkParams?.let {
            bundle.putParam(UgcParams.PK_PARAMS, it)
        }
        options.flag?.let {
            bundle.putParam(UgcParams.FLAG, it)
        }
        // Written without a null check, unlike the other options, so every bundle from this
        // builder carries UGC_PATH_TYPE; openDefault reads it back to choose between a silent and
        // a normal entrance launch.
        bundle.putParam(UgcParams.UGC_PATH_TYPE, options.pathType)
        options.code?.let {
            // Stored as the result of toInt(), so the bundle holds an Int under CODE rather than
            // the option's own type.
            bundle.putParam(UgcParams.CODE, it.toInt())
        }
        options.extraText?.let {
            bundle.putParam(UgcParams.EXTRA_TEXT, it)
        }
        options.titleEditHint?.let {
            bundle.putParam(UgcParams.PUB_TITLE_EDIT_HINT, it)
        }
    }
}
