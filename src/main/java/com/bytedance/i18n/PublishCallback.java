/*
 * Callback that receives a PublishSuccessListener when publishing succeeds.
 */
package com.bytedance.i18n;

public interface PublishCallback {
    void onPublishSuccess(PublishSuccessListener publishSuccessListener);
}
