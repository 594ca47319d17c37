/*
 * Shows a challenge tag as an icon plus a name. At construction, two styled attributes are read:
 * layoutStyle chooses which layout to inflate and which icon drawables to load, and iconStyle
 * chooses which challenge types bindChallenge will display. bindChallenge hides the view for a
 * null challenge, an unsupported or switched-off type, or a type its iconStyle does not accept.
 * Otherwise it sets the matching icon and the challenge name. The icon and text views are looked
 * up lazily, after one of the inflate methods has added them.
 */
package com.ss.android.buzz.section.other

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.ugc.UgcFeatureSwitch
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.context.ContextDrawableUtils
import id.co.quavinia.R

class BuzzArticleChallengeTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var templateIcon: Drawable? = null
    private var effectIcon: Drawable? = null
    private var songIcon: Drawable? = null
    /**
     * Becomes true after a bind that shows a tag; bindChallenge never sets it back to false.
     */
    var canShow: Boolean = false
    /**
     * The inflated layout must contain these ids, because requireViewById throws when an id is not
     * found.
     */
    private val publish_challenge_icon by lazy { requireViewById<ImageView>(R.id.publish_challenge_icon) }
    private val publish_challenge by lazy { requireViewById<TextView>(R.id.publish_challenge) }

    // 0: template, effect and song; 1: template only; 2: effect and song
    private var iconStyle = 2
    private var tagStyle = 3
    private var layoutStyle = 0

    init {
        // Index 0 of the array is R.attr.el (iconStyle) and index 1 is R.attr.a5t (layoutStyle),
        // following the order of the int array.
        val array = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.el, R.attr.a5t))
        layoutStyle = array.getInt(1, 0)
        iconStyle = array.getInt(0, 2)
        val style = layoutStyle
        // layoutStyle 0 inflates the template-only layout when iconStyle is 1 and the effect/song
        // layout otherwise. 1 inflates the banner. 2 inflates the template-only layout when
        // iconStyle is 1 and the compact one otherwise. 3 inflates the outline. Any other value
        // inflates nothing.
        if (style == 0) {
            if (iconStyle == 1) {
                inflateDefaultStyle()
            } else {
                inflateSecondaryStyle()
            }
        } else if (style == 1) {
            inflateBannerStyle()
        } else if (style != 2) {
            if (style == 3) {
                inflateOutlineStyle()
            }
        } else if (iconStyle == 1) {
            applyDefaultStyle()
        } else {
            inflateCompactStyle()
        }
    }

    private fun applyDefaultStyle() {
        inflateDefaultStyle()
    }

    /**
     * Each inflate method attaches its layout to this view and assigns all three icons, setting to
     * null those its layout does not use.
     */
    private fun inflateDefaultStyle() {
        View.inflate(context, R.layout.de, this)
        templateIcon = ContextDrawableUtils.getDrawable(context, R.drawable.a9u)
        songIcon = null
        effectIcon = null
    }

    private fun inflateSecondaryStyle() {
        View.inflate(context, R.layout.da, this)
        effectIcon = ContextDrawableUtils.getDrawable(context, R.drawable.a9q)
        songIcon = ContextDrawableUtils.getDrawable(context, R.drawable.a9t)
        templateIcon = null
    }

    private fun inflateBannerStyle() {
        View.inflate(context, R.layout.dd, this)
        setBackgroundResource(R.drawable.rt)
        // The banner loads only a tinted effect icon. With iconStyle 2, a "song" challenge
        // therefore passes the type check but gets a null drawable.
        effectIcon = ContextDrawableUtils.getDrawable(context, R.drawable.asx, R.color.ei)
        templateIcon = null
        songIcon = null
    }

    private fun inflateCompactStyle() {
        View.inflate(context, R.layout.db, this)
        effectIcon = ContextDrawableUtils.getDrawable(context, R.drawable.a9q)
        songIcon = ContextDrawableUtils.getDrawable(context, R.drawable.atv, R.color.gn)
        templateIcon = null
    }

    private fun inflateOutlineStyle() {
        View.inflate(context, R.layout.dc, this)
        effectIcon = ContextDrawableUtils.getDrawable(context, R.drawable.a9q)
        songIcon = ContextDrawableUtils.getDrawable(context, R.drawable.a9t)
        templateIcon = ContextDrawableUtils.getDrawable(context, R.drawable.a9u)
    }

    fun setTagStyle(tagStyle: Int) {
        this.tagStyle = tagStyle
    }

    fun bindChallenge(challenge: BuzzChallenge?, helper: EventParamHelper? = null, callback: (() -> Unit)? = null) {
        if (challenge != null) {
            // Types outside supportedTypes are hidden. "template" and "effect" are also hidden
            // when the UGC feature switch is off.
            if (!BuzzChallenge.supportedTypes().contains(challenge.type)
                || challenge.type == "template" && !ServiceFactory.getService(UgcFeatureSwitch::class.java).isEnabled()
                || challenge.type == "effect" && !ServiceFactory.getService(UgcFeatureSwitch::class.java).isEnabled()
            ) {
                visibility = View.GONE
                return
            }
            // Song challenges additionally depend on the song-challenge setting.
            if (!UgcDependencies.getInstance().settings.isSongChallengeEnabled() && challenge.type == "song") {
                visibility = View.GONE
                return
            }
            // The view is made visible before the iconStyle check; a type rejected there sets it
            // back to GONE and returns before the name is set.
            visibility = View.VISIBLE
            // Example: with iconStyle 2, an "effect" challenge shows effectIcon, while a
            // "template" challenge falls to the else branch and is hidden.
            when (iconStyle) {
                0 -> when (challenge.type) {
                    "template" -> publish_challenge_icon.setImageDrawable(templateIcon)
                    "effect" -> publish_challenge_icon.setImageDrawable(effectIcon)
                    "song" -> publish_challenge_icon.setImageDrawable(songIcon)
                    else -> {
                        visibility = View.GONE
                        return
                    }
                }
                1 -> {
                    if (challenge.type != "template") {
                        visibility = View.GONE
                        return
                    }
                    publish_challenge_icon.setImageDrawable(templateIcon)
                }
                2 -> when (challenge.type) {
                    "effect" -> publish_challenge_icon.setImageDrawable(effectIcon)
                    "song" -> publish_challenge_icon.setImageDrawable(songIcon)
                    else -> {
                        visibility = View.GONE
                        return
                    }
                }
                else -> {
                    visibility = View.GONE
                    return
                }
            }
            // Reached only when a challenge passed every check above, so the name is set only for
            // a shown tag.
            canShow = true
            publish_challenge.text = challenge.name
        } else {
            visibility = View.GONE
        }
    }

    companion object
}
