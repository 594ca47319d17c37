/*
 * Full-screen dialog fragment that shows one BzImage by embedding a LargeImageDialog into its
 * fragment_container. The image and sourceBounds fields must be set before onCreate. Without an
 * image the fragment dismisses itself and inflates nothing. onCreate registers on EventBus so a
 * LargeImageDialog.CloseEvent dismisses this fragment, and onDestroy unregisters. The back key
 * first closes the embedded dialog and only dismisses this one when none is present.
 */
package com.ss.android.application.article.largeimage;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ss.android.buzz.BzImage;
import com.ss.android.framework.image.ImageInfo;
import com.ss.android.uilib.base.page.AbsDialogFragment;
import com.ss.android.utils.GsonProvider;

import id.co.quavinia.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ImageViewerDialogFragment extends AbsDialogFragment {

    public BzImage image = null;
    public Rect sourceBounds = null;


    @Override
    public void onResume() {
        super.onResume();
        // Applied on resume, after the dialog window exists, so it fills the screen.
        getDialog().getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    private boolean closeDialog() {
        // Looks up the embedded viewer; returns true only if one was found and dismissed.
        LargeImageDialog dialog = (LargeImageDialog) getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (dialog != null) {
            dialog.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onLargeImageDialogDismissEvent(LargeImageDialog.CloseEvent event){
        // State-loss-tolerant dismissal, since the event may arrive after the state has been
        // saved.
        dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = new Dialog(getContext(), this.getTheme());
        d.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //close largeDialog
                    if (!closeDialog()) {
                        dialog.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
        return d;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.image != null) {
            // Frameless style is applied only when there is something to show.
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.a6);
        } else {
            this.dismissAllowingStateLoss();
            return;
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private boolean showLargeImage(View v){
        BzImage image = this.image;
        // A null or empty first URL means nothing can be displayed; the caller then dismisses.
        if (image == null || image.getFirstUrl() == null || image.getFirstUrl().isEmpty()){
            return false;
        }

        String firstUrl = image.getFirstUrl();
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();

            // Converts BzImage to ImageInfo by a JSON round trip through Gson, so the two must
            // share field names.
            ImageInfo info = ImageInfo.fromJsonStr(GsonProvider.get().toJson(image));
            List<ImageInfo> images = new ArrayList<>();
            images.add(info);
            int clickedIdx = 0;

            // Single-image gallery, so the clicked index is always 0.
            LargeImageDialog dialog = LargeImageDialog.newInstance(
                    images,
                    null,
                    clickedIdx
            );

            // Shown inside this fragment's child manager, which lets closeDialog find it by
            // container id.
            dialog.show(activity, getChildFragmentManager(), R.id.fragment_container, firstUrl, sourceBounds, false, false);
            return true;
        }
        return false;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Showing fails without an Activity context or URL, and the empty shell is dismissed.
        if (!showLargeImage(view)){
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (this.image == null) {
            return null;
        }

        // This layout supplies the fragment_container that showLargeImage fills.
        return inflater.inflate(R.layout.rp, container, false);
    }
}
