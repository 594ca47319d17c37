/*
 * Dislike row that reports taps rather than toggling. The click handler forwards the stored item
 * and its adapter position to onItemClick without changing any selected flag. bindItem shows the
 * title, an optional subtitle and an optional icon for feedback menu items, just the content for
 * report events, and an empty title otherwise.
 */
package com.ss.android.application.article.dislike2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.application.article.dislike.action.DislikeActionListener;
import com.ss.android.application.article.report.ArticleReportEvent;
import com.ss.android.framework.statistic.asyncevent.FeedbackMenu;
import com.ss.android.framework.statistic.asyncevent.StatisticEvent;
import com.ss.android.uilib.DebouncedClickListener;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.base.SSTextView;
import com.ss.android.uilib.util.DimenUtils;

import id.co.quavinia.R;

public class DislikeReasonViewHolder extends BaseDislikeViewHolder<StatisticEvent> {

  public SSImageView iconView;
  public SSTextView titleView;
  public SSTextView subTitleView;

  public DislikeReasonViewHolder(View itemView, Context context, DislikeActionListener listener) {
    super(itemView);
    this.context = context;
    this.listener = listener;
    iconView = (SSImageView) itemView.findViewById(R.id.dislike_icon);
    titleView = (SSTextView) itemView.findViewById(R.id.dislike_title);
    subTitleView = (SSTextView) itemView.findViewById(R.id.dislike_sub_title);
  }

  @Override
  public void setClickListener() {
    itemView.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        if (listener != null) {
          // item is passed as is, so the listener receives null if setItem was never called. The
          // position is -1 when the holder is unbound.
          listener.onItemClick(item, getAdapterPosition());
        }
      }
    });
  }

  @Override
  public void bindItem(StatisticEvent word) {
    // Hide the icon and subtitle first. A recycled holder would otherwise keep
    // the previous item's visibility.
    DimenUtils.updateVisibility(iconView, View.GONE);
    DimenUtils.updateVisibility(subTitleView, View.GONE);

    if (word instanceof FeedbackMenu.FeedbackMenuItem) {
      titleView.setText(((FeedbackMenu.FeedbackMenuItem) word).title);
      // The subtitle is shown only when sub_title is non-empty, so both null and an empty string
      // keep it hidden.
      if (TextUtils.isEmpty(((FeedbackMenu.FeedbackMenuItem) word).sub_title)) {
        DimenUtils.setVisibility(subTitleView, View.GONE);
      } else {
        DimenUtils.setVisibility(subTitleView, View.VISIBLE);
        subTitleView.setText(((FeedbackMenu.FeedbackMenuItem) word).sub_title);
      }

      // This uses the same icon lookup as the icon-text row. Only a result above -1 is used, and
      // any other value leaves the icon hidden by the reset at the top.
      int resId = ArticleIdChecker.getIconResId(((FeedbackMenu.FeedbackMenuItem)word).type);
      if (resId > -1) {
        iconView.setImageResource(resId);
        DimenUtils.updateVisibility(iconView, View.VISIBLE);
      }

    } else if (word instanceof ArticleReportEvent) {
      ArticleReportEvent reportEvent = (ArticleReportEvent) word;
      titleView.setText(reportEvent.content);
    } else {
      titleView.setText("");
    }
  }
}
