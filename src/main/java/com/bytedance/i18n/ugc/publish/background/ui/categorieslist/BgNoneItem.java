/*
 * A category-list entry for the "none" background whose only state is its selected flag, so
 * equality, hashing, printing and copying all go by that flag.
 */
package com.bytedance.i18n.ugc.publish.background.ui.categorieslist;

/**
 * “无背景”选项
 */
public final class BgNoneItem extends CategoryListItem {

  @Override
  public boolean isSelect() {
    return this.isSelect;
  }

  /**
   * Kept here as well as being passed to the superclass, so equals and hashCode can rest on this
   * one flag.
   */
  public final boolean isSelect;

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      boolean result;
      if (other instanceof BgNoneItem) {
        BgNoneItem item = (BgNoneItem) other;
        // Two instances are equal exactly when their flags match, since no other state exists.
        if (this.isSelect() == item.isSelect()) {
          result = true;
          return result;
        }
      }
      result = false;
      return result;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    boolean selected = this.isSelect();
    int hash;
    // Selected items hash to 1 and others to 0, matching equals.
    if (!selected) {
      hash = 0;
    } else {
      hash = 1;
    }
    return hash;
  }

  @Override
  public String toString() {
    return "BgNoneItem(isSelect=" + this.isSelect() + ")";
  }

  public BgNoneItem(boolean isSelect) {
    // The superclass always gets the fixed string "none".
    super("none", isSelect);
    this.isSelect = isSelect;
  }

  /**
   * The flag is final, so a changed selection needs a new item.
   */
  public final BgNoneItem copy(boolean isSelect) {
    return new BgNoneItem(isSelect);
  }
}
