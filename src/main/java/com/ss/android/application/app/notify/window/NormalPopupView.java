/*
 * Default popup layout, used for every style other than 2; the base constructor inflates
 * R.layout.zt, looks up its views, fills them from PopupParams and wires the click listeners. An
 * empty title falls back to a string resource, and a missing bitmap swaps the large image for a
 * placeholder view.
 */
package com.ss.android.application.app.notify.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.uilib.util.DimenUtils;
import com.ss.android.utils.kit.string.StringUtils;

import id.co.quavinia.R;

public class NormalPopupView extends NotifyPopupView.BasePopupView {
    /**
     * These fields are assigned in findViews, which runs inside the superclass constructor before
     * this class's own field initializers would run. They must stay without initializers;
     * otherwise the views already found would be reset to null once super returns.
     */
    public View contentContainer;
    public TextView contentView;
    public TextView actionButton;
    public TextView dismissButton;
    public View floatView;
    public TextView emptyImageView;
    public ImageView iconView;
    public ImageView largeImage;
    public TextView configButton;
    public TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.zt;
    }

    @Override
    public void findViews() {
        this.floatView = this.rootView.findViewById(R.id.float_view);
        this.dismissButton = (TextView) this.rootView.findViewById(R.id.btn_dismiss);
        this.actionButton = (TextView) this.rootView.findViewById(R.id.btn_action);
        this.configButton = (TextView) this.rootView.findViewById(R.id.btn_config);
        this.emptyImageView = (TextView) this.rootView.findViewById(R.id.empty_image);
        this.largeImage = (ImageView) this.rootView.findViewById(R.id.large_image);
        this.iconView = (ImageView) this.rootView.findViewById(R.id.icon);
        this.titleView = (TextView) this.rootView.findViewById(R.id.title);
        this.contentView = (TextView) this.rootView.findViewById(R.id.content);
        this.contentContainer = this.rootView.findViewById(R.id.content_container);
    }

    @Override
    public void bindData() {
        setTextSafely(this.contentView, this.params.text);
        if (StringUtils.isEmpty(this.params.title)) {
            this.titleView.setText(this.context.getString(R.string.d9));
        } else {
            this.titleView.setText(this.params.title);
        }
        // Exactly one of the large image and the placeholder is
        // shown.
        if (this.params.largeImage != null) {
            DimenUtils.setViewVisibility(this.largeImage, View.VISIBLE);
            DimenUtils.setViewVisibility(this.emptyImageView, View.GONE);
            this.largeImage.setImageBitmap(this.params.largeImage);
        } else {
            DimenUtils.setViewVisibility(this.largeImage, View.GONE);
            DimenUtils.setViewVisibility(this.emptyImageView, View.VISIBLE);
        }
        // A zero or negative resource id leaves the icon the layout declares.
        if (this.params.iconRes > 0) {
            this.iconView.setImageResource(this.params.iconRes);
        }
    }

    @Override
    public void bindListeners() {
        this.dismissButton.setOnClickListener(this.params.contentListener);
        this.actionButton.setOnClickListener(this.params.actionListener);
        this.configButton.setOnClickListener(this.params.dismissListener);
        this.floatView.setOnClickListener(this.params.actionListener);
        this.contentContainer.setOnClickListener(this.params.actionListener);
    }

    public NormalPopupView(NotifyPopupView.PopupParams params) {
        super(params);
    }
}
