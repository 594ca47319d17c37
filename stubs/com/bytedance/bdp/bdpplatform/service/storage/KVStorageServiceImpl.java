/*
 * Stands in for the maker's mini-app SDK (BDP): its default key-value storage service; no mini app runs here,
 * so none of its members is called.
 */
package com.bytedance.bdp.bdpplatform.service.storage;

public class KVStorageServiceImpl implements com.bytedance.bdp.serviceapi.defaults.storage.BdpKVStorageService {
}
