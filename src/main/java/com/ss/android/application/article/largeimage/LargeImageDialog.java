/*
 * Shows a full-screen image viewer as a fragment overlay: a pager of zoomable pages, plus an
 * optional opening animation that grows a bitmap from a rectangle on screen to the full view.
 * show() stores the transition url and rectangle and commits the fragment. onCreate reads the
 * images and start index from the arguments and sets loadState. onCreateView builds the pager and
 * requests the transition bitmap, and onStart, the bitmap callback and startTransition advance
 * loadState until runTransition animates and onAnimationFinished swaps the transition view for the
 * pager. The inner adapter recycles page views, each tagged with a PageHolder, and loads each
 * page's image; download progress arrives through accept and handleMessage and is matched to pages
 * by key.
 */
package com.ss.android.application.article.largeimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.i18n.business.framework.legacy.service.listener.IndexedListener;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.state.BooleanState;
import com.ss.android.application.app.image.ImageViewTouch;
import com.ss.android.application.article.share.base.ShareActionsManager;
import com.ss.android.application.article.share.ArticleActionHelper;
import com.ss.android.application.share.ShareChannelManager;
import com.ss.android.application.share.ShareTracker;
import com.ss.android.buzz.account.AccountService;
import com.ss.android.detailaction.DetailActionCallback;
import com.ss.android.framework.handler.MessageHandler;
import com.ss.android.framework.image.ImageInfo;
import com.ss.android.framework.image.manager.ImageDownloadHelper;
import com.ss.android.framework.image.service.DownloadCallback;
import com.ss.android.framework.imageloader.base.ImageLoader;
import com.ss.android.framework.imageloader.base.callback.BitmapLoadCallback;
import com.ss.android.framework.imageloader.base.callback.DrawableLoadCallback;
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo;
import com.ss.android.framework.page.ArticleAbsFragment;
import com.ss.android.framework.statistic.asyncevent.EventHelper;
import com.ss.android.iconfont.IconFontImageView;
import com.ss.android.uilib.base.CircularProgressView;
import com.ss.android.uilib.base.ImageViewTouchViewPager;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.base.page.AbsActivity;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.uilib.util.DimenUtils;

import org.greenrobot.eventbus.EventBus;

import id.co.quavinia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Fragment that also takes keyed progress callbacks (accept), the animator's end callback and
 * handler messages. Most views are public fields set in onCreateView and used from lifecycle
 * methods and callbacks.
 */
public class LargeImageDialog extends ArticleAbsFragment implements IndexedListener<String>, LargeImageAnimator.AnimationEndListener, MessageHandler.Callback {
    public LargeImageRootRelativeLayout rootLayout;
    public static final String TAG = "LargeImageDialog";
    /**
     * Set by show(); they decide whether the page number and the share bar appear once the pager
     * is shown.
     */
    public boolean showPageNumber;
    public boolean showShareBar;
    public View backgroundView;
    public View saveView;
    public SSImageView transitionView;
    public TextView pageNumberView;
    public ImageViewTouchViewPager imagePager;
    public ImagePagerAdapter imageAdapter;
    public ImageView sharePicView;
    public LinearLayout shareContainer;

    public String imageUrl; // url of the image used for the opening transition
    /**
     * Holds screen coordinates. runTransition offsets a copy by the parent's location, and a null
     * or empty rect skips the animation.
     */
    public Rect sourceRect; // on-screen bounds the transition starts from
    /**
     * Filled from the arguments in onCreate and kept non-null, so setImages gets an empty array
     * when the arguments lack one.
     */
    public ImageInfo[] imageInfos = new ImageInfo[0];
    /**
     * Stays -1 when no arguments were set, and updatePageNumber then shows empty text.
     */
    public int startIndex = -1;
    /**
     * Last selected page, -1 until onPageChanged first runs; that first call only records it.
     */
    public int currentPosition = -1;
    /**
     * Transition stage: 0 no transition (no url, or reset by onStop), 1 waiting for the bitmap, 2
     * bitmap loaded while not resumed, 3 ready to animate, 4 animating, 5 transition skipped or
     * failed.
     */
    public int loadState = 0;
    /**
     * Cleared in onStop and on load failure; a null value makes startTransition and runTransition
     * skip the animation.
     */
    public Drawable drawable; // bitmap shown by the transition view

    /**
     * The only message code handleMessage acts on; any other code is ignored.
     */
    private static final int MSG_PROGRESS_UPDATE = 0x101;
    public final MessageHandler handler = new MessageHandler(this);

