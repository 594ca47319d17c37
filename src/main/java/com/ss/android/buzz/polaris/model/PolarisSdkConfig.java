/*
 * Gson model of two Polaris switches. Since the class has a no-arg constructor, Gson keeps the
 * field initializers, so a key missing from the JSON leaves its switch true.
 */
package com.ss.android.buzz.polaris.model;

import com.google.gson.annotations.SerializedName;

public final class PolarisSdkConfig {

    @SerializedName("enable_polaris_sdk")
    public boolean enablePolarisSdk = true;
    @SerializedName("enable_polaris_red_packet")
    public boolean enablePolarisRedPacket = true;

    public final boolean getEnablePolarisSdk() {
        return this.enablePolarisSdk;
    }

    public final boolean getEnablePolarisRedPacket() {
        return this.enablePolarisRedPacket;
    }
}
