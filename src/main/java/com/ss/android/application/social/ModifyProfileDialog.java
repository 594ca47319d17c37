/*
 * Edits the user's name and avatar in a dialog and saves them through the presenter. The
 * constructor fills the card and wires its buttons. choosePhoto and pick start a camera or gallery
 * request on the host activity, and that result must be passed to onActivityResult. save sends the
 * edits, and the presenter answers through showProgress, hideProgress and onSaveResult. avatarFile
 * and avatarChanged are the state these steps share, and dismissing the card completes the host.
 */
package com.ss.android.application.social;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bytedance.i18n.business.framework.init.service.CompletionCallback;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.social.account.base.network.NetworkHelper;
import com.ss.android.application.social.account.profile.model.AccountModifyRequest;
import com.ss.android.application.social.account.profile.presenter.AccountModifyContract;
import com.ss.android.application.social.account.profile.presenter.AccountModifyPresenter;
import com.ss.android.application.social.account.profile.view.PickPicDialogFragment;
import com.ss.android.application.social.account.profile.view.ProfileModifyListener;
import com.ss.android.framework.statistic.event.AccountEvents;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.uilib.base.SSImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import id.co.quavinia.R;

/**
 * The profile card (name and avatar) shown over ModifyProxyActivity. A new avatar comes from the
 * camera (request 0) or the gallery (request 1), whose results the host hands back; a save goes
 * through the account modify presenter and tells the listener; closing the card completes the host.
 */
public class ModifyProfileDialog extends Dialog implements AccountModifyContract.View {
    private final Activity activity;
    private final String avatarUrl;
    private final String userName;
    private final EditText nameEdit;
    private final SSImageView avatarView;
    private final ProgressDialog progressDialog;
    /**
     * The presenter gets this dialog as its view, so its progress and result calls land on the
     * methods below.
     */
    private final AccountModifyContract.Presenter presenter = new AccountModifyPresenter(this);
    private ProfileModifyListener listener;
    private String enterFrom;
    private boolean avatarChanged;
    private File avatarFile;

    /**
     * The dialog is already showing when it is returned; listener and enterFrom stay null until
     * set on it.
     */
    public static ModifyProfileDialog create(Activity activity, String avatarUrl, String userName) {
        ModifyProfileDialog dialog = new ModifyProfileDialog(activity, avatarUrl, userName);
        dialog.show();
        return dialog;
    }

    private ModifyProfileDialog(Activity activity, String avatarUrl, String userName) {
        super(activity);
        this.activity = activity;
        // Without extras the card edits what the signed-in user has now.
        this.avatarUrl = avatarUrl != null ? avatarUrl : SpipeData.instance().getAvatarUrl();
        this.userName = userName != null ? userName : SpipeData.instance().getUserName();
        setContentView(R.layout.modify_proxy_activity_venus);
        nameEdit = findViewById(R.id.modify_proxy_activity_edit_name);
        avatarView = findViewById(R.id.modify_proxy_activity_avatar);
        progressDialog = new ProgressDialog(activity);
        nameEdit.setText(this.userName);
        avatarView.placeholder(R.drawable.vector_pic_face).circleCrop().load(this.avatarUrl);
        // One listener serves all five buttons, told apart by view id; the avatar image and its
        // change label both open the picker.
        View.OnClickListener clicks = view -> {
            int id = view.getId();
            if (id == R.id.modify_proxy_activity_avatar || id == R.id.modify_proxy_activity_change_avatar) {
                choosePhoto();
            } else if (id == R.id.modify_proxy_activity_save) {
                save();
            } else if (id == R.id.modify_proxy_activity_close) {
                sendCloseEvent("dismiss");
                dismiss();
            } else if (id == R.id.modify_proxy_activity_clear) {
                nameEdit.setText("");
            }
        };
        for (int id : new int[]{R.id.modify_proxy_activity_avatar, R.id.modify_proxy_activity_change_avatar,
                R.id.modify_proxy_activity_save, R.id.modify_proxy_activity_close, R.id.modify_proxy_activity_clear}) {
            findViewById(id).setOnClickListener(clicks);
        }
        // The host is completed only if it implements CompletionCallback, and this step is skipped
        // when the host is already finishing.
        setOnDismissListener(d -> {
            if (activity instanceof CompletionCallback && !activity.isFinishing()) {
                ((CompletionCallback) activity).onComplete();
            }
        });
    }

