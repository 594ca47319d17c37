/*
 * Stands in for the maker's mini-app SDK (BDP): the host's account service; no member is called here.
 */
package com.bytedance.bdp.serviceapi.hostimpl.account;

public interface BdpAccountService extends com.bytedance.bdp.bdpbase.service.IBdpService {
}
