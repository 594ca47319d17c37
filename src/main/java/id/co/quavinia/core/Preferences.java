package id.co.quavinia.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * The older version's settings, kept in the app's shared preferences: the current category, the
 * chosen categories of each section in the user's order, the theme colour, and the list pages'
 * tab, sort order, layout, display mode, ads position and state, tab theme and flags, the push
 * token the server took, whether pushes and reply pushes are shown, and the launcher badge's count
 * (kept) and whether the server's count drives it.
 */
public class Preferences {

    private static final String NAME = "kilat_preferences";

    protected final SharedPreferences preferences;
    private final String appVersion;

    public Preferences(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        appVersion = String.valueOf(version);
    }

    public int getCategoryId() {
        return preferences.getInt("category_id", 0);
    }

    public void setCategoryId(int categoryId) {
        preferences.edit().putInt("category_id", categoryId).apply();
    }

    /** The chosen category ids of a section, in order; empty when none were chosen. */
    public int[] getCategoryIds(byte sectionType) {
        String saved = preferences.getString("category_ids_" + sectionType, "");
        if (TextUtils.isEmpty(saved)) {
            return new int[0];
        }
        String[] parts = saved.split(",");
        int[] ids = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            ids[i] = Integer.parseInt(parts[i]);
        }
        return ids;
    }

    public void setCategoryIds(byte sectionType, int[] ids) {
        StringBuilder saved = new StringBuilder();
        for (int id : ids) {
            saved.append(saved.length() == 0 ? "" : ",").append(id);
        }
        preferences.edit().putString("category_ids_" + sectionType, saved.toString()).apply();
    }

    public String getThemeColor() {
        return preferences.getString("theme_color", "#3F51B5");
    }

    public void setThemeColor(String color) {
        preferences.edit().putString("theme_color", color).apply();
    }

    /** The push token that the server took last; "" before any. */
    public String getGcmId() {
        return preferences.getString("gcm_id", "");
    }

    public void setGcmId(String token) {
        preferences.edit().putString("gcm_id", token).apply();
    }

    public boolean isPushNotificationEnabled() {
        return preferences.getBoolean("push_notification_enabled", true);
    }

    public boolean isReplyNotificationEnabled() {
        return preferences.getBoolean("reply_notification_enabled", true);
    }

    public boolean isShowBadgeFromServer() {
        return preferences.getBoolean("show_badge_from_server", false);
    }

    public void setBadgeCount(int count) {
        preferences.edit().putInt("badge_count", count).apply();
    }

    public byte getMode() {
        return (byte) preferences.getInt("mode", 0);
    }

    public byte getPosition() {
        return (byte) preferences.getInt("position", 0);
    }

    public byte getAdsState() {
        return (byte) preferences.getInt("ads_state", 0);
    }

    public byte getTabTheme() {
        return (byte) preferences.getInt("tab_theme", 0);
    }

    public byte getFlagState() {
        return (byte) preferences.getInt("flag_state", 0);
    }

    public int getSelectedTabIndex() {
        return preferences.getInt("selected_tab_index", 0);
    }

    public byte getSortOrder() {
        return (byte) preferences.getInt("sort_order", 0);
    }

    public byte getLayoutType() {
        return (byte) preferences.getInt("layout_type", 0);
    }

    public byte getDisplayMode() {
        return (byte) preferences.getInt("display_mode", 0);
    }

    public void setDisplayMode(byte mode) {
        preferences.edit().putInt("display_mode", mode).apply();
    }

    public void setLayoutType(byte layoutType) {
        preferences.edit().putInt("layout_type", layoutType).apply();
    }

    public int getUserId() {
        return preferences.getInt("user_id", 0);
    }

    public String getToken() {
        return preferences.getString("user_token", "");
    }

    /** Signed in: the server gave the user a token. */
    public boolean isLoggedIn() {
        return !getToken().isEmpty();
    }

    /** Signing out ends with the token forgotten. */
    public void setAccessToken(String token) {
        preferences.edit().putString("user_token", token).apply();
    }

    /** One more open of the main page; the open before it is kept as the last open's time. */
    public void incrementOpenCount() {
        if (!preferences.contains("whats_new_version")) {
            setWhatsNewShown();
        }
        preferences.edit().putInt("open_count", getOpenCount() + 1)
                .putLong("last_open_time", preferences.getLong("open_time", System.currentTimeMillis()))
                .putLong("open_time", System.currentTimeMillis()).apply();
    }

    public int getOpenCount() {
        return preferences.getInt("open_count", 0);
    }

    public long getLastOpenTime() {
        return preferences.getLong("last_open_time", 0L);
    }

    /** The one-time flags of a start (app closed from the exit dialog) are taken off. */
    public void clearFlags() {
        preferences.edit().remove("app_closed").apply();
    }

    public void setAppClosed(boolean closed) {
        preferences.edit().putBoolean("app_closed", closed).apply();
    }

    /** The device's push token is to be registered with the user (signed in, not registered yet). */
    public boolean isRegisterPending() {
        return isLoggedIn() && !getGcmId().isEmpty() && preferences.getInt("registered", 0) == 0;
    }

    public void setRegistered(byte registered) {
        preferences.edit().putInt("registered", registered).apply();
    }

    /** The registration was asked for: the settings page it opens is not opened for it again. */
    public void resetRegistration() {
        preferences.edit().putBoolean("register_shown", true).apply();
    }

    /** Another version than the one whose news was shown runs (none was shown on a first start). */
    public boolean isWhatsNewPending() {
        return !preferences.getString("whats_new_version", appVersion).equals(appVersion);
    }

    public void setWhatsNewShown() {
        preferences.edit().putString("whats_new_version", appVersion).apply();
    }

    /** The rating prompt shows from the fifth open until it is answered. */
    public boolean isRatingPending() {
        return getOpenCount() >= 5 && !preferences.getBoolean("rating_answered", false);
    }

    public void clearRatingPrompt() {
        preferences.edit().putBoolean("rating_answered", true).apply();
    }

    public void setRating(int stars) {
        preferences.edit().putInt("rating", stars).apply();
    }

    public boolean isFacebookEnabled() {
        return preferences.getBoolean("facebook_enabled", true);
    }

    /** 0 not asked yet, 1 granted, 2 refused. */
    public int getLocationPermission() {
        return preferences.getInt("location_permission", 0);
    }

    public void setLocationPermission(int permission) {
        preferences.edit().putInt("location_permission", permission).apply();
    }

    /** The location is asked for from the second open on. */
    public boolean isLocationPromptPending() {
        return getOpenCount() > 1;
    }

    /** The category tab lets the reader choose categories (else it lists the sections). */
    public boolean isCategoryEnabled() {
        return preferences.getBoolean("category_enabled", true);
    }

    public boolean hasNewNotification() {
        return preferences.getBoolean("notification_pending", false);
    }

    public void setNotificationPending(boolean pending) {
        preferences.edit().putBoolean("notification_pending", pending).apply();
    }

    public void setNotifTime(long time) {
        preferences.edit().putLong("notif_time", time).apply();
    }

    public int getLastAnnouncementId() {
        return preferences.getInt("last_announcement_id", 0);
    }

    public void setLastAnnouncementId(int id) {
        preferences.edit().putInt("last_announcement_id", id).apply();
    }

    /** The two settings the main page restarts on: the display mode and the layout. */
    public byte getSettingA() {
        return getDisplayMode();
    }

    public byte getSettingB() {
        return getLayoutType();
    }

    public void setEditionState(int state) {
        preferences.edit().putInt("edition_state", state).apply();
    }

    /** Writes what was changed at once, before the app restarts. */
    public void save() {
        preferences.edit().commit();
    }

    /** A new edition: its chosen categories and the current category are forgotten. */
    public void resetEditionData() {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith("category_ids_")) {
                editor.remove(key);
            }
        }
        editor.remove("category_id").apply();
    }
}
