/*
 * Settings model named polaris_model that declares cached Polaris setting items. Each item is
 * bound to a storage key, a default value, and a factory for the Gson TypeToken used to parse it.
 * The static block builds the SDK, red packet login and stay task items against the singleton as
 * soon as the class loads, and getters hand them out. The nested helper adds three raw JsonObject
 * items and forwards edits to the model.
 */
package com.ss.android.buzz.polaris.model;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ss.android.framework.settings.SettingsModel;

public final class PolarisModelConfigs extends SettingsModel {

    /**
     * Declared before the static block, so it is already built when the block runs (static
     * initializers execute in textual order). Each item below needs it as its outer instance.
     */
    public static final PolarisModelConfigs instance = new PolarisModelConfigs();

    public static final SettingsModel.CachedSettingItem<PolarisSdkConfig> polarisConfig;

    public static final SettingsModel.CachedSettingItem<RedPacketLoginConfig> redPacketLoginConfig;

    public static final SettingsModel.CachedSettingItem<PolarisStayTaskConfig> stayTaskConfig;

    static {
        PolarisSdkConfig defaultPolarisConfig = new PolarisSdkConfig();
        // Anonymous factory whose create returns a fresh PolarisConfigTypeToken on every call.
        SettingsModel.TypeTokenFactory polarisConfigFactory = new SettingsModel.TypeTokenFactory() {
            public TypeToken<PolarisSdkConfig> createTypeToken() {
                return new PolarisConfigTypeToken();
            }

            @Override
            public Object create() {
                return createTypeToken();
            }
        };
        // The default PolarisSdkConfig has both enable flags set to true.
        polarisConfig = instance.new CachedSettingItem<>("polaris_config", defaultPolarisConfig, polarisConfigFactory);

        RedPacketLoginConfig defaultLoginConfig = new RedPacketLoginConfig();
        // Same pattern as above, producing a RedPacketLoginConfigTypeToken.
        SettingsModel.TypeTokenFactory loginConfigFactory = new SettingsModel.TypeTokenFactory() {
            public TypeToken<RedPacketLoginConfig> createTypeToken() {
                return new RedPacketLoginConfigTypeToken();
            }

            @Override
            public Object create() {
                return createTypeToken();
            }
        };
        redPacketLoginConfig = instance.new CachedSettingItem<>("red_package_login_config", defaultLoginConfig, loginConfigFactory);

        PolarisStayTaskConfig defaultStayTaskConfig = new PolarisStayTaskConfig(false, null, 3, null);
        SettingsModel.TypeTokenFactory stayTaskConfigFactory = new SettingsModel.TypeTokenFactory() {
            public TypeToken<PolarisStayTaskConfig> createTypeToken() {
                return new PolarisStayTaskConfigTypeToken();
            }

            @Override
            public Object create() {
                return createTypeToken();
            }
        };
        stayTaskConfig = instance.new CachedSettingItem<>("ug_zplan_stay_task_config", defaultStayTaskConfig, stayTaskConfigFactory);
    }

    /**
     * The instance getters return the same static items as the public fields, so both routes reach
     * identical objects.
     */
    public final CachedSettingItem<PolarisSdkConfig> getPolarisConfig() {
        return polarisConfig;

    }

    public final CachedSettingItem<RedPacketLoginConfig> getRedPacketLoginConfig() {
        return redPacketLoginConfig;
    }

    public final CachedSettingItem<PolarisStayTaskConfig> getStayTaskConfig() {
        return stayTaskConfig;
    }

    @Override
    public String getName() {
        return "polaris_model";
    }

    /**
     * Version stays 0 and onUpgrade ignores its argument, so an upgrade call changes nothing here.
     */
    @Override
    public void onUpgrade(int version) {}

    @Override
    public int getVersion() {
        return 0;
    }

    /**
     * Writes the Polaris parts of a server settings answer (task, red packet and entrance
     * configs, each kept as the server sent it) into this model in one edit.
     */
    public static final class PolarisModelHelper {
        /**
         * One factory shared by all three JsonObject items. Each create call returns a new
         * anonymous TypeToken capturing JsonObject.
         */
        private static final SettingsModel.TypeTokenFactory JSON_OBJECT_TOKEN = new SettingsModel.TypeTokenFactory() {
            @Override
            public Object create() {
                return new TypeToken<JsonObject>() {
                };
            }
        };

        /**
         * Referencing instance loads PolarisModelConfigs first, so these items are created after
         * the outer model exists. All three default to null, unlike the typed items above.
         */
        private static final SettingsModel.CachedSettingItem<JsonObject> taskConfig =
                instance.new CachedSettingItem<>("polaris_task_config", null, JSON_OBJECT_TOKEN);

        private static final SettingsModel.CachedSettingItem<JsonObject> redPacketConfig =
                instance.new CachedSettingItem<>("polaris_red_packet_config", null, JSON_OBJECT_TOKEN);

        private static final SettingsModel.CachedSettingItem<JsonObject> entranceConfig =
                instance.new CachedSettingItem<>("polaris_entrance_config", null, JSON_OBJECT_TOKEN);

        /**
         * Private constructor: the helper is used only through its static members.
         */
        private PolarisModelHelper() {
        }

        public static void updateSettings(SettingsModel.EditAction action) {
            instance.edit(action);
        }

        public static SettingsModel.CachedSettingItem<JsonObject> taskConfigModel() {
            return taskConfig;
        }

        public static SettingsModel.CachedSettingItem<JsonObject> redPacketConfigModel() {
            return redPacketConfig;
        }

        public static SettingsModel.CachedSettingItem<JsonObject> entranceConfigModel() {
            return entranceConfig;
        }
    }
}
