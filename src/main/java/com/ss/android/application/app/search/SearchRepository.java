/*
 * All three loads run one at a time on a single worker thread, fetch a JSON answer through data()
 * and hand their result to the main looper through post(), which drops it once cancel has run.
 * Each submitted future is tracked in pending, so cancel can interrupt queued and running work
 * before it shuts the executor down; after cancel no new load is accepted. Only loadHashtags
 * passes an error callback, so only its failures are reported.
 */
package com.ss.android.application.app.search;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ss.android.application.app.opinions.hashtag.entity.HashtagEntity;
import com.ss.android.application.app.search.model.SearchEntity;
import com.ss.android.network.NetworkClient;
import com.ss.android.utils.app.UrlBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The search page's server data: suggestions for a typed word (/sug_word/search), the trending words
 * (/hot_word/trend) and the hot hashtags (the topic groups of /search/topic/stream). Each loads off
 * the main thread and answers on it; cancel drops the answers still to come.
 */
public class SearchRepository {
    public interface SearchCallback {
        void onSuggestionsLoaded(List<SearchEntity.SuggestionItem> suggestions, String query);
    }

    public interface TrendingCallback {
        void onTrendingLoaded(SearchEntity.SearchTrending trending);
    }

    public interface HashtagCallback {
        void onHashtagsLoaded(List<HashtagEntity> hashtags);

        void onError(Throwable t);
    }

    private static final String API = UrlConstants.I16TB_BASE_URL + "/api/" + UrlConstants.AID;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Future<?>> pending = new ArrayList<>();
    private final Gson gson = new Gson();
    /**
     * Written on the caller's thread and read on the worker and main threads, hence volatile.
     */
    private volatile boolean cancelled;

    public void loadSuggestions(final String query, final SearchCallback callback) {
        submit(() -> {
            String url = new UrlBuilder(API + "/sug_word/search").addParam("keyword", query)
                    .addParam("search_tab", "general").build();
            List<SearchEntity.SuggestionItem> items = new ArrayList<>();
            JsonElement sugs = data(url).getAsJsonObject().get("sugs");
            // A missing or non-array "sugs" still delivers an empty list; entries without text are
            // left out.
            if (sugs != null && sugs.isJsonArray()) {
                for (JsonElement sug : sugs.getAsJsonArray()) {
                    SearchEntity.SuggestionItem item = gson.fromJson(sug, SearchEntity.SuggestionItem.class);
                    if (item.keyWord != null && !item.keyWord.isEmpty()) {
                        items.add(item);
                    }
                }
            }
            post(() -> callback.onSuggestionsLoaded(items, query));
        }, null);
    }

    /** refresh: a fresh list rather than one the server may keep. */
    public void loadTrending(boolean refresh, final TrendingCallback callback) {
        submit(() -> {
            String url = new UrlBuilder(API + "/hot_word/trend").addParam("refresh", refresh ? 1 : 0).build();
            SearchEntity.SearchTrending trending = gson.fromJson(data(url), SearchEntity.SearchTrending.class);
            // An answer without trending words posts nothing, so the callback is not called in
            // that case.
            if (trending != null && trending.hotWords != null && !trending.hotWords.isEmpty()) {
                post(() -> callback.onTrendingLoaded(trending));
            }
        }, null);
    }

    public void loadHashtags(final HashtagCallback callback) {
        submit(() -> {
            List<HashtagEntity> hashtags = new ArrayList<>();
            // Hashtags sit two levels down: each group in topic_grouping_list has a "data" array,
            // and each item in it holds the hashtag object under its own "data"; groups or items
            // of another shape are skipped.
            JsonElement groups = data(API + "/search/topic/stream").getAsJsonObject().get("topic_grouping_list");
            if (groups != null && groups.isJsonArray()) {
                for (JsonElement group : groups.getAsJsonArray()) {
                    JsonElement items = group.getAsJsonObject().get("data");
                    if (items == null || !items.isJsonArray()) {
                        continue;
                    }
                    for (JsonElement item : (JsonArray) items) {
                        JsonElement topic = item.getAsJsonObject().get("data");
                        if (topic != null && topic.isJsonObject()) {
                            hashtags.add(gson.fromJson(topic, HashtagEntity.class));
                        }
                    }
                }
            }
            post(() -> callback.onHashtagsLoaded(hashtags));
        }, callback);
    }

    public void cancel() {
        cancelled = true;
        // Futures are cancelled with interruption, so a running request may stop part way; an
        // answer it already posted is still stopped by the flag check in post.
        synchronized (pending) {
            for (Future<?> future : pending) {
                future.cancel(true);
            }
            pending.clear();
        }
        executor.shutdownNow();
    }

    /** The answer's "data"; a failed answer throws. */
    private static JsonElement data(String url) throws Exception {
        JsonObject answer = JsonParser.parseString(NetworkClient.getDefault().get(url)).getAsJsonObject();
        // For example {"message":"success","data":{...}} yields the data object, while a missing
        // or other message, or a missing data field, throws, and submit routes that to the error
        // callback if one was given.
        if (!"success".equals(answer.has("message") ? answer.get("message").getAsString() : null) || !answer.has("data")) {
            throw new IllegalStateException("search request failed: " + url);
        }
        return answer.get("data");
    }

    private interface Task {
        void run() throws Exception;
    }

    private void submit(Task task, HashtagCallback errorCallback) {
        // After cancel the executor is shut down, so this early return also keeps new work away
        // from it.
        if (cancelled) {
            return;
        }
        Future<?> future = executor.submit(() -> {
            try {
                task.run();
            } catch (Exception e) {
                if (errorCallback != null) {
                    post(() -> errorCallback.onError(e));
                }
            }
        });
        synchronized (pending) {
            // Finished futures are pruned before each add so the list holds only queued or running
            // work; walking backwards keeps removals from shifting indices not yet visited.
            for (int i = pending.size() - 1; i >= 0; i--) {
                if (pending.get(i).isDone()) {
                    pending.remove(i);
                }
            }
            pending.add(future);
        }
    }

    private void post(Runnable answer) {
        mainHandler.post(() -> {
            // Checked on the main thread at delivery time, so an answer queued before cancel but
            // run after it is dropped.
            if (!cancelled) {
                answer.run();
            }
        });
    }
}
