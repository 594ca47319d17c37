/*
 * Stands in for the maker's mini-app SDK (BDP): its default file folders service; no mini app runs here,
 * so none of its members is called.
 */
package com.bytedance.bdp.bdpplatform.service.file;

public class FileDirServiceImpl implements com.bytedance.bdp.serviceapi.defaults.file.BdpFileDirService {
}
