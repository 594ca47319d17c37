package com.ss.android.application.social.account.profile.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import androidx.annotation.NonNull;

import id.co.quavinia.R;

/**
 * Asks where a new avatar comes from: the camera or the gallery. The choice goes to the pick
 * listener, which the pages set before each show.
 */
public class PickPicDialogFragment extends DialogFragment {

    /** A listener gives one name of each pair: onPickCamera or onTakePhoto, onPickPicture or onPickFromAlbum. */
    public interface OnPickListener {
        default void onPickCamera() {
            onTakePhoto();
        }

        default void onPickPicture() {
            onPickFromAlbum();
        }

        default void onTakePhoto() {
            onPickCamera();
        }

        default void onPickFromAlbum() {
            onPickPicture();
        }
    }

    private OnPickListener listener;

    @NonNull
    public static PickPicDialogFragment newInstance() {
        return new PickPicDialogFragment();
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = {getString(R.string.account_modify_take_photo), getString(R.string.account_modify_pick_photo)};
        return new AlertDialog.Builder(getActivity())
            .setItems(items, (dialog, which) -> {
                if (listener == null) {
                    return;
                }
                if (which == 0) {
                    listener.onPickCamera();
                } else {
                    listener.onPickPicture();
                }
            })
            .create();
    }
}
