/*
 * Title section of the publish page: it inflates its layout and sets up the title EditTextForUGC
 * once the view exists. After that, it refreshes that field and the hint TextView whenever
 * titleViewModel's title item changes.
 */
package com.bytedance.i18n.ugc.publish.title.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer

import com.bytedance.i18n.ugc.publish.title.bean.UgcPostEditTitleEditItem
import com.bytedance.i18n.ugc.publish.util.PublishPageUtils
import com.ss.android.article.ugc.depend.UgcDependencies

import id.co.quavinia.R

class UgcPublishCommonTitleSectionFragment : BasePublishTitleSectionFragment() {

    override fun getTitleEditText(): EditText? {
        // requireViewById throws if the layout lacks this id; the result is null only while the
        // fragment has no view.
        return view?.requireViewById<EditTextForUGC>(R.id.publishImageTitleET)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val editTextForUGC = getView()?.requireViewById<EditTextForUGC>(R.id.publishImageTitleET)
        if (editTextForUGC != null) {
            editTextForUGC.setHint(getTitleHint(PublishPageUtils.getUgcType(this)))
            editTextForUGC.setUseNewRepostStyle(
                UgcDependencies.AppDependencyHost.instance().settings().isNewRepostStyleEnabled()
            )
            updateEditText(editTextForUGC)
        }
        val editTextForUGC2 = getView()?.requireViewById<EditTextForUGC>(R.id.publishImageTitleET)
        // Returning false leaves the touch unconsumed, so the EditText's own handling still runs
        // after handleTouchEvent.
        editTextForUGC2?.setOnTouchListener { touchedView, motionEvent ->
            (touchedView as? EditTextForUGC)?.handleTouchEvent(motionEvent)
            false
        }
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. Each item
        // updates the title text first, then the hint, then the edit text setup.
        titleViewModel.titleBeanLiveData.observe(viewLifecycleOwner, Observer<UgcPostEditTitleEditItem> { item ->
            getView()?.requireViewById<EditTextForUGC>(R.id.publishImageTitleET)?.updateTitle(item)
            updateTitleHint(item, getView()?.requireViewById<TextView>(R.id.publishTitleHint))
            updateEditText(getView()?.requireViewById<EditTextForUGC>(R.id.publishImageTitleET))
        })
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return layoutInflater.inflate(R.layout.a4e, viewGroup, false)
    }
}
