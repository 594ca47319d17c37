/*
 * Dislike row that shows a title and, for alert items, an icon and an arrow. bindItem paints the
 * selection state and text from the event it is given. The click handler installed by
 * setClickListener flips the selected flag on the stored item, mirrors it on the row and title
 * color, and reports the change to the listener. That handler reads the field item, so setItem
 * must run before the row can be clicked.
 */
package com.ss.android.application.article.dislike2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.application.app.alert.AlertItem;
import com.ss.android.application.article.dislike.action.DislikeActionListener;
import com.ss.android.framework.statistic.asyncevent.StatisticEvent;
import com.ss.android.iconfont.IconFontImageView;
import com.ss.android.uilib.DebouncedClickListener;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.util.DimenUtils;

import id.co.quavinia.R;

public class DislikeAlertViewHolder extends BaseDislikeViewHolder<StatisticEvent> {

  public TextView titleView;
  public SSImageView iconView;
  public IconFontImageView arrowIcon;

  /**
   * an alert item ui for dislike
   *
   * @param itemView the view from DislikeViewHolderFactory
   * @param context  the context
   * @param listener dislike listener
   */
  public DislikeAlertViewHolder(final View itemView, final Context context,
      final DislikeActionListener listener) {
    super(itemView);
    this.context = context;
    this.listener = listener;
    titleView = (TextView) itemView.findViewById(R.id.dislike_title_info);
    iconView = itemView.findViewById(R.id.text_icon);
    arrowIcon = itemView.findViewById(R.id.arrow_icon);
  }

  @Override
  public void setClickListener() {
    itemView.setOnClickListener(
        new DebouncedClickListener(400L) {
          @Override
          public void doClick(View v) {
            // The flag is toggled first, and item.isSelected() is read again everywhere below, so
            // the view state, color and callback all see the new value. For example, an unselected
            // item becomes selected and triggers onItemSelected.
            item.setSelected(!item.isSelected());
            itemView.setSelected(item.isSelected());
            if (item.isSelected()) {
              getTitleView(DislikeAlertViewHolder.this).setTextColor(context.getResources().getColor(R.color.g4));
              if (listener != null) {
                // The position is forwarded exactly as returned, which is -1 (NO_POSITION) if the
                // holder has no current adapter position.
                listener.onItemSelected(item, getAdapterPosition());
              }
            } else {
              getTitleView(DislikeAlertViewHolder.this).setTextColor(context.getResources().getColor(R.color.dh));
              if (listener != null) {
                listener.onItemUnchecked(item, getAdapterPosition(), 0);
              }
            }
          }
        });
  }

  public static TextView getTitleView(DislikeAlertViewHolder holder) {
    return holder.titleView;
  }

  @Override
  public void bindItem(StatisticEvent word) {
    // Bind recomputes the selected look from the event itself, not from the field item, so a
    // recycled row takes on the new event's state.
    itemView.setSelected(word.isSelected());
    if (word.isSelected()) {
      titleView.setTextColor(context.getResources().getColor(R.color.g4));
    } else {
      titleView.setTextColor(context.getResources().getColor(R.color.dh));
    }

    // Only AlertItem makes the icon and arrow visible. Other types leave them
    // as they already were.
    if (word instanceof AlertItem) {
      AlertItem item = (AlertItem) word;
      titleView.setText(item.title);
      DimenUtils.setVisibility(iconView, View.VISIBLE);
      DimenUtils.setVisibility(arrowIcon, View.VISIBLE);
      if (!TextUtils.isEmpty(item.iconUrl)) {
        // With an empty or null iconUrl no load is started, so the view keeps whatever image it
        // already holds.
        iconView.loader().placeholder(Integer.valueOf(R.drawable.a0y)).load(item.iconUrl);
      }
    } else {
      titleView.setText("");
    }
  }
}
