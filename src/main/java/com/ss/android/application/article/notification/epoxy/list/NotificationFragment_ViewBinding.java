/*
 * ButterKnife binding for NotificationFragment. Its constructor, run by ButterKnife.bind, finds
 * the list, the status layout and the refresh layout in the inflated view and writes them into the
 * fragment's package-visible fields. It fails if an id is missing or has the wrong type, and
 * unbind nulls these fields.
 */
package com.ss.android.application.article.notification.epoxy.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.co.quavinia.R;

public class NotificationFragment_ViewBinding implements Unbinder {
    private NotificationFragment target;

    public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.notification_status_layout, "field 'statusLayout'", ViewGroup.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NotificationFragment target = this.target;
        // A second unbind returns here because target was cleared by the first one.
        if (target == null) {
            return;
        }
        this.target = null;
        target.recyclerView = null;
        target.statusLayout = null;
        target.swipeRefreshLayout = null;
    }
}
