/*
 * Gson models for reward page settings, login backgrounds and a retry count. RewardPageConfig
 * holds nullable string maps for colors and URLs, plus maps of nested sign-up, OTP, age-gate and
 * profile text configs. Those nested classes give every field an empty string when the JSON leaves
 * it out. RewardLoginBgConfig looks up a background path and a last URL for each style, and
 * RetryConfig falls back to three retries.
 */
package com.ss.android.buzz.ug.diwali.config

import com.google.gson.annotations.SerializedName

class RewardConfigs {
    /**
     * Each map stays null when its JSON key is missing, so callers must null-check it before
     * indexing.
     */
    class RewardPageConfig {
        @SerializedName("reward_title_color")
        var rewardTitleColr: HashMap<String, String>? = null

        @SerializedName("reward_sub_title_color")
        var rewardSubTitleColor: HashMap<String, String>? = null

        @SerializedName("reward_login_bg_url")
        var rewardLoginBgUrl: HashMap<String, String>? = null

        @SerializedName("reward_btn_text_color")
        var rewardBtnTextColor: HashMap<String, String>? = null

        @SerializedName("reward_btn_bg_color")
        var rewardBtnBgColor: HashMap<String, String>? = null

        @SerializedName("reward_age_gate_config")
        var rewardAgeGateConfig: HashMap<String, RewardAgeConfig>? = null

        @SerializedName("reward_otp_page_config")
        var rewardOtpPageConfig: HashMap<String, RewardOtpConfig>? = null

        @SerializedName("reward_profile_page_config")
        var rewardProfilePageConfig: HashMap<String, RewardProfileConfig>? = null

        @SerializedName("reward_sign_page_config")
        var rewardSignPageConfig: HashMap<String, RewardSignUpConfig>? = null

    }

    class RewardSignUpConfig{
        @SerializedName("reward_sign_up_title")
        val rewardSignUpTitle:String = ""

        @SerializedName("reward_sign_up_btn_text")
        val rewardSignUpBtnText:String = ""
    }

    class RewardOtpConfig{
        @SerializedName("reward_otp_title")
        val rewardOtpTitle:String = ""

        @SerializedName("reward_otp_sub_title")
        val rewardOtpSubTitle:String = ""

        @SerializedName("reward_otp_btn_text")
        val rewardOtpBtnText:String = ""
    }


    class RewardAgeConfig{
        @SerializedName("reward_age_title")
        val rewardAgeTitle:String = ""

        @SerializedName("reward_age_sub_title")
        val rewardAgeSubTitle:String = ""

        @SerializedName("reward_age_btn_text")
        val rewardAgeBtnText:String = ""
    }

    class RewardProfileConfig{
        @SerializedName("reward_profile_btn_text")
        val rewardProfileBtnText:String = ""
    }

    /**
     * Both maps start empty rather than null, so lookups do not throw when the JSON leaves out
     * their keys.
     */
    class RewardLoginBgConfig {
        @SerializedName("reward_login_bg_path")
        val rewardLoginBgPath:HashMap<String,String> = HashMap()

        @SerializedName("reward_login_bg_last_url")
        val rewardLoginLastUrl:HashMap<String,String> = HashMap()


        /**
         * Gson skips transient fields, so this style is never read from or written to JSON and
         * starts as "default" on each new instance.
         */
        @Transient
        private var loginStyle: String = "default"

        /**
         * The reward style the login page shows now.
         */
        fun setLoginStyle(style: String) {
            loginStyle = style
        }

        // Both maps are keyed by background style.
        fun getLoginBgPath(style:String):String?{
            // Returns null when the style has no entry.
            return rewardLoginBgPath[style]
        }

        fun getLoginLastUrl(style: String):String?{
            // Returns null when no URL is recorded for the style.
            return rewardLoginLastUrl[style]
        }
    }

    class RetryConfig{
        /**
         * Used when the JSON has no retry_count key.
         */
        @SerializedName("retry_count")
        var retryCount = 3
    }
}
