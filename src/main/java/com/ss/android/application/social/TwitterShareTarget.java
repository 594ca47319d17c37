/*
 * Empty class marked as a TextShareLayer; it adds no behavior.
 */
package com.ss.android.application.social;

public final class TwitterShareTarget implements TextShareLayer {
}
