/*
 * Gson model for shortcut settings: an enable flag and a list of items, each carrying an image
 * URL, text, deeplink and id, matched to the JSON keys given in @SerializedName.
 */
package com.bytedance.i18n.business.framework.legacy.service.shortcut;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShortcutConfig {
  /**
   * Boxed Boolean, so an absent key stays null, which differs from an explicit false.
   */
  @SerializedName("enable")
  public Boolean enable;

  @SerializedName("shortcuts")
  public List<ShortcutItem> shortcuts;

  public static class ShortcutItem {
    @SerializedName("img_url")
    public String imgUrl;

    @SerializedName("text")
    public String text;

    @SerializedName("deeplink")
    public String deeplink;

    /**
     * The JSON key contains a hyphen, so only this annotation lets Gson map it to shortcutId.
     */
    @SerializedName("shortcut-id")
    public String shortcutId;
  }
}
