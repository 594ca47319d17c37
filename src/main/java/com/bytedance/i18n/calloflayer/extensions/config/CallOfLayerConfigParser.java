/*
 * Turns JSON objects into layer display rules (LayerRule) and extension entries (ConfigEntry,
 * which holds an optional ConfigSource and the raw data object). Lookups use the opt accessors, so
 * a missing key becomes 0, false or null instead of an error. parseStringList is the only method
 * that uses getString, a throwing accessor, which is why the display-rule parsers declare
 * JSONException. parseCallOfLayerConfig and parseExtensionConfig simply forward to
 * parseDisplayConfig and parseExtensionConfigResult.
 */
package com.bytedance.i18n.calloflayer.extensions.config;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CallOfLayerConfigParser {

    public static final LayerRule parseCallOfLayerConfig(JSONObject json) throws JSONException {
        return parseDisplayConfig(json);
    }

    /**
     * If config is missing or is not an object, the ConfigSource is null. data is passed through
     * as it is and may also be null.
     */
    public static final ConfigEntry parseExtensionConfigResult(JSONObject json) {
        JSONObject config = json.optJSONObject("config");
        if (config != null) {
            return new ConfigEntry(parseConfigSource(config), json.optJSONObject("data"));
        }
        return new ConfigEntry((ConfigSource) null, json.optJSONObject("data"));
    }

    /**
     * Copies the elements in index order into a new mutable list; an empty array gives an empty
     * list.
     */
    public static final List<String> parseStringList(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    public static final ConfigEntry parseExtensionConfig(JSONObject json) {
        return parseExtensionConfigResult(json);
    }

    public static final LayerRule parseDisplayConfig(JSONObject json) throws JSONException {
        List<String> showPaths;
        // A missing priority becomes 0, which is not the 10 that CallOfLayerConfig.getPriority
        // gives by default.
        int priority = json.optInt("priority");
        boolean forceShow = json.optBoolean("force_show");
        boolean ignoreMaxShowNumber = json.optBoolean("ignore_max_show_number");
        JSONArray showPathsArray = json.optJSONArray("show_paths");
        // parseStringList never returns null, so the empty list is used only when show_paths is
        // missing or is not an array. Otherwise the assignment inside the condition parses it, so
        // ["a","b"] gives [a, b].
        if (showPathsArray == null || (showPaths = parseStringList(showPathsArray)) == null) {
            showPaths = CollectionsKt.emptyList();
        }
        return new LayerRule(priority, forceShow, ignoreMaxShowNumber, showPaths, json.optBoolean("show_paths_reverse", false));
    }

    public static final ConfigSource parseConfigSource(JSONObject json) {
        // Each missing key becomes 0 before boxing, so the ConfigSource never receives null; an
        // empty object gives six zeros.
        return new ConfigSource(Long.valueOf(json.optLong("show_after_install_interval")), Long.valueOf(json.optLong("refresh_time_interval")), Integer.valueOf(json.optInt("refresh_launch_interval")), Integer.valueOf(json.optInt("show_max_times")), Integer.valueOf(json.optInt("show_after_launch_times")), Long.valueOf(json.optLong("show_stay_time")));
    }
}
