/*
 * Lets the signed-in user edit their display name and avatar on a screen that slides up from the
 * bottom. start() registers a one-shot result listener for request code 255 on the launching
 * ActivityLauncher, reports a profile-edit event with the current platform and user id, and then
 * launches this activity. The screen is prefilled from SpipeData. Saving compares the field and
 * the avatarChanged flag against those originals, then sends an AccountModifyRequest through the
 * presenter, which answers through onModifyResult, showProgress and hideProgress. The close
 * button, the back key, drag-to-dismiss and a successful save all close through dismiss(), which
 * logs a ModifyProfileClick event before finishing.
 */
package com.ss.android.application.social;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.i18n.business.framework.init.service.CompletionCallback;
import com.bytedance.i18n.business.guide.service.GuideService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.spipe.AccountPlatformService;
import com.ss.android.application.article.detail.newdetail.commentdetail.CommentRootView;
import com.ss.android.application.social.account.base.network.NetworkHelper;
import com.ss.android.application.social.account.profile.model.AccountModifyRequest;
import com.ss.android.application.social.account.profile.presenter.AccountModifyContract;
import com.ss.android.application.social.account.profile.presenter.AccountModifyPresenter;
import com.ss.android.application.social.account.profile.view.AbsAccountModifyActivity;
import com.ss.android.application.social.account.profile.view.PickPicDialogFragment;
import com.ss.android.framework.statistic.event.AccountEvents;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.base.SSTextView;
import com.ss.android.uilib.base.page.ActivityLauncher;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.uilib.utils.StatusBarUtils;
import com.ss.android.utils.ExceptionReporter;

import id.co.quavinia.R;

