/*
 * Holds the cell layout for one feed category and language, and rebuilds it from the JSON written
 * by toJSONObject, which uses the card_list, category and language keys.
 */
package com.ss.android.buzz.feed.biz

import org.json.JSONObject

data class CardLayoutList(
        val layoutList: List<LayoutCell>,
        val category: String,
        val language: String
) {
    companion object {
        fun parse(jsonObject: JSONObject): CardLayoutList? {
            jsonObject.optJSONArray("card_list")?.let { jsonArray ->
                val list = mutableListOf<LayoutCell>()
                for (i in 0 until jsonArray.length()) {
                    val obj = jsonArray.optJSONObject(i)
                    val cellType = obj.optInt("cell_type", -1)
                    // Entries without cell_type are dropped, and a missing list_style becomes -1.
                    if (cellType != -1) {
                        val listStyle = obj.optInt("list_style", -1)
                        list.add(LayoutCell(cellType, listStyle))
                    }
                }
                val category = jsonObject.optString("category", "")
                val language = jsonObject.optString("language", "")
                // Returns null when card_list is absent or when category or language is empty,
                // even if cells were parsed.
                if (category.isNotEmpty() && language.isNotEmpty()) {
                    return CardLayoutList(list, category, language)
                }
            }
            return null
        }
    }
}
