package com.bytedance.i18n.business.framework.core.state;

/**
 * The deferred app link fetched for a fresh install, as DeferredAppLinkService hands it to the
 * tracker's reports.
 */
public class DeferredLinkInfo {
}
