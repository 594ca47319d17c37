/*
 * A horizontal action bar that inflates its layout into itself at construction and shows like,
 * comment, share and favourite items. bindState fills each item through doAction, then wires
 * clicks so each item calls presenter.doActionDefault with its own action type. The presenter must
 * be assigned before the first click, and locale before it is read, or the lateinit access throws.
 * Child views are fetched through findCachedView, which keeps a per-instance map from view id to
 * view.
 */
package com.ss.android.buzz.section.interactionbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ss.android.buzz.ShareSwitches
import com.ss.android.uilib.base.DetailActionItemView
import com.ss.android.utils.app.AppViewUtils
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer
import java.util.Locale

class BuzzActionBarViewV1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle), IBuzzActionBarContract.ActionBarView, LayoutContainer {

    override lateinit var presenter: IBuzzActionBarContract.ActionBarPresenter

    private var animEnable  = false
    override var inImmersive: Boolean = false
    private lateinit var mLocale: Locale

    init {
        initView(context)
    }

    override val containerView: View?
        get() = this

    /**
     * Fixed value: always reads 0 and discards writes.
     */
    override var theme: Int
        get() = 0
        set(value) {}

    override var vVisibility: Int
        get() = visibility
        set(value) {
            visibility = value
        }

    override fun setVEnabled(enable: Boolean) {
        setEnabled(enable)
    }

    override var mIsFromAd: Boolean
        get() = false
        set(value) {}

    override fun getCtx(): Context = context

    override var locale: Locale
        get() = mLocale
        set(value) {
            mLocale = value
        }

    override fun setAnimEnable(enable: Boolean) {
        animEnable = enable
    }

    private fun initView(context: Context) {
        orientation = HORIZONTAL
        // Runs from init, so the item views already exist when bindState or doAction looks them
        // up.
        inflate(context, R.layout.e4, this)
    }

    override fun bindState(data: BuzzActionModel) {
        // Texts are set before the listeners are attached; each call attaches new listeners,
        // replacing those of the previous bind.
        bindData(data)
        bindClickListeners()
    }

    private fun bindData(g: BuzzActionModel) {
        // Passes false for animation, so a bind shows the liked or favourite state without
        // animating.
        doAction(IBuzzActionBarContract.ActionType.LIKE_VIEW, g.digNum, g.isUserDig, g.userAction, false)
        doAction(IBuzzActionBarContract.ActionType.COMMENT_VIEW, g.commentNum, false, g.userAction, false)
        doAction(IBuzzActionBarContract.ActionType.SHARE_VIEW, g.sharesNum, false, g.userAction, false)
        doAction(IBuzzActionBarContract.ActionType.FAV_VIEW, g.favoriteNum, g.isUserFavorite, g.userAction, false)
    }

    private fun bindClickListeners() {
        (findCachedView(R.id.comment) as DetailActionItemView).setOnClickListener {
            presenter.doActionDefault(IBuzzActionBarContract.ActionType.COMMENT_VIEW)
        }
        (findCachedView(R.id.dig) as DetailActionItemView).setOnClickListener {
            presenter.doActionDefault(IBuzzActionBarContract.ActionType.LIKE_VIEW)
        }
        (findCachedView(R.id.favorite) as DetailActionItemView).setOnClickListener {
            presenter.doActionDefault(IBuzzActionBarContract.ActionType.FAV_VIEW)
        }
        (findCachedView(R.id.whats_app_share) as DetailActionItemView).setOnClickListener {
            presenter.doActionDefault(IBuzzActionBarContract.ActionType.SHARE_VIEW)
        }
    }

    override fun doAction(actionType: IBuzzActionBarContract.ActionType, count: Int, like: Boolean, actionControl: ShareSwitches, animEnable: Boolean) {
        when (actionType) {
            IBuzzActionBarContract.ActionType.LIKE_VIEW -> {
                // Positive counts are shown formatted; zero or negative counts show a fixed string
                // instead, so a post with 0 likes shows R.string.c7 rather than 0.
                val str = if (count > 0) {
                    AppViewUtils.formatNumber(context, count)
                } else {
                    getCtx().getString(R.string.c7)
                }
                (findCachedView(R.id.dig) as DetailActionItemView).updateSelection(like, animEnable)
                (findCachedView(R.id.dig) as DetailActionItemView).text = str
            }
            IBuzzActionBarContract.ActionType.COMMENT_VIEW -> {
                val str = if (count > 0) {
                    AppViewUtils.formatNumber(context, count)
                } else {
                    getCtx().getString(R.string.s4)
                }
                (findCachedView(R.id.comment) as DetailActionItemView).text = str
            }
            IBuzzActionBarContract.ActionType.SHARE_VIEW -> {
                val str = if (count > 0) {
                    AppViewUtils.formatNumber(context, count)
                } else {
                    getCtx().getString(R.string.af4)
                }
                (findCachedView(R.id.whats_app_share) as DetailActionItemView).text = str
            }
            // The favourite item only changes its selection; the count is not shown.
            IBuzzActionBarContract.ActionType.FAV_VIEW -> {
                (findCachedView(R.id.favorite) as DetailActionItemView).updateSelection(like, animEnable)
            }
        }
    }

    override fun doActionWithCount(actionType: IBuzzActionBarContract.ActionType, selected: Boolean, tobCount: Long) {}

    private var viewCache:HashMap<Int,View?>? = null
    /**
     * The map is created on the first call, which then recurses once to use it. A found view is
     * stored and returned; a null lookup is also stored, but get yields null for it, so
     * findViewById runs again on the next call.
     */
    fun findCachedView(res:Int):View?{
        viewCache?.let {
            var v = it.get(res);
            if(v!=null)return v
            v = findViewById(res)
            it.put(res,v)
            return v
        }
        viewCache = HashMap()
        return findCachedView(res)
    }

}
