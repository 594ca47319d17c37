/*
 * An open action bar on AbsBuzzActionBarView whose main job is choosing a layout. getLayoutId
 * picks it from the ActionBarDrawables style key and the current UI language tag. Child views are
 * found through findCachedView, a per-instance id-to-view cache, which getRepostView also uses for
 * the repost item.
 */
package com.ss.android.buzz.section.interactionbar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.ss.com.uilanguage.UiLanguageManager
import com.ss.android.buzz.section.interactionbar.label.ActionBarDrawables
import com.ss.android.uilib.base.DetailActionItemView
import id.co.quavinia.R

open class BuzzActionBarViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    AbsBuzzActionBarView(context, attrs, defStyle) {

    fun getSelfHeight(): Int {
        return height
    }

    fun setCommentNum(num: Int) {

    }

    /**
     * Shrinks the bar to zero size for the average like style [ActionBarDrawables.isAverageStyle].
     */
    fun hideShareView() {
        if (ActionBarDrawables.isAverageStyle()) {
            // Only the average style is shrunk; in any other style the call changes nothing.
            setMeasuredDimension(0, 0)
        }
    }

    override fun getRepostView(): View? {
        return findCachedView(R.id.action_bar_repost) as DetailActionItemView?
    }


    @SuppressLint("LanguageTagHardCode")
    override fun getLayoutId(): Int {
        // Any key other than the three listed uses the fallback branch, where "id" and unmatched
        // tags both get R.layout.e9, "ms" gets R.layout.ee and "pt" gets R.layout.ed.
        return when (ActionBarDrawables.getStyleKey()) {
            "item_average" -> {
                // The tag is lowercased and matched whole, so "PT" selects R.layout.ea, while a
                // longer tag such as "pt-br" falls through to R.layout.e_.
                val lang = UiLanguageManager.getCurrentLanguageTag().toLowerCase()
                when (lang) {
                    "pt" -> R.layout.ea
                    else -> R.layout.e_
                }
            }
            "item_num_5" -> {
                val lang = UiLanguageManager.getCurrentLanguageTag().toLowerCase()
                when (lang) {
                    "pt" -> R.layout.q7
                    else -> R.layout.q6
                }
            }
            "item_average_plus" -> {
                val lang = UiLanguageManager.getCurrentLanguageTag().toLowerCase()
                when (lang) {
                    "pt" -> R.layout.ec
                    else -> R.layout.eb
                }
            }
            // 原始layout
            else -> when (UiLanguageManager.getCurrentLanguageTag().toLowerCase()) {
                "id" -> R.layout.e9
                "ms" -> R.layout.ee
                "pt" -> R.layout.ed
                else -> R.layout.e9
            }
        }
    }

    private var viewCache81: HashMap<Int, View?>? = null
    /**
     * Creates the map on the first call; views found once are served from it afterwards, and ids
     * whose lookup returned null are looked up again.
     */
    protected fun findCachedView(res: Int): View? {
        var viewCache81 = viewCache81
        if (viewCache81 == null) {
            viewCache81 = HashMap()
            this.viewCache81 = viewCache81
        }
        var cacheView: View? = viewCache81.get(res)
        if (cacheView == null) cacheView = findViewById(res)
        viewCache81.put(res, cacheView)
        return cacheView
    }

    override val tagString: String
        get() = "BuzzActionBarViewV2"

}
