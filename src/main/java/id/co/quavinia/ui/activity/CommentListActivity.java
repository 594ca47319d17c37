/*
 * Fetches an article's comments from listPath on a worker thread and shows each as "name: text".
 * The results are handed to the main thread to fill the list. The write button opens
 * CommentInputActivity as request 0, and a RESULT_OK answer reloads the list. listPath and
 * withTarget let a subclass point the list and the input elsewhere.
 */
package id.co.quavinia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import id.co.quavinia.R;
import id.co.quavinia.core.api.NewsApi;

/**
 * An article's comments (GET /kilat/comments by article_id), each as "name: text", newest first.
 * The bar above them opens the comment input; a posted comment reloads the list.
 */
public class CommentListActivity extends BaseActivity {

    /**
     * BaseActivity2 and DetailActivity also build their "articleId" and "fromClassName" extra keys
     * from this prefix, so changing it changes the keys on both sides.
     */
    static final String EXTRA_PREFIX = "id.co.quavinia.ui.activity.CommentReplyListActivity.";

    protected long articleId;
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        // With the extra absent this is -1, and the request then asks for article_id=-1.
        articleId = getIntent().getLongExtra(EXTRA_PREFIX + "articleId", -1L);
        ListView list = (ListView) findViewById(R.id.list);
        emptyView = (TextView) findViewById(R.id.empty);
        list.setEmptyView(emptyView);
        // The adapter reads rows directly, so rows is changed only on the main thread, each time
        // followed by notifyDataSetChanged.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        findViewById(R.id.btnWriteComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent input = new Intent(CommentListActivity.this, CommentInputActivity.class)
                        .putExtra(EXTRA_PREFIX + "articleId", articleId)
                        .putExtra(EXTRA_PREFIX + "fromClassName", CommentListActivity.this.getClass().getName());
                startActivityForResult(withTarget(input), 0);
            }
        });
        load();
    }

    /** The input's extras for what the comment answers: none on the article's own list. */
    protected Intent withTarget(Intent input) {
        return input;
    }

    protected String listPath() {
        return "/kilat/comments?article_id=" + articleId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            load();
        }
    }

    private void load() {
        // This empty-view text shows only while the list has no rows.
        emptyView.setText(R.string.news_list_loading);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> loaded = new ArrayList<>();
                boolean success;
                try {
                    // A network error, bad JSON or a missing "comments" array falls to the catch
                    // below and shows the failed text.
                    JSONArray items = new JSONObject(NewsApi.get(listPath())).getJSONArray("comments");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        // optString gives "" for a missing field, so {"comment":"ok"} shows as ":
                        // ok".
                        loaded.add(item.optString("name") + ": " + item.optString("comment"));
                    }
                    success = true;
                } catch (Exception e) {
                    success = false;
                }
                final boolean result = success;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        emptyView.setText(result ? R.string.txt_no_comment : R.string.news_list_failed);
                        // Each load replaces all the rows rather than adding to them, so a reload
                        // after posting does not repeat older comments.
                        rows.clear();
                        rows.addAll(loaded);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
