/*
 * Checks that PolarisServiceImpl.updateConfig merges partial bundles: a null part in a later
 * bundle leaves the earlier value in place. The sdk config from the first call and the stay task
 * config from the second therefore both end up in getConfig().
 */
package com.ss.android.buzz.polaris.service;

import static org.junit.Assert.assertSame;

import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.buzz.polaris.model.PolarisConfigBundle;
import com.ss.android.buzz.polaris.model.PolarisSdkConfig;
import com.ss.android.buzz.polaris.model.PolarisStayTaskConfig;

import org.junit.Test;

public class PolarisServiceTest {
    @Test
    public void aPartLeftOutOfTheNextSettingsKeepsItsEarlierValue() {
        PolarisServiceImpl service = (PolarisServiceImpl) ServiceFactory.get(PolarisService.class);
        PolarisSdkConfig sdk = new PolarisSdkConfig();
        PolarisStayTaskConfig stay = new PolarisStayTaskConfig();
        service.updateConfig(new PolarisConfigBundle(sdk, null, null));
        service.updateConfig(new PolarisConfigBundle(null, stay, null));
        // assertSame, not assertEquals: the stored parts must be the very instances passed in.
        assertSame(sdk, service.getConfig().sdkConfig);
        assertSame(stay, service.getConfig().stayTaskConfig);
    }
}
