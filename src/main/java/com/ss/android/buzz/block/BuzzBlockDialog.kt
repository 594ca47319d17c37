/*
 * A bottom-sheet dialog offering block, report, remove-follower and add-alias actions for one
 * profile. After onCreate inflates or reuses the content view, initViews wires each row. Block and
 * remove-follower first require login, then open a confirmation alert whose positive button
 * launches a coroutine that reports the outcome through toasts, analytics events and EventBus
 * posts. The block click fills mEventParamHelper, and the later confirm-click and block-result
 * events reuse that same helper. The animating flag keeps a second slide-out from starting while
 * one is running.
 */
package com.ss.android.buzz.block

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.account.AccountHelper
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.eventbus.FollowStateChangedEvent
import com.ss.android.buzz.eventbus.UserChangedEvent
import com.ss.android.buzz.profile.BuzzAddNameDialog
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.more.AliasCache
import com.ss.android.buzz.profile.more.AliasUpdater
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.ContextHelper
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.dialog.BaseDialog
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.app.AppIntentFactory
import id.co.quavinia.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Takes a BlockUserApi for blocking, but remove-follower fetches its own BlockUserApi from
 * ServiceFactory instead.
 */
class BuzzBlockDialog(
    val mActivity: Activity,
    private val themeResId: Int,
    val profileInfo: BuzzProfile,
    val mBlockManager: BlockUserApi
) : BaseDialog(mActivity, themeResId) {

    /**
     * Assigned in initViews from the host activity, so it must not be read before onCreate has
     * run.
     */
    lateinit var mEventParamHelper: EventParamHelper
    /**
     * Set true in onAnimationStart and false in onAnimationEnd; while true, animateVisibility
     * ignores new requests.
     */
    var animating = false
    var listener: BlockActionListener? = null
    /**
     * A caller may set this before onCreate to supply its own view; otherwise the block dialog
     * layout is inflated once.
     */
    @JvmField var contentView: View? = null

    /**
     * Lets the host react to report clicks and to a successful block; both callbacks are optional
     * because listener may be null.
     */
    interface BlockActionListener {

        fun onReportClicked()

        fun onBlocked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (contentView == null) {
            contentView = layoutInflater.inflate(R.layout.buzz_block_dialog, null)
        }
        // Non-null here because the branch above fills it when it was empty.
        setContentView(contentView!!)

        initViews()
    }

    private fun initViews() {
        // The cast throws if the dialog is created over an activity that is not an AbsActivity.
        mEventParamHelper = (mActivity as AbsActivity).eventParamHelper
        setCanceledOnTouchOutside(true)
        setOwnerActivity(mActivity)
        // Full-width, content-high window pinned to the bottom edge, with the soft keyboard kept
        // hidden.
        window!!.let {
            it.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            it.setGravity(Gravity.BOTTOM)
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
        // When logged out, the login flow starts with an empty callback and this dialog stays
        // open. The RtBlock event is sent either way: a missing userId is sent as 0, and
        // login_status is 1 or 0 as read at that moment.
        findViewById<FrameLayout>(R.id.block_action)!!.setOnClickListener {
            if (SpipeData.instance().isLogin) {
                showBlockConfirmDialog()
                // The confirmation alert is shown before this sheet is dismissed.
                dismissIfAlive()
            } else {
                AccountHelper.requireLogin(mActivity as FragmentActivity, "block") {}
            }
            mEventParamHelper.put("to_user_id", profileInfo.userId ?: 0L)
            mEventParamHelper.put("login_status", if (SpipeData.instance().isLogin) 1 else 0)
            EventDispatcher.sendEventInContext(context, BuzzEvents.RtBlock(mEventParamHelper))
        }

        findViewById<FrameLayout>(R.id.report_action)!!.setOnClickListener {
            listener?.onReportClicked()
            dismissIfAlive()
        }

        // The remove-follower row stays hidden unless the profile follows the current user.
        if (profileInfo.isFollowed) {
            findViewById<LinearLayout>(R.id.remove_follower_layout)!!.visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.remove_follower)!!.setOnClickListener {
                if (SpipeData.instance().isLogin) {
                    showRemoveFollowerDialog()
                    dismissIfAlive()
                } else {
                    AccountHelper.requireLogin(mActivity as FragmentActivity, "remove_follower") {}
                }
            }
        }

        if (profileInfo.isFollowing) {
            // Nullable lookups, so a layout without the add-name row is simply skipped.
            findViewById<LinearLayout?>(R.id.add_name_layout)?.visibility = View.VISIBLE
            findViewById<LinearLayout?>(R.id.add_name_layout)?.setOnClickListener {
                showAddNameDialog()
                dismissIfAlive()
            }
        }

        // The done button slides the sheet out rather than dismissing it at once.
        findViewById<SSTextView>(R.id.profile_dialog_done)!!.setOnClickListener { dismissWithAnimation() }
    }

    /**
     * Opens the alias editor prefilled with the current alias and hinted with the profile name.
     * Nothing is shown if the host is not a FragmentActivity.
     */
    private fun showAddNameDialog() {
        val dialog = BuzzAddNameDialog().apply {
            setInitialName(profileInfo.alias)
            setHint(profileInfo.name)
            setHideDescription(true)
            setConfirmAction { alias ->
                AliasUpdater.updateAlias(profileInfo.userId ?: 0L, alias, {
                    // On success, an empty alias caches the profile name instead (or "" when the
                    // name is null), so the cache always holds a display string. Nothing is cached
                    // when userId is null.
                    profileInfo.userId?.let {
                        if (!TextUtils.isEmpty(alias)) {
                            AliasCache.aliases.put(it, alias)
                        } else {
                            AliasCache.aliases.put(it, profileInfo.name ?: "")
                        }
                    }
                    // Posted even when userId is null, with 0 as the id; the failure callback does
                    // nothing.
                    EventBus.getDefault().post(UserChangedEvent(profileInfo.userId ?: 0))
                }, {})
            }
        }
        if (mActivity is FragmentActivity) {
            dialog.show(mActivity.supportFragmentManager, "")
        }
    }

    /**
     * Several handlers call this after the dialog may already be gone. The guard turns repeat
     * calls, or calls while the activity is finishing, into no-ops.
     */
    private fun dismissIfAlive() {
        if (!mActivity.isFinishing && isShowing) {
            AppIntentFactory.dismissDialog(this)
        }
    }

    private fun showBlockConfirmDialog() {
        val builder = DimenUtils.createAlertBuilder(mContext)
        builder.setMessage(
            String.format(
                context.getString(R.string.buzz_block_confirm_msg),
                profileInfo.name
            )
        )
        builder.setNegativeButton(R.string.cancel, null)
        // sendBlockEvent fires right away, before blockUser's coroutine has a result, so the
        // confirm-click event is always sent ahead of the result event.
        builder.setPositiveButton(R.string.buzz_block_confirm_btn) { _, _ ->
            dismissIfAlive()
            blockUser()
            sendBlockEvent()
        }
        builder.setCancelable(true)
        builder.show()
    }

    private fun showRemoveFollowerDialog() {
        val builder = DimenUtils.createAlertBuilder(mContext)
        builder.setMessage(
            context.getString(
                R.string.buzz_remove_follower_warning,
                profileInfo.name
            )
        )
        builder.setNegativeButton(R.string.cancel, null)
        // The positive button calls unblockUser, which carries out the remove-follower flow.
        builder.setPositiveButton(R.string.buzz_remove_follower_btn) { _, _ ->
            dismissIfAlive()
            unblockUser()
        }

        builder.setCancelable(true)
        builder.show()
    }

    fun dismissWithAnimation() {
        if (isShowing) {
            animateVisibility(false)
        }
    }

    /**
     * Returns at once when there is no content view. Slides by 144dp converted to pixels (288px at
     * density 2.0) over 300ms. This class only calls it with false, which animates translationY
     * from 0 to that height, then hides the view and dismisses at the end.
     */
    private fun animateVisibility(visible: Boolean) {
        val view = contentView ?: return
        if (!animating) {
            val height = DimenUtils.dpToPx(context!!, 144f)
            val objAnimator: ObjectAnimator = if (visible) {
                ObjectAnimator.ofFloat(view, "translationY", height, 0f)
            } else {
                ObjectAnimator.ofFloat(view, "translationY", 0f, height)
            }
            objAnimator.setDuration(300)
            objAnimator.addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        animating = false
                        if (!visible) {
                            contentView?.visibility = View.INVISIBLE
                            dismissIfAlive()
                        }
                    }

                    override fun onAnimationStart(animation: Animator) {
                        animating = true
                        if (visible) {
                            contentView?.visibility = View.VISIBLE
                        }
                    }
                }
            )
            objAnimator.start()
        }
    }

    private fun sendBlockEvent() {
        EventDispatcher.sendEvent(BuzzEvents.RtBlockConfirmClick(mEventParamHelper))
    }

    private fun unblockUser() {
        // Runs on the thread-pool dispatcher combined with the context's coroutine context.
        GlobalScope.launch(ContextHelper.coroutineContext(context).plus(ThreadPools.dispatcher())) {
            val blockUserApi = ServiceFactory.getService(BlockUserApi::class.java)
            val isBlocked = blockUserApi.checkUserBlocked(mContext, profileInfo.userId ?: 0L)
            // If the service reports the user as not blocked, this shows the failure toast and
            // stops, so no event is sent and no subscription changes.
            if (!isBlocked) {
                ToastUtils.show(
                    mContext.getString(R.string.buzz_remove_follower_toast_fail),
                    Toast.LENGTH_SHORT
                )
                return@launch
            }

            ToastUtils.show(
                mContext.getString(R.string.buzz_remove_follower_toast_suc),
                Toast.LENGTH_SHORT
            )

            // A null userId turns into the string "null" here, while the later calls use 0.
            EventDispatcher.sendEvent(BuzzEvents.RtRemoveFollower(profileInfo.userId.toString()))
            // UserChangedEvent and the subscribe call wait one second after the success toast.
            delay(1000L)
            EventBus.getDefault().post(UserChangedEvent(profileInfo.userId ?: 0))
            // Also subscribes to the user after removing them as a follower.
            SubscribeEventBus.subscribe(profileInfo.userId ?: 0)
        }
    }

    /**
     * Passes true as the third argument of blockUserAsync. A null result counts as failure,
     * because only an explicit isSuccess() of true takes the success branch.
     */
    private fun blockUser() {
        GlobalScope.launch(ContextHelper.coroutineContext(context).plus(ThreadPools.dispatcher())) {
            val result = mBlockManager.blockUserAsync(
                mContext,
                profileInfo.userId ?: 0L,
                true
            )
            val blockResult = BuzzEvents.RtBlockResult(mEventParamHelper)
            if (result?.isSuccess() == true) {
                ToastUtils.show(
                    String.format(
                        context.getString(R.string.buzz_block_toast_suc),
                        profileInfo.name
                    ),
                    Toast.LENGTH_SHORT
                )
                listener?.onBlocked()
                blockResult.result = "success"
                // Only profiles with a follow relation trigger FollowStateChangedEvent. Following
                // takes priority: a mutual follow unsubscribes, and a profile that only follows
                // the current user subscribes.
                if (profileInfo.isFollowing || profileInfo.isFollowed) {
                    EventBus.getDefault().post(FollowStateChangedEvent())
                    if (profileInfo.isFollowing) {
                        UnsubscribeEventBus.unsubscribe(profileInfo.userId ?: 0)
                    } else {
                        SubscribeEventBus.subscribe(profileInfo.userId ?: 0)
                    }
                }
            } else {
                // A rejected block gets its own message, and any other failure, including a null
                // result, gets the name-formatted failure text.
                val toastMessage = when {
                    result?.isRejected() == true -> {
                        context.getString(R.string.buzz_block_toast_rejected)
                    }
                    else -> {
                        String.format(
                            context.getString(R.string.buzz_block_toast_fail),
                            profileInfo.name
                        )
                    }
                }

                ToastUtils.show(toastMessage, Toast.LENGTH_SHORT)
                blockResult.result = "fail"
            }
            // Sent on both branches, after the toast, with result set to "success" or "fail".
            EventDispatcher.sendEvent(blockResult)
        }
    }
}
