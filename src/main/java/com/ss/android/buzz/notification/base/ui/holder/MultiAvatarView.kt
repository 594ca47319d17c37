package com.ss.android.buzz.notification.base.ui.holder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlin.collections.getOrNull

/**
 * Follow type notification small avatars view
 */
class MultiAvatarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
  companion object {
    /**
     * Caps the "+N" counter. For example, allCount 150 gives 148 extra, shown as "+99".
     */
    private const val MAX_COUNT = 99
  }

  /**
   * Forces a 24dp height with wrap-content width, replacing any layout params set before init.
   */
  init {
    View.inflate(context, R.layout.ue, this)
    this.layoutParams =
      FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        DimensionUtils.dpToPx(24, context).toInt()
      )
  }

  private var viewCache: HashMap<Int, View?>? = null

  /**
   * Every setAvatars starts from this state: the view is visible and all avatars, the tip and the
   * counter are hidden.
   */
  private fun resetAvatars() {
    visibility = View.VISIBLE
    findCachedView(R.id.avatar_1)!!.visibility = View.GONE
    findCachedView(R.id.avatar_2)!!.visibility = View.GONE
    findCachedView(R.id.avatar_3)!!.visibility = View.GONE
    findCachedView(R.id.tip_view)!!.visibility = View.GONE
    findCachedView(R.id.number_text)!!.visibility = View.GONE
  }

  /**
   * A null url still shows the view, with the placeholder drawable.
   */
  private fun loadAvatar(avatarView: AvatarView, url: String?) {
    avatarView.visibility = View.VISIBLE
    avatarView.avatarIcon.setBackgroundResource(R.drawable.qi)
    avatarView.avatarIcon.loadModel().placeholder(R.drawable.a0y).load(url)
  }

  /**
   * Set avatars info and style
   */
  fun setAvatars(avatars: List<String>, allCount: Int) {
    resetAvatars()
    // The tip shows only when there are 1 to 3 people. The "+N" branch hides it again.
    if (allCount in 1..3) {
      findCachedView(R.id.tip_view)!!.visibility = View.VISIBLE
    }
    when (allCount) {
      3 -> {
        loadAvatar(findCachedView(R.id.avatar_1) as AvatarView, avatars.getOrNull(0))
        loadAvatar(findCachedView(R.id.avatar_2) as AvatarView, avatars.getOrNull(1))
        loadAvatar(findCachedView(R.id.avatar_3) as AvatarView, avatars.getOrNull(2))
      }

      2 -> {
        loadAvatar(findCachedView(R.id.avatar_1) as AvatarView, avatars.getOrNull(0))
        loadAvatar(findCachedView(R.id.avatar_2) as AvatarView, avatars.getOrNull(1))
      }

      1 -> {
        loadAvatar(findCachedView(R.id.avatar_1) as AvatarView, avatars.getOrNull(0))
      }

      // Zero hides the whole view, overriding the visibility set by resetAvatars.
      0 -> {
        visibility = View.GONE //not display this view
      }

      else -> {
        // Any other count shows two avatars plus the rest. For example, 5 shows two avatars and
        // "+3".
        loadAvatar(findCachedView(R.id.avatar_1) as AvatarView, avatars.getOrNull(0))
        loadAvatar(findCachedView(R.id.avatar_2) as AvatarView, avatars.getOrNull(1))
        val more = allCount - 2
        var result = more
        if (more > MAX_COUNT) {
          result = MAX_COUNT
        }
        (findCachedView(R.id.number_text) as SSTextView).text = "+$result"
        findCachedView(R.id.number_text)!!.visibility = View.VISIBLE
        findCachedView(R.id.tip_view)!!.visibility = View.GONE
      }
    }
  }

  /**
   * Each view is found once and then reused. An id that is not found is searched again on the next
   * call.
   */
  fun findCachedView(id: Int): View? {
    if (viewCache == null) {
      viewCache = HashMap()
    }
    var cacheView = viewCache?.get(id)
    if (cacheView == null) {
      cacheView = findViewById(id)
      viewCache?.put(id, cacheView)
    }
    return cacheView
  }
}
