/*
 * Keeps only the news items of the list it is given and shows each as its article title in a
 * one-line grid cell, with a check mark before the read ones. The adapter holds only these
 * strings, so refresh() must be called after read states change to rebuild them.
 */
package id.co.quavinia.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import id.co.quavinia.core.model.content.JContentItem;
import id.co.quavinia.core.model.content.JNewsContent;

/**
 * The exit dialog's grid of the articles the reader may still read: their titles, those read
 * marked so; refresh() shows their read state again.
 */
public class ExitArticleItemGridView extends GridView {

    private final List<JContentItem> items = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public ExitArticleItemGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        setAdapter(adapter);
    }

    public void setItems(List<JContentItem> articles) {
        items.clear();
        for (JContentItem item : articles) {
            // Items other than news content are dropped here, which keeps the cast in refresh()
            // valid.
            if (item instanceof JNewsContent) {
                items.add(item);
            }
        }
        refresh();
    }

    public void refresh() {
        adapter.clear();
        for (JContentItem item : items) {
            String title = ((JNewsContent) item).getArticle().getTitle();
            // A read article titled "Rain" shows as "✓ Rain".
            adapter.add(item.isRead() ? "✓ " + title : title);
        }
        adapter.notifyDataSetChanged();
    }
}
