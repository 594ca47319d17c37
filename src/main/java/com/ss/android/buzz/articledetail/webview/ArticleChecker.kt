/*
 * Checks whether an article may be opened. It returns false with a short toast when the network is
 * unavailable or the article has delete == 1, checked in that order, and true otherwise.
 */
package com.ss.android.buzz.articledetail.webview

import android.content.Context
import android.widget.Toast
import com.ss.android.buzz.ArticleModel
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R

object ArticleChecker {

    fun isArticleAvailable(context: Context, article: ArticleModel): Boolean {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context.getString(R.string.i4), Toast.LENGTH_SHORT)
            return false
        }
        if (article.delete == 1) {
            ToastUtils.show(R.string.g1, Toast.LENGTH_SHORT)
            return false
        }
        return true
    }
}
