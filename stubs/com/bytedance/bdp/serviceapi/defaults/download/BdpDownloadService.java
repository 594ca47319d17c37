/*
 * Stands in for the maker's mini-app SDK (BDP): the download service a mini app asks the host for; no member is called here.
 */
package com.bytedance.bdp.serviceapi.defaults.download;

public interface BdpDownloadService extends com.bytedance.bdp.bdpbase.service.IBdpService {
}
