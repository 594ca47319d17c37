// Stands in for the Helo amplify dialog, a growth popup whose content the maker's server hands out
// through its layer config (the first commit's two HeloAmplifyDialogService implementations are
// not in it); with no such config here there is no dialog, so prepare() has nothing to load.
package com.ss.android.buzz.uggather.ug.heloamplifydialog

import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(HeloAmplifyDialogService::class)
class NoHeloAmplifyDialogService : HeloAmplifyDialogService {
    override fun prepare() = Unit
}
