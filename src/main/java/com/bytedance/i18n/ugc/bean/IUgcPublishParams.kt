/*
 * Publish params that travel in a Parcel: the title, the permission and the keyboard flag.
 */
package com.bytedance.i18n.ugc.bean

import android.os.Parcelable
import com.ss.android.buzz.BuzzGroupPermission

interface IUgcPublishParams : Parcelable {
    /** 标题内容 */
    val titleBean: UgcTitleBean?

    /** 权限设置 */
    val permission: BuzzGroupPermission?

    val showKeyboard: Boolean?
}
