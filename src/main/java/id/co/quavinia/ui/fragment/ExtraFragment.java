/*
 * Builds a list of titles for the articles in the read history. It re-reads the history kept on
 * the device, looks each id up in the local news database, and shows the titles it finds in
 * history order. A "history empty" message shows when none are found.
 */
package id.co.quavinia.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import id.co.quavinia.R;
import id.co.quavinia.core.model.content.JNewsContent;
import id.co.quavinia.data.NewsDatabase;
import id.co.quavinia.util.ArticleState;

/**
 * The extra tab: the articles the reader read, the newest first (their titles as kept on the
 * device).
 */
public class ExtraFragment extends ContentFragment {

    public static ExtraFragment newInstance() {
        return new ExtraFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_category, container, false);
        ListView listView = (ListView) view.findViewById(R.id.list);
        TextView emptyView = (TextView) view.findViewById(R.id.empty);
        emptyView.setText(R.string.history_empty);
        listView.setEmptyView(emptyView);
        List<String> titles = new ArrayList<>();
        // Re-read first so that articles read since the last visit are listed; getReadIds then
        // hands back a copy, newest first.
        ArticleState.getInstance().reloadHistory();
        NewsDatabase news = new NewsDatabase(getActivity());
        news.open();
        for (long id : ArticleState.getInstance().getReadIds()) {
            JNewsContent article = news.getNews(0, id);
            // An id with no stored article is skipped, so the list can be shorter than the
            // history.
            if (article != null) {
                titles.add(article.getArticle().getTitle());
            }
        }
        news.close();
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
        return view;
    }
}
