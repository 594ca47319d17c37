/*
 * Stands in for the TT video engine's network client (what the engine fetches play info with),
 * an outside video player engine that can't be had. The player framework only hands it on.
 */
package com.ss.ttvideoengine.net;

public class TTVNetClient {
}
