/*
 * Holds one layer's display rule as the CallOfLayerConfig getters expose it: its priority, the
 * force-show and ignore-max-show-number flags, and its show paths with their reverse flag. These
 * are all fixed at construction; only key is set afterwards.
 */
package com.bytedance.i18n.calloflayer.extensions.config;

import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig;

import java.util.List;

/**
 * A layer's display rule from the remote layer config; key names its show record.
 */
public final class LayerRule implements CallOfLayerConfig {
    private final int priority;
    private final boolean forceShow;
    private final boolean ignoreMaxShowNumber;
    /**
     * The list is kept as passed, not copied, so later changes the caller makes to it show through
     * getShowPaths.
     */
    private final List<String> showPaths;
    private final boolean showPathsReverse;
    /**
     * The only mutable field: the constructor does not take it, so it stays null until setKey
     * runs.
     */
    private String key;

    public LayerRule(int priority, boolean forceShow, boolean ignoreMaxShowNumber, List<String> showPaths,
            boolean showPathsReverse) {
        this.priority = priority;
        this.forceShow = forceShow;
        this.ignoreMaxShowNumber = ignoreMaxShowNumber;
        this.showPaths = showPaths;
        this.showPathsReverse = showPathsReverse;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public boolean isForceShow() {
        return forceShow;
    }

    @Override
    public boolean isIgnoreMaxShowNumber() {
        return ignoreMaxShowNumber;
    }

    @Override
    public List<String> getShowPaths() {
        return showPaths;
    }

    @Override
    public boolean isShowPathsReverse() {
        return showPathsReverse;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
