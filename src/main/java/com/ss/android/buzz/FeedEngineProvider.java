/*
 * Supplies the feed engine's response parser and builds a transform for a given main feed
 * fragment.
 */
package com.ss.android.buzz;

import com.bytedance.i18n.android.jigsaw.engine.JigsawTransform;
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.http.ResponseParser;
import com.ss.android.buzz.feed.framework.MainFeedFragment;

public interface FeedEngineProvider {
  ResponseParser getResponseParser();
  
  JigsawTransform createTransform(MainFeedFragment mainFeedFragment);
}
