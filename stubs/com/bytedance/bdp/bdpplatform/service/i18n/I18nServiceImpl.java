/*
 * Stands in for the maker's mini-app SDK (BDP): its default language service; no mini app runs here,
 * so none of its members is called.
 */
package com.bytedance.bdp.bdpplatform.service.i18n;

public class I18nServiceImpl implements com.bytedance.bdp.serviceapi.defaults.i18n.BdpI18nService {
}
