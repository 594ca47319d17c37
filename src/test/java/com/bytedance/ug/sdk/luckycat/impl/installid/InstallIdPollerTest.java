/*
 * Registers a DeviceIdService stub whose device id is "7001" and install id "8001". It then starts
 * InstallIdPoller and waits up to 2 seconds for its callback. The callback must receive the
 * install id, not the device id. A latch and an AtomicReference carry the id from whatever thread
 * runs the callback. The stub's addDeviceIdListener keeps nothing, so no listener event is ever
 * sent from it.
 */
package com.bytedance.ug.sdk.luckycat.impl.installid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.business.framework.legacy.service.device.DeviceIdService;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.deviceregister.listener.DeviceIdListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The install id poller against a device that is registered. A sandbox of its own keeps the
 * registered device out of other tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bytedance.ug.sdk.luckycat.impl.installid")
public class InstallIdPollerTest {

    @Test
    public void theCallbackGetsTheInstallId() throws Exception {
        // Registered before polling starts, so the poller finds this stub when it asks for the
        // service.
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

            // The stub instance serves as its own key.
            @Override
            public Object getKey() {
                return service;
            }

            @Override
            public DeviceIdService provide() {
                return service;
            }
        });
        final AtomicReference<String> installId = new AtomicReference<>();
        final CountDownLatch updated = new CountDownLatch(1);

        // The callback stores the id first and then releases the latch, so after await the
        // reference holds it.
        InstallIdPoller.getInstance().startPolling(id -> {
            installId.set(id);
            updated.countDown();
        });

        // await returns false after 2 seconds without a callback, failing the test.
        assertTrue(updated.await(2, TimeUnit.SECONDS));
        assertEquals("8001", installId.get());
    }
}
