/*
 * Shows a link preview as a large image above an optional description and formatted link line. The
 * layout is inflated into this FrameLayout once, and children are then fetched through
 * findViewCached, which looks up each id only once. onMeasure keeps the image height at half the
 * available width. bind loads the image at that ratio and picks an image-only or image-with-text
 * mode from the url.
 */
package com.ss.android.buzz.card.link

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.card.CardImageLoader
import com.ss.android.buzz.section.mediacover.view.RoundRectMaskView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.uilib.link.LinkUtils
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import java.util.HashMap

class LinkPreviewBigImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    /**
     * 6dp is converted to pixels once at construction and is used as the radius in both bind
     * modes.
     */
    private val cornerRadius = DimensionUtils.dpToPx(6, context)
    
    init {
        LayoutInflater.from(context).inflate(R.layout.view_link_preview_big_image, this)
    }
    
    private var viewCache: HashMap<Int, View>? = null
    
    private fun updateLinkView(url: String) {
        // An empty url hides the link row. Otherwise the url is parsed, normalized and formatted
        // by LinkUtils before display.
        if (url.isEmpty()) {
            (findViewCached(R.id.link_container) as LinearLayout).visibility = View.GONE
        } else {
            (findViewCached(R.id.link_container) as LinearLayout).visibility = View.VISIBLE
            (findViewCached(R.id.link_text) as TextView).text =
                LinkUtils.format(LinkUtils.normalize(LinkUtils.parse(url)))
        }
    }
    
    /**
     * The image height is set before super.onMeasure, so children are measured with it; a width
     * spec of 1080 px makes the image 540 px tall.
     */
    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        (findViewCached(R.id.link_image) as SSImageView).layoutParams.height = View.MeasureSpec.getSize(widthMeasureSpec) / 2
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
    
    fun bind(
        placeHolder: Drawable,
        url: String,
        description: String,
        bzImage: BzImage
    ) {
        if (context != null) {
            // Before the first layout measuredWidth is 0, so the screen width is used instead; a
            // 720 px screen gives a load size 720 px wide and 360 px tall.
            val groupSize = measuredWidth.takeIf { it != 0 } ?: DimenUtils.getScreenWidth(context)
            val coverHeight = groupSize / 2
            CardImageLoader.loadImage(
                context!!,
                findViewCached(R.id.link_image) as SSImageView,
                bzImage,
                coverHeight,
                groupSize,
                placeHolder
            )
        }
        
        // sslocal links show only the image, fully rounded
        if (url.startsWith("sslocal")) {
            (findViewCached(R.id.content_container) as LinearLayout).visibility = View.GONE
            (findViewCached(R.id.image_cover) as RoundRectMaskView).setCornerRadius(cornerRadius)
        } else {
            (findViewCached(R.id.image_cover) as RoundRectMaskView).setCornerRadii(
                cornerRadius,
                cornerRadius
            )
            (findViewCached(R.id.content_container) as LinearLayout).visibility = View.VISIBLE
    
            (findViewCached(R.id.content_text) as TextView).text = description
            updateLinkView(url)
        }
    }
    
    fun findViewCached(id: Int): View {
        // The map is created lazily on the first lookup. requireViewById throws if the id is not
        // in the inflated layout, and the cast at each call site throws if the view is of another
        // type.
        viewCache ?: apply { viewCache = HashMap() }
        var view = viewCache?.get(id)
        if (view == null) {
            view = requireViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }
}
