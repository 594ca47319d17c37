/*
 * Empty HomeMarker implementation with no members.
 */
package com.bytedance.i18n.business.home.api;

public final class DefaultHomeMarker implements HomeMarker {
}
