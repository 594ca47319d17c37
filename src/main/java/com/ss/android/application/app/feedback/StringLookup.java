/*
 * Holds the feedback page's composing state, the question id and the picked picture, and posts a
 * feedback off the main thread. send takes the current picture, then on the network pool uploads
 * it (when there is one) as raw bytes to get a server uri. It posts the form with the text and
 * returns to the UI thread to tell the activity. Only a post answered with message "success"
 * clears the picture and refreshes the page. Any exception, from reading the picture, the upload
 * or the post, counts as a failure and keeps the picture for another try.
 */
package com.ss.android.application.app.feedback;

import android.net.Uri;
import android.util.Pair;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.ss.android.network.NetworkClient;
import com.ss.android.network.threadpool.NetworkExecutors;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The feedback page's writer: keeps the question the feedback is about and the picture picked for
 * it, and posts the written feedback to the server (the picture uploaded first). A sent feedback
 * reloads the page's thread and reports success; a failed one reports failure.
 */
public class StringLookup {
    public static final String POST_URL = UrlConstants.buildApiUrl("/api/" + UrlConstants.AID + "/feedback/post_message");
    public static final String UPLOAD_URL = UrlConstants.buildApiUrl("/api/" + UrlConstants.AID + "/feedback/upload_image");

    /**
     * Supplies the appKey, the content resolver, the UI thread and the success and failure
     * callbacks.
     */
    private final MyFeedbackActivity activity;
    private final String enterPosition;
    /**
     * Optional, and added to the form only when set.
     */
    private String questionId;
    private Uri image;

    public StringLookup(MyFeedbackActivity activity, String enterPosition) {
        this.activity = activity;
        this.enterPosition = enterPosition;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void pickImage() {
        ImagePickerHelper.getInstance().pick(activity);
    }

    public void onImagePicked(Uri uri) {
        // A null uri leaves no picture attached.
        image = uri;
    }

    public boolean hasImage() {
        return image != null;
    }

    /**
     * Posts the text on the network pool; the page hears the outcome on the main thread.
     */
    public void send(final String text) {
        // Read before the task starts, so the upload uses the picture attached at the moment of
        // sending.
        final Uri picture = image;
        NetworkExecutors.execute(() -> {
            boolean sent;
            try {
                List<Pair<String, String>> form = new ArrayList<>();
                form.add(new Pair<>("appkey", activity.appKey == null ? "" : activity.appKey));
                form.add(new Pair<>("content", text));
                form.add(new Pair<>("enter_from", enterPosition));
                if (questionId != null) {
                    form.add(new Pair<>("question_id", questionId));
                }
                if (picture != null) {
                    // The upload runs first on the same pool thread. A failed upload throws, so
                    // the text is not posted.
                    form.add(new Pair<>("image_uri", upload(picture)));
                }
                JSONObject answer = new JSONObject(NetworkClient.getDefault().post(POST_URL, form));
                sent = "success".equals(answer.optString("message"));
            } catch (Exception e) {
                sent = false;
            }
            final boolean success = sent;
            // Back on the main thread, where the activity's views may be touched.
            activity.runOnUiThread(() -> {
                if (success) {
                    image = null;
                    activity.refreshFragment();
                    activity.reportSuccess();
                } else {
                    activity.reportFailure();
                }
            });
        });
    }

    private String upload(Uri picture) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = activity.getContentResolver().openInputStream(picture)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies the whole picture into memory in 8 KB chunks until read reports the end.
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
        }
        String answer = NetworkClient.getDefault().postData(UPLOAD_URL, bytes.toByteArray(),
                Collections.singletonMap("Content-Type", "application/octet-stream"), null);
        // A missing data or uri key throws here, which makes send report a failure.
        return new JSONObject(answer).getJSONObject("data").getString("uri");
    }
}
