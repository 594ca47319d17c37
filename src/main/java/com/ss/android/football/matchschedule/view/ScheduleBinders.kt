/*
 * Turns each kind of schedule row into a view: day headers, matches, and the loading, empty, error
 * and footer status rows. The text rows share ScheduleTextViewHolder, which inflates whatever
 * layout its binder passes in. All the status binders pass the same status layout. Match rows are
 * built and bound by MatchScheduleViewHolder. The empty and error rows call back to the list's
 * owner through the lambdas given to their binders: retry takes no argument, and loadMore gets the
 * row's league id.
 */
package com.ss.android.football.matchschedule.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A schedule row holding one line of text: a day, or the list's loading, empty, error or footer. */
class ScheduleTextViewHolder(inflater: LayoutInflater, parent: ViewGroup, layoutId: Int) :
    RecyclerView.ViewHolder(inflater.inflate(layoutId, parent, false)) {
    /**
     * requireViewById throws if the inflated layout has no schedule_text view, so every layoutId
     * passed to this holder must contain one.
     */
    val text: TextView = itemView.requireViewById(R.id.schedule_text)
}

/** The day of the matches below it, "Today" for today. */
class ScheduleTimeBinder : ItemViewBinder<ScheduleTimeState, ScheduleTextViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ScheduleTextViewHolder(inflater, parent, R.layout.football_schedule_time_item)

    override fun onBindViewHolder(holder: ScheduleTextViewHolder, item: ScheduleTimeState) {
        // Comparing with true sends a null visible to the date branch. There timeMillis is read as
        // milliseconds and shown as short weekday, day and short month in the device locale.
        holder.text.text = if (item.visible == true) holder.itemView.resources.getString(R.string.football_schedule_today)
        else SimpleDateFormat("EEE, d MMM", Locale.getDefault()).format(Date(item.timeMillis))
    }
}

/** One match, bound by MatchScheduleViewHolder; the remind icon's dialog shows on fragmentManager. */
class ScheduleModelBinder(
    private val fragmentManager: FragmentManager,
    private val lifecycleOwner: LifecycleOwner,
    private val tabName: String?
) : ItemViewBinder<ScheduleModelState, MatchScheduleViewHolder>() {
    /**
     * Every match row from this binder gets the same fragment manager, lifecycle owner and tab
     * name.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = MatchScheduleViewHolder(
        inflater.inflate(R.layout.football_schedule_match_item, parent, false), fragmentManager, lifecycleOwner, tabName
    )

    override fun onBindViewHolder(holder: MatchScheduleViewHolder, item: ScheduleModelState) {
        holder.bind(item)
    }
}

class ScheduleLoadingBinder : ItemViewBinder<ScheduleLoadingState, ScheduleTextViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ScheduleTextViewHolder(inflater, parent, R.layout.football_schedule_status_item)

    override fun onBindViewHolder(holder: ScheduleTextViewHolder, item: ScheduleLoadingState) {
        holder.text.setText(R.string.football_schedule_loading)
        // Clearing the listener makes a tap on the loading row do nothing.
        holder.itemView.setOnClickListener(null)
    }
}

/** No matches; a tap loads the league again. */
class ScheduleEmptyBinder(private val retry: () -> Unit) : ItemViewBinder<ScheduleEmptyState, ScheduleTextViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ScheduleTextViewHolder(inflater, parent, R.layout.football_schedule_status_item)

    override fun onBindViewHolder(holder: ScheduleTextViewHolder, item: ScheduleEmptyState) {
        holder.text.setText(R.string.football_schedule_empty)
        // Each bind replaces the listener, so a tap always calls the retry given to this binder.
        holder.itemView.setOnClickListener { retry() }
    }
}

/** A failed first page, or the row above the matches; a tap asks for more of the league. */
class ScheduleErrorBinder(private val loadMore: (Int?) -> Unit) :
    ItemViewBinder<ScheduleErrorState, ScheduleTextViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ScheduleTextViewHolder(inflater, parent, R.layout.football_schedule_status_item)

    override fun onBindViewHolder(holder: ScheduleTextViewHolder, item: ScheduleErrorState) {
        // Only CODE_MORE (4) selects m5; CODE_FIRST_PAGE and any other code show i1.
        holder.text.setText(if (item.code == ScheduleErrorState.CODE_MORE) R.string.m5 else R.string.i1)
        // leagueId is an Integer and may be null; it is passed to loadMore as it is.
        holder.itemView.setOnClickListener { loadMore(item.leagueId) }
    }
}

class ScheduleFooterBinder : ItemViewBinder<ScheduleFooterState, ScheduleTextViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ScheduleTextViewHolder(inflater, parent, R.layout.football_schedule_status_item)

    override fun onBindViewHolder(holder: ScheduleTextViewHolder, item: ScheduleFooterState) {
        holder.text.setText(
            if (item.type == ScheduleFooterState.TYPE_LOADING) R.string.football_schedule_loading
            else R.string.football_schedule_no_more
        )
        // Visibility is set on every bind, whichever footer type is shown.
        holder.itemView.visibility = View.VISIBLE
    }
}
