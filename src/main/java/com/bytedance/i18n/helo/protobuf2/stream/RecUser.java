package com.bytedance.i18n.helo.protobuf2.stream;

import java.util.ArrayList;
import java.util.List;

/**
 * A recommended-users item of a protobuf stream answer: its ids, hot time and the users it
 * recommends. Only the fields RecUserMapper reads.
 */
public final class RecUser {
    public String impr_id;

    public Double behot_time;

    public Long id;

    public Long cell_type;

    public List<User> items = new ArrayList<>();

    /** One recommended user. */
    public static final class User {
        public String icon_url;
        public String pendant;
        public String description;
        public Long followers_count;
        public Long following_count;
        public Boolean is_blocked_by_profile;
        public Boolean is_blocking_profile;
        public Integer is_followed;
        public Integer is_following;
        public Long media_id;
        public String name;
        public String share_url;
        public Long user_id;
        public Integer posts_count;
        public Long like_count;
        public Long share_count;
        public Integer user_status;
        public Integer anonymous_followers;
        public Integer hide_follow_button;
        public String impr_id;
        public String user_auth_info;
        public String profile_url;
        public String contact_info;
        public String log_extra;
        public List<Tab> tabs = new ArrayList<>();
        public Integer privacy_status;
        public Long live_room_id;
    }

    /** One tab of a recommended user's profile. */
    public static final class Tab {
        public String id;
        public Boolean is_default;
        public String show_name;
        public String url;
    }
}
