/*
 * Shows centred custom toasts built from one layout. The task toast hides the coin line. The
 * reward toast shows a coin line that reads "+amount unit" with the amount styled. Each call
 * inflates a fresh view and replaces the shared toast field, which showRewardToast then sets to
 * short duration and shows; showResultToast first requires both the toast text and the unit of a
 * ToastReward.
 */
package com.ss.android.buzz.polaris.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.polaris.task.ToastReward
import id.co.quavinia.R

object RewardToast {

    /**
     * Holds the latest toast; showTaskToast and showToastView assign it before it is used.
     */
    private lateinit var toast: Toast

    fun showTaskToast() {
        val layoutView = LayoutInflater.from(BaseApplication.instance)
            .inflate(R.layout.a0a, null)
        val textTask = (layoutView.findViewById<View>(R.id.text_task) as? TextView)
        val coinText = (layoutView.findViewById<View>(R.id.text_coin) as? TextView)
        coinText?.visibility = View.GONE

        textTask?.text = BaseApplication.instance.getString(R.string.atv)
        toast = Toast(BaseApplication.instance)
        toast.duration = Toast.LENGTH_LONG
        toast.view = layoutView
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    fun showResultToast(result: ToastReward) {
        // A reward without toast text or unit shows nothing; the amount itself is not checked.
        if (!(result.toast != null && result.toastUnit != null)) return
        showRewardToast(result.toast.nonNullText(), result.amount, result.toastUnit.nonNullText())
    }

    /**
     * Only the reward part gets 18dp size, colour #FFBB00 and bold, while the unit keeps the
     * layout's style; for "+5 " the spans cover indices 0 to 3.
     */
    private fun buildRewardText(reward: String, rewardUnit: String): SpannableString {
        val ss = SpannableString("$reward$rewardUnit")
        val textSize = 18
        ss.setSpan(
            AbsoluteSizeSpan(textSize, true),
            0,
            reward.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFBB00")),
            0,
            reward.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(StyleSpan(Typeface.BOLD), 0, reward.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return ss
    }

    fun showRewardToast(taskText: String, coin: Int, coinText: String) {
        val view = BaseApplication.instance
        // Must run first, since it creates the toast that the next lines configure and show.
        showToastView(view, taskText, coin, coinText)
        with(toast) {
            duration = Toast.LENGTH_SHORT
            show()
        }
    }

    private fun showToastView(context: Context, task: String, coin: Int, coinType: String) {
        val layoutView = LayoutInflater.from(context).inflate(R.layout.a0a, null)
        val textTask = (layoutView.findViewById<View>(R.id.text_task) as? TextView)
        val coinText = (layoutView.findViewById<View>(R.id.text_coin) as? TextView)
        textTask?.text = task
        // The trailing space separates amount from unit, e.g. coin 5 gives "+5 " followed by
        // coinType.
        coinText?.text = buildRewardText("+$coin ", coinType)
        toast = Toast(context)
        toast.view = layoutView
        toast.setGravity(Gravity.CENTER, 0, 0)
    }

    private fun String?.nonNullText(): String = this ?: ""
}
