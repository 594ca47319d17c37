/*
 * Shows the action buttons in a profile header and wires their clicks. bindData picks one of three
 * states: an edit button for the signed-in user's own profile, an unblock button for a blocked
 * profile, or a follow button otherwise. The half-width buttons are sized in a posted runnable
 * once layout is measured. The follow path stores that width in halfWidth and the presenter in
 * followListener, and updateFollowState later reuses both to rebind and animate the button.
 */
package com.ss.android.buzz.profile.header

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.router.Router
import com.ss.android.buzz.block.BlockUserApi
import com.ss.android.buzz.feed.component.follow.FollowComponent
import com.ss.android.buzz.feed.component.follow.FollowModel
import com.ss.android.buzz.follow.FollowPresenterFactory
import com.ss.android.buzz.follow.FollowStatus
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.service.ProfileFragmentProvider
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import kotlinx.android.synthetic.main.jk.view.*

class BuzzProfileButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object

    // Presenter built in bindFollowButton; null until a non-self, non-blocked profile is bound.
    private var followListener: FollowComponent.FollowPresenter? = null
    // Last profile passed to bindData; updateFollowState reads its isFollowed for subscribed,
    // treating a null profile as false.
    private var buzzWrapper: BuzzProfile? = null

    // Stays 0 until the runnable posted by layoutFollowButton has run, so an earlier
    // updateFollowState passes 0 to animateWidth.
    private var halfWidth: Int = 0
    private var animationEndListener: Animator.AnimatorListener? = null

    private var animator: ValueAnimator? = null

    init {
        inflate(context, R.layout.jk, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    private fun postButtonLayout() {
        // Deferred with post so this view's measuredWidth is known; the container is then
        // stretched to that full width.
        follow_message_layout.post {
            setViewWidth(follow_message_layout, measuredWidth)

            // Leaves 24dp for the gap and halves the rest, e.g. 720px wide where 24dp is 72px
            // gives (720 - 72) / 2 = 324px.
            val buttonWidth = ((follow_message_layout.measuredWidth - DimenUtils.dpToPx(24)) / 2).toInt()
            setViewWidth(btn_unblock, buttonWidth)
        }
    }

    private fun layoutFollowButton(buzzWrapper: BuzzProfile) {
        // 测量完成后, 按钮宽度取剩余宽度的一半
        follow_message_layout.post {
            setViewWidth(follow_message_layout, measuredWidth)

            val buttonWidth = ((follow_message_layout.measuredWidth - DimenUtils.dpToPx(24)) / 2).toInt()
            setViewWidth(btn_follow, buttonWidth)
            // Kept as the target width that updateFollowState passes to animateWidth.
            halfWidth = buttonWidth
        }

    }

    private fun setViewWidth(view: View, width: Int) {
        // Reassigning layoutParams, not only mutating its width, makes the view request a new
        // layout.
        view.layoutParams = view.layoutParams.apply {
            this.width = width
        }
    }

    private fun bindUnblockButtonData(data: BuzzProfile, eventParamHelper: EventParamHelper) {
        btn_unblock?.visibility = View.VISIBLE
        btn_follow?.visibility = View.GONE
        btn_unblock.setOnDebounceClickListener {
            // A click does nothing when the profile has no userId.
            data.userId?.toLong()?.let { uid ->
                eventParamHelper.putValue("unblock_page", "other_homepage")
                val blockApi = ServiceFactory.getService(BlockUserApi::class.java)
                // A null name is passed as an empty string. The trailing lambda, when invoked,
                // creates a profile fragment for the hosting FragmentActivity and sets
                // emptyVisible to true and timestamp to the unblocked uid; it is skipped when
                // context is not a FragmentActivity.
                blockApi.unBlockUserWithConfirm(context, eventParamHelper, uid, data.name ?: "", {
                    val activity = context as? FragmentActivity
                    activity?.let {
                        ServiceFactory.getService(ProfileFragmentProvider::class.java).createProfileFragment(it)?.run {
                            emptyVisible.setValue(true)
                            timestamp.setValue(uid)
                        }
                    }
                })

            }
        }
        postButtonLayout()
    }

    // Can be called again for a new profile; each call resets the visibility of the edit and
    // follow areas and reinstalls click listeners.
    fun bindData(data: BuzzProfile, eventParamHelper: EventParamHelper) {
        buzzWrapper = data
        if (data.isSelf()) {
            btn_profile_edit?.visibility = View.VISIBLE
            follow_message_layout?.visibility = View.GONE
            // Opens the edit screen with style 1 and the profile as a Parcelable, using request
            // code 123 so the hosting screen can receive the result.
            btn_profile_edit.setOnDebounceClickListener(1000L) {
                Router.build(context, "//topbuzz/buzz/edit_profile")
                        .withParam("style", 1)
                        .withParam("key_profile_info", data as Parcelable)
                        .open(123)
            }
        } else {
            btn_profile_edit?.visibility = View.GONE
            follow_message_layout?.visibility = View.VISIBLE
            if (data.isBlockingProfile) {
                bindUnblockButtonData(data, eventParamHelper)
            } else {
                bindFollowButton(data, eventParamHelper)
            }
        }
    }

    private fun bindFollowButton(buzzWrapper: BuzzProfile, eventParamHelper: EventParamHelper) {
        btn_unblock?.visibility = View.GONE
        this.btn_follow?.visibility = View.VISIBLE
        // Always true when reached through bindData, which routes self profiles to the edit
        // button.
        if (!buzzWrapper.isSelf()) {
            eventParamHelper.putValue("follow_source", "other_homepage_button")
        }
        val followApiService = ServiceFactory.getService(FollowPresenterFactory::class.java)
        followListener = followApiService.buildFollowPresenter(btn_follow, eventParamHelper, 9, false, FollowStatus(true, false))
        // Built only when both userId and name are non-null; otherwise the presenter is created
        // but never bound to a model.
        val followModel = buzzWrapper.userId?.let {
            buzzWrapper.name?.let { name -> FollowModel(buzzWrapper.isFollowing, it, name) }
        }
        // subscribed comes from isFollowed, separate from the isFollowing flag given to the
        // constructor.
        followModel?.subscribed = buzzWrapper.isFollowed
        followModel?.let {
            followListener?.bindView(it)
        }
        layoutFollowButton(buzzWrapper)

    }

    // When following, the presenter is rebound at once and again when the animation ends; when
    // unfollowing, the rebind waits for the end listener. Rebinds are skipped if followListener is
    // null, but the animation still starts.
    fun updateFollowState(isFollowing: Boolean, userId: Long, sourceName: String) {
        animationEndListener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                followListener?.bindView(
                        FollowModel(isFollowing, userId, sourceName)
                                .also {
                                    it.subscribed = buzzWrapper?.isFollowed == true
                                }
                )
            }
        }

        if (isFollowing) {
            followListener?.bindView(
                    FollowModel(isFollowing, userId, sourceName).also {
                        it.subscribed = buzzWrapper?.isFollowed == true
                    })
        }

        // The end listener passed here performs the deferred rebind described above.
        btn_follow.animateWidth(halfWidth,
                animationEndListener,
                300L,
                100L
        )
    }
}
