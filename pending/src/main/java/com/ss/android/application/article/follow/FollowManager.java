/*
 * Sends follow and unfollow requests for user ids through a share-channel manager and mirrors each
 * successful change into FollowStateCache. A lazily created singleton registers itself for auth
 * results when it is built, and any auth result, successful or not, drops the pending item list.
 * The batch calls report one result for the whole list with id 0, while updateFollow reports per
 * item and also updates the followed list kept by the base class. A 403 code short-circuits every
 * path to onForbidden, with no cache change and no onResult.
 */
package com.ss.android.application.article.follow;

import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.action.ShareChannelManager;
import com.ss.android.application.action.ShareTracker;
import com.ss.android.application.follow.BaseFollowManager;
import com.ss.android.application.follow.FollowItem;
import com.ss.android.application.follow.callback.FollowCallback;
import com.ss.android.application.social.account.business.model.LoginInfo;
import com.ss.android.application.social.account.business.view.AuthResultListener;
import com.ss.android.buzz.feed.component.follow.FollowStateCache;
import com.ss.android.detailaction.ActionListener;
import com.ss.android.detailaction.ActionResult;
import com.ss.android.framework.statistic.ErrorReporter;

import java.util.List;

public class FollowManager extends BaseFollowManager implements AuthResultListener{
    /**
     * Volatile so the double-checked lazy init in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile FollowManager instance;
    /**
     * Channel manager from the ShareTracker service, resolved for moduleId when the object is
     * built; every request goes through it.
     */
    public ShareChannelManager followService = ServiceFactory.getService(ShareTracker.class).getChannelManager(moduleId);
    public List<Object> pendingItems;

    /**
     * Double-checked locking: the unlocked check avoids taking the lock once the instance exists,
     * and the locked check stops two threads from each building one.
     */
    public static FollowManager getInstance() {
        if (instance == null) {
            synchronized (FollowManager.class) {
                if (instance == null) {
                    instance = new FollowManager();
                }
            }
        }
        return instance;
    }

    public FollowManager() {
        // Registering here means every FollowManager, singleton or not, receives onAuthResult.
        SpipeData.getInstance().addAuthResultListener(this);
    }



    @Override
    public void setPendingItems(List<Object> items) {
        // On null the previous list is emptied in place before the reference is dropped, so any
        // other holder of that list also sees it emptied.
        if (items == null) {
            if (pendingItems != null) {
                pendingItems.clear();
            }
        }
        pendingItems = items;
    }

    @Override
    public void unfollow(final List<String> ids, final FollowCallback callback) {

        // Action 23 is follow and 24 is unfollow, matching updateFollow's choice.
        followService.send(
                24,
                ids,
                new ActionListener() {
                    @Override
                    public void onActionSent(boolean success, ActionResult result, int code) {
                        // Forbidden ends the call here: the cache is not touched and onResult is
                        // not called.
                        if(code == 403){
                            if(callback != null){
                                callback.onForbidden();
                            }
                            return;
                        }

                        if (success) {
                            // Each id is parsed to a long; a non-numeric id is reported and
                            // skipped, and the rest are still marked. For example, ids "5","x","7"
                            // mark 5 and 7.
                            for (String id : ids) {
                                try {
                                    FollowStateCache.Companion.setFollowState(Long.valueOf(id), false);
                                } catch (NumberFormatException e) {
                                    ErrorReporter.report(e);
                                }
                            }
                        }
                        if (callback != null) {
                            // Batch result, so the id is 0 and the state is the requested one
                            // (false) even when success is false.
                            callback.onResult(success, 0, false);
                        }
                    }
                });
    }

    @Override
    public void follow(final List<String> ids, final FollowCallback callback) {

        followService.send(
                23,
                ids,
                new ActionListener() {
                    @Override
                    public void onActionSent(boolean success, ActionResult result, int code) {
                        if(code == 403){
                            if(callback != null){
                                callback.onForbidden();
                            }
                            return;
                        }
                        if (success) {
                            for (String id : ids) {
                                try {
                                    FollowStateCache.Companion.setFollowState(Long.valueOf(id), true);
                                } catch (NumberFormatException e) {
                                    ErrorReporter.report(e);
                                }
                            }
                        }
                        if (callback != null) {
                            callback.onResult(success, 0, true);
                        }
                    }
                });
    }

    @Override
    public void onAuthResult(boolean success, int reason, LoginInfo loginInfo) {
        // Auth state changed, so items queued under the old session are discarded.
        setPendingItems(null);
    }

    @Override
    public void updateFollow(final boolean follow,
                             final FollowItem item,
                             final FollowCallback callback) {
        // A null item is ignored silently, and the callback is never called.
        if (item == null) {
            return;
        }

        final long id = item.getId();
        followService.sendWithTarget(
                follow ? 23 : 24,
                String.valueOf(id),
                item.extras,
                new ActionListener() {
                    // Guards against the listener being invoked more than once; only the first
                    // invocation acts.
                    public boolean handled = false;

                    @Override
                    public void onActionSent(boolean success, ActionResult result, int code) {
                        if (handled) {
                            return;
                        }
                        handled = true;

                        if(code == 403){
                            if(callback != null){
                                callback.onForbidden();
                            }
                            return;
                        }

                        final boolean finalFollow;
                        if (success) {
                            finalFollow = follow;
                            FollowStateCache.Companion.setFollowState(id, finalFollow);
                            if (follow) {
                                addFollowed(item);
                            } else {
                                removeFollowed(id);
                            }
                        } else {
                            // On failure the reported state is the opposite of the request, i.e.
                            // the state before the request. For example, follow=true failing gives
                            // onResult(false, id, false).
                            finalFollow = !follow;
                        }

                        if (callback != null) {
                            callback.onResult(success, id, finalFollow);
                        }
                    }
                });
    }
}
