/*
 * A RecyclerView adapter for a feed. It lays out a run of header rows from headerItems, then the
 * feed cells in items, then one optional footer row, so an adapter position is always the header
 * count plus a data index. New lists come in through setItems, replaceItems or resetItems. Lists
 * passed to applyItemsWithUploads may first have pending upload tasks merged in as extra cells
 * ahead of the top cells. Binding sends article holders through bindCell for edit-mode checkboxes
 * and first-impression times, and sends card holders through bind and bindPayloads. A failing bind
 * collapses its row unless debug is on. The constructor registers with AppConfig as an article
 * listener, onRelease removes it, and page visibility gates impression recording.
 */
package com.ss.android.application.article.feed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.i18n.android.impression.service.ImpressionService;
import com.bytedance.i18n.business.framework.legacy.service.config.LegacyConfig;
import com.bytedance.i18n.business.framework.legacy.service.config.LegacyConfigService;
import com.bytedance.i18n.business.video.facade.service.player.VideoPlayerService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.core.AppCache;
import com.ss.android.application.app.core.AppConfig;
import com.ss.android.application.app.core.listener.ArticleDataListener;
import com.ss.android.application.app.mainpage.guide.FeedGuideHelper;
import com.ss.android.application.app.mine.ShareGuideHelper;
import com.ss.android.application.app.nativeprofile.proflietab.UploadCountChangedEvent;
import com.ss.android.application.app.settings.AppSettings;
import com.ss.android.application.app.settings.SettingManager;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleUtils;
import com.ss.android.application.article.article.FeedCell;
import com.ss.android.application.article.article.NumberFormatter;
import com.ss.android.application.article.article.preload.FeedPreloader;
import com.ss.android.application.article.category.CategoryItem;
import com.ss.android.application.article.feed.config.FeedItemParams;
import com.ss.android.application.article.feed.config.FooterViewCallback;
import com.ss.android.application.article.feed.diff.FeedListUpdateCallback;
import com.ss.android.application.article.feed.holder.FeedHolderFactory;
import com.ss.android.application.article.feed.holder.card.BaseCardHolder;
import com.ss.android.application.article.feed.holder.card.CardHolder;
import com.ss.android.application.article.feed.holder.header.HeaderCallback;
import com.ss.android.application.article.feed.holder.header.HeaderHolderFactory;
import com.ss.android.application.article.feed.holder.header.HeaderItem;
import com.ss.android.application.article.feed.holder.header.HeaderViewHolder;
import com.ss.android.application.article.feed.holder.refresh.RefreshableHolder;
import com.ss.android.application.article.feed.source.FeedDataSource;
import com.ss.android.application.article.feed.source.helper.ArticleImpressionRecorder;
import com.ss.android.application.article.feed.source.helper.CellTypeResolver;
import com.ss.android.application.article.feed.source.helper.ImpressionChecker;
import com.ss.android.application.article.feed.source.helper.SelectAnimator;
import com.ss.android.application.subscribe.SubscribeItem;
import com.ss.android.application.ugc.UgcUploadViewModel;
import com.ss.android.article.ugc.upload.UgcUploadStatus;
import com.ss.android.article.ugc.upload.UgcUploadTask;
import com.ss.android.buzz.PoiItem;
import com.ss.android.framework.handler.WeakHandler;
import com.ss.android.framework.impression.ImpressionItem;
import com.ss.android.framework.impression.ImpressionManager;
import com.ss.android.framework.impression.ImpressionRecyclerAdapter;
import com.ss.android.framework.statistic.model.StatParams;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.topbuzz.feed.action.core.FeedActionListener;
import com.ss.android.topbuzz.feed.card.core.FeedListHost;
import com.ss.android.topbuzz.feed.card.core.ItemSizeParams;
import com.ss.android.topbuzz.feed.card.core.ViewTypeRegistry;
import com.ss.android.uilib.base.page.PageHost;
import com.ss.android.uilib.base.page.PageLifecycleObserver;
import com.ss.android.uilib.feed.notifyview.NotifyViewCallback;
import com.ss.android.uilib.recyclerview.LifecycleViewHolder;
import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.utils.ExceptionReporter;
import com.ss.android.utils.app.AppInfo;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import id.co.quavinia.R;
import kotlin.Pair;

/**
 * Serves as the feed's adapter and also as the article-data listener that AppConfig calls back. It
 * is the WeakHandler message target, and it is the FeedListHost that holders ask for sizes, the
 * handler, edit state and the adapter itself.
 */
