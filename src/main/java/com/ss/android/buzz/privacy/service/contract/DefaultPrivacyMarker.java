/*
 * PrivacyMarker implementation with no members and no ServiceBinding annotation.
 */
package com.ss.android.buzz.privacy.service.contract;

public final class DefaultPrivacyMarker implements PrivacyMarker {

}
