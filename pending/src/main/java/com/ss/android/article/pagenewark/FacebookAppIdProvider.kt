/*
 * Supplies the feature key as the app's facebook_app_id string resource, read from the application
 * instance.
 */
package com.ss.android.article.pagenewark

import com.bytedance.i18n.business.framework.state.FeatureKeyProvider
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.BaseApplication
import id.co.quavinia.R

@ServiceBinding(value = FeatureKeyProvider::class)
class FacebookAppIdProvider : FeatureKeyProvider {
    override fun getKey(): String = BaseApplication.getInst().getString(R.string.facebook_app_id)
}
