/*
 * Maps four capitalized content categories to lowercase aliases, and getAlias returns any other
 * category unchanged: "Video" gives "video", while "News" stays "News".
 */
package com.ss.android.framework.statistic.category;

import java.util.LinkedHashMap;
import java.util.Map;

public class CategoryAliases {
    public static final Map<String, String> aliasMap = new LinkedHashMap<>();

    static {
        aliasMap.put("Article", "article");
        aliasMap.put("Video", "video");
        aliasMap.put("Gif", "gif");
        aliasMap.put("Gallery", "gallery");
    }

    public static String getAlias(String category) {
        return aliasMap.containsKey(category) ? aliasMap.get(category) : category;
    }
}
