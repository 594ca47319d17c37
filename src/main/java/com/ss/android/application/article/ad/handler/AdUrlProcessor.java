/*
 * Produces a string from a folder, tags and an in-house article flag.
 */
package com.ss.android.application.article.ad.handler;

public interface AdUrlProcessor {
  String processUrl(String folder, String tags, boolean isInhouseArticle);
}
