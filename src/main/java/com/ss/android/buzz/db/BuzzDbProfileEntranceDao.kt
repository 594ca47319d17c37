package com.ss.android.buzz.db

import com.bytedance.i18n.service.ServiceBinding

/**
 * Serves ProfileEntranceDao from the service locator: BuzzDb's DAO for buzz_profile_entrance.
 */
@ServiceBinding(ProfileEntranceDao::class)
object BuzzDbProfileEntranceDao : ProfileEntranceDao by BuzzDb.instance.profileEntranceDao()
