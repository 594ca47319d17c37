package com.ss.android.application.article.dislike2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.i18n.business.framework.legacy.service.app.AppFlavorService;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.article.dislike.action.DislikeActionListener;
import com.ss.android.application.article.report.ArticleReportEvent;
import com.ss.android.framework.statistic.asyncevent.FeedbackMenu;
import com.ss.android.framework.statistic.asyncevent.StatisticEvent;
import com.ss.android.uilib.DebouncedClickListener;

import id.co.quavinia.R;

public class DislikeCopyrightViewHolder extends BaseDislikeViewHolder<StatisticEvent> {

  public TextView copyrightView;

  /**
   * dislike holder for copyright
   *
   * @param itemView the view from DislikeViewHolderFactory
   * @param context  the context
   * @param listener dislike listener
   */
  public DislikeCopyrightViewHolder(
      final View itemView, final Context context, final DislikeActionListener listener) {

    super(itemView);
    this.context = context;
    this.listener = listener;
    copyrightView = (TextView) itemView.findViewById(R.id.copyright);
  }

  @Override
  public void setClickListener() {
    itemView.setOnClickListener(
        new DebouncedClickListener() {
          @Override
          public void doClick(View v) {
            // clicks on the copyright row take no action
          }
        });
  }

  @Override
  public void bindItem(StatisticEvent word) {
    if (word instanceof FeedbackMenu.FeedbackMenuItem) {
      copyrightView.setText(((FeedbackMenu.FeedbackMenuItem) word).title);
    } else if (word instanceof ArticleReportEvent) {
      copyrightView.setText(((ArticleReportEvent) word).content);
    } else {
      // The fallback address is replaced by the second one when useFeedbackContact() is false. The
      // flavor service is looked up again on each bind.
      String emailAddress = "feedback@support-mail.example";
      if (!ServiceFactory.getService(AppFlavorService.class).useFeedbackContact()) {
        emailAddress = "dmca@legal-mail.example";
      }

      // The chosen address is the only format argument to R.string.u8, and the string is read
      // through itemView's context.
      String copyrightText =
          itemView.getContext().getString(R.string.u8, emailAddress);
      copyrightView.setText(copyrightText);
    }
  }
}
