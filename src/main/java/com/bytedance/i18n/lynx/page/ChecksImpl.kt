package com.bytedance.i18n.lynx.page

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.uilib.base.getActivityFromView

/**
 * The page's images wait while its list flings and load again once it stops; a list outside an
 * activity is left alone.
 */
@ServiceBinding(Checks::class)
class ChecksImpl : Checks {
    override fun createScrollListener(context: Context): RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val activity = getActivityFromView(recyclerView) ?: return
                val loader = ImageLoader.getInstance().getRequestLoader(activity)
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) loader.pause() else loader.resume()
            }
        }
}
