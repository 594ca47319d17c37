package com.ss.android.article.ugc.quicksend.support;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class StringListCodec {
    public final String separator = "#, #";

    /**
     * Null text returns early, before the blank check.
     */
    public final List<String> split(String text) {
        if (text == null || StringsKt.isBlank((CharSequence) text)) {
            return CollectionsKt.emptyList();
        }
        return StringsKt.split((CharSequence) text, new String[]{this.separator}, false, 0);
    }

    // Returns null for a null list and "" for an empty list or on failure.
    public final String join(List<String> list) {
        try {
            if (list == null) {
                return null;
            }
            if (list.size() == 0) {
                return "";
            }
            return String.join(this.separator, list);
        } catch (Exception e) {
            return "";
        }
    }
}
