/*
 * Stands in for the maker's mini-app SDK (BDP): the Lynx config service a mini app's Lynx views ask the host for; no member is called here.
 */
package com.bytedance.sdk.bdlynx.base.depend;

public interface BDLynxConfigService extends com.bytedance.bdp.bdpbase.service.IBdpService {
}