    public void setListener(ProfileModifyListener listener) {
        this.listener = listener;
    }

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    public void setAvatarChanged(boolean avatarChanged) {
        this.avatarChanged = avatarChanged;
    }

    public void updateAvatar() {
        if (avatarFile != null) {
            avatarView.placeholder(R.drawable.vector_pic_face).circleCrop().load(avatarFile.getAbsoluteFile());
        }
    }

    private void choosePhoto() {
        PickPicDialogFragment picker = PickPicDialogFragment.newInstance();
        picker.setOnPickListener(new PickPicDialogFragment.OnPickListener() {
            @Override
            public void onTakePhoto() {
                pick(0);
            }

            @Override
            public void onPickFromAlbum() {
                pick(1);
            }
        });
        picker.show(activity.getFragmentManager(), "choose photo");
    }

    private void pick(int requestCode) {
        // Each pick creates a new file in the cache dir, named by the current time, and replaces
        // the one an earlier pick set, so onActivityResult works on the file of the latest pick.
        avatarFile = new File(activity.getCacheDir(), "profile_avatar_" + System.currentTimeMillis() + ".jpg");
        Intent intent;
        if (requestCode == 0) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes straight into the file through a shareable uri, and the write
            // grant lets the camera app write there.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, SharedFileUri.toShareUri(activity, avatarFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            // The gallery answers with a content uri in the result's data, which onActivityResult
            // copies into avatarFile.
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** 0: the camera wrote the avatar file; 1: the picked picture is copied into it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No pick has happened yet in this dialog, so there is nothing to show.
        if (avatarFile == null) {
            return;
        }
        if (requestCode == 1) {
            Uri uri = data == null ? null : data.getData();
            // A null uri or a failed copy ends here without marking the avatar as changed.
            if (uri == null || !copy(uri)) {
                return;
            }
        }
        // The result code is not read: for the camera, the existence of the file is what shows
        // that a picture was written.
        if (avatarFile.exists()) {
            setAvatarChanged(true);
            updateAvatar();
        }
    }

    private boolean copy(Uri uri) {
        // The output stream is opened before the null check, so avatarFile is created even when
        // the input cannot be opened. onActivityResult then returns early because copy reports
        // false.
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(avatarFile)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Nothing changed closes the card; a blank name keeps it open; else the edits are saved. */
    private void save() {
        String name = nameEdit.getText().toString();
        // This close is reported with clickBy "dismiss", the same as the close button.
        if (!avatarChanged && TextUtils.equals(name, userName)) {
            sendCloseEvent("dismiss");
            dismiss();
            return;
        }
        // The check trims, so "  " counts as blank, but the untrimmed name is what gets sent.
        if (TextUtils.isEmpty(name.trim())) {
            return;
        }
        // A new local file is sent as its absolute path; otherwise the starting avatar URL goes in
        // unchanged. The description comes from SpipeData and the session key from NetworkHelper.
        String avatar = avatarChanged && avatarFile != null ? avatarFile.getAbsolutePath() : avatarUrl;
        presenter.updateUserInfo(new AccountModifyRequest(name, avatar, SpipeData.instance().getDescription(),
                NetworkHelper.getInstance().getSessionKey(), ""));
    }

    public void sendCloseEvent(String clickBy) {
        AccountEvents.ModifyProfileClick event = new AccountEvents.ModifyProfileClick();
        event.isChangeAvatar = avatarChanged ? 1 : 0;
        // The name counts as changed whenever the field text differs from the starting name, so
        // "Ana" edited to "Ana " gives 1.
        event.isChangeName = TextUtils.equals(nameEdit.getText().toString(), userName) ? 0 : 1;
        event.clickby = clickBy;
        event.position = enterFrom;
        EventTracker.onEvent(activity, event);
    }

    @Override
    public Activity getActivity() {
        return activity;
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
    public void onSaveResult(boolean success) {
        // Only success is handled here; a failed save leaves the card open.
        if (success) {
            progressDialog.dismiss();
            SpipeData.instance().refreshUserInfo(activity);
            if (listener != null) {
                listener.onProfileModified(enterFrom);
            }
            // Clearing avatarChanged means a later save with the starting name closes the card
            // instead of sending again.
            avatarChanged = false;
        }
    }
}
