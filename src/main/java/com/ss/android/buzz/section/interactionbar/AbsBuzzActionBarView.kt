/*
 * Renders a horizontal bar of action items (like, share, comment, download and repost) and keeps
 * each item's text, color, icon and click handling in step with a presenter and a BuzzActionModel.
 * Construction inflates the subclass layout and binds the child views. bindState then stores the
 * model's switches, id and download permission and runs one set*View per item; each installs a
 * click listener that forwards to the presenter and calls the matching update*View, which doAction
 * also reaches when the presenter pushes new state. The share item's animation depends on
 * visibility: a scroll listener, attach and detach, and visibility changes all feed
 * updateVisibilityState, which starts or resets the animation through WhatsAppAnimationHelper only
 * when full visibility flips. setPresenter has to run before bindState, because the repost and
 * share updates query the presenter.
 */
package com.ss.android.buzz.section.interactionbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.ss.com.uilanguage.UiLanguageManager
import androidx.core.content.ContextCompat
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.ArticleUtils
import com.ss.android.buzz.DisplayConfig
import com.ss.android.buzz.ShareSwitches
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract.ActionType
import com.ss.android.buzz.section.interactionbar.helper.DetailLottieSwitch
import com.ss.android.buzz.section.interactionbar.helper.WhatsAppAnimationHelper
import com.ss.android.buzz.section.interactionbar.label.ActionBarDrawables
import com.ss.android.buzz.util.DrawableTintUtils
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.DetailActionItemView
import com.ss.android.utils.app.AppViewUtils
import id.co.quavinia.R
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer

/**
 * getLayoutId and bindViews are called from init while the superclass is being constructed, before
 * any subclass property initializer has run, so overrides must not depend on subclass state.
 */
abstract class AbsBuzzActionBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), IBuzzActionBarContract.ActionBarView, LayoutContainer {
    /**
     * Read by every click listener and by updateRepostView and updateShareView through
     * isActionActive, so it must be set before bindState or any doAction call, otherwise lateinit
     * access throws.
     */
    private lateinit var presenter: IBuzzActionBarContract.ActionBarPresenter

    private var repostView: DetailActionItemView? = null
    /**
     * When true, updateRepostView and updateDownloadView draw their items in the forbidden state
     * whatever the switches allow.
     */
    var mIsFromAd = false
    /**
     * While true, attaching does not increment the helper's count and updateActionState does not
     * start the share animation, though hiding still runs.
     */
    open var inImmersive = false
    /**
     * Stays false until init finishes and gates doActionWithCount, so no share animation or reset
     * can run during construction.
     */
    private var animEnabled = false
    var cardHead: LinearLayout? = null

    var commentView: DetailActionItemView? = null
    var downloadView: DetailActionItemView? = null

    /**
     * Set from the model's groupId in bindState; it is the key the helper uses for counts,
     * frequency checks and starting the animation, and it is still 0 if the view attaches before
     * bindState.
     */
    private var itemId: Long = 0

    var likeView: DetailActionItemView? = null

    /**
     * Keeps the scroll listener from being added twice or removed when it was never added.
     */
    private var scrollListenerAttached = false

    var shareView: DetailActionItemView? = null

    /**
     * Selects each item's colors; the update methods handle values 0 to 5, and any other value
     * keeps the default color set before each when.
     */
    private var theme = 0

    /**
     * Last full-visibility result for this bar, so the share animation reacts only when visibility
     * changes and not on every scroll event.
     */
    private var wasShown = false

    /**
     * True only when updateShareView turned animation off itself, so only that case is undone when
     * a later item allows sharing.
     */
    private var shareAnimOff = false

    private lateinit var mLocale: Locale

    override fun setLocale(locale: Locale) {
        mLocale = locale
    }

    /**
     * Recomputed on every bindState from the model's article; updateDownloadView shows the
     * forbidden state when it is false.
     */
    private var isDownloadEnabled = true

    /**
     * Holds default switches until bindState. doActionWithCount checks this field, not the
     * switches passed to the update methods, so a share reset can depend on the previous model's
     * switch.
     */
    private var actionControl: ShareSwitches = ShareSwitches()

    /**
     * Read once per instance at construction. playLikeAnimation picks one like animation asset
     * when it is 0 and the other for any other value.
     */
    val mDigIconType = ServiceFactory.getService(DisplayConfig::class.java).priority

