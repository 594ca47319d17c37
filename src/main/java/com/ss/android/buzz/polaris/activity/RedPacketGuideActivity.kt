/*
 * Shows the result of opening a red packet. onCreate reads the source, entrance URL and style
 * extras, picks one of two layouts, and wires the views. It then posts a delayed message whose
 * handler calls LuckyCatSDK.openRedPack, prompting login first when the user is signed out. The
 * SDK callbacks dismiss the progress dialog, switch the success or failure views, and log events
 * through PolarisLogger only when a source was given.
 */
package com.ss.android.buzz.polaris.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK
import com.bytedance.ug.sdk.luckycat.api.callback.LoginCallback
import com.bytedance.ug.sdk.luckycat.api.callback.RedPacketCallback
import com.bytedance.ug.sdk.luckycat.impl.config.FissionConfig
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.polaris.PolarisLogger
import com.ss.android.buzz.polaris.task.PolarisTaskManager
import com.ss.android.buzz.polaris.task.TaskCodeChecker
import com.ss.android.common.util.IntentUtils
import com.ss.android.immersionbar.ImmersionBar
import id.co.quavinia.R
import kotlinx.android.synthetic.main.activity_red_packet_guide.*
import kotlinx.android.synthetic.main.activity_red_packet_guide_mother_day.iv_light
import kotlinx.android.synthetic.main.activity_red_packet_guide_mother_day.tv_ug_entrance
import org.json.JSONObject

class RedPacketGuideActivity : BuzzAbsActivity(), WeakHandler.IHandler {
    /**
     * Per-instance flag, so it starts false again if the activity is recreated.
     */
    private var hasReportedFailure = false
    /**
     * Created in initViews; onDestroy guards its use with a try block in case it was never
     * initialised.
     */
    private lateinit var progressDialog: ProgressDialog
    /**
     * Delayed messages posted here on the main looper are delivered to handleMsg.
     */
    private val weakHandler = WeakHandler(Looper.getMainLooper(), this)

    /**
     * These three stay empty unless the launching intent supplies the matching extras.
     */
    private var fromSource = ""
    private var ugEntranceUrl = ""
    private var style = ""

    companion object {

    }

    /**
     * Must run after setContentView, because the synthetic view properties look views up in the
     * current layout. The tv_ug_entrance and iv_light views are touched only when style is
     * "mother_day", which is exactly when that layout was set.
     */
    private fun initViews() {
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage(getString(R.string.polaris_loading))
        tv_submit.setOnClickListener {
            // 去完成任务
            reportEvent("go_to_tab_task", null)
            PolarisTaskManager.openTaskPage(this, "big_red_packet")
            finish()
        }
        iv_back.setOnClickListener { onBackPressed() }
        if (!TextUtils.isEmpty(ugEntranceUrl) && style == "mother_day") {
            tv_ug_entrance.visibility = View.VISIBLE
            iv_light.visibility = View.INVISIBLE
            tv_ug_entrance.setOnClickListener {
                openUrl(ugEntranceUrl)
            }
        }
    }

