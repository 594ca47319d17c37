package com.ss.android.application.article.video.api;

import android.content.Context;

import com.ss.android.application.article.article.Article;

import java.io.File;

import kotlinx.coroutines.Deferred;

/**
 * Contract for preloading article videos. prepareVideoFile returns a Deferred that carries the File
 * built from url, dir and name.
 */
public abstract interface VideoPreloadManager {
  public abstract void preloadVideo(Context context, Article article);
  
  public abstract void startPlayback(Context context, String url, String path, boolean flag);
  
  public abstract Deferred<File> prepareVideoFile(String url, String dir, String name);
  
  public abstract void pausePreload();
  
  public abstract void resumePreload();
  
  public abstract void cancelPreload();
}
