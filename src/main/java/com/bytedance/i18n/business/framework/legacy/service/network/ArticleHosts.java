package com.bytedance.i18n.business.framework.legacy.service.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the article host list from the server settings.
 */
public final class ArticleHosts {
    public static final ArticleHosts INSTANCE = new ArticleHosts();

    private volatile List<String> articleHosts = Collections.emptyList();

    private ArticleHosts() {
    }

    /**
     * A null list clears the hosts; the list is copied, so later changes by the caller do not
     * reach it.
     */
    public void setArticleHosts(List<String> hosts) {
        this.articleHosts = hosts == null ? Collections.<String>emptyList() : Collections.unmodifiableList(new ArrayList<>(hosts));
    }
}
