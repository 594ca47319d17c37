package com.ss.android.buzz.polaris.model;

import com.google.gson.annotations.SerializedName;

/**
 * The red packet login config the server sends under "red_package_login_config".
 */
public class RedPacketLoginConfig {
    @SerializedName("enable_red_packet")
    public boolean enableRedPacket;

    /**
     * Whether the login page opened for LuckyCat shows the red-packet style.
     */
    public boolean isRedPacketEnabled() {
        return enableRedPacket;
    }
}
