/*
 * Text-only toggle row for dislike choices. bindItem colors the title by the event's selected flag
 * and picks its text by type. The debounced click handler flips the selected flag on the stored
 * item, updates the row and title color, and reports onItemSelected or onItemUnchecked (with 0 as
 * the third argument) to the listener if one is set.
 */
package com.ss.android.application.article.dislike2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ss.android.application.article.dislike.action.DislikeActionListener;
import com.ss.android.application.article.dislike.action.WordItem;
import com.ss.android.application.article.report.ArticleReportEvent;
import com.ss.android.framework.statistic.asyncevent.FeedbackMenu;
import com.ss.android.framework.statistic.asyncevent.StatisticEvent;
import com.ss.android.uilib.DebouncedClickListener;

import id.co.quavinia.R;

public class DislikeToggleViewHolder extends BaseDislikeViewHolder<StatisticEvent> {

  public TextView titleView;

  /**
   * a toggle ui for dislike
   *
   * @param itemView the view from DislikeViewHolderFactory
   * @param context  the context
   * @param listener dislike listener
   */
  public DislikeToggleViewHolder(
      final View itemView, final Context context, final DislikeActionListener listener) {
    super(itemView);
    this.context = context;
    this.listener = listener;
    titleView = (TextView) itemView.findViewById(R.id.dislike_title_info);
  }

  @Override
  public void setClickListener() {
    itemView.setOnClickListener(
        new DebouncedClickListener(400L) {
          @Override
          public void doClick(View v) {
            // The click handler reads item, so setItem must run before the row can be clicked.
            // Toggling first means the branch below sees the new state; for example, a selected
            // value of true leads to onItemSelected.
            item.setSelected(!item.isSelected());
            itemView.setSelected(item.isSelected());
            if (item.isSelected()) {
              getTitleView(DislikeToggleViewHolder.this).setTextColor(context.getResources().getColor(R.color.g4));
              if (listener != null) {
                listener.onItemSelected(item, getAdapterPosition());
              }
            } else {
              getTitleView(DislikeToggleViewHolder.this).setTextColor(context.getResources().getColor(R.color.dh));
              if (listener != null) {
                listener.onItemUnchecked(item, getAdapterPosition(), 0);
              }
            }
          }
        });
  }

  public static TextView getTitleView(DislikeToggleViewHolder holder) {
    return holder.titleView;
  }

  @Override
  public void bindItem(StatisticEvent word) {
    // The look comes from the bound event, while clicks toggle the field item. The two agree only
    // when both were given the same event.
    itemView.setSelected(word.isSelected());
    if (word.isSelected()) {
      titleView.setTextColor(context.getResources().getColor(R.color.g4));
    } else {
      titleView.setTextColor(context.getResources().getColor(R.color.dh));
    }

    // Type checks run in the order WordItem, ArticleReportEvent, FeedbackMenuItem. An event
    // matching none of them clears the title, so a recycled row shows no stale text.
    if (word instanceof WordItem) {
      titleView.setText(((WordItem) word).word_str);
    } else if (word instanceof ArticleReportEvent) {
      titleView.setText(((ArticleReportEvent) word).content);
    } else if (word instanceof FeedbackMenu.FeedbackMenuItem) {
      titleView.setText(((FeedbackMenu.FeedbackMenuItem) word).title);
    } else {
      titleView.setText("");
    }
  }
}
