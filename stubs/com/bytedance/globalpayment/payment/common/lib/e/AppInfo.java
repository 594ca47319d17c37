/*
 * Stands in for AppInfo of the maker's global payment SDK (the app's server, channel, version and
 * store the SDK reports with), which can't be had: it keeps what it is given.
 */
package com.bytedance.globalpayment.payment.common.lib.e;

public class AppInfo {
    private int port;
    private String host;
    private String channel;
    private int retryCount;
    private String appVersion;
    private String storeType;
    private boolean enabled;

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getStoreType() {
        return storeType;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private int aid;
    private String appName;
    private String netType;
    private String carrier;

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public int aid() {
        return aid;
    }

    public String appName() {
        return appName;
    }

    public String appVersion() {
        return appVersion;
    }

    public String netType() {
        return netType;
    }

    public String carrier() {
        return carrier;
    }
}
