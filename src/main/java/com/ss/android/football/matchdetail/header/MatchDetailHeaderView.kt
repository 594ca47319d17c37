/*
 * Header strip for a football match page that shows both teams, the league, and either the kickoff
 * time with a subscribe button or the live score with a running period clock. bindMatchInfo is the
 * entry point: it fills the team and league views, then either sets up the pre-match subscribe
 * button or hands the score to updateScoreDisplay. The clock state (elapsedSeconds, matchDuration,
 * lastPeriodStatus) is shared by updateScoreDisplay, startTimer, advanceElapsed and
 * buildTimerText. A subscribe click goes to subscribeHelper, showing loading_view until the next
 * bind redraws the button.
 */
package com.ss.android.football.matchdetail.header

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.bytedance.i18n.settings.framework.locator.ServiceLocator
import com.ss.android.football.event.FootballEvents
import com.ss.android.football.event.MatchEvent
import com.ss.android.football.model.MatchInfo
import com.ss.android.football.model.MatchScore
import com.ss.android.football.model.setting.IFootballSettings
import com.ss.android.football.subscribe.FootballSubscribeDialog
import com.ss.android.football.subscribe.livedata.SubscribeLiveDataFactory
import com.ss.android.football.util.LoginHelper
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.textview.TypefaceHelper
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.DimensionUtils

import id.co.quavinia.R
import kotlinx.android.synthetic.main.qw.view.*

/**
 * 比赛顶部信息条
 * <p>
 * 显示两队队徽、比分、时间
 */
class MatchDetailHeaderView : ConstraintLayout {

    // Seconds since the start of the match, not of the current period; the chronometer base is
    // always derived from it.
    private var elapsedSeconds = 0L
    // Minute mark at which the current period ends (45, 90, 105 or 120); past it the clock text
    // freezes as stoppage time.
    private var matchDuration = 0
    // Status code last applied to the clock, so repeated score updates with the same period do not
    // reset the running timer.
    private var lastPeriodStatus = 0
    // Created only on the pre-match path of bindMatchInfo; while it is null, a click by a
    // logged-out user on the subscribe button does nothing.
    private var subscribeDialog: FootballSubscribeDialog? = null

    constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        inflate(context, R.layout.qw, this)
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DimensionUtils.dpToPx(158, context).toInt()
        )
        score_ratio_or_notice.typeface = TypefaceHelper.getTypeface()
        // Set to -1 so that the first status code seen, unless it is itself -1, counts as a period
        // change and starts the clock.
        lastPeriodStatus = -1
    }

    // May be null, so every subscribe and unsubscribe call on it is skipped in that case.
    private val subscribeHelper = SubscribeLiveDataFactory.create(MatchInfo::class.java)
    private val timeFormatter = LoginHelper()

    /**
     * 停止计时
     */
    fun stopTimer() {
        match_period_timer?.stop()
    }

    private fun startTimer() {
        // Text is set before start so the correct time shows at once instead of waiting for the
        // first tick.
        match_period_timer.text = buildTimerText()
        // Backdating the base by the elapsed seconds makes the chronometer continue from that
        // point; for example 600 seconds puts the base ten minutes in the past.
        match_period_timer.base = SystemClock.elapsedRealtime() - elapsedSeconds * 1000
        // Each tick derives elapsedSeconds from the chronometer's base and the real clock, so
        // skipped or repeated ticks do not change the count.
        match_period_timer.setOnChronometerTickListener {
            elapsedSeconds = (SystemClock.elapsedRealtime() - it.base) / 1000
            it.text = buildTimerText()
        }
        match_period_timer.start()
    }

    // Example: with matchDuration 45 and elapsedSeconds 2760 (46 minutes), 2760 exceeds 2700, so
    // the text is "45 : 00+".
    private fun buildTimerText() = if (elapsedSeconds <= matchDuration * 60L) {
        LoginHelper.formatter.formatElapsed(elapsedSeconds, matchDuration)
    } else {
        "$matchDuration : 00+"
    }

    /**
     * 显示主客队占位icon
     */
    fun showTeamPlaceholders() {
        team_avatar_a.getAvatarIcon().load(R.drawable.ah1)
        team_avatar_b.getAvatarIcon().load(R.drawable.ah1)
        team_name_holder_a.visibility = View.VISIBLE
        team_name_holder_b.visibility = View.VISIBLE
    }

    private fun reportMatchEvent(info: MatchInfo) {
        FootballEvents.send(
            MatchEvent(
                info.matchId,
                info.liveId,
                logPb = info.beforeStartTime?.toString() ?: (-SystemClock.elapsedRealtime()).toString(),
                position = "match_detail_page"
            )
        )
    }

    // Returns the initial shown when a team has no crest, for example "L" for "Lions"; an empty
    // name gives an empty label.
    private fun firstLetter(name: String) = if (name.isNotEmpty()) name.substring(0, 1) else ""

    private fun requestSubscribe(info: MatchInfo) {
        // Offline, the button is left unchanged and only a toast is shown; online, the button is
        // swapped for loading_view until the next bind.
        if (NetworkUtils.isNetworkAvailable(context)) {
            football_subscribe_icon.visibility = View.GONE
            football_subscribe.visibility = View.GONE
            loading_view.visibility = View.VISIBLE
            subscribeHelper?.subscribe(info, Bundle().apply {
                putString("position", "match_detail_page")
            })
        } else {
            ToastUtils.show(rootView.resources.getString(R.string.ah8), Toast.LENGTH_SHORT)
        }
    }

    // Moves the clock forward without changing the period; the base is rebuilt so later ticks,
    // which read the base, keep the added seconds.
    fun advanceElapsed(seconds: Long) {
        this.elapsedSeconds += seconds
        match_period_timer?.base = SystemClock.elapsedRealtime() - elapsedSeconds * 1000
        match_period_timer?.start()
    }

    fun updateHeaderAlpha(offset: Int, distance: Int) {
        // Example: offset 50 and distance 200 give alpha 150 / 200 = 0.75, and the header is fully
        // transparent once offset reaches distance.
        header_layout.alpha = (distance - offset).toFloat() / distance
    }

    private fun updateScoreDisplay(score: MatchScore, startTime: Long) {
        start_time_center.visibility = View.GONE
        score_ratio_or_notice.visibility = View.VISIBLE
        match_period_timer.visibility = View.VISIBLE
        score_ratio_or_notice.text = "${score.homeScore} - ${score.guestScore}"
        val status = score.status
        if (status != null) {
            // Only a change of period resets the clock from the server's elapsedTime; within a
            // period the chronometer keeps its own time.
            if (lastPeriodStatus != status.statusCode) {
                elapsedSeconds = status.elapsedTime ?: 0L

                when (status.statusCode) {
                    // 上半场
                    1 -> {
                        matchDuration = 45
                        startTimer()
                    }
                    // 下半场
                    4 -> {
                        matchDuration = 90
                        // The server time counts from the start of the period, so earlier periods
                        // are added: elapsedTime 600 gives 600 + 2700 = 3300 seconds, shown as 55
                        // minutes.
                        elapsedSeconds += 45 * 60L
                        startTimer()
                    }
                    // 加时上半场
                    9 -> {
                        matchDuration = 105
                        elapsedSeconds += 90 * 60L
                        startTimer()
                    }
                    // 加时下半场
                    11 -> {
                        matchDuration = 120
                        elapsedSeconds += 105 * 60L
                        startTimer()
                    }
                    else -> {
                        // 其他阶段显示状态文案
                        match_period_timer.stop()
                        match_period_timer.text = status.statusText
                    }
                }

                // A null status code is stored as -1 after the else branch has shown its status
                // text.
                lastPeriodStatus = status.statusCode ?: -1
            }
        }
    }

    fun bindMatchInfo(info: MatchInfo, parentFragmentManager: FragmentManager) {
        // 队伍
        team_name_holder_a.visibility = View.GONE
        // Placeholder name views are hidden first, since showTeamPlaceholders may have made them
        // visible.
        team_name_holder_b.visibility = View.GONE
        val homeAvatarUrl = info.homeTeam?.avatarUrl
        // With a crest URL the image is loaded with 28dp rounded corners; otherwise the
        // initial-letter view replaces it.
        if (homeAvatarUrl != null && homeAvatarUrl.isNotEmpty()) {
            team_avatar_a.visibility = View.VISIBLE
            team_no_avatar_a.visibility = View.GONE
            team_avatar_a.getAvatarIcon()
                .roundedCorner(DimensionUtils.dpToPx(28, context))
                .placeholder(R.drawable.ah1)
                .load(homeAvatarUrl)
        } else {
            team_avatar_a.visibility = View.GONE
            team_no_avatar_a.visibility = View.VISIBLE
            team_no_avatar_a.text = firstLetter(info.homeTeam?.name ?: "")
        }
        // The short name is preferred; a null or empty short name falls back to the full name.
        team_name_a.text = if (!info.homeTeam?.shortName.isNullOrEmpty()) {
            info.homeTeam?.shortName
        } else {
            info.homeTeam?.name
        }
        val awayAvatarUrl = info.guestTeam?.avatarUrl
        if (awayAvatarUrl != null && awayAvatarUrl.isNotEmpty()) {
            team_avatar_b.visibility = View.VISIBLE
            team_no_avatar_b.visibility = View.GONE
            team_avatar_b.getAvatarIcon()
                .roundedCorner(DimensionUtils.dpToPx(28, context))
                .placeholder(R.drawable.ah1)
                .load(awayAvatarUrl)
        } else {
            team_avatar_b.visibility = View.GONE
            team_no_avatar_b.visibility = View.VISIBLE
            team_no_avatar_b.text = firstLetter(info.guestTeam?.name ?: "")
        }
        team_name_b.text = if (!info.guestTeam?.shortName.isNullOrEmpty()) {
            info.guestTeam?.shortName
        } else {
            info.guestTeam?.name
        }
        // 赛事
        league_match.visibility = View.VISIBLE
        league_match.text = info.league?.name
        // 比分
        info.score?.let { score ->
            if (score.status?.statusCode == 0 && info.beforeStartTime != null) {
                // 未开赛时间
                start_time_center.visibility = View.VISIBLE
                score_ratio_or_notice.visibility = View.GONE
                match_period_timer.visibility = View.GONE
                // Kickoff display needs both status code 0 and a known start time; any other
                // state, including status 0 with no start time, goes to the score branch.
                start_time_center.text = LoginHelper.formatter.formatStartTime(info.beforeStartTime!!)

                // The settings flag decides whether the subscribe button is shown at all before
                // kickoff.
                if (ServiceLocator.get(IFootballSettings::class).isFootballSubscribeEnable()) {
                    football_subscribe_layout.visibility = View.VISIBLE
                    subscribeDialog = FootballSubscribeDialog.newInstance(
                        info.matchId,
                        info.liveId,
                        "match_detail_page"
                    )
                    // The dialog is created first because the click handler set up here shows it
                    // for users who are not logged in.
                    bindSubscribeButton(info, parentFragmentManager)
                } else {
                    football_subscribe_layout.visibility = View.GONE
                }
            } else {
                // 比分等
                football_subscribe_layout.visibility = View.GONE
                // Once the match is no longer before kickoff, the subscribe button is hidden and
                // the score and clock take its place.
                updateScoreDisplay(score, info.beforeStartTime ?: 0)
            }
        }
    }

    fun bindSubscribeButton(info: MatchInfo, parentFragmentManager: FragmentManager) {
        // The subscribed state is captured when the button is bound, so the click action only
        // changes when this method runs again with updated info.
        val isSubscribed = info.isSubscribed ?: false
        if (!isSubscribed) {
            football_subscribe_layout.background = ContextCompat.getDrawable(context, R.drawable.a07)
            football_subscribe.setTextColor(Color.parseColor("#01CF8A"))
            football_subscribe_icon.visibility = View.VISIBLE
            football_subscribe.visibility = View.VISIBLE
            loading_view.visibility = View.GONE
            football_subscribe.text = resources.getString(R.string.ag7)
        } else {
            football_subscribe_layout.background = ContextCompat.getDrawable(context, R.drawable.a06)
            football_subscribe.setTextColor(
                ContextCompat.getColor(context, R.color.fi)
            )
            football_subscribe_icon.visibility = View.GONE
            football_subscribe.visibility = View.VISIBLE
            loading_view.visibility = View.GONE
            football_subscribe.text = resources.getString(R.string.ag8)
        }
        football_subscribe_layout.setOnClickListener {
            if (!isSubscribed) {
                // The event is sent before the login check, so every subscribe click is reported
                // whether or not a request follows.
                reportMatchEvent(info)
                if (timeFormatter.isLoggedIn()) {
                    requestSubscribe(info)
                } else {
                    // Logged-out users get the dialog; the subscribe request is sent only after it
                    // calls onSubscribed.
                    subscribeDialog?.setListener(object : FootballSubscribeDialog.SubscribeListener {
                        override fun onSubscribed() {
                            requestSubscribe(info)
                        }
                    })
                    subscribeDialog?.show(parentFragmentManager, "notification turn on")
                }
            } else {
                // The label and icon are swapped for loading_view while the unsubscribe request
                // runs; a later bind restores them.
                football_subscribe_icon.visibility = View.GONE
                football_subscribe.visibility = View.GONE
                loading_view.visibility = View.VISIBLE
                subscribeHelper?.unsubscribe(info, Bundle().apply {
                    putString("position", "match_detail_page")
                })
            }
        }
    }
}