    /**
     * Only the prefix characters, range 0 to prefix length, get the 34 dp size; the space and
     * amount keep the layout's text size. For example, a two-character prefix and "5" enlarge only
     * the first two characters.
     */
    private fun setMoneyText(money: String) {
        val moneyPrefix = getString(R.string.polaris_money_mark)
        val spannableString =
            SpannableString("$moneyPrefix $money")
        spannableString.setSpan(AbsoluteSizeSpan(34, true), 0, moneyPrefix.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_money.text = spannableString
    }

    /**
     * The four visibility calls flip together, so the title and money show only on success, and
     * the failure hint and image only on failure. errorCode and errorMsg are read only when
     * success is false.
     */
    private fun updateResultView(success: Boolean, errorCode: Int, errorMsg: String) {
        UIUtils.setViewVisibility(tv_success_title, if (success) View.VISIBLE else View.GONE)
        UIUtils.setViewVisibility(tv_money, if (success) View.VISIBLE else View.GONE)
        UIUtils.setViewVisibility(tv_redpacket_failed_hint, if (success) View.GONE else View.VISIBLE)
        UIUtils.setViewVisibility(iv_redpacket_failed, if (success) View.GONE else View.VISIBLE)
        if (!success) {
            // An already-received code changes only the hint and keeps the submit label. The other
            // two branches also relabel the submit button.
            if (TaskCodeChecker.isAlreadyReceivedCode(errorCode)) {
                if (!hasReportedFailure) {
                    // 只上报一次
                    hasReportedFailure = true
                    try {
                        // The event needs a source, so nothing is logged when "from" was absent.
                        // Any exception while building the JSON is swallowed.
                        if (!TextUtils.isEmpty(fromSource)) {
                            val jsonObject = JSONObject()
                            jsonObject.put("red_packet_position", fromSource)
                            jsonObject.put("is_logged_in", if (SpipeData.instance().isLogin) "1" else "0")
                            reportEvent("already_receive_red_packet", jsonObject)
                        }
                    } catch (t: Throwable) {
                        // ignore
                    }
                }
                tv_redpacket_failed_hint.setText(R.string.polaris_red_packet_already_received)
            } else if (TaskCodeChecker.isMessageErrorCode(errorCode)) {
                // The server message is shown when present, otherwise the generic failure text.
                if (TextUtils.isEmpty(errorMsg)) {
                    tv_redpacket_failed_hint.setText(R.string.polaris_red_packet_failed)
                } else {
                    tv_redpacket_failed_hint.text = errorMsg
                }
                tv_submit.setText(R.string.polaris_red_packet_failed_action)
            } else {
                tv_redpacket_failed_hint.setText(R.string.polaris_red_packet_failed)
                tv_submit.setText(R.string.polaris_red_packet_failed_action)
            }
        }
    }

    private fun receiveRedPacket() {
        // Every callback except onFissionConfig dismisses the progress dialog, which
        // receiveRedPacket shows after starting the request.
        LuckyCatSDK.openRedPack(object : RedPacketCallback {
            override fun onSuccess(entity: com.bytedance.ug.sdk.luckycat.api.model.RedPacketInfo?,
                                   newEntity: com.bytedance.ug.sdk.luckycat.api.model.RedPacketInfo?) {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                if (entity != null) {
                    // The displayed figure is the SDK amount divided by 100.
                    setMoneyText((entity.amount / 100).toString())
                    // -1 and "" are placeholders; updateResultView ignores them on success.
                    updateResultView(true, -1, "")
                    if (!TextUtils.isEmpty(fromSource)) {
                        try {
                            val jsonObject = JSONObject()
                            jsonObject.put("red_packet_position", fromSource)
                            jsonObject.put("is_logged_in", if (SpipeData.instance().isLogin) "1" else "0")
                            reportEvent("receive_red_packet_show", jsonObject)
                        } catch (t: Throwable) {
                            // ignore
                        }
                    }
                } else {
                    // A null entity hides only the money. updateResultView is not called, so the
                    // other views keep their layout defaults.
                    UIUtils.setViewVisibility(tv_money, View.GONE)
                }
            }

            override fun onFissionConfig(config: FissionConfig) {
                // Marks success without setting a money text or dismissing the dialog.
                updateResultView(true, -1, "")
            }

            override fun onOpenFailed(errId: Int, errMsg: String?, info: String?) {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                // onOpenFailed hides the money here as well, and updateResultView then hides it
                // again.
                UIUtils.setViewVisibility(tv_money, View.GONE)
                updateResultView(false, errId, errMsg ?: "")
            }

            override fun onFailed(errId: Int, errMsg: String?) {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                updateResultView(false, errId, errMsg ?: "")
            }
        })
        progressDialog.show()
    }

    override fun injectDependencies() {
        super.injectDependencies()
        ImmersionBar.with(this)?.darkFont(true)?.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentExtras()
        // Any style other than "mother_day", including empty, falls back to the default layout.
        if (!TextUtils.isEmpty(style) && style == "mother_day") {
            setContentView(R.layout.activity_red_packet_guide_mother_day)
        } else {
            setContentView(R.layout.activity_red_packet_guide)
        }
        initViews()
        if (SpipeData.instance().isLogin) {
            // A 200 ms delay before opening the packet. The message code 0 doesn't matter, because
            // handleMsg ignores it.
            weakHandler.sendEmptyMessageDelayed(0, 200)
        } else {
            // Signed-out users must log in first; the packet opens only on login success, and
            // failure leaves through onBackPressed.
            PolarisTaskManager.requireLogin(this, "", object : LoginCallback {
                override fun onSuccess() {
                    weakHandler.sendEmptyMessageDelayed(0, 200)
                }

                override fun onFailed(errId: Int, errMsg: String?) {
                    onBackPressed()
                }

            })
        }
    }

    private fun readIntentExtras() {
        val extras = intent?.extras
        if (extras != null) {
            fromSource = extras.getString("from", "")
            ugEntranceUrl = extras.getString("ugEntranceUrl", "")
            style = extras.getString("style", "")
        }
    }

    /**
     * Exposes the base onStop, since the override below never calls super.onStop itself.
     */
    fun superOnStop() {
        super.onStop()
    }

    // Stopping is delegated to RedPacketGuideHelper.
    override fun onStop() {
        RedPacketGuideHelper.prepareEnterTransition(this)
    }

    override fun onBackPressed() {
        // Stops a second back press, or the login-failure path, from finishing twice or
        // relaunching twice.
        if (isFinishing) {
            return
        }

        // Checked before finish: if this is the last activity in its task, the app's launch intent
        // is started so going back lands on the main screen instead of exiting.
        val jump = if (isTaskRoot) {
            IntentUtils.getLaunchIntent(this, packageName)
        } else null

        finish()

        if (null != jump) {
            startActivity(jump)
        }
    }

    /**
     * Every message triggers receiveRedPacket, whatever its contents.
     */
    override fun handleMsg(msg: Message) {
        receiveRedPacket()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Catches both a dialog that was never initialised and a dismiss that fails during
        // teardown.
        try {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        } catch (t: Throwable) {
            // ignore;
        }
    }

    /**
     * Goes through the PolarisLogger service, which PolarisServiceImpl is bound to, and that drops
     * null events and logs off the calling thread.
     */
    fun reportEvent(event: String, params: JSONObject?) {
        ServiceFactory.getService(PolarisLogger::class.java).logEvent(event, params)
    }
}
