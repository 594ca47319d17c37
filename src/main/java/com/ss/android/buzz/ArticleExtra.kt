package com.ss.android.buzz

/**
 * Client-side extra info a caller attaches to an ArticleModel (its transient metaInfo); never
 * parsed from JSON.
 */
class ArticleExtra
