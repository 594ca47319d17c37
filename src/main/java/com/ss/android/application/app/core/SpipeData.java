package com.ss.android.application.app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.ss.android.application.social.account.business.model.LoginInfo;
import com.ss.android.application.social.account.business.view.AuthResultListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The logged-in user: id, names, avatar, description and session values, kept in the
 * "spipe_data" preferences so that they survive a restart. Every change is written at once and
 * the AuthResultListeners are told, on the calling thread.
 */
public class SpipeData {
    private static final String PREFS_NAME = "spipe_data";
    private static final String KEY_IS_LOGIN = "is_login";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "name";
    private static final String KEY_SCREEN_NAME = "screen_name";
    private static final String KEY_AVATAR_URL = "avatar_url";
    private static final String KEY_DEFAULT_AVATAR_URL = "default_avatar_url";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_USER_AUTH_INFO = "user_auth_info";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_DEFAULT_NAME = "default_name";
    private static final String KEY_DEFAULT_AVATAR = "default_avatar";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_LAST_SYNC_TIME = "last_sync_time";
    private static final String KEY_LAST_REFRESH_TIME = "last_refresh_time";
    private static final String KEY_SESSION_TIMEOUT = "session_timeout";
    private static final String KEY_ALOG_UPLOAD = "alog_upload_enabled";
    private static final String KEY_AMPLIFY_CLICKED = "alerted_amplify";

    /**
     * Network timeout used until the server sends one, in milliseconds.
     */
    private static final long DEFAULT_SESSION_TIMEOUT = 15000L;

    /**
     * onResume refreshes the user info when the last refresh is older than this.
     */
    private static final long REFRESH_INTERVAL = 10 * 60 * 1000L;

    private static volatile SpipeData sInstance;

    private final SharedPreferences prefs;
    private final CopyOnWriteArrayList<AuthResultListener> listeners = new CopyOnWriteArrayList<>();

    private boolean isLogin;
    private long userId;
    private String userName = "";
    private String screenName = "";
    private String avatarUrl = "";
    private String defaultAvatarUrl = "";
    private String description = "";
    private int gender;
    private String userAuthInfo = "";
    private String token = "";
    private boolean defaultName;
    private boolean defaultAvatar;
    private long timestamp;
    private long lastSyncTime;
    private long lastRefreshTime;
    private long sessionTimeout;
    private boolean alogUploadEnabled;
    private boolean amplifyClicked;

    SpipeData(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        load();
    }

    /**
     * Loads the saved user at startup, so later calls find it ready.
     */
    public static void init() {
        instance();
    }

    /**
     * Built on first use from GlobalState.application, which must be set by then.
     */
    public static SpipeData instance() {
        if (sInstance == null) {
            synchronized (SpipeData.class) {
                if (sInstance == null) {
                    sInstance = new SpipeData(GlobalState.application);
                }
            }
        }
        return sInstance;
    }

    public static SpipeData getInstance() {
        return instance();
    }

    private synchronized void load() {
        isLogin = prefs.getBoolean(KEY_IS_LOGIN, false);
        userId = prefs.getLong(KEY_USER_ID, 0);
        userName = prefs.getString(KEY_USER_NAME, "");
        screenName = prefs.getString(KEY_SCREEN_NAME, "");
        avatarUrl = prefs.getString(KEY_AVATAR_URL, "");
        defaultAvatarUrl = prefs.getString(KEY_DEFAULT_AVATAR_URL, "");
        description = prefs.getString(KEY_DESCRIPTION, "");
        gender = prefs.getInt(KEY_GENDER, 0);
        userAuthInfo = prefs.getString(KEY_USER_AUTH_INFO, "");
        token = prefs.getString(KEY_TOKEN, "");
        defaultName = prefs.getBoolean(KEY_DEFAULT_NAME, false);
        defaultAvatar = prefs.getBoolean(KEY_DEFAULT_AVATAR, false);
        timestamp = prefs.getLong(KEY_TIMESTAMP, 0);
        lastSyncTime = prefs.getLong(KEY_LAST_SYNC_TIME, 0);
        lastRefreshTime = prefs.getLong(KEY_LAST_REFRESH_TIME, 0);
        sessionTimeout = prefs.getLong(KEY_SESSION_TIMEOUT, DEFAULT_SESSION_TIMEOUT);
        alogUploadEnabled = prefs.getBoolean(KEY_ALOG_UPLOAD, false);
        amplifyClicked = prefs.getBoolean(KEY_AMPLIFY_CLICKED, false);
    }

