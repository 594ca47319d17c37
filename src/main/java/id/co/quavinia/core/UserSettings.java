package id.co.quavinia.core;

import android.content.Context;

/**
 * The settings under the name the article list pager uses, with the states it restarts on: ads,
 * tab theme and flags; and the signed-in user (id, Facebook id, name, e-mail, token), the locale
 * and whether a comment was ever posted.
 */
public class UserSettings extends Preferences {

    public UserSettings(Context context) {
        super(context);
    }

    public String getFacebookId() {
        return preferences.getString("user_fbid", "");
    }

    public String getUserName() {
        return preferences.getString("user_name", "");
    }

    public String getEmail() {
        return preferences.getString("user_email", "");
    }

    /** The push token under the name the comment page uses. */
    public boolean hasGmcId() {
        return !getGmcId().isEmpty();
    }

    public String getGmcId() {
        return getGcmId();
    }

    public void markCommentPosted() {
        preferences.edit().putBoolean("comment_posted", true).apply();
    }

    public void setLocale(String locale) {
        preferences.edit().putString("locale", locale).apply();
    }

    /** Signs the user in: the server's account (id, Facebook id, name, e-mail) and its token. */
    public void setUser(int id, String facebookId, String name, String email, String token) {
        preferences.edit().putInt("user_id", id).putString("user_fbid", facebookId).putString("user_name", name)
                .putString("user_email", email).putString("user_token", token).apply();
    }

    /** Signs the user out: the user's id, names, e-mail and token are forgotten. */
    public void clearUserData() {
        preferences.edit().remove("user_id").remove("user_fbid").remove("user_name").remove("user_email")
                .remove("user_token").apply();
    }

    public String getUserAvatar() {
        return preferences.getString("user_avatar", "");
    }

    /** The device's id, made once and kept. */
    public String getDeviceId() {
        String id = preferences.getString("device_id", "");
        if (id.isEmpty()) {
            id = java.util.UUID.randomUUID().toString();
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /** The reading theme: 2 is dark, else light. */
    public int getThemeMode() {
        return preferences.getInt("theme_mode", 1);
    }

    /** The last vote, as "optionId_pollId_sent", or "" when none. */
    public String getPendingVote() {
        return preferences.getString("pending_vote", "");
    }

    public void savePendingVote(String optionId, long pollId, boolean sent) {
        preferences.edit().putString("pending_vote", optionId + "_" + pollId + "_" + sent).apply();
    }

    public void setDeviceId(String deviceId) {
        preferences.edit().putString("device_id", deviceId).apply();
    }

    /** The server ended the session: the user is signed out. */
    public void clearSession() {
        clearUserData();
    }

    public int getCategoryScore(int categoryId) {
        return preferences.getInt("category_score_" + categoryId, 0);
    }

    public void addCategoryScore(int categoryId, int delta) {
        preferences.edit().putInt("category_score_" + categoryId, getCategoryScore(categoryId) + delta).apply();
    }

    public boolean isFavorite(long id) {
        return preferences.getStringSet("favorites", java.util.Collections.<String>emptySet()).contains(String.valueOf(id));
    }

    public void setFavorite(long id, boolean favorite) {
        java.util.Set<String> ids = new java.util.HashSet<>(preferences.getStringSet("favorites", java.util.Collections.<String>emptySet()));
        if (favorite) {
            ids.add(String.valueOf(id));
        } else {
            ids.remove(String.valueOf(id));
        }
        preferences.edit().putStringSet("favorites", ids).apply();
    }
}
