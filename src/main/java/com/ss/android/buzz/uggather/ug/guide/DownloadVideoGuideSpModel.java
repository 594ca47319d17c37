/*
 * Settings model stored under buzz_ug_sp_model that holds two items. The first is an int
 * preference keyed download_video_guide_shown_time that defaults to 0. The second is a JSON-typed
 * item for the download-video-and-share guide with a default setting object. Both items are
 * created on INSTANCE, and the getters return the static fields.
 */
package com.ss.android.buzz.uggather.ug.guide;

import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.uggather.model.DownLoadVideoAndShareGuideSetting;
import com.ss.android.framework.sharedpref.SettingsModel;

public final class DownloadVideoGuideSpModel extends SettingsModel {
	public static final DownloadVideoGuideSpModel INSTANCE = new DownloadVideoGuideSpModel();
	/**
	 * This item must follow INSTANCE, because it is an inner instance of it and static
	 * initialization runs in declaration order.
	 */
	public static final IntPreference DOWNLOAD_VIDEO_GUIDE_SHOWN_TIME = INSTANCE.new IntPreference("download_video_guide_shown_time", 0);
	public static final CachedSettingItem<DownLoadVideoAndShareGuideSetting> DOWNLOAD_VIDEO_AND_SHARE_GUIDE = INSTANCE.new CachedSettingItem<>("download_video_and_share_guide", new DownLoadVideoAndShareGuideSetting(), new TypeTokenFactory() {
		public TypeToken<DownLoadVideoAndShareGuideSetting> newTypeToken() {
			return new DownloadVideoAndShareGuideTypeToken();
		}

		@Override
		public Object create() {
			return newTypeToken();
		}
	});

	@Override
	public String getSpName() {
		return "buzz_ug_sp_model";
	}

	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public void onUpgrade(int version) {
	}

	public final IntPreference getDownloadVideoGuideShownTime() {
		return DOWNLOAD_VIDEO_GUIDE_SHOWN_TIME;
	}

	public final CachedSettingItem<DownLoadVideoAndShareGuideSetting> getDownloadVideoAndShareGuide() {
		return DOWNLOAD_VIDEO_AND_SHARE_GUIDE;
	}
}
