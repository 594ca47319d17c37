/*
 * Holds the host fragment (which may be null), the article and the category for the fast comment
 * box, with a Gson name on each field.
 */
package com.ss.android.buzz.card.imagecardv2.section

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ArticleModel
import com.ss.android.uilib.base.page.AbsFragment

data class FastCommentData(

    @SerializedName("container_fragment")
    val containerFragment: AbsFragment?,

    @SerializedName("article")
    val article: ArticleModel,

    @SerializedName("category")
    val category: String
)
