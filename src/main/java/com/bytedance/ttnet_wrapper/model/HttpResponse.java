package com.bytedance.ttnet_wrapper.model;

import com.bytedance.retrofit2.u;

/**
 * An HTTP answer read as text: the client's result and its body.
 */
public interface HttpResponse {
    u<String> getResult();

    String getBody();
}