    abstract fun getLayoutId(): Int

    abstract val tagString: String

    /**
     * Each drawable is fetched from ActionBarDrawables on first access and cached for the life of
     * this instance; subclasses may override them, and a null value leaves the item's current
     * image in place.
     */
    open val likeDrawable: Drawable? by lazy { ActionBarDrawables.getCommentIcon(getResources()) }
    open val repostDrawable: Drawable? by lazy { ActionBarDrawables.getFavoriteIcon(getResources()) }
    open val repostForbidDrawable: Drawable? by lazy { ActionBarDrawables.getRepostIcon(getResources()) }
    open val shareForbidDrawable: Drawable? by lazy { ActionBarDrawables.getHeloIcon(getResources()) }
    open val shareDrawable: Drawable? by lazy { ActionBarDrawables.getGreetIcon(getResources()) }
    open val commentForbidDrawable: Drawable? by lazy { ActionBarDrawables.getDiggedIcon(getResources()) }
    open val commentDrawable: Drawable? by lazy { ActionBarDrawables.getUserActionIcon(getResources()) }
    open val saveForbidDrawable: Drawable? by lazy { ActionBarDrawables.getDiggIcon(getResources()) }
    open val saveDrawable: Drawable? by lazy { ActionBarDrawables.getBuryedIcon(getResources()) }
    open val downloadDrawable: Drawable? by lazy { ActionBarDrawables.getBuryIcon(getResources()) }

    /**
     * Child ids looked up by bindViews, so every subclass layout must use these ids for items it
     * wants managed; a missing id leaves that item null and all of its updates return early.
     */
    companion object {
        val viewActionId = R.id.action_bar_view
        private val cardHeadId = R.id.card_head
        private val digActionId = R.id.action_bar_dig
        private val shareActionId = R.id.action_bar_share
        private val commentActionId = R.id.action_bar_comment
        private val favoriteActionId = R.id.action_bar_favorite
        private val repostActionId = R.id.action_bar_repost
    }

    /**
     * The order matters: views must exist before bindViews looks them up, and animation is enabled
     * only once both steps are done.
     */
    init {
        inflateLayout(context)
        bindViews()
        animEnabled = true
    }

    /**
     * Declared after init, so it is assigned only after inflation and binding; it is registered
     * only from the attach and visibility callbacks.
     */
    private val scrollListener: ViewTreeObserver.OnScrollChangedListener = ViewTreeObserver.OnScrollChangedListener { updateVisibilityState() }

    /**
     * Lets LayoutContainer-based synthetic view lookups search this bar's own children.
     */
    override val containerView: View
        get() = this

    override fun getCtx(): Context {
        return context
    }

    override fun setPresenter(p: IBuzzActionBarContract.ActionBarPresenter) {
        presenter = p
    }

    override fun getTheme(): Int = theme

    fun setTheme(theme: Int) {
        this.theme = theme
    }

    override fun getRepostView(): View? = repostView

    fun getVVisibility(): Int {
        return visibility
    }

    override fun setVVisibility(visibility: Int) {
        this.visibility = visibility
    }

    /**
     * Only the bar itself changes state; View.setEnabled does not pass the flag on to the child
     * item views.
     */
    override fun setVEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    open val isAnimEnabled: Boolean
        get() = animEnabled

    open fun setAnimEnable(enable: Boolean) {
        animEnabled = enable
    }

    /**
     * Re-checks full visibility; nothing happens unless the result differs from wasShown.
     */
    open fun refreshShareAnimation() {
        updateVisibilityState()
    }

    /**
     * Entry point for presenter updates. The like item picks its lottie or legacy path from the
     * same switch as setLikeView, and types not listed are ignored.
     */
    override fun doAction(actionType: ActionType, count: Int, enabled: Boolean, actionControl: ShareSwitches, showChange: Boolean) {
        when (actionType) {
            ActionType.LIKE_VIEW -> if (DetailLottieSwitch.isDetailPageLikeLottieEnabled()) {
                updateLikeView(count, enabled, showChange)
            } else {
                updateLikeViewLegacy(count, enabled, showChange)
            }
            ActionType.SHARE_VIEW -> updateShareView(count, enabled, actionControl, showChange)
            ActionType.COMMENT_VIEW -> updateCommentView(count, enabled, actionControl, showChange)
            // FAV_VIEW is drawn by the download item.
            ActionType.FAV_VIEW -> updateDownloadView(count, enabled, actionControl, showChange)
            ActionType.REPOST -> updateRepostView(count, enabled, actionControl, showChange)
            else -> {
            }
        }
    }

