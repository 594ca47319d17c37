/*
 * Draws a horizontal bar of like, comment, save, share and repost buttons for one feed item, and
 * keeps a share-button animation in step with how much of the bar is on screen. bindState records
 * the item's id, switches and media flag; then each setter wires a click to the presenter and
 * calls the matching bind method, which picks icons and text colors from the numeric theme and
 * from whether the action is allowed. The presenter can later call doAction to rebind a single
 * button. Scroll, attach and visibility callbacks feed refreshShareVisibility, which acts only
 * when full visibility changes and then goes through updateAction and doActionWithCount to start
 * or reset the animation. The animEnabled flag gates that path, and bindShareView turns it off
 * while sharing is disallowed; presenter and theme must be set before bindState.
 */
package com.ss.android.buzz.section.interactionbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.sdk.bridge.BridgeLogger
import com.ss.android.buzz.ShareSwitches
import com.ss.android.buzz.section.interactionbar.helper.WhatsAppAnimationHelper
import com.ss.android.buzz.util.tintDrawable
import com.ss.android.iconfont.IconDrawableBuilder
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.AnimationImageView
import com.ss.android.utils.app.AppViewUtils
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer
import java.util.Locale

/**
 * Subclasses choose the layout through getLayoutRes, which the base constructor calls during init,
 * before any subclass field is initialized, so an override must not read subclass state. The
 * inflated layout must contain the child ids cast in the bind methods (dig_im, dig_txt, fav_im,
 * fav_txt, share_im, share_txt, repost_im, repost_txt, comment_im, comment_txt). A missing one
 * makes the non-null cast throw whenever its container exists.
 */
