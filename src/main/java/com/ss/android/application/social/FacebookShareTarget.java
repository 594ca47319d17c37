/*
 * Empty class that only declares ShareLayer conformance, with no members of its own.
 */
package com.ss.android.application.social;

public final class FacebookShareTarget implements ShareLayer {
}
