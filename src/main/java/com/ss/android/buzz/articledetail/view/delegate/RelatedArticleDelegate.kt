/*
 * Fills the related section of the article detail screen with two parts: a list of related
 * articles in R.id.related_rlv, and clickable keyword views in a HorizontalFlowLayout.
 * initRelatedArticleView must run first, because updateRelatedArticleView reaches the list only
 * through a cast to ArticleDetailAdapter and skips the update when that cast gives null.
 * updateRelatedArticleView renders keywords when present. It then shows or hides the three related
 * views together, depending on whether related articles exist. Each keyword view gets a
 * RelatedKeywordClickListener that opens that keyword's URL.
 */
package com.ss.android.buzz.articledetail.view.delegate

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.core.service.locator.ServiceLocator
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.articledetail.ArticleDetailFragment
import com.ss.android.buzz.articledetail.adapter.ArticleDetailAdapter
import com.ss.android.buzz.articledetail.model.ArticleInfo
import com.ss.android.buzz.articledetail.model.RelevantKeywords
import com.ss.android.buzz.setting.IFeedSettings
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.HorizontalFlowLayout
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R

class RelatedArticleDelegate {

    /**
     * Gives the list a vertical linear layout manager and an adapter built with the fragment's
     * event parameters. Both lookups need the fragment's view to exist.
     */
    fun initRelatedArticleView(fragment: ArticleDetailFragment) {
        val relatedArticleView =
            fragment.requireView().findViewById<RecyclerView>(R.id.related_rlv)!!
        relatedArticleView.layoutManager = LinearLayoutManager(fragment.requireContext())
        fragment.requireView().findViewById<RecyclerView>(R.id.related_rlv)!!
            .adapter = ArticleDetailAdapter(fragment.eventParamHelper)
    }

    /**
     * Hides the tips header, the list and the tip text together; these are the same three views
     * that updateRelatedArticleView toggles.
     */
    fun articleInfoErrorForRelated(fragment: ArticleDetailFragment, articleModel: ArticleModel) {
        fragment.requireView().findViewById<View>(R.id.related_tips)!!.visibility = View.GONE
        fragment.requireView().findViewById<RecyclerView>(R.id.related_rlv)!!.visibility =
            View.GONE
        fragment.requireView().findViewById<TextView>(R.id.tv_related_tips)!!.visibility =
            View.GONE
    }

    private fun renderRelatedKeywords(
        fragment: ArticleDetailFragment,
        relevantKeywords: RelevantKeywords
    ) {
        if (fragment.isFragmentDestroyed()) return
        // When the feed settings turn keywords off, the layout is hidden and nothing is inflated.
        // Using fragment.view? keeps this path from throwing if the view is gone.
        if (!ServiceLocator.getService(IFeedSettings::class).showKeyWords()) {
            DimenUtils.setViewVisibility(
                fragment.view?.findViewById<HorizontalFlowLayout>(R.id.relevant_keywords),
                View.GONE
            )
            return
        }

        // The flow layout's line limit is taken from relevantKeywords.maxLines.
        fragment.requireView()
            .findViewById<HorizontalFlowLayout>(R.id.relevant_keywords)!!.maxLine =
            relevantKeywords.maxLines
        for (index in relevantKeywords.data.indices) {
            // attachToRoot is false, so the flow layout only supplies layout params and addView
            // below does the attaching. A layout root that is not a TextView yields null, and that
            // keyword is skipped.
            val tv = LayoutInflater.from(fragment.requireContext()).inflate(
                R.layout.tb,
                fragment.requireView().findViewById<HorizontalFlowLayout>(R.id.relevant_keywords),
                false
            ) as? TextView
            tv?.let { _tv ->
                _tv.text = relevantKeywords.data[index].content ?: ""
                // The listener stores the index rather than the keyword and reads
                // relevantKeywords.data at click time.
                _tv.setOnClickListener(
                    RelatedKeywordClickListener(
                        fragment = fragment,
                        relevantKeywords = relevantKeywords,
                        index = index
                    )
                )
                fragment.requireView().findViewById<HorizontalFlowLayout>(R.id.relevant_keywords)!!
                    .addView(_tv)
            }
        }
        // The layout is made visible only after every keyword view has been added.
        DimenUtils.setViewVisibility(
            fragment.view?.findViewById<HorizontalFlowLayout>(R.id.relevant_keywords),
            View.VISIBLE
        )
    }

    /**
     * Forwards to the fragment's updateRelatedArticleView, not to this delegate's own.
     */
    fun fallBackRelatedArticleView(
        fragment: ArticleDetailFragment, articleModel: ArticleModel, articleInfoBabe: ArticleInfo
    ) {
        fragment.updateRelatedArticleView(fragment, articleModel, articleInfoBabe)
    }

    fun updateRelatedArticleView(
        fragment: ArticleDetailFragment, articleModel: ArticleModel, articleInfoBabe: ArticleInfo
    ) {
        if (fragment.isFragmentDestroyed()) return

        articleInfoBabe.keywords?.let { relevantKeywords ->
            renderRelatedKeywords(fragment, relevantKeywords)
        }

        // An empty related list hides all three views. Otherwise all three are shown and the list
        // is handed to the adapter.
        if (articleInfoBabe.related.isEmpty()) {
            fragment.requireView().findViewById<View>(R.id.related_tips)!!.visibility = View.GONE
            fragment.requireView().findViewById<RecyclerView>(R.id.related_rlv)!!.visibility =
                View.GONE
            fragment.requireView().findViewById<TextView>(R.id.tv_related_tips)!!.visibility =
                View.GONE
        } else {
            fragment.requireView().findViewById<View>(R.id.related_tips)!!.visibility = View.VISIBLE
            fragment.requireView().findViewById<RecyclerView>(R.id.related_rlv)!!.visibility =
                View.VISIBLE
            fragment.requireView().findViewById<TextView>(R.id.tv_related_tips)!!.visibility =
                View.VISIBLE
            (fragment.requireView().findViewById<RecyclerView>(R.id.related_rlv)!!.adapter as? ArticleDetailAdapter)?.updateItems(
                articleInfoBabe.related
            )
        }
    }

    class RelatedKeywordClickListener(
        private val fragment: ArticleDetailFragment,
        private val relevantKeywords: RelevantKeywords,
        private val index: Int
    ) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun doClick(v: View?) {
            if (v == null) return

            // Opens the URL through the router only when it is non-null and not blank, so a value
            // of "" or "  " leaves the click with no effect.
            relevantKeywords.data[index].openUrl?.takeIf { it.isNotBlank() }
                ?.let { openUrl(it) }
        }
    }
}
