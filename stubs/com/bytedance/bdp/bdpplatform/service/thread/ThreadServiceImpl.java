/*
 * Stands in for the maker's mini-app SDK (BDP): its default thread service; no mini app runs here,
 * so none of its members is called.
 */
package com.bytedance.bdp.bdpplatform.service.thread;

public class ThreadServiceImpl implements com.bytedance.bdp.serviceapi.defaults.thread.BdpThreadService {
}
