/*
 * Response passing success and error to BaseResponse and adding a public description field.
 */
package com.bytedance.sdk.account.api.model;

import com.bytedance.sdk.account.api.base.BaseResponse;

public class UserResponse extends BaseResponse {

    public String description;

    public UserResponse(boolean success, int error) {
        super(success, error);
    }
}
