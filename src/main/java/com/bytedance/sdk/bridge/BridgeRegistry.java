package com.bytedance.sdk.bridge;

/**
 * The bridge's app-wide registration, as start-up calls it: {@code BridgeRegistry.a.a(module)} makes a module
 * common to every bridge page ({@link BridgeConfig#init}); {@code BridgeRegistry.a.a(event, privilege)} records
 * the privilege of a native event sent to pages.
 */
public final class BridgeRegistry {
    public static final BridgeRegistry a = new BridgeRegistry();

    /**
     * A null module (a marker without a bound module) is skipped.
     */
    public void a(Object module) {
        if (module != null) {
            BridgeConfig.INSTANCE.init(module);
        }
    }

    public void a(String event, String privilege) {
        BridgeConfig.INSTANCE.setEventPrivilege(event, privilege);
    }
}
