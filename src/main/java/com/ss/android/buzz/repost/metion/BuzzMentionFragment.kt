/*
 * Shows a list of items supplied by the presenter and passes a chosen result back through the host
 * activity. onViewCreated sets up the RecyclerView and adapter, reads a trace id, and creates the
 * presenter with this fragment's fetcher. It then registers one binder per item type, shows the
 * spinner and asks the presenter for the first load. The presenter answers through onDataLoaded.
 * Tapping the search view opens the search page with REQUEST_CODE, and a matching OK result that
 * carries data is handed to the activity, which then finishes.
 */
package com.ss.android.buzz.repost.metion

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.article.ugc.bean.trace.TraceParamKeys
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.buzz.repost.metion.model.ButtonItemBinder
import com.ss.android.buzz.repost.metion.model.EmptyItemBinder
import com.ss.android.buzz.repost.metion.model.HeaderItemBinder
import com.ss.android.buzz.repost.metion.model.MentionItem
import com.ss.android.buzz.repost.metion.model.MentionUserBinder
import com.ss.android.buzz.repost.metion.model.PlainItemBinder
import com.ss.android.buzz.repost.metion.presenter.MentionContract
import com.ss.android.buzz.repost.metion.presenter.MentionPresenterImpl
import com.ss.android.buzz.util.navigateToSearchPage
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import me.drakeet.multitype.MultiTypeAdapter

class BuzzMentionFragment : BuzzAbsFragment(), MentionContract.MentionViewListener {

    companion object {
        /**
         * This code is used both to launch the search page and to recognise that page's result in
         * onActivityResult.
         */
        const val REQUEST_CODE = 400
    }

    lateinit var presenter: MentionContract.MentionPresenter
    lateinit var mFollowAdapter: MultiTypeAdapter
    /**
     * The fetcher is created with the fragment and handed to the presenter, so its cursor and
     * cache last as long as this fragment instance.
     */
    var fetcher: MentionFollowingFetcher = MentionFollowingFetcher()
    lateinit var traceId: String
    val sourceType: Int = 2

    override fun fillEventParams(helper: EventParamHelper) {
        // nothing
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.i6, container, false)
    }

    /**
     * Exactly one of the progress bar and the list is visible at a time, and showList and
     * showLoading switch between them in opposite directions.
     */
    private fun showList() {
        requireView().findViewById<ProgressBar>(R.id.mention_progress_view)!!.visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.mention_list_view)!!.visibility = View.VISIBLE
    }

    fun showLoading() {
        requireView().findViewById<RecyclerView>(R.id.mention_list_view)!!.visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.mention_progress_view)!!.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for REQUEST_CODE with non-null data is forwarded. Any other
        // result leaves the screen open.
        if (data != null && requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            activity?.setResult(resultCode, data)
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no context, setup stops here, before the adapter and presenter are assigned.
        val context = context ?: return
        requireView().findViewById<RecyclerView>(R.id.mention_list_view)!!.layoutManager = LinearLayoutManager(context)
        mFollowAdapter = SafeMultiTypeAdapter()
        requireView().findViewById<RecyclerView>(R.id.mention_list_view)!!.adapter = mFollowAdapter
        // A missing trace id falls back to the empty string, which is what the event params and
        // the presenter then receive.
        traceId = PassThroughExtras.parse(this, TraceParamKeys.traceParamKeys)?.traceId
                ?: ""
        eventParamHelper.setParam("trace_id", traceId)
        // The presenter must exist before the binders are registered, because the header, user and
        // button binders take it.
        presenter = MentionPresenterImpl(
                activity ?: throw RuntimeException(),
                this, fetcher,
                traceId)
        // BuzzUser objects are bound directly, while the other rows use MentionItem subclasses,
        // each mapped to its own binder.
        with(mFollowAdapter) {
            register(MentionItem.HeaderItem::class.java, HeaderItemBinder(presenter))
            register(BuzzUser::class.java, MentionUserBinder(context, presenter))
            register(MentionItem.PlainItem::class.java, PlainItemBinder())
            register(MentionItem.ButtonItem::class.java, ButtonItemBinder(presenter))
            register(MentionItem.EmptyItem::class.java, EmptyItemBinder())
        }
        // The spinner shows until onDataLoaded swaps it for the list.
        showLoading()
        presenter.onLoadMore()
    }

    override fun onItemViewClick(searchView: View) {
        navigateToSearchPage(searchView, eventParamHelper, sourceType, "", REQUEST_CODE)
    }

    /**
     * The adapter's items are replaced wholesale and fully redrawn, so each call must carry every
     * row that should remain on screen.
     */
    override fun onDataLoaded(items: List<*>) {
        mFollowAdapter.items = items
        mFollowAdapter.notifyDataSetChanged()
        showList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
