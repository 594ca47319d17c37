package com.ss.android.buzz.uggather.home.update

import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(UpdateActionRepository::class)
class UpdateActionRepositoryImpl : UpdateActionRepository {
    // The code defines no update action for any page, so none is found.
    override fun getAction(key: String): UpdateAction? = null
}
