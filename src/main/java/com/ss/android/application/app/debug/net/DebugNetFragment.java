/*
 * Shows one padded text view with three lines: whether any network is available, whether it is
 * Wi-Fi, and the API base url.
 */
package com.ss.android.application.app.debug.net;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;

/**
 * The network the app is on and the API server its requests go to.
 */
public class DebugNetFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setPadding(32, 32, 32, 32);
        // Both network checks use the inflater's context and run only at view creation, so the
        // text goes stale if the connection changes while the page is open.
        text.setText("network available: " + NetworkUtils.isNetworkAvailable(inflater.getContext())
                + "\nwifi: " + NetworkUtils.isWifi(inflater.getContext())
                + "\napi base: " + UrlConstants.I16TB_BASE_URL);
        return text;
    }
}
