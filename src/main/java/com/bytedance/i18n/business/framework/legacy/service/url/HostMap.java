/*
 * Builds a new HashMap on each call that maps four API hosts to short tags. Three hosts come from
 * UrlConstants domains, and the mon host is a fixed string.
 */
package com.bytedance.i18n.business.framework.legacy.service.url;

import java.util.HashMap;
import java.util.Map;

public class HostMap extends UrlConstants {
    // Maps each API host to its short tag.
    public static Map<String, String> buildHostMap() {
        Map<String, String> map = new HashMap<>();
        map.put(LOG_DOMAIN, "log");
        map.put("mon.service-two.example", "mon");
        map.put(VAS_DOMAIN, "vas");
        map.put(I16TB_DOMAIN, "i16-tb");
        return map;
    }
}
