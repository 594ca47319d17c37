/*
 * Checks LinkMatcher.findLinks. With several regex patterns, results are grouped by pattern in
 * list order, and within each pattern they follow text order, each with its start offset. With no
 * patterns, or with no match, the list is empty.
 */
package com.bytedance.i18n.ugc.publish.title.mention;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class LinkMatcherTest {

    @Test
    public void matchesAreGroupedByPatternOrderWithTheirOffsets() {
        LinkMatcher matcher = new LinkMatcher(Arrays.asList("https?://\\S+", "#\\w+"));
        List<String> found = new ArrayList<>();
        for (LinkMatcher.LinkMatch m : matcher.findLinks("#a see http://x.io and #b")) {
            found.add(m.getText() + "@" + m.getStart());
        }
        assertEquals(Arrays.asList("http://x.io@7", "#a@0", "#b@23"), found);
    }

    @Test
    public void noPatternsOrNoMatchesGiveAnEmptyList() {
        assertEquals(Collections.emptyList(), new LinkMatcher(Collections.emptyList()).findLinks("http://x.io"));
        assertEquals(0, new LinkMatcher(Collections.singletonList("#\\w+")).findLinks("plain").size());
    }
}
