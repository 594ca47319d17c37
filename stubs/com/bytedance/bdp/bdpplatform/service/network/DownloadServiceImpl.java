/*
 * Stands in for the maker's mini-app SDK (BDP): its default download service; no mini app runs here,
 * so none of its members is called.
 */
package com.bytedance.bdp.bdpplatform.service.network;

public class DownloadServiceImpl implements com.bytedance.bdp.serviceapi.defaults.download.BdpDownloadService {
}
