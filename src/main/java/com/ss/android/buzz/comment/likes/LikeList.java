package com.ss.android.buzz.comment.likes;

import com.ss.android.buzz.comment.list.model.LikeItemModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The users who liked a comment, page after page ("users", "has_more" and the next "offset" of
 * the digg list's data).
 */
public class LikeList {
    private final List<LikeItemModel> items = new ArrayList<>();
    private boolean hasMore;
    private int nextOffset;

    public static LikeList fromJson(JSONObject data) {
        LikeList list = new LikeList();
        JSONArray users = data.optJSONArray("users");
        if (users != null) {
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.optJSONObject(i);
                if (user != null) {
                    list.items.add(LikeItemModel.fromJson(user));
                }
            }
        }
        list.hasMore = data.optBoolean("has_more");
        list.nextOffset = data.optInt("offset", list.items.size());
        return list;
    }

    /**
     * A later page's users go after these; its paging state becomes the list's.
     */
    public void append(LikeList page) {
        items.addAll(page.items);
        hasMore = page.hasMore;
        nextOffset = page.nextOffset;
    }

    public List<LikeItemModel> getItems() {
        return items;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public int getNextOffset() {
        return nextOffset;
    }
}
