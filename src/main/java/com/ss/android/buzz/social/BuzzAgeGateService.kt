package com.ss.android.buzz.social

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.AppData
import com.ss.android.application.social.account.IAgeGateService
import com.ss.android.buzz.BuzzSettings
import com.ss.android.framework.statistic.EventParamHelper
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The age gate the sign-in asks for (when the server's login_age_gate_show is on): the age gate
 * dialog over the page shown now; a birthday that passes goes back as epoch milliseconds.
 */
@ServiceBinding(IAgeGateService::class)
class BuzzAgeGateService : IAgeGateService {
    override fun isAgeGateEnabled(): Boolean = BuzzSettings.loginAgeGateShow.value

    override fun show(
        eventHelper: EventParamHelper,
        onDismissCallback: () -> Unit,
        onConfirmCallback: (Long) -> Unit,
        layoutStyle: String
    ) {
        val activity = AppData.inst().getCurrentActivity() as? FragmentActivity ?: return
        val dialog = BuzzAgeGateDialogFragment()
        dialog.arguments = eventHelper.toBundle(Bundle())
        dialog.setStyle(layoutStyle)
        dialog.setCancelCallback(onDismissCallback)
        dialog.setupEventParams { birthday ->
            SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday)?.let { onConfirmCallback(it.time) }
        }
        dialog.show(activity.supportFragmentManager, "age_gate")
    }
}
