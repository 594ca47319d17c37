/*
 * Stands in for the TT video engine's resolution levels (com.ss.ttvideoengine), an outside video
 * player engine that can't be had.
 */
package com.ss.ttvideoengine;

public enum Resolution {
    Undefine, Standard, High, SuperHigh, ExtremelyHigh, FourK, Auto
}
