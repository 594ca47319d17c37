package com.ss.android.buzz.uggather.ug.heloamplifydialog

import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(HeloAmplifyDialogService::class)
class HeloAmplifyDialogServiceImpl : HeloAmplifyDialogService {
    // The code has no amplify dialog data to load (its only callback is HeloAmplifyDialogStub), so there is nothing to prepare.
    override fun prepare() {
    }
}
