/*
 * Analytics event for a login attempt, reported under the name "gsma_login_result". Each field
 * carries its JSON key in @SerializedName, and LoginEventReporter fills the fields from a login
 * result before dispatch.
 */
package com.ss.android.buzz.login

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.PriorityEvent

class GsmaLoginEvent : PriorityEvent() {
    @SerializedName("article_class")
    var mArticleClass: String? = null
    @SerializedName("article_sub_class")
    var mArticleSubClass: String? = null
    @SerializedName("category_name")
    var mCategoryName: String? = null
    @SerializedName("group_id")
    var mGroupId: String? = null
    @SerializedName("item_id")
    var mItemId: String? = null
    @SerializedName("login_from")
    var mLoginFrom: String? = null
    /**
     * Defaults to "OTP" until a caller assigns another value.
     */
    @SerializedName("sub_type")
    var mSubType: String = "OTP"

    @SerializedName("result")
    var mLoginResult: String? = null

    @SerializedName("error_step")
    var mStep: String? = null

    @SerializedName("error_string")
    var mErrorString: String? = null

    @SerializedName("error_code")
    var mErrorCode: Int? = null

    @SerializedName("login_type")
    var mLoginType: String? = null

    @SerializedName("rd_event_trace")
    var mEventTrace: String? = null

    /**
     * The three duration fields are Long values and stay null when not set.
     */
    @SerializedName("token_duration")
    var mTokenDuration: Long? = null

    @SerializedName("operator")
    var mOperator: Int? = null

    @SerializedName("api_duration")
    var mApiDuration: Long? = null

    @SerializedName("gsma_duration")
    var mGSMADuration: Long? = null

    /**
     * Defaults to false and is never null, unlike the nullable timing and error fields.
     */
    @SerializedName("gsma_login_failed")
    var mGSMALoginFailed: Boolean = false

    /**
     * The city goes out under the key "location", not "city".
     */
    @SerializedName("location")
    var mCity: String? = null

    @SerializedName("longitude")
    var mLongitude: Double? = null

    @SerializedName("latitude")
    var mLatitude: Double? = null

    override fun getEventName(): String = "gsma_login_result"
}
