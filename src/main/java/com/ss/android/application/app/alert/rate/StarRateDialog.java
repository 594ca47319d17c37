/*
 * Reads the id and title from a rate link into the fragment's arguments, shows the title over the
 * star bar and wires two buttons to onChosen. Each choice sends a RateAlertClickEvent with the
 * alert id, the button id and the star count, and then closes the dialog. A submit of STORE_STARS
 * or more also starts the rate controller and opens the store.
 */
package com.ss.android.application.app.alert.rate;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ss.android.application.app.analytics.AppEventDefs;
import com.ss.android.buzz.uggather.ug.ratealert.base.BuzzBaseRateDialog;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.utils.app.AppIntentFactory;

import id.co.quavinia.R;

/**
 * The star rating asked by an sslocal://rate link (id, title). The stars and the button chosen are
 * recorded; four stars or more lead on to the store page with the rate hint over it.
 */
public class StarRateDialog extends BuzzBaseRateDialog {
    /**
     * Compared with the star count after its fraction is dropped, so 3.5 stars stays below it.
     */
    public static final int STORE_STARS = 4;

    public static StarRateDialog newInstance(Uri uri) {
        StarRateDialog dialog = new StarRateDialog();
        Bundle args = new Bundle();
        // A parameter missing from the link is stored as null.
        args.putString("id", uri.getQueryParameter("id"));
        args.putString("title", uri.getQueryParameter("title"));
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.star_rate_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String title = getArguments() == null ? null : getArguments().getString("title");
        // An empty or absent title leaves the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findCachedView(R.id.star_rate_title)).setText(title);
        }
        final RatingBar stars = (RatingBar) findCachedView(R.id.star_rate_stars);
        findCachedView(R.id.star_rate_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChosen("submit", (int) stars.getRating());
            }
        });
        findCachedView(R.id.star_rate_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "later" always records 0 stars, so it never reaches the store.
                onChosen("later", 0);
            }
        });
    }

    private void onChosen(String buttonId, int starCount) {
        Activity activity = getActivity();
        AppEventDefs.RateAlertClickEvent event = new AppEventDefs.RateAlertClickEvent();
        event.alertId = getArguments() == null ? null : getArguments().getString("id");
        event.alertButtonId = buttonId;
        event.starsCount = String.valueOf(starCount);
        // Without an activity, e.g. after the fragment is detached, no event is sent and the store
        // is not opened, but the dialog still closes.
        if (activity != null) {
            EventDispatcher.sendEventInContext(activity, event);
            if (starCount >= STORE_STARS) {
                new RatePopupController().show(activity);
                AppIntentFactory.openAppMarket(activity);
            }
        }
        // Allows state loss so that the dialog closes even when the activity has already saved its
        // state.
        dismissAllowingStateLoss();
    }
}
