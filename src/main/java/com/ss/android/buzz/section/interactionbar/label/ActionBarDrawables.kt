/*
 * Picks action-bar icons and backgrounds for feed cards from two values fixed when the object is
 * first touched: a style key and a display priority. The key comes from the feed settings service
 * unless the region gate forces "item_num_5". Every getter then tests only whether the key equals
 * "item_num_5", so any other key, including the average styles, gets the second resource. The
 * get…Drawable methods load through a Context's resources, while the get…Icon methods parse vector
 * XML through loadDrawable and may return null. Nothing is recomputed, so a settings change after
 * first use is not seen by this object.
 */
package com.ss.android.buzz.section.interactionbar.label

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.core.service.locator.ServiceLocator
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.session.FeatureGate
import com.bytedance.i18n.session.Idc
import com.ss.android.buzz.DisplayConfig
import com.ss.android.framework.AppInit

import id.co.quavinia.R

object ActionBarDrawables {

    private val feedStyle = ServiceLocator.getService(IFeedSettings::class).feedNewActionBarStyle()
    /**
     * Reads the resolved key, not the raw setting. So under the region gate this is false even
     * when the feed setting names an average style.
     */
    fun isAverageStyle(): Boolean =
        styleKey == "item_average" || styleKey == "item_average_plus"
    /**
     * Read once. Only the background and the comment icon depend on it, and both test it against 0
     * alone.
     */
    private val styleVariant = ServiceFactory.getService(DisplayConfig::class.java).priority
    /**
     * Must stay declared after feedStyle. Object initializers run top to bottom, and
     * resolveStyleKey reads feedStyle, which would still be unset if this line came first.
     */
    private val styleKey: String = resolveStyleKey()

    /**
     * Exposes the key after the gate is applied, the same value every getter below switches on.
     */
    fun getStyleKey(): String = styleKey

    // The gate forces the five-item style; otherwise the feed setting decides.
    private fun resolveStyleKey(): String {
        return if(FeatureGate.LocaleUtils.getIdc(AppInit.sApplication) == Idc.Sg) "item_num_5" else feedStyle
    }

    /**
     * Priority 0 picks dy. Any other value, including negatives, picks dz.
     */
    fun getBackgroundDrawable(context: Context): Drawable? {
        return if(styleVariant == 0) context.resources.getDrawable(R.drawable.dy, null)
            else context.resources.getDrawable(R.drawable.dz, null)
    }

    /**
     * Shared pattern of the Context-based getters: "item_num_5" gets the first resource, and every
     * other key, known or not, falls to else.
     */
    fun getDiggDrawable(context: Context): Drawable? {
        return when (styleKey) {
            "item_num_5" -> context.resources.getDrawable(R.drawable.dt)
            else -> context.resources.getDrawable(R.drawable.ds)
        }
    }

    fun getBuryDrawable(context: Context): Drawable? {
        return when (styleKey) {
            "item_num_5" -> context.resources.getDrawable(R.drawable.dv)
            else -> context.resources.getDrawable(R.drawable.du)
        }
    }

    fun getCommentDrawable(context: Context): Drawable? {
        return when (styleKey) {
            "item_num_5" -> context.resources.getDrawable(R.drawable.e_)
            else -> context.resources.getDrawable(R.drawable.e9)
        }
    }

    fun getShareDrawable(context: Context): Drawable? {
        return when (styleKey) {
            "item_num_5" -> context.resources.getDrawable(R.drawable.eb)
            else -> context.resources.getDrawable(R.drawable.ea)
        }
    }

    fun getFavoriteDrawable(context: Context): Drawable? {
        return when (styleKey) {
            "item_num_5" -> context.resources.getDrawable(R.drawable.e7)
            else -> context.resources.getDrawable(R.drawable.e6)
        }
    }

    fun getRepostDrawable(context: Context): Drawable? {
        return when (styleKey) {
            "item_num_5" -> context.resources.getDrawable(R.drawable.e5)
            else -> context.resources.getDrawable(R.drawable.e4)
        }
    }

    fun getGreetDrawable(context: Context): Drawable? {
        return when (styleKey) {
            "item_num_5" -> context.resources.getDrawable(R.drawable.e1)
            else -> context.resources.getDrawable(R.drawable.e0)
        }
    }

