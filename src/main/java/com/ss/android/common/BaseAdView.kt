/*
 * Renders a native ad into a view inflated from the layout id that getViewType returns, and fills
 * the views every ad layout shares. createView must run before bindView or getView, because it
 * sets the lateinit adView that getView, containerView and findViewCached read. bindView binds the
 * common label, button, title, app name and icon views and wires the click listeners. It then
 * hands the view to the subclass's bindAdData and reports a show event under getAdScene. fetchAd
 * parses ad JSON into an ArticleNativeAd on a background dispatcher.
 */
package com.ss.android.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.ss.android.application.article.ad.handler.view.AdViewHolder
import com.ss.android.application.article.ad.handler.view.AdViewRenderer
import com.ss.android.application.article.ad.helo_babe.setArticleAdOnClickButtonListener
import com.ss.android.application.article.ad.helo_babe.setArticleAdOnClickMoreActionListener
import com.ss.android.application.article.ad.helo_babe.setArticleAdOnClickRedirectListener
import com.ss.android.application.article.ad.model.ArticleNativeAd
import com.ss.android.application.article.ad.model.ad.Ad
import com.ss.android.application.article.ad.tracking.AdEventTracker
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.SSImageView
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.GsonProvider
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.withContext

abstract class BaseAdView : AdViewRenderer, LayoutContainer {
    /**
     * Set by createView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var adView: View
    override fun getView(): View {
        return adView
    }

    /**
     * Runs a fresh findViewById on adView for each call, so it also needs createView to have run.
     */
    fun findViewCached(id: Int): View? = adView.findViewById(id)

    override fun bindView(
        adView: View,
        adData: Ad,
    ) {
        // Common fields are bound first so that bindAdData, running after them, can overwrite
        // them; the show event is reported only after both.
        bindAdFields(adView, adData)
        bindAdData(adView, adData)
        AdEventTracker.instance.reportShow(getAdScene(), adData)
    }

    override fun createView(
        context: Context,
        parentView: ViewGroup,
    ): View {
        // Inflated with attachToRoot false and added by hand below, after the parent is cleared,
        // so the ad view ends up as the parent's only child.
        val adView = LayoutInflater.from(context).inflate(getViewType(), parentView, false)
        this.adView = adView
        parentView.removeAllViews()
        parentView.addView(adView)
        return adView
    }

    /* ================================ Common Fields ================================ */

    // 广告字段，如label，button，title，app name，icon
    private fun bindAdFields(
        view: View,
        adData: Ad,
    ) {
        // The label is only ever set, never hidden, so a blank or missing label leaves the view's
        // earlier text and visibility as they were.
        adData.adInfo?.label?.takeIf {
            it.isNotBlank()
        }?.let {
            val labelView = view.findViewById<TextView>(R.id.id_common_ad_label)
            labelView?.text = it
        }

        // Button, title, app name and icon share one pattern: a non-blank value shows and fills
        // the view, otherwise the view is hidden; a layout without that view is skipped.
        adData.adInfo?.buttonText?.takeIf {
            it.isNotBlank()
        }?.let {
            view.findViewById<TextView?>(R.id.id_common_ad_button)?.apply {
                this.visibility = View.VISIBLE
                this.text = it
            }
        } ?: run {
            view.findViewById<TextView?>(R.id.id_common_ad_button)?.let { it.isVisible = false }
        }

        adData.adInfo?.title?.takeIf {
            it.isNotBlank()
        }?.let {
            view.findViewById<TextView?>(R.id.id_common_ad_title)?.apply {
                visibility = View.VISIBLE
                text = it
            }
        } ?: run {
            view.findViewById<TextView?>(R.id.id_common_ad_title)?.let { it.isVisible = false }
        }

        adData.adInfo?.appName?.takeIf {
            it.isNotBlank()
        }?.let {
            view.findViewById<TextView?>(R.id.id_common_ad_app_name)?.apply {
                visibility = View.VISIBLE
                text = it
            }
        } ?: run {
            view.findViewById<TextView?>(R.id.id_common_ad_app_name)?.let { it.isVisible = false }
        }

        adData.adInfo?.icon?.url?.takeIf {
            it.isNotBlank()
        }?.let {
            view.findViewById<SSImageView?>(R.id.id_common_ad_app_icon)?.apply {
                visibility = View.VISIBLE
                // Corners are rounded by 12 dp, converted to pixels for the view's context.
                ImageLoader.instance.getLoader().with(view.context).load(adData.adInfo?.icon?.url)
                    .roundedCorners(
                        DimensionUtils.dpToPx(
                            12,
                            view.context,
                        ),
                    )
                    .into(this)
            }
        } ?: run {
            view.findViewById<SSImageView?>(R.id.id_common_ad_app_icon)?.let { it.isVisible = false }
        }

        // click setup
        view.setArticleAdOnClickRedirectListener(adData)
        // ad more menu
        view.findViewById<View?>(R.id.id_common_ad_btn_more)?.let {
            // The cast needs the concrete subclass to be an AdViewHolder; any layout with a more
            // button otherwise throws ClassCastException.
            it.setArticleAdOnClickMoreActionListener(this as AdViewHolder, adData)
        }
        // ad button setup
        view.findViewById<View?>(R.id.id_common_ad_button)?.let {
            it.setArticleAdOnClickButtonListener(adData)
        }
    }

    /**
     * Lets LayoutContainer's synthetic view lookups search inside adView.
     */
    override val containerView: View?
        get() = getView()

    override suspend fun fetchAd(adJson: String): ArticleNativeAd? =
        withContext(ThreadPools.backgroundDispatcher()) {
            var nativeAd: ArticleNativeAd? = null
            try {
                // Parsing runs on the background dispatcher; malformed JSON is caught, printed and
                // yields null instead of throwing.
                nativeAd = GsonProvider.getInstance().fromJson(adJson, ArticleNativeAd::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@withContext nativeAd
        }

    override fun release() {
        return
    }

    /**
     * Called from bindView after the common fields are bound, for views specific to the subclass's
     * layout.
     */
    abstract fun bindAdData(
        view: View,
        adData: Ad,
    )


    /**
     * Scene name passed to AdEventTracker.reportShow; subclasses override it to report under
     * another scene.
     */
    open fun getAdScene(): String {
        return "detail_ad"
    }
}
