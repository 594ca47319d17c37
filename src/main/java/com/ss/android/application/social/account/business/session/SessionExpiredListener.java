package com.ss.android.application.social.account.business.session;

import com.bytedance.ttnet_wrapper.model.request.HttpRequest;

/**
 * The listener interface for receiving session expired events.
 */
public interface SessionExpiredListener {

    /**
     * Session is expired.
     *
     * @param response raw response
     * @param request HTTP request
     */
    public void onSessionExpired(String response, HttpRequest request);
}
