/*
 * Builds the action items shown in share and "more" dialogs, then opens the dialog.
 * showShareDialog calls buildActionGroups, which picks an action set by dialog type, lets matching
 * ShareHandler services add to the share bag, and collects main and extra actions. It then turns
 * them into up to three item groups (top, main, extra) through buildActionList and buildAction.
 * buildAction fills shared fields and applies per-action-id overrides, taking icons from
 * getActionIcon and getResourceIcon. The resulting dialog comes from ShareActionSource when
 * settings allow, otherwise from DetailActionView, and a ShareDialogController is attached to it.
 */
package com.ss.android.application.article.share;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.ss.com.uilanguage.UiLanguageManager;
import android.text.TextUtils;

import androidx.appcompat.content.res.AppCompatResources;

import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.article.DetailActionView;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ShareBagFactory;
import com.ss.android.application.article.detail.DetailActionHost;
import com.ss.android.application.article.share.base.ShareActionDetail;
import com.ss.android.application.article.share.base.ShareActionsBag;
import com.ss.android.application.article.share.base.ShareActionsGroup;
import com.ss.android.application.article.share.base.ShareActionsManager;
import com.ss.android.application.article.share.base.ShareConfigHolder;
import com.ss.android.application.article.share.common.ShareAppChecker;
import com.ss.android.application.share.panel.ShareActionSource;
import com.ss.android.buzz.BuzzSettings;
import com.ss.android.buzz.ShareHandler;
import com.ss.android.detailaction.ActionItem;
import com.ss.android.detailaction.DetailActionCallback;
import com.ss.android.detailaction.DetailActionParams;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.iconfont.IconDrawableBuilder;
import com.ss.android.network.NetworkClient;
import com.ss.android.share.ShareContent;
import com.ss.android.utils.AppConfig;
import com.ss.android.utils.ErrorReporter;

