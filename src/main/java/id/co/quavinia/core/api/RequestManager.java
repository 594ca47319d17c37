package id.co.quavinia.core.api;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import id.co.common.lib.net.http.HttpRequest;

/**
 * Runs the news server's requests one after another on its own thread, and builds their urls.
 */
public class RequestManager {

    private static final RequestManager instance = new RequestManager();

    private final ExecutorService queue = Executors.newSingleThreadExecutor();

    public static RequestManager getInstance() {
        return instance;
    }

    /** Queues the request on the url; the priority is kept for its log only. */
    public void execute(final HttpRequest request, int priority, final String url) {
        queue.execute(new Runnable() {
            @Override
            public void run() {
                request.execute(url);
            }
        });
    }

    /**
     * An event's articles (GET /kilat/event_news): mode 1 the first page, nested in "items"; mode 0
     * the page after pos, at the top level.
     */
    public String buildEventNewsRequest(Context context, int categoryId, String pos, boolean tablet, int mode) {
        try {
            return NewsApi.BASE_URL + "/kilat/event_news?category_id=" + categoryId + "&mode=" + mode
                    + "&count=" + (tablet ? 30 : 20)
                    + "&pos=" + URLEncoder.encode(mode == 1 || pos == null ? "" : pos, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
