/*
 * Callback for picture selection whose canSelect defaults to DefaultPicSelect.canSelect.
 */
package com.bytedance.i18n.ugc.pictures.deprecated.pic.view;

import com.bytedance.i18n.ugc.pictures.deprecated.pic.model.PicBean;

public interface PicSelectCallback<Bean extends PicBean> {
  default boolean canSelect(Bean picInfo, int pos) { return DefaultPicSelect.canSelect(this, picInfo, pos); }

  void setListener(CheckedPair<Bean> listener);

  public final class DefaultPicSelect {
    public static <Bean extends PicBean> boolean canSelect(PicSelectCallback<Bean> callback,
        Bean PicInfo, int pos) {
      // Returns false for every picture and position, so selection is refused unless an
      // implementation overrides canSelect.
      return false;
    }
  }
}
