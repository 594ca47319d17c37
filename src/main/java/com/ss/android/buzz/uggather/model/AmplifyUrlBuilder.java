/*
 * Builds the https address of the amplify hybrid page on the host that DomainSettings currently
 * reports.
 */
package com.ss.android.buzz.uggather.model;

import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.domain.settings.DomainSettings;

public final class AmplifyUrlBuilder {
	public static final AmplifyUrlBuilder INSTANCE = new AmplifyUrlBuilder();

	public final String buildUrl() {
		// The host is read again on every call, so a changed domain setting shows up in the next
		// URL.
		return "https://" + ServiceFactory.getService(DomainSettings.class).getHost() + "/hybrid/ugc/amplify?hide_navigation_bar=1&append_common=1&use_universal_params=true&prevent_back_event=1";
	}
}