abstract class AbsBuzzActionBarViewNew(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr),
    IBuzzActionBarContract.ActionBarView, LayoutContainer {

    /**
     * Container ids resolved once by findActionViews. A container missing from the layout stays
     * null, and its bind method then does nothing.
     */
    companion object {
        private val digViewId = R.id.action_bar_dig
        private val shareViewId = R.id.action_bar_share
        private val commentViewId = R.id.action_bar_comment
        private val repostViewId = R.id.action_bar_repost
        private val favoriteViewId = R.id.action_bar_favorite
        private val viewCountViewId = R.id.action_bar_view
    }

    /**
     * Numeric style selector read at bind time by every bind method and passed to the animation
     * helper. Changing it has no visible effect until the next bind, so set it before bindState. A
     * value with no matching branch leaves the icon untouched, and the text keeps its base color.
     */
    override var theme = 0
    var digView: LinearLayout? = null
    var whatsAppShareView: LinearLayout? = null
    var commentView: LinearLayout? = null
    /**
     * Renames the generated JVM setter so that Java callers see setRepostView(LinearLayout), an
     * overload next to setRepostView(BuzzActionModel) below.
     */
    @set:JvmName("setRepostView")
    var repostLayout: LinearLayout? = null
    var favoriteView: LinearLayout? = null
    /**
     * Master switch checked first by doActionWithCount. It is false until the init block sets it
     * true, so no animation can run during construction.
     */
    private var animEnabled = false
    /**
     * Guards against registering scrollListener twice or removing it when it was never added,
     * since attach, detach and visibility callbacks can each call the add and remove helpers
     * repeatedly.
     */
    private var scrollListenerAttached = false
    /**
     * Last full-visibility result seen by refreshShareVisibility, so that only transitions reach
     * updateAction. handleVisibility and bindShareView reset it to false so that the next check
     * counts as a transition.
     */
    private var shareVisible = false
    /**
     * Set only when bindShareView's disallowed branch turns off an animation switch that was on.
     * It lets the allowed branch restore the switch without overriding a caller that disabled
     * animations on purpose.
     */
    private var shareAnimOff = false
    /**
     * When true, the attach hook does not bump the item's count, and updateAction never starts the
     * share animation, though hiding still works.
     */
    open var inImmersive = false
    /**
     * When true, the save and repost buttons are drawn in their disabled style whatever the
     * switches say.
     */
    open var mIsFromAd = false
    private lateinit var mLocale: Locale
    /**
     * Reading this before anything assigns it throws UninitializedPropertyAccessException, because
     * the lateinit backing field has no default.
     */
    override var locale: Locale
        get() = mLocale
        set(value) {
            mLocale = value
        }
    /**
     * Must be assigned before bindState. bindShareView and bindRepostView query isActionActive
     * during binding, and every click handler forwards to it.
     */
    override lateinit var presenter: IBuzzActionBarContract.ActionBarPresenter

    /**
     * Item id from the last bindState, used as the key for the animation helper's count, frequency
     * check and animation start. It is 0 until the first bind.
     */
    private var dataId: Long = 0L
    /**
     * Result of hasMedia for the last bound item. bindFavoriteView reads this field, not a
     * parameter, so bindState computes it before setFavoriteView runs.
     */
    private var favEnabled: Boolean = true
    /**
     * Switches from the last bindState. doActionWithCount reads this field, while the bind methods
     * read their own actionControl parameter, which shadows it.
     */
    private var actionControl: ShareSwitches = ShareSwitches()
    /**
     * Label shown on the share button when the share count is zero or negative.
     */
    private var defaultShareText: String = "WhatsApp"

    // Views looked up by id, cached per id
    private var viewCache: HashMap<Int, View?>? = null

    override val ctx: Context
        get() = context

    /**
     * Removes the scroll listener so a detached view stops reacting to its old tree, and resets
     * the share animation. The reset runs only while animations are enabled.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeScrollListener()
        hideShareView()
    }

    /**
     * Re-adds the scroll listener that detach removed. Outside immersive mode it also bumps the
     * helper's count for the current dataId; updateAction later checks isFrequent for that same
     * id.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addScrollListener()
        if (!inImmersive) {
            WhatsAppAnimationHelper.incrementCount(dataId)
        }
    }

    /**
     * Adds the listener to the current ViewTreeObserver. Only one registration can exist at a time
     * because of the flag.
     */
    private fun addScrollListener() {
        if (!scrollListenerAttached) {
            scrollListenerAttached = true
            viewTreeObserver.addOnScrollChangedListener(scrollListener)
        }
    }

    /**
     * Removes the listener from the same observer it was added to, provided the tree has not
     * changed since the add.
     */
    private fun removeScrollListener() {
        if (scrollListenerAttached) {
            scrollListenerAttached = false
            viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        }
    }

    /**
     * Called on every scroll change, so it compares against shareVisible and acts only on a flip.
     * For example, visible→visible does nothing, invisible→visible starts the animation, and
     * visible→invisible resets it through updateAction's hide path.
     */
    private fun refreshShareVisibility() {
        val isFullyVisible = WhatsAppAnimationHelper.isFullyVisible(this)
        if (shareVisible != isFullyVisible) {
            shareVisible = isFullyVisible
            updateAction(IBuzzActionBarContract.ActionType.SHARE_VIEW, isFullyVisible)
        }
    }

    /**
     * Lazy delegates build each drawable on first use and then reuse that one instance for every
     * later bind. VectorDrawableCompat.create may return null, so callers use ?.let and skip the
     * image when it does.
     */
    open val mRepostDrawable: VectorDrawableCompat? by lazy {
        VectorDrawableCompat.create(resources, R.drawable.apt, null)
    }
    open val mRepostForbidDrawable: VectorDrawableCompat? by lazy {
        VectorDrawableCompat.create(resources, R.drawable.apv, null)
    }

    /**
     * Caches one instance of the digUnFocus getter, which would otherwise load a new drawable on
     * every read; the two lazies below do the same for the open digFocus and diggedFocus getters.
     */
    val mDigUnFocus: Drawable by lazy {
        digUnFocus
    }
    val mDigFocus: Drawable by lazy {
        digFocus
    }
    val mDiggedFocus: Drawable by lazy {
        diggedFocus
    }

    /**
     * Uses a vector drawable when it can be inflated and falls back to an icon-font drawable when
     * create returns null, so the property type stays non-null.
     */
    open val mSavedFocus: Drawable by lazy {
        VectorDrawableCompat.create(resources, R.drawable.arq, null)
                ?: IconDrawableBuilder.create(context, R.style.iq)
    }

    open val mSaveFocus: Drawable by lazy {
        VectorDrawableCompat.create(resources, R.drawable.arr, null)
                ?: IconDrawableBuilder.create(context, R.style.li)
    }

    val mSaveUnFocus: Drawable by lazy {
        IconDrawableBuilder.create(context, R.style.lo)
    }

    open val mSaveForbidFocus: Drawable by lazy {
        VectorDrawableCompat.create(resources, R.drawable.arp, null)
                ?: IconDrawableBuilder.create(context, R.style.lk)
    }

    val mSaveForbidUnFocus: Drawable by lazy {
        IconDrawableBuilder.create(context, R.style.lm)
    }
    /**
     * Loads the same resource as the vector inside mSaveForbidFocus, but as a separate lazy
     * instance, so each has its own drawable object.
     */
    open val mDownloadForbidDrawable: VectorDrawableCompat? by lazy {
        VectorDrawableCompat.create(resources, R.drawable.arp, null)
    }

    /**
     * Resources.getDrawable(Int) without a theme argument; the image is resolved from the app
     * resources, not the view's theme.
     */
    open val mDownloadForbidDrawableLight: Drawable by lazy {
        context.resources.getDrawable(R.drawable.a8p)
    }

    private val mDownloadNormalDrawable: Drawable by lazy {
        context.resources.getDrawable(R.drawable.a8n)
    }
    open val mDownloadNormalDrawableSelected: Drawable by lazy {
        context.resources.getDrawable(R.drawable.a8s)
    }
    open val mDownloadNormalDrawableLight: Drawable by lazy {
        context.resources.getDrawable(R.drawable.a8r)
    }

    /**
     * Share icons come from the icon-font builder, one style per state (normal or forbidden,
     * focused or unfocused, light or default), all chosen in bindShareView by theme.
     */
    open val mWhatsAppNormalFocus: Drawable by lazy {
        IconDrawableBuilder.create(context, R.style.ht)
    }

    open val mWhatsAppNormalUnFocus: Drawable by lazy {
        IconDrawableBuilder.create(context, R.style.hu)
    }

    open val mWhatsAppForbidFocus: Drawable by lazy {
        IconDrawableBuilder.create(context, R.style.hw)
    }

    open val mWhatsAppForbidUnFocus: Drawable by lazy {
        IconDrawableBuilder.create(context, R.style.hx)
    }

    open val mWhatsAppForbidDrawable: Drawable by lazy {
        IconDrawableBuilder.create(context, R.style.hv)
    }

    private val mWhatsAppForbidDrawableLight: Drawable by lazy {
        IconDrawableBuilder.create(context, R.style.hy)
    }

    open val mWhatsAppNormalDrawable: Drawable by lazy {
        IconDrawableBuilder.create(context, R.style.hr)
    }
    private val mWhatsAppNormalDrawableLight: Drawable by lazy {
        IconDrawableBuilder.create(context, R.style.i0)
    }

    open val mCommentNormalDrawable: VectorDrawableCompat? by lazy {
        VectorDrawableCompat.create(resources, R.drawable.apl, null)
    }

    open val mCommentForbidDrawable: VectorDrawableCompat? by lazy {
        VectorDrawableCompat.create(resources, R.drawable.apn, null)
    }

    /**
     * Kotlin runs this after the property initializers above it, so the lazy delegates already
     * exist. Inflating first is required because findActionViews searches the inflated children,
     * and enabling animations last lets doActionWithCount work once the item is bound.
     */
    init {
        inflateLayout(context)
        findActionViews()
        setAnimEnable(true)
    }

    /**
     * Declared after the init block, so it is still null during construction. Nothing in init
     * registers it; registration happens later from onAttachedToWindow or handleVisibility.
     */
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        refreshShareVisibility()
    }

    /**
     * Each read loads a new drawable. Code that needs a stable instance should go through the lazy
     * mDigUnFocus, mDigFocus and mDiggedFocus wrappers.
     */
    private val digUnFocus: Drawable
        get() {
            val drawable = context.resources.getDrawable(R.drawable.a58)
            return drawable
        }

    open val digFocus: Drawable
        get() {
            val drawable = context.resources.getDrawable(R.drawable.a57)
            return drawable
        }

    open val diggedFocus: Drawable
        get() {
            val drawable = context.resources.getDrawable(R.drawable.a56)
            return drawable
        }

    /**
     * Called from init after inflation, and public so that a subclass that changes its children
     * can look them up again. A missing id leaves the field null, and the matching set and bind
     * methods are then no-ops.
     */
    fun findActionViews() {
        digView = findViewById(digViewId)
        whatsAppShareView = findViewById(shareViewId)
        commentView = findViewById(commentViewId)
        repostLayout = findViewById(repostViewId)
        favoriteView = findViewById(favoriteViewId)
    }

    /**
     * Read by doActionWithCount before any share animation work. It is open, so a subclass can
     * force animations off.
     */
    open fun isAnimEnabled(): Boolean {
        return animEnabled
    }

    open fun setAnimEnable(enable: Boolean) {
        animEnabled = enable
    }

    /**
     * Lets LayoutContainer lookups search this bar's own children.
     */
    override val containerView: View
        get() = this

    /**
     * Routes through doActionWithCount with isSelected false and no delay, which resets the share
     * icon. It has no effect while animEnabled is false.
     */
    private fun hideShareView() {
        doActionWithCount(IBuzzActionBarContract.ActionType.SHARE_VIEW, false, 0L)
    }

    /**
     * Horizontal orientation is set before inflating so that the inflated children line up in a
     * row. The layout is attached directly to this view.
     */
    private fun inflateLayout(context: Context) {
        orientation = HORIZONTAL
        inflate(context, getLayoutRes(), this)
    }

    /**
     * Proxies the view's visibility; setting it triggers onVisibilityChanged and so
     * handleVisibility.
     */
    override var vVisibility: Int
        get() = visibility
        set(value) {
            visibility = value
        }

    /**
     * Changes only this container's enabled state; LinearLayout does not pass it on to the child
     * buttons.
     */
    override fun setVEnabled(enable: Boolean) {
        isEnabled = enable
    }

    /**
     * Wires the click to the presenter, then draws the count. The comment button never takes a
     * user-state flag, so false is passed.
     */
    fun setCommentView(data: BuzzActionModel) {
        commentView?.run {
            setOnClickListener {
                presenter.doActionWithFlags(IBuzzActionBarContract.ActionType.COMMENT_VIEW)
            }
            bindCommentView(data.commentNum, false, data.userAction, false)
        }
    }

    /**
     * Same pattern as the comment button, but with the repost count and the REPOST action.
     */
    fun setRepostView(data: BuzzActionModel) {
        repostLayout?.run {
            setOnClickListener {
                presenter.doActionWithFlags(IBuzzActionBarContract.ActionType.REPOST)
            }
            bindRepostView(data.repostNum, false, data.userAction, false)
        }
    }

    /**
     * The like button passes isUserDig, so the liked icon and color are chosen from the model on
     * first bind.
     */
    fun setDigView(data: BuzzActionModel) {
        digView?.run {
            setOnClickListener {
                presenter.doActionWithFlags(IBuzzActionBarContract.ActionType.LIKE_VIEW)
            }
            bindDigView(data.digNum, data.isUserDig, data.userAction, false)
        }
    }

    /**
     * Besides forwarding the click, it writes a log line through BridgeLogger each time the save
     * button is tapped.
     */
    fun setFavoriteView(data: BuzzActionModel) {
        favoriteView?.run {
            setOnClickListener {
                BridgeLogger.log("setFavoriteView", "presenter.doAction")
                presenter.doActionWithFlags(IBuzzActionBarContract.ActionType.FAV_VIEW)
            }
            bindFavoriteView(data.favoriteNum, data.isUserFavorite, data.userAction, false)
        }
    }

    /**
     * Uses a debounced listener so rapid taps produce a single share action. After binding, it
     * re-checks visibility so a bar that is already on screen can start its animation at once.
     */
    fun setWhatsAppShareView(data: BuzzActionModel) {
        whatsAppShareView?.run {
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    presenter.doActionWithFlags(IBuzzActionBarContract.ActionType.SHARE_VIEW)
                }
            })
            bindShareView(data.shareNum, false, data.userAction, false)
            refreshShareVisibility()
        }
    }

    /**
     * Runs from onVisibilityChanged, and so for visibility changes of this view or any ancestor.
     * isShown requires every ancestor to be visible and attached.
     */
    open fun handleVisibility(visibility: Int) {
        if (visibility == View.VISIBLE && isShown) {
            addScrollListener()
            // The check is skipped when the bar is already fully visible, so re-showing it does
            // not restart the animation.
            if (!shareVisible) {
                refreshShareVisibility()
            }
        } else {
            removeScrollListener()
            // Hides only if the last known state was visible. shareVisible is cleared by hand so
            // that the next refresh sees an invisible→visible flip.
            if (shareVisible) {
                hideShareView()
                shareVisible = false
            }
        }
    }

    /**
     * The order matters. The three fields are stored before any setter runs, because
     * bindFavoriteView reads favEnabled, doActionWithCount reads actionControl, and the share
     * setter's visibility check reads dataId.
     */
    override fun bindState(data: BuzzActionModel) {
        actionControl = data.userAction
        dataId = data.groupId
        favEnabled = hasMedia(data)
        setDigView(data)
        setCommentView(data)
        setFavoriteView(data)
        setWhatsAppShareView(data)
        setRepostView(data)
    }

    /**
     * Decides whether the save button is usable. It prefers the reposted article when one exists
     * and otherwise uses the cached article; with no article it returns false.
     */
    private fun hasMedia(data: BuzzActionModel): Boolean {
        val article = data.cacheArticle?.repostArticle ?: data.cacheArticle
        val hasVideo = !article?.video?.id.isNullOrEmpty()
        // Scans the gallery in order and may return from inside the loop. A GIF returns true only
        // when its uri is set; otherwise the scan goes on. The first non-GIF item whose first URL
        // exists decides the result by whether that URL is non-empty, and later items are not
        // looked at.
        article?.galleryList?.forEach { item ->
            if (item.image?.isGifType == true) {
                if (item.image?.uri != null) {
                    return true
                }
            } else {
                item.image?.urlList?.firstOrNull()?.url?.let { url ->
                    return url.isNotEmpty()
                }
            }
        }
        // Reached only when no gallery item decided, for example with an empty or null gallery. It
        // is then true only for a non-empty video id.
        return hasVideo
    }

    /**
     * Forwards every visibility change to the overridable handler.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        handleVisibility(visibility)
    }

    /**
     * A false isSelected always resets the share icon, even in immersive mode. A true isSelected
     * starts the animation only outside immersive mode.
     */
    fun updateAction(actionType: IBuzzActionBarContract.ActionType, isSelected: Boolean) {
        if (!isSelected) {
            hideShareView()
            return
        }
        val helper = WhatsAppAnimationHelper
        if (inImmersive) return

        // An item the helper reports as frequent uses its start delay; any other item uses the
        // configured delay. The delay is then passed to doActionWithCount in milliseconds.
        var delay = if (helper.isFrequent(dataId)) helper.getStartDelay() else helper.config.delay
        doActionWithCount(actionType, isSelected, delay)
    }

    /**
     * Handles only SHARE_VIEW; every other type falls through to no effect. It exits quietly when
     * animations are off, the share container or icon is missing, or the stored switches disallow
     * sharing.
     */
    override fun doActionWithCount(actionType: IBuzzActionBarContract.ActionType,
            isSelected: Boolean, delay: Long) {
        if (!isAnimEnabled()) return
        when (actionType) {
            IBuzzActionBarContract.ActionType.SHARE_VIEW -> {
                if (whatsAppShareView != null) {
                    if (!actionControl.resolveEnableShare()) return
                    // Goes through the cache so that repeated scroll-driven calls avoid a tree
                    // search after the first lookup.
                    val shareView: AnimationImageView? =
                            findCachedView(R.id.share_im) as AnimationImageView?
                    if (shareView == null) return
                    if (isSelected) {
                        // Only theme values 0, 1, 2 and 5 start an animation, each passing its own
                        // value to the helper. Themes 3 and 4 leave the icon as bindShareView drew
                        // it.
                        when (theme) {
                            0 -> WhatsAppAnimationHelper.startAnimation(shareView, dataId, 0, delay)
                            1 -> WhatsAppAnimationHelper.startAnimation(shareView, dataId, 1, delay)
                            2 -> WhatsAppAnimationHelper.startAnimation(shareView, dataId, 2, delay)
                            5 -> WhatsAppAnimationHelper.startAnimation(shareView, dataId, 5, delay)
                        }
                    } else {
                        // The reset passes the current theme, so the helper can restore that
                        // theme's icon.
                        WhatsAppAnimationHelper.resetView(shareView, theme)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * The count text and color are computed first. The theme branch then sets the icon and may
     * replace the color, and a liked state overrides any theme color at the end.
     */
    fun bindDigView(digNum: Int, isUserDig: Boolean, actionControl: ShareSwitches, isItemRepost: Boolean) {
        if (digView != null) {
            // A positive count is formatted by AppViewUtils; zero or a negative count shows the
            // placeholder string instead of a number.
            val num = if (digNum > 0) {
                AppViewUtils.formatCount(context, digNum)
            } else {
                context.getString(R.string.c7)
            }
            var textColor = context.resources.getColor(R.color.g3)
            when (theme) {
                // Themes 0 and 1 hand resource pairs to setSrcRes and do not use isUserDig here.
                // Only the final color override reflects the liked state for them.
                0 -> {
                    (findCachedView(R.id.dig_im) as AnimationImageView).setSrcRes(
                        R.drawable.a56,
                        R.drawable.a59,
                        false
                    )
                }
                1 -> {
                    (findCachedView(R.id.dig_im) as AnimationImageView).setSrcRes(
                        R.drawable.a56,
                        R.drawable.a5_,
                        false
                    )
                    textColor = context.resources.getColor(R.color.fi)
                }
                // Themes 2, 4 and 5 register the liked and unliked drawables as the pair for
                // setSrcs, then show the one matching isUserDig. They differ only in text color.
                2 -> {
                    (findCachedView(R.id.dig_im) as AnimationImageView).setSrcs(
                        mDiggedFocus,
                        mDigFocus
                    )
                    if (isUserDig) {
                        (findCachedView(R.id.dig_im) as AnimationImageView).setImageDrawable(
                            mDiggedFocus
                        )
                    } else {
                        (findCachedView(R.id.dig_im) as AnimationImageView).setImageDrawable(mDigFocus)
                    }
                    textColor = context.resources.getColor(R.color.e7)
                }
                // Theme 3 clears any running animation before showing the unfocused icon, so a
                // leftover animation cannot redraw over it.
                3 -> {
                    (findCachedView(R.id.dig_im) as AnimationImageView).clearAnimation()
                    (findCachedView(R.id.dig_im) as AnimationImageView).setImageDrawable(mDigUnFocus)
                    textColor = context.resources.getColor(R.color.eb)
                }
                4 -> {
                    (findCachedView(R.id.dig_im) as AnimationImageView).setSrcs(
                        mDiggedFocus,
                        mDigFocus
                    )
                    if (isUserDig) {
                        (findCachedView(R.id.dig_im) as AnimationImageView).setImageDrawable(
                            mDiggedFocus
                        )
                    } else {
                        (findCachedView(R.id.dig_im) as AnimationImageView).setImageDrawable(mDigFocus)
                    }
                    textColor = context.resources.getColor(R.color.fi)
                }
                5 -> {
                    (findCachedView(R.id.dig_im) as AnimationImageView).setSrcs(
                        mDiggedFocus,
                        mDigFocus
                    )
                    if (isUserDig) {
                        (findCachedView(R.id.dig_im) as AnimationImageView).setImageDrawable(
                            mDiggedFocus
                        )
                    } else {
                        (findCachedView(R.id.dig_im) as AnimationImageView).setImageDrawable(mDigFocus)
                    }
                    textColor = context.resources.getColor(R.color.e8)
                }
            }
            // Applied after the theme branch so the liked color wins in every theme. For example,
            // theme 3 with isUserDig true ends with the liked color, not the theme 3 color.
            if (isUserDig) {
                textColor = context.resources.getColor(R.color.ga)
            }
            (findCachedView(R.id.dig_txt) as TextView).setTextColor(textColor)
            (findCachedView(R.id.dig_txt) as TextView).text = num
        }
    }

    /**
     * The button is usable only when the save switch allows it, the item has media (favEnabled)
     * and it is not from an ad. Otherwise every theme draws a forbidden icon. The label is always
     * the same string resource, whatever the count.
     */
    fun bindFavoriteView(
        favoriteNum: Int,
        isUserFavorite: Boolean,
        actionControl: ShareSwitches,
        isItemRepost: Boolean
    ) {
        favoriteView?.run {
            // Marks the container selected according to the repost flag, so any selector state
            // drawn by the container follows it.
            isSelected = isItemRepost
            var textColor = ContextCompat.getColor(context, R.color.g3)
            if (actionControl.resolveEnableSave() && favEnabled && !mIsFromAd) {
                when (theme) {
                    0 -> {
                        (findCachedView(R.id.fav_im) as AnimationImageView).setSrcs(
                            mDownloadNormalDrawableSelected,
                            mDownloadNormalDrawable
                        )
                    }
                    // Theme 1 tints the saved or unsaved icon directly and does not register a
                    // pair through setSrcs.
                    1 -> {
                        textColor = context.resources.getColor(R.color.fi)
                        if (isUserFavorite) {
                            (findCachedView(R.id.fav_im) as AnimationImageView).setImageDrawable(
                                tintDrawable(
                                    mSavedFocus, context.resources.getColor(
                                        R.color.ej
                                    )
                                )
                            )
                        } else {
                            (findCachedView(R.id.fav_im) as AnimationImageView).setImageDrawable(
                                tintDrawable(
                                    mSaveFocus, context.resources.getColor(
                                        R.color.fi
                                    )
                                )
                            )
                        }
                    }
                    2 -> {
                        (findCachedView(R.id.fav_im) as AnimationImageView).setSrcs(
                            mSavedFocus,
                            mSaveFocus
                        )
                        if (isUserFavorite) {
                            (findCachedView(R.id.fav_im) as AnimationImageView).setImageDrawable(
                                tintDrawable(
                                    mSavedFocus, context.resources.getColor(
                                        R.color.ej
                                    )
                                )
                            )
                        } else {
                            (findCachedView(R.id.fav_im) as AnimationImageView).setImageDrawable(
                                tintDrawable(
                                    mSaveFocus, context.resources.getColor(
                                        R.color.e7
                                    )
                                )
                            )
                        }
                        textColor = context.resources.getColor(R.color.e7)
                    }
                    // Clears any running animation first so the unfocused icon is not overdrawn.
                    3 -> {
                        (findCachedView(R.id.fav_im) as AnimationImageView?)?.clearAnimation()
                        (findCachedView(R.id.fav_im) as AnimationImageView).setImageDrawable(mSaveUnFocus)
                        textColor = context.resources.getColor(R.color.eb)
                    }
                    4 -> {
                        (findCachedView(R.id.fav_im) as AnimationImageView).setSrcs(
                            mSavedFocus,
                            mSaveFocus
                        )
                        // Theme 4 colors the text to match the icon, so both change together with
                        // isUserFavorite.
                        if (isUserFavorite) {
                            (findCachedView(R.id.fav_im) as AnimationImageView).setImageDrawable(
                                    tintDrawable(
                                    mSavedFocus,
                                    context.resources.getColor(R.color.ej)
                                )
                            )
                            textColor = context.resources.getColor(R.color.ej)
                        } else {
                            (findCachedView(R.id.fav_im) as AnimationImageView).setImageDrawable(
                                    tintDrawable(
                                    mSaveFocus,
                                    context.resources.getColor(R.color.fi)
                                )
                            )
                            textColor = context.resources.getColor(R.color.fi)
                        }
                    }
                    5 -> {
                        (findCachedView(R.id.fav_im) as AnimationImageView).setSrcs(
                            mSavedFocus,
                            mSaveFocus
                        )
                        if (isUserFavorite) {
                            (findCachedView(R.id.fav_im) as AnimationImageView).setImageDrawable(
                                mSavedFocus
                            )
                        } else {
                            (findCachedView(R.id.fav_im) as AnimationImageView).setImageDrawable(
                                mSaveFocus
                            )
                        }
                        textColor = context.resources.getColor(R.color.e8)
                    }
                }
            } else {
                // The forbidden base color applies unless the theme branch replaces it. Theme 0
                // keeps it and uses it as the icon tint too.
                textColor = ContextCompat.getColor(context, R.color.g6)
                when (theme) {
                    0 -> {
                        mDownloadForbidDrawable?.let {
                            (findCachedView(R.id.fav_im) as AnimationImageView).setImageDrawable(
                                tintDrawable(it, textColor)
                            )
                        }
                    }
                    1 -> {
                        textColor = context.resources.getColor(R.color.fi)
                        (findCachedView(R.id.fav_im) as AnimationImageView).setImageDrawable(
                            mDownloadForbidDrawableLight
                        )
                    }
                    2 -> {
                        (findCachedView(R.id.fav_im) as AnimationImageView?)?.clearAnimation()
                        (findCachedView(R.id.fav_im) as AnimationImageView).setImageDrawable(
                            tintDrawable(
                                mSaveForbidFocus,
                                context.resources.getColor(R.color.e7)
                            )
                        )
                        textColor = context.resources.getColor(R.color.e7)
                    }
                    3 -> {
                        (findCachedView(R.id.fav_im) as AnimationImageView?)?.clearAnimation()
                        (findCachedView(R.id.fav_im) as AnimationImageView).setImageDrawable(
                            mSaveForbidUnFocus
                        )
                        textColor = context.resources.getColor(R.color.en)
                    }
                    // Theme 4 also gives the icon a background color, in addition to the tinted
                    // forbidden icon.
                    4 -> {
                        (findCachedView(R.id.fav_im) as AnimationImageView).setImageDrawable(
                                tintDrawable(
                                mSaveForbidFocus,
                                context.resources.getColor(R.color.yq)
                            )
                        )
                        textColor = context.resources.getColor(R.color.yq)
                        (findCachedView(R.id.fav_im) as AnimationImageView).setBackgroundResource(R.color.x9)
                    }
                    5 -> {
                        (findCachedView(R.id.fav_im) as AnimationImageView?)?.clearAnimation()
                        (findCachedView(R.id.fav_im) as AnimationImageView).setImageDrawable(
                            mSaveForbidFocus
                        )
                        textColor = context.resources.getColor(R.color.e8)
                    }
                }
            }
            (findCachedView(R.id.fav_txt) as TextView).setTextColor(textColor)
            (findCachedView(R.id.fav_txt) as TextView).text = context.getString(R.string.ca)
        }
    }

    /**
     * Rebinding always starts from a reset icon with shareVisible false, so the visibility check
     * at the end counts the current state as a change and can restart the animation for the newly
     * bound item.
     */
    open fun bindShareView(shareNum: Int, isUserShare: Boolean, actionControl: ShareSwitches, isItemRepost: Boolean) {
        whatsAppShareView?.run {
            // Runs before the branch below can turn animations off, so an animation left from a
            // previous item is reset while the switch is still on.
            hideShareView()
            shareVisible = false
            val num = if (shareNum > 0) {
                AppViewUtils.formatCount(context, shareNum)
            } else {
                defaultShareText
            }
      (findCachedView(R.id.share_txt) as TextView).text = num
      // Stores the displayed text under a tag key on the container, so code holding the view can
      // read it back.
      setTag(R.integer.a3, num)
            var textColor = context.resources.getColor(R.color.g3)
            // Sharing counts as allowed only when the switch permits it and the presenter reports
            // no active action. Otherwise the forbidden icons are used and animations are turned
            // off.
            if (actionControl.resolveEnableShare() && !presenter.isActionActive()) {
                // Turns animations back on only when the disallowed branch is what turned them
                // off, which the shareAnimOff flag records.
                if (shareAnimOff) {
                    shareAnimOff = false
                    setAnimEnable(true)
                }
                when (theme) {
                    1 -> {
                        (findCachedView(
                            R.id.share_im
                        ) as AnimationImageView).setImageDrawable(mWhatsAppNormalDrawableLight)
                        textColor = context.resources.getColor(R.color.fi)
                    }
                    2 -> {
                        (findCachedView(
                            R.id.share_im
                        ) as AnimationImageView).setImageDrawable(
                                tintDrawable(
                                mWhatsAppNormalFocus, context.resources.getColor(
                                    R.color.e7
                                )
                            )
                        )
                        textColor = context.resources.getColor(R.color.e7)
                    }
                    3 -> {
                        (findCachedView(
                            R.id.share_im
                        ) as AnimationImageView).setImageDrawable(mWhatsAppNormalUnFocus)
                        textColor = context.resources.getColor(R.color.eb)
                    }
                    4 -> {
                        (findCachedView(
                            R.id.share_im
                        ) as AnimationImageView).setImageDrawable(
                                tintDrawable(
                                mWhatsAppNormalFocus, context.resources.getColor(
                                    R.color.fi
                                )
                            )
                        )
                        textColor = context.resources.getColor(R.color.fi)
                    }
                    5 -> {
                        (findCachedView(
                            R.id.share_im
                        ) as AnimationImageView).setImageDrawable(mWhatsAppNormalDrawable)
                        textColor = context.resources.getColor(R.color.e8)
                    }
                    else -> {
                        (findCachedView(
                            R.id.share_im
                        ) as AnimationImageView).setImageDrawable(mWhatsAppNormalDrawable)
                    }
                }
            } else {
                // Disables animations for the whole bar, not just the share button.
                // doActionWithCount then returns early for every call, including hideShareView.
                // The enabled branch above turns it back on if this branch turned it off.
                if (isAnimEnabled()) shareAnimOff = true
                setAnimEnable(false)
                textColor = context.resources.getColor(R.color.g6)
                when (theme) {
                    1 -> {
                        (findCachedView(
                            R.id.share_im
                        ) as AnimationImageView).setImageDrawable(mWhatsAppForbidDrawableLight)
                        textColor = context.resources.getColor(R.color.fi)
                    }
                    2 -> {
                        (findCachedView(
                            R.id.share_im
                        ) as AnimationImageView).setImageDrawable(
                                tintDrawable(
                                mWhatsAppForbidFocus, context.resources.getColor(
                                    R.color.e7
                                )
                            )
                        )
                        textColor = context.resources.getColor(R.color.e7)
                    }
                    3 -> {
                        (findCachedView(
                            R.id.share_im
                        ) as AnimationImageView).setImageDrawable(mWhatsAppForbidUnFocus)
                        textColor = context.resources.getColor(R.color.en)
                    }
                    4 -> {
                        (findCachedView(
                            R.id.share_im
                        ) as AnimationImageView).setImageDrawable(
                                tintDrawable(
                                mWhatsAppForbidFocus, context.resources.getColor(
                                    R.color.yq
                                )
                            )
                        )
                        textColor = context.resources.getColor(R.color.yq)
                        // Here the background goes on the whole share container, unlike the save
                        // button, which sets it on the icon.
                        setBackgroundResource(R.color.x9)
                    }
                    5 -> {
                        (findCachedView(
                            R.id.share_im
                        ) as AnimationImageView).setImageDrawable(mWhatsAppForbidFocus)
                        textColor = context.resources.getColor(R.color.e8)
                    }
                    else -> {
                        (findCachedView(
                            R.id.share_im
                        ) as AnimationImageView).setImageDrawable(mWhatsAppForbidDrawable)
                    }
                }
            }
            (findCachedView(R.id.share_txt) as TextView).setTextColor(textColor)
            // In the disallowed case animations are already off by now, so this updates
            // shareVisible but cannot start an animation.
            refreshShareVisibility()
        }
    }

    /**
     * The button is drawn as forbidden when the switch disallows reposts, when the presenter has
     * an action in progress, or for ad items. The forbidden state always shows the placeholder
     * text instead of the count.
     */
    fun bindRepostView(repostNum: Int, isUserDig: Boolean, actionControl: ShareSwitches, isItemRepost: Boolean) {
        repostLayout?.run {
            val repostTxt = if (repostNum > 0) {
                AppViewUtils.formatCount(context, repostNum)
            } else {
                ctx.getString(R.string.o4)
            }
            var textColor = ContextCompat.getColor(context, R.color.g3)
            // The forbidden color is the base; themes 1 to 5 replace it, and theme 0 keeps it and
            // also uses it as the icon tint.
            if (!actionControl.resolveEnableRepost() || presenter.isActionActive() || mIsFromAd) {
                textColor = ContextCompat.getColor(context, R.color.g6)
                when (theme) {
                    0 -> {
                        mRepostForbidDrawable?.let {
                            (findCachedView(
                                R.id.repost_im
                            ) as AnimationImageView).setImageDrawable(tintDrawable(it, textColor))
                        }
                    }
                    1 -> {
                        textColor = ContextCompat.getColor(context, R.color.fi)
                        mRepostForbidDrawable?.let {
                            (findCachedView(
                                R.id.repost_im
                            ) as AnimationImageView).setImageDrawable(tintDrawable(it, textColor))
                        }
                    }
                    // Themes 2 and 3 create a new vector drawable on every bind instead of reusing
                    // the lazy properties.
                    2 -> {
                        textColor = ContextCompat.getColor(context, R.color.e7)
                        (findCachedView(
                            R.id.repost_im
                        ) as AnimationImageView).setImageDrawable(
                                VectorDrawableCompat.create(resources, R.drawable.apw, null)
                        )
                    }
                    3 -> {
                        textColor = ContextCompat.getColor(context, R.color.en)
                        (findCachedView(
                            R.id.repost_im
                        ) as AnimationImageView).setImageDrawable(
                                VectorDrawableCompat.create(resources, R.drawable.apx, null)
                        )
                    }
                    4 -> {
                        textColor = ContextCompat.getColor(context, R.color.yq)
                        mRepostForbidDrawable?.let {
                            (findCachedView(
                                R.id.repost_im
                            ) as AnimationImageView).setImageDrawable(tintDrawable(it, textColor))
                        }
                    }
                    5 -> {
                        textColor = ContextCompat.getColor(context, R.color.e8)
                        (findCachedView(
                            R.id.repost_im
                        ) as AnimationImageView).setImageDrawable(context.resources.getDrawable(R.drawable.a_7))
                    }
                }
                (findCachedView(R.id.repost_txt) as TextView).text = ctx.getString(
                    R.string.o4
                )
            } else {
                // In the allowed state, theme 0 tints with the base color. Themes 2 and 3 load the
                // drawable through ContextCompat on each bind and tint it with the theme color.
                when (theme) {
                    0 -> {
                        mRepostDrawable?.let {
                            (findCachedView(
                                R.id.repost_im
                            ) as AnimationImageView).setImageDrawable(tintDrawable(it, textColor))
                        }
                    }
                    1 -> {
                        textColor = ContextCompat.getColor(context, R.color.fi)
                        mRepostDrawable?.let {
                            (findCachedView(
                                R.id.repost_im
                            ) as AnimationImageView).setImageDrawable(tintDrawable(it, textColor))
                        }
                    }
                    2 -> {
                        textColor = ContextCompat.getColor(context, R.color.e7)
                        ContextCompat.getDrawable(context, R.drawable.apt)?.let {
                            (findCachedView(
                                R.id.repost_im
                            ) as AnimationImageView).setImageDrawable(
                                    tintDrawable(
                                    it, textColor
                                )
                            )
                        }
                    }
                    3 -> {
                        textColor = ContextCompat.getColor(context, R.color.eb)
                        ContextCompat.getDrawable(context, R.drawable.apt)?.let {
                            (findCachedView(
                                R.id.repost_im
                            ) as AnimationImageView).setImageDrawable(
                                    tintDrawable(
                                    it, textColor
                                )
                            )
                        }
                    }
                    4 -> {
                        textColor = ContextCompat.getColor(context, R.color.fi)
                        mRepostDrawable?.let {
                            (findCachedView(
                                R.id.repost_im
                            ) as AnimationImageView).setImageDrawable(tintDrawable(it, textColor))
                        }
                    }
                    5 -> {
                        textColor = ContextCompat.getColor(context, R.color.e8)
                        (findCachedView(R.id.repost_im) as AnimationImageView).setImageDrawable(
                                context.resources.getDrawable(R.drawable.a_6)
                        )
                    }
                }
                (findCachedView(R.id.repost_txt) as TextView).text = repostTxt
            }
            (findCachedView(R.id.repost_txt) as TextView).setTextColor(textColor)
        }
    }

    /**
     * Disabling is decided by the enableComment switch alone; the presenter state and ad flag are
     * not checked. A disabled button always shows the placeholder text, whatever the count.
     */
    fun bindCommentView(
        commentNum: Int,
        isUserDig: Boolean,
        actionControl: ShareSwitches,
        isItemRepost: Boolean
    ) {
        commentView?.run {
            var textColor = ContextCompat.getColor(context, R.color.g3)

            if (!actionControl.enableComment) {
                textColor = context.resources.getColor(R.color.g6)
                (findCachedView(R.id.comment_txt) as TextView).setText(
                        context.resources.getString(
                        R.string.c6
                    )
                )
                when (theme) {
                    0 -> {
                        mCommentForbidDrawable?.let {
                            (findCachedView(
                                R.id.comment_im
                            ) as AnimationImageView).setImageDrawable(tintDrawable(it, textColor))
                        }
                    }
                    1 -> {
                        textColor = ContextCompat.getColor(context, R.color.fi)
                        mCommentForbidDrawable?.let {
                            (findCachedView(
                                R.id.comment_im
                            ) as AnimationImageView).setImageDrawable(tintDrawable(it, textColor))
                        }
                    }
                    2 -> {
                        textColor = ContextCompat.getColor(context, R.color.e7)
                        (findCachedView(
                            R.id.comment_im
                        ) as AnimationImageView).setImageDrawable(
                                VectorDrawableCompat.create(resources, R.drawable.apo, null)
                        )
                    }
                    3 -> {
                        textColor = ContextCompat.getColor(context, R.color.en)
                        (findCachedView(
                            R.id.comment_im
                        ) as AnimationImageView).setImageDrawable(
                                VectorDrawableCompat.create(resources, R.drawable.app, null)
                        )
                    }
                    4 -> {
                        textColor = ContextCompat.getColor(context, R.color.fi)
                        // Theme 4 puts a background on the whole comment container in the disabled
                        // state, matching the share button's disabled theme 4.
                        setBackgroundResource(R.color.x9)
                        mCommentForbidDrawable?.let {
                            (findCachedView(
                                R.id.comment_im
                            ) as AnimationImageView).setImageDrawable(tintDrawable(it, textColor))
                        }
                    }
                    5 -> {
                        textColor = ContextCompat.getColor(context, R.color.e8)
                        (findCachedView(R.id.comment_im) as AnimationImageView).setImageDrawable(
                                context.resources.getDrawable(R.drawable.a_2)
                        )
                    }
                }
            } else {
                // A positive count is formatted; zero or a negative count falls back to the same
                // placeholder used when comments are disabled.
                val digTxt = if (commentNum > 0) {
                    AppViewUtils.formatCount(context, commentNum)
                } else {
                    context.getString(R.string.c6)
                }
                (findCachedView(R.id.comment_txt) as TextView).setText(digTxt)
                when (theme) {
                    0 -> {
                        mCommentNormalDrawable?.let {
                            (findCachedView(
                                R.id.comment_im
                            ) as AnimationImageView).setImageDrawable(tintDrawable(it, textColor))
                        }
                    }
                    1 -> {
                        textColor = ContextCompat.getColor(context, R.color.fi)
                        mCommentNormalDrawable?.let {
                            (findCachedView(
                                R.id.comment_im
                            ) as AnimationImageView).setImageDrawable(tintDrawable(it, textColor))
                        }
                    }
                    2 -> {
                        textColor = ContextCompat.getColor(context, R.color.e7)

                        (findCachedView(
                            R.id.comment_im
                        ) as AnimationImageView).setImageDrawable(
                                VectorDrawableCompat.create(resources, R.drawable.apm, null)
                        )
                    }
                    3 -> {
                        textColor = ContextCompat.getColor(context, R.color.eb)
                        (findCachedView(
                            R.id.comment_im
                        ) as AnimationImageView).setImageDrawable(
                                VectorDrawableCompat.create(resources, R.drawable.apq, null)
                        )
                    }
                    4 -> {
                        textColor = ContextCompat.getColor(context, R.color.fi)
                        mCommentNormalDrawable?.let {
                            (findCachedView(
                                R.id.comment_im
                            ) as AnimationImageView).setImageDrawable(tintDrawable(it, textColor))
                        }
                    }
                    5 -> {
                        textColor = ContextCompat.getColor(context, R.color.e8)
                        (findCachedView(R.id.comment_im) as AnimationImageView).setImageDrawable(
                                context.resources.getDrawable(R.drawable.a_3)
                        )
                    }
                }
            }
            (findCachedView(R.id.comment_txt) as TextView).setTextColor(textColor)
        }
    }

    /**
     * Lets the presenter redraw one button after an action. num and isSelected go straight to the
     * matching bind method, and for share, comment and repost isSelected fills the user-state
     * parameter. Unhandled types do nothing.
     */
    override fun doAction(
        actionType: IBuzzActionBarContract.ActionType,
        num: Int,
        isSelected: Boolean,
        actionControl: ShareSwitches,
        isItemRepost: Boolean
    ) {
        when (actionType) {
            IBuzzActionBarContract.ActionType.LIKE_VIEW -> {
                bindDigView(num, isSelected, actionControl, isItemRepost)
            }
            IBuzzActionBarContract.ActionType.FAV_VIEW -> {
                bindFavoriteView(num, isSelected, actionControl, isItemRepost)
            }
            IBuzzActionBarContract.ActionType.SHARE_VIEW -> {
                bindShareView(num, isSelected, actionControl, isItemRepost)
            }
            IBuzzActionBarContract.ActionType.COMMENT_VIEW -> {
                bindCommentView(num, isSelected, actionControl, isItemRepost)
            }
            IBuzzActionBarContract.ActionType.REPOST -> {
                bindRepostView(num, isSelected, actionControl, isItemRepost)
            }
            else -> {}
        }
    }
    /**
     * Called from the base constructor during inflation, so it must return a constant and not rely
     * on subclass fields.
     */
    abstract fun getLayoutRes(): Int
    abstract fun getTagString(): String

    /**
     * The map is created on first use. A lookup that finds nothing stores null, and the null check
     * sends the next call back to findViewById, so misses are retried rather than cached. Found
     * views stay cached for the life of the bar, which inflates its layout only once.
     */
    open fun findCachedView(resId: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[resId]
        if (view == null) {
            view = findViewById(resId)
            cache[resId] = view
        }
        return view
    }

}
