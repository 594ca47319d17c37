/*
 * An immutable pair of ints, user and article, that Gson maps to the JSON keys "1" and "2".
 */
package com.ss.android.buzz.comment.model;

import com.google.gson.annotations.SerializedName;

public final class CommentKey {
  @SerializedName("1")
  public final int user;
  @SerializedName("2")
  public final int article;

  public CommentKey(int user, int article) {
    this.user = user;
    this.article = article;
  }
}
