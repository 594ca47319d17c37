/*
 * Stands in for the maker's mini-app SDK (BDP): a service interface the host declares, with its
 * description.
 */
package com.bytedance.bdp.bdpbase.service;

public class BdpServiceInfo {
    private final Class<?> serviceClass;
    private String desc;

    public BdpServiceInfo(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public BdpServiceInfo setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public Class<?> getServiceClass() {
        return serviceClass;
    }

    public String getDesc() {
        return desc;
    }
}
