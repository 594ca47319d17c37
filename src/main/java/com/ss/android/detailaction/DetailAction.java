package com.ss.android.detailaction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One user action on an item (digg, bury, favourite, share...) kept in the item_action table
 * until the batch action upload has sent it.
 */
public class DetailAction {
    // share action types are "share_<channel>", e.g. share_facebook
    private static final String SHARE_PREFIX = "share_";

    public final long itemId;
    public final long groupItemId;
    public final int aggrType;
    public final int action;
    public final long timestamp;
    public final int targetType;
    public final String extJson;

    public DetailAction(long itemId, long groupItemId, int aggrType, int action, long timestamp, int targetType, String extJson) {
        this.itemId = itemId;
        this.groupItemId = groupItemId;
        this.aggrType = aggrType;
        this.action = action;
        this.timestamp = timestamp;
        this.targetType = targetType;
        this.extJson = extJson == null ? "" : extJson;
    }

    public static boolean isShareType(String actionType) {
        return actionType != null && actionType.startsWith(SHARE_PREFIX) && actionType.length() > SHARE_PREFIX.length();
    }

    public static String getShareChannel(String actionType) {
        return isShareType(actionType) ? actionType.substring(SHARE_PREFIX.length()) : "";
    }

    /**
     * The target type as the upload names it: 5 is a comment, every other type an item.
     */
    public static String getTargetType(int targetType) {
        return targetType == 5 ? "comment" : "item";
    }

    public boolean isValid() {
        return itemId > 0 && timestamp > 0;
    }

    public long getTime() {
        return timestamp;
    }

    /**
     * The action as one element of the upload's "actions" array: the stored extra fields plus
     * ids, type and time (in seconds); null when the stored extra JSON is broken.
     */
    public String getJson() {
        try {
            JSONObject json = extJson.isEmpty() ? new JSONObject() : new JSONObject(extJson);
            json.put("item_id", itemId);
            json.put("group_id", groupItemId);
            json.put("aggr_type", aggrType);
            json.put("action", action);
            json.put("target_type", getTargetType(targetType));
            json.put("time", timestamp / 1000);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
