/*
 * Builds a profile header view that inflates its own layout and looks up its child views once, at
 * construction, before any bind call. The host then fills it through bindProfile and separate
 * count, follow and banner setters. bindProfile loads the avatar, name, verify badge and
 * description. It shows the follow arrow only when the profile is neither the signed-in user's nor
 * shown by an own-profile activity. Follow behaviour is handed to the FollowButton, which gets its
 * status, callback, event params, block presenter and progress view from here. The banner and
 * bottom divider are always toggled in opposite directions.
 */
package com.ss.android.application.app.nativeprofile.view

import banner.ProfileHeaderCallback
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.i18n.business.mine.service.AccountService
import com.ss.android.application.app.nativeprofile.ProfileHelper
import com.ss.android.application.app.nativeprofile.follow.FollowButton
import com.ss.android.application.article.article.NumberFormatter
import com.ss.android.application.community.blockuser.BlockUserPresenter
import com.ss.android.application.social.FollowStatus
import com.ss.android.bean.nativeprofile.ProfileInfoModel
import com.ss.android.buzz.BuzzViewUtils
import com.ss.android.framework.imageloader.base.ImageLoaderFactory
import com.ss.android.framework.imageloader.base.listener.ImageTargetListener
import com.ss.android.framework.imageloader.base.request.ImageRequest
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.AutoCollapseTextView
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.BadgeHelper
import com.ss.android.uilib.utils.UserTypeUtils
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.kit.string.StringUtils
import id.co.quavinia.R

class NativeProfileHeaderViewOpt @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ProfileHeaderCallback {

    /**
     * Public; besides the name text, it also carries the verify badge as its right compound
     * drawable.
     */
    var mAvatarName: SSTextView? = null

    fun getMProfileDescriptionText() = mProfileDescriptionText

    /**
     * Replacing this view changes which view setDescription and resetHeader act on; the maxLines
     * limit set in initViews is not applied to the new one.
     */
    fun setMProfileDescriptionText(mProfileDescriptionText: AutoCollapseTextView?) {
        this.mProfileDescriptionText = mProfileDescriptionText
    }

    private var mProfileDescriptionText: AutoCollapseTextView? = null
    private var mAvatarView: SSImageView? = null
    private var mPostsGroup: View? = null
    private var mFollowingGroup: View? = null
    private var mFollowersGroup: View? = null
    private var mPostCountText: SSTextView? = null
    private var mFollowingCountText: SSTextView? = null
    private var mFollowersCountText: SSTextView? = null
    private var mFollowArrowIcon: SSImageView? = null
    private var mFollowArrowBackground: View? = null
    /**
     * Never inflated here; the host gets it through getRecommendWrapperLayoutViewStub and inflates
     * it itself.
     */
    private var mRecommendStub: ViewStub? = null
    /**
     * Assigned the same instance as mFollowBtn in initViews.
     */
    private var mFollowButtonContainer: View? = null
    private var mBannerPic: SSImageView? = null
    private var mBottomDivider: View? = null
    /**
     * Passed to the follow button, which uses it as its progress view.
     */
    private var mProgressView: CircularProgressView? = null
    private var mFollowBtn: FollowButton? = null

    /**
     * Runs before any setter can be called, so every field is already looked up (null if an id is
     * absent from the layout).
     */
    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Passing this as the root attaches the layout's children directly to this
        // ConstraintLayout, which lets the findViewById calls below find them.
        ConstraintLayout.inflate(context, R.layout.native_profile_header_normal_opt, this)
        mAvatarView = findViewById(R.id.profile_avatar)
        mAvatarName = findViewById(R.id.profile_name)
        mPostsGroup = findViewById(R.id.view_group_posts)
        mFollowingGroup = findViewById(R.id.view_group_following)
        mFollowersGroup = findViewById(R.id.view_group_followers)
        mPostCountText = findViewById(R.id.label_text_post_count)
        mFollowingCountText = findViewById(R.id.label_text_following_count)
        mFollowersCountText = findViewById(R.id.label_text_followers_count)
        mFollowBtn = findViewById(R.id.profile_follow_btn)
        mFollowButtonContainer = mFollowBtn
        mFollowArrowIcon = findViewById(R.id.profile_follow_arrow_icon)
        mFollowArrowBackground = findViewById(R.id.profile_follow_arrow_background)
        mRecommendStub = findViewById(R.id.recommend_user_layout_stub)
        mProgressView = findViewById(R.id.loading_progress_view)
        mProfileDescriptionText = findViewById(R.id.profile_description)
        // Keeps the collapsed description to at most two lines.
        mProfileDescriptionText?.maxLines = 2
        mBannerPic = findViewById(R.id.banner_pic)
        mBottomDivider = findViewById(R.id.profile_bottom_line_divider)

