/*
 * Builds a vertical LinearLayout with id ll_container and no children, sizing it through
 * ViewHelper with width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT), and returns it.
 */
package com.zalvovel.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewHelper;
import android.widget.LinearLayout;

import com.zalvovel.inflate.ViewInflater;

import id.co.quavinia.R;

public class ContainerViewInflater implements ViewInflater {

    @Override
    public View createView(Context context, ViewGroup container, boolean attach) throws Exception {

        context.getResources();

        LinearLayout view0 = new LinearLayout(context);
        final ViewGroup.LayoutParams lp0 = (ViewGroup.LayoutParams) ViewHelper.getLayoutParam(container,
        -1,
        -2);

        view0.setId(R.id.ll_container);

            view0.setOrientation(LinearLayout.VERTICAL);

        // With a null container the params are never applied to the view, and attach only matters
        // when container is non-null.
        if (container != null) {
            view0.setLayoutParams(lp0);
            if (attach) {
                container.addView(view0);
            }
        }

        ViewHelper.finishInflate(view0);

        return view0;
    }
}
