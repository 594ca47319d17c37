/*
 * Binds one football match row in a RecyclerView: kickoff time, an optional league name, the two
 * teams, and a status area chosen by the match's status code. bind first restores every view to a
 * default through resetViews, then fills both teams through bindTeam and hands the status to
 * showScoreAndWinner, showScore or updateStatus. For a match that has not started, updateStatus
 * shows a remind button whose tap sends a click event and then either calls subscribe or opens a
 * login dialog that calls subscribe from its callback. subscribe swaps the remind icon for a
 * loading spinner, which stays until the next bind hides it again.
 */
package com.ss.android.football.matchschedule.view

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.di.service.locator.ServiceLocator
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.football.event.FootballEventSender
import com.ss.android.football.event.MatchRemindClickEvent
import com.ss.android.football.model.MatchInfo
import com.ss.android.football.model.TeamInfo
import com.ss.android.football.model.setting.IFootballSettings
import com.ss.android.football.subscribe.FootballSubscribeDialog
import com.ss.android.football.subscribe.livedata.SubscribeViewModelProvider
import com.ss.android.football.util.LoginHelper
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.textview.TypefaceHelper
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * parentFragmentManager hosts the subscribe dialog, and tabName decides whether the league name
 * shows and is sent with both the click event and the subscribe request.
 */
