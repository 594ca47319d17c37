/*
 * Loads one category's article list on a background thread, stores each entry in the local news
 * database, and shows the titles in a simple list. The titles, article models and raw JSON objects
 * are built in local lists and swapped into the three field lists together on the main thread, so
 * their indices line up with the list rows. A tap hands a copy of the articles to ArticleTracker
 * and opens the detail pager at that index. Subclasses can point the fragment at another list by
 * overriding listPath and listKey.
 */
package id.co.quavinia.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import id.co.quavinia.R;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.api.NewsApi;
import id.co.quavinia.core.model.content.JNewsContent;
import id.co.quavinia.data.NewsDatabase;
import id.co.quavinia.ui.activity.ArticlePagerDetailActivity;
import id.co.quavinia.util.ArticleTracker;

/**
 * The articles of one category, as the server lists them (GET /kilat/articles by category_id and sort):
 * one row with each one's title.
 */
public class ArticleListFragment extends Fragment {

    protected static final String ARG_CATEGORY_ID = "category_id";
    private static final String ARG_SORT = "sort";

    /**
     * titles backs the adapter, while articles and items hold the model and the JSON for the same
     * row index.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<JNewsContent> articles = new ArrayList<>();
    /** The listed items as the server sent them, in the list's order. */
    protected final List<JSONObject> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    private ListView listView;

    public static ArticleListFragment newInstance(int categoryId) {
        return newInstance(categoryId, "latest");
    }

    /** A category's articles, sorted "latest" (newest first) or "popular" (most read first). */
    public static ArticleListFragment newInstance(int categoryId, String sort) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORY_ID, categoryId);
        args.putString(ARG_SORT, sort);
        fragment.setArguments(args);
        return fragment;
    }

    /** The list's server path and the answer's key of its items. */
    protected String listPath(int categoryId) {
        // The sort falls back to "latest" when the arguments hold none. For example, categoryId 7
        // with sort "popular" gives the query category_id=7&sort=popular.
        return "/kilat/articles?category_id=" + categoryId + "&sort=" + getArguments().getString(ARG_SORT, "latest");
    }

    /**
     * This is the key of the JSON array read from the server's answer, so an overriding subclass
     * must keep it matching its listPath.
     */
    protected String listKey() {
        return "articles";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_category, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        emptyView = (TextView) view.findViewById(R.id.empty);
        // The loading text shows as the empty view until load replaces it with the empty or the
        // failed text.
        emptyView.setText(R.string.news_list_loading);
        listView.setEmptyView(emptyView);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openArticle(position);
            }
        });
        // A fresh request runs every time the view is created.
        load(getArguments().getInt(ARG_CATEGORY_ID));
        return view;
    }

    /** The page went out of sight: it opens at its first article when shown again. */
    public void onPageHidden() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    /**
     * Leaving the page behaves the same as hiding it.
     */
    public void onPageLeave() {
        onPageHidden();
    }

    private void load(final int categoryId) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Taken here on the main thread because the worker uses it for the database after the
        // fragment may have detached. getActivity must not be null when load starts.
        final android.content.Context handlerContext = getActivity().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> loaded = new ArrayList<>();
                final List<JNewsContent> loadedArticles = new ArrayList<>();
                final List<JSONObject> loadedItems = new ArrayList<>();
                boolean success;
                try {
                    // Any failure here, whether from the request, the JSON or the database, lands
                    // in the catch with success false. Rows parsed before the failure stay in the
                    // local lists and are still shown, with the failed text.
                    JSONArray items = new JSONObject(NewsApi.get(listPath(categoryId))).getJSONArray(listKey());
                    NewsDatabase news = new NewsDatabase(handlerContext);
                    news.open();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        // optString returns an empty string for a missing title, so such a row
                        // still appears, blank.
                        loaded.add(item.optString("title"));
                        loadedItems.add(item);
                        // Kept so that the pages opened from the list (comments) find the article.
                        JNewsContent article = new JNewsContent(0, new JNewsContent.Info(item.optLong("id"), item.optString("title"),
                                item.optString("source"), categoryId, item.optString("category"), item.optInt("portal_id"),
                                item.optString("tags")), new JNewsContent.Label(item.optString("category")));
                        news.putNews(article);
                        loadedArticles.add(article);
                    }
                    news.close();
                    success = true;
                } catch (Exception e) {
                    success = false;
                }
                final boolean result = success;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the view is gone the result is dropped, because emptyView and the
                        // adapter belong to a destroyed view.
                        if (getView() == null) {
                            return;
                        }
                        emptyView.setText(result ? R.string.news_list_empty : R.string.news_list_failed);
                        titles.clear();
                        titles.addAll(loaded);
                        articles.clear();
                        articles.addAll(loadedArticles);
                        items.clear();
                        items.addAll(loadedItems);
                        // The adapter is notified only after all three lists are replaced, so the
                        // redraw sees titles in step with articles and items.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /** The tapped article's page, in a pager of the list's articles. */
    protected void openArticle(int position) {
        // A copy goes to the tracker, so a later reload here does not change the list the pager
        // indexes with position.
        ArticleTracker.getInstance().setArticles(new ArrayList<>(articles));
        startActivity(new Intent(getActivity(), ArticlePagerDetailActivity.class)
                .putExtra("id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_SELECTED_POSITION", position)
                .putExtra("id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_CATEGORY_NAME",
                        AppManager.getCategoryStore().getCategoryName(getArguments().getInt(ARG_CATEGORY_ID))));
    }
}