    /**
     * Drives only the share item's animation. Despite the name, the Long is passed on to the
     * helper as given: updateActionState sends a delay or interval from the helper's config, and
     * hideShareView sends 0.
     */
    override fun doActionWithCount(actionType: ActionType, enabled: Boolean, count: Long) {
        if (isAnimEnabled) {
            when (actionType) {
                ActionType.SHARE_VIEW -> {
                    val shareItem = shareView ?: return
                    // Uses the switches stored by bindState; if sharing is disallowed, neither a
                    // start nor a reset happens.
                    if (!actionControl.resolveEnableShare()) {
                        return
                    }
                    // The helper decides whether the whole item or only its icon is animated
                    val target: View = if (WhatsAppAnimationHelper.animateWholeView()) shareItem else (shareItem.getImageView() ?: return)
                    // A start runs only for themes 0, 1, 2 and 5, but a reset runs for every
                    // theme.
                    if (enabled) {
                        when (theme) {
                            0, 1, 2, 5 -> WhatsAppAnimationHelper.startAnimationForView(target, itemId, theme, count)
                        }
                    } else {
                        WhatsAppAnimationHelper.resetView(target, theme)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Called on each full-visibility flip. Losing visibility always resets the share animation,
     * while gaining it starts the animation only outside immersive mode.
     */
    fun updateActionState(actionType: ActionType, enabled: Boolean) {
        if (!enabled) {
            hideShareView()
            return
        }
        val config = WhatsAppAnimationHelper
        if (!inImmersive) {
            // For an item the helper reports as frequent, the start delay is used; any other item
            // gets the configured start interval.
            doActionWithCount(actionType, enabled, if (config.isFrequentForView(itemId)) config.getStartDelay() else config.getConfig().mAnimationStartInterval)
        }
    }

    /**
     * Whether the share item's animation shows now (its animation tag is 1 while shown).
     */
    fun isInAnimation(): Boolean {
        val shareItem = shareView ?: return false
        val target: View = if (WhatsAppAnimationHelper.animateWholeView()) shareItem else (shareItem.getImageView() ?: return false)
        // Reads the tag from the same target doActionWithCount would animate, whole item or icon,
        // following the helper's current setting.
        return target.getTag(R.integer.p) == 1
    }

    private fun hideShareView() {
        doActionWithCount(ActionType.SHARE_VIEW, false, 0)
    }

    /**
     * Attach and visibility callbacks can both call this, so the flag prevents a duplicate
     * registration.
     */
    private fun registerScrollListener() {
        if (!scrollListenerAttached) {
            scrollListenerAttached = true
            viewTreeObserver.addOnScrollChangedListener(scrollListener)
        }
    }

    private fun unregisterScrollListener() {
        if (scrollListenerAttached) {
            scrollListenerAttached = false
            viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        }
    }

    /**
     * Acts only on changes. For example, with wasShown false, a scroll that makes the bar fully
     * visible sets it true and starts the animation; further scrolls while still fully visible do
     * nothing until the bar is partly hidden, which resets it.
     */
    private fun updateVisibilityState() {
        val isFullyVisible = WhatsAppAnimationHelper.isFullyVisible(this)
        if (wasShown != isFullyVisible) {
            wasShown = isFullyVisible
            updateActionState(ActionType.SHARE_VIEW, isFullyVisible)
        }
    }

    private fun isShownAndMeasured(): Boolean {
        // A measured width of 0 means no layout pass has happened yet, so widths and animated zero
        // counts are not applied.
        return isShown && measuredWidth != 0
    }

    open fun bindViews() {
        cardHead = findViewById<LinearLayout>(cardHeadId)
        likeView = findViewById<DetailActionItemView>(digActionId)
        shareView = findViewById<DetailActionItemView>(shareActionId)
        commentView = findViewById<DetailActionItemView>(commentActionId)
        downloadView = findViewById<DetailActionItemView>(favoriteActionId)
        repostView = findViewById<DetailActionItemView>(repostActionId)
    }

    /**
     * Forwards the same shadow parameters to every item that exists in the layout.
     */
    open fun setAnimationProgress(progress: Float, top: Float, left: Float, right: Int) {
        shareView?.setLabelShadow(progress, top, left, right)
        likeView?.setLabelShadow(progress, top, left, right)
        commentView?.setLabelShadow(progress, top, left, right)
        downloadView?.setLabelShadow(progress, top, left, right)
        repostView?.setLabelShadow(progress, top, left, right)
    }

    private fun inflateLayout(context: Context) {
        // Turning off clipping lets the items draw past their own bounds and past this view's
        // padding.
        orientation = LinearLayout.HORIZONTAL
        // Inflates the subclass layout with this bar as the parent, so its items become direct
        // children laid out horizontally.
        LinearLayout.inflate(context, getLayoutId(), this)
        this.clipChildren = false
        this.clipToPadding = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerScrollListener()
        if (!inImmersive) {
            // Counted once per attach for the current itemId, which the helper's frequency check
            // later reads.
            WhatsAppAnimationHelper.incrementCount(itemId)
        }
    }

    /**
     * Removing the listener, resetting the animation and clearing wasShown together let the next
     * attach start the share animation again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterScrollListener()
        hideShareView()
        wasShown = false
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        handleVisibilityChange(visibility)
    }

    /**
     * The visibility argument is for the changed view, which may be an ancestor; isShown also
     * checks the whole chain. For example, a parent set to GONE takes the else branch, stops
     * scroll tracking and resets the animation if it was showing.
     */
    open fun handleVisibilityChange(visibility: Int) {
        if (visibility == View.VISIBLE && isShown) {
            registerScrollListener()
            if (!wasShown) {
                updateVisibilityState()
            }
        } else {
            unregisterScrollListener()
            if (wasShown) {
                hideShareView()
                wasShown = false
            }
        }
    }

    /**
     * A repost article takes precedence over the cached article itself; with no cached article,
     * download is disallowed.
     */
    private fun isDownloadAllowed(data: BuzzActionModel): Boolean {
        val cacheArticle = data.cacheArticle
        val targetArticle = cacheArticle?.repostArticle ?: data.cacheArticle ?: return false
        return ArticleUtils.canDownload(targetArticle)
    }

    /**
     * Switches, id and download permission are stored first because the set*View calls below read
     * them, and doActionWithCount reads the switches and id when setShareView rechecks visibility.
     */
    override fun bindState(data: BuzzActionModel) {
        UiLanguageManager.updateLocaleIfEnabled(context)
        this.actionControl = data.userAction
        itemId = data.groupId
        this.isDownloadEnabled = isDownloadAllowed(data)
        setLikeView(data)
        setCommentView(data)
        setShareView(data)
        setDownloadView(data)
        setRepostView(data)
    }

    fun setRepostView(data: BuzzActionModel) {
        val itemView = repostView ?: return
        itemView.setOnClickListener {
            // The click only notifies the presenter; the item's count and look change only when
            // bindState or doAction runs again.
            IBuzzActionBarContract.ActionBarPresenter.ActionBarDefaults.doActionDefault(presenter, ActionType.REPOST, null, null, false, 14, null)
        }
        // Repost is always bound in its unselected state; only the switches, presenter and ad flag
        // decide how it looks.
        updateRepostView(data.repostNum, false, data.userAction, false)
    }

    private fun tintDrawable(drawable: Drawable, color: Int): Drawable {
        // Only drawables of type androidx.vectordrawable.graphics.drawable.VectorDrawableCompat are tinted. Any other drawable is returned
        // unchanged, so the color argument has no effect on it.
        return if (drawable is androidx.vectordrawable.graphics.drawable.VectorDrawableCompat) DrawableTintUtils.tint(drawable, color) else drawable
    }

    private fun playLikeAnimation(view: DetailActionItemView, animate: Boolean) {
        if (mDigIconType == 0) {
            view.setAnimation2("like_5items.json", animate)
        } else {
            view.setAnimation2("like_heart.json", animate)
        }
    }

    private fun setTintedImage(view: DetailActionItemView, drawable: Drawable, color: Int) {
        view.setImage(tintDrawable(drawable, color))
    }

    private fun formatCount(count: Int, originalText: String, playAnim: Boolean): String {
        // Non-average style, or theme 5, shows the count when positive and the label otherwise.
        // Average style pads the count with three spaces and also shows a zero count when the bar
        // is laid out and the change is animated, for example count 0 with showChange true gives
        // the formatted zero plus spaces; a negative count always gives the label.
        return if (!ActionBarDrawables.isAverageStyle() || theme == 5) {
            if (count > 0) AppViewUtils.formatCount(context, count.toLong()) else originalText
        } else if (count > 0 || (count == 0 && isShownAndMeasured() && playAnim)) {
            "${AppViewUtils.formatCount(context, count.toLong())}   "
        } else {
            originalText
        }
    }

    fun setLikeView(data: BuzzActionModel) {
        val itemView = likeView ?: return
        itemView.setOnClickListener {
            IBuzzActionBarContract.ActionBarPresenter.ActionBarDefaults.doActionDefault(presenter, ActionType.LIKE_VIEW, null, null, false, 14, null)
        }
        if (DetailLottieSwitch.isDetailPageLikeLottieEnabled()) {
            // Uses the model's own dig state, so a liked item is bound selected, without
            // animation.
            updateLikeView(data.digNum, data.userDig, false)
        } else {
            updateLikeViewLegacy(data.digNum, data.userDig, false)
        }
    }

    fun setShareView(data: BuzzActionModel) {
        val itemView = shareView ?: return
        // Only the share item uses a debounced listener, so quick repeated taps do not reach the
        // presenter more than once.
        itemView.setOnClickListener(object : DebouncedClickListener() {
            override fun doClick(view: View) {
                IBuzzActionBarContract.ActionBarPresenter.ActionBarDefaults.doActionDefault(presenter, ActionType.SHARE_VIEW, null, null, false, 14, null)
            }
        })
        updateShareView(data.shareNum, false, data.userAction, false)
        updateVisibilityState()
    }

    fun setCommentView(data: BuzzActionModel) {
        val itemView = commentView ?: return
        itemView.setOnClickListener {
            IBuzzActionBarContract.ActionBarPresenter.ActionBarDefaults.doActionDefault(presenter, ActionType.COMMENT_VIEW, null, null, false, 14, null)
        }
        updateCommentView(data.commentNum, false, data.userAction, false)
    }

    fun setDownloadView(data: BuzzActionModel) {
        val itemView = downloadView ?: return
        itemView.setOnClickListener {
            IBuzzActionBarContract.ActionBarPresenter.ActionBarDefaults.doActionDefault(presenter, ActionType.FAV_VIEW, null, null, false, 14, null)
        }
        // Download is the one item bound with a selection from the model, userFavorite.
        updateDownloadView(data.favoriteNum, data.userFavorite, data.userAction, false)
    }

    /**
     * In average style, once laid out, the item keeps the width it was measured at before this
     * update, so new text does not resize it. Before the first layout the width is left as
     * wrap_content.
     */
    private fun applyWidth(view: View) {
        if (ActionBarDrawables.isAverageStyle()) {
            if (isShownAndMeasured()) {
                view.getLayoutParams().width = view.measuredWidth
            } else {
                view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * Later updates can replace this background, as the theme 4 forbidden branches of the share,
     * comment and download items set their own.
     */
    fun setActionBackgrounds(resId: Int) {
        var itemView = shareView
        itemView?.setBackgroundResource(resId)
        itemView = likeView
        itemView?.setBackgroundResource(resId)
        itemView = commentView
        itemView?.setBackgroundResource(resId)
        itemView = downloadView
        itemView?.setBackgroundResource(resId)
        itemView = repostView
        itemView?.setBackgroundResource(resId)
    }

    /**
     * Sets the count text and selection, picks the theme color, then shows either a static tinted
     * icon or the like animation; the selected state always overrides the text color with
     * R.color.ga.
     */
    fun updateLikeView(count: Int, enabled: Boolean, showChange: Boolean) {
        val itemView = likeView ?: return
        itemView.setTextInternal(formatCount(count, getCtx().getString(R.string.c7), showChange), true)
        itemView.updateSelection(enabled, showChange)
        var textColor = getCtx().getResources().getColor(R.color.fp)
        when (theme) {
            0 -> textColor = getCtx().getResources().getColor(R.color.fp)
            1 -> textColor = getCtx().getResources().getColor(R.color.fi)
            2 -> textColor = ContextCompat.getColor(getCtx(), R.color.fn)
            3 -> {
                // Theme 3 never animates, so any running icon animation is stopped before the
                // static icon is set.
                itemView.getImageView()?.clearAnimation()
                textColor = ContextCompat.getColor(getCtx(), R.color.fn)
            }
            4 -> textColor = getCtx().getResources().getColor(R.color.fi)
            5 -> textColor = getCtx().getResources().getColor(R.color.e8)
        }
        if (!enabled || theme == 3) {
            likeDrawable?.let { setTintedImage(itemView, it, textColor) }
        } else {
            // In theme 5 the animation plays only under the "item_num_5" style key; otherwise it
            // is set without animating.
            if (theme != 5 || ActionBarDrawables.getStyleKey() == "item_num_5") {
                playLikeAnimation(itemView, showChange)
            } else {
                playLikeAnimation(itemView, false)
            }
            textColor = getCtx().getResources().getColor(R.color.ga)
        }
        itemView.setTextColor(textColor)
        applyWidth(itemView)
    }

    /**
     * Like view update used when the lottie switch is off; it only animates when the selection changes.
     */
    fun updateLikeViewLegacy(count: Int, enabled: Boolean, showChange: Boolean) {
        val itemView = likeView ?: return
        itemView.setTextInternal(formatCount(count, getCtx().getString(R.string.c7), showChange), true)
        // Read before updateSelection changes it, so the comparison below sees the state from
        // before this call.
        val oldEnabled = itemView.isSelected()
        itemView.updateSelection(enabled, showChange)
        var textColor = getCtx().getResources().getColor(R.color.fp)
        when (theme) {
            0 -> textColor = getCtx().getResources().getColor(R.color.fp)
            1 -> textColor = getCtx().getResources().getColor(R.color.fi)
            2 -> textColor = ContextCompat.getColor(getCtx(), R.color.fn)
            3 -> {
                itemView.getImageView()?.clearAnimation()
                textColor = ContextCompat.getColor(getCtx(), R.color.fn)
            }
            4 -> textColor = getCtx().getResources().getColor(R.color.fi)
            5 -> textColor = getCtx().getResources().getColor(R.color.e8)
        }
        if (!enabled || theme == 3) {
            likeDrawable?.let { setTintedImage(itemView, it, textColor) }
        } else {
            // Theme 5 always shows the animation without playing it; in other themes, a repeated
            // update with the same selection leaves the current animation as it is.
            if (theme == 5) {
                playLikeAnimation(itemView, false)
            } else if (oldEnabled != enabled) {
                playLikeAnimation(itemView, showChange)
            }
            textColor = getCtx().getResources().getColor(R.color.ga)
        }
        itemView.setTextColor(textColor)
        applyWidth(itemView)
    }

    /**
     * Shows the formatted count or the label, using the normal icon when reposting is allowed and
     * the forbidden icon with only the label otherwise.
     */
    fun updateRepostView(count: Int, enabled: Boolean, actionControl: ShareSwitches, showChange: Boolean) {
        val itemView = repostView ?: return
        val countText = when {
            count > 0 -> AppViewUtils.formatCount(context, count.toLong())
            else -> getCtx().getString(R.string.o4)
        }
        // Reposting counts as allowed only when the switch permits it, the presenter reports no
        // active action and the item is not an ad.
        var allowAction = actionControl.resolveEnableRepost() && !presenter.isActionActive() && !mIsFromAd
        var textColor = getCtx().getResources().getColor(R.color.fp)
        if (allowAction) {
            when (theme) {
                0 -> textColor = getCtx().getResources().getColor(R.color.fp)
                1 -> textColor = ContextCompat.getColor(getCtx(), R.color.fi)
                2 -> textColor = ContextCompat.getColor(getCtx(), R.color.fn)
                3 -> textColor = ContextCompat.getColor(getCtx(), R.color.fn)
                4 -> textColor = ContextCompat.getColor(getCtx(), R.color.fi)
                5 -> textColor = ContextCompat.getColor(getCtx(), R.color.e8)
            }
            repostDrawable?.let { setTintedImage(itemView, it, textColor) }
            itemView.setText(countText)
        } else {
            textColor = ContextCompat.getColor(getCtx(), R.color.g4)
            when (theme) {
                0 -> textColor = ContextCompat.getColor(getCtx(), R.color.g4)
                1 -> textColor = ContextCompat.getColor(getCtx(), R.color.fi)
                2 -> textColor = ContextCompat.getColor(getCtx(), R.color.fn)
                3 -> textColor = ContextCompat.getColor(getCtx(), R.color.fn)
                4 -> textColor = ContextCompat.getColor(getCtx(), R.color.yq)
                5 -> textColor = ContextCompat.getColor(getCtx(), R.color.e8)
            }

            repostForbidDrawable?.let { setTintedImage(itemView, it, textColor) }
            itemView.setText(getCtx().getString(R.string.o4))
        }
        itemView.setTextColor(textColor)
    }

    /**
     * Allowed or not depends only on the model's enableComment switch; the forbidden state shows
     * just the label, the allowed state goes through formatCount.
     */
    fun updateCommentView(count: Int, enabled: Boolean, actionControl: ShareSwitches, showChange: Boolean) {
        val itemView = commentView ?: return
        var textColor = getCtx().getResources().getColor(R.color.fp)
        val allowAction = actionControl.enableComment
        if (!allowAction) {
            textColor = getCtx().getResources().getColor(R.color.g4)
            itemView.setText(getCtx().getResources().getString(R.string.c6))
            when (theme) {
                0 -> textColor = getCtx().getResources().getColor(R.color.g4)
                1 -> textColor = ContextCompat.getColor(getCtx(), R.color.fi)
                2 -> textColor = ContextCompat.getColor(getCtx(), R.color.fn)
                3 -> textColor = ContextCompat.getColor(getCtx(), R.color.fn)
                4 -> {
                    textColor = ContextCompat.getColor(getCtx(), R.color.fi)
                    // Theme 4 also marks the forbidden item with its own background.
                    itemView.setBackgroundResource(R.color.x9)
                }
                5 -> textColor = ContextCompat.getColor(getCtx(), R.color.e8)
            }
            commentForbidDrawable?.let { setTintedImage(itemView, it, textColor) }
        } else {
            itemView.setTextInternal(formatCount(count, getCtx().getString(R.string.c6), showChange), true)
            when (theme) {
                0 -> textColor = getCtx().getResources().getColor(R.color.fp)
                1 -> textColor = ContextCompat.getColor(getCtx(), R.color.fi)
                2 -> textColor = ContextCompat.getColor(getCtx(), R.color.fn)
                3 -> textColor = ContextCompat.getColor(getCtx(), R.color.fn)
                4 -> textColor = ContextCompat.getColor(getCtx(), R.color.fi)
                5 -> textColor = ContextCompat.getColor(getCtx(), R.color.e8)
            }
            commentDrawable?.let { setTintedImage(itemView, it, textColor) }
        }
        itemView.setTextColor(textColor)
        applyWidth(itemView)
    }

    /**
     * Selection is updated first for every case; the text is always the same label and never a
     * count.
     */
    fun updateDownloadView(count: Int, enabled: Boolean, actionControl: ShareSwitches, showChange: Boolean) {
        val downloadView = this.downloadView ?: return
        downloadView.updateSelection(enabled, showChange)

        var textColor = ContextCompat.getColor(getCtx(), R.color.fp)

        // Forbidden when the save switch is off, the article cannot be downloaded or the item is
        // an ad; theme 0 then keeps the R.color.g4 default.
        if (!actionControl.resolveEnableSave() || !this@AbsBuzzActionBarView.isDownloadEnabled || mIsFromAd) {
            textColor = ContextCompat.getColor(getCtx(), R.color.g4)
            when (theme) {
                1 -> textColor = getCtx().getResources().getColor(R.color.fi)
                2 -> textColor = getCtx().getResources().getColor(R.color.fn)
                3 -> {
                    textColor = getCtx().getResources().getColor(R.color.fn)
                    downloadView.getImageView()?.clearAnimation()
                }
                4 -> {
                    textColor = getCtx().getResources().getColor(R.color.fi)
                    downloadView.setBackgroundResource(R.color.x9)
                }
                5 -> {
                    textColor = getCtx().getResources().getColor(R.color.e8)
                    downloadView.getImageView()?.clearAnimation()
                }
            }
            saveForbidDrawable?.let { setTintedImage(downloadView, it, textColor) }
            downloadView.setTextColor(textColor)
        } else {
            when (theme) {
                0 -> textColor = getCtx().getResources().getColor(if (enabled) R.color.ej else R.color.fp)
                1 -> textColor = getCtx().getResources().getColor(if (enabled) R.color.ej else R.color.fi)
                2 -> textColor = getCtx().getResources().getColor(if (enabled) R.color.ej else R.color.fn)
                3 -> {
                    downloadView.getImageView()?.clearAnimation()
                    textColor = getCtx().getResources().getColor(if (enabled) R.color.ej else R.color.fn)
                }
                4 -> textColor = getCtx().getResources().getColor(if (enabled) R.color.ej else R.color.fi)
                5 -> textColor = getCtx().getResources().getColor(if (enabled) R.color.ej else R.color.e8)
            }

            // Gives the item both states for its selection animation: the download drawable
            // untinted and the save drawable tinted with the color for the current selection.
            downloadView.setAnimationDrawables(downloadDrawable, saveDrawable?.let { tintDrawable(it, textColor) })
            if (enabled) {
                downloadView.setImage(downloadDrawable)
            } else {
                saveDrawable?.let { setTintedImage(downloadView, it, textColor) }
            }
        }

        downloadView.setTextColor(textColor)
        downloadView.setText(getCtx().getString(R.string.ca))
    }

    /**
     * Resets any running share animation and clears wasShown first, so the updateVisibilityState
     * at the end re-evaluates from scratch and restarts the animation if the bar is fully visible.
     */
    open fun updateShareView(count: Int, enabled: Boolean, actionControl: ShareSwitches, showChange: Boolean) {
        val itemView = shareView ?: return
        hideShareView()
        wasShown = false
        var shareText: String = if (count > 0) AppViewUtils.formatCount(context, count.toLong())
        else getCtx().getString(R.string.af4)
        itemView.setText(shareText)
        // The shown text is also stored as a tag on the item for code that reads it later.
        itemView.setTag(R.integer.a3, shareText)
        var textColor = getCtx().getResources().getColor(R.color.fp)

        // When sharing is disallowed or the presenter reports an active action, animation is
        // switched off for this view. A later item that allows sharing turns it back on if this
        // branch turned it off.
        if (!actionControl.resolveEnableShare() || presenter.isActionActive()) {
            if (isAnimEnabled) shareAnimOff = true
            setAnimEnable(false)
            textColor = getCtx().getResources().getColor(R.color.g4)
            when (theme) {
                0 -> textColor = getCtx().getResources().getColor(R.color.g4)
                1 -> textColor = getCtx().getResources().getColor(R.color.fi)
                2 -> textColor = ContextCompat.getColor(getCtx(), R.color.fn)
                3 -> textColor = ContextCompat.getColor(getCtx(), R.color.fn)
                4 -> {
                    textColor = getCtx().getResources().getColor(R.color.yq)
                    itemView.setBackgroundResource(R.color.x9)
                }
                5 -> textColor = getCtx().getResources().getColor(R.color.e8)
            }
            shareForbidDrawable?.let { setTintedImage(itemView, it, textColor) }
        } else {
            // For example, a disallowed item sets shareAnimOff and disables animation, and the
            // next allowed item re-enables it; if animation was already off before that,
            // shareAnimOff stays false and nothing is turned back on.
            if (shareAnimOff) {
                shareAnimOff = false
                setAnimEnable(true)
            }
            when (theme) {
                0 -> textColor = getCtx().getResources().getColor(R.color.fp)
                1 -> textColor = getCtx().getResources().getColor(R.color.fi)
                2 -> textColor = ContextCompat.getColor(getCtx(), R.color.fn)
                3 -> textColor = ContextCompat.getColor(getCtx(), R.color.fn)
                4 -> textColor = getCtx().getResources().getColor(R.color.fi)
                5 -> textColor = getCtx().getResources().getColor(R.color.e8)
            }
            shareDrawable?.let { setTintedImage(itemView, it, textColor) }
        }

        itemView.setTextColor(textColor)
        updateVisibilityState()
    }

    fun getShareActionTag(): Int {
        // Returns the icon's animation tag, or 0 when there is no share item, no icon or no Int
        // tag; unlike isInAnimation it always reads the icon, never the whole item.
        return (shareView?.getImageView()?.getTag(R.integer.p) as? Int) ?: 0
    }


}
