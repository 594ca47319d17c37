package id.co.quavinia.core;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * The article list pager's tabs and title.
 */
public class NewsLoader {

    /** A tab of a category's articles, with its page index and the server's sort. */
    public enum Tab {
        KTerkini(0, "latest"), KPopuler(1, "popular"), KSpecial(2, "special");

        private final int index;
        private final String sort;

        Tab(int index, String sort) {
            this.index = index;
            this.sort = sort;
        }

        public int getIndex() {
            return index;
        }

        public String getSort() {
            return sort;
        }
    }

    public static String getCategoryTitle(Context context, String prefix, int sectionType, int maxLength) {
        return Category.getTitle(context, prefix, sectionType, maxLength);
    }

    /** The tabs of a category's page: its latest and its most read articles. */
    public static List<Tab> getTabs(int categoryId) {
        return Arrays.asList(Tab.KTerkini, Tab.KPopuler);
    }
}
