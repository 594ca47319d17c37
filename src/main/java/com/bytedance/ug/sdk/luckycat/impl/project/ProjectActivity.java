/*
 * Debug screen that wires each button in its layout to one LuckyCat SDK entry point so it can be
 * fired by hand: the login page, the login state, an ad URL, the big red packet, the step counter,
 * the invite-friend page, a remote URL config refresh and a typed schema URL. onCreate inflates
 * the layout and setupViews then attaches all nine listeners, so every looked-up id must exist in
 * that layout or the cast view is null. The only state kept across clicks is testUrl, filled by a
 * text watcher and read by the open button, plus a walking flag held inside the step listener.
 * onStop reaches super.onStop() only through ProjectActivityHelper.
 */
package com.bytedance.ug.sdk.luckycat.impl.project;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatApi;
import com.bytedance.ug.sdk.luckycat.api.callback.ExcitingVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.LoginCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.RedPacketCallback;
import com.bytedance.ug.sdk.luckycat.api.model.InviteFriendParams;
import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;
import com.bytedance.ug.sdk.luckycat.impl.core.UrlConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.redpacket.RedPacketManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.ProductConfigStore;
import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;
import com.bytedance.ug.sdk.walk.step.StepCallback;
import com.bytedance.ug.sdk.walk.step.StepCounter;

import id.co.quavinia.R;

import org.json.JSONObject;

public class ProjectActivity extends Activity {

