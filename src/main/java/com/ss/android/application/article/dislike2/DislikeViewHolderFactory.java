/*
 * Maps an integer view type to a freshly inflated layout and the matching dislike holder, passing
 * the same context and listener to each one. Every layout is inflated with attachToRoot false, so
 * RecyclerView can add the view to parent itself.
 */
package com.ss.android.application.article.dislike2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.application.article.dislike.action.DislikeActionListener;

import id.co.quavinia.R;

public class DislikeViewHolderFactory {

  /**
   * Creates the view holder for a dislike view type; unknown types get the copyright holder.
   *
   * @param context the context used to inflate the item layout
   * @param viewType the dislike view type
   */
  public static BaseDislikeViewHolder createViewHolder(
      Context context, int viewType, ViewGroup parent, DislikeActionListener listener) {

    View view;
    switch (viewType) {
      case 1:
        view = LayoutInflater.from(context).inflate(R.layout.y_, parent, false);
        return new DislikeCheckViewHolder(view, context, listener);

      case 4:
        view = LayoutInflater.from(context).inflate(R.layout.ya, parent, false);

        return new DislikeIconTextViewHolder(view, context, listener);

      case 5:
        view = LayoutInflater.from(context).inflate(R.layout.yb, parent, false);

        return new DislikeToggleViewHolder(view, context, listener);

      case 3:
        view = LayoutInflater.from(context).inflate(R.layout.yc, parent, false);

        return new DislikeCopyrightViewHolder(view, context, listener);

      case 6:
        view = LayoutInflater.from(context).inflate(R.layout.sg, parent, false);

        return new DislikeAlertViewHolder(view, context, listener);

      // Type 2 inflates the same layout as type 4 but wraps it in the reason holder, so the row
      // reports clicks instead of toggling selection.
      case 2:
        view = LayoutInflater.from(context).inflate(R.layout.ya, parent, false);

        return new DislikeReasonViewHolder(view, context, listener);

      default:
        view = LayoutInflater.from(context).inflate(R.layout.yc, parent, false);

        return new DislikeCopyrightViewHolder(view, context, listener);
    }
  }
}
