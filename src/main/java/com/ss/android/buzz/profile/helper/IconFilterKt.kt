/*
 * Keeps icons that have an image or a positive drawable id and a non-empty url, and always drops
 * iconId 1.
 */
package com.ss.android.buzz.profile.helper

import com.ss.android.buzz.profile.BuzzProfileIconModel
import id.co.quavinia.R

fun List<BuzzProfileIconModel>.filterIcon(): List<BuzzProfileIconModel> = filter {
    // 这里是资源写死了的。。。
    if (it.iconId == 1) {
        // The item is changed in place, even though the condition below then removes it from the
        // result.
        it.iconResId = R.drawable.a87
    }
    (
        it.iconImage?.isNotEmpty() == true ||
            it.iconResId > 0
        ) &&
        it.url?.isNotEmpty() == true &&
        it.iconId != 1
}
