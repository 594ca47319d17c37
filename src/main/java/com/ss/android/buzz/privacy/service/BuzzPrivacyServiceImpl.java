/*
 * Binds this class, which adds nothing of its own, as the implementation of PrivacyMarker via
 * ServiceBinding.
 */
package com.ss.android.buzz.privacy.service;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.buzz.privacy.service.contract.PrivacyMarker;

@ServiceBinding(value = PrivacyMarker.class)
public final class BuzzPrivacyServiceImpl implements PrivacyMarker {

}
