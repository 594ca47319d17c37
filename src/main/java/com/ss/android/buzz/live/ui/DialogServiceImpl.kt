/*
 * The DialogService binding: each call gives a new DialogBuilder bound to that activity.
 */
package com.ss.android.buzz.live.ui

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(DialogService::class)
class DialogServiceImpl : DialogService {
    override fun createDialog(activity: FragmentActivity) = DialogBuilder(activity)
}
