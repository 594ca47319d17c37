package com.ss.android.utils.kit.file;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The push show's trace: each line goes to the log and to a file in the app's files folder, read
 * back when a user reports a missing notification.
 */
public class FileLogUtils {
    private static final String TAG = "FileLogUtils";
    public static final String FILE_NAME = "push_trace.log";

    public static synchronized void log(Context context, String message) {
        Log.i(TAG, message);
        if (context == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), FILE_NAME), true)) {
            writer.write(System.currentTimeMillis() + " " + message + "\n");
        } catch (IOException e) {
            Log.w(TAG, "trace not written", e);
        }
    }
}
