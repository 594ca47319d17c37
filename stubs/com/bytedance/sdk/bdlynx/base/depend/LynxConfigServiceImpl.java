/*
 * Stands in for the maker's Lynx SDK wrapper (bdlynx): its default Lynx config service for mini
 * apps; no mini app runs here, so none of its members is called.
 */
package com.bytedance.sdk.bdlynx.base.depend;

public class LynxConfigServiceImpl implements BDLynxConfigService {
}
