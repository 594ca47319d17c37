/*
 * Inflates the push-setting list and hands all list logic to a PushSettingPresenter, which is
 * created once the view exists and is then driven by onResume and onPause.
 */
package com.ss.android.buzz.pushsetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.pushsetting.presenter.PushSettingPresenter
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class BuzzPushSettingFragment : BuzzAbsFragment() {
    private var presenter: PushSettingPresenter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_buzz_push_setting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter calls requireView() in its constructor, so it cannot be built before
        // onViewCreated; bindView then wires up the list and starts the first load.
        presenter = PushSettingPresenter(this).apply {
            bindView()
        }
    }

    override fun fillEventParams(paramsHelper: EventParamHelper) {
    }

    override fun onResume() {
        super.onResume()
        // refreshState rebinds only if the system notification permission changed since the last
        // pause.
        presenter?.refreshState()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
