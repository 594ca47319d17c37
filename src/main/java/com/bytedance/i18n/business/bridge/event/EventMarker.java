/*
 * Empty marker interface that declares no members.
 */
package com.bytedance.i18n.business.bridge.event;

public interface EventMarker {

}
