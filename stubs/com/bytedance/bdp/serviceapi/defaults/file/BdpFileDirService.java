/*
 * Stands in for the maker's mini-app SDK (BDP): the file folders service; no member is called here.
 */
package com.bytedance.bdp.serviceapi.defaults.file;

public interface BdpFileDirService extends com.bytedance.bdp.bdpbase.service.IBdpService {
}
