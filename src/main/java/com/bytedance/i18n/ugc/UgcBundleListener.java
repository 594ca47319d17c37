/*
 * Callback interface that hands one Bundle to its implementer.
 */
package com.bytedance.i18n.ugc;

import android.os.Bundle;

public interface UgcBundleListener {
    public void onBundle(Bundle bundle);
}
