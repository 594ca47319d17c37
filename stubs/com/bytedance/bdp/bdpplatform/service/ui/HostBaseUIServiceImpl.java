/*
 * Stands in for the maker's mini-app SDK (BDP): its default host base UI service; no mini app runs here,
 * so none of its members is called.
 */
package com.bytedance.bdp.bdpplatform.service.ui;

public class HostBaseUIServiceImpl implements com.bytedance.bdp.serviceapi.defaults.ui.BdpHostBaseUIService {
}