    /**
     * Holds the full text of the JS bridge field after each edit; when the open button finds it
     * empty it is overwritten with the cached or fixed default URL, and keeps that value until the
     * field changes again.
     */
    public String testUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luckycat_project);
        // Must run after setContentView, because every setup method finds its views in the layout
        // that call inflated.
        this.setupViews();
    }

    private void setupViews() {
        setupLoginButton();
        setupLoginStateButton();
        setupExcitingVideoAdButton();
        setupRedPacketButton();
        setupWalkStepButton();
        setupJsBridgeTest();
        setupBoeSwitch();
        setupInviteFriendButton();
        setupRemoteUrlConfigButton();
    }

    private void setupBoeSwitch() {
        SwitchCompat boeSwitch = (SwitchCompat) findViewById(R.id.boe_switch);
        // The switch starts from the manager's current visibility, and each toggle writes the new
        // state straight back through setVisible.
        boeSwitch.setChecked(LuckyCatManager.getInstance().isVisible());
        boeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LuckyCatManager.getInstance().setVisible(isChecked);
            }
        });
    }

    private void setupLoginButton() {
        ((Button) findViewById(R.id.project_loin_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes an empty string and the "project_mode" tag; both callback methods are
                // empty, so success or failure has no effect on this screen.
                LuckyCatManager.getInstance().openPage(ProjectActivity.this, "", "project_mode", new LoginCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                    }
                });
            }
        });
    }

    private void setupLoginStateButton() {
        ((Button) findViewById(R.id.project_loin_state_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays "not login" unless isLoggedIn returns true at the moment of the click.
                String msg = "not login";
                if (LuckyCatManager.getInstance().isLoggedIn()) {
                    msg = "login";
                }
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupExcitingVideoAdButton() {
        ((Button) findViewById(R.id.project_exciting_video_ad_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes empty strings, 100 and an empty JSON object; the callback overrides no
                // method and its field is never read here.
                LuckyCatManager.getInstance().openUrl(ProjectActivity.this, "", "", "", 100, new JSONObject(), new ExcitingVideoAdCallback() {
                    public volatile boolean mIsRequesting = false;
                });
            }
        });
    }

    private void setupRedPacketButton() {
        Button button = (Button) findViewById(R.id.project_show_big_red_packet);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The completion callback does nothing, and "project_activity" goes in as the last
                // argument.
                RedPacketManager.getInstance().showBigRedPacket(ProjectActivity.this, new RedPacketCallback() {
                    @Override
                    public void onComplete() {

                    }
                }, "project_activity");
            }
        });
    }

    private void setupWalkStepButton() {
        final Button walkStepButton = (Button) findViewById(R.id.project_get_walk_step);
        walkStepButton.setOnClickListener(new View.OnClickListener() {
            // Lives in the listener object, so it persists between clicks but starts over at false
            // whenever the activity is recreated.
            public boolean isWalk = false;

            @Override
            public void onClick(View v) {
                // Trace on a supported device: first click starts counting and flips isWalk to
                // true; second click stops it, shows "close walk" and flips it back. On an
                // unsupported device the early return skips the flip, so every click tries to
                // start again.
                if (!isWalk) {
                    if (StepCounter.isSupported()) {
                        StepCounter.start(new StepCallback() {
                            @Override
                            public void onStepChanged(int steps) {
                                // Shows total steps, fake steps and their difference; for example
                                // 120 steps with 20 fake ends the label with "step:100)".
                                walkStepButton.setText("begin :" + steps + "step (Fake:" + StepCounter.getFakeSteps() + "setp step:" + (steps - StepCounter.getFakeSteps()) + ")");
                            }
                        });
                    } else {
                        Toast.makeText(getApplicationContext(), "not support current device", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    // Stop is only called when the counter is supported, matching the guard used
                    // when starting.
                    if (StepCounter.isSupported()) {
                        StepCounter.stop();
                    }
                    walkStepButton.setText("close walk");
                }
                isWalk = !isWalk;
            }
        });
    }

    private void setupInviteFriendButton() {
        ((Button) findViewById(R.id.project_open_invite_friend)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests invite type 1 with navigation and status bars hidden and login required
                // before the page opens.
                InviteFriendParams model = new InviteFriendParams.Builder()
                        .setInviteType(1)
                        .setHideNavBar(true)
                        .setHideStatusBar(true)
                        .setNeedLogin(true)
                        .build();
                LuckyCatApi.openInviteFriendPage(ProjectActivity.this, model);
            }
        });
    }

    private void setupRemoteUrlConfigButton() {
        ((Button) findViewById(R.id.project_test_remote_url_config)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the task URL stored under key 2 both before and after requesting a remote
                // refresh, so the two log lines can be compared.
                LuckyCatLogger.debug("polaris", "local task url : " + UrlConfigManager.getInstance().getUrl(2));
                LuckyCatApi.refreshRemoteConfig();
                LuckyCatLogger.debug("polaris", "remote task url : " + UrlConfigManager.getInstance().getUrl(2));
            }
        });
    }

    private void setupJsBridgeTest() {
        ((EditText) findViewById(R.id.js_bridge_test_edit)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after every edit, so testUrl always mirrors the whole
                // current field text.
                testUrl = s.toString();
            }
        });
        ((TextView) findViewById(R.id.js_bridge_test_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field loads the cached URL, or the fixed default if none is cached; a
                // non-empty one is saved under the same key. Example: type a URL and open it, then
                // clear the field and open again, and the same URL is read back from the cache.
                if (TextUtils.isEmpty(testUrl)) {
                    testUrl = ProductConfigStore.getDefaultInstance().getString("key_test_js_bridge_cache", "http://test-app.sdk.example/falcon/jsb_tester_web/dmt/?caseId=&groupId=60&author=test.user&authorId=1000000&isAutoTest=&productionId=9");
                } else {
                    ProductConfigStore.getDefaultInstance().putString("key_test_js_bridge_cache", testUrl);
                }
                LuckyCatApi.openSchema(ProjectActivity.this, testUrl);
            }
        });
    }

    @Override
    public void onStop() {
        // super.onStop() is not called here; the helper calls onStopInternal, which does it,
        // because Android throws SuperNotCalledException if an Activity's onStop skips super.
        ProjectActivityHelper.flushPreDraw(this);
    }

    /**
     * Public so the helper class can trigger super.onStop() from outside, since super is not
     * reachable there.
     */
    public void onStopInternal() {
        super.onStop();
    }
}
