/*
 * A user header variant for the media viewer that adds a mute button and its own relationship and
 * follow display. The mute icon itself holds the state: updateMuteIcon swaps between two cached
 * drawables, and layoutTopicBackground reads which one is showing. The click set up by
 * toggleMuteControl writes the opposite of that state to the "video_channel" flag of the
 * ExtendedUserActionService. The click handler does not change the icon, so updateMuteIcon must be
 * called to show the new state.
 */
package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzUserInfo2
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.service.useraction.ExtendedUserActionService
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class MediaViewerUserHeadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BuzzUserHeadView(context, attrs, defStyleAttr) {
    override fun getLayoutResId(): Int {
        return R.layout.dz
    }


    /**
     * Loaded once per view so that the identity check in layoutTopicBackground compares against
     * the same instances that updateMuteIcon sets.
     */
    private val muteDrawable = ContextCompat.getDrawable(context, R.drawable.au6)
    private val unmuteDrawable = ContextCompat.getDrawable(context, R.drawable.au7)
    var enableMuteControl = false
    private val videoRunningGodImpl by lazy { ServiceFactory.getService(ExtendedUserActionService::class.java) }
    fun layoutTopicBackground(): Boolean {
        // True when the mute drawable is showing, compared by reference rather than by content.
        return requireViewById<SSImageView>(R.id.mute_view).drawable == muteDrawable
    }

    fun updateMuteIcon(newMuteStatus: Boolean) {
        if (newMuteStatus) {
            requireViewById<SSImageView>(R.id.mute_view).setImageDrawable(muteDrawable)
        } else {
            requireViewById<SSImageView>(R.id.mute_view).setImageDrawable(unmuteDrawable)
        }
    }

    /**
     * Disabling hides the button but leaves any earlier click listener attached. Enabling shows
     * the button and sets the listener again on each call.
     */
    fun toggleMuteControl(enable: Boolean) {
        if (!enable) {
            enableMuteControl = false
            findViewById<View>(R.id.mute_view)?.visibility = View.GONE
        } else {
            enableMuteControl = true
            findViewById<View>(R.id.mute_view)?.visibility = View.VISIBLE
            requireViewById<SSImageView>(R.id.mute_view).setOnClickListener {
                videoRunningGodImpl.setFlag(
                    "video_channel",
                    !layoutTopicBackground()
                )
            }
        }
    }

    /**
     * Does nothing when the layout has no tv_relationship view. Otherwise it shows either the full
     * relationship, or the following relationship. In the second case, when showFollow is set, the
     * follow view is made visible if it was gone.
     */
    override fun bindUser(buzzUserInfo: BuzzUserInfo2?, showRelationship: Boolean, showFollow: Boolean) {
        findViewById<SSTextView>(R.id.tv_relationship)?.let {
            if (showRelationship) RelationshipViewUtils.setRelationship(it, buzzUserInfo)
            else {
                RelationshipViewUtils.setFollowingRelationship(it, buzzUserInfo)
                if (showFollow) {
                    val barrierWrapper = findViewById<FollowView>(R.id.barrier_follow)
                    if (barrierWrapper != null &&
                            barrierWrapper.visibility == View.GONE) {
                        barrierWrapper?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Left empty, so calls to it leave this header's layout unchanged.
     */
    override fun updateFollowMargin(topicRightMargin: Int) {}
}
