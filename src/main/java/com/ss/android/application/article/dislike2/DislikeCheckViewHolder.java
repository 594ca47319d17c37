/*
 * Checkbox-style dislike row: a title plus a check icon whose selected state and icon style track
 * the item's selected flag. bindItem sets that look and picks the title text by event type. The
 * click handler from setClickListener toggles the stored item, updates the row, icon and title,
 * then calls onItemChecked or onItemUnchecked on the listener when one is set.
 */
package com.ss.android.application.article.dislike2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ss.android.application.article.dislike.action.DislikeActionListener;
import com.ss.android.framework.statistic.asyncevent.FeedbackMenu;
import com.ss.android.framework.statistic.asyncevent.StatisticEvent;
import com.ss.android.iconfont.IconFontImageView;
import com.ss.android.application.article.report.ArticleReportEvent;
import com.ss.android.uilib.DebouncedClickListener;

import id.co.quavinia.R;

public class DislikeCheckViewHolder extends BaseDislikeViewHolder<StatisticEvent> {

  public TextView titleView;
  public IconFontImageView checkIcon;

  /**
   * a check ui for dislike
   *
   * @param itemView the view from DislikeViewHolderFactory
   * @param context  the context
   * @param listener dislike listener
   */
  public DislikeCheckViewHolder(
      final View itemView, final Context context, final DislikeActionListener listener) {
    super(itemView);
    this.context = context;
    this.listener = listener;
    titleView = (TextView) itemView.findViewById(R.id.text);
    checkIcon = (IconFontImageView) itemView.findViewById(R.id.check_icon);
  }

  @Override
  public void setClickListener() {
    itemView.setOnClickListener(
        new DebouncedClickListener(400L) {
          @Override
          public void doClick(View v) {
            // The flag is flipped before any view is touched, so the row, check icon, icon style
            // and title color all follow the new value in the same pass.
            item.setSelected(!item.isSelected());
            itemView.setSelected(item.isSelected());
            getCheckIcon(DislikeCheckViewHolder.this).setSelected(item.isSelected());
            if (item.isSelected()) {
              getTitleView(DislikeCheckViewHolder.this).setTextColor(context.getResources().getColor(R.color.g4));
              getCheckIcon(DislikeCheckViewHolder.this).setImageViewIcSrc(R.style.jk);
              if (listener != null) {
                // Both callbacks pass 0 as their third argument and getAdapterPosition(), which is
                // -1 if the holder is no longer bound.
                listener.onItemChecked(item, getAdapterPosition(), 0);
              }
            } else {
              getCheckIcon(DislikeCheckViewHolder.this).setImageViewIcSrc(R.style.nu);
              getTitleView(DislikeCheckViewHolder.this).setTextColor(context.getResources().getColor(R.color.dh));
              if (listener != null) {
                listener.onItemUnchecked(item, getAdapterPosition(), 0);
              }
            }
          }
        });
  }

  public static IconFontImageView getCheckIcon(DislikeCheckViewHolder holder) {
    return holder.checkIcon;
  }

  public static TextView getTitleView(DislikeCheckViewHolder holder) {
    return holder.titleView;
  }

  @Override
  public void bindItem(StatisticEvent word) {
    itemView.setSelected(word.isSelected());
    checkIcon.setSelected(word.isSelected());
    if (word.isSelected()) {
      checkIcon.setImageViewIcSrc(R.style.jk);
      // Unlike the click path, bind reads colors through itemView's own context rather than the
      // stored context field.
      titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.g4));
    } else {
      checkIcon.setImageViewIcSrc(R.style.nu);
      titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.dh));
    }

    // The title source depends on the concrete event type. A FeedbackMenuItem gives title, an
    // ArticleReportEvent gives content, and any other type clears the text so a recycled row does
    // not keep old text.
    if (word instanceof FeedbackMenu.FeedbackMenuItem) {
      FeedbackMenu.FeedbackMenuItem tmp = (FeedbackMenu.FeedbackMenuItem) word;
      titleView.setText(tmp.title);
    } else if (word instanceof ArticleReportEvent) {
      titleView.setText(((ArticleReportEvent) word).content);
    } else {
      titleView.setText("");
    }
  }
}
