/*
 * Builds the match detail header bar: a constraint layout that inflates its child views once in
 * init, after which the owner wires each part through setup and bind calls that look up children
 * by id. The back button asks the hosting activity to go back through a debounced listener. The
 * share button is handed to ShareHelper with the shared action helper and event parameters.
 * bindMatchInfo fills both team avatars and the central score text. eventParamHelper is lateinit,
 * so the owner must assign it before calling bindShare.
 */
package com.ss.android.football.matchdetail.header

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.detailaction.DetailActionHelper
import com.ss.android.football.matchdetail.FootballMatchDetailActivity
import com.ss.android.football.model.MatchInfo
import com.ss.android.football.share.ShareConfig
import com.ss.android.football.share.ShareHelper
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.textview.TypefaceHelper
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

class MatchDetailTitleView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned by the owner; reading it in bindShare before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var eventParamHelper: EventParamHelper

    val actionHelper = ServiceFactory.getService(DetailActionHelper::class.java)

    init {
        // Inflating with this as the root attaches the layout's views directly, which every
        // requireViewById below depends on; requireViewById throws if an id is missing.
        inflate(context, R.layout.qx, this)
    }

    fun setupBackButton() {
        val backButton = requireViewById<SSImageView>(R.id.back)
        val interval = DebouncedClickListener.DEFAULT_INTERVAL
        // The same default interval fills both constructor arguments; only the second is passed on
        // to DebouncedClickListener.
        backButton.setOnClickListener(BackClickListener(interval, interval, this))
    }

    fun bindShare(config: ShareConfig) {
        val shareButton = requireViewById<SSImageView>(R.id.share)
        ShareHelper.bindShareButton(shareButton, actionHelper, eventParamHelper, config)
    }

    fun setMatchInfoVisible(visible: Boolean) {
        val matchInfoSection = requireViewById<LinearLayout>(R.id.title_match_info)
        matchInfoSection.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun bindMatchInfo(info: MatchInfo) {
        val teamAAvatar = requireViewById<AvatarView>(R.id.team_avatar_a)
        // Both avatars get the same 11 dp corner radius and placeholder; the URL is null when
        // homeTeam or guestTeam is null.
        teamAAvatar.getAvatarIcon()
            .roundedCorner(DimensionUtils.dpToPx(11, context))
            .placeholder(R.drawable.ah1)
            .load(info.homeTeam?.avatarUrl)

        val teamBAvatar = requireViewById<AvatarView>(R.id.team_avatar_b)
        teamBAvatar.getAvatarIcon()
            .roundedCorner(DimensionUtils.dpToPx(11, context))
            .placeholder(R.drawable.ah1)
            .load(info.guestTeam?.avatarUrl)

        // With no score object the text view is left untouched and keeps whatever an earlier bind
        // wrote.
        val scoreInfo = info.score
        if (scoreInfo != null) {
            // The comparison with 0 means a null status or null statusCode takes the else branch
            // and shows scores.
            val scoreStatus = scoreInfo.status?.statusCode
            // Status 0 shows the team names instead of the score
            if (scoreStatus == 0) {
                val scoreText = requireViewById<SSTextView>(R.id.match_socre)
                scoreText.text = "${info.homeTeam?.name} - ${info.guestTeam?.name}"
                // The typeface is reset because the same view may already carry the number
                // typeface from an earlier bind with a score.
                scoreText.typeface = Typeface.DEFAULT
            } else {
                val scoreText = requireViewById<SSTextView>(R.id.match_socre)
                scoreText.text = "${scoreInfo.homeScore} - ${scoreInfo.guestScore}"
                scoreText.typeface = TypefaceHelper.getNumberTypeface()
            }
        }
    }

    /**
     * Holds the title view only to reach its context; the back press happens only when that
     * context is a FootballMatchDetailActivity.
     */
    private class BackClickListener(
        private val delay: Long,
        delayParam: Long,
        private val host: MatchDetailTitleView
    ) : DebouncedClickListener(delayParam) {
        override fun onDebouncedClick(v: View?) {
            // A null view skips the back press.
            v?.let {
                val ctx = host.context as? FootballMatchDetailActivity
                ctx?.onBackPressed()
            }
        }
    }
}
