/*
 * Holds one answer as plain references: both constructors store their arguments without checks or
 * copies, so any field, even the nested list and map, may be null and shares state with whoever
 * passed it in.
 */
package com.bytedance.i18n.helo.protobuf2.stream;

import java.util.List;
import java.util.Map;

/**
 * A protobuf stream answer: its base response (message, error, permission status) and its page.
 * Only the fields the stream transforms read.
 */
public final class Stream {
    public final BaseResponse base_response;

    public final Data data;

    public Stream(BaseResponse base_response, Data data) {
        this.base_response = base_response;
        this.data = data;
    }

    public static final class BaseResponse {
        public final String message;

        public final String error_message;

        /**
         * Boxed, so reading it into an int throws when it is null.
         */
        public final Integer permission_status;

        public BaseResponse(String message, String error_message, Integer permission_status) {
            this.message = message;
            this.error_message = error_message;
            this.permission_status = permission_status;
        }
    }

    public static final class Data {
        /**
         * Elements are typed Object, so a reader must check each item's class before casting it.
         */
        public final List<Object> items;

        public final Boolean has_more;

        public final Map<String, String> latency_info;

        /**
         * Boxed like the other numbers here, so a null check comes before unboxing.
         */
        public final Integer total_number;

        public final Long session_impr_id;

        public Data(List<Object> items, Boolean has_more, Map<String, String> latency_info, Integer total_number, Long session_impr_id) {
            this.items = items;
            this.has_more = has_more;
            this.latency_info = latency_info;
            this.total_number = total_number;
            this.session_impr_id = session_impr_id;
        }
    }
}
