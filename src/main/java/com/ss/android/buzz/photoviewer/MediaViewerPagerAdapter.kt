/*
 * Feeds a view pager one fragment per album media item. Video items get a video fragment tied to
 * the shared control view, image items get an image fragment, and anything else falls back to a
 * loading fragment. The item id goes into the fragment tag, so a position whose id already has a
 * fragment in the manager reuses that fragment. setPrimaryItem records the page on screen, and
 * callers reach it through currentFragment().
 */
package com.ss.android.buzz.photoviewer

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.buzz.profile.album.AlbumMediaItem
import com.ss.android.buzz.profile.album.AlbumMediaType
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.DimensionUtils

class MediaViewerPagerAdapter(private val activity: Activity,
                              fragmentManager: FragmentManager,
                              private val videoControlView: VideoControlView,
                              private val viewPagerId: Int,
                              private val mediaItemList: List<AlbumMediaItem>,
                              private val context: Context,
                              private val mIVideoUtils: IVideoDownloadUtils,
                              private val helper: EventParamHelper) : FragmentPagerAdapterBase(fragmentManager) {

    private val fragmentManager: FragmentManager = fragmentManager
    override fun getCount() = mediaItemList.size

    /**
     * Past the end of the list, the id is the position itself. For a negative group_ID the id is
     * position times group_ID, so position 3 with group_ID -5 gives -15. Otherwise the id is the
     * position.
     */
    override fun getItemId(position: Int): Long {
        if (position >= mediaItemList.size) {
            return position.toLong()
        }

        return if (mediaItemList[position].group_ID < 0) {
            (position * mediaItemList[position].group_ID)
        } else {
            position.toLong();
        }

    }

    override fun getItem(position: Int): Fragment? {
        val tag = makeFragmentTag(viewPagerId, getItemId(position))

        var fragment = fragmentManager.findFragmentByTag(tag)
        // An out-of-range position finishes the host activity before a fragment is chosen.
        if (position >= mediaItemList.size) {
            activity.finish()
        }

        if (fragment == null) {
            when (DimensionUtils.getOrNull(mediaItemList, position)?.mediaType) {
                AlbumMediaType.VIDEO -> fragment = MediaViewerVideoFragment.createWithOldWay(
                        videoControlView, position, mediaItemList[position], activity, context, mIVideoUtils, helper)
                // The last argument is true only when the list holds exactly one item.
                AlbumMediaType.IMAGE -> fragment = MediaViewerImageFragment.newInstance(position, false, count == 1, mediaItemList[position])
                else -> {}
            }
        }

        // A type other than VIDEO or IMAGE, or a null result from the lookup, leaves fragment
        // null, and the loading fragment is returned instead.
        return fragment ?: MediaViewerLoadingFragment.newInstance()
    }

    private var currentFragment: BaseMediaViewerFragment? = null

    fun currentFragment() = currentFragment

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        // Becomes null when the primary page is not a BaseMediaViewerFragment.
        currentFragment = `object` as? BaseMediaViewerFragment
    }

    // -2 reports every item as no longer present, so pages are rebuilt
    override fun getItemPosition(`object`: Any): Int {
        return -2
    }
}
