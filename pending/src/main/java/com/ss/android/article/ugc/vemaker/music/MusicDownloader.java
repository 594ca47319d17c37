/*
 * Declares a music directory getter and two ways to download a BuzzMusic item with a Context, the
 * second also taking an IDownloadListener for download callbacks.
 */
package com.ss.android.article.ugc.vemaker.music;

import android.content.Context;

import com.ss.android.buzz.BuzzMusic;
import com.ss.android.socialbase.downloader.listener.IDownloadListener;

import java.io.File;

public interface MusicDownloader {

    File getMusicDir();
    void downloadMusic(Context context, BuzzMusic musicItem);
    void downloadMusicWithListener(Context context, BuzzMusic musicItem, IDownloadListener iDownloadListener);
}
