package com.ss.android.buzz.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import id.co.quavinia.R

/**
 * The user's own words about the ad: sent as reason 14 (the report page's "Other reasons"), then
 * the page closes. Empty text sends nothing.
 */
class ReportDetailFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ad_report_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.ad_report_detail_text)!!
        view.findViewById<View>(R.id.ad_report_detail_send)!!.setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                sendAdReport(activity?.intent?.extras, 14, text)
                activity?.finish()
            }
        }
    }
}
