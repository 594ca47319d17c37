/*
 * Shows an optional fans-broadcast strip inflated lazily from a ViewStub, which serves as the
 * section's renderer until then. Each bind shows the strip only when the state binding is 1 and
 * the enableFeedFansBroadcast preference is on; otherwise a strip that is already inflated is
 * hidden. With a non-empty link, a bind sends a show event and wires both the guide click and a
 * debounced view click to navigateToFansLink. That method sends a click event and opens the link,
 * so setCategory must run before any bind that reaches the events.
 */
package com.ss.android.buzz.card.imagecardv2.section

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.android.jigsaw.card.SectionView
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.section.fans.BuzzFansBroadcastViewV2
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

class FansBroadcastSection(context: Context) : JigsawSection() {

    /**
     * The stub is built in the constructor so it can act as the renderer before anything is
     * inflated.
     */
    private val stub = ViewStub(context)

    init {
        stub.id = R.id.stub_fans_view
        // The fixed 36dp height, converted to pixels, passes to the inflated view together with
        // the rest of these layout params.
        stub.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DimensionUtils.dpToPx(36, context).toInt()
        )
        // After inflation, the inflated view replaces the stub in its parent and carries this id.
        stub.inflatedId = R.id.fans_layout
        stub.layoutResource = R.layout.buzz_fans_broadcast_view

        sectionRenderer = SectionView(stub)
    }

    val stateBinding = object : DataProvider<Int>() {
        override fun getKey(): String {
            return "fans_broadcast"
        }

        override fun getDataType() = Int::class.java
    }

    val linkBinding = object : DataProvider<String>() {
        override fun getKey(): String {
            return "fans_broadcast_link"
        }

        override fun getDataType() = String::class.java
    }

    val groupIdBinding = object : DataProvider<Long>() {
        override fun getKey(): String {
            return "fans_broadcast_groupid"
        }

        override fun getDataType() = Long::class.java
    }

    private var fansView: BuzzFansBroadcastViewV2? = null

    private lateinit var category: String

    override fun onBind(data: Any?) {
        super.onBind(data)

        // Only state 1 counts as shown, and the preference must also be on.
        val show = when (stateBinding.value) {
            1 -> true
            else -> false
        } && BuzzSPModel.enableFeedFansBroadcast.value

        if (!show) {
            // fansView stays null until the first bind that shows the strip, so a stub that was
            // never inflated is left untouched.
            fansView?.visibility = View.GONE
            return
        }

        if (fansView == null) {
            // A ViewStub can be inflated only once, so the result is kept. A root of another type
            // leaves fansView null, and the safe calls below then do nothing.
            fansView = stub.inflate() as? BuzzFansBroadcastViewV2
        }

        fansView?.visibility = View.VISIBLE
        val link = linkBinding.value

        // With an empty link the view stays visible without arrows, no show event is sent, and the
        // click handler from an earlier bind is cleared.
        if (link.isEmpty()) {
            fansView?.hideEntranceArrows()
            fansView?.setOnClickListener(null)
            return
        }

        val groupId = groupIdBinding.value

        // The show event is sent on every bind that has a link. It throws if setCategory was never
        // called, because category is lateinit.
        EventDispatcher.sendEvent(BuzzEvents.BroadcastInsightsShow(groupId.toString(), category))

        // The guide click and the view click both lead to the same navigation, using the groupId
        // and link captured from this bind.
        fansView?.setGuideOnClick { navigateToFansLink(groupId, link) }

        // Taps closer together than the minimum interval are dropped, so quick repeats do not open
        // the link twice.
        fansView?.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.MIN_CLICK_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                if (v == null) {
                    return
                }
                navigateToFansLink(groupId, link)
            }

        })
    }

    private fun navigateToFansLink(
        groupId: Long,
        link: String
    ) {
        EventDispatcher.sendEvent(
            BuzzEvents.BroadcastInsightClick(
                groupId.toString(),
                category
            )
        )
        // This needs the section's root view for a context, so it only works while that view
        // exists.
        openUrl(link, requireSectionRootView().context)
    }

    fun setCategory(category: String) {
        this.category = category
    }

}
