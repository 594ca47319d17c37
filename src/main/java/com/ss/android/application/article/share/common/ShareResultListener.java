package com.ss.android.application.article.share.common;

public interface ShareResultListener {
    void onComplete();

    /**
     * Receives the short link made for the url; onComplete is called instead when there is none.
     */
    void onShortUrl(String shortUrl);

}
