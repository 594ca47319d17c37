/*
 * Holds one login attempt and its outcome as public mutable fields with no accessors: credentials,
 * platform, identifiers, user model, flags and error details. The platform, nickname, errorMessage
 * and source Strings start empty, while the other Strings start null.
 */
package com.ss.android.application.social.account.business.model;

import com.ss.android.coremodel.CorePlatformModel;

import java.util.HashMap;
import java.util.Map;

public class LoginInfo {
    public String email = null;

    /**
     * 手机号登录 mobile
     */
    public String mobile = null;

    /**
     * user password
     */
    public String password = null;

    /**
     * session token
     */
    public String token = null;

    /**
     * login platform
     */
    public String platform = "";

    public String userId = null;

    public String sessionId = null;

    public CorePlatformModel user;

    /**
     * 是否为自动登录
     */
    public Boolean autoLogin;

    /**
     * 是否需要绑定账号
     */
    public Boolean bindRequired;

    /**
     * 错误码 error code
     */
    public Integer errorCode;

    public String nickname = "";

    public String avatarUrl = null;

    public Long timestamp = null;

    /**
     * The reference is final, but the map is mutable and starts empty, so entries can be added
     * after construction.
     */
    public final Map<String, CorePlatformModel> userCache = new HashMap<>();

    public Integer statusCode = null;

    public int loginType = 0;

    public String errorMessage = "";

    public boolean isNewUser = false;

    // 认证来源
    public String source = "";

    public boolean isPending = false;

    public boolean isRemember = false;

    //用于标记重定向url
    public String redirectUrl = null;

    /**
     * Boxed, so it can hold null as well as its false default; autoLogin and bindRequired are also
     * boxed but start null.
     */
    public Boolean isPrivate = false;

    //silent login
    public boolean isSilent = false;

    //异常被拦截
    public boolean isBlocked = false;
}
