/*
 * Vertical dark action bar that supplies its own layout and icon set to the inherited action bar
 * logic. Each icon is built lazily from ActionBarDrawables or app resources on first request and
 * then reused, and the base class reads them through the getter overrides at the bottom. After the
 * base class binds state, the download item is hidden for ad content.
 */
package com.ss.android.buzz.immersive.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.label.ActionBarDrawables
import com.ss.android.uilib.base.DetailActionItemView
import id.co.quavinia.R

class BuzzDarkVerticalActionBarView : BuzzDarkActionBarView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    /**
     * Init blocks run after the superclass constructor, so setAnimationProgress acts on a base
     * view whose constructor has already finished.
     */
    init {
        this.setAnimationProgress(
            5.0f, 0.0f,
            5.0f,
            context.resources.getColor(R.color.bh)
        )
    }

    /**
     * Each lazy property is created on the first call of its getter and the same Drawable instance
     * is returned on every later call.
     */
    private val likeDrawable2 by lazy {
        ActionBarDrawables.getBackgroundDrawable(
            context
        )
    }
    private val commentForbidDrawable2 by lazy {
        ActionBarDrawables.getBuryDrawable(
            context
        )
    }
    private val commentDrawable2 by lazy {
        ActionBarDrawables.getDiggDrawable(
            context
        )
    }
    private val shareDrawable2 by lazy { ActionBarDrawables.getCommentDrawable(context) }
    private val shareForbidDrawable2 by lazy { ActionBarDrawables.getShareDrawable(context) }
    private val saveDrawable2 by lazy { ActionBarDrawables.getFavoriteDrawable(context) }
    private val downloadDrawable2 by lazy { context.resources.getDrawable(R.drawable.e8) }
    private val saveForbidDrawable2 by lazy {
        ActionBarDrawables.getRepostDrawable(
            context
        )
    }
    private val repostDrawable2 by lazy { ActionBarDrawables.getGreetDrawable(context) }
    private val repostForbidDrawable2 by lazy {
        ActionBarDrawables.getHeloDrawable(
            context
        )
    }

    /**
     * Also forces vertical orientation each time the layout id is requested; the layout chosen
     * depends on whether ActionBarDrawables reports the item_num_5 style key.
     */
    override fun getLayoutId(): Int {
        this.orientation = VERTICAL
        return if (ActionBarDrawables.getStyleKey() == "item_num_5") R.layout.q5 else R.layout.e8
    }

    /**
     * Ignores data entirely and only switches the theme and sets the animation flag to true.
     */
    override fun isDownloadAllowed(data: BuzzActionModel) {
        this.setTheme(5)
        this.whatsAppAnimEnable = true
    }

    /**
     * The ad check runs after the base binding, so it acts on whatever mIsFromAd and downloadView
     * state that binding leaves.
     */
    override fun bindState(data: BuzzActionModel) {
        super.bindState(data)
        registerScrollListener()
    }

    // Hides the download button when the item comes from an ad.
    private fun registerScrollListener() {
        if (mIsFromAd) {
            // Copied into a local so the null check and the visibility change read the same
            // reference.
            val downloadView: DetailActionItemView? = this.downloadView
            if (downloadView != null) {
                downloadView.visibility = View.GONE
            }
        }
    }

    /**
     * The first call of each getter triggers creation of its lazily built drawable.
     */
    override fun getLikeDrawable(): Drawable = likeDrawable2
    override fun getCommentForbidDrawable(): Drawable = commentForbidDrawable2
    override fun getCommentDrawable(): Drawable = commentDrawable2
    override fun getShareDrawable(): Drawable = shareDrawable2
    override fun getShareForbidDrawable(): Drawable = shareForbidDrawable2
    override fun getSaveDrawable(): Drawable = saveDrawable2
    override fun getDownloadDrawable(): Drawable = downloadDrawable2
    override fun getSaveForbidDrawable(): Drawable = saveForbidDrawable2
    override fun getRepostDrawable(): Drawable = repostDrawable2
    override fun getRepostForbidDrawable(): Drawable = repostForbidDrawable2
}
