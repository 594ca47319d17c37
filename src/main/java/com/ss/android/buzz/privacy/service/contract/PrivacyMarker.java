/*
 * Declares no methods, so implementing it contributes only the type itself.
 */
package com.ss.android.buzz.privacy.service.contract;

public interface PrivacyMarker {

}
