package com.ss.android.buzz.resourcePreload;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.text.Regex;

/**
 * The resource preload config the server sends under "resource_preload_config". Delays and
 * intervals are in seconds; zero or less turns the step off, which is what an absent config gives.
 */
public class PreloadSettings {
    @SerializedName("initial_delay")
    private long initialDelay;

    @SerializedName("check_interval")
    private long checkInterval;

    @SerializedName("resource_miss_interval")
    private long resourceMissInterval;

    /**
     * The share of resource accesses reported besides those always reported, from 0 to 1.
     */
    @SerializedName("sample_rate")
    private float sampleRate;

    /**
     * Asset paths still shipped in the app's assets (regular expressions).
     */
    @SerializedName("assets_kept_patterns")
    private List<String> assetsKeptPatterns;

    /**
     * Asset paths whose later accesses are not reported (regular expressions).
     */
    @SerializedName("report_ignore_patterns")
    private List<String> reportIgnorePatterns;

    private transient List<Regex> assetsKeptRegexes;
    private transient List<Regex> reportIgnoreRegexes;

    public long initialDelay() {
        return initialDelay;
    }

    public long checkInterval() {
        return checkInterval;
    }

    public long resourceMissInterval() {
        return resourceMissInterval;
    }

    public float sampleRate() {
        return sampleRate;
    }

    public synchronized List<Regex> assetsKeptPatterns() {
        if (assetsKeptRegexes == null) {
            assetsKeptRegexes = compile(assetsKeptPatterns);
        }
        return assetsKeptRegexes;
    }

    public synchronized List<Regex> reportIgnorePatterns() {
        if (reportIgnoreRegexes == null) {
            reportIgnoreRegexes = compile(reportIgnorePatterns);
        }
        return reportIgnoreRegexes;
    }

    private static List<Regex> compile(List<String> patterns) {
        if (patterns == null) {
            return Collections.emptyList();
        }
        List<Regex> regexes = new ArrayList<>();
        for (String pattern : patterns) {
            if (pattern != null) {
                regexes.add(new Regex(pattern));
            }
        }
        return regexes;
    }
}
