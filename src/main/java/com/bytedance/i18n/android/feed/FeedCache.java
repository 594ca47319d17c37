/*
 * Declares an empty final class with no fields or methods.
 */
package com.bytedance.i18n.android.feed;

public final class FeedCache {
}
