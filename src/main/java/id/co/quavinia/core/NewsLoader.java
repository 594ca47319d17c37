package id.co.quavinia.core;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import id.co.quavinia.core.model.content.JContentItem;
import id.co.quavinia.util.ErrorCode;

/**
 * The article list pager's tabs and title; and a category's list as the server answers it
 * ({"items": [items], "pos"}), parsed into its items.
 */
public class NewsLoader {

    private int categoryId;
    private byte categoryType;
    private String categoryName;
    private List<JContentItem> items;

    public NewsLoader(int categoryId, byte categoryType, String categoryName, String thumbnail, boolean withAds,
            int parentId, int group, byte sortOrder) {
        this.categoryId = categoryId;
        this.categoryType = categoryType;
        this.categoryName = categoryName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    /** The items of the last list parsed; null before one was. */
    public List<JContentItem> getItems() {
        return items;
    }

    /**
     * Reads a list answer: its items replace the last ones. An answer with an "error" of 401 or 403
     * is refused; one without "items" is a bad answer; one that is no JSON object cannot be read.
     */
    public ErrorCode parse(String json) {
        try {
            JSONObject answer = new JSONObject(json);
            int error = answer.optInt("error", 0);
            if (error == 401 || error == 403) {
                return ErrorCode.EErrAccessDenied;
            }
            JSONArray list = answer.optJSONArray("items");
            if (list == null) {
                return ErrorCode.EErrBadResponse;
            }
            List<JContentItem> parsed = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                parsed.add(JContentItem.fromJson(list.getJSONObject(i)));
            }
            items = parsed;
            return ErrorCode.EErrNone;
        } catch (JSONException e) {
            return ErrorCode.EErrIllegalStructure;
        }
    }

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
