/*
 * Reads the stored announcements file as text, turns a JSON array of id/title/message objects into
 * Announcement values, and picks the one with the highest id for display. The three static steps
 * chain in that order: the text from load feeds parse, and the list from parse feeds build.
 */
package id.co.quavinia.core;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's announcement, kept in the file "announcement.json" ({"announcement": [{"id", "title",
 * "message"}...]}); the newest (highest id) is the one shown.
 */
public class Announcement {

    static final String FILE = "announcement.json";

    private final int id;
    private final String title;
    private final String message;

    public Announcement(int id, String title, String message) {
        this.id = id;
        this.title = title;
        this.message = message;
    }

    /** The file's text, "" when there is none. */
    public static String load(Context context) throws IOException {
        File file = new File(context.getFilesDir(), FILE);
        // The file sits in the app's private files directory and is read whole as UTF-8.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    public static List<Announcement> parse(String json) throws JSONException {
        // The text must itself be a JSON array. An entry without an integer id throws
        // JSONException, while a missing title or message is read through optString instead of
        // failing.
        JSONArray array = new JSONArray(json);
        List<Announcement> announcements = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            announcements.add(new Announcement(item.getInt("id"), item.optString("title"), item.optString("message")));
        }
        return announcements;
    }

    /** The newest of the announcements, null when there is none. */
    public static Announcement build(Context context, List<Announcement> announcements) {
        Announcement newest = null;
        for (Announcement announcement : announcements) {
            // The strict comparison keeps the first of equal ids; for ids 3, 7, 7 the first 7
            // wins, and an empty list gives null.
            if (newest == null || announcement.id > newest.id) {
                newest = announcement;
            }
        }
        return newest;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
