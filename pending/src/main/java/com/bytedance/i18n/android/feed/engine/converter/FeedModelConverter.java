/*
 * Static converters from protobuf stream messages (banner, Lynx, module info, widget, topic
 * recommendation) into the matching buzz feed models, each taking the source message and a target
 * model. As written, every method ignores both arguments and returns null, so callers get no model
 * back.
 */
package com.bytedance.i18n.android.feed.engine.converter;

import com.bytedance.i18n.helo.protobuf2.stream.BannerCard;
import com.bytedance.i18n.helo.protobuf2.stream.LynxCard;
import com.bytedance.i18n.helo.protobuf2.stream.TopicRec2;
import com.bytedance.i18n.helo.protobuf2.stream.WidgetCard;
import com.ss.android.buzz.ModuleInfo;
import com.ss.android.buzz.card.carouselbanner.CarouselBannerModel;
import com.ss.android.buzz.card.lynx.model.LynxCardModel;
import com.ss.android.buzz.card.webcell.model.WebCellModel;
import com.ss.android.buzz.feed.module.BuzzFeedModuleItem;

public class FeedModelConverter {
    public static CarouselBannerModel convertBannerCard(BannerCard bannerCard, CarouselBannerModel carouselBannerModel) {
        return null;
    }

    public static LynxCardModel convertLynxCard(LynxCard lynxCard, LynxCardModel lynxCardModel) {
        return null;
    }

    /**
     * The first parameter is the protobuf ModuleInfo, written out in full because the imported
     * ModuleInfo is the buzz model type.
     */
    public static ModuleInfo convertModuleInfo(com.bytedance.i18n.helo.protobuf2.stream.ModuleInfo moduleInfo, ModuleInfo moduleInfo2) {
        return null;
    }

    public static WebCellModel convertWidgetCard(WidgetCard widgetCard, WebCellModel webCellModel) {
        return null;
    }

    public static BuzzFeedModuleItem convertTopicRec(TopicRec2 topicRec2, BuzzFeedModuleItem moduleItem) {
        return null;
    }
}
