/*
 * Decides whether to show a floating edit-profile guide card at a post, comment or message
 * position, and sets up that card when it is shown. shouldShowGuide checks the current user's
 * default-name and default-avatar flags from SpipeData, the layer config entry for the position, a
 * per-user last-show time and whether the config holds a hint for the user's status.
 * initEditProfileGuideView fills the view from the same config and wires its edit and close
 * clicks. It also reports show and click events and listens for profile changes while the view is
 * attached. Finally it stamps the last-show time that the next shouldShowGuide call compares
 * against.
 */
package com.ss.android.buzz.profile.service

import android.text.TextUtils
import android.text.format.DateUtils
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import com.bytedance.i18n.calloflayer.extensions.config.ConfigEntry
import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigManager
import com.bytedance.i18n.router.openRoute
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.account.AccountService
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.profile.EditProfileGuideView
import com.ss.android.buzz.profile.edit.EditProfileGuideModel
import com.ss.android.buzz.profile.edit.ProfileToggleCallback
import com.ss.android.buzz.profile.edit.ProfileToggleManager
import com.ss.android.network.threadpool.AppDispatchers
import com.ss.android.utils.DimensionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ServiceBinding(IEditProfileService::class)
public class EditProfileService : IEditProfileService {

    // Key used to look up the hint text in the layer config
    private fun getProfileStatus(): String {
        // The branches match buildEventProfileStatus except in the both-default case, which yields
        // a different string, so the config key and the reported value must not be swapped.
        val status =
            if (SpipeData.instance().isDefaultName() && SpipeData.instance().isDefaultAvatar()) {
                "no_username_and_avatar"
            } else if (SpipeData.instance().isDefaultName() && !SpipeData.instance().isDefaultAvatar()) {
                "no_username"
            } else if (!SpipeData.instance().isDefaultName() && SpipeData.instance().isDefaultAvatar()) {
                "no_avatar"
            } else {
                ""
            }
        return status
    }

    // Status value reported in events and passed to the edit page
    private fun buildEventProfileStatus(): String {
        val status =
            if (SpipeData.instance().isDefaultName() && SpipeData.instance().isDefaultAvatar()) {
                "no_username_avatar"
            } else if (SpipeData.instance().isDefaultName() && !SpipeData.instance().isDefaultAvatar()) {
                "no_username"
            } else if (!SpipeData.instance().isDefaultName() && SpipeData.instance().isDefaultAvatar()) {
                "no_avatar"
            } else {
                ""
            }
        return status
    }

    /**
     * A new position needs a branch here, in getGuideConfig, in getLastShowTime and in the
     * last-show stamping at the end of initEditProfileGuideView.
     */
    private fun getPositionName(position: IEditProfileService.GuidePosition): String {
        return when (position) {
            IEditProfileService.GuidePosition.UGC_POST -> "post_card"
            IEditProfileService.GuidePosition.COMMENT_POST -> "comment_card"
            IEditProfileService.GuidePosition.IM_POST -> "message_card"
        }
    }

    private fun sendGuideShowEvent(position: IEditProfileService.GuidePosition) {
        BuzzEvents.FloatingCardShow().apply {
            profileStatus = buildEventProfileStatus()
            showPosition = getPositionName(position)
            floatingCardType = "edit_profile"
        }.send()
    }

    /**
     * Each position reads its own layer config rule. A null result makes shouldShowGuide return
     * false and makes initEditProfileGuideView skip all view setup.
     */
    private fun getGuideConfig(position: IEditProfileService.GuidePosition): ConfigEntry? {
        val configId = when (position) {
            IEditProfileService.GuidePosition.UGC_POST -> 267
            IEditProfileService.GuidePosition.COMMENT_POST -> 266
            IEditProfileService.GuidePosition.IM_POST -> 265
        }
        return LayerConfigManager.findRuleByLayerId(configId)
    }

    /**
     * The map for the position is keyed by the current user id, so each account keeps its own
     * timestamp. A user with no entry gets 0, so the interval check in shouldShowGuide passes the
     * first time.
     */
    private fun getLastShowTime(position: IEditProfileService.GuidePosition): Long {
        val map = when (position) {
            IEditProfileService.GuidePosition.UGC_POST -> EditProfileGuideModel.ugcLastShowTime.value
            IEditProfileService.GuidePosition.COMMENT_POST -> EditProfileGuideModel.commentLastShowTime.value
            IEditProfileService.GuidePosition.IM_POST -> EditProfileGuideModel.imLastShowTime.value
        }
        val uid = ServiceFactory.getService(AccountService::class.java).getUserId()
        return map[uid] ?: 0L
    }

