/*
 * Marker interface with no methods; implementers are identified by type alone.
 */
package com.ss.android.application.social;

public interface SocialShareTarget {
}
