/*
 * Lays out the related-users part of the Aladdin card, built once in createSectionView: a vertical
 * LinearLayout with a title TextView above a vertical container of rows. The card's renderers get
 * small setters back. getTitleView writes the title, getTimeView puts the Aladdin id into the
 * section's event params, and UsersView rebuilds the rows from a user list. The title and row
 * setters act only after createSectionView, since titleView and rows are null until then.
 */
package com.bytedance.i18n.search.main.result.feed.component.card.aladdin.section

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.search.main.result.feed.component.card.aladdin.model.AladdinUserListData
import com.bytedance.i18n.search.main.result.user.view.BuzzUserSearchEntryView
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.account.AccountService
import com.ss.android.buzz.util.withEventParams
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener

/**
 * The Aladdin card's related users: a title (the searched word) over one row per user (avatar,
 * name, followers, Follow); a tap on a row opens the user's profile.
 */
class UserSection(private val eventParamHelper: EventParamHelper) : JigsawSection() {
    private var titleView: TextView? = null
    private var rows: LinearLayout? = null

    override fun createSectionView(container: ViewGroup?, attachToRoot: Boolean): View {
        // Later calls return the cached view, so the title and rows fields are set only once.
        rootView?.let { return it }
        val context = requireNotNull(container).context
        val view = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).also { titleView = it })
            addView(LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }.also { rows = it })
        }
        if (attachToRoot) {
            container.addView(view)
        }
        rootView = view
        return view
    }

    fun getView(): UsersView = UsersView()

    /**
     * Sets the text straight away, or does nothing if the view has not been built.
     */
    fun getTitleView(): SectionValue<String> = SectionValue { titleView?.text = it }

    /**
     * The Aladdin's id, which the rows' profile opens carry.
     */
    fun getTimeView(): SectionValue<Long> = SectionValue { eventParamHelper.putLong("aladdin_id", it) }

    /**
     * setValue just calls the wrapped lambda; no value is stored.
     */
    class SectionValue<T>(private val show: (T) -> Unit) {
        fun setValue(value: T) = show(value)
    }

    inner class UsersView {
        fun bindUsers(users: AladdinUserListData) {
            // Without a rows container, createSectionView has not run yet and the bind is skipped.
            val list = rows ?: return
            // Old rows are cleared first, so binding another list replaces the rows instead of
            // adding to them; a null userList leaves the container empty.
            list.removeAllViews()
            users.userList.orEmpty().forEach { user ->
                val userId = user.id ?: 0L
                val row = BuzzUserSearchEntryView(list.context)
                // Each row gets its own helper built from the section's helper, and the click-by
                // value is put only on that row's helper.
                val helper = EventParamHelper(eventParamHelper, UserSection::class.java.name)
                helper.putString("enter_profile_click_by", "click_aladdin")
                row.bind(user, ServiceFactory.getService(AccountService::class.java).isAccountBound(userId), helper)
                row.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                    override fun doClick(view: View?) {
                        // The route uses the app context, not the row's, and carries the row's
                        // helper as event params.
                        SmartRouter.buildRoute(AppInit.context, "//buzz/user_profile_v2").withParam("user_id", userId)
                            .withEventParams(helper).open()
                    }
                })
                // Rows are added in the order of userList.
                list.addView(row)
            }
        }
    }
}