    fun getHeloDrawable(context: Context): Drawable? {
        return when (styleKey) {
            "item_num_5" -> context.resources.getDrawable(R.drawable.e3)
            else -> context.resources.getDrawable(R.drawable.e2)
        }
    }

    /**
     * Shared pattern of the Resources-based icons: the same two-way switch, but each result goes
     * through loadDrawable and so can be null.
     */
    fun getDiggIcon(resources: Resources): Drawable? {
        return when (styleKey) {
            "item_num_5" -> loadDrawable(resources, R.drawable.aq2)
            else -> loadDrawable(resources, R.drawable.aq1)
        }
    }

    fun getBuryIcon(resources: Resources): Drawable? {
        return when (styleKey) {
            "item_num_5" -> loadDrawable(resources, R.drawable.aq4)
            else -> loadDrawable(resources, R.drawable.aq3)
        }
    }

    /**
     * The only icon with a non-null return. If the vector parse yields null, it falls back to aq5
     * loaded through Resources.getDrawable, whatever the key.
     */
    fun getShareIcon(resources: Resources): Drawable {
        return when (styleKey) {
            "item_num_5" -> loadDrawable(resources, R.drawable.zh)
            else -> loadDrawable(resources, R.drawable.aq5)
        } ?: resources.getDrawable(R.drawable.aq5)
    }

    /**
     * Switches on both inputs. For example, key "item_num_5" with priority 0 gives ze, and with
     * priority 2 gives zb. Any other key gives zd for 0 and za otherwise.
     */
    fun getCommentIcon(resources: Resources): Drawable? {
        return when (styleKey) {
            "item_num_5" -> if (styleVariant == 0) loadDrawable(resources, R.drawable.ze)
                else loadDrawable(resources, R.drawable.zb)
            else -> if (styleVariant == 0) loadDrawable(resources, R.drawable.zd)
                else loadDrawable(resources, R.drawable.za)
        }
    }

    fun getFavoriteIcon(resources: Resources): Drawable? {
        return when (styleKey) {
            "item_num_5" -> loadDrawable(resources, R.drawable.apu)
            else -> loadDrawable(resources, R.drawable.apt)
        }
    }

    fun getRepostIcon(resources: Resources): Drawable? {
        return when (styleKey) {
            "item_num_5" -> loadDrawable(resources, R.drawable.zg)
            else -> loadDrawable(resources, R.drawable.apv)
        }
    }

    fun getGreetIcon(resources: Resources): Drawable? {
        return when (styleKey) {
            "item_num_5" -> loadDrawable(resources, R.drawable.zh)
            else -> loadDrawable(resources, R.drawable.aq5)
        }
    }

    fun getHeloIcon(resources: Resources): Drawable? {
        return when (styleKey) {
            "item_num_5" -> loadDrawable(resources, R.drawable.zi)
            else -> loadDrawable(resources, R.drawable.aq6)
        }
    }

    fun getUserActionIcon(resources: Resources): Drawable? {
        return when (styleKey) {
            "item_num_5" -> loadDrawable(resources, R.drawable.z9)
            else -> loadDrawable(resources, R.drawable.apl)
        }
    }

    fun getDiggedIcon(resources: Resources): Drawable? {
        return when (styleKey) {
            "item_num_5" -> loadDrawable(resources, R.drawable.z_)
            else -> loadDrawable(resources, R.drawable.apn)
        }
    }

    /**
     * Same two-way switch as getDiggedIcon, for the state after a bury.
     */
    fun getBuryedIcon(resources: Resources): Drawable? {
        return when (styleKey) {
            "item_num_5" -> loadDrawable(resources, R.drawable.aq0)
            else -> loadDrawable(resources, R.drawable.apz)
        }
    }

    /**
     * VectorDrawableCompat.create returns null when the resource cannot be parsed as a vector.
     * Passing a null theme leaves theme attributes in the XML unresolved.
     */
    private fun loadDrawable(resources: Resources, resId: Int): Drawable? {
        return VectorDrawableCompat.create(resources, resId, null)
    }
}
