/*
 * Shows a link preview card inside a FrameLayout, picking a large-image layout or a compact layout
 * depending on whether the preview has a thumbnail. A PreLinkContract.PreLinkView must be passed
 * to setPresenter before refreshView runs, because refreshView reads statistics from it and sends
 * clicked URLs back through its setUrl.
 */
package com.ss.android.buzz.section.prelink

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ss.android.buzz.util.ImageDrawableHelper
import com.ss.android.buzz.util.extensions.setDataWithNavigationFun
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.ja.view.*

/**
 *
 * <div class="note-info">
 *      链接预览卡片View
 * </div>
 *
 */
class BuzzPreLinkCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), PreLinkContract.PreLinkPresenter, LayoutContainer {
    override val containerView: View?
        get() = this

    // Set only through setPresenter. Reading it before that throws
    // UninitializedPropertyAccessException.
    private lateinit var presenter: PreLinkContract.PreLinkView

    init {
        inflate(context, R.layout.ja, this)
    }

    override fun load() {
        // load only hides the card, and it stays hidden until refreshView makes it visible again.
        visibility = View.GONE
    }

    override fun refreshView(data: PreLinkData) {
        visibility = View.VISIBLE
        val urlPreviewInfo = data.urlPreviewInfo
        // The placeholder comes from the data's timestamp and the item's cover URL. When item is
        // null, a null cover URL is passed.
        val placeHolder = ImageDrawableHelper.getImageDrawableById(data.timestamp, data.item?.middleCoverUrl)
        // A non-null thumb picks the big-image layout, so link_preview_big_iamge is shown and
        // link_preview is hidden. A null thumb does the reverse.
        val isBigImage = urlPreviewInfo.thumb != null
        if (isBigImage) {
            link_preview_big_iamge.visibility = View.VISIBLE
            link_preview.visibility = View.GONE
            urlPreviewInfo.thumb?.let {
                link_preview_big_iamge.setDataWithNavigationFun(placeHolder, urlPreviewInfo.url, urlPreviewInfo.title, it,
                        presenter.getStatistics()) { clickUrl ->
                    presenter.setUrl(clickUrl)
                }
            }
        } else {
            link_preview.visibility = View.VISIBLE
            link_preview_big_iamge.visibility = View.GONE
            // This branch runs only when thumb is null, so the thumb argument passed here is null
            // as well.
            link_preview.setDataWithNavigationFun(placeHolder, urlPreviewInfo.url,
                    urlPreviewInfo.title, null, urlPreviewInfo.thumb, presenter.getStatistics()) {
                clickUrl ->
                presenter.setUrl(clickUrl)
            }
        }
    }

    override fun getCtx(): Context = context

    override fun setPresenter(p: PreLinkContract.PreLinkView) {
        presenter = p
    }
}
