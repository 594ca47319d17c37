package id.co.quavinia.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import id.co.quavinia.R;
import id.co.quavinia.ui.receiver.InAppReceiver;

/**
 * The sign-in offer (opened on the second start, or by an in-app message, then reported shown
 * and closed to the push SDK). The older version's Facebook session can't be had here, so signing
 * in (asked, or at once with "extra_auto_login") says that it is not available.
 */
public class FacebookLoginActivity extends BaseActivity {

    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_login);
        messageView = (TextView) findViewById(R.id.txtMessage);
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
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

    private void login() {
        messageView.setText(R.string.login_unavailable);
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
