/*
 * Registers a DeviceIdService stub with distinct ids, device 7001 and install 8001. It then checks
 * that addCommonParams writes the device id into the given JSONObject under ug_did. The params
 * object starts empty, so ug_did can only come from the call. optString gives an empty string for
 * a missing key, so a missing ug_did fails the comparison instead of throwing.
 */
package com.bytedance.ug.sdk.luckycat.impl.model;

import static org.junit.Assert.assertEquals;

import com.bytedance.i18n.business.framework.legacy.service.device.DeviceIdService;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.deviceregister.listener.DeviceIdListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The common params of the LuckyCat monitor events, once the device is registered. A sandbox of
 * its own keeps the registered device out of other tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bytedance.ug.sdk.luckycat.impl.model")
public class CommonEventReporterTest {

    @Test
    public void theDeviceIdGoesInUgDid() throws Exception {
        // Must happen before addCommonParams, which reads the device id through the service.
        ServiceFactory.register(DeviceIdService.class, new ServiceFactory.Keyed<DeviceIdService>() {
            private final DeviceIdService service = new DeviceIdService() {
                @Override
                public String getDeviceId() {
                    return "7001";
                }

                @Override
                public String getInstallId() {
                    return "8001";
                }

                @Override
                public void addDeviceIdListener(DeviceIdListener listener) {
                }
            };

            @Override
            public Object getKey() {
                return service;
            }

            @Override
            public DeviceIdService provide() {
                return service;
            }
        });
        JSONObject params = new JSONObject();

        CommonEventReporter.addCommonParams(params);

        // "7001" and not "8001" shows that ug_did takes the device id, not the install id.
        assertEquals("7001", params.optString("ug_did"));
    }
}
