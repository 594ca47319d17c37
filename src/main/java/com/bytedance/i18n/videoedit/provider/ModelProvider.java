package com.bytedance.i18n.videoedit.provider;

/**
 * use to provide model information for the SDK
 */
public interface ModelProvider {
    /**
     * EmptyModelProvider returns null here, so callers must accept null.
     */
    EffectSDKConfig getSizeModel();

    SdkInitConfig getEffectType();
}
