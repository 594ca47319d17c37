/*
 * Keeps only the share targets whose app can share the kind of content the article carries. The
 * article class selects the check: images, video, or a plain link. Items with no package name pass
 * without any check.
 */
@file:JvmName("ShareFilterKt")

package com.ss.android.application.article.share

import android.content.Context
import com.ss.android.application.article.article.Article
import com.ss.android.detailaction.DetailActionCallback
import com.ss.i18n.share.support.ShareSupportChecker

/**
 * Returns a new list in the input order and leaves the input unchanged.
 */
fun filterShareItems(context: Context, line: List<DetailActionCallback>, article: Article): List<DetailActionCallback> {
    var shareItemList = ArrayList<DetailActionCallback>()
    line.forEach {
        // items without a package name are always kept
        if (it.shareInfo?.packageName?.let { packageName ->
                    if (article.mArticleClass == "Canvas"
                            || article.mArticleClass == "Gallery"
                            || article.mArticleClass == "Gallery Gif") {
                        // Canvas, Gallery and Gallery Gif articles need an app that supports image
                        // sharing or link sharing.
                        ShareSupportChecker.canShareImage(context, packageName) || ShareSupportChecker.canShareLink(context, packageName)
                    } else if (article.mArticleClass == "Slide" || article.mArticleClass == "Video") {
                        // Slide and Video articles need an app that supports video sharing or link
                        // sharing.
                        ShareSupportChecker.canShareVideo(context, packageName) || ShareSupportChecker.canShareLink(context, packageName)
                    } else {
                        // Every other article class needs only link sharing.
                        ShareSupportChecker.canShareLink(context, packageName)
                    }
                } != false
        ) {
            // The != false test keeps items whose check returned true and also items where
            // shareInfo or packageName is null, because the let block then yields null.
            shareItemList.add(it)
        }
    }
    return shareItemList
}
