/*
 * Shows one league's match schedule by hosting a FootballMatchScheduleSubFragment in a plain
 * container. The league id from this fragment's arguments (0 when absent) and the tab name are
 * passed on under the child's own keys, current_league_id and tab_name.
 */
package com.ss.android.application.app.football.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.ss.android.football.matchschedule.FootballMatchScheduleActivity
import com.ss.android.football.matchschedule.FootballMatchScheduleSubFragment

/**
 * The schedule of the league given in the arguments (league_id, 0 for the server's first league),
 * listed by FootballMatchScheduleSubFragment.
 */
class FootballScheduleFragment : Fragment() {
    /**
     * Given a generated id so the child transaction has a container to replace into.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Added only on first creation, because after recreation the child fragment manager
        // restores the existing child.
        if (savedInstanceState == null) {
            val list = FootballMatchScheduleSubFragment()
            list.arguments = Bundle().apply {
                putLong("current_league_id", arguments?.getLong(FootballMatchScheduleActivity.INTENT_KEY_LEAGUE_ID) ?: 0L)
                putString("tab_name", arguments?.getString("tab_name"))
            }
            childFragmentManager.beginTransaction().replace(view.id, list).commit()
        }
    }
}
