/*
 * Persists Gecko client settings (an enable flag, a channel set and a list of offline intercept
 * rules) in the SettingsModel named gecko_client_model, which is shared through the static
 * INSTANCE. updateSettings and updateOfflineRules each open an edit whose RecordWriter callback
 * writes into the supplied SettingsEditor. saveSettings copies only the non-null fields of
 * GeckoSettingsData, so absent fields keep their stored values. After the write, an enable value
 * of true also calls GeckoInitializer.startInit. Any Throwable from editing or initialization goes
 * to ErrorReporter and is not rethrown.
 */
package com.ss.android.gecko.setting;

import com.bytedance.i18n.foundation.init_gecko.GeckoInitializer;
import com.google.gson.reflect.TypeToken;
import com.ss.android.framework.settings.SettingsModel;
import com.ss.android.framework.statistic.ErrorReporter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GeckoClientSettings extends SettingsModel {

    /**
     * Public and non-final, so it can be reassigned; getInstance returns whatever it holds at the
     * time of the call.
     */
    public static GeckoClientSettings INSTANCE = new GeckoClientSettings();
    public BoolSettingItem enableSetting = new BoolSettingItem("gecko_enable", false);
    /**
     * Stored under gecko_channels and defaulting to an empty set; the anonymous factory returns a
     * TypeToken from create() because the Set<String> element type is erased at runtime.
     */
    public CachedSettingItem<Set<String>> channelsSetting =
            new CachedSettingItem<>("gecko_channels", new HashSet<String>(),
                    new SettingsModel.TypeTokenFactory() {
                        public TypeToken<Set<String>> createTypeToken() {
                            return new TypeToken<Set<String>>() {
                            };
                        }

                        @Override
                        public Object create() {
                            return createTypeToken();
                        }
                    });

    /**
     * Same pattern as channelsSetting, for a List<String> under gecko_offline_intercept_rules that
     * defaults to an empty list.
     */
    public CachedSettingItem<List<String>> offlineInterceptRules =
            new CachedSettingItem<>("gecko_offline_intercept_rules", new ArrayList<String>(),
                    new TypeTokenFactory() {
                        public TypeToken<List<String>> createTypeToken() {
                            return new TypeToken<List<String>>() {
                            };
                        }

                        @Override
                        public Object create() {
                            return createTypeToken();
                        }
                    });

    public static GeckoClientSettings getInstance() {
        return INSTANCE;
    }

    @Override
    public String getModelName() {
        return "gecko_client_model";
    }

    @Override
    public void onVersionChanged(int version) {

    }

    @Override
    public int getVersion() {
        return 0;
    }

    public void initGecko() {
        GeckoInitializer.startInit();
    }

    /**
     * Passes rules through unchecked, unlike saveSettings, which skips null fields.
     */
    public void updateOfflineRules(final List<String> rules) {
        try {
            edit(new RecordWriter() {
                @Override
                public void write(SettingsEditor record) {
                    saveOfflineRules(rules, record);
                }
            });
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    public void updateSettings(final GeckoSettingsData data) {
        try {
            edit(new RecordWriter() {
                @Override
                public void write(SettingsEditor record) {
                    saveSettings(data, record);
                }
            });
            // Checked after the edit, so null data or a null enable still runs saveSettings (which
            // then writes nothing) but skips initialization; a stored false also skips it.
            if (data == null || data.getEnable() == null) {
                return;
            }
            if (data.getEnable()) {
                initGecko();
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    private void saveOfflineRules(List<String> rules, SettingsEditor record) {
        offlineInterceptRules.set(rules, record);
    }

    /**
     * Each null field is skipped. For example, data with channels null and enable false changes
     * only enableSetting.
     */
    private void saveSettings(GeckoSettingsData data, SettingsEditor record) {
        if (data != null) {
            if (data.getChannels() != null) {
                channelsSetting.set(data.getChannels(), record);
            }
            if (data.getEnable() != null) {
                enableSetting.set(data.getEnable(), record);
            }
        }
    }
}
