/*
 * Stands in for the TT video engine's video model (the engine's parsed play info of a video id),
 * an outside video player engine that can't be had. The player framework only hands it on.
 */
package com.ss.ttvideoengine.model;

public class VideoModel {
}
