/*
 * Holds a fixed set of defaults for the user-generated video flow and exposes them through
 * IVideoConfig getters, each of which returns one field with no computation or checking. Most
 * values are public final fields with literal initialisers. A second group of public non-final
 * fields (most of the enable flags, minResolution, maxDurationSec, tagIds and draftPath) is never
 * assigned in this class and keeps Java defaults until other code writes to it. The only nested
 * object, a LimitConfig, is built in the constructor and returned by getEncoderParams, and nothing
 * beyond construction is needed before any getter is called.
 */
package com.ss.android.article.ugc.depend.impl;

import com.ss.android.article.ugc.depend.ILimitConfig;
import com.ss.android.article.ugc.depend.IVideoConfig;

import java.util.List;

/**
 * Fixed default values for the UGC video configuration.
 */
public final class VideoConfig implements IVideoConfig {

    /**
     * 3145728 equals 3 × 1024 × 1024. This and the other final primitive or String fields with
     * literal initialisers are compile-time constants, so code in other classes that reads such a
     * field directly has the value copied in when it is compiled; after changing a value here,
     * those callers need rebuilding, while reads through the getters pick up the new value.
     */
    public final long fileSizeLimit = 3145728L;

    public final int videoWidth = 24;
    public final int videoHeight = 1;
    public final int frameRate = 2;
    public final int bitRate = 3;
    public final int retryCount = 15;
    public final String defaultTitle = "";
    public final int minDuration = 1000;
    public final int maxDuration = 4;
    public final int thumbCount = 1;
    public final int previewFps = 4;
    public final int encodeThreads = 4;
    public final int decodeThreads = 4;
    public final int imageQuality = 10;
    public final int maxImages = 10;
    public final int maxPhotos = 60;
    public final int maxUploadSize = 1600;
    public final long tempDelayMs = 100;
    public final int channelCount = 1;

    public final int maxTagCount = 1200;
    public final int titleMaxLength = 60;
    public final int descMaxLength = 1200;
    public final String fallbackText = "asdfasdfsadfsafs";
    public final boolean autoPlay = true;

    public final int minImages = 1;

    public final int videoPreviewSeconds = 1;

    public final int coverTimeMs = 90;

    public final int cropMode = 3;

    /**
     * 封面数量
     */
    public final int coverCount = 1;
    public final boolean allowPortrait = true;

    public final int beautyLevel = 100;

    public final long minWaitMs = 2000;
    public final int maxVideoCount = 2;
    public final int minVideoCount = 2;
    public final int bannerHeight = 20;

    /**
     * Final and assigned once in the constructor, so repeated getEncoderParams calls on one
     * VideoConfig return the same LimitConfig object, and separate VideoConfig instances each get
     * their own.
     */
    public final ILimitConfig encoderParams;
    public final boolean enableCover = true;
    public final int zoomLevel = 5;
    public final int fontSize = -1;
    public final int maxTextLength = 100;
    public final int maxRecordSec = 1000;
    public final int preloadCount = 20;

    public final int minRecordCount = 1; //least segments of a video can have

    public final String audioPath = "";

    public final int minAudioBitrate = 7;

    /**
     * 音频最高码率
     */
    public final int maxAudioBitrate = 7;

    /**
     * 可添加的表情贴数
     */
    public final int stickerCount = 5;

    public final int textureCount = 3;
    /**
     * None of the mutable fields from here down is assigned in this class: the booleans start
     * false, the ints 0, and tagIds and draftPath null, so their getters return those defaults
     * until other code sets the public fields.
     */
    public int minResolution;
    public boolean enableCrop;
    public final int maxRecordCount = 1;
    public final boolean enableGallery = true;
    public final String supportedFormats = "video_vf,photo_vf";
    public final boolean enableCut = true;
    public boolean enableFaceDetect;
    public boolean enableStabilization;
    public boolean isMuted;
    public int maxDurationSec;
    public boolean enableSticker;
    public boolean enableBeauty;
    public boolean enableRecordAudio;
    public boolean enableFilter;
    public boolean enableTrim;
    public boolean enableWatermark;
    public List<Integer> tagIds;
    public String draftPath;
    public boolean enableAutoSave;
    public boolean enableReview;
    public boolean enableMusic;
    public boolean enableEffectPreview;
    public boolean enableCoverPick;
    public boolean enableAlbumImport;
    public boolean enableVoiceOver;
    public boolean enableSpeedControl;

    @Override
    public boolean isEnableCrop() {
        return this.enableCrop;
    }

    @Override
    public int getTextureCount() {
        return this.textureCount;
    }

    @Override
    public int getStickerCount() {
        return this.stickerCount;
    }

    @Override
    public boolean isEnableSpeedControl() {
        return this.enableSpeedControl;
    }

    @Override
    public boolean isEnableVoiceOver() {
        return this.enableVoiceOver;
    }

    @Override
    public boolean isEnableCoverPick() {
        return this.enableCoverPick;
    }

    @Override
    public boolean isEnableEffectPreview() {
        return this.enableEffectPreview;
    }

    @Override
    public boolean isEnableMusic() {
        return this.enableMusic;
    }

    @Override
    public boolean isEnableReview() {
        return this.enableReview;
    }

    @Override
    public boolean isEnableAutoSave() {
        return this.enableAutoSave;
    }

    @Override
    public String getDraftPath() {
        return this.draftPath;
    }

    @Override
    public ILimitConfig getEncoderParams() {
        return this.encoderParams;
    }

    @Override
    public boolean isEnableFilter() {
        return this.enableFilter;
    }

