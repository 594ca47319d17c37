/*
 * Registered as the MonitorInfoSource service, it reports one monitored location: the music
 * download directory, tagged music_download.
 */
package com.ss.android.article.ugc.monitor;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.article.ugc.utils.UgcFileDirs;
import com.ss.android.ugc.worksapce.monitor.MonitorInfo;
import com.ss.android.ugc.worksapce.monitor.MonitorInfoSource;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@ServiceBinding(MonitorInfoSource.class)
public final class MonitorInfoProvider implements MonitorInfoSource {
    @NotNull
    @Override
    public List<MonitorInfo> getMonitorInfos() throws IOException {
        List lst = (List) (new ArrayList());
        // Builds a new list on each call and reads the path from UgcFileDirs at that moment.
        lst.add(new MonitorInfo(UgcFileDirs.MusicDownloadDir.getPath(), "music_download"));
        return lst;
    }
}