    override fun shouldShowGuide(position: IEditProfileService.GuidePosition): Boolean {
        // A user whose name and avatar are both customised never sees the guide at any position.
        if (!SpipeData.instance().isDefaultAvatar() && !SpipeData.instance().isDefaultName()) {
            return false
        }
        val configEntry = getGuideConfig(position) ?: return false
        // The message guide is not limited by the show interval
        if (position == IEditProfileService.GuidePosition.IM_POST) {
            return true
        }
        val lastShowTime = getLastShowTime(position)
        // The interval comes from the config and defaults to one day. Example: with a one-day
        // interval, a guide last shown at 10:00 is still suppressed at 10:00 the next day, because
        // the comparison uses <=, and is due from 10:00:00.001.
        val interval = configEntry.config?.interval ?: DateUtils.DAY_IN_MILLIS
        if (System.currentTimeMillis() - lastShowTime <= interval) {
            return false
        }
        // Even when the guide is due, it shows only if the config value has a non-empty hint under
        // the user's current status key.
        return !TextUtils.isEmpty(getConfigHint(configEntry, getProfileStatus()))
    }

    /**
     * The entry's value is parsed as JSON and the string under the status key is read. The result
     * is null when the entry has no value or the parse yields null.
     */
    private fun getConfigHint(configEntry: ConfigEntry, status: String): String? {
        val config = configEntry.value ?: return null
        return DimensionUtils.toJsonObject(config)?.optString(status)
    }

    private fun sendGuideClickEvent(
        position: IEditProfileService.GuidePosition,
        clickResult: String
    ) {
        BuzzEvents.FloatingCardClickResult().apply {
            profileStatus = buildEventProfileStatus()
            showPosition = getPositionName(position)
            floatingCardType = "edit_profile"
            this.clickResult = clickResult
        }.send()
    }

    override fun initEditProfileGuideView(
        view: EditProfileGuideView,
        position: IEditProfileService.GuidePosition
    ) {
        val configEntry = getGuideConfig(position)
        val targetPosition = position
        if (configEntry != null) {
            // The status is captured once here, and the toggle callback compares against this
            // snapshot rather than the live status.
            val profileStatus = getProfileStatus()
            view.setHintText(getConfigHint(configEntry, profileStatus))
            // The edit click opens the edit-profile route with the position name and the event
            // status computed at click time, then reports an edit_profile click.
            view.setOnEditProfileClickListener {
                openRoute {
                    context = view.context
                    path = "//buzz/edit_profile"
                    params = {
                        putString("enter_position", getPositionName(targetPosition))
                        putString("enter_profile_status", buildEventProfileStatus())
                    }
                }
                sendGuideClickEvent(targetPosition, "edit_profile")
            }
            // The close click detaches the view from its parent, if it has one, and reports a
            // close click.
            view.setOnCloseClickListener {
                (view.parent as? ViewGroup)?.removeView(view)
                sendGuideClickEvent(targetPosition, "close")
            }
            // Message cards hide the pointer triangle, comment cards move it 23dp from the left,
            // and post cards keep the view's default.
            if (position == IEditProfileService.GuidePosition.IM_POST) {
                view.setTriangleVisibility(false)
            } else if (position == IEditProfileService.GuidePosition.COMMENT_POST) {
                view.setTriangleMarginLeft(DimensionUtils.dpToPx(23, view.context).toInt())
            }
            val callback =
                object : ProfileToggleCallback {
                    override fun onToggleChanged(
                        isDefaultName: Boolean,
                        isDefaultAvatar: Boolean
                    ) {
                        // Any profile toggle removes the guide, except when it was built for
                        // "no_avatar" and the avatar is still default.
                        if (TextUtils.equals(profileStatus, "no_avatar") && isDefaultAvatar) {
                            return
                        }
                        // Removal is dispatched to the main dispatcher, so the view hierarchy
                        // changes on the main thread whichever thread invokes the callback.
                        CoroutineScope(AppDispatchers.main()).launch {
                            (view.parent as? ViewGroup)?.removeView(view)
                        }
                    }
                }
            // Registration and the show event wait until the view is about to draw, so a guide
            // that is never drawn neither listens for profile changes nor reports a show. The flag
            // limits the show event to one per init call.
            var isShowEventSent = false
            view.doOnPreDraw {
                ProfileToggleManager.register(callback)
                if (isShowEventSent.not()) {
                    sendGuideShowEvent(targetPosition)
                    isShowEventSent = true
                }
            }
            // Unregistering on detach pairs with the pre-draw registration, so the manager does
            // not keep holding the callback, and through it the view, after the view leaves the
            // window.
            view.setOnDetachToWindowListener {
                ProfileToggleManager.unregister(callback)
            }
        }
        // The last-show time is stamped for the current user as soon as this runs, before the view
        // draws. shouldShowGuide measures the interval for post and comment positions from this
        // stamp.
        val profileUid = ServiceFactory.getService(AccountService::class.java).getUserId()
        when (position) {
            IEditProfileService.GuidePosition.UGC_POST -> {
                EditProfileGuideModel.ugcLastShowTime.value[profileUid] = System.currentTimeMillis()
            }
            IEditProfileService.GuidePosition.COMMENT_POST -> {
                EditProfileGuideModel.commentLastShowTime.value[profileUid] =
                    System.currentTimeMillis()
            }
            IEditProfileService.GuidePosition.IM_POST -> {
                EditProfileGuideModel.imLastShowTime.value[profileUid] = System.currentTimeMillis()
            }
        }
    }
}
