/*
 * Holds one user action: its type, category, target item, pending models and optional reason
 * codes, stamped with the time it was created. It turns that action into one of three JSON object
 * strings that ActionThread wraps into request payloads. buildEventJson describes the record's own
 * item, while buildItemJson and buildIdJson describe a cell passed in by the caller. Each builder
 * returns null when the action type is empty, its item is null, or building the JSON throws.
 */
package com.ss.android.application.app.batchaction;

import android.text.TextUtils;

import com.ss.android.coremodel.CorePlatformModel;
import com.ss.android.coremodel.SpipeItem;
import com.ss.android.detailaction.DetailAction;
import com.ss.android.utils.kit.string.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionRecord {
    public final String actionType;
    /**
     * Milliseconds taken from System.currentTimeMillis in the constructor. The builders send it
     * divided by 1000 using integer division, so 5999 ms is written as 5.
     */
    public long actionTime;
    public long baseTime;
    public final long categoryId;
    public String errorMessage;
    public final SpipeItem item;
    public final List<SpipeItem> items;
    public final List<CorePlatformModel> pendingItems;
    public final List<Integer> reasons;
    public boolean sent;
    public boolean finished;
    public int reqStatus = -1;
    public int resultCode = -1;
    public int retryCount;
    public int itemType = -1;
    public int sourceType = -1;
    public int position = -1;

    /**
     * Builds a record without reason codes, so buildEventJson never writes a "reasons" array for
     * it.
     */
    public ActionRecord(String actionType, long categoryId, SpipeItem item, List<CorePlatformModel> pendingItems) {
        this.actionType = actionType;
        this.categoryId = categoryId;
        this.item = item;
        this.items = null;
        this.pendingItems = pendingItems;
        this.reasons = null;
        this.actionTime = System.currentTimeMillis();
    }

    public ActionRecord(String actionType, long categoryId, SpipeItem item, List<CorePlatformModel> pendingItems, List<Integer> reasons) {
        this.actionType = actionType;
        this.categoryId = categoryId;
        this.item = item;
        this.items = null;
        this.pendingItems = pendingItems;
        this.reasons = reasons;
        this.actionTime = System.currentTimeMillis();
    }

    /**
     * For actionType "dislike", reasons [2, 7] and targetType 3, this yields time, reasons [2,7],
     * action_type "dislike", the value of DetailAction.getTargetType(3), group_id, item_id and
     * aggr_type. The same record with targetType 5 sends a single "id" key holding the item id in
     * place of group_id and item_id.
     */
    public String buildEventJson(int targetType) {
        if (StringUtils.isEmpty(this.actionType) || this.item == null) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            JSONArray jSONArray = new JSONArray();
            jSONObject.put("time", this.actionTime / 1000);
            // Reason codes are sent only for dislike actions with a non-empty list. Reasons on any
            // other action type are ignored.
            if (TextUtils.equals(this.actionType, "dislike") && this.reasons != null && !this.reasons.isEmpty()) {
                for (Integer intValue : this.reasons) {
                    jSONArray.put(intValue);
                }
                jSONObject.put("reasons", jSONArray);
            }
            // Share-type actions are rewritten as the generic "share" action. The specific channel
            // is kept in share_channel, and share_status is always "success".
            if (DetailAction.isShareType(this.actionType)) {
                jSONObject.put("action_type", "share");
                jSONObject.put("share_status", "success");
                jSONObject.put("share_channel", DetailAction.getShareChannel(this.actionType));
            } else {
                jSONObject.put("action_type", this.actionType);
            }
            jSONObject.put("target_type", DetailAction.getTargetType(targetType));
            if (targetType == 5) {
                jSONObject.put("id", this.item.mItemId);
            } else {
                jSONObject.put("group_id", this.item.mGroupId);
                jSONObject.put("item_id", this.item.mItemId);
            }
            jSONObject.put("aggr_type", this.item.mAggrType);
            return jSONObject.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike buildEventJson, target_type is fixed to "article", no share or reason handling is
     * done, and the cell's own ids are used rather than this record's item.
     */
    public String buildItemJson(SpipeItem cell) {
        if (StringUtils.isEmpty(this.actionType) || cell == null) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("time", this.actionTime / 1000);
            jSONObject.put("action_type", this.actionType);
            jSONObject.put("target_type", "article");
            jSONObject.put("group_id", cell.mGroupId);
            jSONObject.put("item_id", cell.mItemId);
            jSONObject.put("aggr_type", cell.mAggrType);
            return jSONObject.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only the cell's group id is written, under the key "id". This is the entry format
     * syncRecords uses for delete_history.
     */
    public String buildIdJson(SpipeItem cell) {
        if (StringUtils.isEmpty(this.actionType) || cell == null) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("id", cell.mGroupId);
            return jSONObject.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