public class TopBuzzAccountModifyLiteActivity extends AbsAccountModifyActivity implements
    AccountModifyContract.View2 {

    EditText nameEdit;
    TextView saveView;
    SpipeData appCore;
    private ProgressDialog progressDialog;
    private String enterFrom;
    private AccountModifyContract.Presenter presenter;
    private SSImageView avatarView;
    private PickPicDialogFragment avatarDialog;

    /**
     * One listener serves five views and dispatches on view id. Both the avatar image and the
     * "change avatar" text open the photo picker.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.modify_proxy_activity_avatar
                || id == R.id.modify_proxy_activity_change_avatar) {
                choosePhoto();
            } else if (id == R.id.modify_proxy_activity_save) {
                saveProfile();
            } else if (id == R.id.modify_proxy_activity_close) {
                dismiss("dismiss");
            } else if (id == R.id.modify_proxy_activity_clear) {
                clearName();
            }
		}
	};

    public static void start(final Activity activity, String enterFrom, final CompletionCallback callback) {
        // The result comes back through ActivityLauncher's listener list, so for any other
        // activity the method reports an exception and launches nothing.
        if (!(activity instanceof ActivityLauncher)) {
            ExceptionReporter.report(new Exception("activity is not instanceof TopBuzzAccountModifyLiteActivity"));
            return;
        }

        final ActivityLauncher launcherActivity = (ActivityLauncher) activity;
        launcherActivity.addActivityResultListener(new ActivityLauncher.OnActivityResultListener() {
            @Override
            public void onActivityResult(ActivityLauncher host, int requestCode,
                                                int resultCode, Intent data) {
                // Other request codes are ignored. For 255 the callback runs whatever the
                // resultCode, then the listener removes itself, so it fires once per launch.
                if (requestCode == 255) {
                    if (callback != null) {
                        callback.onComplete();
                    }
                    launcherActivity.removeActivityResultListener(this);
                }
            }
        });
        SpipeData instance = SpipeData.getInstance();
        UserPlatformInfo input = new UserPlatformInfo();

        String pf = "unknown";
        // The platform name stays "unknown" when no current platform is set.
        if (ServiceLocator.getService(AccountPlatformService.class).getCurrentPlatform() != null) {
            pf = ServiceLocator.getService(AccountPlatformService.class).getCurrentPlatform().platformName;
        }
        input.platform = pf;
        input.userid = instance.getUserId();
        ServiceLocator.getService(GuideService.class).reportProfileEdit(
            input
        );

        Intent intent = new Intent(activity, TopBuzzAccountModifyLiteActivity.class);
        intent.putExtra("enter_from", enterFrom);
        // The request code 255 must match the listener above.
        activity.startActivityForResult(intent, 255);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommentRootView rootView = (CommentRootView) findViewById(R.id.root_view);
        StatusBarUtils.makeTranslucent(this);
        // Slides in from the bottom; finish() sets the matching slide-out.
        overridePendingTransition(R.anim.card_slide_in_from_bottom, 0);

        presenter = new AccountModifyPresenter(this);
        // The status bar was made translucent, so the root view gets a top padding equal to the
        // status bar height to keep content below it.
        rootView.setPadding(0, StatusBarUtils.getStatusBarHeight(getBaseContext()), 0, 0);

        rootView.setOnDragListener(new CommentRootView.DragDismissListener() {
            @Override
            public boolean canDrag(View view) {
                return canDragToDismiss();
            }

            @Override
            public void onDismiss(View view) {
                // dismiss() calls finish(), which sets the slide-out. The
                // overridePendingTransition(0, 0) after it replaces that, so a drag-dismiss plays
                // no exit animation.
                dismiss("dismiss");
                overridePendingTransition(0, 0);
            }
        });
        avatarDialog = PickPicDialogFragment.newInstance();
        // initData needs nameEdit and avatarView to be bound already, because it writes into them.
        initData();
    }

    @Override
    public void bindViews() {
        nameEdit = (EditText) findViewById(R.id.modify_proxy_activity_edit_name);
        avatarView = (SSImageView) findViewById(R.id.modify_proxy_activity_avatar);
        saveView = (TextView) findViewById(R.id.modify_proxy_activity_save);
        SSTextView changeAvatarView = (SSTextView) findViewById(R.id.modify_proxy_activity_change_avatar);
        SSImageView closeView = (SSImageView) findViewById(R.id.modify_proxy_activity_close);
        SSImageView clearView = (SSImageView) findViewById(R.id.modify_proxy_activity_clear);
        // This single progress dialog is shown and hidden by showProgress, hideProgress and
        // onModifyResult.
        progressDialog = new ProgressDialog(getActivity());
        avatarView.setOnClickListener(clickListener);
        saveView.setOnClickListener(clickListener);
        changeAvatarView.setOnClickListener(clickListener);
        closeView.setOnClickListener(clickListener);
		clearView.setOnClickListener(clickListener);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence,
                                          int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }
                // Names are limited to 25 characters. For example, pasting 30 characters shows the
                // tip, deletes characters 25 to 29 and puts the cursor at 25. The deletion
                // triggers this callback again with length 25, which passes the check.
                if (editable.length() > 25) {
                    ToastUtils.show(R.string.account_length_name_input_too_more_tip, Toast.LENGTH_SHORT);
                    editable.delete(25, editable.length());
                    nameEdit.setSelection(25);
                }
                // The save button only looks enabled while the field is non-empty; it stays
                // clickable either way.
                if (editable.length() == 0) {
                    saveView.setBackgroundResource(R.drawable.modify_save_unselect_bg);
                } else {
                    saveView.setBackgroundResource(R.drawable.modify_save_select_bg);
                }
            }
        });
    }

    private void initData() {
        appCore = SpipeData.getInstance();
        // enter_from defaults to "unknown" and becomes the position field of the
        // ModifyProfileClick event.
        enterFrom = getIntent().getStringExtra("enter_from");
        if (TextUtils.isEmpty(enterFrom)) {
            enterFrom = "unknown";
        }
        String userName = getOriginalName();
        nameEdit.setText(userName);
        // Using the original name as the hint keeps it visible after the field is cleared.
        nameEdit.setHint(userName);
        nameEdit.setHintTextColor(getResources().getColor(R.color.C3_test));
        avatarView.placeholder(Integer.valueOf(R.drawable.vector_pic_face))
            .circleCrop()
            .load(getOriginalAvatarUrl());
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.card_slide_out_to_bottom);
    }

    @Override
    public void onAvatarPicked() {
        // Picking an avatar resets the name field to the original, which discards any unsaved name
        // edit.
        nameEdit.setText(this.getOriginalName());
        // When avatarFile is null, only the save button's look changes.
        if (avatarFile != null) {
            avatarView.placeholder(Integer.valueOf(R.drawable.vector_pic_face))
                .circleCrop()
                .load(avatarFile.getAbsoluteFile());
        }
        saveView.setBackgroundResource(R.drawable.modify_save_select_bg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back is consumed so the close is tracked through dismiss().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss("dismiss");
            return true;
        }

        return super.onKeyDown(keyCode, keyEvent);
    }

    void dismiss(String clickBy) {
        sendStatistic(clickBy);
        finish();
    }


    void clearName() {
        if (nameEdit != null) {
            nameEdit.setText("");
        }
    }

    void saveProfile() {
        // If nothing changed, the screen closes as the close button would, logs "dismiss" and
        // sends no request.
        if (!isNameChanged() && !isAvatarChanged()) {
            dismiss("dismiss");
            return;
        }

        // A name that is blank after trimming leaves the screen open and sends nothing.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            return;
        }

        // The request carries the original avatar URL, unless the avatar changed and a picked file
        // exists. In that case it carries the local absolute path, for example a file in the app
        // cache instead of the remote URL.
        String avatarUrl = getOriginalAvatarUrl();
        if (isAvatarChanged() && avatarFile != null) {
            avatarUrl = avatarFile.getAbsolutePath();
        }

        // The description is sent unchanged from SpipeData, with an empty string as the last
        // argument. The presenter reports back through onModifyResult.
        presenter.modifyProfile(new AccountModifyRequest(
            nameEdit.getText().toString(),
            avatarUrl,
            SpipeData.getInstance().getDescription(),
            NetworkHelper.getInstance().getSessionKey(),
            ""));
    }

    void choosePhoto() {
        // The pick listener is set again each time before the picker shows. The camera uses
        // request code 1008 and the album uses 1009.
        avatarDialog.setOnPickListener(new PickPicDialogFragment.OnPickListener() {
            @Override
            public void onTakePhoto() {
                TopBuzzAccountModifyLiteActivity.this.startPickPhoto(1008);
            }

            @Override
            public void onPickFromAlbum() {
                TopBuzzAccountModifyLiteActivity.this.startPickPhoto(1009);
            }
        });
        avatarDialog.show(getFragmentManager(), "choose photo");
    }

    private void sendStatistic(String clickBy) {
        AccountEvents.ModifyProfileClick event = new AccountEvents.ModifyProfileClick();
        // The flags are read when dismiss runs. After a successful save, dismiss("done") runs
        // before avatarChanged is reset, so the event still reports an avatar change as 1.
        event.isChangeAvatar = isAvatarChanged() ? 1 : 0;
        event.isChangeName = isNameChanged() ? 1 : 0;
        event.clickby = clickBy;
        event.position = enterFrom;
        EventTracker.onEvent(getBaseContext(), event);
    }

    private boolean isNameChanged() {
        // The change is judged against the current SpipeData name, not a copy taken when the
        // screen opened.
        return !TextUtils.equals(nameEdit.getText().toString(), getOriginalName());
    }

    @Override
    public String getOriginalDescription() {
        return SpipeData.getInstance().getDescription();
    }

    @Override
    public String getOriginalAvatarUrl() {
        return SpipeData.getInstance().getAvatarUrl();
    }

    @Override
    public String getOriginalName() {
        return SpipeData.getInstance().getUserName();
    }

    @Override
    public void onModifyResult(boolean succ) {
        // On failure nothing happens here, and the screen stays open. On success the progress
        // dialog is dismissed, the user info is refreshed, and the screen closes with "done".
        if (succ) {
            progressDialog.dismiss();
            SpipeData.getInstance().refreshUserInfo((Context) this);
            dismiss("done");
            // Reset after dismiss so the click event above still sees the change.
            avatarChanged = false;
        }
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public boolean isAvatarChanged() {
        return avatarChanged;
    }

    @Override
    public int getLayoutId() {
        return R.layout.modify_proxy_activity_venus;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
