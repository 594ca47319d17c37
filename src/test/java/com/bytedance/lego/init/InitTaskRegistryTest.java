package com.bytedance.lego.init;

import static org.junit.Assert.assertSame;

import com.bytedance.i18n.business.framework.legacy.service.callback.CallbackRegistry;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientService;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.network.NetworkClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bytedance.lego.init") // own sandbox: this Application's start is the first, its periods run the graph
public class InitTaskRegistryTest {

    /**
     * Creating the Application runs the registry's tasks: the must-do action loads the features
     * (the application becomes the context callback the main page calls) and the all-process
     * action installs the bound NetClientService's client as the process's NetworkClient.
     */
    @Test
    public void startingTheApplicationRunsTheRegistrysTasks() {
        assertSame(RuntimeEnvironment.getApplication(), CallbackRegistry.getCallback());
        assertSame(ServiceFactory.getService(NetClientService.class).getNetClient(), NetworkClient.getDefault());
    }
}
