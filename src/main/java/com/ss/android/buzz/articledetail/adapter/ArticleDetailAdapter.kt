package com.ss.android.buzz.articledetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.section.babe.LongArticleNoImageView
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

/**
 * The long-article page's related articles: one row with the title and source each; a tap opens
 * that article's page as a feed card's tap does.
 */
class ArticleDetailAdapter(private val eventParamHelper: EventParamHelper) :
    RecyclerView.Adapter<ArticleDetailAdapter.RelatedViewHolder>() {

    private val items = mutableListOf<ArticleModel>()

    class RelatedViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.article_detail_related_item, parent, false)
    )

    fun updateItems(articles: List<ArticleModel>) {
        items.clear()
        items.addAll(articles)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RelatedViewHolder(parent)

    override fun onBindViewHolder(holder: RelatedViewHolder, position: Int) {
        val article = items[position]
        // The page it opens reads the article from the cache, as for a feed card.
        ArticleCache.cacheArticle(article.groupId, article, false)
        holder.itemView.findViewById<TextView>(R.id.tv_title)!!.text = article.title
        holder.itemView.findViewById<TextView>(R.id.tv_source)!!.text = article.sourceName
        holder.itemView.setOnClickListener(LongArticleNoImageView.ArticleClickListener(eventParamHelper, "", article))
    }
}
