/*
 * Builds, in code instead of XML inflation, one image card that fills the parent's width, wraps
 * its content height, stacks its children vertically and keeps space below them. createView
 * configures the card, attaches it to p only when p exists and attach is true, then passes it to
 * ViewHelper.finishInflate before returning it.
 */
package com.zalvovel.layout;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewHelper;
import android.widget.LinearLayout;

import com.zalvovel.inflater.ViewInflater;
import com.ss.android.buzz.card.imagecardv2.view.BuzzImageCardViewV2;

import id.co.quavinia.R;

public class BuzzImageCardFactory implements ViewInflater {

    @Override
    public View createView(Context ctx, ViewGroup p, boolean attach) throws Exception {
        Resources res = ctx.getResources();

        BuzzImageCardViewV2 buzz_image_card = new BuzzImageCardViewV2(ctx);
        ViewGroup.LayoutParams buzz_image_card_lp1 = (ViewGroup.LayoutParams) ViewHelper.getLayoutParam(p, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buzz_image_card.setId(R.id.buzz_image_card);
        buzz_image_card.setBackgroundColor(res.getColor(R.color.yi));
        if(buzz_image_card instanceof ViewGroup) {
            buzz_image_card.setClipChildren(false);
        }
        buzz_image_card.setClipToPadding(false);
        buzz_image_card.setOrientation(LinearLayout.VERTICAL);
        // Only the bottom padding changes; the other three sides keep the card's current values.
        // The 12dp is scaled by screen density and the int cast truncates it, e.g. 12 × 1.33125 =
        // 15.975 gives 15px.
        buzz_image_card.setPadding(buzz_image_card.getPaddingLeft(), buzz_image_card.getPaddingTop(), buzz_image_card.getPaddingRight(), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, res.getDisplayMetrics()));
        // With a null p, the params computed above are never applied and nothing is attached, but
        // the card is still returned.
        if(p != null) {
            buzz_image_card.setLayoutParams(buzz_image_card_lp1);
            if(attach) {
                p.addView(buzz_image_card);
            }
        }

        ViewHelper.finishInflate(buzz_image_card);
        return buzz_image_card;
    }
}
