package com.bytedance.sdk.account.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.sdk.account.f.b.a.SendActivationEmailCallback;
import com.bytedance.sdk.account.f.b.a.EmailLoginCallback;
import com.bytedance.sdk.account.user.UserInfo;
import com.ss.android.network.NetworkClient;
import com.ss.android.network.threadpool.NetworkExecutors;
import com.ss.android.utils.ApiConfig;
import com.ss.android.utils.ApiConfigProvider;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The account SDK's e-mail API on the account server's passport calls: sign-up (register),
 * the activation e-mail (send_code) and sign-in (login). Each call runs off the main thread and
 * answers its callback on the main thread; a failure answers the server's error_code and
 * error_message (-1 and the exception's message when the server can't be reached).
 */
public class EmailApi {
    private static volatile EmailApi instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EmailApi() {
    }

    public static EmailApi b(Context context) {
        if (instance == null) {
            synchronized (EmailApi.class) {
                if (instance == null) {
                    instance = new EmailApi();
                }
            }
        }
        return instance;
    }

    /** Signs up a new account with the e-mail and password; the account is signed in. */
    public void a(String email, String password, String captcha, final EmailLoginCallback callback) {
        userCall("/passport/email/register", callback, "email", email, "password", password, "captcha", captcha);
    }

    /** Signs in with the e-mail and password. */
    public void b(String email, String password, String captcha, final EmailLoginCallback callback) {
        userCall("/passport/email/login", callback, "email", email, "password", password, "captcha", captcha);
    }

    /**
     * Sends the activation e-mail of a new account (type 1: sign-up) whose link leads to
     * activateUrl; the extras are sent as further parameters.
     */
    public void a(final String email, String mobile, String password, int type, String activateUrl,
                  String captcha, Map<String, String> extras, final SendActivationEmailCallback callback) {
        List<Pair<String, String>> params = params("email", email, "mobile", mobile, "password", password,
                "type", String.valueOf(type), "next", activateUrl, "captcha", captcha);
        if (extras != null) {
            for (Map.Entry<String, String> extra : extras.entrySet()) {
                params.add(new Pair<>(extra.getKey(), extra.getValue()));
            }
        }
        call("/passport/email/send_code", params, (json, error, message) -> {
            com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.SendActivationEmailResult> response =
                    new com.bytedance.sdk.account.a.a.d<>(json != null, error, message,
                            json != null ? new com.bytedance.sdk.account.f.a.SendActivationEmailResult(email) : null);
            if (json != null) {
                callback.d(response);
            } else {
                callback.a(response, error);
            }
        });
    }

    private void userCall(String path, final EmailLoginCallback callback, String... pairs) {
        call(path, params(pairs), (json, error, message) -> {
            UserInfo user = null;
            if (json != null) {
                user = new UserInfo();
                user.userId = json.optLong("user_id");
                user.sessionKey = json.optString("session_key");
                user.screenName = json.optString("screen_name");
                user.avatarUrl = json.optString("avatar_url");
                user.isNewUser = path.endsWith("/register");
            }
            com.bytedance.sdk.account.a.a.d<UserInfo> response =
                    new com.bytedance.sdk.account.a.a.d<>(user != null, error, message, user);
            if (user != null) {
                callback.d(response);
            } else {
                callback.a(response, error);
            }
        });
    }

    private interface Answer {
        /** data is the answer's data on success, else null with the error code and message. */
        void on(JSONObject data, int error, String message);
    }

    private static List<Pair<String, String>> params(String... pairs) {
        List<Pair<String, String>> params = new ArrayList<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.add(new Pair<>(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]));
        }
        return params;
    }

    private void call(final String path, final List<Pair<String, String>> params, final Answer answer) {
        NetworkExecutors.getIoExecutor().execute(() -> {
            JSONObject data = null;
            int error = 0;
            String message = null;
            try {
                ApiConfig config = ServiceFactory.getService(ApiConfigProvider.class).getApiConfig();
                JSONObject json = new JSONObject(NetworkClient.getDefault()
                        .post(config.getBaseUrl() + "/api/" + config.getApiVersion() + path, params));
                if ("success".equals(json.optString("message")) && json.optJSONObject("data") != null) {
                    data = json.optJSONObject("data");
                } else {
                    error = json.optInt("error_code", -1);
                    message = json.optString("error_message", null);
                }
            } catch (Exception e) {
                error = -1;
                message = e.getMessage();
            }
            final JSONObject result = data;
            final int code = error;
            final String text = message;
            mainHandler.post(() -> answer.on(result, code, text));
        });
    }
}
