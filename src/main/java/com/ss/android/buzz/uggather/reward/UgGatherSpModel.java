/*
 * Settings model stored under diwali_sp_model that holds three JSON-typed items: the file preload
 * retry config, the reward login page config and the reward login background state. Each item is
 * built on the singleton INSTANCE from a storage key, a default object and a factory that returns
 * the matching TypeToken subclass. The token keeps the generic type that erasure would otherwise
 * drop. The getters return the static items unchanged.
 */
package com.ss.android.buzz.uggather.reward;

import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.ug.diwali.config.RewardConfigs;
import com.ss.android.framework.sharedpref.SettingsModel;

public final class UgGatherSpModel extends SettingsModel {
	/**
	 * INSTANCE must be declared before the items below, because each item is created as an inner
	 * instance of it. Static fields initialize in declaration order, so if INSTANCE came later it
	 * would still be null here and the item creation would throw.
	 */
	public static final UgGatherSpModel INSTANCE = new UgGatherSpModel();
	/**
	 * create delegates to newTypeToken, so the untyped factory hands back the concrete RetryConfig
	 * token.
	 */
	public static final CachedSettingItem<RewardConfigs.RetryConfig> FILE_PRELOAD_SETTING = INSTANCE.new CachedSettingItem<>("key_file_preload_setting", new RewardConfigs.RetryConfig(), new TypeTokenFactory() {
		public TypeToken<RewardConfigs.RetryConfig> newTypeToken() {
			return new FilePreloadSettingTypeToken();
		}

		@Override
		public Object create() {
			return newTypeToken();
		}
	});
	public static final CachedSettingItem<RewardConfigs.RewardPageConfig> REWARD_LOGIN_CONFIG = INSTANCE.new CachedSettingItem<>("reward_login_config", new RewardConfigs.RewardPageConfig(), new TypeTokenFactory() {
		public TypeToken<RewardConfigs.RewardPageConfig> newTypeToken() {
			return new RewardLoginConfigTypeToken();
		}

		@Override
		public Object create() {
			return newTypeToken();
		}
	});
	public static final CachedSettingItem<RewardConfigs.RewardLoginBgConfig> REWARD_LOGIN_STATE = INSTANCE.new CachedSettingItem<>("reward_login_state", new RewardConfigs.RewardLoginBgConfig(), new TypeTokenFactory() {
		public TypeToken<RewardConfigs.RewardLoginBgConfig> newTypeToken() {
			return new RewardLoginStateTypeToken();
		}

		@Override
		public Object create() {
			return newTypeToken();
		}
	});

	@Override
	public String getSpName() {
		return "diwali_sp_model";
	}

	@Override
	public int getVersion() {
		// The version stays at 0 and onUpgrade below has an empty body, so this model does no
		// migration of stored values.
		return 0;
	}

	@Override
	public void onUpgrade(int version) {
	}

	public final CachedSettingItem<RewardConfigs.RetryConfig> getFilePreloadSetting() {
		return FILE_PRELOAD_SETTING;
	}

	public final CachedSettingItem<RewardConfigs.RewardPageConfig> getRewardLoginConfig() {
		return REWARD_LOGIN_CONFIG;
	}

	public final CachedSettingItem<RewardConfigs.RewardLoginBgConfig> getRewardLoginState() {
		return REWARD_LOGIN_STATE;
	}
}
