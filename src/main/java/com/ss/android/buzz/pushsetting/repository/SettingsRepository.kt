/*
 * Loads and updates the user's notification settings over the network and turns them into the
 * view-state list the push-setting screen renders. fetchSettings sends a GET to the profile
 * endpoint, parses a BaseResp of PushSettingsModel with Gson, reports success or failure through
 * BuzzEvents and passes the model to buildItems; a failure becomes a model that carries only the
 * exception. buildItems always starts the list with a master switch row, whose state comes from
 * the system permission and the SDK flag read through PrefsManager. modifySetting posts a single
 * type/status pair and reports whether the call finished without throwing.
 */
package com.ss.android.buzz.pushsetting.repository

import android.net.Uri
import com.bytedance.i18n.business.framework.notify.service.PrefsManager
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.pushsetting.model.PushSettingItem
import com.ss.android.buzz.pushsetting.model.PushSettingsModel
import com.ss.android.buzz.pushsetting.view.PushSettingEmptyState
import com.ss.android.buzz.pushsetting.view.PushSettingErrorState
import com.ss.android.buzz.pushsetting.view.PushSettingLoadingState
import com.ss.android.buzz.pushsetting.view.PushSettingMessageState
import com.ss.android.buzz.pushsetting.view.PushSettingSuccessState
import com.ss.android.buzz.pushsetting.view.PushSettingSwitchState
import com.ss.android.buzz.pushsetting.view.PushSettingViewState
import com.ss.android.buzz.pushsetting.view.SwitchItem
import com.ss.android.framework.AppInit
import com.ss.android.network.NetworkClient
import com.ss.android.utils.AppConfig
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import id.co.quavinia.R
import org.json.JSONArray
import org.json.JSONObject

object SettingsRepository {
    private val hostProvider =
        ServiceFactory.getService(AppConfig::class.java).apiConfig
    private val networkClient = NetworkClient.getDefault()

    private fun isSdkEnabled() = ServiceFactory.getService(PrefsManager::class.java).isSdkEnabled()

    private fun isSystemEnabled() = ServiceFactory.getService(PrefsManager::class.java).isSystemEnabled(
        AppInit.sApplication)

    /**
     * Needs no network: the list is the master switch row followed by a success row.
     */
    fun getDefaultItems(): List<PushSettingViewState> {
        return arrayListOf<PushSettingViewState>()
            .apply {
                add(createSwitchItem())
                add(PushSettingSuccessState())
            }
    }

    /**
     * Status is 1 only when both the system permission and the SDK flag are on; if either is off
     * it is 4. The row always uses key 1342, which updateSwitchStates in the presenter skips.
     */
    private fun createSwitchItem() =
        if (isSystemEnabled()) {
            PushSettingSwitchState(
                PushSettingItem(
                    1342,
                    AppInit.sApplication.getString(R.string.push_notification_switch_title),
                    if (isSdkEnabled()) {
                        1
                    } else {
                        4
                    }
                ),
                false
            )
        } else {
            PushSettingSwitchState(
                PushSettingItem(
                    1342,
                    AppInit.sApplication.getString(R.string.push_notification_switch_title),
                    4
                ),
                false
            )
        }

