package com.ss.android.buzz.polaris.model;

/**
 * The red packet login config the server sends under "red_package_login_config".
 */
public class RedPacketLoginConfig {
}
