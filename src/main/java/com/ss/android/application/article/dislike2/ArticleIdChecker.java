package com.ss.android.application.article.dislike2;

import id.co.quavinia.R;

/**
 * The icon of a dislike menu entry by its type: 1 the author's posts, 5 fewer posts like this;
 * -1 for a type without one.
 */
public class ArticleIdChecker {
  public static int getIconResId(int type) {
    switch (type) {
      case 1:
        return R.drawable.dislike_author;
      case 5:
        return R.drawable.dislike_less;
      default:
        return -1;
    }
  }
}