    @Override
    public boolean isEnableTrim() {
        return this.enableTrim;
    }

    @Override
    public boolean isEnableWatermark() {
        return this.enableWatermark;
    }

    @Override
    public List<Integer> getTagIds() {
        // Hands back the list reference itself, null unless assigned, so a caller that adds to or
        // removes from it changes the list this config holds.
        return this.tagIds;
    }

    @Override
    public int getPreloadCount() {
        return this.preloadCount;
    }

    @Override
    public boolean isEnableAlbumImport() {
        return this.enableAlbumImport;
    }

    @Override
    public boolean isEnableGallery() {
        return this.enableGallery;
    }

    @Override
    public String getDefaultTitle() {
        return this.defaultTitle;
    }

    @Override
    public int getRetryCount() {
        return this.retryCount;
    }

    @Override
    public long getFileSizeLimit() {
        return this.fileSizeLimit;
    }

    @Override
    public int getBitRate() {
        return this.bitRate;
    }

    @Override
    public int getFrameRate() {
        return this.frameRate;
    }

    @Override
    public int getVideoHeight() {
        return this.videoHeight;
    }

    @Override
    public int getVideoWidth() {
        return this.videoWidth;
    }

    @Override
    public boolean isEnableRecordAudio() {
        return this.enableRecordAudio;
    }

    @Override
    public int getMaxRecordCount() {
        return this.maxRecordCount;
    }

    @Override
    public int getMinRecordCount() {
        return this.minRecordCount;
    }

    @Override
    public int getMinResolution() {
        return this.minResolution;
    }

    @Override
    public int getMaxTextLength() {
        return this.maxTextLength;
    }

    @Override
    public int getFontSize() {
        return this.fontSize;
    }

    @Override
    public boolean isEnableBeauty() {
        return this.enableBeauty;
    }

    @Override
    public int getZoomLevel() {
        return this.zoomLevel;
    }

    @Override
    public int getMaxRecordSec() {
        return this.maxRecordSec;
    }

    @Override
    public boolean isEnableCover() {
        return this.enableCover;
    }

    @Override
    public boolean isEnableSticker() {
        return this.enableSticker;
    }

    @Override
    public int getBannerHeight() {
        return this.bannerHeight;
    }

    @Override
    public int getMaxDurationSec() {
        // Reads the mutable maxDurationSec, which is 0 unless assigned; it is a separate field
        // from the constant maxDuration returned by getMaxDuration.
        return this.maxDurationSec;
    }

    @Override
    public int getMinVideoCount() {
        return this.minVideoCount;
    }

    @Override
    public int getMaxVideoCount() {
        return this.maxVideoCount;
    }

    @Override
    public boolean isMuted() {
        // The field and the method both use the name isMuted, which Java allows because fields and
        // methods have separate namespaces; this.isMuted here names the boolean field.
        return this.isMuted;
    }

    @Override
    public long getMinWaitMs() {
        return this.minWaitMs;
    }

    @Override
    public boolean isEnableStabilization() {
        return this.enableStabilization;
    }

    @Override
    public boolean isEnableFaceDetect() {
        return this.enableFaceDetect;
    }

    @Override
    public int getBeautyLevel() {
        return this.beautyLevel;
    }

    @Override
    public int getCoverCount() {
        return this.coverCount;
    }

    @Override
    public int getCropMode() {
        return this.cropMode;
    }

    @Override
    public int getCoverTimeMs() {
        return this.coverTimeMs;
    }

    @Override
    public int getVideoPreviewSeconds() {
        return this.videoPreviewSeconds;
    }

    @Override
    public int getMinImages() {
        return this.minImages;
    }

    @Override
    public String getFallbackText() {
        return this.fallbackText;
    }

    @Override
    public int getDescMaxLength() {
        return this.descMaxLength;
    }

    @Override
    public int getTitleMaxLength() {
        return this.titleMaxLength;
    }

    @Override
    public int getMaxTagCount() {
        return this.maxTagCount;
    }

    /**
     * Returns startTimeMs, whose declaration sits near the constructor instead of with the other
     * fields.
     */
    @Override
    public long getStartTimeMs() {
        return this.startTimeMs;
    }

    @Override
    public int getMaxPhotos() {
        return this.maxPhotos;
    }

    @Override
    public long getTempDelayMs() {
        return this.tempDelayMs;
    }

    @Override
    public int getMaxImages() {
        return this.maxImages;
    }

    @Override
    public int getImageQuality() {
        return this.imageQuality;
    }

    @Override
    public int getDecodeThreads() {
        return this.decodeThreads;
    }

    @Override
    public int getEncodeThreads() {
        return this.encodeThreads;
    }

    @Override
    public int getPreviewFps() {
        return this.previewFps;
    }

    @Override
    public int getThumbCount() {
        return this.thumbCount;
    }

    @Override
    public int getMaxDuration() {
        return this.maxDuration;
    }

    @Override
    public int getMinDuration() {
        return this.minDuration;
    }

    @Override
    public int getChannelCount() {
        return this.channelCount;
    }

    /**
     * Although declared after the getters, it is initialised with the other instance fields before
     * the constructor body runs, so any constructed VideoConfig already holds 1000 here when
     * getStartTimeMs is called.
     */
    public final long startTimeMs = 1000;

    public VideoConfig() {
        // All the inline initialisers have already run at this point; encoderParams is a final
        // field with no initialiser, so Java requires it to be assigned exactly once here or the
        // class will not compile.
        this.encoderParams = (ILimitConfig) new LimitConfig();
    }
}
