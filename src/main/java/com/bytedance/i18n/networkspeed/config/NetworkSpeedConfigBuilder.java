/*
 * An immutable settings object made only through the nested Builder, which starts from defaults of
 * 30 s expiry, AVERAGE, upload off, no weights and 10 samples. Its setters chain on the same
 * builder, and build copies the builder's fields into a new config. NetworkSpeedUtil's trim reads
 * the max size and the expiry, and treats 0 or below as its own cap of 100 and no expiry.
 */
package com.bytedance.i18n.networkspeed.config;

import com.bytedance.i18n.networkspeed.model.SpeedStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The network speed sampler's settings, as the media config gives them (built with Builder and
 * handed to NetworkSpeedUtil.updateConfig): how long a sample counts (seconds), how many are kept,
 * how the speed is worked out from them, and whether speed info may be uploaded.
 */
public final class NetworkSpeedConfigBuilder {
    /**
     * In seconds; NetworkSpeedUtil multiplies it by 1000, so 30 drops samples older than 30,000
     * ms.
     */
    private final int sampleExpireTime;
    private final SpeedStrategy calculateStrategy;
    private final boolean uploadSpeedInfoEnable;
    private final List<Integer> sampleWeightList;
    private final int speedSampleMaxSize;

    private NetworkSpeedConfigBuilder(Builder builder) {
        this.sampleExpireTime = builder.sampleExpireTime;
        this.calculateStrategy = builder.calculateStrategy;
        this.uploadSpeedInfoEnable = builder.uploadSpeedInfoEnable;
        // The copy keeps later changes to the caller's list out of a built config; null gives an
        // empty, unmodifiable list.
        this.sampleWeightList = builder.sampleWeightList == null
                ? Collections.<Integer>emptyList() : new ArrayList<>(builder.sampleWeightList);
        this.speedSampleMaxSize = builder.speedSampleMaxSize;
    }

    public int getSampleExpireTime() {
        return sampleExpireTime;
    }

    public SpeedStrategy getCalculateStrategy() {
        return calculateStrategy;
    }

    public boolean isUploadSpeedInfoEnable() {
        return uploadSpeedInfoEnable;
    }

    public List<Integer> getSampleWeightList() {
        return sampleWeightList;
    }

    public int getSpeedSampleMaxSize() {
        return speedSampleMaxSize;
    }

    public static final class Builder {
        private int sampleExpireTime = 30;
        private SpeedStrategy calculateStrategy = SpeedStrategy.AVERAGE;
        private boolean uploadSpeedInfoEnable = false;
        private List<Integer> sampleWeightList;
        /**
         * With this default, an applied config keeps 10 samples, fewer than the 100 kept before
         * any config is applied.
         */
        private int speedSampleMaxSize = 10;

        public Builder setSampleExpireTime(int seconds) {
            this.sampleExpireTime = seconds;
            return this;
        }

        public Builder setCalculateStrategy(SpeedStrategy strategy) {
            this.calculateStrategy = strategy;
            return this;
        }

        public Builder setUploadSpeedInfoEnable(boolean enable) {
            this.uploadSpeedInfoEnable = enable;
            return this;
        }

        /**
         * The list is held by reference until build copies it, so changes made before build still
         * count.
         */
        public Builder setSampleWeightList(List<Integer> weights) {
            this.sampleWeightList = weights;
            return this;
        }

        public Builder setSpeedSampleMaxSize(int size) {
            this.speedSampleMaxSize = size;
            return this;
        }

        /**
         * Each call gives a separate config, so a builder can be reused or changed afterwards.
         */
        public NetworkSpeedConfigBuilder build() {
            return new NetworkSpeedConfigBuilder(this);
        }
    }
}
