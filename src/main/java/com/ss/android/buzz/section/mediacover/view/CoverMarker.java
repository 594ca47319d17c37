/*
 * Declares no methods, so implementing it adds only a type.
 */
package com.ss.android.buzz.section.mediacover.view;

public interface CoverMarker {
}
