/*
 * Holds a mutable static enabled flag, false until set, read through the INSTANCE singleton.
 */
package com.ss.android.football.a;

public final class FootballFlags {

    public static boolean enabled;
    public static final FootballFlags INSTANCE;

    public final boolean isEnabled() {
        return enabled;
    }

    static {
        INSTANCE =  new FootballFlags();
    }
}
