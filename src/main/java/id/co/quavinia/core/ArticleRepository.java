/*
 * Holds one listener on the shared instance, fetches the first category's articles on a new
 * thread, and posts the outcome to the main thread, where deliver hands it to that listener and
 * forgets it. clear() and deliver both empty the listener, so each load is answered at most once,
 * and only the listener stored last hears it.
 */
package id.co.quavinia.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.api.NewsApi;
import id.co.quavinia.core.listener.ExitArticlesListener;
import id.co.quavinia.core.model.content.JContentItem;
import id.co.quavinia.util.ErrorCode;

/**
 * The articles the main page's exit dialog offers: the most read of the reader's first article
 * category (GET /kilat/articles, sort popular), loaded off the main thread. clear() drops a load
 * that has not answered yet.
 */
public class ArticleRepository {

    private static final ArticleRepository instance = new ArticleRepository();

    private ExitArticlesListener listener;

    public static ArticleRepository getInstance() {
        return instance;
    }

    public void load(Context context, ExitArticlesListener exitListener) {
        listener = exitListener;
        // Bound to the main looper, so deliver runs on the main thread whichever thread called
        // load.
        final Handler handler = new Handler(Looper.getMainLooper());
        List<Category> categories = AppManager.getCategoryStore().getCategories((byte) 0);
        // With no categories, the request asks for category_id 0.
        final int categoryId = categories.isEmpty() ? 0 : categories.get(0).getId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<JContentItem> articles = new ArrayList<>();
                ErrorCode code = ErrorCode.EErrNone;
                try {
                    JSONArray items = new JSONObject(NewsApi.get("/kilat/articles?category_id=" + categoryId
                            + "&sort=popular")).getJSONArray("articles");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        // Each item is stamped with the requested category before parsing, so the
                        // parsed items carry it.
                        item.put("category_id", categoryId);
                        articles.add(JContentItem.fromJson(item));
                    }
                } catch (IOException e) {
                    code = ErrorCode.EErrBadResponse;
                } catch (JSONException e) {
                    code = ErrorCode.EErrIllegalStructure;
                }
                // On an IOException or JSONException, any items parsed before the failure are
                // dropped, because deliver passes the list only when the code stays EErrNone.
                final ErrorCode result = code;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result, articles);
                    }
                });
            }
        }).start();
    }

    private void deliver(ErrorCode code, List<JContentItem> articles) {
        // Nulling the field before calling the listener means a listener that starts a new load
        // from its callback keeps the listener it just stored.
        ExitArticlesListener current = listener;
        listener = null;
        if (current == null) {
            return;
        }
        if (code == ErrorCode.EErrNone) {
            current.onSuccess(articles);
        } else {
            current.onError(code);
        }
    }

    public void clear() {
        listener = null;
    }
}
