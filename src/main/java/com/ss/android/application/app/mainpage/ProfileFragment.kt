package com.ss.android.application.app.mainpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.profile.BuzzNativeProfileFragment

/**
 * The profile page of the main page's "me" tab: opened with is_from_me_tab, it shows the signed-in
 * user's own profile; otherwise the user given by user_id.
 */
class ProfileFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) return
        val args = Bundle(arguments ?: Bundle())
        if (args.getBoolean(KEY_FROM_ME_PAGE)) {
            args.putLong("user_id", SpipeData.instance().userId)
        }
        val profile = BuzzNativeProfileFragment()
        profile.arguments = args
        childFragmentManager.beginTransaction().replace(view.id, profile).commit()
    }

    companion object {
        private const val KEY_FROM_ME_PAGE = "is_from_me_tab"
    }
}
