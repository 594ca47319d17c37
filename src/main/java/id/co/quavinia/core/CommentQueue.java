package id.co.quavinia.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.api.NewsApi;

/**
 * The comments a page queued to be sent later (a comment list's "queue" action). Leaving the page
 * sends them (POST /kilat/comment) and empties the queue.
 */
public class CommentQueue {

    private static CommentQueue instance;

    private final Context context;
    private final List<Comment> pending = new ArrayList<>();

    private CommentQueue(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CommentQueue getInstance(Context context) {
        if (instance == null) {
            instance = new CommentQueue(context);
        }
        return instance;
    }

    public synchronized void add(Comment comment) {
        pending.add(comment);
    }

    /** Keeps only the queued comments that the page's list still holds. */
    public synchronized void update(List<?> items) {
        pending.retainAll(items);
    }

    /** Sends each queued comment, on its own thread. */
    public synchronized void sendPending() {
        for (Comment comment : pending) {
            Map<String, String> fields = new HashMap<>();
            fields.put("article_id", String.valueOf(comment.getArticleId()));
            fields.put("name", comment.getUserName());
            fields.put("comment", comment.getText());
            fields.put("token", AppManager.getPreferences().getToken());
            NewsApi.getInstance(context).postComment(fields, false, new NewsApi.NewsCallback() {
                @Override
                public void onResponse(int code, String response) {
                    AppManager.getPreferences().markCommentPosted();
                }
            });
        }
    }

    public synchronized void reset() {
        pending.clear();
    }

    /** The queue as the page's list stands (a list shown again): the same as update. */
    public void process(List<?> items) {
        update(items);
    }
}
