/*
 * Contract for any object that can report whether it is enabled.
 */
package com.ss.android.football.base;

public interface FootballCheckable {
    public boolean isEnabled();
}
