/*
 * Renders one football match as a compact card and reports what the user sees and taps. bindData
 * is the entry point: it fills the league and team labels, picks one of four status layouts from
 * the match's status code, installs the click handler, and registers an impression callback. Every
 * status setter writes the status icon, status text, both scores and both winner pointers, so
 * rebinding the same view leaves nothing from the previous match. Click and impression reports
 * build the same fields from MatchInfo and read categoryName when they fire, not when bindData
 * runs.
 */
package com.ss.android.football.feed.matchcard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.app.AppSettings
import com.ss.android.buzz.util.sendEventIfChanged
import com.ss.android.football.event.post
import com.ss.android.football.feed.matchcard.report.CategoryHelper
import com.ss.android.football.feed.matchcard.report.ReportEvent
import com.ss.android.football.feed.matchcard.report.ReportImpressionEvent
import com.ss.android.football.model.LeagueInfo
import com.ss.android.football.model.MatchInfo
import com.ss.android.football.model.TeamInfo
import com.ss.android.football.util.LoginHelper
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlinx.android.synthetic.main.football_match_card_item_view.view.*

class FootballMatchCardItemView constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleImpressionConstraintLayout(context, attrs, defStyleAttr) {
    // Opens the match URL and posts a ReportImpressionEvent on each debounced click. The forced
    // non-null url is covered because setOnClickListener(MatchInfo) installs this listener only
    // when the url is non-empty.
    class MatchClickListener(private val sourceInterval: Long, interval: Long, private val cardView: FootballMatchCardItemView, private val matchInfo: MatchInfo) : DebouncedClickListener(interval) {
        override fun doClick(v: View?) {
            if (v != null) {
                openUrl(matchInfo.url!!, cardView.context)
                cardView.reportImpression(matchInfo)
            }
        }
    }

    @JvmField
    var categoryName: String? = null

    // Maps true to 1, false to 0 and null to null, so an unknown flag is reported as absent rather
    // than as false.
    private fun Boolean?.toFlagValue(): Int? = when {
        (this == true) -> 1
        (this == false) -> 0
        else -> null
    }

    // Code 0 maps to "before", 1 through 6 to "during" and 7 to "after". Any other code, including
    // 9, 10, 11 and null, gives a null period.
    private fun Int?.getPeriodTag() = when (this) {
        0 -> "before"
        in 0 until 7 -> "during"
        7 -> "after"
        else -> null
    }

    fun setLeagueName(leagueInfo: LeagueInfo) {
        // A null or empty name falls back to fallbackName, the same rule the team setters use.
        tv_league.text = leagueInfo.name.takeIf { !it.isNullOrEmpty() } ?: leagueInfo.fallbackName
    }

