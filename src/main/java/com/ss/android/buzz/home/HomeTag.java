/*
 * Empty marker interface that declares no members.
 */
package com.ss.android.buzz.home;

public interface HomeTag {
}
