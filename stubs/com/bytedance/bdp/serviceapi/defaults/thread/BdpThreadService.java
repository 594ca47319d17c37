/*
 * Stands in for the maker's mini-app SDK (BDP): the thread service; no member is called here.
 */
package com.bytedance.bdp.serviceapi.defaults.thread;

public interface BdpThreadService extends com.bytedance.bdp.bdpbase.service.IBdpService {
}
