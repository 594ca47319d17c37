package com.ss.android.buzz.privacy

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.privacy.ui.PrivacyAuthorizeDialog
import com.ss.android.buzz.privacy.viewmodel.PrivacyViewModel

/**
 * The launch privacy prompt: its fragment is [PrivacyAuthorizeDialog], whose agree button posts to
 * the activity's [PrivacyViewModel]; the title is the user agreement's address ("tos"), the content
 * the privacy policy's.
 */
@ServiceBinding(value = PrivacyFragmentProvider::class)
class PrivacyFragmentProviderImpl : PrivacyFragmentProvider {
    override fun getFragment(): Fragment = PrivacyAuthorizeDialog()

    override fun createDialog(fragmentActivity: FragmentActivity): PrivacyLiveDataProvider =
        ViewModelProviders.of(fragmentActivity).get(PrivacyViewModel::class.java)

    override fun getContent(): String = UrlConstants.BASE_URL + "/inapp/privacy_policy"

    override fun getTitle(): String = UrlConstants.BASE_URL + "/inapp/user_agreement"
}
