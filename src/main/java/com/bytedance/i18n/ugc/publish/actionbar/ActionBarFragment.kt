package com.bytedance.i18n.ugc.publish.actionbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.ugc.publish.container.ui.PublishPageHost
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R

/**
 * The publish page's top bar: its back button leaves the page, and back first closes a panel the
 * page shows in its popup container.
 */
class ActionBarFragment : AbsUgcFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ugc_publish_action_bar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.actionBarBackView)
            .setOnClickListener(BackClickListener(0L, DebouncedClickListener.DEFAULT_INTERVAL, this))
    }

    /**
     * True when a panel shown in the page's popup container was closed.
     */
    override fun handleBackPressed(): Boolean {
        val host = parentFragment as? PublishPageHost ?: return false
        val fragmentManager = parentFragment?.childFragmentManager ?: return false
        val popupId = host.container.id
        val popup = fragmentManager.findFragmentById(popupId) ?: return false
        fragmentManager.beginTransaction().remove(popup).commitAllowingStateLoss()
        return true
    }
}
