/*
 * Header view for a profile page. It inflates profile_header_en into itself and keeps references
 * to the avatar, follower count, follow button and related views. It links the follow button to a
 * loading progress view and a pair of colors. Callers can get the follow button and its group and
 * toggle the button's visibility. The follow-arrow getter and the view-stub getter always return
 * null.
 */
package com.ss.android.application.app.nativeprofile.proflietab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ss.android.application.app.nativeprofile.follow.FollowButton
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.ShiningView
import com.ss.android.uilib.utils.ViewUtils
import id.co.quavinia.R

class ProfileHeaderView @JvmOverloads constructor(
	context: Context?, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

	/**
	 * Each reference is filled by findViewById in init. A view absent from the layout stays null,
	 * and the ?. calls below skip it.
	 */
	private var avatarView: SSImageView? = null
	private var followerNumView: SSTextView? = null
	private var followerLayout: LinearLayout? = null
	private var followBtnGroup: ViewGroup? = null
	private var followButton: FollowButton? = null
	private var loadingProgressView: CircularProgressView? = null
	private var profileEditBtn: TextView? = null
	private var punsterView: SSImageView? = null
	private var shiningView: ShiningView? = null

	init {
		// Passing true attaches the inflated children directly under this RelativeLayout, which is
		// why the findViewById calls on this view find them.
		LayoutInflater.from(context).inflate(R.layout.profile_header_en, this, true)
		avatarView = findViewById(R.id.profile_avatar)
		followerNumView = findViewById(R.id.follower_num)
		followerLayout = findViewById(R.id.follower_layout)
		followBtnGroup = findViewById(R.id.follow_btn_group)
		followButton = findViewById(R.id.profile_follow_btn)
		loadingProgressView = findViewById(R.id.loading_progress_view)
		profileEditBtn = findViewById(R.id.profile_edit_btn)
		punsterView = findViewById(R.id.punster_view)
		shiningView = findViewById(R.id.shining_view)
		// loadingProgressView must be looked up before this line, because it is handed to the
		// button here.
		followButton?.setProgressView(loadingProgressView)
		followButton?.setColors(R.color.C2_test, R.color.C7_test)
	}

	/**
	 * Hiding uses GONE, so the button gives up its layout space; followBtnGroup's visibility is
	 * left unchanged.
	 */
	fun setFollowVisibility(visible: Boolean) {
		ViewUtils.setVisibility(followButton, if (visible) View.VISIBLE else View.GONE)
	}

	fun getView(): View = this

	fun getFollowBtn(): FollowButton? = followButton

	fun getFollowBtnGroup(): View? = followBtnGroup

	/**
	 * This getter and the next always return null, so callers must handle null.
	 */
	fun getFollowArrowView(): SSImageView? = null

	fun getRecommendWrapperLayoutViewStub(): ViewStub? = null
}
