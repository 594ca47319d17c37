/*
 * Lists the profiles that visited a user, with pull-to-refresh and an empty-state view.
 * onViewCreated reads the uid and wires the adapter and RecyclerView. It then observes
 * RecentVisitsViewModel: setting loading to true starts a fetch through the loading observer, and
 * the result arrives through profiles.
 */
package com.ss.android.buzz.profile.header.visits

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.header.visits.binder.RecentVisitAdapter
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import id.co.quavinia.R

class BuzzRecentVisitsFragment : BuzzAbsFragment() {

    private lateinit var viewModel: RecentVisitsViewModel

    val adapter = SafeMultiTypeAdapter()
    /**
     * Set only from the "UID" argument in onViewCreated; stays 0 when the arguments lack that key.
     */
    var uid: Long = 0
        private set
    var swipeRefreshLayout: SwipeRefreshLayoutCustom? = null
        private set
    private var recyclerView: RecyclerView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.k0, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            uid = it.getLong("UID", 0)
        }

        // These parameters go into eventParamHelper before that helper is handed to
        // RecentVisitAdapter below.
        eventParamHelper.put("enter_from", "click_home_page_list")
        eventParamHelper.put("enter_profile_click_by", "recent_visit")
        eventParamHelper.put("follow_source", "recent_visit")
        eventParamHelper.put("enter_profile_position", "user_homepage")

        adapter.register(BuzzProfile::class.java, RecentVisitAdapter(eventParamHelper))

        recyclerView = view.findViewById(R.id.recycler_view)

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)

        recyclerView?.apply {
            itemAnimator = null
            layoutManager = LinearLayoutManager(this@BuzzRecentVisitsFragment.context)
            adapter = this@BuzzRecentVisitsFragment.adapter
        }

        // The factory always builds RecentVisitsViewModel; the provider keeps that instance scoped
        // to this fragment across configuration changes.
        viewModel = ViewModelProviders.of(this, ViewModelFactory()).get(RecentVisitsViewModel::class.java)

        // A true value shows the spinner and calls loadVisits. The view model later posts false,
        // which only hides the spinner, so each true starts exactly one load.
        viewModel.loading.observe(this, Observer {
            if (it != null) {
                swipeRefreshLayout?.setRefreshing(it)
                if (it) {
                    viewModel.loadVisits(uid)
                }
            }
        })

        viewModel.profiles.observe(this, Observer {
            if (it != null) {
                // On an empty result the empty layout is shown, but the adapter keeps whatever
                // items it already had.
                if (it.isNotEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.recent_visits_empty_layout)!!.visibility = View.GONE
                    adapter.setItems(it.toList())
                    adapter.notifyDataSetChanged()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.recent_visits_empty_layout)!!.visibility = View.VISIBLE
                }
            }
        })

        // A pull calls loadVisits directly instead of going through loading; the false posted
        // afterwards stops the refresh indicator.
        swipeRefreshLayout?.setOnRefreshListener {
            viewModel.loadVisits(uid)
        }

        // Once the fragment is started, the loading observer above turns this into the initial
        // spinner and fetch.
        viewModel.loading.value = true
    }

    override fun fillEventParams(helper: EventParamHelper) {
    }

    companion object {
        fun newInstance(uid: Long): BuzzRecentVisitsFragment {
            return BuzzRecentVisitsFragment().apply {
                arguments = Bundle().apply {
                    putLong("UID", uid)
                }
            }
        }
    }

    /**
     * Ignores modelClass and returns RecentVisitsViewModel, so the unchecked cast holds only when
     * that class is requested, as it is in onViewCreated.
     */
    class ViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return RecentVisitsViewModel() as T
        }
    }
}
