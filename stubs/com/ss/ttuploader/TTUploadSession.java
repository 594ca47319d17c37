/*
 * Stands in for the TTUploader SDK's upload session (com.ss.ttuploader), an outside upload engine
 * that can't be had: it sends one file to the upload host in its three steps (apply with the
 * authorization, the file's bytes, commit) over plain HTTP, on its own thread.
 */
package com.ss.ttuploader;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

public abstract class TTUploadSession {
    static final int WHAT_PROGRESS = 1;
    static final int WHAT_FAIL = 2;
    static final int WHAT_COMPLETE = 3;

    String domain = "";
    String authorization = "";
    String userKey = "";
    private volatile boolean stopped;
    private Thread thread;

    public void setAuthorization(String authorization) {
        this.authorization = authorization == null ? "" : authorization;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey == null ? "" : userKey;
    }

    public synchronized void start() {
        stopped = false;
        thread = new Thread(this::run, "ttuploader");
        thread.start();
    }

    public synchronized void stop() {
        stopped = true;
        if (thread != null) {
            thread.interrupt();
        }
    }

    boolean isStopped() {
        return stopped;
    }

    abstract void run();

    /** Sends the file (kind image or video) and answers the commit's data; progress 0-100. */
    JSONObject send(String kind, String path, java.util.function.IntConsumer progress) throws UploadException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new UploadException(-100, "file not found: " + path);
        }
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            JSONObject apply = call("POST", "/upload/v1/apply?kind=" + kind + "&size=" + bytes.length
                    + "&file_name=" + URLEncoder.encode(file.getName(), "UTF-8") + "&user_key=" + URLEncoder.encode(userKey, "UTF-8"), null);
            String uploadId = apply.getString("upload_id");
            progress.accept(10);
            if (stopped) {
                throw new UploadException(-200, "stopped");
            }
            call("PUT", "/upload/v1/store/" + uploadId, bytes);
            progress.accept(90);
            if (stopped) {
                throw new UploadException(-200, "stopped");
            }
            JSONObject commit = call("POST", "/upload/v1/commit?upload_id=" + uploadId, null);
            progress.accept(100);
            return commit;
        } catch (IOException e) {
            throw new UploadException(-300, e.toString());
        } catch (org.json.JSONException e) {
            throw new UploadException(-400, e.toString());
        }
    }

    private JSONObject call(String method, String pathAndQuery, byte[] body) throws IOException, UploadException, org.json.JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(domain + pathAndQuery).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", authorization);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = stream.read(buffer)) > 0) {
                    text.write(buffer, 0, n);
                }
            }
        }
        JSONObject answer = text.size() == 0 ? new JSONObject() : new JSONObject(text.toString("UTF-8"));
        if (status >= 400 || answer.optInt("error_code", 0) != 0) {
            throw new UploadException(status >= 400 ? status : answer.optInt("error_code"), answer.optString("error_message", "http " + status));
        }
        return answer.optJSONObject("data") == null ? answer : answer.getJSONObject("data");
    }

    static final class UploadException extends Exception {
        final int code;

        UploadException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
