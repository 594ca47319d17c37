/*
 * Dislike row with an optional icon, a title and a subtitle. bindItem resets the icon to GONE,
 * sets the selection styling, then fills text and icon from a FeedbackMenuItem or a WordItem.
 * setClickListener installs a plain View.OnClickListener rather than the debounced one used by the
 * sibling holders. It toggles the stored item and its styling, and calls onItemSelected only when
 * the item becomes selected; deselecting just recolors the title.
 */
package com.ss.android.application.article.dislike2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.application.article.dislike.action.DislikeActionListener;
import com.ss.android.application.article.dislike.action.WordItem;
import com.ss.android.framework.statistic.asyncevent.FeedbackMenu;
import com.ss.android.framework.statistic.asyncevent.StatisticEvent;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.base.SSTextView;
import com.ss.android.uilib.util.DimenUtils;

import id.co.quavinia.R;

public class DislikeIconTextViewHolder extends BaseDislikeViewHolder<StatisticEvent> {

  public SSImageView imageView;
  public SSTextView titleView;
  public SSTextView subTitleView;

  public DislikeIconTextViewHolder(
          View itemView, Context context, DislikeActionListener listener) {
    super(itemView);
    this.context = context;
    this.listener = listener;
    imageView = (SSImageView) itemView.findViewById(R.id.dislike_icon);
    titleView = (SSTextView) itemView.findViewById(R.id.dislike_title);
    subTitleView = (SSTextView) itemView.findViewById(R.id.dislike_sub_title);
  }

  @Override
  public void setClickListener() {
    itemView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            item.setSelected(!item.isSelected());
            itemView.setSelected(item.isSelected());
            getTitleView(DislikeIconTextViewHolder.this).setSelected(item.isSelected());
            if (item.isSelected()) {
              getTitleView(DislikeIconTextViewHolder.this).setTextColor(context.getResources().getColor(R.color.g4));
              if (listener != null) {
                listener.onItemSelected(item, getAdapterPosition());
              }
            } else {
              getTitleView(DislikeIconTextViewHolder.this).setTextColor(context.getResources().getColor(R.color.dh));
            }
          }
        });
  }

  public static SSTextView getTitleView(DislikeIconTextViewHolder holder) {
    return holder.titleView;
  }

  @Override
  public void bindItem(StatisticEvent word) {
    // The icon starts hidden on every bind and is shown again below only for a feedback item whose
    // type maps to an icon, so a recycled row does not show a stale icon.
    DimenUtils.updateVisibility(imageView, View.GONE);
    itemView.setSelected(word.isSelected());
    titleView.setSelected(word.isSelected());
    titleView.setTextColor(context.getResources().getColor(word.isSelected() ? R.color.g4 : R.color.dh));

    if (word instanceof FeedbackMenu.FeedbackMenuItem) {
      titleView.setText(((FeedbackMenu.FeedbackMenuItem) word).title);
      String subTitle = ((FeedbackMenu.FeedbackMenuItem) word).sub_title;
      if (!TextUtils.isEmpty(subTitle)) {
        subTitleView.setText(subTitle);
        DimenUtils.updateVisibility(subTitleView, View.VISIBLE);
      } else {
        DimenUtils.updateVisibility(subTitleView, View.GONE);
      }

      // Only a result above -1 is treated as a drawable. Any other value leaves the icon GONE from
      // the reset at the top of bind.
      int resId = ArticleIdChecker.getIconResId(((FeedbackMenu.FeedbackMenuItem)word).type);
      if (resId > -1) {
        imageView.setImageResource(resId);
        DimenUtils.updateVisibility(imageView, View.VISIBLE);
      }
    }

    // This is not an else-if: the check runs separately after the feedback branch, and for a
    // WordItem it overrides the title and hides the subtitle. An event of neither type keeps
    // whatever title text the view already held.
    if (word instanceof WordItem) {
      titleView.setText(((WordItem) word).word_str);
      DimenUtils.setVisibility(subTitleView, View.GONE);
    }
  }
}
