package com.bytedance.i18n.helo.protobuf2.stream;

import java.util.List;

/**
 * A protobuf stream item's hot words (the trends feed's top card): its module and words.
 */
public final class HotWords {
    public final ModuleInfo module_info;

    public final List<HotWordsData> items;

    public HotWords(ModuleInfo module_info, List<HotWordsData> items) {
        this.module_info = module_info;
        this.items = items;
    }
}
