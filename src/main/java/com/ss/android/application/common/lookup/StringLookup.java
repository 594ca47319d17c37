package com.ss.android.application.common.lookup;

import com.bytedance.i18n.service.ServiceBinding;

/**
 * Looks a url up among the file upload endpoints, whose bodies are files sent as they are.
 */
@ServiceBinding(StringLookup.class)
public class StringLookup {
    public boolean matchesUrl(String url) {
        return url.contains("/upload");
    }
}
