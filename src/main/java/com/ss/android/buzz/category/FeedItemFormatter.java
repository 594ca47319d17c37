/*
 * Turns a category response into a printed list of its category values, in list order, through
 * List.toString(). For example, two categories a and b give "[a, b]".
 */
package com.ss.android.buzz.category;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FeedItemFormatter {
    public static final String formatCategories(CategoryResponse categoryResponse) {
        List list;
        Iterable<CategoryItem> iterable;
        String result = null;
        // A null response or a null category list yields null, while an empty list yields "[]".
        if (categoryResponse == null || (iterable = categoryResponse.getCategoryList()) == null) {
            list = null;
        } else {
            // Presizes the list to the source size when it is a Collection, otherwise to 10.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (CategoryItem categoryItem : iterable) {
                arrayList.add(categoryItem.getCategory());
            }
            list = (List) arrayList;
        }
        if (list != null) {
            result = list.toString();
        }
        return result;
    }
}
