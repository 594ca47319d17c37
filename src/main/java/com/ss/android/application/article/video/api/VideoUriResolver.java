/*
 * Contract for sharing a video and for parsing a URI string. shareVideo takes a Continuation and
 * returns Object, which is the Java shape of a Kotlin suspend function yielding a Uri.
 */
package com.ss.android.application.article.video.api;

import android.app.Activity;
import android.net.Uri;

import com.ss.android.application.social.view.ShareDownloadView;
import com.ss.android.socialbase.downloader.listener.DownloadListener;

import kotlin.coroutines.Continuation;

public abstract interface VideoUriResolver {
  public abstract Object shareVideo(
      Activity activity,
      String url,
      ShareDownloadView shareDownloadView,
      String title,
      String path,
      DownloadListener listener,
      boolean flag,
      Continuation<? super Uri> continuation);

  public abstract Uri parseUri(String uri);
}