class MatchScheduleViewHolder(
    val rootView: View,
    val parentFragmentManager: FragmentManager,
    val lifecycleOwner: LifecycleOwner,
    val tabName: String?
) : RecyclerView.ViewHolder(rootView) {

    /**
     * When the state has no model the method returns before touching any view.
     */
    fun bind(matchInfo: ScheduleModelState) {
        val match = matchInfo.model ?: return
        // This must run first because a recycled holder still shows the previous match's
        // visibility, colours and icons, and every branch below changes only some of them.
        resetViews()
        rootView.setOnDebounceClickListener {
            // A missing detailUrl is passed on as an empty string.
            openUrl(match.detailUrl ?: "")
        }
        // 开场时间
        rootView.requireViewById<SSTextView>(R.id.info_date).text = formatTime(match.startTime ?: 0)
        // The comparison is exact and case-sensitive, so only the tab named "Hot" shows the league
        // name.
        if (tabName == "Hot") {
            // 联赛名称
            rootView.requireViewById<SSTextView>(R.id.info_league_name).visibility = View.VISIBLE
            // Falls back to fullName when name is null or empty.
            rootView.requireViewById<SSTextView>(R.id.info_league_name).text =
                match.league?.name?.takeUnless { it.isNullOrEmpty() } ?: match.league?.fullName
        } else {
            rootView.requireViewById<SSTextView>(R.id.info_league_name).visibility = View.GONE
        }

        //主场球队
        bindTeam(
            match.homeTeam,
            rootView.requireViewById<SSTextView>(R.id.info_name_home),
            rootView.requireViewById<AvatarView>(R.id.info_avatar_home),
            rootView.requireViewById<SSTextView>(R.id.info_no_avatar_home)
        )
        //客场球队
        bindTeam(
            match.guestTeam,
            rootView.requireViewById<SSTextView>(R.id.info_name_guest),
            rootView.requireViewById<AvatarView>(R.id.info_avatar_guest),
            rootView.requireViewById<SSTextView>(R.id.info_no_avatar_guest)
        )
        //状态

        match.score?.let { score ->
            val homeScore = score.homeScore ?: 0
            // A missing score on either side is shown as 0.
            val guestScore = score.guestScore ?: 0
            // When status is null no branch runs, so the score block stays hidden as resetViews
            // left it.
            score.status?.apply {
                val timestampLong = timestamp ?: 0L
                when (code) {
                    7 -> {
                        //结束
                        showScoreAndWinner(homeScore, guestScore, match.isFinished, statusText)
                    }

                    // The first argument to formatMinute is the status timestamp plus the full
                    // length of earlier periods in seconds. The second is the period's end minute:
                    // 45, 90, 105 or 120.
                    1 -> {
                        //上半场
                        showScore(
                            homeScore,
                            guestScore,
                            LoginHelper.formatMinute(timestampLong, 45)
                        )
                    }

                    0 -> {
                        //未开赛
                        updateStatus(matchInfo, statusText)
                    }

                    // Adds the 45-minute first half, 2700 seconds. A timestamp of 600 therefore
                    // passes 3300.
                    4 -> {
                        //下半场
                        showScore(
                            homeScore,
                            guestScore,
                            LoginHelper.formatMinute(45L * 60 + timestampLong, 90)
                        )
                    }

                    // Adds 90 minutes, 5400 seconds, of regular time.
                    9 -> {
                        //加时
                        showScore(
                            homeScore,
                            guestScore,
                            LoginHelper.formatMinute(90L * 60 + timestampLong, 105)
                        )
                    }

                    // Adds 105 minutes, 6300 seconds. A timestamp of 300 passes 6600.
                    11 -> {
                        //加时下半场
                        showScore(
                            homeScore,
                            guestScore,
                            LoginHelper.formatMinute(105L * 60 + timestampLong, 120)
                        )
                    }

                    else -> {
                        // Any code not listed shows the live-style score together with the
                        // server's raw status text.
                        showScore(homeScore, guestScore, statusText)
                    }
                }
            }

        }

    }

    /**
     * A null team returns before touching any view for that side.
     */
    private fun bindTeam(team: TeamInfo?, nameView: TextView, avatarView: AvatarView, noAvatarView: TextView) {
        if (team == null) {
            return
        }
        // Uses shortName when name is null or empty.
        nameView.text = team.name?.takeUnless { it.isNullOrEmpty() } ?: team.shortName
        // With no avatar URL, a text placeholder shows the first character of shortName, or an
        // empty string when shortName is null.
        if (team.avatarUrl.isNullOrEmpty()) {
            noAvatarView.visibility = View.VISIBLE
            noAvatarView.text = firstCharacter(team.shortName ?: "")
        } else {
            // Rounds the image to a 14dp circle and shows the akn drawable until the URL loads.
            avatarView.getAvatarIcon().roundAsCircle(DimensionUtils.dpToPixel(14, rootView.context))
                .placeHolderImage(R.drawable.akn).bindUrl(team.avatarUrl)
            noAvatarView.visibility = View.GONE
        }
    }

    /**
     * Lists every view property that showScore, showScoreAndWinner, updateStatus and subscribe
     * change. A new view change in any of them needs a matching reset here, or a reused row keeps
     * it.
     */
    private fun resetViews() {
        //重置所有view
        rootView.requireViewById<SSTextView>(R.id.info_no_avatar_home).visibility = View.GONE
        rootView.requireViewById<SSTextView>(R.id.info_no_avatar_guest).visibility = View.GONE
        rootView.requireViewById<ConstraintLayout>(R.id.info_score).visibility = View.GONE
        rootView.requireViewById<SSTextView>(R.id.score_home).setTextColor(ContextCompat.getColor(rootView.context, R.color.fp))
        rootView.requireViewById<SSTextView>(R.id.score_guest).setTextColor(ContextCompat.getColor(rootView.context, R.color.fp))
        rootView.requireViewById<SSImageView>(R.id.winner_home).visibility = View.GONE
        rootView.requireViewById<SSImageView>(R.id.winner_guest).visibility = View.GONE
        rootView.requireViewById<SSTextView>(R.id.score_home).typeface = TypefaceHelper.getScoreTypeface()
        rootView.requireViewById<SSTextView>(R.id.score_guest).typeface = TypefaceHelper.getScoreTypeface()
        rootView.requireViewById<SSImageView>(R.id.info_remind).visibility = View.GONE
        rootView.requireViewById<CircularProgressView>(R.id.remind_loading_view).visibility = View.GONE
        rootView.requireViewById<SSImageView>(R.id.info_status_icon_play).visibility = View.GONE
        rootView.requireViewById<SSImageView>(R.id.info_status_icon_live).visibility = View.GONE
        // g4 is the neutral status colour. showScore switches it to red and nothing else restores
        // it.
        rootView.requireViewById<SSTextView>(R.id.info_status_text).setTextColor(ContextCompat.getColor(rootView.context, R.color.g4))
    }

    /**
     * timestamp is in seconds and is multiplied by 1000 for Date. SimpleDateFormat uses the
     * device's default time zone, so 3600 gives "01:00" only in UTC. Zero or negative returns
     * null.
     */
    private fun formatTime(timestamp: Long): String? {
        val dateFormat = SimpleDateFormat("HH:mm", Locale.US)
        return if (timestamp > 0) dateFormat.format(Date(timestamp * 1000)) else null
    }

    private fun firstCharacter(s: String): String {
        // substring(0, 1) takes one UTF-16 unit, so a character outside the basic plane is split.
        return if (s.length > 0) s.substring(0, 1) else ""
    }

    /**
     * The event carries the same fixed position string, "match_schedule_page", that subscribe puts
     * in its bundle.
     */
    private fun sendEvent(matchInfo: MatchInfo) {
        FootballEventSender.send(
            MatchRemindClickEvent(
                matchInfo.matchId,
                matchInfo.liveId,
                tabName,
                (matchInfo.startTime ?: (0 - SystemClock.elapsedRealtime())).toString(),
                "match_schedule_page"
            )
        )

    }

    private fun subscribe(matchInfo: ScheduleModelState) {
        // When offline it only shows a toast and leaves the remind icon visible.
        if (NetworkUtils.isNetworkAvailable(rootView.context)) {
            // Shadows the parameter with its model. A null model returns before any view changes.
            val matchInfo = matchInfo.model ?: return
            rootView.requireViewById<SSImageView>(R.id.info_remind).visibility = View.GONE
            // The spinner replaces the remind icon while the request runs, and only the next bind
            // hides it.
            rootView.requireViewById<CircularProgressView>(R.id.remind_loading_view).visibility = View.VISIBLE
            // A null view model skips the request, and the spinner still stays shown.
            val mSubscribeViewModel = SubscribeViewModelProvider.getViewModel(MatchInfo::class.java)
            mSubscribeViewModel?.apply {
                val bundle = Bundle()
                // The bundle keys "position" and "tab_name" go with the subscribe request.
                bundle.putString("position", "match_schedule_page")
                bundle.putString("tab_name", tabName)
                this.subscribe(matchInfo, bundle)
            }

        } else {
            ToastUtils.show(
                rootView.resources.getString(R.string.ah8),
                Toast.LENGTH_SHORT
            )
        }

    }

    /**
     * Reached only for status code 0, when the match has not started.
     */
    private fun updateStatus(matchInfo: ScheduleModelState, statusText: String?) {
        //显示订阅
        val footballSettings = ServiceLocator.get(IFootballSettings::class)
        if (footballSettings.isFootballSubscribeEnable()) {
            rootView.requireViewById<SSImageView>(R.id.info_remind).visibility =
                if (matchInfo.model?.isSubscribed == true) View.GONE else View.VISIBLE
            rootView.requireViewById<SSImageView>(R.id.info_remind).setOnDebounceClickListener {
                // isSubscribed is read again at tap time, so a match subscribed after bind does
                // nothing. A null isSubscribed also does nothing.
                matchInfo.model?.takeIf { it.isSubscribed == false }?.let { match ->
                    sendEvent(match)
                    // A logged-in user subscribes at once. Otherwise subscribe runs only if the
                    // dialog calls onSubscribed.
                    if (LoginHelper().isLoggedIn()) {
                        subscribe(matchInfo)
                    } else {
                        val dialog =
                            FootballSubscribeDialog.newInstance(match.matchId, match.liveId, "match_schedule_page")
                        dialog.setListener(object : FootballSubscribeDialog.SubscribeListener {
                            override fun onSubscribed() {
                                subscribe(matchInfo)
                            }
                        })
                        dialog.show(parentFragmentManager, "notification turn on")
                    }
                }
            }
        } else {
            rootView.requireViewById<SSImageView>(R.id.info_remind).visibility = View.GONE
        }
        // Hides the score block and the finished icon, since a match that has not started shows
        // only status.
        rootView.requireViewById<ConstraintLayout>(R.id.info_score).visibility = View.GONE
        rootView.requireViewById<SSImageView>(R.id.info_status_icon_play).visibility = View.GONE
        // The live flag overrides statusText with the afx string and shows the live icon.
        if (matchInfo.model?.isLive == true) {
            //进行中
            rootView.requireViewById<SSImageView>(R.id.info_status_icon_live).visibility = View.VISIBLE
            rootView.requireViewById<SSTextView>(R.id.info_status_text).text = rootView.resources.getString(R.string.afx)
        } else {
            rootView.requireViewById<SSImageView>(R.id.info_status_icon_live).visibility = View.GONE
            rootView.requireViewById<SSTextView>(R.id.info_status_text).text = statusText
        }

    }

    /**
     * A match in play shows both scores and the status text in the same red, with no winner
     * marked.
     */
    private fun showScore(homeScore: Int, guestScore: Int, statusText: String?) {
        rootView.requireViewById<SSImageView>(R.id.info_remind).visibility = View.GONE
        rootView.requireViewById<ConstraintLayout>(R.id.info_score).visibility = View.VISIBLE
        rootView.requireViewById<SSTextView>(R.id.score_home).text = "$homeScore"
        rootView.requireViewById<SSImageView>(R.id.winner_home).visibility = View.GONE
        rootView.requireViewById<SSTextView>(R.id.score_guest).text = "$guestScore"
        rootView.requireViewById<SSImageView>(R.id.winner_guest).visibility = View.GONE
        rootView.requireViewById<SSTextView>(R.id.score_home).setTextColor(Color.parseColor("#FF5340"))
        rootView.requireViewById<SSTextView>(R.id.score_guest).setTextColor(Color.parseColor("#FF5340"))
        rootView.requireViewById<SSTextView>(R.id.info_status_text).setTextColor(Color.parseColor("#FF5340"))
        rootView.requireViewById<SSTextView>(R.id.info_status_text).text = statusText

    }

    /**
     * The higher score gets the winner icon and the fp colour, and the lower gets g4. For 2–1 the
     * home side is marked. A draw changes nothing, so both keep the fp colour from resetViews and
     * neither icon shows.
     */
    private fun showScoreAndWinner(homeScore: Int, guestScore: Int, finished: Boolean?, statusText: String?) {
        rootView.requireViewById<SSImageView>(R.id.info_remind).visibility = View.GONE
        rootView.requireViewById<ConstraintLayout>(R.id.info_score).visibility = View.VISIBLE
        rootView.requireViewById<SSTextView>(R.id.score_home).text = "$homeScore"
        rootView.requireViewById<SSTextView>(R.id.score_guest).text = "$guestScore"
        if (homeScore > guestScore) {
            rootView.requireViewById<SSImageView>(R.id.winner_home).visibility = View.VISIBLE
            rootView.requireViewById<SSImageView>(R.id.winner_guest).visibility = View.GONE
            rootView.requireViewById<SSTextView>(R.id.score_home).setTextColor(ContextCompat.getColor(rootView.context, R.color.fp))
            rootView.requireViewById<SSTextView>(R.id.score_guest).setTextColor(ContextCompat.getColor(rootView.context, R.color.g4))
        } else if (homeScore < guestScore) {
            rootView.requireViewById<SSImageView>(R.id.winner_home).visibility = View.GONE
            rootView.requireViewById<SSImageView>(R.id.winner_guest).visibility = View.VISIBLE
            rootView.requireViewById<SSTextView>(R.id.score_home).setTextColor(ContextCompat.getColor(rootView.context, R.color.g4))
            rootView.requireViewById<SSTextView>(R.id.score_guest).setTextColor(ContextCompat.getColor(rootView.context, R.color.fp))
        }

        // Only finished == true shows the play icon and the fixed afw text. False or null shows
        // statusText with no icon.
        if (finished == true) {
            rootView.requireViewById<SSImageView>(R.id.info_status_icon_live).visibility = View.GONE
            rootView.requireViewById<SSImageView>(R.id.info_status_icon_play).visibility = View.VISIBLE
            rootView.requireViewById<SSTextView>(R.id.info_status_text).text = rootView.resources.getString(R.string.afw)
        } else {
            rootView.requireViewById<SSImageView>(R.id.info_status_icon_live).visibility = View.GONE
            rootView.requireViewById<SSImageView>(R.id.info_status_icon_play).visibility = View.GONE
            rootView.requireViewById<SSTextView>(R.id.info_status_text).text = statusText
        }
    }

    companion object

}
