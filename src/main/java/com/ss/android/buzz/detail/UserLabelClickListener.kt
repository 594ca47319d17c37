/*
 * Handles taps on the author label icon in the detail header by showing a popup with the label's
 * tip text. The popup is tied to the header view's label icon, and tapping inside it can open a
 * topic search page built from the label's search data. An icon click event is sent with the
 * author id and label type when the popup is shown.
 */
package com.ss.android.buzz.detail

import android.view.View
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.TipData
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.ui.TipPopupWindow
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.uilib.DebouncedClickListener
import kotlinx.android.synthetic.main.fb.view.*

class UserLabelClickListener(
    private val interval: Long,
    debounceInterval: Long,
    private val detailView: BuzzDetailContentUserView,
    private val tip: TipData?,
    private val model: BuzzHeadInfoModel
) : DebouncedClickListener(debounceInterval) {
    override fun doClick(v: View?) {
        if (v == null) {
            return
        }
        // With no tap view or no tip text, no popup is created.
        if (tip?.tips.isNullOrEmpty()) {
            return
        }
        val tipPopupWindow = TipPopupWindow(detailView.context)
        // Runs from inside the shown popup; without search data it stays open and nothing opens.
        tipPopupWindow.onShowAction = getIconView@{
            if (tip?.searchData.isNullOrEmpty()) {
                return@getIconView
            }
            openUrl("//supertopic/browser", detailView.context) {
                putString("extra_search_data", tip?.searchData)
            }
            tipPopupWindow.dismiss()
        }
        tipPopupWindow.bindData(tip)
        tipPopupWindow.showAt(detailView.user_label) {
            // Defaults are used when data is missing: 0 for a missing author id and -1 for a
            // missing label type.
            val userId = model.cacheArticle?.user?.userId ?: 0L
            val iconId = tip?.labelType ?: -1
            EventDispatcher.sendEvent(BuzzEvents.IconClick(userId, iconId))
        }
    }
}
