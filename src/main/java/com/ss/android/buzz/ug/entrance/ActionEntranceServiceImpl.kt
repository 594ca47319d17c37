package com.ss.android.buzz.ug.entrance

import androidx.fragment.app.Fragment
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(ActionEntranceService::class)
class ActionEntranceServiceImpl : ActionEntranceService {
    // The only entry presenter in the code (ActionEntranceDisplayStub) shows nothing, so neither does this.
    override suspend fun showDialogIfNeeded(fragment: Fragment) {
    }
}
