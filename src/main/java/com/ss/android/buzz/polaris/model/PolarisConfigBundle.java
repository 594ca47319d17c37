package com.ss.android.buzz.polaris.model;

/**
 * The Polaris (reward tasks) parts of the server settings, handed to PolarisService together.
 */
public class PolarisConfigBundle {
    public final PolarisSdkConfig sdkConfig;
    public final PolarisStayTaskConfig stayTaskConfig;
    public final RedPacketLoginConfig redPacketLoginConfig;

    public PolarisConfigBundle(PolarisSdkConfig sdkConfig, PolarisStayTaskConfig stayTaskConfig, RedPacketLoginConfig redPacketLoginConfig) {
        this.sdkConfig = sdkConfig;
        this.stayTaskConfig = stayTaskConfig;
        this.redPacketLoginConfig = redPacketLoginConfig;
    }
}
