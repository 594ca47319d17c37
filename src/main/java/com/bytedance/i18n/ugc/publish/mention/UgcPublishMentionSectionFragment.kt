/*
 * Shows the mention module as a section on the UGC publish page. It inflates its own layout and
 * inherits the click-to-mention flow from the base fragment. After super attaches the listener,
 * the config's mention flag decides whether the whole view is shown.
 */
package com.bytedance.i18n.ugc.publish.mention

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.article.ugc.depend.UgcDependencies
import id.co.quavinia.R

/**
 * UGC上传页面下section模式的@模块
 */
class UgcPublishMentionSectionFragment : BaseUgcPublishMentionFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (UgcDependencies.AppDependencyHost.instance.config.isMentionEnabled) {
            view.visibility = View.VISIBLE
        } else {
            // GONE removes the view from layout, so the inherited click listener cannot fire while
            // mentions are disabled.
            view.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ugc_publish_mention_section, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