public class ArticleListAdapter extends ImpressionRecyclerAdapter implements RecyclerView.RecyclerListener, ArticleDataListener, WeakHandler.MessageCallback, FeedListHost, PageLifecycleObserver {
    /**
     * Each constant is read once from ViewTypeRegistry when the class loads. getFeedType returns
     * viewType47, and getItemViewType compares that value with 1.
     */
    public static final int viewType1 = ViewTypeRegistry.INSTANCE.viewType1();
    public static final int viewType2 = ViewTypeRegistry.INSTANCE.viewType2();
    public static final int viewType3 = ViewTypeRegistry.INSTANCE.viewType3();
    public static final int viewType4 = ViewTypeRegistry.INSTANCE.viewType4();
    public static final int viewType5 = ViewTypeRegistry.INSTANCE.viewType5();
    public static final int viewType6 = ViewTypeRegistry.INSTANCE.viewType6();
    public static final int viewType7 = ViewTypeRegistry.INSTANCE.viewType7();
    public static final int viewType8 = ViewTypeRegistry.INSTANCE.viewType8();
    public static final int viewType9 = ViewTypeRegistry.INSTANCE.viewType9();
    public static final int viewType10 = ViewTypeRegistry.INSTANCE.viewType10();
    public static final int viewType11 = ViewTypeRegistry.INSTANCE.viewType11();
    public static final int viewType12 = ViewTypeRegistry.INSTANCE.viewType12();
    public static final int viewType13 = ViewTypeRegistry.INSTANCE.viewType13();
    public static final int viewType14 = ViewTypeRegistry.INSTANCE.viewType14();
    public static final int viewType15 = ViewTypeRegistry.INSTANCE.viewType15();
    public static final int viewType16 = ViewTypeRegistry.INSTANCE.viewType16();
    public static final int viewType17 = ViewTypeRegistry.INSTANCE.viewType17();
    public static final int viewType18 = ViewTypeRegistry.INSTANCE.viewType18();
    public static final int viewType19 = ViewTypeRegistry.INSTANCE.viewType19();
    public static final int viewType20 = ViewTypeRegistry.INSTANCE.viewType20();
    public static final int viewType21 = ViewTypeRegistry.INSTANCE.viewType21();
    public static final int viewType22 = ViewTypeRegistry.INSTANCE.viewType22();
    public static final int viewType23 = ViewTypeRegistry.INSTANCE.viewType23();
    public static final int viewType24 = ViewTypeRegistry.INSTANCE.viewType24();
    public static final int viewType25 = ViewTypeRegistry.INSTANCE.viewType25();
    public static final int viewType26 = ViewTypeRegistry.INSTANCE.viewType26();
    public static final int viewType27 = ViewTypeRegistry.INSTANCE.viewType27();
    public static final int viewType28 = ViewTypeRegistry.INSTANCE.viewType28();
    public static final int viewType29 = ViewTypeRegistry.INSTANCE.viewType29();
    public static final int viewType30 = ViewTypeRegistry.INSTANCE.viewType30();
    public static final int viewType31 = ViewTypeRegistry.INSTANCE.viewType31();
    public static final int viewType32 = ViewTypeRegistry.INSTANCE.viewType32();
    public static final int viewType33 = ViewTypeRegistry.INSTANCE.viewType33();
    public static final int viewType34 = ViewTypeRegistry.INSTANCE.viewType34();
    public static final int viewType35 = ViewTypeRegistry.INSTANCE.viewType35();
    public static final int viewType36 = ViewTypeRegistry.INSTANCE.viewType36();
    public static final int viewType37 = ViewTypeRegistry.INSTANCE.viewType37();
    public static final int viewType38 = ViewTypeRegistry.INSTANCE.viewType38();
    public static final int viewType39 = ViewTypeRegistry.INSTANCE.viewType39();
    public static final int viewType40 = ViewTypeRegistry.INSTANCE.viewType40();
    public static final int viewType41 = ViewTypeRegistry.INSTANCE.viewType41();
    public static final int viewType42 = ViewTypeRegistry.INSTANCE.viewType42();
    public static final int viewType43 = ViewTypeRegistry.INSTANCE.viewType43();
    public static final int viewType44 = ViewTypeRegistry.INSTANCE.viewType44();
    public static final int viewType45 = ViewTypeRegistry.INSTANCE.viewType45();
    public static final int viewType46 = ViewTypeRegistry.INSTANCE.viewType46();
    public static final int viewType47 = ViewTypeRegistry.INSTANCE.viewType47();
    public static final int viewType48 = ViewTypeRegistry.INSTANCE.viewType48();
    public static final int viewType49 = ViewTypeRegistry.INSTANCE.viewType49();
    public static final int viewType50 = ViewTypeRegistry.INSTANCE.viewType50();
    public static final int viewType51 = ViewTypeRegistry.INSTANCE.viewType51();
    public static final int viewType52 = ViewTypeRegistry.INSTANCE.viewType52();
    public static final int viewType53 = ViewTypeRegistry.INSTANCE.viewType53();
    public static final int viewType54 = ViewTypeRegistry.INSTANCE.viewType54();
    public static final int viewType55 = ViewTypeRegistry.INSTANCE.viewType55();
    public static final int viewType56 = ViewTypeRegistry.INSTANCE.viewType56();
    public static final int viewType57 = ViewTypeRegistry.INSTANCE.viewType57();
    public static final int viewType58 = ViewTypeRegistry.INSTANCE.viewType58();
    public static final int viewType59 = ViewTypeRegistry.INSTANCE.viewType59();
    public static final int viewType60 = ViewTypeRegistry.INSTANCE.viewType60();
    public static final int viewType61 = ViewTypeRegistry.INSTANCE.viewType61();
    public static final int viewType62 = ViewTypeRegistry.INSTANCE.viewType62();
    public static final int viewType63 = ViewTypeRegistry.INSTANCE.viewType63();
    public static final int viewType64 = ViewTypeRegistry.INSTANCE.viewType64();
    public static final int viewType65 = ViewTypeRegistry.INSTANCE.viewType65();
    public static final int viewType66 = ViewTypeRegistry.INSTANCE.viewType66();
    public static final int viewType67 = ViewTypeRegistry.INSTANCE.viewType67();
    public static final int viewType68 = ViewTypeRegistry.INSTANCE.viewType68();
    public static final int viewType69 = ViewTypeRegistry.INSTANCE.viewType69();
    public static final int viewType70 = ViewTypeRegistry.INSTANCE.viewType70();
    public static final int viewType71 = ViewTypeRegistry.INSTANCE.viewType71();
    public static final int viewType72 = ViewTypeRegistry.INSTANCE.viewType72();
    public static final int viewType73 = ViewTypeRegistry.INSTANCE.viewType73();
    public static final int viewType74 = ViewTypeRegistry.INSTANCE.viewType74();
    public static final int viewType75 = ViewTypeRegistry.INSTANCE.viewType75();
    public static final int viewType76 = ViewTypeRegistry.INSTANCE.viewType76();
    public static final int viewType77 = ViewTypeRegistry.INSTANCE.viewType77();
    public static final int viewType78 = ViewTypeRegistry.INSTANCE.viewType78();
    public static final int viewType79 = ViewTypeRegistry.INSTANCE.viewType79();
    public static final int viewType80 = ViewTypeRegistry.INSTANCE.viewType80();
    public static final int viewType81 = ViewTypeRegistry.INSTANCE.viewType81();
    private static int lastItemId;
    /**
     * Together with selectable and deleteMode, this makes isEditing true and lets bindCell call
     * updateSelection once editState has left 0.
     */
    public boolean batchMode;
    public CategoryItem categoryItem;
    public boolean deleteMode;
    /**
     * Filled in the constructor with the screen and cell sizes, and handed out by both getParams
     * and getSizeParams as the same object.
     */
    public FeedItemParams itemParams = new FeedItemParams();
    public View.OnClickListener itemClickListener;
    public boolean refreshable;
    public boolean selectable;
    private AppCache appCoreService;
    public FeedActionListener adapterListener;
    private WeakReference<View> anchorViewRef;
    private AppInfo appInfo;
    private AppConfig appCore;
    private SettingManager appPrefs;
    private SparseArray<View> headerViews;
    private int headerLayoutRes;
    private FooterViewCallback headerCallback;
    private View.OnClickListener headerClickListener;
    protected View headerView;
    private int tabPosition;
    private PageHost pageHost;
    private EventParamHelper statisticSession;
    /**
     * Passed by reference to card holders on each bind, so they see later setLoading changes.
     * setLoading ignores a call that repeats the stored value.
     */
    private AtomicBoolean loadingFlag = new AtomicBoolean(false);
    private final FeedDataSource feedDataSource;
    private ArticleImpressionRecorder impressionRecorder;

    /**
     * Feed cells in display order, without headers or footer. The row for index n is at adapter
     * position getHeaderCount() + n. The list is only ever cleared and refilled in place, so a
     * list obtained from getItems stays live.
     */
    private final List<FeedCell> items = new ArrayList<>();

    /**
     * 0 until setEditMode is first called. Then 1 means entering edit mode and 3 means leaving it.
     * updateEditState moves 1 to 2 and 3 to 4. States 1 and 3 animate over 300 ms, and 2 and 4
     * apply at once.
     */
    private int editState;

    /**
     * The value -1106 means uploads are not observed. Any other value set through setCategoryType
     * starts observation and becomes the cellType of the upload cells that mergeUploads builds.
     */
    private int currentType = -1106;

    /**
     * First cell with cellType -1, found by applyItemsWithUploads. sentinelPrevItem is the cell
     * just before it and is read by onRefreshTipClick.
     */
    private FeedCell sentinelItem;

    private FeedCell sentinelPrevItem;


    /**
     * onViewRecycled compares against this to skip a second recycle call in a row for the same
     * holder.
     */
    private RecyclerView.ViewHolder lastRecycledHolder;

    private NotifyViewCallback notifyViewCallback;

    /**
     * bindCell marks a row's root as selected only when its data index equals this value. -1
     * matches no index.
     */
    private int selectedPosition = -1;

    /**
     * Keys run 0..n-1 in the order headers were added, so getHeaderCount is the size and
     * getItemViewType can look a header up by its position.
     */
    private SparseArray<HeaderItem> headerItems = new SparseArray<>();

    /**
     * The footer row exists only while this is true and setHeaderLayout has created headerViews.
     */
    private boolean hasFooter = true;

    /**
     * Cleared by the first article holder created, so the feed guide pre-draw hook is tried at
     * most once per adapter.
     */
    private boolean firstDrawPending = true;

    /**
     * Keeps impressions enabled even when the data source reports that the page is not visible to
     * the user.
     */
    private boolean headerActive = false;

    private boolean filtering = false;

    /**
     * Starts as the size of the task list. mergeUploads lowers it for each finished or deleted
     * task of this category, and it is reset to 0 when a merge changes nothing.
     */
    private int pendingUploadCount = 0;

    private ShareGuideHelper sharePanel;

    /**
     * Screen width divided by three, computed in the constructor and copied into itemParams.
     */
    public int thirdWidth;

    public int cellHeight;

    /**
     * Returns the same FeedItemParams object as getParams, typed as ItemSizeParams for
     * FeedListHost callers.
     */
    @Override
    public ItemSizeParams getSizeParams() {
        return this.getParams();
    }

