package com.ss.android.buzz.invite

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.BuzzSettings

/**
 * The entrance follows the stored invite friends status; any positive status turns it on.
 */
@ServiceBinding(InviteContactService::class)
class InviteContactServiceImpl : InviteContactService {
    override fun isEntranceEnabled(): Boolean = (BuzzSettings.inviteFriendsStatus.value ?: 0) > 0
}
