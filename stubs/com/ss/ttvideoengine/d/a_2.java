/*
 * Stands in for the TT video engine's preload item (the app names it by its shrunk name), an
 * outside video player engine that can't be had. The player framework only hands it on.
 */
package com.ss.ttvideoengine.d;

public class a_2 {
}
