package com.ss.android.uilib.link

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

/**
 * The compact preview of a link in a post: a small picture beside the page's title and site.
 */
class LinkPreviewCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Told once the card shows a link.
     */
    interface Listener {
        fun onBind(view: LinkPreviewCardView)
    }

    private val image: SSImageView
    private val title: TextView
    private val link: TextView

    init {
        inflate(context, R.layout.link_preview_card, this)
        image = requireViewById(R.id.link_image)
        title = requireViewById(R.id.link_title)
        link = requireViewById(R.id.link_text)
    }

    /**
     * Shows the page's title and site; loadImage puts the picture into the card's image view.
     * An empty url hides the site row.
     */
    fun bind(url: String, description: String, listener: Listener?, loadImage: (SSImageView) -> Unit) {
        title.text = description
        link.visibility = if (url.isEmpty()) View.GONE else View.VISIBLE
        if (url.isNotEmpty()) {
            link.text = LinkUtils.format(LinkUtils.normalize(LinkUtils.parse(url)))
        }
        loadImage(image)
        listener?.onBind(this)
    }

    /**
     * Without a picture the image keeps its square frame (height as wide as it is).
     */
    fun setImageAspectRatio() {
        image.layoutParams.height = image.layoutParams.width
        image.requestLayout()
    }
}
