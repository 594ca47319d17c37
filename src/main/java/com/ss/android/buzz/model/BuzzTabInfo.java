/*
 * Gson model for one tab, holding its name and its key; both stay null when their JSON keys are
 * absent.
 */
package com.ss.android.buzz.model;

import com.google.gson.annotations.SerializedName;

public final class BuzzTabInfo {

  @SerializedName("tab_name")
  public String tabName;
  @SerializedName("tab_key")
  public String tabKey;

  public final String getTabName() {
    return tabName;
  }

  public final String getTabKey() {
    return tabKey;
  }
}