    private synchronized void save() {
        prefs.edit()
            .putBoolean(KEY_IS_LOGIN, isLogin)
            .putLong(KEY_USER_ID, userId)
            .putString(KEY_USER_NAME, userName)
            .putString(KEY_SCREEN_NAME, screenName)
            .putString(KEY_AVATAR_URL, avatarUrl)
            .putString(KEY_DEFAULT_AVATAR_URL, defaultAvatarUrl)
            .putString(KEY_DESCRIPTION, description)
            .putInt(KEY_GENDER, gender)
            .putString(KEY_USER_AUTH_INFO, userAuthInfo)
            .putString(KEY_TOKEN, token)
            .putBoolean(KEY_DEFAULT_NAME, defaultName)
            .putBoolean(KEY_DEFAULT_AVATAR, defaultAvatar)
            .putLong(KEY_TIMESTAMP, timestamp)
            .putLong(KEY_LAST_SYNC_TIME, lastSyncTime)
            .putLong(KEY_LAST_REFRESH_TIME, lastRefreshTime)
            .putLong(KEY_SESSION_TIMEOUT, sessionTimeout)
            .putBoolean(KEY_ALOG_UPLOAD, alogUploadEnabled)
            .putBoolean(KEY_AMPLIFY_CLICKED, amplifyClicked)
            .commit();
    }

    private void notifyListeners(boolean success, int messageId, LoginInfo info) {
        for (AuthResultListener listener : listeners) {
            listener.onAuthResult(success, messageId, info);
        }
    }

    /**
     * The end of a login attempt. On success the user in info becomes the logged-in user (a user
     * id that is not a positive number leaves the state logged out); either way the listeners are
     * told, with the same arguments.
     */
    public void notifyAuthResult(boolean success, int messageId, LoginInfo info) {
        if (success && info != null) {
            synchronized (this) {
                long id = 0;
                try {
                    id = Long.parseLong(info.userId);
                } catch (NumberFormatException e) {
                    id = 0;
                }
                long now = System.currentTimeMillis();
                userId = Math.max(id, 0);
                isLogin = userId > 0;
                screenName = info.nickname == null ? "" : info.nickname;
                avatarUrl = info.avatarUrl == null ? "" : info.avatarUrl;
                // The session token; a sign-in that answers with a session id only keeps that.
                token = !TextUtils.isEmpty(info.token) ? info.token : info.sessionId == null ? "" : info.sessionId;
                // A new account starts with the name and avatar the server generated for it.
                defaultName = info.isNewUser;
                defaultAvatar = info.isNewUser || TextUtils.isEmpty(avatarUrl);
                defaultAvatarUrl = defaultAvatar ? avatarUrl : "";
                timestamp = info.timestamp != null ? info.timestamp : now;
                lastSyncTime = now;
                lastRefreshTime = now;
                save();
            }
        }
        notifyListeners(success, messageId, info);
    }

    /**
     * Writes the user values to the preferences again, as AppSettingsManager.onLogout does with the
     * app's other settings when it saves them; the user stays logged in.
     */
    public void reset() {
        save();
    }

    /**
     * Logout: every user value is cleared, in memory and in the preferences, and the listeners are
     * told of a logged-out state.
     */
    public void logout() {
        synchronized (this) {
            prefs.edit().clear().commit();
            load();
        }
        notifyListeners(false, 0, null);
    }

    /**
     * Reloads the stored user info, marks it refreshed now and tells the listeners.
     */
    public void refreshUserInfo(Context context) {
        synchronized (this) {
            load();
            lastRefreshTime = System.currentTimeMillis();
            save();
        }
        notifyListeners(isLogin, 0, null);
    }

