package com.ss.android.application.article.video;

import java.util.List;

/**
 * A video page that gave no play url: why, the page's url, the patterns tried on it and the page's
 * content.
 */
public class LeechException extends Exception {
    public final String url;
    public final List<String> patterns;
    public final String content;

    public LeechException(String message, String url, List<String> patterns, String content) {
        super(message);
        this.url = url;
        this.patterns = patterns;
        this.content = content;
    }
}
