package com.ss.android.article.ugc.quicksend.support;

import java.util.List;

import kotlin.collections.m;
import kotlin.text.n;

public final class StringListCodec {
    public final String separator = "#, #";

    /**
     * Null text returns early, before n.a is reached.
     */
    public final List<String> split(String text) {
        if (text == null || n.a((CharSequence) text)) {
            return m.a();
        }
        return n.b((CharSequence) text, new String[]{this.separator}, false, 0, 6, null);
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
            return m.a((Iterable) list, (CharSequence) this.separator, null, null, 0, null, null, 62, null);
        } catch (Exception e) {
            return "";
        }
    }
}
