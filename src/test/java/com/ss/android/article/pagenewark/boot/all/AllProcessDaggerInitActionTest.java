/*
 * Runs AllProcessDaggerInitAction once and checks that NetworkClient.getDefault() then returns the
 * very client held by the NetClientService bound in ServiceFactory.
 */
package com.ss.android.article.pagenewark.boot.all;

import static org.junit.Assert.assertSame;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientService;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.network.NetworkClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllProcessDaggerInitActionTest {

    /**
     * The task makes the bound NetClientService's client the one every NetworkClient caller gets.
     */
    @Test
    public void installsTheNetClientServicesClient() {
        new AllProcessDaggerInitAction().run();

        // assertSame compares identity, so a client that is equal but a separate object would
        // fail.
        assertSame(ServiceFactory.getService(NetClientService.class).getNetClient(), NetworkClient.getDefault());
    }
}
