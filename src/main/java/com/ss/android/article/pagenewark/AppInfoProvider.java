/*
 * Supplies the StringProvider value as the account ID from AccountInfoService, looked up anew on
 * every getValue call and not stored in this class.
 */
package com.ss.android.article.pagenewark;

import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService;
import com.bytedance.i18n.foundation.config.string.StringProvider;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;

@ServiceBinding(value = StringProvider.class)
public final class AppInfoProvider implements StringProvider {
    @Override
    public String getValue() {
        return ServiceFactory.getService(AccountInfoService.class).getAccountId();
    }
}
