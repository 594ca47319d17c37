/*
 * Keeps its own copy of the hashtag list, shows each name in its row's TextView and forwards taps
 * to the listener set on it.
 */
package com.ss.android.application.app.search.view.hashtag;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.application.app.opinions.hashtag.entity.HashtagEntity;

import java.util.ArrayList;
import java.util.List;

import id.co.quavinia.R;

/**
 * The search page's hot hashtags, each as "#name"; a tap goes to the listener.
 */
public class HashtagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HashtagEntity> data = new ArrayList<>();
    private HashtagClickListener listener;

    public void setOnHashtagClickListener(HashtagClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<HashtagEntity> data) {
        // Copied, so later changes to the caller's list stay unseen until the next setData.
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty subclass; the layout's root must be
        // a TextView, as binding casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_hashtag_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HashtagEntity hashtag = data.get(position);
        // A null name shows as "#"; "food" becomes "#food", while "#food" stays as is.
        String name = hashtag.getName() == null ? "" : hashtag.getName();
        ((TextView) holder.itemView).setText(name.startsWith("#") ? name : "#" + name);
        holder.itemView.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after binding still applies; with none,
            // a tap does nothing.
            if (listener != null) {
                listener.onHashtagClick(hashtag);
            }
        });
    }
}
