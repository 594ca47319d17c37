/*
 * Builds a grid of tappable title views from a list of content items. The setters only store
 * state; render then clears the layout and rebuilds every row, so it must run after them for
 * changes to show. render refills itemViews in item order, which lets getItemView hand back the
 * view for the index the listener reported.
 */
package id.co.quavinia.ui.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import id.co.quavinia.core.model.content.JContentItem;
import id.co.quavinia.core.model.content.JNewsContent;

/**
 * A video page's related videos, in rows of the given number of columns, each showing its
 * title; a tap tells the listener the item's view and index.
 */
public class RelatedVideoList extends LinearLayout {

    public interface RelatedItemListener {
        void onItemSelected(View view, int position);
    }

    private final List<JContentItem> items = new ArrayList<>();
    private final List<View> itemViews = new ArrayList<>();
    private int columnCount = 1;
    private RelatedItemListener listener;

    public RelatedVideoList(Context context) {
        super(context);
    }

    public void setData(List<JContentItem> data) {
        items.clear();
        items.addAll(data);
    }

    public void setColumnCount(int columnCount) {
        // Counts below 1 become 1, so the modulo in render never divides by zero.
        this.columnCount = Math.max(1, columnCount);
    }

    public void setOnItemSelectedListener(RelatedItemListener listener) {
        this.listener = listener;
    }

    public List<JContentItem> getItemList() {
        return items;
    }

    public View getItemView(int position) {
        return itemViews.get(position);
    }

    public void render() {
        removeAllViews();
        itemViews.clear();
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // A new row starts at every multiple of columnCount: with 3 columns, items 0, 3 and 6
            // open rows. Index 0 always opens one, so row is set before its first use.
            if (i % columnCount == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final int position = i;
            TextView title = new TextView(getContext());
            title.setPadding(0, 8, 0, 8);
            title.setText(items.get(i) instanceof JNewsContent ? ((JNewsContent) items.get(i)).getInfo().getTitle() : "");
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemSelected(v, position);
                    }
                }
            });
            // Width 0 with weight 1 gives each title an equal share of its row, and a short last
            // row splits its width among fewer titles.
            row.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            itemViews.add(title);
        }
    }
}
