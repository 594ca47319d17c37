/*
 * Checks how the registry maps an asset path to a group name. A new registry already holds entries
 * for one built-in group, exact path entries are checked before prefix entries, and an unknown
 * path gives null. The tests add to the registry's lists directly, so each one builds its own
 * registry.
 */
package com.ss.android.buzz.resourcepreloader.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import org.junit.Test;

public class PreloadResourceRegistryTest {
    private static final String GROUP = "spicy_preload_resource_create_on_100_1";

    /**
     * Fills a prefix entry through its fields, since the tests add entries to the registry's lists
     * directly.
     */
    private static PreloadResourceRegistry.PrefixResource prefix(String prefix, String name) {
        PreloadResourceRegistry.PrefixResource resource = new PreloadResourceRegistry.PrefixResource();
        resource.prefix = prefix;
        resource.resourceName = name;
        return resource;
    }

    @Test
    public void registeredAssetResolvesToItsGroup() {
        PreloadResourceRegistry registry = new PreloadResourceRegistry();
        assertEquals(GROUP, registry.resolveResourceName("trends/trends_header.webp"));
        assertEquals(Collections.singletonList(GROUP), registry.getGroupNames());
    }

    @Test
    public void exactPathWinsOverPrefixAndPrefixCoversTheRest() {
        PreloadResourceRegistry registry = new PreloadResourceRegistry();
        registry.prefixResources.add(prefix("ugc/", "ugc_group"));

        // This path has an exact entry in the built-in group, so it resolves there even though the
        // ugc/ prefix also matches. The next path has only the prefix.
        assertEquals(GROUP, registry.resolveResourceName("ugc/draft/no_draft.png"));
        assertEquals("ugc_group", registry.resolveResourceName("ugc/other.png"));
    }

    @Test
    public void unknownPathResolvesToNull() {
        assertNull(new PreloadResourceRegistry().resolveResourceName("profile/unknown.png"));
    }

    @Test
    public void laterEntryForTheSamePathWins() {
        PreloadResourceRegistry registry = new PreloadResourceRegistry();
        // A second entry for the same path, appended after the built-in one, is the one returned.
        registry.resources.add(new PreloadResourceRegistry.PathResource("trends/trends_header.webp", "late_group"));
        assertEquals("late_group", registry.resolveResourceName("trends/trends_header.webp"));
    }
}
