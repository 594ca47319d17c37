/*
 * Shows a confirmation dialog for unblocking a user and remembers which users were unblocked
 * through it. canUnblock is true only for a blocked user whose id is not yet recorded. After a
 * confirm it therefore returns false for that id, even if the user object still reports blocked.
 * On confirm, the dialog calls the supplied unBlockUser callback, records the id, sends an
 * unblock-confirm event and dismisses itself.
 */
package com.bytedance.i18n.search.ugc.user.util

import android.content.Context
import androidx.collection.ArraySet
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.dialog.kirby.KirbyDialog
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import id.co.quavinia.R

class UnblockUtil {
    // Users already unblocked through this dialog
    private val unblockedUserIds: ArraySet<Long> = ArraySet()


    fun canUnblock(user: BuzzUser?): Boolean {
        return user != null && user.isBlocked && !unblockedUserIds.contains(user.id)
    }

    fun showBlockDialog(activity: FragmentActivity?, user: BuzzUser?, unBlockUser: (Context, Long, Boolean) -> Unit) {
        val uid = user?.id ?: 0L
        val userName = user?.name ?: ""
        // Without an activity nothing is shown and the callback is never invoked.
        if (activity != null) {
            KirbyDialog.Builder(activity).apply {
                configureContentArea {
                    // The localized string is a format pattern whose placeholder takes the user's
                    // name, or an empty string when the user is null.
                    title(String.format(
                        context.getString(R.string.block_unblock_tag), userName))
                }
                controlArea {
                    addButton {
                        setText(R.string.cancel)
                    }
                    addButton {
                        setText(R.string.unblock)
                        setOnClickListener {
                            unBlockUser.invoke(activity, uid, false)
                            unblockedUserIds.add(uid)
                            BuzzEvents.RtUnblockConfirmClick(uid, "mention").send()
                            this@controlArea.dismissDialog()
                        }
                    }
                }
            }
                .build()
                .show(activity.supportFragmentManager, "KirbyDialog")

        }
    }
}
