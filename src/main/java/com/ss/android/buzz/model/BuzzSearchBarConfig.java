/*
 * Gson model for search bar settings: a title, one word list for the feed bar and one for the
 * search bar.
 */
package com.ss.android.buzz.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.buzz.search.entity.BuzzSearchBarWord;

import java.util.ArrayList;

public final class BuzzSearchBarConfig {

  @SerializedName("title")
  public String title = "";

  @SerializedName("feed_bar")
  public ArrayList<BuzzSearchBarWord> feedBars;

  @SerializedName("search_bar")
  public ArrayList<BuzzSearchBarWord> searchBars;

  public final String getTitle() {
    return title;
  }

  public final ArrayList<BuzzSearchBarWord> getFeedBars() {
    return feedBars;
  }
}
