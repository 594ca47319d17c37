/*
 * A placeholder media viewer page that only inflates the loading layout and adds nothing to the
 * event parameters.
 */
package com.ss.android.buzz.photoviewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

/**
 * Shows a loading page in the media viewer.
 */
class MediaViewerLoadingFragment: BaseMediaViewerFragment() {
    companion object {
        /**
         * It takes no arguments, so the fragment carries no Bundle state.
         */
        fun newInstance(): MediaViewerLoadingFragment {
            return MediaViewerLoadingFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.media_viewer_loading_fragment, container, false)
    }

    /**
     * The body is empty, so this page adds no statistics parameters to the helper.
     */
    override fun fillEventParams(helper: EventParamHelper) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