    /**
     * Called when an activity resumes: a logged-in user's info is refreshed once it is older than
     * REFRESH_INTERVAL.
     */
    public void onResume(Activity activity) {
        if (isLogin && System.currentTimeMillis() - lastRefreshTime > REFRESH_INTERVAL) {
            refreshUserInfo(activity);
        }
    }

    /**
     * After a profile edit. An empty name or avatar keeps the current one.
     */
    public void updateUserInfo(String name, String description, int gender, String avatarUrl) {
        synchronized (this) {
            setNameLocked(name);
            this.description = description == null ? "" : description;
            this.gender = gender;
            setAvatarLocked(avatarUrl);
            lastSyncTime = System.currentTimeMillis();
            save();
        }
        notifyListeners(isLogin, 0, null);
    }

    public void updateNameAndDescription(String name, String description) {
        synchronized (this) {
            setNameLocked(name);
            this.description = description == null ? "" : description;
            lastSyncTime = System.currentTimeMillis();
            save();
        }
        notifyListeners(isLogin, 0, null);
    }

    public void updateAvatarUrl(String avatarUrl) {
        synchronized (this) {
            setAvatarLocked(avatarUrl);
            lastSyncTime = System.currentTimeMillis();
            save();
        }
        notifyListeners(isLogin, 0, null);
    }

    private void setNameLocked(String name) {
        if (!TextUtils.isEmpty(name)) {
            userName = name;
            defaultName = false;
        }
    }

    private void setAvatarLocked(String url) {
        if (!TextUtils.isEmpty(url)) {
            avatarUrl = url;
            defaultAvatar = false;
        }
    }

    public void addAuthResultListener(AuthResultListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void addAccountListener(AuthResultListener listener) {
        addAuthResultListener(listener);
    }

    public void addListener(AuthResultListener listener) {
        addAuthResultListener(listener);
    }

    public void removeAuthResultListener(AuthResultListener listener) {
        listeners.remove(listener);
    }

    public void removeAccountListener(AuthResultListener listener) {
        removeAuthResultListener(listener);
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isLoggedIn() {
        return isLogin;
    }

    public long getUserId() {
        return userId;
    }

    public long userId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String userName() {
        return userName;
    }

    public String getName() {
        return userName;
    }

    /**
     * Caches a name the server has accepted.
     */
    public void setName(String name) {
        synchronized (this) {
            setNameLocked(name);
            lastSyncTime = System.currentTimeMillis();
            save();
        }
        notifyListeners(isLogin, 0, null);
    }

    public boolean hasUserName() {
        return !TextUtils.isEmpty(userName);
    }

    public String getScreenName() {
        return screenName;
    }

    public String getNickname() {
        return screenName;
    }

    public String getNickName() {
        return screenName;
    }

    /**
     * The name to show when the user has set none.
     */
    public String fallbackName() {
        return screenName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserAvatar() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        updateAvatarUrl(avatarUrl);
    }

    /**
     * The avatar the account was given at login when it had none of its own, "" otherwise.
     */
    public String getDefaultAvatarUrl() {
        return defaultAvatarUrl;
    }

    public boolean hasAvatar() {
        return !TextUtils.isEmpty(avatarUrl);
    }

    public boolean isDefaultName() {
        return defaultName;
    }

    public boolean isDefaultAvatar() {
        return defaultAvatar;
    }

    public String getDescription() {
        return description;
    }

    public String getUserDescription() {
        return description;
    }

    public String userDescription() {
        return description;
    }

    /**
     * The user's verification info, a JSON object with auth_type and auth_info.
     */
    public String getAuthorInfoJson() {
        return userAuthInfo;
    }

    public String getToken() {
        return token;
    }

    /**
     * The login time, in milliseconds.
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * When the user info last changed here, in milliseconds.
     */
    public long getLastSyncTime() {
        return lastSyncTime;
    }

    /**
     * When the user info was last refreshed, in milliseconds.
     */
    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public long getSessionTimeout() {
        return sessionTimeout;
    }

    public boolean isAlogUploadEnabled() {
        return alogUploadEnabled;
    }

    public boolean hasClickedAmplify() {
        return amplifyClicked;
    }

    public synchronized void setAmplifyClicked(Boolean clicked) {
        amplifyClicked = Boolean.TRUE.equals(clicked);
        save();
    }
}
