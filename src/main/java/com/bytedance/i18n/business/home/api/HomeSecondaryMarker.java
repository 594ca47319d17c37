/*
 * Marker interface with no members.
 */
package com.bytedance.i18n.business.home.api;

public interface HomeSecondaryMarker {
}
