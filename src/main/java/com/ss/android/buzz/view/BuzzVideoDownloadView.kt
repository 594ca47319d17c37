/*
 * Download button that shows one of four children according to a tracked status: a download icon,
 * a progress layout, a complete icon or an error icon. Each state setter records the status, sets
 * enabled and switches child visibility. showProgress moves to DOWNLOADING and passes the value to
 * a circular progress view. The view is enabled in DOWNLOAD, ERROR and CANCEL and disabled in
 * DOWNLOADING and COMPLETE. Every constructor inflates layout my, and children are found through a
 * map that keeps each view once found.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import com.ss.android.application.article.video.CustomCircleProgressView
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.util.DimenUtils as UIUtils
import id.co.quavinia.R

class BuzzVideoDownloadView : FrameLayout {
    /**
     * CANCEL shows the same children as DOWNLOAD; the two differ only in the stored value.
     */
    enum class DOWNLOADSTAUTS {
        DOWNLOAD,     //未开始下载
        DOWNLOADING,            //下载中
        COMPLETE,               //下载完成
        ERROR,                  //下载失败
        CANCEL    //下载取消
    }

    /**
     * Only showProgress reads this, to decide whether the children need switching.
     */
    private var status = DOWNLOADSTAUTS.DOWNLOAD

    private var viewCache: HashMap<Int, View>? = null

    constructor(context: Context) : super(context) {
        // Each constructor inflates the layout, so the state setters can find the children right
        // after construction.
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    fun setDownloadState() {
        isEnabled = true
        status = DOWNLOADSTAUTS.DOWNLOAD
        UIUtils.setViewVisibility(findCachedView(R.id.download_icon) as SSImageView?, View.VISIBLE)
        UIUtils.setViewVisibility(findCachedView(R.id.downloading_layout) as FrameLayout?, View.GONE)
        UIUtils.setViewVisibility(findCachedView(R.id.complete_icon) as SSImageView?, View.GONE)
        UIUtils.setViewVisibility(findCachedView(R.id.error_icon) as IconFontImageView?, View.GONE)
    }

    fun setErrorState() {
        isEnabled = true
        status = DOWNLOADSTAUTS.ERROR
        UIUtils.setViewVisibility(findCachedView(R.id.download_icon) as SSImageView?, View.GONE)
        UIUtils.setViewVisibility(findCachedView(R.id.downloading_layout) as FrameLayout?, View.GONE)
        UIUtils.setViewVisibility(findCachedView(R.id.complete_icon) as SSImageView?, View.GONE)
        UIUtils.setViewVisibility(findCachedView(R.id.error_icon) as IconFontImageView?, View.VISIBLE)
    }

    fun setCancelState() {
        isEnabled = true
        status = DOWNLOADSTAUTS.CANCEL
        UIUtils.setViewVisibility(findCachedView(R.id.download_icon) as SSImageView?, View.VISIBLE)
        UIUtils.setViewVisibility(findCachedView(R.id.downloading_layout) as FrameLayout?, View.GONE)
        UIUtils.setViewVisibility(findCachedView(R.id.complete_icon) as SSImageView?, View.GONE)
        UIUtils.setViewVisibility(findCachedView(R.id.error_icon) as IconFontImageView?, View.GONE)
    }

    fun setCompleteState() {
        // The only state setter that disables the view. showProgress is the only other place where
        // enabled is turned off.
        isEnabled = false
        status = DOWNLOADSTAUTS.COMPLETE
        UIUtils.setViewVisibility(findCachedView(R.id.download_icon) as SSImageView?, View.GONE)
        UIUtils.setViewVisibility(findCachedView(R.id.downloading_layout) as FrameLayout?, View.GONE)
        UIUtils.setViewVisibility(findCachedView(R.id.complete_icon) as SSImageView?, View.VISIBLE)
        UIUtils.setViewVisibility(findCachedView(R.id.error_icon) as IconFontImageView?, View.GONE)
    }

    fun showProgress(progress: Int) {
        isEnabled = false
        // Children are switched only when coming from DOWNLOAD, ERROR or CANCEL. From COMPLETE
        // the progress is set, but the downloading layout is not shown.
        if (DOWNLOADSTAUTS.DOWNLOAD == status || DOWNLOADSTAUTS.ERROR == status || DOWNLOADSTAUTS.CANCEL == status) {
            UIUtils.setViewVisibility(findCachedView(R.id.download_icon) as SSImageView?, View.GONE)
            UIUtils.setViewVisibility(findCachedView(R.id.downloading_layout) as FrameLayout?, View.VISIBLE)
            UIUtils.setViewVisibility(findCachedView(R.id.complete_icon) as SSImageView?, View.GONE)
            UIUtils.setViewVisibility(findCachedView(R.id.error_icon) as IconFontImageView?, View.GONE)
        }
        // Set after the check, so repeated calls while DOWNLOADING skip the visibility switch and
        // only update the progress. For example, showProgress(10) from DOWNLOAD shows the layout,
        // and a following showProgress(40) just sets 40. The non-null cast on the next line throws
        // if progress_icon is absent.
        status = DOWNLOADSTAUTS.DOWNLOADING
        (findCachedView(R.id.progress_icon) as CustomCircleProgressView).setProgress(progress)
    }

    fun initView(context: Context, attrs: AttributeSet?) {
        // Attaches the inflated layout directly to this FrameLayout. attrs is not read.
        LayoutInflater.from(context).inflate(R.layout.my, this, true)
    }

    /**
     * Builds the map on first use and stores only views that were found, so a missing id is
     * searched again on every call.
     */
    private fun findCachedView(@IdRes id: Int): View? {
        var cache = viewCache
        if (cache == null) {
            val temp = HashMap<Int, View>()
            viewCache = temp
            cache = temp
        }
        cache.get(id)?.let {
            return it
        }
        val view = findViewById<View>(id)
        view?.let { cache.put(id, it) }
        return view
    }
}
