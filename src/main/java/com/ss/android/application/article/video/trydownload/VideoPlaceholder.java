/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.ss.android.application.article.video.trydownload;

public class VideoPlaceholder {
}
