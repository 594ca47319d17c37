package id.co.quavinia.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import id.co.quavinia.R;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.api.ApiClient;
import id.co.quavinia.ui.receiver.InAppReceiver;

/**
 * The sign-in offer (opened on the second start, or by an in-app message, then reported shown
 * and closed to the push SDK), and the sign-in page of the pages that need an account (with
 * EXTRA_LOGIN_TYPE: 1 Facebook, 2 Google). The platforms' own sign-in (their SDK sessions) is not
 * rebuilt: the page's button stands for it, and the news server's account for that platform signs
 * the reader in (asked, or at once with "extra_auto_login"). The result is RESULT_OK once signed
 * in, 101 when the server refused.
 */
public class FacebookLoginActivity extends BaseActivity {

    public static final String EXTRA_LOGIN_TYPE = "login_type";

    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_login);
        messageView = (TextView) findViewById(R.id.txtMessage);
        Button loginButton = (Button) findViewById(R.id.btnLogin);
        if (isGoogle()) {
            loginButton.setText(R.string.action_login_google);
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.btnLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (InAppReceiver.inAppListener != null) {
            InAppReceiver.inAppListener.onShown();
        }
        if (getIntent().getBooleanExtra("extra_auto_login", false)) {
            login();
        }
    }

    private boolean isGoogle() {
        return getIntent().getIntExtra(EXTRA_LOGIN_TYPE, 1) == 2;
    }

    private void login() {
        AppManager.init(this);
        ApiClient.getInstance(this).login(isGoogle() ? "google" : "facebook", AppManager.getInstance().getDeviceId(),
                new ApiClient.ApiCallback() {
                    @Override
                    public void onResponse(int statusCode, String response, int requestCode) {
                        if (isFinishing()) {
                            return;
                        }
                        try {
                            if (statusCode != 200) {
                                throw new JSONException("sign-in answered " + statusCode);
                            }
                            JSONObject user = new JSONObject(response).getJSONObject("user");
                            AppManager.getPreferences().setUser(user.getInt("id"), user.optString("fbid"),
                                    user.optString("name"), user.optString("email"), user.getString("token"));
                            setResult(RESULT_OK);
                            finish();
                        } catch (JSONException e) {
                            messageView.setText(R.string.babe_dialog_login_fail);
                            setResult(101);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (InAppReceiver.inAppListener != null) {
            InAppReceiver.inAppListener.onDismiss();
            InAppReceiver.inAppListener = null;
        }
        super.onDestroy();
    }
}
