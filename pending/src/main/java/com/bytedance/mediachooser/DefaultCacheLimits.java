/*
 * Supplies fixed cache and selection limits for CacheLimits. Each getter returns one public final
 * constant, so every instance reports the same numbers and none change at runtime.
 */
package com.bytedance.mediachooser;

public final class DefaultCacheLimits implements CacheLimits {
    /**
     * 419,430,400 bytes is 400 MiB (400 × 1,048,576).
     */
    public final long cacheSize = 419_430_400L;
    public final long expiryDays = 30L;
    /**
     * 1,200 seconds is 20 minutes.
     */
    public final long maxDurationSec = 1_200L;
    /**
     * 5,242,880 bytes is 5 MiB per file, and maxTotalSize is 30 MiB, six times that.
     */
    public final long maxSize = 5_242_880L;
    //最大大小
    public final long maxTotalSize = 31_457_280L;
    //最大总大小
    public final long totalCount = 3L;

    @Override
    public long getMaxFileSize() {
        return maxSize;
        //最大文件大小
    }

    @Override
    public long getMaxTotalSize() {
        return maxTotalSize;
        //最大总大小
    }

    @Override
    public long getMaxCount() {
        //获取最大数量
        return totalCount;
        //总数
    }

    @Override
    public long getMaxDuration() {
        //获取最大持续时间
        return maxDurationSec;
       //最大持续时间（秒）
    }

    //获取缓存大小
    @Override
    public long getCacheSize() {
        return cacheSize; // 缓存大小
    }

    //获取过期天数
    @Override
    public long getExpireDays() {
        return expiryDays;
        //过期天数
    }
}
