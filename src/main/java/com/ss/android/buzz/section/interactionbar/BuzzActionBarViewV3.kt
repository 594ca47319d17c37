/*
 * An action bar on AbsBuzzActionBarView with layout R.layout.ef whose share item shows a fixed
 * label instead of a count. updateShareView ignores the count, like and animation arguments and
 * lets ShareSwitches.resolveEnableShare choose between an icon-font drawable with a themed text
 * colour and hiding the right arrow. setAnimEnable only records the flag in isAnimEnabled.
 */
package com.ss.android.buzz.section.interactionbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ss.android.buzz.ShareSwitches
import com.ss.android.iconfont.IconDrawableBuilder
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.base.DetailActionItemView
import id.co.quavinia.R

class BuzzActionBarViewV3  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :  AbsBuzzActionBarView(context, attrs, defStyle) {

    override var isAnimEnabled: Boolean = false


    fun getSelfHeight(): Int {
        return height
    }

    override fun getRepostView(): View? {
        return findCachedView(R.id.action_bar_repost) as DetailActionItemView?
    }

    override fun setAnimEnable(b: Boolean) {
        isAnimEnabled = b
    }

    override fun updateShareView(count: Int, like: Boolean, actionControl: ShareSwitches, animEnable: Boolean) {
        // Does nothing while the base class provides no share view.
        shareView?.apply {
            val resources = context.resources
            text = resources.getString(R.string.fx)
            (getChildAt(0) as? LinearLayout?)?.gravity = Gravity.CENTER_VERTICAL;
            if (actionControl.resolveEnableShare()) {
                setImage(mWhatsappStatusDrawable);
                setTextColor(ContextCompat.getColor(getContext(), R.color.yd)) //share  文字的主题颜色
            } else {
                findViewById<IconFontImageView>(R.id.status_right_arrow)?.visibility = GONE
            }
        }
    }
    /**
     * Built on first access, then reused for every later share update of this view.
     */
    private val mWhatsappStatusDrawable: Drawable by lazy {
        IconDrawableBuilder.create(context, R.style.hs)
    }
    override fun getLayoutId(): Int {
        return R.layout.ef
    }

    private var viewCache131: HashMap<Int, View?>? = null
    /**
     * Lazily created id-to-view map; hits skip findViewById, and null results are searched again.
     */
    protected fun findCachedView(res: Int): View? {
        var viewCache131 = viewCache131
        if (viewCache131 == null) {
            viewCache131 = HashMap()
            this.viewCache131 = viewCache131
        }
        var cacheView: View? = viewCache131.get(res)
        if (cacheView == null) cacheView = findViewById(res)
        viewCache131.put(res, cacheView)
        return cacheView
    }

    override val tagString: String
        get() = "BuzzActionBarViewV3"
}
