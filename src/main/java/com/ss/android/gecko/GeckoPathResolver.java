package com.ss.android.gecko;

import com.bytedance.geckox.GeckoClient;
import com.bytedance.i18n.foundation.init_gecko.GeckoInitializer;
import com.bytedance.i18n.foundation.init_gecko.GeckoUpdateListener;
import com.bytedance.i18n.foundation.init_gecko.offline.OfflineDirectory;
import com.ss.android.gecko.setting.GeckoSettingsData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Where the offline (gecko) resource packages stand: whether they are enabled, which channels are
 * kept, and which url rules are served from them. The state is shared by every resolver.
 */
public class GeckoPathResolver {
    private static volatile boolean enabled = true;
    private static volatile Set<String> channels = Collections.emptySet();
    private static volatile List<String> interceptRules = Collections.emptyList();

    /**
     * The url rules whose requests are answered from the offline packages; null clears them.
     */
    public void setInterceptRules(List<String> rules) {
        interceptRules = rules == null ? Collections.<String>emptyList() : Collections.unmodifiableList(new ArrayList<>(rules));
    }

    /**
     * Takes the server's gecko switch and channel list; a missing switch keeps packages enabled.
     */
    public void applySettings(GeckoSettingsData data) {
        if (data == null) {
            return;
        }
        Boolean enable = data.getEnable();
        enabled = enable == null || enable;
        Set<String> list = data.getChannels();
        channels = list == null ? Collections.<String>emptySet() : Collections.unmodifiableSet(new HashSet<>(list));
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The channels the server keeps packages of.
     */
    public List<String> getChannels() {
        return new ArrayList<>(channels);
    }

    /**
     * The directory a channel's package is kept in: the channel's folder in the offline directory.
     */
    public String getChannelPath(String channel) {
        return new File(OfflineDirectory.INSTANCE.getOfflinePath(), channel).getPath();
    }

    /**
     * A channel's package is ready when packages are enabled and its folder holds the package.
     */
    public boolean isResourceReady(String channel) {
        String[] files = new File(getChannelPath(channel)).list();
        return enabled && files != null && files.length > 0;
    }

    public void checkUpdate(String channel) {
        checkUpdates(Collections.singletonList(channel));
    }

    /**
     * Asks the Gecko client for the channels' newest packages; nothing is asked before Gecko is set
     * up or while the server has packages turned off.
     */
    public void checkUpdates(List<String> channelList) {
        GeckoClient client = GeckoInitializer.INSTANCE.getGeckoClient();
        if (client == null || !enabled) {
            return;
        }
        for (String channel : channelList) {
            client.checkUpdate(channel, new GeckoUpdateListener());
        }
    }
}
