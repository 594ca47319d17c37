/*
 * Contract for creating the view holder of a feed header or footer cell from an inflater and its
 * parent view group.
 */
package com.ss.android.buzz.feed.framework.headerfooter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ss.android.uilib.feed.holder.FeedViewHolder;

public interface HeaderFooterViewFactory {
  public FeedViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup);
}
