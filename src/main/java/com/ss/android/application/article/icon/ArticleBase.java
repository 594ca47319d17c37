package com.ss.android.application.article.icon;

/**
 * An entry of an article's action dialog: its type says which action a tap on it runs
 * (ArticleActionHandler).
 */
public class ArticleBase {
  private int type;

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
