/*
 * Builds the ad report list from the fragment's arguments: the server's reasons parsed from JSON,
 * then a fixed reason 14. A tap on 14 hands over to the hosting activity's ReportListener. Any
 * other reason is sent with the ad fields from the arguments, and then the activity finishes.
 */
package com.ss.android.buzz.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.ss.android.application.article.ad.comment.DislikeReasonAdapter
import com.ss.android.application.article.ad.model.ad.AdDislikeReason
import com.ss.android.utils.GsonProvider
import id.co.quavinia.R

/**
 * The ad report page: the ad's report reasons (extra "report_reasons", a JSON list of id and
 * text), then "Other reasons" (14), which opens the page for the user's own words. A reason is
 * reported and the page closes.
 */
class ReportFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ad_report_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val reasons = ArrayList<AdDislikeReason>()
        arguments?.getString("report_reasons")?.let {
            // The TypeToken keeps the List element type, which erasure would lose; a missing key
            // or a JSON null adds no server reasons.
            GsonProvider.getGson().fromJson<List<AdDislikeReason>>(it, object : TypeToken<List<AdDislikeReason>>() {}.type)
                ?.let { list -> reasons.addAll(list) }
        }
        // Added after the parsed reasons, so Other reasons is always the last row, even when the
        // server sent none.
        reasons.add(AdDislikeReason(14, getString(R.string.ci)))
        val adapter = DislikeReasonAdapter()
        adapter.listener = object : DislikeReasonAdapter.OnReasonClickListener {
            override fun onReasonClick(reason: Int) {
                // If the activity is not a ReportListener, this tap does nothing.
                if (reason == 14) {
                    (activity as? ReportListener)?.showReportDetail()
                } else {
                    sendAdReport(arguments, reason, null)
                    activity?.finish()
                }
            }
        }
        val list = view.findViewById<RecyclerView>(R.id.ad_report_list)!!
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.replaceData(reasons)
    }
}
