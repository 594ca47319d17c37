/*
 * Shows one guide page with a title, body text and icon, all taken from a
 * BabeNewUserUpgradeConfig. newInstance stores the config in the arguments under PARAMS_KEY, and
 * onViewCreated reads it back to fill the views.
 */
package com.ss.android.buzz.upgrade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.upgrade.model.BabeNewUserUpgradeConfig
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.AbsFragment
import id.co.quavinia.R

class BabeNewUserGuideFragment: AbsFragment() {

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.rd, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    arguments?.let {
     // With no arguments or no stored config, the views keep whatever the layout defines.
     val config = it.getParcelable<BabeNewUserUpgradeConfig>(PARAMS_KEY) ?: return

       // requireViewById throws if the id is not in the inflated layout, unlike findViewById,
       // which would return null.
       requireView().requireViewById<SSTextView>(R.id.title).text = config.title
      requireView().requireViewById<SSTextView>(R.id.content).text = config.content
     requireView().requireViewById<SSImageView>(R.id.icon).setImageResource(config.iconResId)

    }
  }

  override fun onDestroyView() {
    super.onDestroyView()

  }

  companion object {

    const val PARAMS_KEY = "fragment_params_key"

    /**
     * The config goes in the arguments Bundle, so the framework keeps it when it recreates the
     * fragment.
     */
    fun newInstance(configBabe : BabeNewUserUpgradeConfig) : BabeNewUserGuideFragment {
      val args = Bundle()
      args.putParcelable(PARAMS_KEY, configBabe)

      val fragment = BabeNewUserGuideFragment()
      fragment.arguments = args

      return fragment
    }
  }

}
