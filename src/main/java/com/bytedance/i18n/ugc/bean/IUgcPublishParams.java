package com.bytedance.i18n.ugc.bean;

import android.os.Parcelable;

import com.ss.android.buzz.BuzzGroupPermission;

public interface IUgcPublishParams extends Parcelable {
    /** 标题内容 */
    UgcTitleBean getTitleBean();

    /** 权限设置 */
    BuzzGroupPermission getPermission();

    /**
     * Boxed Boolean, so it may be null; unboxing null throws.
     */
    Boolean getShowKeyboard();
}
