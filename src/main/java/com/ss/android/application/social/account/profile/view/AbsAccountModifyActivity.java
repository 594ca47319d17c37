package com.ss.android.application.social.account.profile.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ss.android.application.social.SharedFileUri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the pages that edit the signed-in user's name and avatar: it sets the page's layout,
 * has its views bound, and takes a new avatar from the camera (request 1008) or the gallery
 * (request 1009) into a file of its own; the picked file is photoFile and avatarChanged is set
 * until the page saves. The bottom-card page names the same members otherwise (bindViews,
 * startPickPhoto, avatarFile, onAvatarPicked, getOriginalName...): a page gives one name of each
 * pair and the other hands on to it.
 */
public abstract class AbsAccountModifyActivity extends AppCompatActivity {

    protected File photoFile;
    /** The same file as photoFile. */
    protected File avatarFile;
    protected boolean avatarChanged;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
    }

    /** The platform lookup, typed for the pages that look up views their layout holds. */
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    /** Binds the page's views once its layout is set. */
    public void initViews() {
        bindViews();
    }

    public void bindViews() {
        initViews();
    }

    /** A card page may be dragged away unless it is already closing. */
    public boolean canDragToDismiss() {
        return !isFinishing();
    }

    public void startPickPhoto(int requestCode) {
        pickPicture(requestCode);
    }

    /** 1008: the camera writes into the avatar file; 1009: a picture from the gallery. */
    public void pickPicture(int requestCode) {
        File file = new File(getCacheDir(), "account_avatar_" + System.currentTimeMillis() + ".jpg");
        photoFile = file;
        avatarFile = file;
        Intent intent;
        if (requestCode == 1008) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, SharedFileUri.toShareUri(this, file));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || photoFile == null || (requestCode != 1008 && requestCode != 1009)) {
            return;
        }
        if (requestCode == 1009) {
            Uri uri = data == null ? null : data.getData();
            if (uri == null || !copyToPhotoFile(uri)) {
                return;
            }
        }
        if (!photoFile.exists()) {
            return;
        }
        avatarChanged = true;
        updateHeadImage();
    }

    private boolean copyToPhotoFile(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(photoFile)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Shows the picked avatar. */
    public void updateHeadImage() {
        onAvatarPicked();
    }

    public void onAvatarPicked() {
        updateHeadImage();
    }

    public String getUserName() {
        return getOriginalName();
    }

    public String getOriginalName() {
        return getUserName();
    }

    public String getAvatarUrl() {
        return getOriginalAvatarUrl();
    }

    public String getOriginalAvatarUrl() {
        return getAvatarUrl();
    }

    public String getUserDescription() {
        return getOriginalDescription();
    }

    public String getOriginalDescription() {
        return getUserDescription();
    }

    public boolean isSaving() {
        return avatarChanged;
    }
}
