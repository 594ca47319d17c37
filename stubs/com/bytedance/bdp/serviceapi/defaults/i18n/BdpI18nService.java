/*
 * Stands in for the maker's mini-app SDK (BDP): the language service; no member is called here.
 */
package com.bytedance.bdp.serviceapi.defaults.i18n;

public interface BdpI18nService extends com.bytedance.bdp.bdpbase.service.IBdpService {
}
