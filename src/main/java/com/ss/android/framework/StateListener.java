/*
 * Empty type passed to StateViewProvider's listener methods.
 */
package com.ss.android.framework;

public interface StateListener {

}
