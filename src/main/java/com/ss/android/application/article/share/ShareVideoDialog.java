/*
 * Two-button share dialog built from layout a1e: one button shares the video and the other shares
 * a link. findViews looks up both buttons, and bindListeners attaches click handlers to those
 * fields, so findViews has to run first. Each click notifies the dialog's listener only when it
 * implements ShareVideoDialog.Listener, then dismisses. Builder creates the dialog directly from
 * itself.
 */
package com.ss.android.application.article.share;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.ss.android.application.article.share.base.ShareDialogBase;

import id.co.quavinia.R;

public class ShareVideoDialog
        extends ShareDialogBase
{
    public View shareVideoButton;
    public View shareLinkButton;

    @Override
    public void findViews()
    {
        this.shareVideoButton = findViewById(R.id.share_video_bt);
        this.shareLinkButton = findViewById(R.id.share_link_bt);
    }

    @Override
    public void bindListeners()
    {
        this.shareVideoButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // With no listener set, a tap does nothing and the dialog stays open. A listener
                // of another type gets no callback, but the dialog still closes.
                if (ShareVideoDialog.this.listener != null)
                {
                    // Video share always reports false as its flag.
                    if ((ShareVideoDialog.this.listener instanceof ShareVideoDialog.Listener)) {
                        ((ShareVideoDialog.Listener)ShareVideoDialog.this.listener).onVideoShare(false);
                    }
                    ShareVideoDialog.this.dismiss();
                }
            }
        });
        this.shareLinkButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Same rules as the video button: a null listener leaves the dialog open, and only
                // a ShareVideoDialog.Listener is told about the link share.
                if (ShareVideoDialog.this.listener != null)
                {
                    if ((ShareVideoDialog.this.listener instanceof ShareVideoDialog.Listener)) {
                        ((ShareVideoDialog.Listener)ShareVideoDialog.this.listener).onLinkShare();
                    }
                    ShareVideoDialog.this.dismiss();
                }
            }
        });
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener)
    {
        super.setOnDismissListener(dismissListener);
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.a1e;
    }

    public ShareVideoDialog(ShareVideoDialog.ShareDialogBuilder builder)
    {
        super(builder);
    }

    public static abstract interface Listener
            extends ShareDialogBase.ShareDialogListener
    {
        public abstract void onVideoShare(boolean flag);

        public abstract void onLinkShare();
    }

    public static class Builder
            extends ShareDialogBase.ShareDialogBuilder
    {
        /**
         * createDialog delegates to build, so both return a new ShareVideoDialog constructed from
         * this builder.
         */
        @Override
        public ShareDialogBase createDialog()
        {
            return build();
        }

        public ShareVideoDialog build()
        {
            return new ShareVideoDialog(this);
        }
    }
}
