package com.ss.android.article.ugc.event;

/**
 * Final class with no members; it holds nothing and offers no behaviour.
 */
public final class UgcEventUtils {
}
