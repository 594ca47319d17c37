/*
 * Builds the content view of a notification popup from plain settings. PopupViewBuilder fills a
 * PopupParams object, and build passes that same object to NotifyPopupView. NotifyPopupView picks
 * the compact or the normal view class by style, and each view class does all its inflating and
 * binding inside the BasePopupView constructor. Callers take the finished view from getView.
 */
package com.ss.android.application.app.notify.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ss.android.application.app.notify.utils.NotifyUtils;

public class NotifyPopupView {
    public BasePopupView view;

    public static class PopupParams {
        public Context context;
        public View.OnClickListener dismissListener;
        public View.OnClickListener actionListener;
        public View.OnClickListener contentListener;
        public String text;
        public String title;
        public Bitmap largeImage;
        public String source;
        public int iconRes;
        public int style;
    }

    public static class PopupViewBuilder {
        public PopupParams config = new PopupParams();

        public PopupViewBuilder(Context context) {
            // Only the application context is kept, so the popup layout is inflated with it rather
            // than with the caller's activity; the context passed in must be non-null.
            this.config.context = context.getApplicationContext();
        }

        public PopupViewBuilder setContentListener(View.OnClickListener listener) {
            this.config.contentListener = listener;
            return this;
        }

        public PopupViewBuilder setDismissListener(View.OnClickListener listener) {
            this.config.dismissListener = listener;
            return this;
        }

        public PopupViewBuilder setActionListener(View.OnClickListener listener) {
            this.config.actionListener = listener;
            return this;
        }

        public PopupViewBuilder setIconRes(int res) {
            this.config.iconRes = res;
            return this;
        }

        public PopupViewBuilder setTitle(String title) {
            this.config.title = title;
            return this;
        }

        public PopupViewBuilder setText(String text) {
            this.config.text = text;
            return this;
        }

        public PopupViewBuilder setLargeImage(Bitmap bitmap) {
            this.config.largeImage = bitmap;
            return this;
        }

        public PopupViewBuilder setSource(String source) {
            this.config.source = source;
            return this;
        }

        public PopupViewBuilder setStyle(int style) {
            this.config.style = style;
            return this;
        }

        public NotifyPopupView build() {
            return new NotifyPopupView(this.config);
        }
    }

    public abstract static class BasePopupView {
        public Context context;
        public PopupParams params;
        public View rootView;

        public abstract void bindData();

        public abstract void bindListeners();

        public abstract void findViews();

        public abstract int getLayoutId();

        /**
         * Subclass hooks run from this constructor in a fixed order: getLayoutId for inflation,
         * then findViews, bindData and bindListeners, so binding can rely on views already being
         * found. Because this happens before any subclass constructor finishes, the hooks must not
         * depend on state the subclass sets in its own constructor or field initializers.
         */
        public BasePopupView(PopupParams params) {
            this.params = params;
            this.context = params.context;
            this.rootView = LayoutInflater.from(this.context).inflate(getLayoutId(), null);
            findViews();
            bindData();
            bindListeners();
        }

        public View getRootView() {
            return this.rootView;
        }

        /**
         * Parses the text as HTML and makes the view visible. Empty text leaves the view's
         * visibility as the layout set it. If setting the parsed text throws, the raw text is set
         * without changing visibility.
         */
        public void setTextAndShow(TextView view, String text) {
            if (view == null || TextUtils.isEmpty(text)) {
                return;
            }
            try {
                view.setText(NotifyUtils.parseHtmlText(text));
                view.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                view.setText(text);
            }
        }

        /**
         * Uses the same HTML parsing with a raw-text fallback, but never touches visibility; empty
         * text leaves the view unchanged.
         */
        public void setTextSafely(TextView view, String text) {
            if (view != null && !TextUtils.isEmpty(text)) {
                try {
                    view.setText(NotifyUtils.parseHtmlText(text));
                } catch (Exception e) {
                    view.setText(text);
                }
            }
        }
    }

    public NotifyPopupView(PopupParams params) {
        initView(params);
    }

    /**
     * Style 2 selects CompactPopupView. Any other value, including the default 0 when setStyle is
     * never called, selects NormalPopupView.
     */
    private void initView(PopupParams params) {
        if (params.style != 2) {
            this.view = new NormalPopupView(params);
        } else {
            this.view = new CompactPopupView(params);
        }
    }

    public View getView() {
        return this.view == null ? null : this.view.getRootView();
    }
}
