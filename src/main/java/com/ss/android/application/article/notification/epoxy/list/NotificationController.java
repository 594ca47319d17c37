/*
 * The controller owns the notification list and the RecyclerView adapter over it. Callers pass
 * pages to setNotifications and footer changes to setFooterStatus, and each of these redraws every
 * row with notifyDataSetChanged. The adapter puts one row per notification first, then one footer
 * row last whenever footerStatus is not FOOTER_HIDDEN. Binding the footer in status 0 while more
 * pages follow posts a load request to the LoadMoreListener, and the footer also gets that
 * listener for its retry.
 */
package com.ss.android.application.article.notification.epoxy.list;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.notification.entity.NotificationBean;
import com.ss.android.notification.entity.NotificationContentMedia;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the notification list's rows: one NotificationMediaContentView per notification, then
 * the footer while more pages follow or the last page failed.
 */
public class NotificationController {
    /**
     * These are the adapter's two view types, chosen only by position against the list size.
     */
    static final int TYPE_NOTIFICATION = 0;
    static final int TYPE_FOOTER = 1;
    /**
     * This marks "no footer row". Every other status value goes to
     * NotificationListFooter.setStatus as it is.
     */
    static final int FOOTER_HIDDEN = -1;

    private final Context context;
    private final EventParamHelper eventParamHelper;
    private final List<NotificationBean> notifications = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private JSONObject extJson;
    private boolean hasMore;
    private int footerStatus = FOOTER_HIDDEN;
    private LoadMoreListener loadMoreListener;

    public NotificationController(Context context, EventParamHelper eventParamHelper) {
        this.context = context;
        this.eventParamHelper = eventParamHelper;
    }

    public void setExtJson(JSONObject extJson) {
        this.extJson = extJson;
        // The ext data goes to the event params as a string. A null extJson or helper leaves the
        // helper's params untouched.
        if (extJson != null && eventParamHelper != null) {
            eventParamHelper.put("ext_json", extJson.toString());
        }
    }

    public JSONObject getExtJson() {
        return extJson;
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return adapter;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * This returns the controller's own list, not a copy. Changes to it show only after the next
     * notify.
     */
    public List<NotificationBean> getNotifications() {
        return notifications;
    }

    /**
     * A first page replaces the rows; a later page is added after them.
     */
    public void setNotifications(List<NotificationBean> page, boolean append, boolean hasMore) {
        // When append is false, the old rows are dropped. With a null page as well, the list ends
        // up empty.
        if (!append) {
            notifications.clear();
        }
        if (page != null) {
            notifications.addAll(page);
        }
        this.hasMore = hasMore;
        // More pages give the footer status 0, and none take the footer out. Either way this
        // replaces any status set earlier with setFooterStatus.
        footerStatus = hasMore ? 0 : FOOTER_HIDDEN;
        adapter.notifyDataSetChanged();
    }

    /**
     * The footer's status (NotificationListFooter.setStatus); FOOTER_HIDDEN takes it out.
     */
    public void setFooterStatus(int status) {
        // This lets a caller show the footer even when hasMore is false, for example for a failed
        // last page.
        footerStatus = status;
        adapter.notifyDataSetChanged();
    }

    public boolean hasMore() {
        return hasMore;
    }

    private boolean showsFooter() {
        return footerStatus != FOOTER_HIDDEN;
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // With 20 notifications and a visible footer there are 21 items, and the footer is at
            // position 20.
            return notifications.size() + (showsFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position < notifications.size() ? TYPE_NOTIFICATION : TYPE_FOOTER;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Both row views are built in code, and each does its own binding, so a plain
            // anonymous ViewHolder is enough.
            android.view.View view = viewType == TYPE_FOOTER
                    ? new NotificationListFooter(context) : new NotificationMediaContentView(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder.itemView instanceof NotificationListFooter) {
                NotificationListFooter footer = (NotificationListFooter) holder.itemView;
                // The listener is set on every bind, so a listener given after the footer was
                // created still reaches it.
                footer.setLoadMoreListener(loadMoreListener);
                footer.setStatus(footerStatus);
                // A loading footer that comes into view asks for the next page.
                if (footerStatus == 0 && hasMore && loadMoreListener != null) {
                    // Posting runs the request after the current layout pass, so a listener that
                    // changes the list does not notify the adapter during binding. Each bind in
                    // this state posts again.
                    holder.itemView.post(loadMoreListener::onLoadMore);
                }
                return;
            }
            NotificationBean notification = notifications.get(position);
            NotificationMediaContentView view = (NotificationMediaContentView) holder.itemView;
            view.bind(notification);
            NotificationContentMedia media = notification.getContentMedia();
            // A notification without media shows a null image.
            view.setMediaContent(media != null ? media.getImage() : null);
        }
    }
}
