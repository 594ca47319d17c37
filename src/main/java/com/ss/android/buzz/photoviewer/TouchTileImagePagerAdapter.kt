/*
 * Pages through an article's images as TouchTileImageFragment pages, reusing a fragment already
 * held by the FragmentManager under the pager's tag before creating a new one. zoomEnabled reaches
 * only newly created fragments, while visibilityCallback is handed to the returned fragment on
 * each getItem call, so both should be set before pages are built.
 */
package com.ss.android.buzz.photoviewer

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ss.android.buzz.ArticleModel

class TouchTileImagePagerAdapter(
    private val fragmentManager: FragmentManager,
    private val viewPagerId: Int,
    private val mArticleModel: ArticleModel,
    private val startPosition: Int,
    private val enterFrom: String = ""
) : FragmentPagerAdapterBase(fragmentManager) {
    var currentFragment: TouchTileImageFragment? = null

    /**
     * imageList wins whenever it is non-null, and galleryList counts only when imageList is null.
     * For example, a null imageList with 3 gallery items gives 3, and both null gives 0.
     */
    override fun getCount(): Int = when {
        mArticleModel.imageList == null && mArticleModel.galleryList != null -> mArticleModel.galleryList?.size ?: 0
        else -> mArticleModel.imageList?.size ?: 0
    }
    override fun getItem(position: Int): Fragment {
        val tag = makeFragmentTag(viewPagerId, getItemId(position))
        val fragment = fragmentManager.findFragmentByTag(tag)
            ?: TouchTileImageFragment.newInstance(
                pageIndex = position,
                pendingEnterAnim = startPosition == position,
                sharedElement = false,
                articleModel = mArticleModel,
                enableLargeImage = zoomEnabled,
                skipTransition = false,
                enterFrom = enterFrom
            )
        val touchImageFragment = fragment as? TouchTileImageFragment
        touchImageFragment?.let {
            it.dismissCallback = visibilityCallback
        }
        return fragment
    }

    var visibilityCallback: ((Boolean) -> Unit)? = null

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        // Becomes null when the primary page is not a TouchTileImageFragment.
        currentFragment = item as? TouchTileImageFragment
    }

    var autoPlay: Boolean = false

    var zoomEnabled: Boolean = false
}
