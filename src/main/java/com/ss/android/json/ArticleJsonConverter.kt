package com.ss.android.json

import com.ss.android.buzz.ArticleModel
import com.ss.android.utils.GsonProvider
import org.json.JSONObject

/**
 * An article as the pages read it: the JSON of its fields, under the names the server gives them.
 */
object ArticleJsonConverter {
    fun toJson(article: ArticleModel): JSONObject = JSONObject(GsonProvider.getGson().toJson(article))
}
