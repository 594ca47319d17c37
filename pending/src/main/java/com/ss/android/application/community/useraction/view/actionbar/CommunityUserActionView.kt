/*
 * Inflates a community action-bar layout into this ConstraintLayout and fills its like, comment,
 * share and favor controls from an Article when the presenter calls bindArticle. The child views
 * are looked up once in init and kept in fields, so the layout must contain every id used there.
 */
package com.ss.android.application.community.useraction.view.actionbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

import com.ss.android.application.app.core.LogCallback
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.CountFormatter
import com.ss.android.application.community.useraction.presenter.UserActionPresenter
import com.ss.android.uilib.base.AnimationImageView
import com.ss.android.uilib.base.DetailActionItemView

import id.co.quavinia.R

class CommunityUserActionView constructor(context: Context,
                                          attrs: AttributeSet?,
                                          defStyleAttr: Int) :
    ConstraintLayout(context, attrs, defStyleAttr),
    UserActionPresenter.ActionView {

  val ctx: Context
    get() = context

  override val containerView: View
    get() = this

  private var logCallBack: LogCallback? = null

  private val digView: DetailActionItemView
  private val commentView: DetailActionItemView
  private val shareView: DetailActionItemView

  private val favorView: View

  private val arrowUpView: View

  init {
    // Inflating with this as the root attaches the layout's children first, which the findViewById
    // lookups below depend on.
    View.inflate(context, R.layout.feed_info_bar_community, this)
    digView = findViewById(R.id.dig)
    commentView = findViewById(R.id.comment)
    shareView = findViewById(R.id.share)
    favorView = findViewById(R.id.action_favor)
    arrowUpView = findViewById(R.id.arrow_up)
  }

  override fun setLogCallBack(logCallBack: LogCallback?) {
    this.logCallBack = logCallBack
  }

  /**
   * Rebinding overwrites all five values, so the same view can be reused for another Article.
   */
  override fun bindArticle(model: Article) {
    digView.text = CountFormatter.format(model.mDiggCount)
    digView.isSelected = model.mUserDigg
    commentView.text = CountFormatter.format(model.mCommentCount)
    favorView.isSelected = model.mUserRepin
    // A zero share count shows the localized share label instead of a number. For example, 0 shows
    // the label, while 12 shows CountFormatter's form of 12.
    if (model.mShareCount == 0) {
      shareView.text = resources.getString(R.string.share)
    } else {
      shareView.text = CountFormatter.format(model.mShareCount)
    }
  }

  /**
   * Plays only when the favor view in the layout is an AnimationImageView; with any other view
   * type the call does nothing.
   */
  fun playFavorAnimation() {
    if (favorView is AnimationImageView) {
      favorView.playAnimation()
    }
  }
}
