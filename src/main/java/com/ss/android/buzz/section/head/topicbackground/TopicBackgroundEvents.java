/*
 * Groups three JsonAsyncEvent types: two show events with no fields of their own and one click
 * event that carries a topic id.
 */
package com.ss.android.buzz.section.head.topicbackground;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

public final class TopicBackgroundEvents {

    public static final class CardCoverShowEvent extends JsonAsyncEvent {

        @Override
        public String getEventName() {
            return "card_cover_show";
        }
    }

    public static final class CardCoverTipsShowEvent extends JsonAsyncEvent {

        @Override
        public String getEventName() {
            return "card_cover_tips_show";
        }
    }

    public static final class CardCoverClickEvent extends JsonAsyncEvent {

        /**
         * The id is final, so each click event reports exactly one topic.
         */
        public CardCoverClickEvent(long topicId) {
            this.id = topicId;
        }

        /**
         * Serialized under the key topic_id instead of the field name id.
         */
        @SerializedName("topic_id")
        public final long id;

        @Override
        public String getEventName() {
            return "card_cover_click";
        }
    }

}
