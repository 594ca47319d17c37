package com.bytedance.i18n.foundation.init_gecko.core;

import java.util.List;

/**
 * A read-only view of a version, a host, the offline (falcon) host and a list of file names.
 */
public interface GeckoConfig {
    String getVersion();

    String getHost();

    String getFalconHost();

    List<String> getFileList();
}
