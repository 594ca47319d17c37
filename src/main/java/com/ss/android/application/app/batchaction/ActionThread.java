/*
 * Runs on a background AbsApiThread to upload one ActionRecord, or the record's item list, to the
 * sync endpoints. When it finishes, it reports the outcome to a Handler: message 1005 means
 * success and 1006 means failure, with the record as the message object. The static helpers build
 * the request body from ActionRecord's JSON builders, post it through NetClient, and judge the
 * reply with isApiSuccess. Only a thrown error whose code is 13 or 14 leads to another attempt. An
 * empty reply, a failed API status or a null entry ends the attempt at once.
 */
package com.ss.android.application.app.batchaction;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClient;
import com.bytedance.i18n.business.framework.legacy.service.url.FeedUrls;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.bytedance.i18n.service.ServiceFactory;
import com.google.gson.reflect.TypeToken;
import com.ss.android.application.app.api.ApiResponse;
import com.ss.android.coremodel.CorePlatformModel;
import com.ss.android.coremodel.SpipeItem;
import com.ss.android.network.api.AbsApiThread;
import com.ss.android.network.utils.NetworkHelper;
import com.ss.android.utils.GsonProvider;
import com.ss.android.utils.kit.string.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionThread extends AbsApiThread {
    public final Context appContext;
    public final Handler handler;
    /**
     * Set to 1 by the constructor and passed to buildEventJson as targetType, so single-item
     * events carry group_id and item_id rather than "id".
     */
    public final int mode;
    /**
     * Counts attempts rather than extra retries. With a value of 0 or less, no request is made and
     * the result is failure.
     */
    public int maxRetries = 1;
    public ActionRecord record;

    public ActionThread(Context context, Handler handler, String actionType, List<Integer> reasons, long categoryId, SpipeItem item, long baseTime, List<CorePlatformModel> pendingItems, int maxRetries) {
        super("ActionThread2");
        // Only the application context is kept, so the thread does not hold a reference to the
        // caller's context.
        this.appContext = context.getApplicationContext();
        this.handler = handler;
        this.record = new ActionRecord(actionType, categoryId, item, pendingItems, reasons);
        this.record.baseTime = baseTime;
        this.maxRetries = maxRetries;
        this.mode = 1;
    }

    public void run() {
        boolean result = false;
        // A single item takes precedence over the list. If there is neither an item nor a
        // non-empty list, result stays false and 1006 is sent.
        if (this.record.item != null) {
            result = syncSingleAction(this.record, this.appContext, this.mode, this.maxRetries);
        } else if (this.record.items != null && this.record.items.size() > 0) {
            result = syncRecords(this.record, this.appContext, this.maxRetries);
        }
        int what = result ? 1005 : 1006;
        // With no handler, the outcome is computed but not reported to anyone.
        if (this.handler != null) {
            Message message = this.handler.obtainMessage(what, this.record);
            this.handler.sendMessage(message);
        }
    }

    /**
     * A null or empty reply counts as failure. A reply that is not valid JSON throws, and callers
     * pass that throwable to shouldStopRetry.
     */
    public static boolean sendActions(JSONObject jsonObject) throws Exception {
        String response = postJson(jsonObject);
        if (response == null || response.length() == 0) {
            return false;
        }
        return isApiSuccess(new JSONObject(response));
    }

    public static String postJson(JSONObject jsonObject) throws Exception {
        return ServiceFactory.getServiceOrNull(NetClient.class).post(NetworkHelper.buildUrl(UrlConstants.BATCH_SYNC_URL), jsonObject.toString());
    }

    /**
     * Same checks as sendActions, but the reply is boxed as a Boolean and the URL is posted as is,
     * without passing through NetworkHelper.buildUrl.
     */
    public static Boolean sendSyncRequest(JSONObject jsonObject) throws Exception {
        String response = ServiceFactory.getServiceOrNull(NetClient.class).post(FeedUrls.SYNC_REQUEST_URL, jsonObject.toString());
        if (response == null || response.length() == 0) {
            return Boolean.valueOf(false);
        }
        return Boolean.valueOf(isApiSuccess(new JSONObject(response)));
    }

    // Only error codes 13 and 14 are retried.
    public static boolean shouldStopRetry(Context context, Throwable th) {
        boolean z = false;
        int errorCode = NetworkHelper.getErrorCode(context, th);
        if (errorCode == 13 || errorCode == 14) {
            z = true;
        }
        return !z;
    }

    /**
     * Despite the parameter name, this takes a single record and sends its items list. Every path
     * that reaches a send returns its result directly, so the loop repeats only after a retryable
     * throwable. For example, with maxRetry 2, two posts that both throw code 13 raise counter to
     * 2, and the method returns false.
     */
    public static boolean syncRecords(ActionRecord list, Context context, int maxRetry) {
        int counter = 0;
        while (counter < maxRetry && list != null && !StringUtils.isEmpty(list.actionType)) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonActions = new JSONArray();
                String jsonStr;
                // delete_history sends {"groups":[{"id":groupId},...],"type":"read"} to the sync
                // request URL. If no item yields JSON, an empty object is posted anyway.
                if (TextUtils.equals(list.actionType, "delete_history")) {
                    for (SpipeItem item : list.items) {
                        jsonStr = list.buildIdJson(item);
                        if (!StringUtils.isEmpty(jsonStr)) {
                            jsonActions.put(new JSONObject(jsonStr));
                        }
                    }
                    if (jsonActions.length() > 0) {
                        jsonObject.put("groups", jsonActions);
                        jsonObject.put("type", "read");
                    }
                    return sendSyncRequest(jsonObject).booleanValue();
                }
                // Every other type sends {"actions":[...]} to the batch URL. If no item yields
                // JSON, the "actions" key is left out, but the request is still posted.
                for (SpipeItem item2 : list.items) {
                    jsonStr = list.buildItemJson(item2);
                    if (!StringUtils.isEmpty(jsonStr)) {
                        jsonActions.put(new JSONObject(jsonStr));
                    }
                }
                if (jsonActions.length() > 0) {
                    jsonObject.put("actions", jsonActions);
                }
                return sendActions(jsonObject);
            } catch (Throwable e) {
                if (shouldStopRetry(context, e)) {
                    return false;
                }
                counter++;
            }
        }
        return false;
    }

    /**
     * Sends a one-entry "actions" array built from buildEventJson(mode). A null entry returns
     * false at once, without spending a retry.
     */
    public static boolean syncSingleAction(ActionRecord actionRecord, Context context, int mode, int maxRetry) {
        int counter = 0;
        while (counter < maxRetry && actionRecord != null && !StringUtils.isEmpty(actionRecord.actionType)) {
            try {
                String jsonStr = actionRecord.buildEventJson(mode);
                if (StringUtils.isEmpty(jsonStr)) {
                    return false;
                }
                JSONArray jsonActions = new JSONArray();
                jsonActions.put(new JSONObject(jsonStr));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("actions", jsonActions);
                return sendActions(jsonObject);
            } catch (Throwable e) {
                if (shouldStopRetry(context, e)) {
                    return false;
                }
                counter++;
            }
        }
        return false;
    }

    /**
     * Builds the same payload as syncSingleAction, but returns the reply parsed by Gson as an
     * ApiResponse instead of a boolean. It returns null when the entry cannot be built, when the
     * error is not retryable, or when all attempts are used.
     */
    public static ApiResponse<Object> fetchActionResult(ActionRecord actionRecord, Context context, int mode, int maxRetry) {
        int counter = 0;
        while (counter < maxRetry && actionRecord != null && !StringUtils.isEmpty(actionRecord.actionType)) {
            try {
                String jsonStr = actionRecord.buildEventJson(mode);
                if (StringUtils.isEmpty(jsonStr)) {
                    return null;
                }
                JSONArray jsonActions = new JSONArray();
                jsonActions.put(new JSONObject(jsonStr));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("actions", jsonActions);
                // The anonymous TypeToken subclass captures the generic type ApiResponse<Object>
                // for Gson.
                return (ApiResponse) GsonProvider.get().fromJson(postJson(jsonObject), new TypeToken<ApiResponse<Object>>() {}.getType());
            } catch (Throwable e) {
                if (shouldStopRetry(context, e)) {
                    return null;
                }
                counter++;
            }
        }
        return null;
    }
}
