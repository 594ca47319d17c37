/*
 * Describes each notification channel as a subclass that supplies an id, a display name, an
 * importance and sound, vibration and light switches, which ChannelRegistry turns into system
 * channels. Each id joins a fixed prefix with the build's channel suffix, so builds with different
 * suffixes keep separate channels. ChannelHelper maps a message's flags to one of these ids, and
 * later checks override earlier ones.
 */
package com.ss.android.application.app.notify.channel;

import android.app.NotificationManager;

import com.bytedance.i18n.business.framework.legacy.service.constants.BuildConfig;
import com.ss.android.application.app.notify.model.NotificationMessage;

public abstract class NotifyChannel {
    /**
     * All switches default to on, and subclass constructors turn off what their channel lacks.
     */
    public boolean soundEnabled = true;
    public boolean vibrationEnabled = true;
    public boolean lightEnabled = true;
    public boolean headsUp = true;

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public boolean isLightEnabled() {
        return lightEnabled;
    }

    public abstract String getId();

    public abstract String getName();

    public abstract int getImportance();

    /**
     * This is the loudest channel, with high importance and sound, vibration and lights all on.
     */
    public static class PushChannel extends NotifyChannel {
        public static final String channelId = "app_notify_channel_id_" + BuildConfig.CHANNEL_SUFFIX;

        @Override
        public String getId() {
            return channelId;
        }

        @Override
        public String getName() {
            return "Push";
        }

        @Override
        public int getImportance() {
            return NotificationManager.IMPORTANCE_HIGH;
        }
    }

    public static class DefaultChannel extends NotifyChannel {

        public static final String channelId = "app_notify_channel_id_default_" + BuildConfig.CHANNEL_SUFFIX;

        /**
         * This channel has the same high importance as PushChannel but no sound, while vibration
         * and lights stay on.
         */
        public DefaultChannel() {
            this.soundEnabled = false;
        }

        @Override
        public String getId() {
            return channelId;
        }

        @Override
        public String getName() {
            return "Default Priority Push";
        }

        @Override
        public int getImportance() {
            return NotificationManager.IMPORTANCE_HIGH;
        }


    }

    public static class SilentChannel extends NotifyChannel {

        public static final String channelId = "app_notify_channel_id_silent_" + BuildConfig.CHANNEL_SUFFIX;

        /**
         * This channel keeps high importance but turns sound, vibration and lights all off.
         */
        public SilentChannel() {
            this.soundEnabled = false;
            this.lightEnabled = false;
            this.vibrationEnabled = false;
        }

        @Override
        public String getId() {
            return channelId;
        }


        @Override
        public String getName() {
            return "Silent Priority Push";
        }

        @Override
        public int getImportance() {
            return NotificationManager.IMPORTANCE_HIGH;
        }


    }

    public static class LowPriorityChannel extends NotifyChannel {
        public static final String channelId =
                "app_notify_channel_id_low_" + BuildConfig.CHANNEL_SUFFIX;

        /**
         * This is the only channel with default rather than high importance, so on Android O and
         * later its notifications do not pop up in front of the user.
         */
        public LowPriorityChannel() {
            this.headsUp = false;
            this.lightEnabled = false;
            this.vibrationEnabled = false;
            this.soundEnabled = false;
        }

        @Override
        public String getId() {
            return channelId;
        }

        @Override
        public String getName() {
            return "Low Priority Push";
        }

        @Override
        public int getImportance() {
            return NotificationManager.IMPORTANCE_DEFAULT;
        }
    }

    public static class ChannelHelper {

        /**
         * The id starts at PushChannel and each later flag overrides the earlier choice, so
         * disableDragDown wins over useVibrate, which wins over useSound. For example, useSound
         * false with useVibrate true gives DefaultChannel, and useSound false with useVibrate
         * false gives SilentChannel. disableDragDown true gives LowPriorityChannel whatever the
         * other flags are. A null message gets PushChannel.
         */
        public static String getChannelId(NotificationMessage message) {
            String channelId = PushChannel.channelId;
            if (message == null) {
                return channelId;
            }
            if (!message.useSound) {
                channelId = DefaultChannel.channelId;
            }

            if (!message.useVibrate) {
                channelId = SilentChannel.channelId;
            }

            if (message.disableDragDown) {
                channelId = LowPriorityChannel.channelId;
            }

            return channelId;
        }

    }
}