    fun fetchSettings(): List<PushSettingViewState> {
        var result: PushSettingsModel?

        val url = Uri.parse("${hostProvider.host}/api/${hostProvider.apiVersion}/settings_notification/profile")
            .buildUpon()
            .toString()
        // Every failure below, including a 403, a non-success response, a null data field or a
        // parse error, lands in the catch, so result is never null when buildItems runs.
        try {
            var start = System.currentTimeMillis()
            var response = networkClient.get(url)
            // The duration covers only the GET, not the parsing, and is reported only on success.
            var cost = System.currentTimeMillis() - start
            val token = object : TypeToken<BaseResp<PushSettingsModel>>() {}
            val resp: BaseResp<PushSettingsModel> = GsonProvider.getDefaultGson().fromJson<BaseResp<PushSettingsModel>>(
                response,
                token.type
            )

            // This check comes before isSuccess, so a permission denial is reported as
            // ForbiddenException rather than as a generic server error.
            if (resp.permissionStatus == 403) {
                throw ForbiddenException(resp.permissionStatus)
            }

            if (resp.isSuccess) {
                result = resp.data!!
                send(BuzzEvents.RdPushSetting(result = "success", duration = cost))
            } else {
                throw ServerRespException(resp.errorCode, null, JsonParser().parse(response))
            }

        } catch (e: Exception) {
            var errorCode: String = DimensionUtils.getStackTrace(e)
            var errorType: String = e.toString()
            var errorMessage: String? = e.message
            send(BuzzEvents.RdPushSetting(errorCode, errorMessage, errorType, "fail"))
            // The stack trace, toString and message go to the failure event, and the exception is
            // kept on the model so buildItems can show an error row.
            result = PushSettingsModel(error = e)
        }

        return buildItems(result)
    }

    private fun buildItems(result: PushSettingsModel?) =
        ArrayList<PushSettingViewState>().apply {
            add(createSwitchItem())

            if (result != null) {
                result.notificationSettings?.forEach {
                    add(PushSettingMessageState(it.name))

                    val itemModels = it.itemModels

                    // The second SwitchItem argument is false only for the last item in a section;
                    // for example, three items give true, true, false. The third argument is the
                    // SDK flag, forced to false when the system permission is off.
                    itemModels?.forEachIndexed { index, setting ->
                        add(
                            SwitchItem(
                                setting,
                                index != itemModels.size - 1,
                                if (isSystemEnabled()) {
                                    isSdkEnabled()
                                } else {
                                    false
                                }
                            )
                        )
                    }
                }

                // size counts the switch row added first, so 1 means no setting rows. With no
                // error, PushSettingLoadingState is appended last.
                if (result.error != null) {
                    // A failed fetch leaves notificationSettings null, so the list becomes [switch
                    // row, error row].
                    if (size == 1) {
                        add(PushSettingErrorState(result.error!!))
                    }
                } else if (size == 1) {
                    // A successful fetch with no sections gives [switch row, empty row]; one
                    // section with two items gives [switch, title, item, item, loading row].
                    add(PushSettingEmptyState())
                } else {
                    add(PushSettingLoadingState())
                }
            }
        }

    fun modifySetting(type: Int, status: Int): Boolean {
        var success: Boolean

        try {
            val url = Uri.parse("${hostProvider.host}/api/${hostProvider.apiVersion}/settings_notification/modify")
                .buildUpon()
                .toString()

            // The body sent is {"settings":[{"type":type,"status":status}]}, with one entry per
            // call.
            var body = JSONObject()
            val array = JSONArray()
            val setting = JSONObject()
            setting.put("type", type)
            setting.put("status", status)
            array.put(setting)
            body.put("settings", array)

            val startTime = System.currentTimeMillis()
            val rawResult = networkClient.post(url, body.toString(), null)

            // success becomes true only if the POST and checkResponse return without throwing; any
            // exception yields false and a failure event that carries type and status.
            DimensionUtils.checkResponse(rawResult)
            var cost = System.currentTimeMillis() - startTime
            success = true
            send(
                BuzzEvents.RdPushSettingNotify(
                    result = "success",
                    type = type,
                    status = status,
                    duration = cost
                )
            )
        } catch (e: Exception) {
            success = false
            var errorCode: String = DimensionUtils.getStackTrace(e)
            var errorType: String = e.toString()
            var errorMessage: String? = e.message
            send(
                BuzzEvents.RdPushSettingNotify(
                    errorCode,
                    errorMessage,
                    errorType,
                    "fail",
                    type,
                    status
                )
            )
        }

        return success
    }
}
