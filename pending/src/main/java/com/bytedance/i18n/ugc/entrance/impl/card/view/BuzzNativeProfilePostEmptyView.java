/*
 * A frame view for an empty post list that inflates one of two publish layouts, chosen by the
 * entrance type the UgcEntranceTypeService reports, and routes taps on its gallery, video and word
 * buttons to a PublishCallback. Each constructor runs initView, which inflates first and then
 * wires the shared clickListener onto whichever of the three buttons the layout contains. The
 * callback can be set any time after construction, because the listener reads mPublishCallback
 * again on each click.
 */
package com.bytedance.i18n.ugc.entrance.impl.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.ugc.BuzzUgcEntranceType;
import com.ss.android.application.ugc.UgcEntranceTypeService;

import id.co.quavinia.R;

public class BuzzNativeProfilePostEmptyView extends FrameLayout
{
    /**
     * Stays null until setPublishCallback is called, and while it is null every click is dropped.
     */
    public PublishCallback mPublishCallback = null;

    /**
     * A single listener is shared by all three buttons and dispatches on the id of the clicked
     * view.
     */
    public OnClickListener clickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (mPublishCallback == null)
                return;

            if (v.getId() == R.id.publish_gallery)
            {
                mPublishCallback.onGalleryClick();
            }
            else if (v.getId() == R.id.publish_video)
            {
                mPublishCallback.onVideoClick();
            }
            else if (v.getId() == R.id.publish_word)
            {
                mPublishCallback.onWordClick();
            }
        }
    };


    public BuzzNativeProfilePostEmptyView(Context context)
    {
        super(context);
        initView(context);
    }

    public BuzzNativeProfilePostEmptyView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context)
    {
        inflateLayout(context);
        // These calls must follow inflateLayout, because findViewById only finds children once the
        // layout is attached to this view.
        setItemClickListener(R.id.publish_gallery);
        setItemClickListener(R.id.publish_video);
        setItemClickListener(R.id.publish_word);
    }

    // Picks the layout matching the configured entrance type; falls back to NORMAL without the service.
    private BuzzUgcEntranceType inflateLayout(Context context)
    {
        UgcEntranceTypeService entrance = ServiceFactory.getServiceOrNull(UgcEntranceTypeService.class);

        BuzzUgcEntranceType type = entrance != null ? entrance.getEntranceType() : BuzzUgcEntranceType.NORMAL;

        int id = 0;
        // The NORMAL type selects R.layout.io and WITH_TEMPLATE selects R.layout.ip.
        switch (type) {
            case NORMAL:
                id = R.layout.io;
                break;
            case WITH_TEMPLATE:
                id = R.layout.ip;
                break;
            default:
        }

        // Passing true for attachToRoot adds the inflated children directly to this FrameLayout.
        LayoutInflater.from(context).inflate(id, this, true);

        return type;
    }

    public void setPublishCallback(PublishCallback callback)
    {
        this.mPublishCallback = callback;
    }

    private void setItemClickListener(int resId)
    {
        View view = findViewById(resId);
        // If the inflated layout lacks one of the ids, that button is left unwired instead of
        // failing.
        if (view != null)
        {
            view.setOnClickListener(clickListener);
        }
    }


    public static interface PublishCallback
    {
        void onGalleryClick();

        void onVideoClick();

        void onWordClick();
    }

}
