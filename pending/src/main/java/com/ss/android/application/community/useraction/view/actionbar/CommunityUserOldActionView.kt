/*
 * Renders an older style of community action bar in a LinearLayout, showing like, bury, comment
 * and share counts and selection state from an Article. The constructor reads one boolean styled
 * attribute that selects a white or default color scheme, then inflates the layout. bindArticle
 * reapplies that scheme's icon and text colors on every call before writing counts and selection.
 * Each child is fetched through getCachedView, which keeps found views in a map so repeated binds
 * avoid fresh id lookups.
 */
package com.ss.android.application.community.useraction.view.actionbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.ss.android.application.app.core.LogCallback
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.CountFormatter
import com.ss.android.application.community.useraction.presenter.UserActionPresenter
import com.ss.android.article.pagenewark.business.R.styleable
import com.ss.android.uilib.base.DetailActionItemView

import id.co.quavinia.R

class CommunityUserOldActionView constructor(context: Context,
                                             attrs: AttributeSet?,
                                             defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr),
    UserActionPresenter.ActionView {
  val ctx: Context
    get() = context
  override val containerView: View?
    get() = this
  private var logCallBack: LogCallback? = null
  /**
   * Maps a view id to its child view. It is filled lazily by getCachedView and never cleared, so
   * entries stay valid only while the inflated children are not replaced.
   */
  private val viewCache = HashMap<Int, View>()

  /**
   * Set once in init from the styled attributes; when true, bindArticle uses white for the second
   * icon color and the text colors.
   */
  private var whiteTheme = false

  init {
    // Reads index 0 of the CommunityUserOldActionView styleable, defaulting to false when it is
    // not set. The array is recycled right after reading.
    val array = context.obtainStyledAttributes(attrs, styleable.CommunityUserOldActionView, defStyleAttr, 0)
    if (array != null) {
      whiteTheme = array.getBoolean(0, false);
      array.recycle();
    }

    // Inflation follows the attribute read; the children it attaches are what getCachedView later
    // finds.
    View.inflate(context, R.layout.community_feed_old_action_bar, this)
  }

  override fun setLogCallBack(logCallBack: LogCallback?) {
    this.logCallBack = logCallBack
  }

  override fun bindArticle(model: Article) {
    // Colors go on before counts in both branches. Dig and bury keep their own first icon color
    // (c8 and c7), while the second color and the comment and share colors switch between white
    // and c3.
    if (whiteTheme) {
      (getCachedView(R.id.dig) as DetailActionItemView).setIconColors(resources.getColor(R.color.c8), resources.getColor(R.color.white))
      (getCachedView(R.id.bury) as DetailActionItemView).setIconColors(resources.getColor(R.color.c7), resources.getColor(R.color.white))
      (getCachedView(R.id.comment) as DetailActionItemView).setIconColors(resources.getColor(R.color.white), resources.getColor(R.color.white))
      (getCachedView(R.id.comment) as DetailActionItemView).setTextColor(resources.getColor(R.color.white))
      (getCachedView(R.id.share) as DetailActionItemView).setIconColors(resources.getColor(R.color.white), resources.getColor(R.color.white))
      (getCachedView(R.id.share) as DetailActionItemView).setTextColor(resources.getColor(R.color.white))
    } else {
      (getCachedView(R.id.dig) as DetailActionItemView).setIconColors(resources.getColor(R.color.c8), resources.getColor(R.color.c3))
      (getCachedView(R.id.bury) as DetailActionItemView).setIconColors(resources.getColor(R.color.c7), resources.getColor(R.color.c3))
      (getCachedView(R.id.comment) as DetailActionItemView).setIconColors(resources.getColor(R.color.c3), resources.getColor(R.color.c3))
      (getCachedView(R.id.comment) as DetailActionItemView).setTextColor(resources.getColor(R.color.c3))
      (getCachedView(R.id.share) as DetailActionItemView).setIconColors(resources.getColor(R.color.c3), resources.getColor(R.color.c3))
      (getCachedView(R.id.share) as DetailActionItemView).setTextColor(resources.getColor(R.color.c3))
    }

    (getCachedView(R.id.dig) as DetailActionItemView).setSelected(model.mUserDigg);
    (getCachedView(R.id.dig) as DetailActionItemView).text = CountFormatter.format(model.mDiggCount)
    (getCachedView(R.id.bury) as DetailActionItemView).text = CountFormatter.format(model.mBuryCount);
    (getCachedView(R.id.bury) as DetailActionItemView).setSelected(model.mUserBury);
    (getCachedView(R.id.comment) as DetailActionItemView).text = CountFormatter.format(model.mCommentCount)
    (getCachedView(R.id.share) as DetailActionItemView).text = CountFormatter.format(model.mShareCount)
  }

  /**
   * Returns the child with id i. The first call for an id such as R.id.dig runs findViewById and
   * stores the result; later calls read it from viewCache.
   */
  fun getCachedView(i: Int): View {
    var view = viewCache[i];
    // Cache miss: looks the id up in the inflated layout and remembers the view for later binds.
    if (null == view) {
      view = findViewById<View>(i);
      viewCache.put(i, view);
    }
    return view;
  }
}
