/*
 * Shows a scrolling single-choice dialog requested by the web page and returns the chosen option.
 * The option list arrives as a JSON array string and is reduced to its string entries; empty,
 * malformed or all-non-string input fails at once. The dialog gets its data, title, confirm text,
 * color and preselected option through a Bundle, and a selection sends the chosen value back
 * through bridgeContext. When the page's activity is not a FragmentActivity, an error is sent
 * instead.
 */
package com.ss.android.buzz.bridge.module.view.impl

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.topic.uicommon.dialog.ScrollSelectDialog
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.buzz.bridge.module.view.SelectPanelBridge
import com.ss.android.framework.AppInit
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ViewBridgeModule : SelectPanelBridge() {
    override fun openSelectPanelDialog(
        bridgeContext: BridgeContext,
        optionListStr: String?,
        defaultSelectStr: String?,
        title: String?,
        confirmText: String?,
        confirmButtonColor: String?
    ) {
        if (optionListStr.isNullOrEmpty()) {
            bridgeContext.callback(BridgeResult.createErrorResult("failed"))
            return
        }
        // Malformed JSON makes the JSONArray constructor throw JSONException, which fails the same
        // way as an empty input.
        val optionsJsonArray = try {
            JSONArray(optionListStr)
        } catch (e: JSONException) {
            bridgeContext.callback(BridgeResult.createErrorResult("failed"))
            return
        }
        val options = mutableListOf<String>()
        // Only string elements are kept. For example, ["a", 1, "b"] yields ["a", "b"], and [1, 2]
        // yields an empty list, which fails below.
        for (i in 0 until optionsJsonArray.length()) {
            val optionObj = optionsJsonArray.get(i)
            if (optionObj is String) options.add(optionObj)
        }
        if (options.isEmpty()) {
            bridgeContext.callback(BridgeResult.createErrorResult("failed"))
            return
        }

        (bridgeContext.activity as? FragmentActivity)?.run {
            supportFragmentManager?.run {
                val dialog = ScrollSelectDialog()
                val bundle = Bundle()
                bundle.putStringArrayList(
                    "scroll_select_data_list",
                    DimensionUtils.toArrayList(options)
                )
                bundle.putString(
                    "scroll_select_title", title
                )
                // An empty or missing confirm text falls back to the app's confirm string
                // resource.
                bundle.putString(
                    "scroll_select_ok_text",
                    if (confirmText.isNullOrEmpty()) {
                        AppInit.application.getString(R.string.confirm)
                    } else {
                        confirmText
                    }
                )
                // When the page passes no color, the fixed string "ff5e00" is used.
                bundle.putString(
                    "scroll_select_ok_text_color",
                    if (confirmButtonColor.isNullOrEmpty()) {
                        "ff5e00"
                    } else {
                        confirmButtonColor
                    }
                )
                bundle.putString("scroll_select_last_option", defaultSelectStr)
                dialog.arguments = bundle

                // position indexes the filtered options list, not the original JSON array. The
                // result is {"value": ...}, holding whatever DimensionUtils.getOrNull returns for
                // that position.
                dialog.setOnSelectListener { position ->
                    val result = JSONObject()
                    result.put(
                        "value",
                        DimensionUtils.getOrNull(options, position)
                    )
                    bridgeContext.callback(BridgeResult.createSuccessResult(result, "success"))
                }

                // Cancelling sends no bridge result, so the page gets no answer for a dismissed
                // dialog.
                dialog.setOnCancelListener {
                    //cancel callback
                }

                dialog.show(this, "showScrollSelectDialog")
                // Returning here skips the error callback below, which is reached only when there
                // is no FragmentActivity or no fragment manager.
                return
            }
        }

        bridgeContext.callback(BridgeResult.createErrorResult("failed"))
    }
}
