/*
 * Shows a warning tip above a feed item when its WarningParams carry non-blank tips, and reports a
 * show event. The section renders a ViewStub that is inflated into a WarningTipsView the first
 * time tips appear, and later binds reuse that view. The warningShown flag limits the event to one
 * report until onRecycle clears it.
 */
package com.ss.android.buzz.card.imagecardv2.section

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.android.jigsaw.card.SectionView
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.section.head.warning.WarningParams
import com.ss.android.buzz.section.head.warning.WarningTipsView
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import id.co.quavinia.R

class WarningSection(context: Context) : JigsawSection() {
    val warningKey: DataProvider<WarningParams> = WarningSectionKey()
    private val warningStub = ViewStub(context).apply {
        id = R.id.stub_warning_view
        layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflatedId = R.id.warning_layout
        layoutResource = R.layout.ek
    }
    /**
     * Set once the show event has been sent and cleared in onRecycle, so a recycled section can
     * report again on its next bind.
     */
    private var warningShown = false
    private var warningTipsView: WarningTipsView? = null

    init {
        sectionRenderer = SectionView(warningStub)
    }

    override fun onRecycle() {
        super.onRecycle()

        warningShown = false
    }

    private fun reportWarningEvent(warningParams: WarningParams) {
        val event = BuzzEvents.GroupHatShow()
        event.groupId = warningParams.groupId
        event.categoryName = warningParams.categoryName
        event.warningType = warningParams.warningType
        EventDispatcher.sendEvent(event)

        warningShown = true
    }

    override fun onBind(data: Any?) {
        super.onBind(data)

        val warningParams = warningKey.value

        // Null or blank tips hide the view, and do nothing if the view was never inflated.
        if (warningParams.tips.isNullOrBlank()) {
            warningTipsView?.visibility = View.GONE
        } else {
            if (warningTipsView == null) {
                // Inflated only once; the safe cast leaves the field null if the layout root is
                // not a WarningTipsView, and then the calls below do nothing.
                warningTipsView = warningStub.inflate() as? WarningTipsView
            }

            // The flag is set inside reportWarningEvent, so repeated binds with tips send the
            // event only once.
            if (!warningShown) reportWarningEvent(warningParams)
            warningTipsView?.visibility = View.VISIBLE
            warningTipsView?.bindData(warningParams)
        }
    }

    inner class WarningSectionKey : DataProvider<WarningParams>() {
        override fun getDataType(): Class<WarningParams> = WarningParams::class.java
        override fun getKey(): String = "buzz_warning"
    }

    companion object
}
