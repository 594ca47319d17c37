/*
 * Holds the caller's list of content items, changed in place, and a derived list of its news items
 * in order, which is rebuilt after each change. A row's type comes from its item's class. While
 * footerLoading is set, a footer row sits just past the last item, and a footer change is posted
 * when the RecyclerView is mid-layout. Binding fills news titles and their source and category,
 * and loads billboard images with Glide. Ad and separator rows are plain grey views.
 */
package id.co.quavinia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import id.co.quavinia.R;
import id.co.quavinia.core.model.content.JAdsContent;
import id.co.quavinia.core.model.content.JBillboardContent;
import id.co.quavinia.core.model.content.JContentItem;
import id.co.quavinia.core.model.content.JNewsContent;

/**
 * The rows of an article list: news cards (a read one greyed), billboards, separators, ad slots
 * (empty until an ad is loaded), and a loading footer while a further page loads.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types from getItemViewType; VIEW_FOOTER is used only for the position past the last
     * item.
     */
    private static final int VIEW_NEWS = 0;
    private static final int VIEW_BILLBOARD = 1;
    private static final int VIEW_SEPARATOR = 2;
    private static final int VIEW_AD = 3;
    private static final int VIEW_FOOTER = 4;

    private final Context context;
    /**
     * The caller's own list, not a copy, so setItems, clear and release change what the caller
     * holds.
     */
    private final List<JContentItem> items;
    /**
     * Derived from items by collectNews; it has to be rebuilt after every change to items so that
     * getNewsItems matches the rows.
     */
    private final List<JNewsContent> newsItems = new ArrayList<>();
    private final String location;
    private View.OnClickListener onItemClickListener;
    private boolean footerLoading;
    /**
     * Set on attach and used only to see whether a layout is in progress.
     */
    private RecyclerView list;

    public NewsAdapter(Context context, List<JContentItem> items, boolean isTablet, boolean showImages,
            boolean showFooter, String location) {
        this.context = context;
        this.items = items;
        this.location = location;
        collectNews();
    }

    /** Hears a tap on a row; the page finds the row's item by the view's adapter position. */
    public void setOnItemClickListener(View.OnClickListener listener) {
        onItemClickListener = listener;
    }

    /** Mode 1 replaces the rows, mode 2 adds them after the others. */
    public void setItems(List<JContentItem> newItems, int mode) {
        // Mode 1 clears first, and any other mode just appends. With 10 rows, setItems of 5 rows
        // leaves 5 in mode 1 and 15 in mode 2.
        if (mode == 1) {
            items.clear();
        }
        items.addAll(newItems);
        collectNews();
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        collectNews();
        notifyDataSetChanged();
    }

    public List<JContentItem> getItems() {
        return items;
    }

    public List<JContentItem> getAllItems() {
        return items;
    }

    /** The news rows only, in order; the detail pager pages through this list as it grows. */
    public List<JNewsContent> getNewsItems() {
        return newsItems;
    }

    private void collectNews() {
        // Cleared first so that repeated calls don't duplicate entries.
        newsItems.clear();
        for (JContentItem item : items) {
            if (item instanceof JNewsContent) {
                newsItems.add((JNewsContent) item);
            }
        }
    }

    /** A row's index among the news rows. */
    public int getNewsIndex(int position) {
        int index = 0;
        // Counts the news items before position. For rows news, billboard, news, separator, news,
        // position 4 gives 2, the third news row's index. The size bound lets the footer's
        // position count every news row.
        for (int i = 0; i < position && i < items.size(); i++) {
            if (items.get(i) instanceof JNewsContent) {
                index++;
            }
        }
        return index;
    }

    public int getNewsPosition(int position) {
        return getNewsIndex(position);
    }

    public String getLocation() {
        return location;
    }

    /** The footer comes or goes; asked while the list lays out (a scroll's load-more), right after. */
    public void showFooterLoading() {
        // The guard makes the item count change by one only on a real toggle.
        if (!footerLoading) {
            footerLoading = true;
            notifyFooter();
        }
    }

    public void hideFooterLoading() {
        if (footerLoading) {
            footerLoading = false;
            notifyFooter();
        }
    }

    private void notifyFooter() {
        // RecyclerView throws if it is notified while computing a layout, so the change is posted
        // to run after the current pass.
        if (list != null && list.isComputingLayout()) {
            list.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        list = recyclerView;
    }

    public boolean isFooterLoading() {
        return footerLoading;
    }

    public void showLoadingFooter() {
        showFooterLoading();
    }

    public void hideLoadingFooter() {
        hideFooterLoading();
    }

    public boolean isLoading() {
        return footerLoading;
    }

    public boolean isLoadingFooterShown() {
        return footerLoading;
    }

    /** The page is closing: the rows and their listener go. */
    public void release() {
        // newsItems is cleared directly because collectNews is not called here, and no change is
        // notified.
        onItemClickListener = null;
        items.clear();
        newsItems.clear();
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer while it is loading.
        return items.size() + (footerLoading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= items.size()) {
            return VIEW_FOOTER;
        }
        JContentItem item = items.get(position);
        if (item instanceof JNewsContent) {
            return VIEW_NEWS;
        } else if (item instanceof JBillboardContent) {
            return VIEW_BILLBOARD;
        } else if (item instanceof JAdsContent) {
            return VIEW_AD;
        }
        // Any other item class falls back to a separator.
        return VIEW_SEPARATOR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        if (viewType == VIEW_NEWS) {
            view = inflater.inflate(R.layout.item_news_list, parent, false);
        } else if (viewType == VIEW_BILLBOARD) {
            view = inflater.inflate(R.layout.item_news_billboard, parent, false);
        } else if (viewType == VIEW_FOOTER) {
            view = inflater.inflate(R.layout.item_news_footer, parent, false);
        } else {
            // Separators are 1px grey lines. Ad slots are 0px high, so they take no space.
            view = new View(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    viewType == VIEW_SEPARATOR ? 1 : 0));
            view.setBackgroundColor(Color.LTGRAY);
        }
        // An anonymous holder; binding looks the views up by id each time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer row needs no binding.
        if (position >= items.size()) {
            return;
        }
        JContentItem item = items.get(position);
        View view = holder.itemView;
        // Set on every bind, so rows bound after setOnItemClickListener get the new listener.
        view.setOnClickListener(onItemClickListener);
        if (item instanceof JNewsContent) {
            JNewsContent news = (JNewsContent) item;
            TextView title = (TextView) view.findViewById(R.id.txtNewsTitle);
            title.setText(news.getArticle().getTitle());
            // Read items are grey and others black. The colour is set on every bind because
            // holders are recycled. The info line is "source · category", or only the category
            // when the source name is empty.
            title.setTextColor(news.isRead() ? Color.GRAY : Color.BLACK);
            ((TextView) view.findViewById(R.id.txtNewsInfo)).setText(news.getArticle().getSourceName().isEmpty()
                    ? news.getArticle().getCategoryName()
                    : news.getArticle().getSourceName() + " · " + news.getArticle().getCategoryName());
        } else if (item instanceof JBillboardContent) {
            ImageView image = (ImageView) view.findViewById(R.id.imgBillboard);
            // Glide loads asynchronously, and a new load into a recycled ImageView replaces the
            // earlier request for it.
            Glide.with(context).load(((JBillboardContent) item).getBillboard().getImage()).into(image);
        }
    }
}
