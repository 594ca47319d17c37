/*
 * Topic section of the publish page: it inflates its own layout and shows or hides its root view
 * according to the topic-section setting. The picker click comes from the base class.
 */
package com.bytedance.i18n.ugc.publish.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ss.android.article.ugc.depend.UgcDependencies

import id.co.quavinia.R

class UgcPublishTopicSectionFragment : BaseUgcPublishTopicFragment() {

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The click listener set by the base class stays
        // attached while hidden.
        view.visibility = if (UgcDependencies.AppDependencyHost.instance().settings().isTopicSectionEnabled()) View.VISIBLE else View.GONE
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return layoutInflater.inflate(R.layout.a48, viewGroup, false)
    }
}
