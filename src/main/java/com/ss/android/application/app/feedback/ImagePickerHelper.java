package com.ss.android.application.app.feedback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Picks one picture from the device for a feedback (the system's picker) and reads the picked
 * one back from the page's result.
 */
public class ImagePickerHelper {
    public static final int REQUEST_PICK_IMAGE = 1001;
    private static final ImagePickerHelper INSTANCE = new ImagePickerHelper();

    public static ImagePickerHelper getInstance() {
        return INSTANCE;
    }

    public void pick(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * The picked picture, or null when the result is not a completed pick.
     */
    public Uri parseResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        return data.getData();
    }
}
