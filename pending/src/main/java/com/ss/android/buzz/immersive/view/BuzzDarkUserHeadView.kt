/*
 * Shows the author header of an immersive dark card (avatar, name, description, relationship
 * label, follow button, settings icon and hat status view) and hands the user's clicks to a
 * presenter. The constructor resolves the locale, inflates the layout, sets up the right barrier
 * and attaches click listeners. The presenter is assigned later, so every click handler checks
 * first that it is set. bindHeadInfo and bindUser fill the views from model data. animateFocus and
 * animateUnfocus fade text and icon colors between two palettes, and cardState records which of
 * them started most recently.
 */
package com.ss.android.buzz.immersive.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.router.openUrl
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.BuzzUserInfo2
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.immersive.ImmersiveCardState
import com.ss.android.buzz.immersive.animation.BuzzImmersiveAnimHelper
import com.ss.android.buzz.immersive.contract.HeadContracts
import com.ss.android.buzz.profile.more.UserRemarkHelper
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.head.userhead.BuzzCardStatusView
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.nameicon.NameIconView
import id.co.quavinia.R
import java.util.Locale

public open class BuzzDarkUserHeadView : ConstraintLayout, HeadContracts.HeadListener, BuzzHeadContract.HeadView {
  private lateinit var locale: Locale
  /**
   * Assigned from outside after construction. Click handlers test isInitialized, so a click that
   * comes before assignment does nothing. setHatInfo reads presenter.headConfig directly, so the
   * presenter must be set before bindHeadInfo receives an article whose hat type is 3.
   */
  override lateinit var presenter: BuzzHeadContract.HeadPresenter
  /**
   * Starts as DARK_FOCUS. It changes only when the name color animation in animateFocus or
   * animateUnfocus begins.
   */
  private var cardState: ImmersiveCardState = ImmersiveCardState.DARK_FOCUS

  public constructor(context: Context) : this(context, null, 0) {
  }