        mFollowBtn?.setColors(R.color.C3_test, R.color.C0_test)
        // Must come after mProgressView is looked up, or the button would receive null.
        mFollowBtn?.setProgressView(mProgressView)
    }

    fun bindProfile(profileModel: ProfileInfoModel?, onAvatarClickListener: OnClickListener?) {
        // A null model leaves the whole header, including the follow arrow, as it was.
        if (profileModel != null) {
            loadAvatar(profileModel.avatarUrl, profileModel.name, onAvatarClickListener)
            setVerifyBadge(profileModel.verify)
            setDescription(profileModel.description)

            // Both checks must pass. Viewing another user inside an own-profile activity still
            // hides the arrow because the second term is false. The cast requires this view's
            // context to resolve to an Activity.
            setFollowArrowVisible(
                    !AccountService.instance().isSelf(profileModel.userId) &&
                            !ProfileHelper.instance.isOwnProfile(BuzzViewUtils.getActivity(this) as Activity))
        }
    }

    private fun setFollowArrowVisible(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden arrow and its background take no layout space;
        // both are always switched together.
        ViewUtils.setViewVisibility(mFollowArrowBackground, if (isVisible) View.VISIBLE else View.GONE)
        ViewUtils.setViewVisibility(mFollowArrowIcon, if (isVisible) View.VISIBLE else View.GONE)

    }

    /**
     * The Int is widened to Long for the formatter. A null listener leaves any earlier listener on
     * the group untouched; the same rule holds for the following and followers setters.
     */
    fun setPostCount(postCount: Int, clickListener: OnClickListener?) {
        mPostCountText?.text = NumberFormatter.format(postCount.toLong())
        clickListener?.let { mPostsGroup?.setOnClickListener(it) }
    }

    fun setFollowingCount(followingCount: Long, clickListener: OnClickListener?) {
        mFollowingCountText?.text = NumberFormatter.format(followingCount)
        clickListener?.let { mFollowingGroup?.setOnClickListener(it) }
    }

    fun setFollowersCount(followersCount: Long, clickListener: OnClickListener?) {
        mFollowersCountText?.text = NumberFormatter.format(followersCount)
        clickListener?.let { mFollowersGroup?.setOnClickListener(it) }
    }

    /**
     * For a non-empty URL, the current avatar drawable is used as the placeholder, so rebinding
     * keeps the old image instead of flashing the face vector. The vector is only the fallback
     * when no drawable exists yet.
     */
    private fun loadAvatar(url: String, name: String, clickListener: OnClickListener?) {
        if (!StringUtils.isEmpty(url)) {
            val imageLoader = ImageLoaderFactory.instance.loader
            imageLoader
                    .with(context)
                    .asDrawable()
                    .load(url)
                    .placeholder(mAvatarView?.drawable
                            ?: VectorDrawableCompat.create(resources, R.drawable.vector_pic_face, null))
                    .circleCrop()
                    .animate(object : ImageTargetListener {
                        override fun onResourceReady(resource: Drawable,
                                                     isLocalImage: Boolean,
                                                     imageRequest: ImageRequest?) {
                            mAvatarView?.setImageDrawable(resource)
                            // The click listener is attached only after a successful load. A
                            // failed load or an empty URL leaves the avatar without this listener.
                            clickListener?.let { mAvatarView?.setOnClickListener(it) }
                        }

                        override fun onLoadFailed(isLocalImage: Boolean, imageRequest: ImageRequest?) {}
                    })
                    .into(mAvatarView)
        } else {
            // An empty URL loads the local face vector and never attaches the click listener.
            val imageLoader = ImageLoaderFactory.instance.loader
            imageLoader
                    .with(context)
                    .load(R.drawable.vector_pic_face)
                    .into(mAvatarView)
        }

        // isBlank treats whitespace-only names as empty, so "  " hides the name view.
        if (name.isBlank()) {
            ViewUtils.setViewVisibility(mAvatarName, View.GONE)
        } else {
            mAvatarName?.text = name
            ViewUtils.setViewVisibility(mAvatarName, View.VISIBLE)
        }
    }

    private fun setDescription(description: String?) {
        // Null, empty or whitespace-only descriptions hide the view; otherwise it is shown before
        // its content is set.
        if (description == null || description.isBlank()) {
            ViewUtils.setVisibility(mProfileDescriptionText, View.GONE)
        } else {
            ViewUtils.setVisibility(mProfileDescriptionText, View.VISIBLE)
            mProfileDescriptionText?.content = description
        }
    }

    fun bindFollowState(status: FollowStatus,
                        callback: FollowButton.FollowActionCallback,
                        eventParamHelper: EventParamHelper) {
        // Status, callback and event params are all forwarded to the follow button; nothing is
        // kept in this view.
        mFollowBtn?.status = status
        mFollowBtn?.setFollowActionCallBackListener(callback)
        mFollowBtn?.setEventParamHelper(eventParamHelper)

    }

    fun setFollowVisibility(visibility: Boolean) {
        // false uses GONE, so the button frees its layout space.
        ViewUtils.setVisibility(mFollowBtn, if (visibility) View.VISIBLE else View.GONE)
    }

    private fun setVerifyBadge(verifyReason: String) {
        val info = UserTypeUtils.getVerifyInfo(verifyReason)
        // 20dp is converted to pixels for a square icon; at a display density of 2.0 that gives
        // 40px on each side.
        val iconDimen = ViewUtils.dpToPx(context, 20).toInt()
        val drawable = BadgeHelper.getVerifyDrawable(resources, info.auth_type, iconDimen, iconDimen)
        // Only the right slot is set; this replaces any badge from an earlier bind, and a null
        // drawable clears it.
        mAvatarName?.setCompoundDrawables(null, null, drawable, null)
    }

    fun getView(): View = this

    fun getFollowArrowView() = mFollowArrowIcon
    fun getFollowArrowBackground() = mFollowArrowBackground

    fun getFollowBtn() = mFollowBtn

    fun getRecommendWrapperLayoutViewStub() = mRecommendStub

    fun bindPresenter(presenter: BlockUserPresenter) {
        mFollowBtn?.setBlockUserPresenter(presenter)
    }

    fun refreshFollowState(targetFollowed: Boolean, userName: String,
                           authorId: Long) {
        // Only asks the follow button to refresh itself; the arguments are not forwarded.
        mFollowBtn?.refresh()
    }

    override fun showBanner(imgRes: Drawable, listener: OnClickListener) {
        // The banner and the bottom divider are shown mutually exclusively; hideBanner reverses
        // both.
        ViewUtils.setVisibility(mBannerPic, View.VISIBLE)
        ViewUtils.setVisibility(mBottomDivider, View.GONE)
        mBannerPic?.setImageDrawable(imgRes)
        mBannerPic?.setOnClickListener(listener)
    }

    override fun hideBanner() {
        ViewUtils.setVisibility(mBottomDivider, View.VISIBLE)
        ViewUtils.setVisibility(mBannerPic, View.GONE)
    }

    /**
     * Restores the placeholder avatar and hides the name and description. The counts, follow
     * button, follow arrow, banner and verify badge are left as they are.
     */
    fun resetHeader() {
        mAvatarView?.setImageDrawable(VectorDrawableCompat.create(resources, R.drawable.vector_pic_face, null))
        ViewUtils.setViewVisibility(mAvatarName, View.GONE)
        ViewUtils.setViewVisibility(mProfileDescriptionText, View.GONE)
    }

    fun clear() {}
}
