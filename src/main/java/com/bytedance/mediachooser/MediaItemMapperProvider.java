package com.bytedance.mediachooser;

import com.bytedance.mediachooser.model.MediaInfo;

import kotlin.jvm.functions.Function1;

/**
 * Pairs a display title with a function that maps one MediaInfo to another.
 */
public interface MediaItemMapperProvider {
    Companion Companion = new Companion();

    String getTitle();
    //获取标题

    Function1<MediaInfo, MediaInfo> getItemMapper();

    /**
     * A provider serves the options whose media view filter is its title.
     */
    default boolean accept(PickUpOption option) {
        return getTitle() != null && getTitle().equals(option.getMediaViewFilter());
    }

    default MediaInfo map(MediaInfo info, PickUpOption option) {
        return getItemMapper().invoke(info);
    }

    final class Companion {
    }
}
