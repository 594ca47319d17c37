/*
 * Stands in for the TT video engine's error record (com.ss.ttvideoengine), an outside video player
 * engine that can't be had.
 */
package com.ss.ttvideoengine.utils;

public class Error {
    public int code;
    public int internalCode;
    public String description;
    public String domain;
}
