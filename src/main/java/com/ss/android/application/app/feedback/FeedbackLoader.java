/*
 * Fetches one page of the feedback thread off the main thread and hands the result to the page's
 * handler. submit queues load on the network pool. load checks connectivity, builds the list URL
 * from the request and parses the JSON answer into FeedbackItems added to the request's own list.
 * It also keeps the server's tips in request.extra. Each outcome ends in a reply, either
 * MSG_LOADED with arg1 0 or MSG_ERROR with an error code, and both carry the same request as obj.
 */
package com.ss.android.application.app.feedback;

import android.content.Context;
import android.net.Uri;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.ss.android.network.NetworkClient;
import com.ss.android.network.threadpool.NetworkExecutors;
import com.ss.android.network.utils.NetworkErrors;
import com.ss.android.network.utils.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the user's feedback thread from the server on the network pool and answers on the page's
 * handler: message 10 with the filled request, or 11 with the error code in arg1.
 */
public class FeedbackLoader {
    public static final String LIST_URL = UrlConstants.buildApiUrl("/api/" + UrlConstants.AID + "/feedback/list");
    public static final int MSG_LOADED = 10;
    public static final int MSG_ERROR = 11;

    /**
     * Replies are posted here, so the page hears them on the handler's thread rather than the pool
     * thread.
     */
    private final WeakHandler handler;
    private final Context context;
    private final FeedbackRequest request;
    private final String enterPosition;

    public FeedbackLoader(WeakHandler handler, Context context, FeedbackRequest request, String enterPosition) {
        this.handler = handler;
        this.context = context;
        this.request = request;
        this.enterPosition = enterPosition;
    }

    public void submit() {
        NetworkExecutors.execute(this::load);
    }

    /**
     * Runs on a network pool thread.
     */
    private void load() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            reply(MSG_ERROR, NetworkErrors.ERROR_NO_NETWORK);
            return;
        }
        // A null appKey or enterPosition is sent as an empty parameter.
        Uri.Builder url = Uri.parse(LIST_URL).buildUpon()
                .appendQueryParameter("appkey", request.appKey == null ? "" : request.appKey)
                .appendQueryParameter("offset", String.valueOf(request.offset))
                .appendQueryParameter("count", String.valueOf(request.count))
                .appendQueryParameter("enter_from", enterPosition == null ? "" : enterPosition);
        // Only a load-more asks for the messages after the last one shown.
        if (request.type == 3) {
            url.appendQueryParameter("min_id", String.valueOf(request.minId));
        }
        try {
            JSONObject answer = new JSONObject(NetworkClient.getDefault().get(url.toString()));
            // Any message other than "success" is a server error, and then no items are added.
            if (!"success".equals(answer.optString("message"))) {
                reply(MSG_ERROR, NetworkErrors.ERROR_SERVER);
                return;
            }
            JSONObject data = answer.optJSONObject("data");
            // A success answer without data or items still replies MSG_LOADED, with no new items.
            JSONArray items = data == null ? null : data.optJSONArray("items");
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject json = items.getJSONObject(i);
                    FeedbackItem item = new FeedbackItem();
                    item.id = json.optLong("id");
                    // A message with no type is taken as the user's own.
                    item.type = json.optInt("type", FeedbackItem.TYPE_USER);
                    item.text = json.optString("content");
                    item.imageUrl = json.optString("image_url");
                    item.time = json.optLong("pub_date");
                    // Added after any items the request already holds.
                    request.items.add(item);
                }
            }
            // Empty when there is no data; optString also gives "" when tips is missing.
            request.extra = data == null ? "" : data.optString("tips");
            reply(MSG_LOADED, 0);
        } catch (Exception e) {
            // Covers bad JSON as well as network errors, and items parsed before the failure stay
            // in the request.
            reply(MSG_ERROR, NetworkErrors.toErrorCode(e));
        }
    }

    private void reply(int what, int errorCode) {
        // The error code rides in arg1, and the request in obj.
        Message msg = handler.obtainMessage(what, errorCode, 0, request);
        handler.sendMessage(msg);
    }
}
