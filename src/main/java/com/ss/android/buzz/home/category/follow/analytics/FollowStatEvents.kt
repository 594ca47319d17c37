/*
 * Groups the analytics events for the follow and recommendation screens. Each nested class extends
 * JsonAsyncEvent and only supplies the name it is reported under. Fields marked with
 * SerializedName are written under the given JSON key.
 */
package com.ss.android.buzz.home.category.follow.analytics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class FollowStatEvents {
    /**
     * The id of the removed recommended user is sent under the key to_user_id.
     */
    class RecommendUserDeleteEvent(@SerializedName("to_user_id") val userId: String)
        : JsonAsyncEvent() {
        override fun getEventName(): String {
            return "recommend_user_delete"
        }
    }

    class RecommendViewPostsClickEvent : JsonAsyncEvent() {
        override fun getEventName(): String {
            return "recommend_window_view_posts_click"
        }
    }

    class FollowViewPostsShowEvent : JsonAsyncEvent() {
        override fun getEventName(): String {
            return "follow_view_posts_show"
        }
    }

    class FollowViewPostsClickEvent : JsonAsyncEvent() {
        override fun getEventName(): String {
            return "follow_view_posts_click"
        }
    }

    /**
     * userType is optional, starts as null, and is carried under the key user_type.
     */
    class MultiFollowClickEvent(
        @SerializedName("user_type") var userType: String? = null
    ) : JsonAsyncEvent() {
        override fun getEventName(): String {
            return "recommend_window_multi_follow_click"
        }
    }
}
