/*
 * Gson-mapped model: the group_name key fills geckoGroups and the gecko_url key fills geckoUrl,
 * and any key absent from the JSON leaves its field null.
 */
package com.bytedance.i18n.foundation.init_gecko;

import com.google.gson.annotations.SerializedName;

/**
 * Gecko 配置数据模型。
 */
 final public class GeckoConfig {
	@SerializedName("group_name")
	public ChannelGroup geckoGroups;
	@SerializedName("gecko_url")
	public String geckoUrl;

	public ChannelGroup getGeckoGroups() {
		return geckoGroups;
	}

	public String getGeckoUrl() {
		return geckoUrl;
	}
}