    fun setOnClickListener(data: MatchInfo) {
        if (data.url.isNullOrEmpty()) {
            // Clears any listener left by an earlier bind, so a card whose match has no URL does
            // nothing on click.
            setOnClickListener(null as View.OnClickListener?)
        } else {
            setOnClickListener(MatchClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this, data))
        }
    }

    fun setGuestTeamInfo(team: TeamInfo) {
        tv_name_b.text = team.name.takeIf { !it.isNullOrEmpty() } ?: team.fallbackName
        iv_team_b.bindTeamAvatar(tv_initial_b, team.avatarUrl, team.fallbackName)
    }

    fun setHomeTeamInfo(team: TeamInfo) {
        tv_name_a.text = team.name.takeIf { !it.isNullOrEmpty() } ?: team.fallbackName
        iv_team_a.bindTeamAvatar(tv_initial_a, team.avatarUrl, team.fallbackName)
    }

    fun setStatus(data: MatchInfo) {
        // Codes 1–4 and 9–11 count as live. A null score or status, or codes 5, 6, 8 or 12 and
        // above, fall to setStatusElse.
        when (data.score?.status?.statusCode) {
            0 -> {
                setStatusBeforeStart(data.beforeStartTime)
            }
            in 1..4, in 9..11 -> {
                setStatusOngoing(data)
            }
            7 -> {
                setStatusEnd(data)
            }
            else -> {
                setStatusElse(data)
            }
        }
    }

    // Runs from the click listener, not from the show callback, which uses reportEvent instead.
    private fun reportImpression(data: MatchInfo) {
        ReportImpressionEvent(
            matchId = data.matchId.toString(),
            seasonId = data.seasonId.toString(),
            period = data.score?.status?.statusCode.getPeriodTag(),
            isRecommend = data.isFinished.toFlagValue(),
            label = CategoryHelper.instance.resolve(categoryName)
        ).post()

    }

    private fun setStatusBeforeStart(beforeStartTime: Long?) {
        iv_status.visibility = View.VISIBLE
        iv_status.setImageResource(R.drawable.ic_match_status_before)
        // The tint applies to the shared status icon, so setStatusEnd must clear it before showing
        // the trophy.
        iv_status.setColorFilter(colorHighlight)

        // A missing start time leaves the status text empty rather than keeping stale text.
        val elapsedTime = beforeStartTime?.let { LoginHelper.formatter.formatStartTime(it) } ?: ""
        tv_status.text = elapsedTime
        tv_status.setTextColor(colorHighlight)

        tv_score_a.text = "-"
        tv_score_a.setTextColor(colorMuted)
        tv_score_b.text = "-"
        tv_score_b.setTextColor(colorMuted)
        iv_pointer_a.visibility = View.GONE
        iv_pointer_b.visibility = View.GONE
    }

    private fun setStatusElse(data: MatchInfo) {
        iv_status.visibility = View.GONE
        tv_status.text = data.score?.status?.statusText
        tv_status.setTextColor(colorMuted)
        tv_score_a.text = "-"
        tv_score_a.setTextColor(colorMuted)
        tv_score_b.text = "-"
        tv_score_b.setTextColor(colorMuted)
        iv_pointer_a.visibility = View.GONE
        iv_pointer_b.visibility = View.GONE
    }

    private fun setStatusEnd(data: MatchInfo) {
        // Only an explicit true shows the trophy and the finished label. False or null shows the
        // retired label with no icon.
        if (data.isFinished == true) {
            iv_status.visibility = View.VISIBLE
            iv_status.setImageResource(R.drawable.ic_match_status_trophy)
            iv_status.clearColorFilter()
            tv_status.text = context.getString(R.string.fb_match_status_finished)
        } else {
            iv_status.visibility = View.GONE
            tv_status.text = context.getString(R.string.fb_match_status_retired)
        }
        tv_status.setTextColor(colorMuted)
        // Missing scores count as 0, so a final with no score data shows 0–0 as a draw.
        val homeScore = data.score?.homeScore ?: 0
        val guestScore = data.score?.guestScore ?: 0
        tv_score_a.text = "$homeScore"
        tv_score_b.text = "$guestScore"
        tv_score_a.setTextColor(colorHighlight)
        tv_score_b.setTextColor(colorHighlight)
        iv_pointer_a.visibility = View.GONE
        iv_pointer_b.visibility = View.GONE
        // The higher score stays highlighted and gets the pointer. For 2–1 the guest score is
        // muted and pointer A appears. For a tie both scores stay highlighted and neither pointer
        // shows.
        when {
            homeScore > guestScore -> {
                tv_score_b.setTextColor(colorMuted)
                iv_pointer_a.visibility = View.VISIBLE
            }
            homeScore < guestScore -> {
                tv_score_a.setTextColor(colorMuted)
                iv_pointer_b.visibility = View.VISIBLE
            }
            else -> {

            }
        }
    }

    private fun setStatusOngoing(data: MatchInfo) {
        iv_status.visibility = View.GONE
        val elapsedTime = data.score?.status?.elapsedTime ?: 0L
        // Later periods add the length of the periods already played (in seconds) and cap at the period's end minute
        tv_status.text = when (data.score?.status?.statusCode) {
            // Codes 2, 3 and 10 fall to the else branch and show the server's status text instead
            // of a clock. For example, code 9 with elapsedTime 120 passes 5520 with a cap of 105.
            1 -> {
                LoginHelper.formatter.formatElapsed(elapsedTime, 45)
            }
            4 -> {
                LoginHelper.formatter.formatElapsed(elapsedTime + 2700, 90)
            }
            9 -> {
                LoginHelper.formatter.formatElapsed(elapsedTime + 5400, 105)
            }
            11 -> {
                LoginHelper.formatter.formatElapsed(elapsedTime + 6300, 120)
            }
            else -> {
                data.score?.status?.statusText
            }
        }
        tv_status.setTextColor(colorLive)
        // Unlike the finished state, a missing live score shows "-" instead of 0.
        tv_score_a.text = data.score?.homeScore?.toString() ?: "-"
        tv_score_a.setTextColor(colorLive)
        tv_score_b.text = data.score?.guestScore?.toString() ?: "-"
        tv_score_b.setTextColor(colorLive)
        iv_pointer_a.visibility = View.GONE
        iv_pointer_b.visibility = View.GONE
    }

    // Reports the same fields as reportImpression, but through sendEventIfChanged, tied to
    // lifecycleOwner and keyed by the match id.
    private fun reportEvent(data: MatchInfo, lifecycleOwner: LifecycleOwner) {
        ReportEvent(
            matchId = data.matchId.toString(),
            seasonId = data.seasonId.toString(),
            period = data.score?.status?.statusCode.getPeriodTag(),
            isRecommend = data.isFinished.toFlagValue(),
            label = CategoryHelper.instance.resolve(categoryName)
        ).sendEventIfChanged(lifecycleOwner, data.matchId.toString())
    }

    private fun AvatarView.bindTeamAvatar(tv: SSTextView, url: String?, name: String?) {
        // INVISIBLE keeps the avatar's layout space so the initial letter sits where the logo
        // would be. A team named "Lions" shows "L", and a null or empty name shows nothing.
        if (url.isNullOrEmpty()) {
            visibility = View.INVISIBLE
            tv.visibility = View.VISIBLE
            tv.text = "${name?.firstOrNull() ?: ""}"
        } else {
            visibility = View.VISIBLE
            // The image is requested at 28dp converted to pixels for this card's context.
            getAvatarIcon().withSize(DimensionUtils.dpToPx(28, this@FootballMatchCardItemView.context)).load(url)
            tv.visibility = View.GONE
        }
    }

    fun bindData(data: MatchInfo, eventParamHelper: EventParamHelper, lifecycleOwner: LifecycleOwner) {
        // A null league or team skips its setter, so those labels keep whatever an earlier bind
        // wrote.
        data.league?.let(::setLeagueName)
        data.homeTeam?.let(::setHomeTeamInfo)
        data.guestTeam?.let(::setGuestTeamInfo)
        setStatus(data)
        setOnClickListener(data)


        // Set after the click listener is installed. This is harmless because both report methods
        // read categoryName only when they fire.
        categoryName = eventParamHelper.getParam("category_name")

        // Only a true impression triggers reporting. A false callback, when the card leaves view,
        // is ignored.
        setOnShowListener { impression ->
            if (impression) {
                reportEvent(data, lifecycleOwner)
            }
        }
    }

    companion object {
        /**
         * The colors are resolved once, when the companion initializes, from the AppSettings
         * context, and are shared by every card.
         */
        @JvmField
        val colorHighlight =
                ContextCompat.getColor(ServiceFactory.get(AppSettings::class.java).context, R.color.match_card_highlight)
        @JvmField
        val colorMuted =
                ContextCompat.getColor(ServiceFactory.get(AppSettings::class.java).context, R.color.match_card_muted)
        @JvmField
        val colorLive =
                ContextCompat.getColor(ServiceFactory.get(AppSettings::class.java).context, R.color.match_card_live)
    }

    init {
        inflate(context, R.layout.football_match_card_item_view, this)
        // Two cards share the screen width minus the paddings and the gap between them
        val itemWidth =
                ((DimenUtils.getScreenWidth(context) - DimensionUtils.dpToPx(16, context) - DimensionUtils.dpToPx(8, context) - DimensionUtils.dpToPx(28, context)) / 2).toInt()
        // The card sets its own fixed width and wraps its content height.
        layoutParams = ConstraintLayout.LayoutParams(
                itemWidth,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        background = ContextCompat.getDrawable(context, R.drawable.football_match_card_background)

        (tv_league?.layoutParams as? ConstraintLayout.LayoutParams)?.matchConstraintMaxWidth =
                itemWidth / 4
    }
}
