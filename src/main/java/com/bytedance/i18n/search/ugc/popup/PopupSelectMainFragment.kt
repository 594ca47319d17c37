/*
 * Main popup fragment that inflates fragment_popup_select_main and gives SearchSwitchFragment the
 * popup_content view as its containerId, adding no event params of its own.
 */
package com.bytedance.i18n.search.ugc.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.search.SearchSwitchFragment
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class PopupSelectMainFragment : SearchSwitchFragment() {
    override val containerId: Int
        get() = R.id.popup_content

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false so the fragment manager attaches the view itself.
        return inflater.inflate(R.layout.fragment_popup_select_main, container, false)
    }

    /**
     * The helper is left unchanged, so this fragment contributes no params.
     */
    override fun fillEventParams(helper: EventParamHelper) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