    /**
     * Single taps on a page image close the viewer through this listener, which
     * PageHolder.bindViews attaches.
     */
    public final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            dismiss();
        }
    };

    /**
     * Receives share taps and the share-picture tap; dismiss and drag dismissal set it to null.
     */
    public LargeImageCallback callback;
    public View bottomShareBar;

    public LargeImageAnimator animationHelper;
    public List<DetailActionCallback> shareItems;
    public ArticleActionHelper shareHelper;
    public ShareChannelManager service;

    /**
     * Dismisses the fragment in the large_image_container slot if it is this viewer and returns
     * true only then; a null manager or any other fragment gives false.
     */
    public static boolean closeIfShowing(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        final Fragment fm = fragmentManager
                .findFragmentById(R.id.large_image_container);
        if (fm instanceof LargeImageDialog) {
            ((LargeImageDialog) fm).dismiss();
            return true;
        }

        return false;
    }

    /**
     * Must run before the fragment's onCreate, because onCreate picks loadState from imageUrl. The
     * fields are assigned before the commit, and a finishing activity or a null manager makes the
     * call a no-op.
     */
    public void show(Activity activity, FragmentManager fragmentManager, int resId, String imageUrl,Rect sourceRect, boolean showPageNumber, boolean showShareBar) {
        if (activity == null
                || activity.isFinishing()
                || fragmentManager == null){
            return;
        }

        // Create the overlay container inside the activity content if it is missing
        if (R.id.large_image_container == resId) {
            // For the shared overlay id, the activity's support manager replaces the one passed
            // in, so the fragment lands in the container that is added to the content view below.
            if (activity instanceof FragmentActivity) {
                fragmentManager = ((FragmentActivity) activity)
                        .getSupportFragmentManager();
            }
            final ViewGroup root = (ViewGroup) activity
                    .findViewById(android.R.id.content);

            if (root == null) {
                return;
            }

            // The container is created once and then reused: a later call finds it by id and does
            // not add a second one.
            ViewGroup container = (ViewGroup) root.findViewById(resId);
            if (container == null) {
                container = new FrameLayout(root.getContext());
                container.setId(resId);
                container.setFitsSystemWindows(false);
                root.addView(container, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        this.showPageNumber = showPageNumber;
        this.showShareBar = showShareBar;
        this.imageUrl = imageUrl;
        this.sourceRect = sourceRect;

        // replace removes any fragment already in the slot, and the class-name tag marks the
        // viewer. The commit is asynchronous, so the lifecycle calls come later.
        fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(resId, this, getClass().getName())
                .commit();
    }

    @Override
    public void accept(int pos, String key) {
        // Progress is packed into a message (arg1 holds the progress, obj the key), so views are
        // touched only in handleMessage and not inside the caller.
        Message msg = handler.obtainMessage(MSG_PROGRESS_UPDATE);
        msg.arg1 = pos;
        msg.obj = key;
        handler.sendMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_PROGRESS_UPDATE) {
            return;
        }
        // Messages can arrive before the views exist or after the fragment is detached; in both
        // cases the update is dropped.
        if (this.imagePager == null || this.imageAdapter == null) {
            return;
        }

        final int position = msg.arg1;
        final String key = msg.obj instanceof String ? (String) msg.obj
                : null;
        if (key == null) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        // Clamps to 0..99 so loading never shows 100%: -5 becomes 0, 100 or 150 becomes 99, and 42
        // stays 42 and is shown as "42%".
        final int prog = (position < 0 ? 0 : (position >= 100 ? 99
                : position));

        // Only the pages now attached to the pager are checked. Every page whose holder key
        // matches gets the value, so pages that share a key are all updated.
        final int count = this.imagePager.getChildCount();
        for (int i = 0; i < count; i++) {
            final Object tag = this.imagePager.getChildAt(i).getTag();
            final PageHolder holder = tag instanceof PageHolder ? (PageHolder) tag : null;
            if (holder == null || !key.equals(holder.key)) {
                continue;
            }

            holder.progressView.setProgress(prog);
            holder.progressText.setText(prog + "%");
        }
    }

    /**
     * true shows the pager and, if enabled, the page number over a hidden transition view; false
     * does the reverse for the animation. In both cases the share bar follows showShareBar.
     */
    private void setChromeVisible(boolean visible) {
        if (visible) {
            this.transitionView.clearAnimation();
            this.transitionView.setVisibility(View.INVISIBLE);
            imagePager.setVisibility(View.VISIBLE);
            pageNumberView.setVisibility(showPageNumber ? View.VISIBLE
                    : View.INVISIBLE);
            bottomShareBar
                    .setVisibility(showShareBar ? View.VISIBLE : View.INVISIBLE);
        }else{
            this.transitionView.clearAnimation();
            this.transitionView.setVisibility(View.VISIBLE);
            imagePager.setVisibility(View.INVISIBLE);
            pageNumberView.setVisibility(View.INVISIBLE);
            bottomShareBar
                    .setVisibility(showShareBar ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationFinished() {
        // Posted to run on a later pass of the view's queue rather than inside the animation
        // callback. It drops the hardware layers set in runTransition and hands the display from
        // the transition view to the pager.
        this.transitionView.post(new Runnable() {
            @Override
            public void run() {
                transitionView.setLayerType(View.LAYER_TYPE_NONE, null);
                backgroundView.setLayerType(View.LAYER_TYPE_NONE, null);
                transitionView.setVisibility(View.INVISIBLE);
                imagePager.setVisibility(View.VISIBLE);
                pageNumberView.setVisibility(showPageNumber ? View.VISIBLE
                        : View.INVISIBLE);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Announces closing to EventBus subscribers on every detach, not only after dismiss.
        EventBus.getDefault().post(new CloseEvent());
    }

    private void saveImage() {
        if (this.imagePager == null) {
            return;
        }

        // Saving sits behind a login step. The callback reads the current page only when it runs,
        // so the image saved is the page shown at that moment.
        ServiceFactory.getServiceOrNull(AccountService.class)
                .loginWithCallback(getActivity(), "favourite", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        final int position = imagePager.getCurrentItem();
                        final ImageInfo info = imageAdapter.getImage(position);
                        if (info == null) {
                            return Unit.INSTANCE;
                        }

                        DownloadCallback.Listener callback_t = new DownloadCallback.Listener() {
                            @Override
                            public void onSaved(File file) {
                                // The success toast names the folder, which is the parent of the
                                // saved file.
                                ToastUtils.show(getContext().getString(R.string.image_saved_to, file.getParent()), Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onFailed(String url, Throwable error) {
                                ToastUtils.show(R.string.image_save_failed, Toast.LENGTH_SHORT);
                            }
                        };
                        ImageDownloadHelper downladHelper = ImageDownloadHelper.getInstance(getContext());
                        downladHelper.downloadImageToDefaultDir(getActivity(), ImageInfo.getUrlFromImageInfo(info, false), callback_t, true);
                        return Unit.INSTANCE;
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the transition bitmap and resets loadState to 0, so after a restart onStart shows
        // the pager directly and does not replay the animation.
        transitionView.clearAnimation();
        transitionView.setImageDrawable(null);

        drawable = null;
        loadState = 0;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (loadState == 0) { // if not have image
            backgroundView.setVisibility(View.VISIBLE);
            setChromeVisible(true);
            return;
        }

        // In any non-zero state the transition view stays in front and the background hidden until
        // runTransition shows it. At 1 this waits for the bitmap callback; at 2 the bitmap arrived
        // while the fragment was not resumed, so the animation starts now.
        setChromeVisible(false);
        backgroundView.setVisibility(View.INVISIBLE);
        if (loadState == 2) { // photo already load and not transition
            loadState = 3;
            startTransition();
        }
    }

    /**
     * Rebuilds the share row from the three named channels; removeAllViews first stops repeated
     * calls from stacking buttons.
     */
    private void setupShareButtons() {
        this.shareContainer.removeAllViews();

        shareItems = ShareActionsManager.getInstance().getShareActions(com.ss.android.application.article.article.ShareItemLists.of(null,
                "facebook_story",
                "whatsapp_apk",
                "xender"));

        // at most three share buttons
        if (shareItems != null) {
            LayoutInflater inflater = LayoutInflater.from(BaseApplication.getInstance());
            // Stops at three buttons even if more actions come back; a null list leaves the row
            // empty.
            for (int i = 0; i < shareItems.size() && i < 3; i++) {
                final DetailActionCallback action = shareItems.get(i);
                IconFontImageView view = (IconFontImageView) inflater.inflate(
                        R.layout.item_large_image_share, shareContainer, false);
                // Only actions with a positive icon id get the 7dp padding, icon and background;
                // the others keep the layout's defaults.
                if (action.getIconDrawableResId() > 0) {
                    int padding = (int) DimenUtils.dpToPx(getContext(),7);
                    view.setPadding(padding, padding, padding, padding);
                    view.setImageResource(action.getIconDrawableResId());
                    view.setBackgroundResource(action.getBackgroundRes());
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            // The tapped action goes to the callback with the large-image share
                            // event alias; without a callback the tap does nothing.
                            callback.onImageChanged(action, EventHelper.EventTypeAliases.LARGE_IMAGE_SHARE);
                        }
                    }
                });
                shareContainer.addView(view);
            }
        }
    }

    /**
     * Acts only in state 3. With no usable source rect or bitmap it falls back to the pager and
     * marks state 5. Otherwise it delays runTransition until the root has a width, because the
     * transition math needs the parent's size.
     */
    private void startTransition() {
        if (loadState != 3) {
            return;
        }

        if (sourceRect == null || sourceRect.width() <= 0
                || sourceRect.height() <= 0 || drawable == null) {
            backgroundView.setVisibility(View.VISIBLE);
            setChromeVisible(true);
            loadState = 5;
            return;
        }

        // Wait for the first layout before running the transition
        if (rootLayout.getWidth() <= 0) {
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                // The listener removes itself so the transition runs once after
                                // the layout. Older API levels use the older method name.
                                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                rootLayout.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            }
                            runTransition();
                        }
                    });
        } else {
            runTransition();
        }
    }

    /**
     * Does nothing when not added. Otherwise it removes the fragment with a fade out, posts
     * BooleanState(false) to pair with the true posted in onCreate, and drops the callback so
     * later taps do not reach it.
     */
    public void dismiss() {
        if (isAdded()) {
            getFragmentManager().beginTransaction().setCustomAnimations(0, android.R.anim.fade_out).remove(this)
                    .commit();
            EventBus.getDefault().post(new BooleanState(false));
            callback = null;
        }
    }

    /**
     * Repeats the checks from startTransition because it can run later, from the layout listener,
     * after onStop may have cleared the bitmap.
     */
    private void runTransition() {
        if (sourceRect == null || sourceRect.width() <= 0
                || sourceRect.height() <= 0 || drawable == null) {
            backgroundView.setVisibility(View.VISIBLE);
            setChromeVisible(true);
            loadState = 5;
            return;
        }

        loadState = 4;

        backgroundView.setVisibility(View.VISIBLE);
        setChromeVisible(false);

        // Works on a copy so sourceRect keeps its screen coordinates. The offset converts them
        // into the parent's coordinates: screen (100, 500) with the parent at (0, 75) becomes
        // (100, 425).
        final Rect source = new Rect(sourceRect);

        final View group = (View) transitionView.getParent();
        final int[] loc = new int[2];
        group.getLocationOnScreen(loc);

        source.offset(-loc[0], -loc[1]);

        // width of the image once it fits inside the parent
        final float scaledWidth;

        // Fits the bitmap inside the parent without enlarging it. For a 1080x1920 parent, 800x600
        // fits and keeps 800. 800x3000 is too tall and gives 800*1920/3000 = 512. 2000x1000
        // compares 1080/2000 = 0.54 with 1920/1000 = 1.92 and takes the full width, 1080.
        // 2000x4000 compares 0.54 with 0.48, is bound by height, and gives 960.
        if (drawable.getIntrinsicWidth() <= group.getWidth() && drawable.getIntrinsicHeight() <= group.getHeight()) {
            scaledWidth = drawable.getIntrinsicWidth();
        } else if (drawable.getIntrinsicWidth() <= group.getWidth() && drawable.getIntrinsicHeight() > group.getHeight()){
            scaledWidth = (float) drawable.getIntrinsicWidth() * group.getHeight() / drawable.getIntrinsicHeight();
        } else {
            if ((float)(group.getWidth())/(drawable.getIntrinsicWidth()) > (float)(group.getHeight())/(drawable.getIntrinsicHeight())) {
                scaledWidth = (float) drawable.getIntrinsicWidth() * group.getHeight() / drawable.getIntrinsicHeight();
            } else {
                scaledWidth = group.getWidth();
            }
        }

        final float startX = source.left;
        final float startY = source.top;
        // Scales are relative to the fitted width: a 300-wide source over a fitted width of 1080
        // starts at about 0.278 and ends at 1080/1080 = 1, the full parent width.
        final float startScaleX = source.width() / scaledWidth;
        final float endScaleX = (float) (group.getWidth())
                / scaledWidth;

        final float endX = 0;
        // Centers vertically a box with the source's aspect ratio stretched to the parent's width:
        // a 300x150 source in a 1080x1920 parent gives (1920 - 540) / 2 = 690. The checks above
        // rule out a zero source width.
        final float endY = (group.getHeight()
                - (float) (source.height()) * (group.getWidth())
                / (float) (source.width())) / 2;

        transitionView.setImageDrawable(drawable);

        // Hardware layers on both animated views are removed again in onAnimationFinished.
        transitionView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        backgroundView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // The transition view scales and moves out from the source rect while the background fades
        // from 0 to 1. Clearing first cancels any animation still running on either view.
        final AnimationSet set = animationHelper.createScaleTranslateSet(
                startScaleX, endScaleX, startX, endX, startY, endY);
        final Animation animation = animationHelper
                .createAlphaAnimation(0.0f, 1.0f);

        // stop animation now
        transitionView.clearAnimation();
        transitionView.startAnimation(set);

        backgroundView.clearAnimation();
        backgroundView.startAnimation(animation);
    }

    /**
     * Retry path: reloads the page through the adapter, if the adapter still exists.
     */
    private void onHolderLoaded(PageHolder holder) {
        if (imageAdapter != null) imageAdapter.loadImage(holder);
    }

    // page number text, like 2/9
    private void updatePageNumber(int curPage) {
        if (imageAdapter == null || pageNumberView == null){
            return;
        }

        final int count = imageAdapter.getCount();
        final String pageNum;

        int val = curPage + 1;
        // The number shown is the index plus one: index 1 of 9 shows "2/9". An index below 0, one
        // past the end, or an empty adapter gives empty text.
        if (val <= 0 || val > count || count <= 0) {
            pageNum = "";
        } else {
            pageNum = val + "/" + count;
        }

        pageNumberView.setText(pageNum);
    }

    /**
     * Records the new page and, when the previous index was valid, resets the zoom on the newly
     * selected page.
     */
    private void onPageChanged(final int curPage) {
        if (imagePager == null){
            return;
        }

        updatePageNumber(curPage);

        final int lastPosition = currentPosition;
        currentPosition = curPage;

        // The first selection after opening only stores the position, since there is no valid
        // previous page yet.
        if (lastPosition < 0 || lastPosition >= imageAdapter.getCount()) {
            return;
        }

        final ImageInfo lastImage = imageAdapter.getImage(lastPosition);
        final ImageInfo curImage = imageAdapter.getImage(curPage);
        if (lastImage == null || curImage == null) {
            return;
        }

        PageHolder curHolder = null;
        final int count = imagePager.getChildCount();
        for (int i = 0; i < count; i++) {
            Object tag = imagePager.getChildAt(i).getTag();
            PageHolder holders = tag instanceof PageHolder ? (PageHolder) tag : null;
            if (holders == null) {
                continue;
            }

            // Pages are matched by instance identity with the adapter's ImageInfo, not by url, so
            // two pages with equal urls stay distinct.
            if (holders.image == curImage) {
                curHolder = holders;
            }

            if (holders.image == lastImage) {

            }
        }

        // Only a page that already has a drawable is zoomed back, via zoomTo(1.0, 300).
        if (curHolder != null
                && curHolder.imageView.getDrawable() != null) {
            curHolder.imageView.zoomTo(1.0f, 300.0f);
        }
    }

    // views of one pager page, for static and gif images
    public class PageHolder {
        public ImageViewTouch imageView;
        public SSImageView gifView;
        public CircularProgressView progressView;
        public TextView progressText;
        public ImageInfo image;
        /**
         * Progress key: the image's mKey plus ".dat", or null when mKey is null. handleMessage
         * matches progress against it, and recycleView clears it.
         */
        public String key;
        public View retryView;

        public boolean isLoaded = false;

        /**
         * Only the pager adapter builds holders, one for each inflated page view, stored as that
         * view's tag.
         */
        private PageHolder() {
        }

        /**
         * Looks up the page's views, links the gif view into the touch view, hides retry and
         * progress, and wires a single tap to close and retry to reload; isLongImage turns on
         * fit-to-width.
         */
        public void bindViews(View container, boolean isLongImage) {
            progressView = (CircularProgressView) container
                    .findViewById(R.id.progress);
            progressText = (TextView) container
                    .findViewById(R.id.progress_text);
            retryView = container.findViewById(R.id.retry);

            DimenUtils.setViewVisibility(retryView, View.GONE);

            imageView = (ImageViewTouch) container
                    .findViewById(R.id.full_image);
            gifView = (SSImageView) container
                    .findViewById(R.id.full_gif_image);

            imageView.gifImageView = gifView;

            if (isLongImage) {
                imageView.setFitToWidth(true);
            }

            ViewCompat.setLayerType(imageView,
                    View.LAYER_TYPE_SOFTWARE, null);

            progressView.setVisibility(View.GONE);

            imageView.setMyOnClickListener(closeClickListener);
            imageView.setDoubleTapListener(new ImageViewTouch.OnDoubleTapListener() {
                @Override
                public void onDoubleTap() {
                    // do nothing
                }
            });

            // load again after clicking the retry button
            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHolderLoaded(PageHolder.this);
                }
            });
        }
    }

    public class ImagePagerAdapter extends PagerAdapter {

        /**
         * Page views returned by destroyItem and reused by instantiateItem; the most recently
         * destroyed view is reused first.
         */
        public final LinkedList<View> recycledViews = new LinkedList<View>();

        public final List<ImageInfo> images = new ArrayList<ImageInfo>();
        public LayoutInflater inflater;

        @Override
        public int getCount() {
            return this.images.size();
        }

        @Override
        public int getItemPosition(Object object) {
            if(this.images.isEmpty()){
                // lets the pager drop its pages once the data is cleared
                return POSITION_NONE;
            }else {
                // Otherwise keeps the default result, which leaves the existing pages in place.
                return super.getItemPosition(object);
            }
        }

        /**
         * Returns null for any index out of range, including -1, instead of throwing.
         */
        public ImageInfo getImage(int position) {
            if (position >= 0 && position < this.images.size()) {
                return this.images.get(position);
            }

            return null;
        }

        /**
         * Clears the holder's image and key so late load callbacks and progress messages no longer
         * match this view, then resets the touch view.
         */
        public void recycleView(View view) {
            if (view == null) {
                return;
            }

            Object tmp = view.getTag();
            PageHolder holder = tmp instanceof PageHolder ? (PageHolder) tmp : null;
            if (holder == null) {
                return;
            }

            // clear previous imageview info
            holder.image = null;
            holder.key = null;
            holder.imageView.resetImage();
        }

        /**
         * Hides the image, shows 0 progress, hides retry and disables save before requesting. A
         * holder with no image, or with neither uri, just hides the progress and stays blank.
         */
        public void loadImage(final PageHolder holder) {
            holder.imageView.setVisibility(View.GONE);

            if (holder.image == null
                    || (holder.image.mUri == null && holder.image.mLocalUri == null)) {
                holder.progressView.setVisibility(View.GONE);
                return;
            }
            holder.progressView.setVisibility(View.VISIBLE);
            holder.progressView.setProgress(0);
            holder.progressText.setVisibility(View.VISIBLE);
            holder.progressText.setText("");
            holder.retryView.setVisibility(View.GONE);

            setEnabledIfChanged(saveView, false);
            // The url is captured when the request starts. Each callback compares it with the
            // holder's current url and ignores results for a holder that was rebound to another
            // image in the meantime.
            final String expected = ImageInfo.getUrlFromImageInfo(holder.image, false);

            ImageLoader.getInstance().with(holder.imageView).load(expected)
                    .placeholder(R.drawable.large_image_placeholder)
                    .listener(new DrawableLoadCallback() {
                        @Override
                        public void onLoadStarted(Drawable drawable) {
                        }

                        @Override
                        public void onLoadFailed(boolean isCache, ImageRequestInfo imageRequestInfo) {
                            if (expected.equals(ImageInfo.getUrlFromImageInfo(holder.image, false))) {
                                showLoadResult(holder, false);
                            }
                        }

                        @Override
                        public void onLoadSuccess(Drawable drawable, boolean isCache,
                                      ImageRequestInfo imageRequestInfo) {
                            if (expected.equals(ImageInfo.getUrlFromImageInfo(holder.image, false))) {
                                showLoadResult(holder, true);
                                // After a successful load, the save button is made invisible for
                                // images that already have a local uri and shown for the others.
                                DimenUtils.setViewVisibility(saveView,(!TextUtils.isEmpty(holder.image.mLocalUri))? View.INVISIBLE:View.VISIBLE);
                            }
                        }
                    }).into(holder.imageView);
        }

        /**
         * Drops results once the fragment is detached. On failure it hides the image and save and
         * shows retry with a toast; on success it shows and enables save and shows the image.
         */
        public void showLoadResult(PageHolder holder, boolean success) {
            if (holder == null || !isAdded()) {
                return;
            }

            holder.progressView.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.GONE);

            if (!success) {
                // tip to retry
                DimenUtils.setViewVisibility(saveView,View.GONE);
                holder.imageView.setVisibility(View.GONE);
                setEnabledIfChanged(saveView, false);
                DimenUtils.setViewVisibility(holder.retryView, View.VISIBLE);
                ToastUtils.show(R.string.image_load_failed, Toast.LENGTH_SHORT);
            } else {
                DimenUtils.setViewVisibility(saveView,View.VISIBLE);
                holder.imageView.setVisibility(View.VISIBLE);
                setEnabledIfChanged(saveView, true);
            }
        }

        /**
         * Copies the array into the list, so null or empty input gives an empty pager.
         * notifyDataSetChanged, with getItemPosition above, lets the pager drop its old pages once
         * the list is emptied.
         */
        public void setImages(ImageInfo[] pics) {
            images.clear();
            if (pics != null) {
                Collections.addAll(images, pics);
            }
            notifyDataSetChanged();
        }

        public ImagePagerAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Reuses the most recently recycled view when there is one, binds it to the position and
         * adds it to the container; the view itself is the page key that isViewFromObject checks.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View toAdd = null;
            if (recycledViews.size() > 0) {
                toAdd = recycledViews.removeFirst();
            }
            final View view = bindPage(position, toAdd, container);
            container.addView(view);

            return view;
        }

        /**
         * New views get a fresh PageHolder as their tag and always bind with isLongImage true;
         * recycled views keep the holder they have. Each bind resets the holder's state and starts
         * a load.
         */
        private View bindPage(int position, View view, ViewGroup container) {
            final View toBind;

            PageHolder holder;
            if (view == null) {
                holder = new PageHolder();

                toBind = inflater.inflate(R.layout.item_large_image_page, container,
                        false);
                holder.bindViews(toBind, true);
                toBind.setTag(holder);
            } else {
                toBind = view;
                holder = (PageHolder) toBind.getTag();
            }

            // bind a new image
            final ImageInfo info = images.get(position);
            holder.isLoaded = false;
            holder.image = info;
            holder.key = null;
            if (info.mKey != null) {
                // For example, an mKey of "abc" gives the key "abc.dat".
                holder.key = info.mKey + ".dat";
            }

            loadImage(holder);
            return toBind;
        }

        /**
         * Removes the page from the container, keeps it for reuse and clears its holder.
         */
        @Override
        public void destroyItem(ViewGroup container, int position,
                                  Object object) {
            if (object == null) {
                return;
            }

            View view = (View) object;
            container.removeView(view);

            recycledViews.addFirst(view);
            recycleView(view);
        }

        @Override
        public boolean isViewFromObject(View v, Object key) {
            return v == key;
        }
    }

    /**
     * Posted from onDetach as a close signal; it carries no data.
     */
    public static class CloseEvent {

    }

    /**
     * An empty or null allImages returns a fragment without arguments, which onCreate then removes
     * at once.
     */
    public static LargeImageDialog newInstance(List<ImageInfo> allImages, List<ImageInfo> thumbImages, int currentIndex) {
        LargeImageDialog f = new LargeImageDialog();

        if(allImages == null || allImages.size() == 0){
            return f;
        }

        Bundle args = new Bundle();
        // The images and the start index travel in the arguments bundle under image_info_array and
        // current_index, and onCreate reads them back.
        ImageInfo[] imageInfoArray = new ImageInfo[allImages.size()];
        allImages.toArray(imageInfoArray);
        args.putParcelableArray("image_info_array",imageInfoArray);
        args.putInt("current_index",currentIndex);

        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The animator reports its end to this fragment through onAnimationFinished.
        this.animationHelper = new LargeImageAnimator(0,300,this);

        Bundle args = getArguments();
        if(args != null){
            try {
                service = ServiceFactory.getService(ShareTracker.class).createChannelManager(getContext());
            } catch (Exception e) {

            }
            this.shareHelper = new ArticleActionHelper((AbsActivity) this.getActivity(), getEventParamHelper(), 204);
            // A missing array, or one of another type, falls back to an empty one, so imageInfos
            // is never null after this.
            Parcelable[] mParcelableInfos = args.getParcelableArray("image_info_array");
            if(mParcelableInfos instanceof ImageInfo[]){
                imageInfos = (ImageInfo[])mParcelableInfos;
            }else {
                imageInfos = null;
            }
            if(imageInfos == null){
                imageInfos = new ImageInfo[0];
            }
            // A missing index gives 0, the default of getInt.
            startIndex = args.getInt("current_index");

            // imageUrl comes from show(). Without it no transition is expected (state 0); with it
            // the viewer waits for the bitmap (state 1).
            if (TextUtils.isEmpty(imageUrl)) {
                loadState = 0;
            } else {
                loadState = 1;
            }
            // Opening signal, paired with the BooleanState(false) posted in dismiss.
            EventBus.getDefault().post(new BooleanState(true));
        } else {
            // Without arguments the fragment removes itself with no animation.
            getFragmentManager().beginTransaction().setCustomAnimations(0, 0).remove(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_large_image,container,false);

        this.rootLayout = (LargeImageRootRelativeLayout)view.findViewById(R.id.full_image_root);

        this.saveView = view.findViewById(R.id.save_textview);
        this.pageNumberView = view.findViewById(R.id.page_number);

        this.imagePager = (ImageViewTouchViewPager)view.findViewById(R.id.image_pager);

        this.sharePicView = view.findViewById(R.id.share_pic);
        this.shareContainer = view.findViewById(R.id.share_container);

        this.bottomShareBar = view.findViewById(R.id.bottom_share_bar_container);

        // The adapter is filled before setAdapter, so setCurrentItem can move to startIndex
        // without a smooth scroll.
        this.imageAdapter = new ImagePagerAdapter(getContext());
        this.imageAdapter.setImages(imageInfos);
        this.imagePager.setAdapter(imageAdapter);
        this.imagePager.setCurrentItem(startIndex,false);
        updatePageNumber(startIndex);

        setupShareButtons();

        // The listener is added after the first page is set, so it handles later page changes,
        // which update the page number and the zoom.
        this.imagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }
        });
        this.saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });

        this.sharePicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share-picture button hands off to callback.onDismiss; with no callback the
                // tap does nothing.
                if(callback != null){
                    callback.onDismiss();
                }
            }
        });

        backgroundView = view.findViewById(R.id.bg_view);
        transitionView = (SSImageView) view.findViewById(R.id.transition_view);
        transitionView.setImageDrawable(drawable);

        // Lets the root layout drag the pager and fade the background; a finished drag dismisses
        // the viewer.
        if(rootLayout instanceof LargeImageRootRelativeLayout){
            rootLayout.setDraggableLargeImageHelper(new DraggableLargeImageHelper(this.rootLayout));
            rootLayout.setContentViewId(imagePager.getId());
            rootLayout.setBgViewId(backgroundView.getId());

            DraggableLargeImageHelper.DragListener listener = new DraggableLargeImageHelper.DragListener() {
                @Override
                public void onDragReset() {

                }

                @Override
                public void onDragDismissed() {
                    if(isAdded()){
                        dismiss();
                        callback = null;
                    }
                }

                @Override
                public void onDragAlphaChanged(float alpha) {
                    if(isAdded()) {

                    }
                }
            };

            this.rootLayout.setOnDragListener(listener);
        }

        // Skips the transition request when the context is not an activity or, on API 17 and
        // later, the activity is destroyed; the view is then returned without a transition bitmap.
        if (!(getContext() instanceof Activity)
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                 && ((Activity) getContext()).isDestroyed())) {
            return view;
        }

        // load the bitmap used by the opening transition
        ImageLoader.getInstance().with(this).asBitmap().load(imageUrl).listener(new BitmapLoadCallback() {
            @Override
            public void onLoadStarted(Drawable drawable) {

            }

            @Override
            public void onLoadSuccess(Bitmap bitmap, boolean isCache, ImageRequestInfo imageRequestInfo) {
                try {
                    final Context context = getContext();
                    if (context != null) {
                        // Wraps the bitmap for the transition. State 2 means it is loaded; if the
                        // fragment is already resumed the state moves straight to 3 and the
                        // animation starts, otherwise it waits in state 2 for onStart.
                        LargeImageDialog.this.drawable = new BitmapDrawable(context.getResources(), bitmap);
                        loadState = 2;
                        if (isResumed()) {
                            loadState = 3;

                            startTransition();
                        }
                    } else {
                        // no context: show the pager without transition
                        loadState = 5;
                        setChromeVisible(true);
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onLoadFailed(boolean isCache, ImageRequestInfo imageRequestInfo) {
                // Reset the drawable
                LargeImageDialog.this.drawable = null;

                // Clear the transition view and set chrome visible immediately.
                if (transitionView != null) {
                    transitionView.setImageDrawable(null);
                    transitionView.setVisibility(View.INVISIBLE);
                    setChromeVisible(true);
                    // A viewer opened with no transition stays at 0; any other state ends at 5,
                    // meaning the transition was skipped.
                    if (loadState != 0) loadState = 5;
                }
            }
        }).into(transitionView);

        return view;
    }

    /**
     * Calls setEnabled only when the value differs, skipping redundant updates; a null view is
     * ignored.
     */
    private void setEnabledIfChanged(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        if (view.isEnabled() != enabled) {
            view.setEnabled(enabled);
        }
    }
}
