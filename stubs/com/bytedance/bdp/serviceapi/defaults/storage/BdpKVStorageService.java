/*
 * Stands in for the maker's mini-app SDK (BDP): the key-value storage service; no member is called here.
 */
package com.bytedance.bdp.serviceapi.defaults.storage;

public interface BdpKVStorageService extends com.bytedance.bdp.bdpbase.service.IBdpService {
}