  public constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
  }

  /**
   * Order matters: initViews inflates the layout first, and only then can bindClickListeners find
   * the views it wires.
   */
  public constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    // Configuration.getLocales exists only from API 24 (N), so older devices fall back to the JVM
    // default locale.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      val resources: Resources = context.getResources()
      val configuration: Configuration = resources.getConfiguration()
      this.locale = configuration.getLocales().get(0)
    } else {
      this.locale = Locale.getDefault()
    }

    this.initViews(context)
    this.bindClickListeners()
  }

  /**
   * initViews reads this open property during construction. An override therefore runs before the
   * subclass's own fields are initialized and must not depend on them.
   */
  internal open val layoutResId: Int
    get() {
      return R.layout.e1
    }


  override public fun getCtx(): Context {
    return this.getContext()
  }

  override public fun getFollowView(): FollowView {
    // The FollowView is the view with id barrier_follow, which is also the view the focus methods
    // restyle.
    val followView: FollowView = this.findViewById(R.id.barrier_follow)
    return followView
  }

  override public fun getTopicBackgoundView(): View? {
    return null
  }

  override public fun getVVisibility(): Int {
    return this.getVisibility()
  }

  override public fun setBottomMargin(bottomY: Int) {
  }

  override public fun setLocale(locale: Locale) {
    this.locale = locale
  }

  override public fun setVEnabled(isEnabled: Boolean) {
    this.setEnabled(isEnabled)
  }

  override public fun setVVisibility(visible: Int) {
    this.setVisibility(visible)
  }

  /**
   * The interpolator is not used. The follow view switches style at once, to 7 here and to 6 in
   * onUnfocus.
   */
  override public fun onFocus(interceptor: Interpolator) {
    this.findViewById<FollowView>(R.id.barrier_follow).setViewStyle(7)
  }

  override public fun onUnfocus(interceptor: Interpolator) {
    this.findViewById<FollowView>(R.id.barrier_follow).setViewStyle(6)
  }

  /**
   * Every listener is debounced at 1000 ms. Both the name area and the relationship label open the
   * detail page.
   */
  public open fun bindClickListeners() {
    this.findViewById<View>(R.id.name_space).setOnClickListener(object : DebouncedClickListener(1000L) {
      public override fun onDebouncedClick(view: View?) {
        if (this@BuzzDarkUserHeadView::presenter.isInitialized) {
          this@BuzzDarkUserHeadView.presenter.go2DetailPage()
        }
      }
    })
    this.findViewById<SSImageView>(R.id.barrier_setting).setOnClickListener(object : DebouncedClickListener(1000L) {
      public override fun onDebouncedClick(view: View?) {
        if (this@BuzzDarkUserHeadView::presenter.isInitialized) {
          this@BuzzDarkUserHeadView.presenter.onSettingClick()
        }
      }
    })
    // The lookup is nullable, so a layout without tv_relationship simply gets no listener.
    val relationshipView: SSTextView? = this.findViewById(R.id.tv_relationship)
    if (relationshipView != null) {
      relationshipView.setOnClickListener(object : DebouncedClickListener(1000L) {
        public override fun onDebouncedClick(view: View?) {
          if (this@BuzzDarkUserHeadView::presenter.isInitialized) {
            this@BuzzDarkUserHeadView.presenter.go2DetailPage()
          }
        }
      })
    }
  }

  private fun initViews(context: Context) {
    // Passing this as the root attaches the inflated children directly to this layout.
    inflate(context, this.layoutResId, this)
    // The view fills the parent's width and wraps its content height.
    this.setLayoutParams(ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT))
    // The barrier is set to track whichever is farthest right among the impression count, the
    // right space and the settings icon.
    val rightBarrier: Barrier = this.findViewById(R.id.barrier_right)
    rightBarrier.setReferencedIds(intArrayOf(R.id.barrier_impression_count, R.id.right_space, R.id.barrier_setting))
  }

  /**
   * Expanded data maps to the focus animation and collapsed data to the unfocus animation, each
   * running for 200 ms.
   */
  private fun setState(data: BuzzHeadInfoModel) {
    if (data.isExpanded) {
      this.animateFocus(BuzzImmersiveAnimHelper.mInterpolator, 200)
    } else {
      this.animateUnfocus(BuzzImmersiveAnimHelper.mInterpolator, 200)
    }
  }

  private fun setTextOrHide(string: String?, tv: SSTextView) {
    if (string.isNullOrEmpty()) {
      // A blank or null value removes the view from layout and clears its text, so no
      // earlier value stays behind.
      tv.setVisibility(View.GONE)
      (tv).setText("")
    } else {
      (tv).setText((string as CharSequence))
      tv.setVisibility(View.VISIBLE)
    }

  }

  /**
   * The colors run the opposite way to animateFocus: description ea→eb and name fg→fh. The follow
   * button text uses the name colors, and the settings icon is tinted with the description colors
   * through a color filter.
   */
  private fun animateUnfocus(interceptor: Interpolator, duration: Long) {
    val descStartColor: Int = ContextCompat.getColor(this.getCtx(), R.color.ea)
    val descEndColor: Int = ContextCompat.getColor(this.getCtx(), R.color.eb)
    val nameStartColor: Int = ContextCompat.getColor(this.getCtx(), R.color.fg)
    val nameEndColor: Int = ContextCompat.getColor(this.getCtx(), R.color.fh)
    val followBtnAnimation: ValueAnimator = BuzzImmersiveAnimHelper.createTextColorAnimator(this.findViewById<FollowView>(R.id.barrier_follow).findViewById<TextView>(R.id.follow_btn), interceptor, nameStartColor, nameEndColor, duration)
    val nameAnimation: ValueAnimator = BuzzImmersiveAnimHelper.createTextColorAnimator(this.findViewById<NameIconView>(R.id.name).getNameTextView(), interceptor, nameStartColor, nameEndColor, duration)
    val descAnimation: ValueAnimator = BuzzImmersiveAnimHelper.createTextColorAnimator(this.findViewById<SSTextView>(R.id.description), interceptor, descStartColor, descEndColor, duration)
    val settingAnimation: ValueAnimator = BuzzImmersiveAnimHelper.createColorAnimator(interceptor, descStartColor, descEndColor, duration, ValueAnimator.AnimatorUpdateListener {
      val newColor: Int = it.getAnimatedValue() as Int
      this@BuzzDarkUserHeadView.findViewById<SSImageView>(R.id.barrier_setting).setColorFilter(newColor)
    })
    // The state flips when the animation starts, not when it ends. A cancelled animation still
    // leaves the new state in place.
    nameAnimation.addListener(object : AnimatorListenerAdapter() {
      public override fun onAnimationStart(animation: Animator?) {
        this@BuzzDarkUserHeadView.cardState = ImmersiveCardState.DARK_UNFOCUS
      }
    })
    // All four color animators run at the same time with the same interpolator and duration.
    BuzzImmersiveAnimHelper.playTogether(listOf(nameAnimation, descAnimation, followBtnAnimation, settingAnimation))
  }

  /**
   * This mirrors animateUnfocus with reversed endpoints (description eb→ea, name fh→fg) and sets
   * cardState to DARK_FOCUS at start. It is open, so subclasses can change it.
   */
  public open fun animateFocus(interceptor: Interpolator, duration: Long) {
    val descStartColor: Int = ContextCompat.getColor(this.getCtx(), R.color.eb)
    val descEndColor: Int = ContextCompat.getColor(this.getCtx(), R.color.ea)
    val nameStartColor: Int = ContextCompat.getColor(this.getCtx(), R.color.fh)
    val nameEndColor: Int = ContextCompat.getColor(this.getCtx(), R.color.fg)
    val followBtnAnimation: ValueAnimator = BuzzImmersiveAnimHelper.createTextColorAnimator(this.findViewById<FollowView>(R.id.barrier_follow).findViewById<TextView>(R.id.follow_btn), interceptor, nameStartColor, nameEndColor, duration)
    val nameAnimation: ValueAnimator = BuzzImmersiveAnimHelper.createTextColorAnimator(this.findViewById<NameIconView>(R.id.name).getNameTextView(), interceptor, nameStartColor, nameEndColor, duration)
    val descAnimation: ValueAnimator = BuzzImmersiveAnimHelper.createTextColorAnimator(this.findViewById<SSTextView>(R.id.description), interceptor, descStartColor, descEndColor, duration)
    val settingAnimation: ValueAnimator = BuzzImmersiveAnimHelper.createColorAnimator(interceptor, descStartColor, descEndColor, duration, ValueAnimator.AnimatorUpdateListener {
      val newColor: Int = it.getAnimatedValue() as Int
      this@BuzzDarkUserHeadView.findViewById<SSImageView>(R.id.barrier_setting).setColorFilter(newColor)
    })
    nameAnimation.addListener(object : AnimatorListenerAdapter() {
      public override fun onAnimationStart(animation: Animator?) {
        this@BuzzDarkUserHeadView.cardState = ImmersiveCardState.DARK_FOCUS
      }
    })
    BuzzImmersiveAnimHelper.playTogether(listOf(nameAnimation, descAnimation, followBtnAnimation, settingAnimation))
  }

  /**
   * A null article leaves the status view as it was. A missing hat, or a hat type other than 3,
   * hides it. Only type 3 builds event parameters and binds the hat.
   */
  private fun setHatInfo(article: ArticleModel?, helper: EventParamHelper?) {
    if (article != null) {
      article.hat?.let { hat ->
        if (hat.hatType == 3) {
          val hatHelper = EventParamHelper(helper, "card_dark_hat_helper")
          hatHelper.putLong("group_id", article.groupId)
          // A missing media id or author id is recorded as 0.
          hatHelper.putLong("media_id", article.mediaId ?: 0L)
          hatHelper.putString("article_class", article.articleClass)
          hatHelper.putLong("author_id", article.user?.userId ?: 0L)
          hatHelper.putString("header_super_topic_position", "immersive_viewer")
          // room_id is added only when the article has live room info with a room id.
          article.liveRoomInfo?.roomId?.let { roomId ->
            hatHelper.putLong("room_id", roomId)
          }
          val statusView: BuzzCardStatusView? = this.findViewById(R.id.card_status_view)
          // The binding key is "groupId_" followed by the group id, and the current user's id is
          // passed as a string. A link click opens the URL with a bundle that carries the caller's
          // helper, or with no bundle when the helper is null.
          statusView?.bindHat(hat, article.groupId, hatHelper, this.presenter.headConfig.lifecycleOwner, "groupId_" + article.groupId, true, SpipeData.instance().userId.toString()) { link: String ->
            openUrl(link, this@BuzzDarkUserHeadView.getContext(), if (helper != null) StatisticBundleHelper.putHelper(Bundle(), helper) else null)
          }
        } else {
          val statusView: BuzzCardStatusView? = this.findViewById(R.id.card_status_view)
          statusView?.visibility = View.GONE
        }
      } ?: run {
        val statusView: BuzzCardStatusView? = this.findViewById(R.id.card_status_view)
        statusView?.visibility = View.GONE
      }
    }
  }

  public override fun bindHeadInfo(data: BuzzHeadInfoModel, eventHelper: EventParamHelper?) {
    this.setHatInfo(data.cacheArticle, eventHelper)
    val avatar: View? = this.findViewById(R.id.avatar)
    val user: BuzzUserInfo2? = data.user
    // The avatar loads only when the view is an AvatarView and the user's avatar is a BzImage. In
    // any other case the earlier image and listener stay as they were.
    if (user != null && avatar != null && avatar is AvatarView && user.avatar is BzImage) {
      AppImageLoader.loadImage(avatar.getAvatarIcon().placeholder(R.drawable.a0y).circleCrop(), user.avatar)
      avatar.setOnClickListener(object : DebouncedClickListener(1000L) {
        public override fun onDebouncedClick(view: View?) {
          if (this@BuzzDarkUserHeadView::presenter.isInitialized) {
            this@BuzzDarkUserHeadView.presenter.go2DetailPage()
          }
        }
      })
    }

    val nameTextView: SSTextView = this.findViewById<NameIconView>(R.id.name).getNameTextView()
    // A remark stored for the user's id takes priority over the user's own name. For example, a
    // user named "Ann" with the remark "Boss" shows "Boss".
    nameTextView.setText(UserRemarkHelper.getRemarkMap()[data.user?.userId] ?: data.user?.name)
    // The author type badge is set only while the blue-icon setting is on.
    if (BuzzSPModel.isShowBlueIconEnable.value) {
      val nameView: NameIconView = this.findViewById(R.id.name)
      nameView.setAuthorType(data.user?.authorType)
    }

    // The name is reset to color fg, the focused end color, while cardState is left unchanged.
    this.findViewById<NameIconView>(R.id.name).setTextColor(this.getCtx().getResources().getColor(R.color.fg))
    val nameText: CharSequence = this.findViewById<NameIconView>(R.id.name).getNameTextView().getText()
    // The name click area is sized to the measured width of the shown name
    val nameWidth: Int = if (nameText.length > 0) (this.findViewById<NameIconView>(R.id.name).getNameTextView().getPaint().measureText(UserRemarkHelper.getRemarkMap()[data.user?.userId] ?: data.user?.name).toInt()) else 0
    val nameSpace: View = this.findViewById(R.id.name_space)
    val layoutParams = nameSpace.getLayoutParams()
    if (layoutParams != null) {
      layoutParams.width = nameWidth
    }

    val description: String? = data.user?.description
    val descriptionView: SSTextView = this.findViewById(R.id.description)
    this.setTextOrHide(description, descriptionView)
    val relationshipView: SSTextView? = this.findViewById(R.id.tv_relationship)
    if (relationshipView != null) {
      // When there is no follow model, the relationship label is bound as not followed.
      RelationshipViewUtils.bindRelationship(relationshipView, data.user?.relationStatus, data.followModel?.isFollowed ?: false, 0)
    }

  }

  /**
   * A followed user gets the followed relationship style. An unfollowed user gets the unfollowed
   * style and, if requested, a visible follow view. This method never hides the follow view.
   */
  public override fun bindUser(user: BuzzUserInfo2?, isFollowed: Boolean, isShowFollowView: Boolean) {
    val relationshipView: SSTextView? = this.findViewById(R.id.tv_relationship)
    if (isFollowed) {
      if (relationshipView != null) {
        RelationshipViewUtils.bindFollowed(relationshipView, user?.relationStatus, true)
      }
    } else {
      if (relationshipView != null) {
        RelationshipViewUtils.bindUnfollowed(relationshipView, user?.relationStatus, true)
      }
      // When the follow view is not wanted, it keeps whatever visibility it already had.
      if (!isShowFollowView) {
        return
      }

      val followView: FollowView? = this.findViewById(R.id.barrier_follow)
      // Only GONE is changed to VISIBLE. An INVISIBLE follow view stays invisible.
      if (followView != null && followView.getVisibility() == View.GONE) {
        followView.setVisibility(View.VISIBLE)
      }
    }

  }

  public companion object
}
