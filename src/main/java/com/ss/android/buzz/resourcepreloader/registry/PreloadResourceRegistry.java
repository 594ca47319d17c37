/*
 * Maps preload asset paths to the group that holds them. One shared instance, created by
 * getInstance, fills the group and path lists in its constructor. The lookup maps and the
 * group-name list are then built lazily from those lists on first use and are never rebuilt.
 * resolveResourceName tries an exact path match first and falls back to the first matching prefix.
 */
package com.ss.android.buzz.resourcepreloader.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PreloadResourceRegistry {


    /**
     * Set once by getInstance; it stays null until that first call.
     */
    public static PreloadResourceRegistry instance;

    public static class ResourceGroup {

        public ResourceGroup(String name, int id) {
            this.name = name;
            this.id = id;
        }

        public String name;
        public int id;
    }

    public static class PathResource {

        public PathResource(String path, String resourceName) {
            this.path = path;
            // The second argument is stored as groupName, which resolveResourceName returns for an
            // exact path match.
            this.groupName = resourceName;
        }

        public String path;
        public String groupName;
    }

    public static class PrefixResource {

        public String prefix;

        public String resourceName;
    }

    public List<ResourceGroup> groups = new ArrayList<>();

    public List<PathResource> resources = new ArrayList<>();

    /**
     * Built from resources on the first getPathMap call; paths added to resources after that are
     * not seen by lookups.
     */
    public Map<String, PathResource> resourcesByPath;

    public List<PrefixResource> prefixResources = new ArrayList<>();

    /**
     * Built lazily in the same way as resourcesByPath. populateResources adds no prefix entries,
     * so this map is empty unless prefixResources is filled before the first lookup.
     */
    public Map<String, PrefixResource> resourcesByPrefix;

    public List<String> groupNames = null;

    public Map<String, PathResource> getPathMap() {
        if (resourcesByPath == null) {
            resourcesByPath = new HashMap<>();
            for (int i = 0; i < resources.size(); i++) {
                // A repeated path keeps its last entry, because put replaces the earlier value.
                resourcesByPath.put(resources.get(i).path, resources.get(i));
            }
        }
        return resourcesByPath;
    }

    public Map<String, PrefixResource> getPrefixMap() {
        if (resourcesByPrefix == null) {
            resourcesByPrefix = new HashMap<>();
            for (int i = 0; i < prefixResources.size(); i++) {
                resourcesByPrefix.put(prefixResources.get(i).prefix, prefixResources.get(i));
            }
        }
        return resourcesByPrefix;
    }

    /**
     * Synchronized so that concurrent first calls build the list only once; getPathMap and
     * getPrefixMap carry no such lock.
     */
    synchronized public List<String> getGroupNames() {
        if (groupNames == null) {
            groupNames = new ArrayList<>();
            for (int i = 0; i < groups.size(); i++) {
                groupNames.add(groups.get(i).name);
            }
        }
        return groupNames;
    }

    /**
     * Example: "trends/trends_header.webp" hits the path map and returns
     * "spicy_preload_resource_create_on_100_1"; a path that matches neither map, such as "a.png",
     * returns null.
     */
    public String resolveResourceName(String path) {
        PathResource res = getPathMap().get(path);
        if (res != null) {
            return res.groupName;
        }
        PrefixResource prefixResource = null;
        Iterator<Map.Entry<String, PrefixResource>> iterator = getPrefixMap().entrySet().iterator();
        // HashMap iteration order is unspecified, so when several prefixes match, which one wins
        // is not fixed.
        while (iterator.hasNext()) {
            Map.Entry<String, PrefixResource> item = iterator.next();
            if (path.startsWith(item.getValue().prefix)) {
                prefixResource = item.getValue();
                break;
            }
        }
        if (prefixResource != null) {
            return prefixResource.resourceName;
        } else {
            return null;
        }
    }




    public PreloadResourceRegistry() {
        populateResources();
    }

    /**
     * Synchronized so that threads calling it at the same time share one instance.
     */
    synchronized public static PreloadResourceRegistry getInstance() {
        if (instance == null) {
            instance = new PreloadResourceRegistry();
        }
        return instance;
    }

    private void populateResources() {
        // @gecko_group: spicy_preload_resource_create_on_100_1
        groups.add(new ResourceGroup("spicy_preload_resource_create_on_100_1", 500231));

        // @assets: profile/profile_header_default_bg.png
        resources.add(new PathResource("profile/profile_header_default_bg.png", "spicy_preload_resource_create_on_100_1"));

        // @assets: upgrade/pic_update_dialog_vision.png
        resources.add(new PathResource("upgrade/pic_update_dialog_vision.png", "spicy_preload_resource_create_on_100_1"));

        // @assets: ugc/draft/no_draft.png
        resources.add(new PathResource("ugc/draft/no_draft.png", "spicy_preload_resource_create_on_100_1"));

        // @assets: super_topic/card_bg.png
        resources.add(new PathResource("super_topic/card_bg.png", "spicy_preload_resource_create_on_100_1"));

        // @assets: ugc/buzz_ugc_detail_header.webp
        resources.add(new PathResource("ugc/buzz_ugc_detail_header.webp", "spicy_preload_resource_create_on_100_1"));

        // @assets: trends/trends_header.webp
        resources.add(new PathResource("trends/trends_header.webp", "spicy_preload_resource_create_on_100_1"));

    }
}
