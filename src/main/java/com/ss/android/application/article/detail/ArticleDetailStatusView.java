package com.ss.android.application.article.detail;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The status view of article and web pages.
 */
public class ArticleDetailStatusView extends DetailStatusView {
  public ArticleDetailStatusView(Context context) {
    super(context);
  }

  public ArticleDetailStatusView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
