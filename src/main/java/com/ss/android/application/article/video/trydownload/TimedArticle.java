/*
 * Pairs an Article with a long timestamp; the constructor sets both, and they are kept in public
 * fields.
 */
package com.ss.android.application.article.video.trydownload;

import com.ss.android.application.article.article.Article;

public class TimedArticle {
  public Article article;
  public long timestamp;
  
  public TimedArticle(long timestamp, Article article) {
    this.timestamp = timestamp;
    this.article = article;
  }
}