    /**
     * Created while headerItems is still empty, so it starts with a header count of 0.
     * addHeaderItemWithCallback keeps its count in step so DiffUtil updates land after the header
     * rows.
     */
    private FeedListUpdateCallback diffCallback = new FeedListUpdateCallback(this, headerItems.size());

    /**
     * Wraps any exception thrown while binding. It is thrown in debug builds and otherwise only
     * passed to ExceptionReporter.
     */
    public static class IllegalFeedDataException extends RuntimeException {
        IllegalFeedDataException(Throwable throwable) {
            super(throwable);
        }
    }

    /**
     * Stores its collaborators, registers for article data, and derives every size from the screen
     * before the listener and itemParams see them.
     */
    public ArticleListAdapter(final Context context, final FeedDataSource feedDataSource,
                              final View headerView, PageHost page, int nTabPosition,
                              EventParamHelper session, FeedActionListener caller) {
        this.adapterListener = caller;
        this.context = context;
        this.tabPosition = nTabPosition;
        this.statisticSession = session;
        // Messages sent through this handler arrive in handleMsg.
        this.handler = new WeakHandler(this);
        this.appCore = AppConfig.getInstance();
        this.appPrefs = SettingManager.getInstance();
        this.headerView = headerView;
        this.pageHost = page;
        this.feedDataSource = feedDataSource;

        final Resources res = context.getResources();
        impressionRecorder = new ArticleImpressionRecorder(this.context);
        // Registers for article data changes. onRelease performs the matching removal.
        appCore.addArticleListener(this);
        sharePanel = ShareGuideHelper.getInstance();

        int thirdWidth;
        final int cellHeight;
        final int baseHeight = res.getDimensionPixelSize(R.dimen.item_image_height);
        final int baseWidth = res.getDimensionPixelSize(R.dimen.item_image_width);
        final int screenWidth = ViewUtils.getScreenWidth(context);
        final int screenHeight = ViewUtils.getScreenHeight(context);
        // Integer division, so 1080 gives 360 and 1081 also gives 360.
        thirdWidth = screenWidth / 3;
        // Multiplies before dividing to keep precision. For example, an image height of 150, a
        // width of 200 and a third-width of 360 give 150 * 360 / 200 = 270.
        cellHeight = baseHeight * thirdWidth / baseWidth;

        this.screenWidth = screenWidth;
        this.thirdWidth = thirdWidth;
        this.cellHeight = cellHeight;
        // categoryItem is not assigned in this constructor, so the value here is twice the screen
        // height, or twice the width when the height is not positive. For example, a height of
        // 1920 gives 3840.
        this.viewportHeight = categoryItem != null && "0".equals(categoryItem.getCategoryName()) ? screenWidth : (screenHeight > 0 ? screenHeight : screenWidth) * 2;

        // Usable width between the two pager margins. For example, 1080 minus margins of 16 and 16
        // gives 1048.
        contentWidth =
                screenWidth - res.getDimensionPixelOffset(R.dimen.feed_appad_pager_margin_left)
                        - res.getDimensionPixelOffset(R.dimen.feed_appad_pager_margin_right);

        this.appInfo = AppInfo.INSTANCE;
        // The listener gets the adapter after the size fields are set but before itemParams
        // receives them below.
        if (adapterListener != null) {
            adapterListener.onAdapterCreated(this);
        }
        itemParams.appInfo = appInfo;
        itemParams.thirdWidth = thirdWidth;
        itemParams.cellHeight = cellHeight;
        itemParams.screenWidth = screenWidth;
        itemParams.viewportHeight = viewportHeight;
    }

    final int contentWidth;
    public final int screenWidth;
    public final int viewportHeight;


    /**
     * Runs each time the upload LiveData emits. For example, three tasks in this category with one
     * finished leave a count of 2. The event is posted only when the merge changed the list and
     * the count is still positive. If nothing merged, the count drops back to 0.
     */
    private void updateCount(List<UgcUploadTask> tasks) {
        pendingUploadCount = tasks.size();
        if (!mergeUploads(items, tasks)) {
            pendingUploadCount = 0;
        } else {
            if (pendingUploadCount > 0) {
                EventBus.getDefault().post(new UploadCountChangedEvent());
            }
        }
    }

    /**
     * Returns the count as last left by updateCount.
     */
    public int getPendingCount() {
        return pendingUploadCount;
    }

    Context context;

    public WeakHandler handler;


    /**
     * In a staggered grid, header and footer holders must span all columns. Other layout params
     * are left untouched.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof HeaderViewHolder) {
            if (!(holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
                return;
            }
            final StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
        }
    }

    /**
     * Takes a data index, not an adapter position. getItemViewType subtracts the header count
     * before calling it.
     */
    private int getCellType(int position) {
        final FeedCell cell = items.get(position);
        return CellTypeResolver.resolve(cell, tabPosition, screenWidth, viewportHeight);
    }

    /**
     * Any one of the three edit flags counts as editing.
     */
    @Override
    public boolean isEditing() {
        return selectable || deleteMode || batchMode;
    }

    /**
     * Delegates with an empty payload list, so bindCell treats the row as not selected and holders
     * rebind fully.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    /**
     * The selected flag comes only from a Boolean true as the first payload. For example, [true]
     * gives true, while [] or ["x"] gives false.
     */
    private void bindCell(final ArticleViewHolder holder, final int position, final FeedCell cell, final List<Object> payloads) {

        final boolean selected = payloads.isEmpty() ? false :
                (payloads.get(0) instanceof Boolean && (Boolean) payloads.get(0));
        holder.bindData(cell, position, selected, payloads);

        // Fills the holder's visibleRect with the RecyclerView's on-screen rectangle, not the
        // row's, whenever the list is still attached.
        final RecyclerView mList = getRecyclerView();

        if (mList != null) {
            mList.getGlobalVisibleRect(holder.visibleRect);
        }
        // position is the data index here, so selectedPosition is compared without the header
        // offset.
        final boolean isSelected = position == selectedPosition;
        holder.views.root.setSelected(isSelected);
        // Checkbox state is only touched after setEditMode has moved editState off 0 and the
        // layout has a select icon.
        if ((selectable || deleteMode || batchMode) && (holder.views.selectIcon != null) && editState != 0) {
            updateSelection(holder, cell);
        }

        // Cells without an article stop here. They get no article binding, impression binding,
        // first-impression time or recording.
        final Article content = cell.article;
        if (content == null) {
            return;
        }

        holder.bindArticle(cell, statisticSession, headerActive);

        if (isImpressionEnabled()) {
            bindImpression(holder.impressionItem);
        }

        // The first bind stamps the current time and writes the article back to AppCache. Later
        // binds see a positive timestamp and keep it.
        if (content.mImpressionTimestamp <= 0) {
            content.setImpressionTimestamp(System.currentTimeMillis()); // remember first impression time
            AppCache cache = AppCache.getInstance(context);

            if (cache != null) {
                cache.updateArticle(content);
            }
        }

        // Called on every bind, including rebinds of the same article.
        impressionRecorder.record(content);
    }


