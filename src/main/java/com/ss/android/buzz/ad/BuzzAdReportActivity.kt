/*
 * Shows an ad report flow in one container: first a ReportFragment built from the intent's extras,
 * then a ReportDetailFragment stacked over it when showReportDetail is called through
 * ReportListener. goBack pops that detail screen before leaving the activity, and activity results
 * are forwarded to the report fragment.
 */
package com.ss.android.buzz.ad

import android.content.Intent
import android.os.Bundle
import com.ss.android.framework.page.slideback.AbsSlideBackActivity
import id.co.quavinia.R

class BuzzAdReportActivity : AbsSlideBackActivity(), ReportListener {

    private var reportFragment: ReportFragment? = null
    private var detailFragment: ReportDetailFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitle()
        // On recreation the fragment manager restores the fragment that was shown, so a new one is
        // added only on first creation.
        if(savedInstanceState == null) {
            showReportFragment()
        }
    }

    private fun initTitle() {
        titleView.text = getText(R.string.ad_report)
    }

    private fun showReportFragment() {
        reportFragment = ReportFragment()
        reportFragment?.arguments = intent.extras
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, reportFragment!!)
            .commitAllowingStateLoss()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        reportFragment?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun showReportDetail() {
        detailFragment = ReportDetailFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, detailFragment!!)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    override fun goBack() {
        if(supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.goBack()
        }
    }
}
