package com.bytedance.i18n.business.framework.legacy.service.location;

import android.location.Location;

/**
 * The device's location as far as the app may know it; null when it may not or none is known.
 * refresh asks for a fresher fix than the last known one.
 */
public interface LocationService {
    Location getLocation(boolean refresh);
}
