/*
 * Empty marker interface passed to the view factory as a view's owner.
 */
package com.ss.android.translation.api;

public interface TranslationOwner {
}
