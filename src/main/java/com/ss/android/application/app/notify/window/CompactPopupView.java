/*
 * Compact popup layout, which NotifyPopupView picks when the popup style is 2. The base
 * constructor inflates R.layout.zu and then calls findViews, bindData and bindListeners in that
 * order. The view shows the message text, an optional source line and the large image. Tapping
 * anywhere on the root runs the action listener, and the dismiss button runs the content listener.
 */
package com.ss.android.application.app.notify.window;

import android.widget.ImageView;
import android.widget.TextView;

import id.co.quavinia.R;

public class CompactPopupView extends NotifyPopupView.BasePopupView {
    public ImageView largeImage;
    public ImageView dismissButton;
    public TextView contentText;
    public TextView sourceText;

    @Override
    public int getLayoutId() {
        return R.layout.zu;
    }

    @Override
    public void bindData() {
        setTextSafely(this.contentText, this.params.text);
        setTextAndShow(this.sourceText, this.params.source);
        this.largeImage.setImageBitmap(this.params.largeImage);
    }

    @Override
    public void bindListeners() {
        this.rootView.setOnClickListener(this.params.actionListener);
        this.dismissButton.setOnClickListener(this.params.contentListener);
    }

    @Override
    public void findViews() {
        this.largeImage = (ImageView) this.rootView.findViewById(R.id.notify_pop_large_image);
        this.dismissButton = (ImageView) this.rootView.findViewById(R.id.notify_pop_dismiss_btn);
        this.contentText = (TextView) this.rootView.findViewById(R.id.notify_pop_content_tv);
        this.sourceText = (TextView) this.rootView.findViewById(R.id.notify_pop_source_tv);
    }

    public CompactPopupView(NotifyPopupView.PopupParams params) {
        super(params);
    }
}
