/*
 * Runs the network loading on a background thread and posts the result back to the main thread.
 * There, onLoaded either fills the article cache and hands over to MainActivity or shows the
 * failure with the retry button. The retry button calls load() again, so each attempt starts from
 * the loading text.
 */
package id.co.quavinia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import id.co.quavinia.R;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.Category;
import id.co.quavinia.core.api.NewsApi;
import id.co.quavinia.core.model.content.JContentItem;
import id.co.quavinia.util.ArticleState;

/**
 * The older version's start: loads the categories (GET /kilat/categories) and the reader's first
 * article category's news (GET /kilat/articles) into the cache, then opens the main page with this
 * intent's extras. When that fails (or brings no news) it says so and offers to try again.
 */
public class SplashActivity extends BaseActivity {

    private TextView messageView;
    private View retryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        messageView = (TextView) findViewById(R.id.txtMessage);
        retryButton = findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        load();
    }

    private void load() {
        messageView.setText(R.string.splash_loading);
        // Hidden while an attempt runs, so it can't be tapped again then; onLoaded shows it only
        // on failure.
        retryButton.setVisibility(View.GONE);
        // The handler on the main looper carries the result back, since views may only be touched
        // on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<JContentItem> items = new ArrayList<>();
                // If the category refresh fails, nothing is fetched, and the empty list leads to
                // the failure message.
                if (AppManager.getCategoryStore().refresh()) {
                    List<Category> categories = AppManager.getCategoryStore().getCategories((byte) 0);
                    try {
                        if (!categories.isEmpty()) {
                            int categoryId = categories.get(0).getId();
                            JSONArray articles = new JSONObject(NewsApi.get("/kilat/articles?category_id=" + categoryId))
                                    .getJSONArray("articles");
                            for (int i = 0; i < articles.length(); i++) {
                                JSONObject article = articles.getJSONObject(i);
                                // Each article gets the category it was fetched for before
                                // parsing, since fromJson sees only this JSON; fetched for
                                // category 5, every item gets category_id 5.
                                article.put("category_id", categoryId);
                                items.add(JContentItem.fromJson(article));
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while fetching or parsing drops the articles already added,
                        // so a partly read response counts as a failure, not as a short list.
                        items.clear();
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(items);
                    }
                });
            }
        }).start();
    }

    private void onLoaded(List<JContentItem> items) {
        // The thread can finish after the reader has left the page; then nothing is shown or
        // started.
        if (isFinishing()) {
            return;
        }
        if (items.isEmpty()) {
            messageView.setText(R.string.splash_failed);
            retryButton.setVisibility(View.VISIBLE);
            return;
        }
        ArticleState.getCache().setItems(items);
        Intent intent = new Intent(this, MainActivity.class);
        // The extras this page was started with pass to MainActivity unchanged.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // Finishing takes the splash off the back stack, so back from the main page does not
        // return here.
        finish();
    }
}
