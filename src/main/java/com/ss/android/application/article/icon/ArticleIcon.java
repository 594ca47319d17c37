/*
 * Extends ArticleBase with a Drawable and an int badge count, each with a plain getter and setter,
 * and no check limits the count.
 */
package com.ss.android.application.article.icon;

import android.graphics.drawable.Drawable;

public class ArticleIcon extends ArticleBase {
  public int badgeCount;
  public Drawable drawable;

  public final Drawable getDrawable() {
    return drawable;
  }

  public final int getBadgeCount() {
    return badgeCount;
  }

  public final void setDrawable(Drawable drawable) {
    this.drawable = drawable;
  }

  public final void setBadgeCount(int badgeCount) {
    this.badgeCount = badgeCount;
  }
}