import id.co.quavinia.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareHelper
{
    /**
     * Always returns false; showShareDialog passes the result to createDialog as its enabled flag.
     */
    public static Boolean isEnabled()
    {
        return Boolean.valueOf(false);
    }

    /**
     * Returns null, so every item built by buildAction gets a null pressed icon.
     */
    public static Drawable getEmptyIcon(DetailActionCallback action)
    {
        return null;
    }

    /**
     * A sub-icon resource id of zero or less means "no sub-icon" and yields null.
     */
    public static Drawable getResourceIcon(DetailActionCallback action)
    {
        if (action.getSubIconResId() <= 0) {
            return null;
        }
        return AppCompatResources.getDrawable(BaseApplication.getInstance(), action.getSubIconResId());
    }

    /**
     * Resolves an icon in a fixed order. Action id 8 uses the platform app icon when share content
     * exists, otherwise an icon-font drawable. Other actions use a nonzero drawable resource id if
     * present. Failing that, an icon-font drawable is built from iconId, and as a last resort
     * iconId is loaded as a drawable resource.
     */
    public static Drawable getActionIcon(DetailActionCallback action)
    {
        if (action.getActionId() == 8)
        {
            ShareContent content = action.getShareContent();
            if (content != null) {
                return ShareAppChecker.INSTANCE.getAppIcon(content.getPlatform());
            }
            return IconDrawableBuilder.build(BaseApplication.getInstance(), action.getIconId());
        }
        if (action.getIconDrawableResId() != 0) {
            return AppCompatResources.getDrawable(BaseApplication.getInstance(), action.getIconDrawableResId());
        }
        Drawable drawable = IconDrawableBuilder.build(BaseApplication.getInstance(), action.getIconId());
        if (drawable == null) {
            // A failed resource lookup is reported, not rethrown, and the method returns null.
            try
            {
                drawable = AppCompatResources.getDrawable(BaseApplication.getInstance(), action.getIconId());
            }
            catch (Exception exception)
            {
                // The channel name, when present, is wrapped into the report to show which item
                // failed.
                if (!TextUtils.isEmpty(action.getChannelName())) {
                    ErrorReporter.report(new Exception("item.channelName: " + action.getChannelName(), exception));
                } else {
                    ErrorReporter.report(exception);
                }
            }
        }
        return drawable;
    }

    /**
     * Returns null rather than an empty list for null or empty input, so callers must check for
     * both. Otherwise it yields one item per action, in the same order.
     */
    public static List<ActionItem> buildActionList(Article article, List<DetailActionCallback> actions)
    {
        if ((actions == null) || (actions.isEmpty())) {
            return null;
        }
        List<ActionItem> items = new ArrayList<>();
        Iterator<DetailActionCallback> iterator = actions.iterator();
        while (iterator.hasNext())
        {
            DetailActionCallback action = iterator.next();
            items.add(buildAction(article, action));
        }
        return items;
    }

    /**
     * Common fields are set first; the switch below then overrides them per action id. Only the
     * default branch and ids 9, 15 and 35 set an icon, so items for ids 34, 42, 43, 44 and 46 get
     * none here.
     */
    public static ActionItem buildAction(Article article, DetailActionCallback action)
    {
        ActionItem item = new ActionItem();
        item.action = action;
        item.setPressedIcon(getEmptyIcon(action));
        item.setIconId(action.getIconId());
        item.setTextResId(action.getTextResId());
        item.setDescription(action.getDescription());
        ShareContent content = action.getShareContent();
        // Share content title is the default text; empty text is used when there is no share
        // content.
        item.setText(content != null ? content.getTitle() : "");
        item.setEventName(action.getEventName());
        item.setSubIcon(getResourceIcon(action));
        item.setTag(action.getTag());
        item.setExtras(action.getExtras());
        item.setTextColorResId(R.color.g3);
        item.setTextSizeResId(R.dimen.d0);
        switch (action.getActionId())
        {
            default:
                item.setIcon(getActionIcon(action));
                break;
            // The override applies only to ShareActionDetail actions, which get display type 4 and
            // the detail's title in place of the share content title. Other actions with id 34
            // keep the defaults.
            case 34:
                if ((action instanceof ShareActionDetail))
                {
                    item.setDisplayType(4);
                    item.setText(((ShareActionDetail)action).getDetail().getTitle());
                }
                break;
            case 44:
                // A null article, or one with neither featured nor stick status equal to 1, gets
                // a3f. For example, featured 0 and stick 1 gives a3i.
                if ((article == null) || ((article.mFeaturedStatus != 1) && (article.mStickStatus != 1))) {
                    item.setStatusIconResId(Integer.valueOf(R.drawable.a3f));
                } else {
                    item.setStatusIconResId(Integer.valueOf(R.drawable.a3i));
                }
                break;
            case 9:
            case 15:
                // The item is selected when the article is repinned. The text resource is cleared
                // to 0 and replaced by the string ca, and the icon is sn when selected or sm when
                // not.
                if ((article != null) && (article.mUserRepin)) {
                    item.setSelected(true);
                }
                item.setTextResId(0);
                BaseApplication application = BaseApplication.getInstance();
                item.isSelected();
                item.setText(application.getString(R.string.ca));
                item.setIcon(AppCompatResources.getDrawable(BaseApplication.getInstance(), item.isSelected() ? R.drawable.sn : R.drawable.sm));
                break;
            case 42:
                // A null article sets no status icon. A nonzero featured status takes precedence
                // over stick, so featured 2 with stick 1 gives a38; featured 0 with stick 1 gives
                // a39.
                if (article != null)
                {
                    if (article.mFeaturedStatus != 0) {
                        item.setStatusIconResId(Integer.valueOf(R.drawable.a38));
                    } else if (article.mStickStatus == 1) {
                        item.setStatusIconResId(Integer.valueOf(R.drawable.a39));
                    } else {
                        item.setStatusIconResId(Integer.valueOf(R.drawable.a37));
                    }
                }
                break;
            case 43:
                if (article != null)
                {
                    // A nonzero stick status wins and also swaps the text to c1. Otherwise
                    // featured 1 gives a3d, and anything else gives a3b.
                    if (article.mStickStatus != 0)
                    {
                        item.setStatusIconResId(Integer.valueOf(R.drawable.a3c));
                        item.setTextResId(R.string.c1);
                    }
                    else if (article.mFeaturedStatus == 1)
                    {
                        item.setStatusIconResId(Integer.valueOf(R.drawable.a3d));
                    }
                    else
                    {
                        item.setStatusIconResId(Integer.valueOf(R.drawable.a3b));
                    }
                }
                break;
            case 46:
                if (article != null) {
                    // Only pin status 1 gives a3c with text c1; any other value gives a3b. A null
                    // article sets nothing.
                    if (article.mMyPostPinStatus == 1)
                    {
                        item.setStatusIconResId(Integer.valueOf(R.drawable.a3c));
                        item.setTextResId(R.string.c1);
                    }
                    else
                    {
                        item.setStatusIconResId(Integer.valueOf(R.drawable.a3b));
                    }
                }
                break;
            case 35:
                // Display type 5 is set alongside the normal icon lookup.
                item.setDisplayType(5);
                item.setIcon(getActionIcon(action));
                break;
        }
        return item;
    }

    /**
     * Returns the item groups for a dialog type, in top, main, extra order, skipping empty groups.
     * The result can hold zero to three lists.
     */
    public static List<List<ActionItem>> buildActionGroups(Article article, int type)
    {
        List<List<ActionItem>> groups = new ArrayList<>();
        List<DetailActionCallback> mainActions = new ArrayList<>();
        ArrayList<DetailActionCallback> extraActions = new ArrayList<>();
        // Type 18 skips the share bag and handlers entirely and uses a single action built for 19.
        if (type == 18)
        {
            mainActions.add(ShareActionBuilder.create(19));
        }
        else
        {
            ShareActionsBag bag = ShareBagFactory.create(article, new String[0]);
            // A handler contributes to the bag only when its getPriority value equals the dialog
            // type.
            Iterator iterator = ServiceFactory.iterator(ShareHandler.class);
            while (iterator.hasNext())
            {
                ShareHandler handler = (ShareHandler)iterator.next();
                if (handler.getPriority() == type) {
                    handler.bindShareActions(bag);
                }
            }
            if (type == 3) {
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.ARTICLE_SHARE_FLOAT_DIALOG, mainActions, extraActions, bag);
            } else if (type == 2) {
                // On type 2, the own-profile group is chosen only when the signed-in user id
                // equals the article's media id.
                if ((article != null) && (SpipeData.getInstance().getUserId() == article.mMediaId)) {
                    ShareActionsManager.getInstance().collectActions(ShareActionsGroup.NATIVE_PROFILE_TOOL_BAR, mainActions, extraActions, bag);
                } else {
                    ShareActionsManager.getInstance().collectActions(ShareActionsGroup.NATIVE_PROFILE_OHTER_TOOL_BAR, mainActions, extraActions, bag);
                }
            } else if (type == 12) {
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.ARTICLE_SHARE_FLOAT_DIALOG, mainActions, extraActions, bag);
            } else if (type == 24) {
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.CHALLENGE_DIALOG, mainActions, extraActions, bag);
            } else if (type == 20) {
                // Types 14, 17, 19, 20, 21, 22 and 23 pass null for the main list, so only extra
                // actions are filled for them.
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.ABEMA_TV_DIALOG, null, extraActions, bag);
            } else if (type == 6) {
                // Type 6 with a null article collects nothing, leaving both lists empty.
                if (article != null) {
                    ShareActionsManager.getInstance().collectActions(ShareActionsGroup.NATIVE_PROFILE_TOOL_BAR, mainActions, extraActions, bag);
                }
            } else if (type == 7) {
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.DOWNLOAD_VIDEO_DIALOG, mainActions, extraActions, bag);
            } else if (type == 8) {
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.VIDEO_DOWNLOADED_DIALOG, mainActions, extraActions, bag);
            } else if ((type == 9) || (type == 11)) {
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.SELF_BZCARD_DIALOG, mainActions, extraActions, bag);
            } else if (type == 10) {
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.ARTICLE_MORE_FLOAG_DIALOG, mainActions, extraActions, bag);
            } else if (type == 14) {
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.LOCAL_CARD_MORE, null, extraActions, bag);
            } else if (type == 17) {
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.USER_BLOCK_DIALOG, null, extraActions, bag);
            } else if (type == 19) {
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.USER_REPORT_DIALOG, null, extraActions, bag);
            } else if (type == 21) {
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.OPINION_HISTORY_DIALOG, null, extraActions, bag);
            } else if (type == 22) {
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.OPINION_DIG_DIALOG, null, extraActions, bag);
            } else if (type == 23) {
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.OPINION_FAVOR_DIALOG, null, extraActions, bag);
            } else if (type == 13) {
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.USER_PROFILE_LIST, mainActions, extraActions, bag);
            } else if (type == 26) {
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.SHARE_LIVE, mainActions, extraActions, bag);
            } else if (type == 27) {
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.GAME_CENTER, mainActions, extraActions, bag);
            } else if (type == 25) {
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.SUPER_TOPIC_MANAGEMENT_DIALOG, mainActions, extraActions, bag);
            } else if (type == 28) {
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.TOPIC_VOTE, mainActions, extraActions, bag);
            } else if (type == 31) {
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.FOOTBALL_MATCH_DETAIL, mainActions, extraActions, bag);
            } else if (type == 32) {
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.NORMAL_TOPIC_DETAIL, mainActions, extraActions, bag);
            } else if (type == 33) {
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.HOT_TOPIC_DETAIL, mainActions, extraActions, bag);
            } else {
                // Any type not matched above, including 10, uses the ARTICLE_MORE_FLOAG_DIALOG
                // group.
                ShareActionsManager.getInstance().collectActions(ShareActionsGroup.ARTICLE_MORE_FLOAG_DIALOG, mainActions, extraActions, bag);
            }
        }
        // Only main actions pass through the share filter; extra actions are used as collected.
        List<DetailActionCallback> filteredActions = ShareFilterKt.filterShareItems(BaseApplication.getInstance(), mainActions, article);
        // Locale is applied before items are built, because buildAction resolves strings such as
        // ca through the application.
        UiLanguageManager.INSTANCE.applyLocale(BaseApplication.getInstance());
        // The top group is added only when there is an article whose action control enables top
        // actions.
        if ((article != null) && (article.mActionControl.isTopActionsEnabled()))
        {
            List<ActionItem> topItems = buildActionList(article, ShareActionsManager.getInstance().getTopActions());
            if ((topItems != null) && (!topItems.isEmpty())) {
                groups.add(topItems);
            }
        }
        List<ActionItem> mainItems = buildActionList(article, filteredActions);
        if ((mainItems != null) && (!mainItems.isEmpty())) {
            groups.add(mainItems);
        }
        List<ActionItem> extraItems = buildActionList(article, extraActions);
        if ((extraItems != null) && (!extraItems.isEmpty())) {
            groups.add(extraItems);
        }
        return groups;
    }

    /**
     * Builds the groups for the given type, creates a dialog for them and attaches a
     * ShareDialogController before returning it.
     */
    public static ShareDialog showShareDialog(Activity activity, Article article, DetailActionHost host, DetailActionParams params, EventParamHelper eventParamHelper, int type)
    {
        boolean enabled = isEnabled().booleanValue();
        List<List<ActionItem>> groups = buildActionGroups(article, type);
        BuzzSettings.ShareDialogTitleConfig titleConfig = BuzzSettings.INSTANCE.getUgShareDialogTitleConfig().getValue();
        ShareDialog dialog;
        // The ShareActionSource dialog is used when either the invite-friends flag is true or the
        // share panel setting is enabled. A null invite flag counts as false, so if both are off
        // no such dialog is built.
        if (((titleConfig.getInviteFriendsEnable() == null) || (!titleConfig.getInviteFriendsEnable().booleanValue())) && (!ShareConfigHolder.getInstance().settings.isSharePanelEnabled())) {
            dialog = null;
        } else {
            dialog = ServiceFactory.getServiceOrNull(ShareActionSource.class).createDialog(activity, enabled, params, host, groups, eventParamHelper, NetworkClient.getInstance(), ServiceFactory.getServiceOrNull(AppConfig.class).getApiConfig());
        }
        // Falls back to DetailActionView whenever no dialog was produced, including when
        // createDialog itself returns null.
        if (dialog == null) {
            dialog = new DetailActionView(activity, params, host, groups);
        }
        // The controller registers itself on the dialog in its constructor, so the instance is not
        // stored here.
        new ShareDialogController(type, dialog);
        return dialog;
    }
}
