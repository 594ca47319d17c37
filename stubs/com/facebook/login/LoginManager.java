/*
 * Stands in for the Facebook Login SDK's LoginManager (facebook-login is not served; there is no
 * Facebook app or login page here): logIn asks the stub server (host root /platform_sdk/me, under
 * the quavinia.api.base setting) for the data file's Facebook account on the device and hands its
 * token (a real facebook-core AccessToken) to the registered callback on the main thread. The file
 * lists none: the user backed out (onCancel); no answer: onError.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        final String applicationId = FacebookSdk.getApplicationId();
        final Set<String> granted = new HashSet<>(permissions);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject answer;
            try {
                answer = fetchAccount();
            } catch (Exception e) {
                main.post(() -> target.onError(new FacebookException(e.toString())));
                return;
            }
            JSONObject user = answer.optJSONObject("data");
            if (!"success".equals(answer.optString("message")) || user == null) {
                main.post(target::onCancel);
                return;
            }
            Date now = new Date();
            AccessToken token = new AccessToken(user.optString("token"), applicationId, user.optString("uid"), granted,
                    Collections.<String>emptySet(), Collections.<String>emptySet(), AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                    new Date(now.getTime() + TOKEN_LIFETIME_MS), now, new Date(now.getTime() + TOKEN_LIFETIME_MS));
            main.post(() -> target.onSuccess(new LoginResult(token, granted)));
        }, "facebook-login").start();
    }

    private static JSONObject fetchAccount() throws Exception {
        URL base = new URL(System.getProperty("quavinia.api.base", "http://localhost:8080"));
        HttpURLConnection connection = (HttpURLConnection) new URL(base, "/platform_sdk/me?platform=facebook").openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
