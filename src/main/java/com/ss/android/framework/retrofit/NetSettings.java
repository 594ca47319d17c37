/*
 * Holds the networking switches and timeouts as named preferences in a settings model called
 * net_model, exposed through the NetSettingsService binding. applyConfig writes a whole remote
 * config in one edit action and then may start a one-time speed-test task. The getters hand out
 * preference objects or, for timeouts, clamped integers cached in static fields.
 * httpProtocolPolicy is created at its field declaration and every other preference in the
 * constructor, each with its default.
 */
package com.ss.android.framework.retrofit;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetSettingsService;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.ies.common.task.TaskExecutor;
import com.ss.android.framework.netcheck.NetClientHandler;
import com.ss.android.framework.settings.SettingsModel;
import com.ss.android.framework.settings.SettingsModel.BooleanPreference;
import com.ss.android.framework.settings.SettingsModel.EditAction;
import com.ss.android.framework.settings.SettingsModel.Editor;
import com.ss.android.framework.settings.SettingsModel.IntPreference;

@ServiceBinding(value = NetSettingsService.class)
public class NetSettings extends SettingsModel implements NetSettingsService {
    public final BooleanPreference ttnetEnableCronet;
    public IntPreference httpProtocolPolicy = new IntPreference("http_protocol_policy", 0);
    public final BooleanPreference enableNetSpeedTest;
    public final BooleanPreference ttnetDisableGzip;

    public final BooleanPreference videoCacheUseTtnet;
    public final BooleanPreference videoEngineUseTtnet;
    public final BooleanPreference imageLoaderUseTtnet;

    public final BooleanPreference ttnetEnableImagePreloadOpt;

    public final IntPreference ttnetConnectTimeout;
    public final IntPreference ttnetIoTimeout;

    public final BooleanPreference fixOkioDeadLoop;

    @Override
    public IntPreference getHttpProtocolPolicy() {
        return this.httpProtocolPolicy;
    }

    @Override
    public BooleanPreference getImagePreloadOpt() {
        return this.ttnetEnableImagePreloadOpt;
    }

    @Override
    public BooleanPreference getDisableGzip() {
        return this.ttnetDisableGzip;
    }

    @Override
    public BooleanPreference getImageLoaderUseTtnet() {
        return this.imageLoaderUseTtnet;
    }

    @Override
    public BooleanPreference getVideoEngineUseTtnet() {
        return this.videoEngineUseTtnet;
    }

    /**
     * Per-instance guard for postInitEvent, set to false by the constructor.
     */
    public boolean initialized;

    /**
     * Submits NetClientHandler to the shared TaskExecutor at most once per instance, and only when
     * enable_net_speed_test is true; the flag is set before submitting, so a later applyConfig
     * call does not queue the task again.
     */
    private void postInitEvent() {
        if (enableNetSpeedTest.getValue() && !initialized) {
            initialized = true;
            TaskExecutor.getInstance().submit(new NetClientHandler());
        }
    }

    /**
     * These are static, so the first value read by any instance is kept and shared by all
     * instances for the rest of the process.
     */
    public static Integer cachedConnectTimeout;
    public static Integer cachedIoTimeout;

    @Override
    public int getConnectTimeout() {
        if (cachedConnectTimeout == null) {
            cachedConnectTimeout = ttnetConnectTimeout.getValue();
        }
        // The value is clamped to a floor of 15000: a stored 10000 returns 15000, and the default
        // 20000 returns 20000.
        return cachedConnectTimeout >= 15000 ? cachedConnectTimeout : 15000;
    }

    @Override
    public int getIoTimeout() {
        if (cachedIoTimeout == null) {
            cachedIoTimeout = ttnetIoTimeout.getValue();
        }
        // Same floor of 15000 as the connect timeout, applied to the cached I/O value.
        return cachedIoTimeout >= 15000 ? cachedIoTimeout : 15000;
    }

    public NetSettings() {
        ttnetEnableCronet = new BooleanPreference("ttnet_enable_cronet", true);

        enableNetSpeedTest = new BooleanPreference("enable_net_speed_test", false);

        ttnetDisableGzip = new BooleanPreference("ttnet_disable_gzip", false);

        videoCacheUseTtnet = new BooleanPreference("video_cache_use_ttnet", false);
        videoEngineUseTtnet = new BooleanPreference("video_engine_use_ttnet", false);
        imageLoaderUseTtnet = new BooleanPreference("image_loader_use_ttnet", false);
        ttnetEnableImagePreloadOpt = new BooleanPreference("ttnet_enable_image_preload_opt", false);

        ttnetConnectTimeout = new IntPreference("ttnet_connect_timeout", 20000);
        ttnetIoTimeout = new IntPreference("ttnet_io_timeout", 20000);

        fixOkioDeadLoop = new BooleanPreference("fix_okio_dead_loop", false);

        initialized = false;
    }

    @Override
    public void applyConfig(final NetSettingsService.Settings config) {
        // All ten values are set through the same Editor inside one edit action, and postInitEvent
        // runs only after edit returns; ttnet_enable_cronet is not written here, so it keeps
        // whatever value it already had.
        edit(new EditAction() {
            @Override
            public void run(Editor mEditor) {
                httpProtocolPolicy.setValue(config.getHttpProtocolPolicy(), mEditor);
                enableNetSpeedTest.setValue(config.getEnableNetSpeedTest(), mEditor);
                ttnetDisableGzip.setValue(config.getDisableGzip(), mEditor);
                imageLoaderUseTtnet.setValue(config.getImageLoaderUseTtnet(), mEditor);
                videoCacheUseTtnet.setValue(config.getVideoCacheUseTtnet(), mEditor);
                videoEngineUseTtnet.setValue(config.getVideoEngineUseTtnet(), mEditor);
                ttnetConnectTimeout.setValue(config.getConnectTimeout(), mEditor);
                ttnetIoTimeout.setValue(config.getIoTimeout(), mEditor);
                fixOkioDeadLoop.setValue(config.getFixOkioDeadLoop(), mEditor);
                ttnetEnableImagePreloadOpt.setValue(config.getEnableImagePreloadOpt(), mEditor);
            }
        });


        postInitEvent();
    }

    @Override
    public String getModelName() {
        return "net_model";
    }

    @Override
    public void setVersion(int version) {

    }

    @Override
    public int getDefaultVersion() {
        return 0;
    }

    @Override
    public int getDefaultDuration() {
        // One minute in milliseconds, 1 * 60 * 1000 = 60000; NetRequestConfig uses it as the
        // request timeout.
        return 1 * 60 * 1000;
    }
}
