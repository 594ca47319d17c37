/*
 * Routes ad events from the article page to tracking and navigation. handleAction picks a path
 * from an integer code. A click is dropped when there is no network; otherwise it is reported, and
 * then a chain of launch attempts runs until one succeeds: the router or the in-app browser, an
 * app link or scheme, gotoGP with the package name, and finally the in-app browser for the landing
 * URL. The more-actions path reports a dislike and shows a menu; when the menu finishes, the ad
 * view's height shrinks to zero over 300 ms and the view is removed from its parent. The object
 * keeps no state of its own; everything lives in the Ad and AdViewHolder passed in.
 */
package com.ss.android.application.article.ad.helo_babe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.bytedance.common.utility.UIUtils
import com.bytedance.i18n.router.Router
import com.ss.android.application.article.ad.cache.AdCache
import com.ss.android.application.article.ad.comment.DislikeReporter
import com.ss.android.application.article.ad.handler.AdCallback
import com.ss.android.application.article.ad.handler.startAppWithAppLink
import com.ss.android.application.article.ad.handler.startAppWithScheme
import com.ss.android.application.article.ad.handler.gotoGP
import com.ss.android.application.article.ad.handler.view.AdViewHolder
import com.ss.android.application.article.ad.model.ad.Ad
import com.ss.android.application.article.ad.model.ad.AdData
import com.ss.android.application.article.ad.tracking.AdEventTracker
import com.ss.android.application.article.ad.view.landingpage.AdBrowserActivity
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.app.AppIntentFactory
import com.ss.android.utils.kit.string.StringUtils
import id.co.quavinia.R

object AdClickHandler {

    // action: 0 = click, 1 = more actions, 2 = delayed check, 3 = shown
    fun handleAction(action: Int, v: View, context: Context, adModel: Ad, holder: AdViewHolder? = null) {
        // Codes other than 0 to 3 do nothing, and code 1 also does nothing when no holder is
        // given.
        when (action) {
            0 -> handleAdClick(v, context, adModel)
            1 -> holder?.run { showAdDialog(v, this, adModel) }
            3 -> onAdShown(v, adModel)
            2 -> checkAdVisibilityDelayed(v, adModel)
        }
    }

    /**
     * True only when the ad info carries video info; a null adInfo gives false.
     */
    fun hasClickableUrl(adModel: Ad): Boolean =
        adModel.adInfo?.videoInfo != null

