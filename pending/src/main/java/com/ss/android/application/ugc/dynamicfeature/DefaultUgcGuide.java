/*
 * Empty UgcFeature implementation that adds no members of its own.
 */
package com.ss.android.application.ugc.dynamicfeature;

public final class DefaultUgcGuide implements UgcFeature {
}