    /**
     * States 1 and 2 show a checkbox ticked when the cell's key is among the data source's
     * selected items. States 3 and 4 clear the icon. A selected entry with a null key never
     * matches.
     */
    private void updateSelection(final ArticleViewHolder holder, FeedCell cell){
        if (cell == null) {
            return;
        }
        final boolean fromEdit = editState == 1 || editState == 2;
        holder.setEditMode(fromEdit);
        if (fromEdit) { //设置选择的flag
            final ArrayList<FeedCell> temp = feedDataSource.getSelectedItems();
            boolean find = false;
            if (temp != null) {
                for (FeedCell t : temp) {
                    if (t.key != null && t.key.equals(cell.key)) {
                        find = true;
                        break;
                    }
                }
            }
            // Layouts that reach edit states 1 or 2 must contain R.id.delete_check, since it is
            // used without a null check.
            final CheckBox checkbox = holder.views.root.findViewById(R.id.delete_check);
            checkbox.setChecked(find);
        }
        //判断是否要加底部间隔
        boolean isSelectAll = fromEdit && (items.size() == holder.getItemNumber());
        // A spacer found by its id is reused, so rebinding never adds a second one. It sits below
        // the footer view when there is one, and otherwise below the content. In every other case
        // it is removed so a recycled holder does not carry it into a different row.
        if (isSelectAll) {
            View tempBottom = holder.views.root.findViewById(R.id.favor_list_tmp_bottom);
            if (tempBottom == null) {
                tempBottom = new View(context);
                tempBottom.setId(R.id.favor_list_tmp_bottom);
                tempBottom.setBackgroundColor(context.getResources().getColor(R.color.ssxinmian3));
                final int bottomHeight = context.getResources().getDimensionPixelOffset(R.dimen.my_favor_bottom_delete_height);
                final RelativeLayout.LayoutParams tempLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, bottomHeight);
                tempLp.addRule(RelativeLayout.BELOW, (holder.views.footer != null ? holder.views.footer.getId() : holder.views.content.getId()));
                holder.views.root.addView(tempBottom, tempLp);
            }
        } else {
            final View tempBottom = holder.views.root.findViewById(R.id.favor_list_tmp_bottom);
            if (tempBottom != null) {
                holder.views.root.removeView(tempBottom);
            }
        }
        //是否显示空的checkbox
        boolean showEmpty = editState == 3 || editState == 4;