    /**
     * Returns false for an empty URL or when building or starting the activity throws. Callers
     * such as tryOpenRoutedUrl use false to fall through to the next way of opening the URL.
     */
    private fun openAdBrowser(url: String?, context: Context, title: String?, adModel: Ad): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }

        return try {
            val i = Intent(context, AdBrowserActivity::class.java)
            i.data = Uri.parse(url)
            if (!TextUtils.isEmpty(title)) {
                i.putExtra("title", title)
            }
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context; without it startActivity throws and this method returns false.
            if (context !is Activity) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            AdCache.instance.putAdInIntent(i, adModel)
            context.startActivity(i)
            AdEventTracker.reportOpenUrlH5("detail_ad", adModel)
            true
        } catch (e: Throwable) {
            false
        }

    }

    private fun animateCollapse(handler: AdViewHolder) {
        // Runs from the current height down to 0, so the view is fully collapsed by the time
        // RemoveViewListener detaches it.
        ValueAnimator.ofInt(handler.view.height, 0).apply {
            duration = 300L
            addUpdateListener(HeightUpdateListener(handler))
            addListener(RemoveViewListener(handler))
            start()
        }
    }

    private fun reportAdClick(context: Context, adModel: Ad) {
        // clear() runs before the click is reported, so the tracker receives the model as it
        // stands after that call.
        adModel.clear()
        AdEventTracker.reportClick(context, "detail_ad", adModel)
    }

    private fun onAdShown(v: View, adModel: Ad) {
    }

    private fun checkAdVisibilityDelayed(v: View, adModel: Ad) {
        v.setOnDebounceClickListener(600L) {
            if (!hasClickableUrl(adModel)) {
                return@setOnDebounceClickListener
            }
        }
    }

    private fun openAdTarget(context: Context, adModel: Ad) {
        // A null adInfo opens nothing. isWeb is checked first, so an ad flagged as both web and
        // app takes the web path, and an ad with neither flag opens nothing.
        adModel.adInfo?.let {
            when {
                it.isWeb -> {
                    openPrimaryUrl(it, context, adModel)
                }
                it.isApp -> {
                    openFallbackUrl(it, context, adModel)
                }
            }
        }
    }

    /**
     * Returns whether a launch was made: an empty URL gives false, app URLs go through an app
     * link, and everything else through a scheme.
     */
    private fun openUrl(context: Context, url: String?): Boolean {
        return when {
            TextUtils.isEmpty(url) -> false
            AppIntentFactory.isAppUrl(url) -> {
                startAppWithAppLink(context, url)
            }
            else -> {
                startAppWithScheme(context, url)
            }
        }
    }

    private fun openSchemeUrl(url: String?, context: Context): Boolean {
        if (StringUtils.isEmpty(url)) {
            return false
        }
        // The store check's result is returned. Exceptions from gotoGP are reported and become
        // false, so the downloadUrl fallback can still run.
        try {
            return context.gotoGP(url)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
        return false
    }

    private fun handleAdClick(v: View, context: Context, adModel: Ad) {
        // When offline, the click is neither reported nor opened.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return
        }
        reportAdClick(context, adModel)
        openAdTarget(context, adModel)
    }

    private fun showAdDialog(
        v: View,
        holder: AdViewHolder,
        adModel: Ad
    ) {
        // The dislike is reported as soon as the menu opens, before the user picks anything.
        AdEventTracker.reportDislike(adModel, "detail_ad")
        DislikeReporter.showDislikeMenu(adModel, v.context, "detail_ad", object : AdCallback {
            override fun onFinished() {
                animateCollapse(holder)
            }
        })
    }

    private fun openPrimaryUrl(adInfo: AdData, context: Context, adModel: Ad) {
        // If the router or the browser handles openUrl, the method stops here and no deeplink
        // event is sent.
        if (tryOpenRoutedUrl(adInfo.openUrl, context, adModel)) {
            return
        }

        // The || short-circuits, so webUrl is tried only when openUrl fails. For example, an empty
        // openUrl gives false, and then webUrl is attempted.
        val success = openUrl(context, adInfo.openUrl) || openUrl(context, adInfo.webUrl)
        if (success) {
            AdEventTracker.reportDeeplink("detail_ad", adModel, true)
            return
        }

        // An app-type webUrl goes to the in-app browser with no deeplink event; any other webUrl
        // reports a failed deeplink.
        if (AppIntentFactory.isAppUrl(adInfo.webUrl)) {
            openAdBrowser(adInfo.webUrl, context, adInfo.webTitle, adModel)
        } else {
            AdEventTracker.reportDeeplink("detail_ad", adModel, false)
        }
    }

    private fun openFallbackUrl(adInfo: AdData, context: Context, adModel: Ad) {
        if (tryOpenRoutedUrl(adInfo.openUrl, context, adModel)) {
            return
        }

        // After openUrl fails, the package name and then the download URL are tried in turn. No
        // failed-deeplink event is reported on this path.
        if (openUrl(context, adInfo.openUrl)) {
            AdEventTracker.reportDeeplink("detail_ad", adModel, true)
        } else {
            if (openSchemeUrl(adInfo.packageName, context)) {
                return
            }

            if (AppIntentFactory.isAppUrl(adInfo.downloadUrl)) {
                openAdBrowser(adInfo.downloadUrl, context, null, adModel)
            }
        }
    }

    /**
     * An app URL goes to the in-app browser first. If the URL is not an app URL, or the browser
     * fails to start, the result of Router.open decides.
     */
    private fun tryOpenRoutedUrl(url: String?, context: Context, adModel: Ad): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }

        return if (AppIntentFactory.isAppUrl(url) && openAdBrowser(url, context, null, adModel)) {
            true
        } else {
            Router.open(url, context)
        }
    }

    private class HeightUpdateListener(private val handler: AdViewHolder) : ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animation: ValueAnimator) {
            // Each animation frame writes the current animated height into the ad view's layout.
            UIUtils.updateLayout(handler.view, -3, animation.animatedValue as Int)
        }
    }

    private class RemoveViewListener(private val handler: AdViewHolder) : AnimatorListenerAdapter() {

        /**
         * All cleanup happens only while the view still has a ViewGroup parent; an already
         * detached view gets no removal, no release and no toast.
         */
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            (handler.view.parent as? ViewGroup)?.run {
                removeView(this@RemoveViewListener.handler.view)
                this@RemoveViewListener.handler.release()
                ToastUtils.showToast(
                    this@RemoveViewListener.handler.view.context.getString(R.string.cf),
                    Toast.LENGTH_SHORT
                )
            }
        }
    }
}
