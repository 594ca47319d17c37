/*
 * Sends the base handler's text intent to one of two packages: share type 25 picks the first, and
 * any other type picks the second.
 */
package com.ss.android.application.article.share;

import com.ss.android.share.IShareSummary;

/**
 * Shares to KakaoTalk (24) or KakaoStory (25).
 */
public class KakaoShareHandler extends ShareHandler {
    @Override
    protected String getTargetPackage(IShareSummary summary) {
        return summary.getShareType() == 25 ? "com.kakao.story" : "com.kakao.talk";
    }
}