        // Entering edit mode makes the icon visible and animates it in. Leaving edit mode
        // deselects the icon and animates it out. State 0 never reaches here.
        if (fromEdit) {
            ViewUtils.setVisibility(holder.views.selectIcon, View.VISIBLE);
            setCellSelectMode(holder, true);
        } else if (showEmpty) {
            holder.views.selectIcon.setSelected(false);
            setCellSelectMode(holder, false);
        }
    }

    /**
     * States 1 and 3 animate over 300 ms. States 2 and 4, set by updateEditState, snap with a
     * duration of 0.
     */
    private void setCellSelectMode(ArticleViewHolder holder, boolean selected) {
        final int duration = (editState == 1 || editState == 3) ? 300 : 0;
        SelectAnimator.animate(context, duration, holder, selected);
    }

    /**
     * Counts only the feed cells, without headers or footer.
     */
    @Override
    public int getDataCount() {
        return items.size();
    }

    /**
     * Out-of-range indexes such as -1 or size() give null instead of throwing.
     */
    @Override
    public Object getDataItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Stops impression tracking for this adapter and turns off playback through the shared player
     * manager from VideoPlayerService.
     */
    public void stopVideoPlayback() {
        pauseImpressions();
        ServiceLocator.getService(VideoPlayerService.class).getPlayerManager().setPlayEnabled(false);
    }

    /**
     * Setting true only stores the flag. Setting false, when the value has changed, refreshes
     * every holder in the visible range that implements RefreshableHolder and asks for it. Only a
     * LinearLayoutManager is walked. Any other manager returns without refreshing.
     */
    public void setLoading(boolean loading) {
        if (loadingFlag.get() == loading) {
            return;
        }
        loadingFlag.set(loading);
        if (loading) {
            return;
        }
        final RecyclerView mList = recyclerViewRef != null ? recyclerViewRef.get() : null;
        if (mList == null) {
            return;
        }
        if (recyclerViewRef != null && recyclerViewRef.get() != null) {
            if (!(mList.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            final LinearLayoutManager lm = (LinearLayoutManager) mList.getLayoutManager();
            final int start = lm.i();
            final int end = lm.k();
            for (int pos = start; pos <= end; pos++) {
                final RecyclerView.ViewHolder holder = mList.findViewHolderForAdapterPosition(pos);
                if (holder instanceof RefreshableHolder) {
                    final RefreshableHolder datailHolder = (RefreshableHolder) holder;
                    if (datailHolder.needsRefresh()) {
                        datailHolder.refresh();
                    }
                }
            }
        }
    }

    /**
     * Reports the tap with the category name, or "" when there is no category. It clears the tip
     * flag on the cell before the sentinel, which must already be set, and then forwards the
     * click.
     */
    @Override
    public void onRefreshTipClick(final View view) {
        RefreshTipTracker.getInstance().onTipClicked(categoryItem == null ? "" : categoryItem.getCategoryName());
        sentinelPrevItem.showRefreshTip = false;
        if (headerClickListener != null) {
            headerClickListener.onClick(view);
        }
    }

    /**
     * Forces a full rebind because holders and header creation read the category name.
     */
    @Override
    public void setCategory(CategoryItem item) {
        this.categoryItem = item;
        notifyDataSetChanged();
    }

    @Override
    public CategoryItem getCategory() {
        return categoryItem;
    }

    /**
     * Non-null only while setCategoryType keeps upload observation on. applyItemsWithUploads
     * merges uploads only while it is set.
     */
    private LiveData<List<UgcUploadTask>> uploadTasks;
    /**
     * Each emitted task list is handed to updateCount.
     */
    private final Observer<List<UgcUploadTask>> uploadTasksObserver = list -> updateCount(list);

    /**
     * Repeating the current type does nothing. Any type other than -1106 starts observation, which
     * is a no-op if already observing. Switching back to -1106 detaches the observer, re-applies
     * the current cells and then drops the LiveData reference so later applies skip the merge.
     */
    public void setCategoryType(int type) {
        if (currentType == type) {
            return;
        }
        currentType = type;

        if (type != -1106) {
            observeUploadTasks();
        } else if (uploadTasks != null) {
            uploadTasks.b(uploadTasksObserver);
            applyItems(items);
            uploadTasks = null;
        }
    }

    /**
     * Works only when the context is a FragmentActivity. The view model is scoped to that
     * activity, and the observer is bound to the activity's lifecycle, so updates stop once it is
     * destroyed.
     */
    private void observeUploadTasks() {
        if (context instanceof FragmentActivity && uploadTasks == null) {
            FragmentActivity activity = (FragmentActivity) context;
            uploadTasks = ViewModelProviders.of(activity).get(UgcUploadViewModel.class)
                    .getUploadTasks();

            uploadTasks.b(uploadTasksObserver);
            uploadTasks.observe(activity, uploadTasksObserver);
        }
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setBatchMode(boolean selectable) {
        this.batchMode = selectable;
    }

    public boolean isFiltering() {
        return filtering;
    }

    public void setFiltering(boolean filtering) {
        this.filtering = filtering;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    /**
     * Does nothing when the list is gone or in the middle of layout, because RecyclerView rejects
     * change notifications during layout.
     */
    public void replaceItems(List<FeedCell> items) {
        final RecyclerView mList = recyclerViewRef.get();
        if (mList == null || mList.isComputingLayout()) {
            return;
        }
        applyItems(items);
        notifyDataSetChanged();
    }

    /**
     * Full-refresh mode always replaces the list. Otherwise a non-animated call applies the list
     * and refreshes everything. An animated call either clears the list or diffs it against the
     * new one.
     */
    public void setItems(List<FeedCell> items, boolean isAnimate) {
        final LegacyConfigService feedService = ServiceLocator.getService(LegacyConfigService.class);
        if (feedService != null && feedService.isFullRefreshMode()) {
            replaceItems(items);
            return;
        }

        final RecyclerView mList = recyclerViewRef.get();
        if (mList == null || mList.isComputingLayout()) {
            return;
        }
        if (!isAnimate) {
            applyItems(items);
            notifyDataSetChanged();
            return;
        }

        if (items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        } else {
            final DiffUtil.DiffResult result;
            // calculateDiff runs synchronously against the old contents, so it must finish before
            // this.items is cleared.
            result = DiffUtil.calculateDiff(new FeedDiffCallback(this.items, items));
            this.items.clear();
            this.items.addAll(items);

            // Dispatch happens after this.items holds the new cells, because RecyclerView may read
            // the adapter while handling the updates. diffCallback shifts each position by the
            // header count.
            result.dispatchUpdatesTo(diffCallback);
        }
        // With apply false, this merges pending uploads into this.items and looks for the
        // sentinel. Without pending uploads it does not copy the list into this.items.
        applyItemsWithUploads(items, false);
    }

    /**
     * Shows the share guide only when it has never been shown, exactly one article has been
     * clicked, and the feed guide helper agrees. The context must then be an Activity. The article
     * listener is removed in every case.
     */
    @Override
    public void onRelease() {
        int clickedOnArticleCount = appPrefs.getArticleClickCount();

        if (AppSettings.getInstance().guideShownCount.getValue().intValue() == 0
                && clickedOnArticleCount == 1
                && FeedGuideHelper.INSTANCE.shouldShowGuide(context)) {
            sharePanel.tryShow((Activity) context, null, statisticSession);
        }

        appCore.removeArticleListener(this);
    }

    /**
     * Compares by key, so every cell in the list needs a non-null key. An empty list or a missing
     * cell gives -1, and otherwise the header count is added.
     */
    public int getPositionOf(FeedCell item) {
        // Stays -1 for an empty list or no match. For example, a match at index 3 with 2 headers
        // gives 5.
        int i = -1;
        if (items != null && !items.isEmpty()) {
            for (int k = 0; k < items.size(); ++k) {
                FeedCell tmp = items.get(k);
                if (tmp.key.equals(item.key)) {
                    i = k;
                    break;
                }
            }
            if (i >= 0) {
                i += getHeaderCount();
            }
        }
        return i;
    }


    /**
     * Rebuilds this.items from the given list plus the current upload tasks, and returns false
     * when there is nothing to merge. It also lowers pendingUploadCount for each finished or
     * deleted task in this category.
     */
    private boolean mergeUploads(final List<FeedCell> items, final List<UgcUploadTask> uploadTasks) {
        final String category = categoryItem == null ? null : categoryItem.category;
        final boolean hasSubscription = StringUtils.equal(category, "486");

        ArrayList<FeedCell> uploadCells = null;
        boolean hasUploads = false;
        int deleteCount = 0;
        for (UgcUploadTask task : uploadTasks) {
            // Category "486" takes every task, any other category only the tasks posted to it
            if (!hasSubscription && !StringUtils.equal(category, task.getUploadParams().getExtraJson().optString("category_name", null))) {
                continue;
            }
            // Finished and deleted tasks get no cell, but they still count as a change. This lets
            // their old upload cells be dropped from the list.
            if (task.getStatus() == UgcUploadStatus.DELETED || task.getStatus() == UgcUploadStatus.FINISHED) {
                pendingUploadCount--;
                deleteCount++;
                continue;
            }
            hasUploads = true;
            // Every active task becomes a new cell whose cellType equals currentType, which is the
            // type the split below uses to recognise old upload cells.
            FeedCell feedCell = new FeedCell(currentType);
            feedCell.uploadTask = task;

            if (uploadCells == null) {
                uploadCells = new ArrayList<>();
            }
            uploadCells.add(feedCell);
        }
        if (!hasUploads && deleteCount <= 0) {
            return false;
        }

        final List<FeedCell> head = new ArrayList<>();
        final List<FeedCell> top = new ArrayList<>();
        final List<FeedCell> toplist = new ArrayList<>();

        boolean hasTop = false;
        // Top cells, and every cell after the first top cell, go to top. Non-top cells before it
        // go to head. Non-top cells of the upload type are dropped. For example, [A, B, T, C,
        // oldUpload] with one active task X gives [A, B, X, T, C].
        for (FeedCell c : items) {
            if (c.isTop()) {
                top.add(c);
                hasTop = true;
            } else if (c.cellType != currentType) {
                if (hasTop) {
                    top.add(c);
                } else head.add(c);
            }
        }
        // Taken before the upload cells are appended, so it marks where the first upload row
        // starts.
        final int headCount = head.size();
        int matchCount = (uploadCells != null ? uploadCells.size() : 0) + deleteCount;
        if (matchCount <= 0) {
            return false;
        }

        if (uploadCells != null) {
            head.addAll(uploadCells);
        }
        toplist.addAll(head);
        toplist.addAll(top);
        final int oldSize = this.items.size();
        this.items.clear();
        this.items.addAll(toplist);

        // A size change or an empty result needs a full refresh. Otherwise only the upload rows
        // are redrawn. For example, 2 headers, a headCount of 2 and a matchCount of 2 change
        // positions 4 and 5.
        if (toplist.size() == 0 || toplist.size() != oldSize) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(getHeaderCount() + headCount, matchCount);
        }

        // The flag is set only here and never cleared, so only the first merge schedules the
        // scroll. The scroll runs 100 ms later, after the notifications above.
        if (!scrollToTopPending) {
            scrollToTopPending = true;
            final RecyclerView mList = recyclerViewRef.get();
            if (mList != null)
                mList.postDelayed(() -> scrollToTop(mList), 100);
        }
        return true;
    }

    private boolean scrollToTopPending = false;

    private static void scrollToTop(RecyclerView rv) {
        rv.scrollToPosition(0);
    }

    /**
     * Always copies into this.items unless an upload merge has already rebuilt it.
     */
    public void applyItems(final List<FeedCell> source) {
        applyItemsWithUploads(source, true);
    }

    /**
     * With apply true, the list is copied into this.items. With apply false, only the sentinel is
     * searched for in the given list. Either way, a successful upload merge rebuilds this.items
     * itself.
     */
    public void applyItemsWithUploads(final List<FeedCell> source, boolean apply) {
        boolean updateUploads = false;
        if (uploadTasks != null) {
            List<UgcUploadTask> uploadTaskList = uploadTasks.b();
            if (uploadTaskList != null && !uploadTaskList.isEmpty()) {
                updateUploads = mergeUploads(source, uploadTaskList);
            }
        }

        if (!updateUploads) {
            if (apply) {
                // Copying before clearing keeps this working when source is this.items itself, as
                // in the call from setCategoryType. A clear would otherwise empty the source too.
                final List<FeedCell> copy = new ArrayList<>(source);
                this.items.clear();
                this.items.addAll(copy);
            }
        }

        // special sentinel item
        sentinelItem = null;
        // Searches this.items when apply is true, and the given list otherwise. sentinelItem is
        // reset above, but sentinelPrevItem is left as it was unless a sentinel is found.
        int i = 0;
        for (; i < (apply ? items : source).size(); i++) {
            FeedCell cell = (apply ? items : source).get(i);
            if (cell.cellType == -1) {
                sentinelItem = cell;
                break;
            }
        }
        // Requires the sentinel to be at index 2 or later. For example, a sentinel at index 3
        // makes the cell at index 2 the previous item, while index 0 or 1 changes nothing.
        if (sentinelItem != null && i > 1) {
            sentinelPrevItem = (apply ? items : source).get(i - 1);
        }
    }

    /**
     * A cell counts only when it has an article with a positive group id.
     */
    private boolean isInvalidItem(FeedCell item) {
        return item == null || item.article == null || item.article.mGroupId <= 0;
    }

    /**
     * The first cell whose article has the same item key keeps its place but takes the new article
     * object, and only that row is redrawn. Invalid cells still advance the counter, so i stays
     * aligned with the list index.
     */
    @Override
    public void updateItem(final FeedCell newItem) {

        if (isInvalidItem(newItem)) {
            return;
        }

        int i = -1;

        for (FeedCell item : items) {
            ++i;
            if (isInvalidItem(item)) {
                continue;
            }

            // Item match?
            if (TextUtils.equals(item.article.getItemKey(), newItem.article.getItemKey())) {
                item.article = newItem.article;
                notifyItemChanged(i + getHeaderCount());
                break;
            }
        }
    }

    /**
     * Lets lifecycle-aware holders react when their row leaves the window.
     */
    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof LifecycleViewHolder) {
            final LifecycleViewHolder overridable = (LifecycleViewHolder) holder;
            overridable.onViewDetached();
        }
    }

    /**
     * The layout position is used only in the log message.
     */
    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder holder) {
        final int position = holder.getLayoutPosition();
        if (lastRecycledHolder != null && lastRecycledHolder.equals(holder)) {
            Logger.w("ArticleListAdapter", "onViewRecycled invoke: holders equal at pos " + position);
            return;
        }
        lastRecycledHolder = holder;
        super.onViewRecycled(holder);
        if (holder instanceof LifecycleViewHolder) {
            final LifecycleViewHolder overridable = (LifecycleViewHolder) holder;
            overridable.onViewRecycled();
        }
    }

    /**
     * Only category types 1 and 2 move the state on, from 1 to 2 and from 3 to 4, which turns the
     * next bind's animation off. State 0 and other types leave it unchanged.
     */
    public void updateEditState(int categoryType) {

        if (categoryType == 1 || categoryType == 2) {
            if (editState != 0) {
                if (editState == 1) {
                    editState = 2;
                }
                if (editState == 3) {
                    editState = 4;
                }
            }
        }
    }

    /**
     * Resets the state to an animated one and rebinds every row, so each visible checkbox animates
     * in or out.
     */
    public void setEditMode(boolean isEditMode) {
        // true = into editing
        editState = isEditMode ? 1 : 3;
        notifyDataSetChanged();
    }

    /**
     * Sets the inherited visible flag and starts the recorder. onPageInvisible only clears the
     * flag, and onPageStop flushes the recorder.
     */
    @Override
    public void onPageVisible() {
        visible = true;
        impressionRecorder.start();
    }

    @Override
    public void pauseImpressions() {
        super.pauseImpressions();
    }

    @Override
    public void resumeImpressions() {
        super.resumeImpressions();
    }

    @Override
    public void onPageInvisible() {
        visible = false;
    }

    @Override
    public void onPageStop() {
        impressionRecorder.flush();
    }

    public void setNotifyView(NotifyViewCallback notifyViewCallback) {
        this.notifyViewCallback = notifyViewCallback;
    }

    /**
     * Ignores the position and the item. isImpressionEnabled already requires visible, so the
     * first test only returns earlier.
     */
    @Override
    public boolean canRecordImpression(int position, final ImpressionItem cellRef) {
        if (!visible) {
            return false;
        }

        if (!isImpressionEnabled()) {
            return false;
        }

        return true;
    }

    /**
     * Requires the page to be visible, and then either no data source, a user-visible data source,
     * or an active header. For example, visible, a hidden data source and headerActive true gives
     * true.
     */
    @Override
    public boolean isImpressionEnabled() {
        return visible && (feedDataSource == null || feedDataSource.isUserVisible() || headerActive);
    }

    /**
     * Built once, on first use, with the category name at that moment. Later category changes do
     * not reach it. statisticSession must be non-null, since the category name is written into it
     * at that moment.
     */
    @Override
    public ImpressionManager getImpressionManager() {
        if (impressionHelper == null) {
            impressionHelper = ServiceLocator.getService(ImpressionService.class).getManagerFactory().create(context, 1, (categoryItem == null ? null : categoryItem.getCategoryName()), statisticSession);
            statisticSession.put("category_name", categoryItem != null ? categoryItem.getCategoryName() : null);
        }

        return impressionHelper;
    }

    public void setHeaderClickListener(View.OnClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }


    /**
     * Acts only while the page is active and the message carries a FeedCell. Only message 10 on a
     * cell that needs an impression check runs the checker.
     */
    @Override
    public void handleMsg(Message msg) {
        if (pageHost == null || !pageHost.isPageActive()) {
            return;
        }
        final int what = msg.what;
        if (!(msg.obj instanceof FeedCell)) {
            return;
        }
        final FeedCell cell = (FeedCell) msg.obj;
        // - impression monitor
        if (cell.needsImpressionCheck() && what == 10) {
            StatParams other = feedDataSource != null ? feedDataSource.getStatParams() : null;
            ImpressionChecker.check(cell, getRecyclerView(), other);
            return;
        }
    }


    /**
     * Adds a header with no callback.
     */
    public void addHeaderItem(Integer layoutRes, Boolean isVisibleAt) {
        addHeaderItemWithCallback(layoutRes, isVisibleAt, null);
    }

    /**
     * The new header's key is the current size, so headers appear in the order they were added.
     * layoutRes becomes the row's view type and should be a value accepted by isCellType.
     */
    public void addHeaderItemWithCallback(Integer layoutRes, Boolean isVisibleAt, HeaderCallback header) {
        final HeaderItem item = new HeaderItem();
        item.viewType = layoutRes;
        item.visible = isVisibleAt;
        item.callback = header;
        headerItems.put(headerItems.size(), item);

        diffCallback.setHeaderCount(headerItems.size());
    }

    /**
     * Sets up the trailing row of view type -2, whose view is inflated on first use. The map is
     * created once with a single empty slot, which makes getFooterCount 1. Later calls only
     * replace the layout id and callback.
     */
    public void setHeaderLayout(int layoutId, FooterViewCallback callback) {
        this.headerLayoutRes = layoutId;
        this.headerCallback = callback;
        if (headerViews == null) {
            headerViews = new SparseArray<>();
            headerViews.put(0, null);
        }
    }

    /**
     * With cells, the count covers every header, the cells and the footer. For example, 2 headers,
     * 3 cells and a footer give 6. With no cells, only headers marked visible count and the footer
     * is left out, so headers [visible, hidden] give 1.
     */
    @Override
    public int getItemCount() {
        final int count = items.size();
        if (count > 0) {
            return count + getHeaderCount() + getFooterCount();
        }

        int result = 0;
        for (int i = 0; i < headerItems.size(); i++) {
            if (headerItems.get(i).visible) {
                result++;
            }
        }
        return result;
    }

    /**
     * 1 once setHeaderLayout has run and hasFooter is true, and 0 otherwise.
     */
    public int getFooterCount() {
        if (hasFooter && headerViews != null) {
            return headerViews.size();
        }
        return 0;
    }

    /**
     * With 2 headers, 3 cells and a footer, positions 0 and 1 return the header types, and 2 to 4
     * map to data indexes 0 to 2. Position 5 returns -2 because 5 + 1 equals the count of 6.
     */
    @Override
    public int getItemViewType(int position) {
        final int header = getHeaderCount();
        final int footer = headerViews == null ? 0 : headerViews.size();

        if (header > 0 && position < header) {
            return headerItems.get(position).viewType;
        }

        // the last position holds the footer view
        if (hasFooter && position + footer == getItemCount()) {
            return -2;
        }

        if (getFeedType() > 1) {
            return getCellType(position - header);
        }

        return 0;
    }

    /**
     * Only these view types are built by HeaderHolderFactory. The type -2 gets the footer, and
     * every other type goes to createCellHolder.
     */
    private boolean isCellType(int type) {
        return type == 101
                || type == 103
                || type == 104
                || type == 106
                || type == 108
                || type == 109
                || type == 107
                || type == 110;
    }

    /**
     * Returns -1 for a cell not in the list, and otherwise its data index plus the header count.
     */
    public int getAdapterPosition(final FeedCell item) {
        final int header = getHeaderCount();
        final int offset = getDataPosition(item);
        if (offset < 0) {
            return -1;
        }
        return offset + header;
    }

    /**
     * Header holders of type 101 hand their view to notifyViewCallback, so setNotifyView must have
     * been called before such a header is created.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (isCellType(viewType)) {
            final HeaderViewHolder headerHolder = HeaderHolderFactory.create(parent, viewType, headerItems,
                    (categoryItem != null ? categoryItem.getDisplayName() : null), feedDataSource);
            viewHolder = headerHolder;
            if (headerHolder.viewType == 101) {
                notifyViewCallback.onNotifyViewCreated(headerHolder.contentView);
            }
            headerHolder.contentView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (viewType == -2) {
            // The cached footer view is reused unless it is missing or still attached to a parent,
            // since a view can have only one parent. Otherwise a new one is inflated, cached and
            // passed to the callback.
            View headerView = headerViews.get(0);
            if (headerView == null || headerView.getParent() != null) {
                headerView = LayoutInflater.from(context).inflate(headerLayoutRes, recyclerViewRef.get(), false);
                headerViews.put(0, headerView);
                if (headerCallback != null) {
                    headerCallback.onFooterViewCreated(headerView);
                }
            }

            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            viewHolder = new HeaderViewHolder(viewType, headerView, null);
        } else {
            viewHolder = createCellHolder(parent, viewType);
        }
        return viewHolder;
    }

    /**
     * Card holders are tried first. Only when the factory gives none is an article holder built.
     * Both kinds tag their root view with their impression item.
     */
    private RecyclerView.ViewHolder createCellHolder(final ViewGroup parent, final int viewType) {
        final CardHolder holder = FeedHolderFactory.createCardHolder(viewType, parent, context, this, feedDataSource,
                new EventParamHelper(statisticSession, BaseCardHolder.class.getName()));
        final View view;
        if (holder != null) {
            view = holder.getItemView();
            final ImpressionItem cellRef = holder.getImpressionItem();
            if (cellRef != null) {
                view.setTag(cellRef);
            }
            return holder.getViewHolder();
        } else {

            final FeedViewHolder cellHolder = FeedHolderFactory.createArticleHolder(viewType, parent, this, context, feedDataSource, tabPosition);
            view = cellHolder.views.root;
            view.setTag(cellHolder.impressionItem);

            // show the guide once, when the first article cell is drawn
            if (firstDrawPending) {
                firstDrawPending = false;
                if (FeedGuideHelper.INSTANCE.shouldShowGuide(context)) {
                    // The listener removes itself on the first pre-draw, so the guide is shown
                    // once. It returns true so that frame still draws.
                    view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            view.getViewTreeObserver().removeOnPreDrawListener(this);
                            FeedGuideHelper.INSTANCE.showGuide(context, categoryItem == null ? "" : categoryItem.category);
                            return true;
                        }
                    });
                }
            }

            return cellHolder.toViewHolder();
        }
    }

    /**
     * Every bind first undoes any collapse left by an earlier failed bind of the same holder.
     * Exceptions from either holder kind fall through to the catch below.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, final List<Object> payloads) {
        try {
            restoreOriginalHeight(holder); //在重用ViewHolder之前需要恢复view的高度
            if (holder instanceof FeedViewHolder.Holder) {
                final FeedViewHolder.Holder newViewHolder = (FeedViewHolder.Holder) holder;
                int cellIndex = position - getHeaderCount();
                // Header positions give a negative index and are left alone by this branch.
                if (cellIndex < 0) {
                    return;
                }

                final FeedCell cell = items.get(cellIndex);
                final FeedViewHolder cellHolder = newViewHolder.getFeedViewHolder();

                if (cellHolder instanceof ArticleViewHolder) {
                    bindCell((ArticleViewHolder) cellHolder, cellIndex, cell, payloads);
                }
            } else if (holder instanceof CardHolder.Holder) {
                final CardHolder.Holder newViewHolder = (CardHolder.Holder) holder;

                int cellIndex = position - getHeaderCount();
                final FeedCell cell = items.get(cellIndex);
                if (cell != null && cell.needPreload) {
                    FeedPreloader.preload(cell);
                }
                final CardHolder cellHolder = newViewHolder.getCardHolder();

                cellHolder.bind(cell, cellIndex, loadingFlag);
                // The session is shared by all rows, so cell_type and cell_id hold whichever card
                // was bound last. The holder receives the session after they are written.
                if (cell != null && statisticSession != null) {
                    statisticSession.put("cell_type", cell.cellType);
                    statisticSession.put("cell_id", cell.cellId);
                }
                cellHolder.setEventParamHelper(statisticSession);
                cellHolder.bindPayloads(cell, cellIndex, loadingFlag, payloads);
                final ImpressionItem cellRef = cellHolder.getImpressionItem();

                if (cellRef != null && isImpressionEnabled()) {
                    bindImpression(cellRef);
                }
            }
        } catch (Exception e) {
            // Debug builds fail fast with the wrapped exception instead of hiding the row.
            if (LegacyConfig.DEBUG || ServiceLocator.getService(LegacyConfigService.class).isDebugMode()) {
                throw new IllegalFeedDataException(e);
            }
            // hiding the holder which cause the exception instead of crash.
            if (holder != null && holder.itemView != null) {
                // Shrinks the row to a height of 1 and stores its original height under a tag,
                // which restoreOriginalHeight puts back on the next bind.
                final ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                if (params != null) {
                    final int originalHeight = params.height;
                    params.height = 1;
                    holder.itemView.setTag(R.id.view_holder_original_height, originalHeight);
                    holder.itemView.setLayoutParams(params);
                }
            }
            ExceptionReporter.report(new IllegalFeedDataException(e));
            Logger.e("ArticleListAdapter", "Error data received.");
        }
    }

    /**
     * The tag is cleared even when it is not an Integer, so a stale value is never applied twice.
     */
    private void restoreOriginalHeight(final RecyclerView.ViewHolder holder) {
        final Object height = holder.itemView.getTag(R.id.view_holder_original_height);
        if (height != null) {
            if (height instanceof Integer) {
                final int heightValue = (Integer) height;
                final ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                params.height = heightValue;
                holder.itemView.setLayoutParams(params);
            }
            holder.itemView.setTag(R.id.view_holder_original_height, null);
        }
    }

    /**
     * getItemViewType resolves real cell types only when this value is above 1, and otherwise
     * every cell row gets type 0.
     */
    private int getFeedType() {
        return viewType47;
    }

    /**
     * Upload cells occupy real rows, so the cell's index in items is returned with them included.
     * Returns -1 when the cell is absent.
     */
    @Override
    public int getDataPosition(FeedCell item) {
        return items.indexOf(item);
    }

    /**
     * Returns the live list. A caller that changes it must send its own notifications, with
     * positions offset by the header count.
     */
    @Override
    public List<FeedCell> getItems() {
        return items;
    }

    /**
     * Counts every header item, whether visible or not. getItemCount's empty-list path is the only
     * one that looks at the visible flag.
     */
    @Override
    public int getHeaderCount() {
        return headerItems.size();
    }

    /**
     * Only the first cell with this group id is updated. Negative counts are clamped, so -3
     * becomes 0. If the stored count does not change, no formatting or redraw happens.
     */
    @Override
    public void updateCommentCount(long groupId, int commentCount) {
        for (FeedCell item : items) {
            if (item != null && item.article != null && item.article.mGroupId == groupId) {
                int old = item.article.mCommentCount;
                item.article.mCommentCount = Math.max(0, commentCount);
                if (old == item.article.mCommentCount) {
                    return;
                }
                int position = getAdapterPosition(item);
                if (position >= 0) {
                    item.article.displayCommentCount = NumberFormatter.format(item.article.mCommentCount);
                    notifyItemChanged(position);
                }
                return;
            }
        }
    }

    /**
     * Returns the first cell's article with this group id, or null.
     */
    @Override
    public Article findArticle(long groupId) {
        for (FeedCell item : items) {
            if (item.article != null && item.article.mGroupId == groupId) {
                return item.article;
            }
        }
        return null;
    }

    public PoiItem getPoi() {
        return feedDataSource == null ? null : feedDataSource.getPoi();
    }

    /**
     * Replaces the list directly, without upload merging and without searching for the sentinel.
     */
    @Override
    public void resetItems(ArrayList<FeedCell> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The new cell goes before the first top cell, or at the end when there is none. For example,
     * [A, B, T, C] becomes [A, B, D, T, C], and an empty list takes it at index 0.
     */
    public void insertItem(FeedCell data) {

        // Insert at the index of the first top cell.
        int i = 0;
        int insertAt = 0;
        FeedCell top = null;

        if (items.size() > 0) {
            insertAt = -1;
            for (; i < items.size(); i++) {
                FeedCell cell = items.get(i);
                ++insertAt;
                if (cell.isTop()) {
                    if (cell.article != null && ArticleUtils.isTopArticle(cell.article)) {
                        top = cell;
                    }
                    break;
                }
            }
            if (i == items.size()) {
                insertAt = i;
            }
        }

        if (insertAt < 0) {
            return;
        }

        items.add(insertAt, data);

        notifyItemRangeInserted(getHeaderCount() + insertAt, 1);
        final RecyclerView rv = getRecyclerView();
        // When that top cell holds a top article, its visible holder is looked up at its new,
        // shifted position and asked to refresh.
        if (top != null && rv != null) {
            final RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(getAdapterPosition(top));
            if (holder instanceof FeedViewHolder.Holder) {
                final FeedViewHolder cellHolder = ((FeedViewHolder.Holder) holder).getFeedViewHolder();
                if (cellHolder instanceof ArticleViewHolder) {
                    ((ArticleViewHolder) cellHolder).refreshTop(top);
                }
            }
        }
    }

    /**
     * Removes the first cell whose article item id matches, and returns it or null. For example,
     * with 1 header and a match at index 2 that leaves 5 cells, position 3 is removed and 3 rows
     * from position 3 are marked changed.
     */
    public FeedCell removeItemByItemId(long postId) {

        int i = -1;

        Iterator<FeedCell> iter = items.iterator();
        FeedCell item;
        while (iter.hasNext()) {
            item = iter.next();
            ++i;
            if (item == null || item.article == null) {
                continue;
            }
            if (item.article.mItemId == postId) {
                iter.remove();
                int position = getHeaderCount() + i;
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, items.size() - i);
                return item;
            }
        }
        return null;
    }

    /**
     * Removes the unfollowed author's cells from the shown list.
     */
    @Override
    public void onAuthorUnfollowed(String categoryName, long authorId, final int homeUnfollowed) {
        removeItemsByAuthor(items, categoryName, authorId, homeUnfollowed);
    }

    /**
     * Removes one matching cell per call, judged by the subscribed author id or the article's
     * author id string. The cell is also removed from AppCache and from AppConfig's stored feed
     * data, and then the method calls itself to find the next match. Recursive calls pass the
     * category name resolved for the first match.
     */
    public void removeItemsByAuthor(final List<FeedCell> source, final String categoryName, final long authorId, final int homeUnfollowed) {

        if (source == null) {
            return;
        }

        String strAuthorId = "" + authorId;
        int i = -1;

        Iterator<FeedCell> iter = items.iterator();
        FeedCell item;
        while (iter.hasNext()) {
            item = iter.next();
            ++i;
            if (item == null || item.article == null) {
                continue;
            }

            SubscribeItem subscribeItem = item.article.mSubscribeItem;
            boolean deleteIt = (subscribeItem != null && subscribeItem.getAuthorId() == authorId)
                    || TextUtils.equals(item.article.mAuthorId, strAuthorId);

            if (!deleteIt) {
                continue;
            }

            // Record category for this group id
            String catName = categoryName;
            // An empty category name falls back to the removed cell's own category.
            if (TextUtils.isEmpty(catName)) {
                catName = item.categoryName;
            }

            iter.remove();
            int size = items.size();
            // Removing the last cell needs a full refresh, because getItemCount then drops the
            // footer as well.
            if (size == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRemoved(getHeaderCount() + i);
                notifyItemRangeChanged(getHeaderCount() + i, size - i);
            }

            if (appCoreService == null) {
                appCoreService = AppCache.getInstance(context);
            }

            // Remove cache always
            if (appCoreService != null) {
                appCoreService.removeCell(item);
            }

            // Remove from original list.
            FeedDataResult rs = appCore.getFeedData(homeUnfollowed, catName);
            if (rs != null && rs.cells != null) {
                rs.cells.remove(item);
            }
            removeItemsByAuthor(source, catName, authorId, homeUnfollowed);
            break;
        }
    }

    /**
     * Removes only the first cell whose article has this key. It uses that cell's own category to
     * find AppConfig's stored feed data, and drops the article, rather than the cell, from
     * AppCache.
     */
    void removeItemByKey(List<FeedCell> source, String key, int concernCategoryId) {
        if (source == null || TextUtils.isEmpty(key)) {
            return;
        }

        int i = -1;

        Iterator<FeedCell> iter = items.listIterator();
        FeedCell item;
        while (iter.hasNext()) {
            item = iter.next();
            ++i;
            if (item == null || item.article == null) {
                continue;
            }

            if (!TextUtils.equals(item.article.getItemKey(), key)) {
                continue;
            }

            // Record category for this group id
            String catName = item.categoryName;
            iter.remove();
            int size = items.size();
            if (size == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRemoved(getHeaderCount() + i);
                notifyItemRangeChanged(getHeaderCount() + i, size - i);
            }

            if (appCoreService == null) {
                appCoreService = AppCache.getInstance(context);
            }

            // Remove cache always
            if (appCoreService != null) {
                appCoreService.removeArticle(item.article);
            }

            // Remove from original list.
            FeedDataResult rs = appCore.getFeedData(concernCategoryId, catName);
            if (rs != null && rs.cells != null) {
                rs.cells.remove(item);
            }

            break;
        }
    }

    @Override
    public boolean isRefreshable() {
        return refreshable;
    }

    /**
     * Returns the shared params object that the constructor filled.
     */
    public FeedItemParams getParams() {
        return itemParams;
    }

    /**
     * Item actions, arrow clicks and item displays are passed to adapterListener only when one is
     * set.
     */
    @Override
    public void onItemAction(final FeedCell item, final View rootView) {
        if (adapterListener != null) {
            adapterListener.onItemAction(item, rootView);
        }
    }

    @Override
    public void onArrowClick(final View arrow) {
        if (adapterListener != null) {
            adapterListener.onArrowClick(arrow);
        }
    }

    @Override
    public void onItemDisplay(FeedCell item, Pair<Integer, Integer> position, View list, Fragment host, LiveData<Boolean> visible) {
        if (adapterListener != null) {
            adapterListener.onItemDisplay(item, position, list, host, visible);
        }
    }

    /**
     * Keeps only a weak reference, so the anchor view can still be garbage-collected.
     */
    @Override
    public void setAnchorView(final WeakReference<View> anchor) {
        this.anchorViewRef = anchor;
    }

    @Override
    public void setHeaderActive(boolean headerActive) {
        this.headerActive = headerActive;
    }

    /**
     * Appends without any notification. The caller must notify, at position getHeaderCount() +
     * index.
     */
    public void addItem(FeedCell item) {
        this.items.add(item);
    }

    /**
     * A WeakHandler whose messages are handled by handleMsg.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public int getScreenWidth() {
        return screenWidth;
    }

    @Override
    public int getViewportHeight() {
        return viewportHeight;
    }

    @Override
    public View.OnClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * Create, start, resume, pause and destroy need no work. Visibility and stop are handled by
     * onPageVisible, onPageInvisible and onPageStop.
     */
    @Override
    public void onPageCreate() {

    }

    @Override
    public void onPageStart() {

    }

    @Override
    public void onPageResume() {

    }

    @Override
    public void onPagePause() {

    }

    @Override
    public void onPageDestroy() {

    }

    /**
     * Lets FeedListHost callers reach this adapter to send their own notifications.
     */
    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return this;
    }
}
