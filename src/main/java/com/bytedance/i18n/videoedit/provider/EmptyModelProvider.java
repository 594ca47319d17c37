/*
 * ModelProvider whose two getters always return null, so callers must handle null configs.
 */
package com.bytedance.i18n.videoedit.provider;

public final class EmptyModelProvider implements ModelProvider {
    @Override
    public EffectSDKConfig getSizeModel() {
        return null;
    }

    @Override
    public SdkInitConfig getEffectType() {
        return null;
    }
}
