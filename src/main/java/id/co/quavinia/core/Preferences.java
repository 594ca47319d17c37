package id.co.quavinia.core;

import android.content.Context;
import android.content.SharedPreferences;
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

    public Preferences(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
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
}
