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

    final class Companion {
    }
}
