package com.ss.android.buzz.polaris.service;

import com.ss.android.buzz.polaris.model.PolarisConfigBundle;

/**
 * Takes the Polaris configs from each server settings answer.
 */
public interface PolarisService {
    void updateConfig(PolarisConfigBundle bundle);
}
