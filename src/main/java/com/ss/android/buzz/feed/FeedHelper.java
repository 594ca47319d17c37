/*
 * Declares an empty final class in the feed package, with no state.
 */
package com.ss.android.buzz.feed;

public final class FeedHelper {

}
