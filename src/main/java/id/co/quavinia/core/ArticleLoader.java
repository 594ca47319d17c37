package id.co.quavinia.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import id.co.quavinia.core.api.NewsApi;
import id.co.quavinia.core.model.content.JAdsContent;
import id.co.quavinia.core.model.content.JContentItem;
import id.co.quavinia.util.ArticleState;
import id.co.quavinia.util.ErrorCode;

/**
 * Loads one page of a list from the news server ({"items": {"items", "pos"}}) off the main thread
 * and hands its items to the callback on the main thread; keeps the page's "pos" for the next one.
 */
public class ArticleLoader {

    /** A loaded page: EErrNone and its items, else the error and null. */
    public interface ArticleLoadCallback {
        void onArticlesLoaded(ErrorCode errCode, List<JContentItem> articles);
    }

    /** The interstitial ads of the main page: EErrNone and the ad slots, else the error and none. */
    public interface LoadCallback {
        void onLoaded(ErrorCode errorCode, List<JAdsContent> adsContentList);
    }

    private String position = "";

    /** The cursor of the page after the last one loaded ("" before the first). */
    public String getPosition() {
        return position;
    }

    public void reset() {
        position = "";
    }

    public void load(final String path, final ArticleLoadCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ErrorCode code;
                List<JContentItem> items = null;
                try {
                    JSONObject page = new JSONObject(NewsApi.get(path)).getJSONObject("items");
                    NewsLoader loader = new NewsLoader(0, (byte) 0, "", "", false, 0, 0, (byte) 0);
                    code = loader.parse(page.toString());
                    if (code == ErrorCode.EErrNone) {
                        items = loader.getItems();
                        if (!page.optString("pos").trim().isEmpty()) {
                            position = page.optString("pos");
                        }
                    }
                } catch (IOException e) {
                    code = ErrorCode.EErrBadResponse;
                } catch (JSONException e) {
                    code = ErrorCode.EErrIllegalStructure;
                }
                final ErrorCode result = code;
                final List<JContentItem> loaded = items;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onArticlesLoaded(result, loaded);
                    }
                });
            }
        }).start();
    }

    /** The ad slots of the current category's first page (GET /kilat/event_news, mode 1). */
    public void load(final LoadCallback callback) {
        new ArticleLoader().load("/kilat/event_news?category_id=" + ArticleState.getSettings().getCategoryId()
                + "&mode=1&count=20&pos=", new ArticleLoadCallback() {
            @Override
            public void onArticlesLoaded(ErrorCode errCode, List<JContentItem> articles) {
                List<JAdsContent> ads = new ArrayList<>();
                if (articles != null) {
                    for (JContentItem item : articles) {
                        if (item instanceof JAdsContent) {
                            ads.add((JAdsContent) item);
                        }
                    }
                }
                callback.onLoaded(errCode, ads);
            }
        });
    }
}
