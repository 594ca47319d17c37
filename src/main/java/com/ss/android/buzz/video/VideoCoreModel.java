package com.ss.android.buzz.video;

/**
 * Video core state shared by the players; Position names the place a video action (download,
 * share) was started from, reported by its name.
 */
public class VideoCoreModel {
    public enum Position {
        BuzzFeedActionBar,
        BuzzDetailActionBar,
        BuzzCoverDownload,
        BuzzGallery,
        WhatsAppShare
    }
}
