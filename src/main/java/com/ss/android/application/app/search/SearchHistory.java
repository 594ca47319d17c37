/*
 * Loads the saved words from a private preference file once, at construction, then edits them only
 * in memory; add, remove and getHistory work on that list, and only clear and save write it back
 * as a JSON array of strings.
 */
package com.ss.android.application.app.search;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The words searched on this device, newest first, at most 20, each once; kept in the app's
 * preferences when saved.
 */
public class SearchHistory {
    private static final String PREFS = "search_history";
    private static final String KEY = "words";
    private static final int MAX = 20;
    private final SharedPreferences prefs;
    private final List<String> words = new ArrayList<>();

    public SearchHistory(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            // A missing key reads as an empty array; a malformed value is skipped, keeping any
            // words read before the failure.
            JSONArray array = new JSONArray(prefs.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                words.add(array.getString(i));
            }
        } catch (JSONException ignored) {
        }
    }

    public List<String> getHistory() {
        return new ArrayList<>(words);
    }

    /**
     * Removing first keeps each word once: adding "a" to [b, a] gives [a, b], and a 21st distinct
     * word pushes the last entry out.
     */
    public void add(String word) {
        words.remove(word);
        words.add(0, word);
        while (words.size() > MAX) {
            words.remove(words.size() - 1);
        }
    }

    public void remove(String word) {
        words.remove(word);
    }

    public void clear() {
        words.clear();
        save();
    }

    public void save() {
        prefs.edit().putString(KEY, new JSONArray(words).toString()).apply();
    }
}
