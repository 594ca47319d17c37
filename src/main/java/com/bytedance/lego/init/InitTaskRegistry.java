/*
 * Builds the static tables of init tasks. A map holds named InitActionInfo entries, each pairing a
 * startup action, or a bare marker with no action object, with an enable flag, a cost, a process
 * list and three lists of neighbour names; a separate ordered list holds IdleTaskInfo entries. The
 * neighbour names link the map into a graph: a chain of APP, SPLASH and MAIN marker keys, with
 * task entries spreading out from APP_ONCREATE2SUPER_START and meeting again at
 * APP_SUPER2ONCREATEEND_END. Delay and feed-show info lists are built once by letting each
 * registered provider append into a fresh list. Every table is a static field, so all callers
 * share the same mutable instances, and each getter acts only when it finds its table empty or
 * null.
 */
package com.bytedance.lego.init;

import com.bytedance.i18n.foundation.init.ActivityStackInitTask;
import com.bytedance.i18n.foundation.init.InitBridgeTask;
import com.bytedance.i18n.foundation.init.InitGeckoTask;
import com.bytedance.i18n.foundation.init.InitLynxTask;
import com.bytedance.i18n.foundation.init.InitSettingsTask;
import com.bytedance.i18n.foundation.init.StorageInitTask;
import com.bytedance.i18n.foundation.init.region.InitRegionTask;
import com.bytedance.lego.init.model.DelayTaskInfo;
import com.bytedance.lego.init.model.FeedShowTaskInfo;
import com.bytedance.lego.init.model.IdleTaskInfo;
import com.bytedance.lego.init.model.InitActionInfo;
import com.bytedance.lego.init.model.InitTaskInfo;
import com.ss.android.article.pagenewark.boot.all.AllProcessAppsFlyerInitAction;
import com.ss.android.article.pagenewark.boot.all.AllProcessBackGroundInitAction;
import com.ss.android.article.pagenewark.boot.all.AllProcessContextInitAction;
import com.ss.android.article.pagenewark.boot.all.AllProcessDaggerInitAction;
import com.ss.android.article.pagenewark.boot.all.AllProcessDebugLevelInitAction;
import com.ss.android.article.pagenewark.boot.all.AllProcessSysOptimizerTask;
import com.ss.android.article.pagenewark.boot.all.PushProcessFrontierInitAction;
import com.ss.android.article.pagenewark.boot.idletask.AppListTask;
import com.ss.android.article.pagenewark.boot.idletask.BuzzContextTask;
import com.ss.android.article.pagenewark.boot.idletask.ContextInitTask;
import com.ss.android.article.pagenewark.boot.idletask.DeviceNotchPreloadTask;
import com.ss.android.article.pagenewark.boot.idletask.FrameworkIdleTask;
import com.ss.android.article.pagenewark.boot.idletask.HybridWarmupTask;
import com.ss.android.article.pagenewark.boot.idletask.ImageLoaderInitTask;
import com.ss.android.article.pagenewark.boot.idletask.LegacyBridgeTask;
import com.ss.android.article.pagenewark.boot.idletask.LegacyServiceTask;
import com.ss.android.article.pagenewark.boot.idletask.MediaConfigTask;
import com.ss.android.article.pagenewark.boot.idletask.PageListenerIdleTask;
import com.ss.android.article.pagenewark.boot.idletask.RequestPreloadTask;
import com.ss.android.article.pagenewark.boot.idletask.ScreenshotTask;
import com.ss.android.article.pagenewark.boot.idletask.SpeedProfileTask;
import com.ss.android.article.pagenewark.boot.idletask.StackLeakTask;
import com.ss.android.article.pagenewark.boot.install_reffer.HeloInstallReferrerInitTask;
import com.ss.android.article.pagenewark.boot.main.AllProcessDynamicFeatureInitAction;
import com.ss.android.article.pagenewark.boot.main.AllProcessSlardarInitAction;
import com.ss.android.article.pagenewark.boot.main.AllProcessTarget28WebViewFixAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessAOTWatchInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessAnyWhereDoorInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessAsyncInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessBuzzPreloadStreamInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessByteWebViewAsyncInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessCacheCenterInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessDelayedInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessEventBusInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessLocalTestInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessModuleInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessMustDoneInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessOuterTestInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessSecurityInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessShareInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessSplashInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessUserContextInitAction;
import com.ss.android.article.pagenewark.boot.main.NonPushProcessRegisterLifeCycleAction;
import com.ss.android.article.pagenewark.boot.miniapp.MiniAppProcessAction;
import com.ss.android.article.pagenewark.boot.module.AtFirstMainProcessModuleInitAction;
import com.ss.android.article.pagenewark.boot.module.ClassPreloadInitAction;
import com.ss.android.article.pagenewark.boot.module.CrashMonitorHelperInitAction;
import com.ss.android.article.pagenewark.boot.module.GlobalPaymentInitAction;
import com.ss.android.article.pagenewark.boot.module.LayerManagerInitAction;
import com.ss.android.article.pagenewark.boot.module.MainProcessABTestSdkInitAction;
import com.ss.android.article.pagenewark.boot.module.MainProcessLayoutPreloadInitAction;
import com.ss.android.article.pagenewark.boot.module.PushSdkInitAction;
import com.ss.android.article.pagenewark.boot.module.TTNetModuleInitAction;
import com.ss.android.article.pagenewark.boot.image.ProcessWarmupTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so the tables belong to the class rather than to an instance. All
 * callers in the process share them for as long as the class stays loaded.
 */
public class InitTaskRegistry {
    public static final List<Object> actionInfos = new ArrayList();
    /**
     * 延迟任务信息
     */
    public static final List<DelayTaskProvider> delayTaskProviders = new ArrayList();
    /**
     * Providers that append FeedShowTaskInfo entries. getFeedShowTaskInfos walks this list only on
     * its first build, in list order, so a provider added after that build is never asked.
     */
    public static final List<FeedShowTaskProvider> feedShowTaskProviders = new ArrayList();
    public static List<InitTaskInfo> initTaskInfos = null;
    /**
     * Null means not yet built. getDelayTaskInfos replaces it with a list once and nothing here
     * sets it back to null, so a list that came out empty on the first build stays empty.
     */
    public static List<DelayTaskInfo> delayTaskInfos = null;
    /**
     * Same null-means-unbuilt rule as delayTaskInfos, used by getFeedShowTaskInfos.
     */
    public static List<FeedShowTaskInfo> feedShowTaskInfos = null;
    /**
     * Keys are the same strings each entry passes as its first constructor argument. A HashMap
     * keeps no insertion order, so the order of the blocks in loadInitTaskInfos is not the order a
     * reader iterating this map will see.
     */
    public static final Map<String, InitActionInfo> initActionInfos = new HashMap();
    /**
     * loadIdleTasks clears this list but never adds to it. Its emptiness is one of the two
     * conditions the idle getters test before they reload.
     */
    public static List<IdleTaskInfo> deferredIdleTasks = new LinkedList();
    /**
     * If every entry is removed from this list while deferredIdleTasks is also empty, the next
     * call to either idle getter rebuilds it with newly created task objects.
     */
    public static List<IdleTaskInfo> idleTasks = new LinkedList();

    /**
     * Loads on first use and returns the shared map itself, not a copy, so a caller's edits are
     * seen by every later caller. Only an empty map triggers a reload: a map that a caller empties
     * is rebuilt with fresh action objects, while a partly edited map is returned as it stands.
     */
    public static Map<String, InitActionInfo> getInitTaskInfos() {
        if (initActionInfos.isEmpty()) {
            loadInitTaskInfos();
        }
        return initActionInfos;
    }

    /**
     * When the list is empty this calls clearDelayTaskProviders, which leaves it empty. No
     * providers are added here, so the returned list holds only what other code has put into
     * delayTaskProviders.
     */
    public static List<DelayTaskProvider> getDelayTaskProviders() {
        if (delayTaskProviders.isEmpty()) {
            clearDelayTaskProviders();
        }
        return delayTaskProviders;
    }

    /**
     * Same pattern as getDelayTaskProviders. An empty list is cleared and returned unchanged, so
     * its contents come only from code outside this method.
     */
    public static List<FeedShowTaskProvider> getFeedShowTaskProviders() {
        if (feedShowTaskProviders.isEmpty()) {
            clearFeedShowTaskProviders();
        }
        return feedShowTaskProviders;
    }

    /**
     * Reloads only when both idle lists are empty. A non-empty deferred list blocks the reload
     * even after idleTasks has been drained, and in that case this returns the empty idleTasks.
     */
    public static List<IdleTaskInfo> getIdleTasks() {
        if (idleTasks.isEmpty() && deferredIdleTasks.isEmpty()) {
            loadIdleTasks();
        }

        return idleTasks;
    }

    /**
     * Shares its load condition with getIdleTasks, so calling either one first fills idleTasks.
     * loadIdleTasks adds nothing to deferredIdleTasks, so right after a load this returns an empty
     * list; it holds entries only if other code put them there.
     */
    public static List<IdleTaskInfo> getDeferredIdleTasks() {
        if (idleTasks.isEmpty() && deferredIdleTasks.isEmpty()) {
            loadIdleTasks();
        }

        return deferredIdleTasks;
    }

    /**
     * Builds the list once. The field goes from null to a new list, and then each provider from
     * getDelayTaskProviders appends to it in provider order. With no providers the result is an
     * empty but non-null list, and because the null test is the only trigger, providers registered
     * later are never consulted.
     */
    public static List<DelayTaskInfo> getDelayTaskInfos() {
        if (delayTaskInfos == null) {
            // The field is assigned before any provider runs. A provider that calls back into
            // getDelayTaskInfos therefore receives the same list that is being filled, instead of
            // starting a second build.
            InitTaskRegistry.delayTaskInfos = new ArrayList();
            Iterator it = InitTaskRegistry.getDelayTaskProviders().iterator();
            while (it.hasNext()) {
                DelayTaskProvider provider = (DelayTaskProvider) it.next();
                // Each provider writes straight into the shared list. Nothing here removes
                // duplicates or sorts, so the final order is provider order, then each provider's
                // own add order.
                provider.addDelayTasks(InitTaskRegistry.delayTaskInfos);
            }
        }
        return InitTaskRegistry.delayTaskInfos;
    }

    /**
     * Same build-once rule as getDelayTaskInfos, over feedShowTaskProviders. A null field is
     * replaced first, and later calls return that list even if it stayed empty.
     */
    public static List<FeedShowTaskInfo> getFeedShowTaskInfos() {
        if (feedShowTaskInfos == null) {
            InitTaskRegistry.feedShowTaskInfos = new ArrayList();

            Iterator it = InitTaskRegistry.getFeedShowTaskProviders().iterator();

            while (it.hasNext()) {
                FeedShowTaskProvider provider = (FeedShowTaskProvider) it.next();
                // Providers append in the order getFeedShowTaskProviders returns them. An
                // exception from one provider leaves the field holding a partly filled list, and
                // later calls will not retry because the field is no longer null.
                provider.addFeedShowTasks(InitTaskRegistry.feedShowTaskInfos);
            }
        }

        return feedShowTaskInfos;
    }


    /**
     * Registers every entry afresh and creates a new action object for each task entry, so a
     * second call discards the instances made by the first. Every block has the same shape: a key,
     * four name lists, a cost, an enable flag, then a put. Task blocks end with a class-name
     * string and an instance of that class. Marker blocks pass only the literal
     * init_shceduler_internal_task and carry no action object; other entries refer to them by key.
     */
    public static void loadInitTaskInfos() {
        // Clearing first makes this a full rebuild rather than a merge. A block deleted below
        // leaves no stale key behind from an earlier load.
        initActionInfos.clear();
        {
            // Typical task entry. It names APP_SUPER2ONCREATEEND_END in prerequisites and
            // APP_ONCREATE2SUPER_START in preactions and subactions, and both of those marker
            // entries list this key back: the first in its preactions and subactions, the second
            // in its prerequisites. Adding or renaming a task means keeping all three places in
            // step.
            String key = "AllProcessDynamicFeatureInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            // Passed to InitActionInfo unchanged; no method in this class reads a cost back.
            float cost = 20.482588f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            processes.add("all");
            boolean enable = true;
            // The class-name string repeats the fully qualified name of the class created beside
            // it. It is a plain literal, so moving or renaming the class does not update it, and
            // the two must be kept in agreement by hand.
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.main.AllProcessDynamicFeatureInitAction", new AllProcessDynamicFeatureInitAction()));
        }

        {
            // This marker lists two names in prerequisites, and both of those entries name this
            // key back in their preactions. The links split here: one branch runs through
            // MAIN_ONRESUME2SUPER_END and MAIN_SUPER2ONRESUMEEND_START, the other through
            // InitSettingsTask, and both reach MAIN_SUPER2ONRESUMEEND_END.
            String key = "MAIN_ONRESUME2SUPER_START";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 6.4975123f;
            prerequisites.add("MAIN_ONRESUME2SUPER_END");
            prerequisites.add("InitSettingsTask");
            preactions.add("MAIN_SUPER2ONCREATEEND_END");
            subactions.add("MAIN_SUPER2ONCREATEEND_END");
            processes.add("main");
            boolean enable = true;
            // Eight-argument form: no action instance, and the literal
            // init_shceduler_internal_task takes the place where task entries pass a class name.
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            String key = "TTNetModuleInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.457712f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // Listed for all processes. Its links to the two APP markers are identical to those of
            // the main-only task entries; only the processes value differs.
            processes.add("all");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.module.TTNetModuleInitAction", new TTNetModuleInitAction()));
        }

        {
            String key = "LayerManagerInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.328358f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // Main only, unlike the all-process entries around it. Its cost, 20.328358, ties with
            // MiniAppProcessAction as the lowest among the task entries joined to
            // APP_SUPER2ONCREATEEND_END.
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.module.LayerManagerInitAction", new LayerManagerInitAction()));
        }

        {
            // Chain link in the MAIN section. Its prerequisites name MAIN_ONRESUME2SUPER_START and
            // its preactions name MAIN_SUPER2ONCREATEEND_START, and each of those entries points
            // back at this one. Along the whole marker chain the two ends of every link are
            // recorded in both entries.
            String key = "MAIN_SUPER2ONCREATEEND_END";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 7.4975123f;
            prerequisites.add("MAIN_ONRESUME2SUPER_START");
            preactions.add("MAIN_SUPER2ONCREATEEND_START");
            subactions.add("MAIN_SUPER2ONCREATEEND_START");
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            // Reached from APP_SUPER2ONCREATEEND_END through that entry's only prerequisites name.
            // It begins the SPLASH section of the chain, so the links from every task entry joined
            // there continue through this key.
            String key = "SPLASH_ONCREATE2SUPER_START";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            // Among the markers from APP_SUPER2ONCREATEEND_END onward, cost falls by 1.0 per link:
            // 19.497513 there, 18.497513 here, 17.497513 at SPLASH_ONCREATE2SUPER_END, and so on
            // down the SPLASH and MAIN sections.
            float cost = 18.497513f;
            prerequisites.add("SPLASH_ONCREATE2SUPER_END");
            preactions.add("APP_SUPER2ONCREATEEND_END");
            subactions.add("APP_SUPER2ONCREATEEND_END");
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            // Disabled task entry. It is still put into the map, its action object is still
            // created, and both APP_ONCREATE2SUPER_START and APP_SUPER2ONCREATEEND_END still list
            // its key.
            String key = "MainProcessOuterTestInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.497513f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            processes.add("main");
            // Switching this flag does not touch any link. Removing the entry outright means
            // deleting its key from the two marker lists as well, or those lists will name a key
            // the map lacks.
            boolean enable = false;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.main.MainProcessOuterTestInitAction", new MainProcessOuterTestInitAction()));
        }

        {
            // Last marker of the attach part of the chain. Its prerequisites name
            // APP_ONCREATE2SUPER_START, where the task entries begin, and its preactions name
            // APP_SUPER2ATTACHBASEEND_START.
            String key = "APP_SUPER2ATTACHBASEEND_END";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            // The attach markers step down by exactly 1.0 per link: 809.4975 for
            // APP_ATTACHBASE2SUPER_START, then 808.4975, 807.4975, this 806.4975, and 805.4975 for
            // APP_ONCREATE2SUPER_START.
            float cost = 806.4975f;
            prerequisites.add("APP_ONCREATE2SUPER_START");
            preactions.add("APP_SUPER2ATTACHBASEEND_START");
            subactions.add("APP_SUPER2ATTACHBASEEND_START");
            processes.add("all");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            // Head of the chain: the only entry whose preactions and subactions are both empty,
            // and no entry names it in prerequisites. APP_ATTACHBASE2SUPER_END links back to it
            // through its own preactions.
            String key = "APP_ATTACHBASE2SUPER_START";
            List<String> prerequisites = new ArrayList<>();
            ArrayList<String> preactions = new ArrayList<>();
            ArrayList<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 809.4975f;
            prerequisites.add("APP_ATTACHBASE2SUPER_END");
            processes.add("all");
            boolean enable = true;
            // The empty preactions and subactions are still passed as lists rather than null, as
            // in every other block, so InitActionInfo always receives non-null lists.
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            String key = "AllProcessAppsFlyerInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.42786f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // All-process task with the standard pair of links, and enabled.
            processes.add("all");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.all.AllProcessAppsFlyerInitAction", new AllProcessAppsFlyerInitAction()));
        }

        {
            String key = "AllProcessContextInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            // Costs of the task entries sit between 20.328358 and 20.522388; this one, 20.43781,
            // is near the middle of that range.
            float cost = 20.43781f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            processes.add("all");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.all.AllProcessContextInitAction", new AllProcessContextInitAction()));
        }

        {
            String key = "MainProcessABTestSdkInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.497513f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // Main-only, enabled task with the standard links to APP_ONCREATE2SUPER_START and
            // APP_SUPER2ONCREATEEND_END.
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.module.MainProcessABTestSdkInitAction", new MainProcessABTestSdkInitAction()));
        }

        {
            // SPLASH chain link. Its prerequisites name SPLASH_SUPER2ONCREATEEND_START and its
            // preactions name SPLASH_ONCREATE2SUPER_START, each of which lists this key back.
            String key = "SPLASH_ONCREATE2SUPER_END";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 17.497513f;
            prerequisites.add("SPLASH_SUPER2ONCREATEEND_START");
            preactions.add("SPLASH_ONCREATE2SUPER_START");
            subactions.add("SPLASH_ONCREATE2SUPER_START");
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            String key = "MainProcessSecurityInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.363184f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // Main-only, enabled; its cost of 20.363184 lies inside the usual task range.
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.main.MainProcessSecurityInitAction", new MainProcessSecurityInitAction()));
        }

        {
            String key = "MainProcessByteWebViewAsyncInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.497513f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            processes.add("main");
            // Disabled, but still listed in APP_ONCREATE2SUPER_START's prerequisites and
            // APP_SUPER2ONCREATEEND_END's preactions, and its action object is still constructed
            // on every load.
            boolean enable = false;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.main.MainProcessByteWebViewAsyncInitAction", new MainProcessByteWebViewAsyncInitAction()));
        }

        {
            // Next SPLASH link. Its prerequisites name SPLASH_SUPER2ONCREATEEND_END and its
            // preactions name SPLASH_ONCREATE2SUPER_END, and the cost, 16.497513, is one below
            // that predecessor's 17.497513.
            String key = "SPLASH_SUPER2ONCREATEEND_START";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 16.497513f;
            prerequisites.add("SPLASH_SUPER2ONCREATEEND_END");
            preactions.add("SPLASH_ONCREATE2SUPER_END");
            subactions.add("SPLASH_ONCREATE2SUPER_END");
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            String key = "AllProcessSysOptimizerTask";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.497513f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            processes.add("all");
            // Disabled all-process task. The flag goes to InitActionInfo as is; the object on the
            // next line is still created, so its constructor runs whether or not the entry is
            // enabled.
            boolean enable = false;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.all.AllProcessSysOptimizerTask", new AllProcessSysOptimizerTask()));
        }

        {
            String key = "MainProcessShareInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.35821f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            processes.add("main");
            boolean enable = true;
            // Main-only, enabled task with the standard links.
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.main.MainProcessShareInitAction", new MainProcessShareInitAction()));
        }

        {
            // MAIN link between MAIN_ONRESUME2SUPER_END and MAIN_SUPER2ONRESUMEEND_END. Its cost,
            // 2.4975123, equals InitSettingsTask's, the entry on the other branch that ends at the
            // same marker.
            String key = "MAIN_SUPER2ONRESUMEEND_START";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 2.4975123f;
            prerequisites.add("MAIN_SUPER2ONRESUMEEND_END");
            preactions.add("MAIN_ONRESUME2SUPER_END");
            subactions.add("MAIN_ONRESUME2SUPER_END");
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            // Main-only task with the standard links. Its cost, 20.343283, is among the lowest of
            // the task entries.
            String key = "MainProcessCacheCenterInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.343283f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.main.MainProcessCacheCenterInitAction", new MainProcessCacheCenterInitAction()));
        }

        {
            // First link on the non-settings branch after MAIN_ONRESUME2SUPER_START. Cost
            // 3.4975123 is three below that marker's 6.4975123, not one, so costs do not drop by a
            // fixed step at every link.
            String key = "MAIN_ONRESUME2SUPER_END";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 3.4975123f;
            prerequisites.add("MAIN_SUPER2ONRESUMEEND_START");
            preactions.add("MAIN_ONRESUME2SUPER_START");
            subactions.add("MAIN_ONRESUME2SUPER_START");
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            String key = "PushProcessFrontierInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.412935f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // The only entry whose processes list holds :push. Its links are the same as the all-
            // and main-process tasks.
            processes.add(":push");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.all.PushProcessFrontierInitAction", new PushProcessFrontierInitAction()));
        }

        {
            // Marker placed among the tasks between the two APP markers, but reached through
            // APP_ONCREATE2SUPER_END rather than directly from APP_ONCREATE2SUPER_START. It is the
            // first name in APP_SUPER2ONCREATEEND_END's preactions.
            String key = "APP_SUPER2ONCREATEEND_START";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            // Cost 20.497513, the same value several task entries carry; APP_ONCREATE2SUPER_END,
            // one link before it, has 21.497513.
            float cost = 20.497513f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_END");
            subactions.add("APP_ONCREATE2SUPER_END");
            processes.add("all");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            String key = "AtFirstMainProcessModuleInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.447762f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // Main-only, enabled task with the standard pair of links.
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.module.AtFirstMainProcessModuleInitAction", new AtFirstMainProcessModuleInitAction()));
        }

        {
            String key = "MainProcessSplashInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.383085f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // Main-only, enabled task with the standard pair of links.
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.main.MainProcessSplashInitAction", new MainProcessSplashInitAction()));
        }

        {
            // The key differs from the class it registers, InitRegionTask. The marker lists refer
            // to this key, so a search for the class name will not find where the entry is linked.
            String key = "RegionInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.447762f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            processes.add("all");
            // Disabled. The all-process flag and the links are kept as for an enabled entry.
            boolean enable = false;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.bytedance.i18n.foundation.init.region.InitRegionTask", new InitRegionTask()));
        }

        {
            String key = "MainProcessUserContextInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.338308f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // Main-only, enabled task with the standard links.
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.main.MainProcessUserContextInitAction", new MainProcessUserContextInitAction()));
        }

        {
            // Empty prerequisites: no marker joins this entry to APP_SUPER2ONCREATEEND_END, and
            // its only link runs back to APP_ONCREATE2SUPER_START. Its cost, 1.4825871, is far
            // below the 20.3 to 20.5 range of the joined task entries.
            String key = "HeloInstallReferrerInitTask";
            ArrayList<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 1.4825871f;
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            processes.add("main");
            // Disabled, like the other two entries with empty prerequisites.
            boolean enable = false;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.install_reffer.HeloInstallReferrerInitTask", new HeloInstallReferrerInitTask()));
        }

        {
            String key = "MainProcessEventBusInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.393034f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // Main-only, enabled task with the standard links.
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.main.MainProcessEventBusInitAction", new MainProcessEventBusInitAction()));
        }

        {
            String key = "MainProcessLocalTestInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.333334f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            processes.add("main");
            // Enabled for the main process.
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.main.MainProcessLocalTestInitAction", new MainProcessLocalTestInitAction()));
        }

        {
            String key = "MainProcessMustDoneInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.373135f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            processes.add("main");
            // Main-only, enabled task with the standard links.
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.main.MainProcessMustDoneInitAction", new MainProcessMustDoneInitAction()));
        }

        {
            String key = "ActivityStackInitTask";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.40796f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // All-process task. It shares its cost, 20.40796, with InitBridgeTask; equal costs are
            // allowed because only the keys must be distinct.
            processes.add("all");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.bytedance.i18n.foundation.init.ActivityStackInitTask", new ActivityStackInitTask()));
        }

        {
            String key = "InitBridgeTask";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.40796f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // Main only, while ActivityStackInitTask above, with the same cost, runs in all
            // processes.
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.bytedance.i18n.foundation.init.InitBridgeTask", new InitBridgeTask()));
        }

        {
            // Bridge from the SPLASH section to the MAIN section. Its prerequisites name
            // MAIN_ONCREATE2SUPER_START and its preactions name SPLASH_SUPER2ONRESUMEEND_START.
            String key = "SPLASH_SUPER2ONRESUMEEND_END";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 11.497513f;
            prerequisites.add("MAIN_ONCREATE2SUPER_START");
            preactions.add("SPLASH_SUPER2ONRESUMEEND_START");
            subactions.add("SPLASH_SUPER2ONRESUMEEND_START");
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            String key = "MiniAppProcessAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.328358f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // The only entry whose processes list holds :miniapp.
            processes.add(":miniapp");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.miniapp.MiniAppProcessAction", new MiniAppProcessAction()));
        }

        {
            String key = "CrashMonitorHelperInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.472637f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // All-process, enabled task with the standard pair of links.
            processes.add("all");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.module.CrashMonitorHelperInitAction", new CrashMonitorHelperInitAction()));
        }

        {
            String key = "InitLynxTask";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.497513f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            processes.add("all");
            // Disabled all-process task; it stays in both marker lists and is still constructed.
            boolean enable = false;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.bytedance.i18n.foundation.init.InitLynxTask", new InitLynxTask()));
        }

        {
            // Join node. Every task whose prerequisites is this key appears here twice, in both
            // preactions and subactions, next to APP_SUPER2ONCREATEEND_START. The count is 40
            // tasks plus that marker. HeloInstallReferrerInitTask, ClassPreloadInitAction and
            // MainProcessAOTWatchInitAction are absent because their prerequisites are empty.
            String key = "APP_SUPER2ONCREATEEND_END";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 19.497513f;
            // The single prerequisites name here, so every task entry joined at this marker leads
            // on into the SPLASH section only through SPLASH_ONCREATE2SUPER_START.
            prerequisites.add("SPLASH_ONCREATE2SUPER_START");
            preactions.add("APP_SUPER2ONCREATEEND_START");
            preactions.add("AllProcessAppsFlyerInitAction");
            preactions.add("AllProcessBackGroundInitAction");
            preactions.add("AllProcessContextInitAction");
            preactions.add("AllProcessDaggerInitAction");
            preactions.add("AllProcessDebugLevelInitAction");
            preactions.add("AllProcessSlardarInitAction");
            preactions.add("MainProcessAsyncInitAction");
            preactions.add("MainProcessBuzzPreloadStreamInitAction");
            preactions.add("MainProcessDelayedInitAction");
            preactions.add("MainProcessModuleInitAction");
            preactions.add("MainProcessSecurityInitAction");
            preactions.add("MainProcessSplashInitAction");
            preactions.add("AllProcessSysOptimizerTask");
            preactions.add("PushProcessFrontierInitAction");
            preactions.add("AllProcessDynamicFeatureInitAction");
            preactions.add("AllProcessTarget28WebViewFixAction");
            preactions.add("MainProcessAnyWhereDoorInitAction");
            preactions.add("MainProcessByteWebViewAsyncInitAction");
            preactions.add("MainProcessCacheCenterInitAction");
            preactions.add("MainProcessEventBusInitAction");
            preactions.add("MainProcessLocalTestInitAction");
            preactions.add("MainProcessMustDoneInitAction");
            preactions.add("MainProcessOuterTestInitAction");
            preactions.add("MainProcessShareInitAction");
            preactions.add("MainProcessUserContextInitAction");
            preactions.add("NonPushProcessRegisterLifeCycleAction");
            preactions.add("MiniAppProcessAction");
            preactions.add("AtFirstMainProcessModuleInitAction");
            preactions.add("CrashMonitorHelperInitAction");
            preactions.add("GlobalPaymentInitAction");
            preactions.add("LayerManagerInitAction");
            preactions.add("MainProcessABTestSdkInitAction");
            preactions.add("MainProcessLayoutPreloadInitAction");
            preactions.add("PushSdkInitAction");
            preactions.add("TTNetModuleInitAction");
            preactions.add("RegionInitAction");
            preactions.add("InitLynxTask");
            preactions.add("InitGeckoTask");
            preactions.add("ActivityStackInitTask");
            preactions.add("InitBridgeTask");
            // subactions repeats preactions name for name and in the same order, as in every other
            // entry here. A name added to one list needs the same place in the other.
            subactions.add("APP_SUPER2ONCREATEEND_START");
            subactions.add("AllProcessAppsFlyerInitAction");
            subactions.add("AllProcessBackGroundInitAction");
            subactions.add("AllProcessContextInitAction");
            subactions.add("AllProcessDaggerInitAction");
            subactions.add("AllProcessDebugLevelInitAction");
            subactions.add("AllProcessSlardarInitAction");
            subactions.add("MainProcessAsyncInitAction");
            subactions.add("MainProcessBuzzPreloadStreamInitAction");
            subactions.add("MainProcessDelayedInitAction");
            subactions.add("MainProcessModuleInitAction");
            subactions.add("MainProcessSecurityInitAction");
            subactions.add("MainProcessSplashInitAction");
            subactions.add("AllProcessSysOptimizerTask");
            subactions.add("PushProcessFrontierInitAction");
            subactions.add("AllProcessDynamicFeatureInitAction");
            subactions.add("AllProcessTarget28WebViewFixAction");
            subactions.add("MainProcessAnyWhereDoorInitAction");
            subactions.add("MainProcessByteWebViewAsyncInitAction");
            subactions.add("MainProcessCacheCenterInitAction");
            subactions.add("MainProcessEventBusInitAction");
            subactions.add("MainProcessLocalTestInitAction");
            subactions.add("MainProcessMustDoneInitAction");
            subactions.add("MainProcessOuterTestInitAction");
            subactions.add("MainProcessShareInitAction");
            subactions.add("MainProcessUserContextInitAction");
            subactions.add("NonPushProcessRegisterLifeCycleAction");
            subactions.add("MiniAppProcessAction");
            subactions.add("AtFirstMainProcessModuleInitAction");
            subactions.add("CrashMonitorHelperInitAction");
            subactions.add("GlobalPaymentInitAction");
            subactions.add("LayerManagerInitAction");
            subactions.add("MainProcessABTestSdkInitAction");
            subactions.add("MainProcessLayoutPreloadInitAction");
            subactions.add("PushSdkInitAction");
            subactions.add("TTNetModuleInitAction");
            subactions.add("RegionInitAction");
            subactions.add("InitLynxTask");
            subactions.add("InitGeckoTask");
            subactions.add("ActivityStackInitTask");
            subactions.add("InitBridgeTask");
            processes.add("all");
            boolean enable = true;
            // Listed for all processes even though the SPLASH marker named in its prerequisites is
            // main only.
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            // Disabled entry that still forms one of the two branches from
            // MAIN_ONRESUME2SUPER_START to MAIN_SUPER2ONRESUMEEND_END. Its processes value is all,
            // while every other entry on the SPLASH and MAIN sections lists main.
            String key = "InitSettingsTask";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 2.4975123f;
            prerequisites.add("MAIN_SUPER2ONRESUMEEND_END");
            preactions.add("MAIN_ONRESUME2SUPER_START");
            subactions.add("MAIN_ONRESUME2SUPER_START");
            processes.add("all");
            boolean enable = false;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.bytedance.i18n.foundation.init.InitSettingsTask", new InitSettingsTask()));
        }

        {
            String key = "AllProcessDaggerInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            // All-process task with the standard pair of links.
            float cost = 20.422886f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            processes.add("all");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.all.AllProcessDaggerInitAction", new AllProcessDaggerInitAction()));
        }

        {
            String key = "InitGeckoTask";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.497513f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            processes.add("all");
            // Disabled all-process task. Like the other disabled entries, it is constructed on
            // every load and stays in both marker lists.
            boolean enable = false;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.bytedance.i18n.foundation.init.InitGeckoTask", new InitGeckoTask()));
        }

        {
            String key = "AllProcessTarget28WebViewFixAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.487562f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // All-process, enabled task with the standard links.
            processes.add("all");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.main.AllProcessTarget28WebViewFixAction", new AllProcessTarget28WebViewFixAction()));
        }

        {
            String key = "GlobalPaymentInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.497513f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // Main-only, enabled task with the standard links.
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.module.GlobalPaymentInitAction", new GlobalPaymentInitAction()));
        }

        {
            // First MAIN link. Its preactions name SPLASH_SUPER2ONRESUMEEND_END, the bridge from
            // the SPLASH section, and its prerequisites name MAIN_ONCREATE2SUPER_END.
            String key = "MAIN_ONCREATE2SUPER_START";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 10.497513f;
            prerequisites.add("MAIN_ONCREATE2SUPER_END");
            preactions.add("SPLASH_SUPER2ONRESUMEEND_END");
            subactions.add("SPLASH_SUPER2ONRESUMEEND_END");
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            // Second link of the attach part: between APP_ATTACHBASE2SUPER_START in its preactions
            // and APP_SUPER2ATTACHBASEEND_START in its prerequisites.
            String key = "APP_ATTACHBASE2SUPER_END";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 808.4975f;
            prerequisites.add("APP_SUPER2ATTACHBASEEND_START");
            preactions.add("APP_ATTACHBASE2SUPER_START");
            subactions.add("APP_ATTACHBASE2SUPER_START");
            processes.add("all");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            String key = "AllProcessBackGroundInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.432837f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // All-process, enabled task with the standard pair of links.
            processes.add("all");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.all.AllProcessBackGroundInitAction", new AllProcessBackGroundInitAction()));
        }

        {
            // Marker reached from APP_ONCREATE2SUPER_START alongside the tasks. It leads on to
            // APP_SUPER2ONCREATEEND_START rather than straight to the join marker.
            String key = "APP_ONCREATE2SUPER_END";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            // Cost 21.497513, exactly one above APP_SUPER2ONCREATEEND_START's 20.497513, the next
            // link along its path.
            float cost = 21.497513f;
            prerequisites.add("APP_SUPER2ONCREATEEND_START");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            processes.add("all");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            String key = "AllProcessDebugLevelInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            // Cost 20.522388, the largest among the forty task entries joined to
            // APP_SUPER2ONCREATEEND_END; the smallest is 20.328358.
            float cost = 20.522388f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            processes.add("all");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.all.AllProcessDebugLevelInitAction", new AllProcessDebugLevelInitAction()));
        }

        {
            String key = "MainProcessAnyWhereDoorInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.497513f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            processes.add("main");
            // Disabled, main only; still present in both marker lists.
            boolean enable = false;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.main.MainProcessAnyWhereDoorInitAction", new MainProcessAnyWhereDoorInitAction()));
        }

        {
            // Empty prerequisites make this the last marker of the chain. Its two preactions are
            // where the split from MAIN_ONRESUME2SUPER_START meets again, and its cost, 1.4975125,
            // is the smallest of any marker.
            String key = "MAIN_SUPER2ONRESUMEEND_END";
            ArrayList<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 1.4975125f;
            preactions.add("MAIN_SUPER2ONRESUMEEND_START");
            // InitSettingsTask is named here even though that entry is disabled. Removing it
            // requires editing this list, subactions below, and MAIN_ONRESUME2SUPER_START's
            // prerequisites.
            preactions.add("InitSettingsTask");
            subactions.add("MAIN_SUPER2ONRESUMEEND_START");
            subactions.add("InitSettingsTask");
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            String key = "MainProcessLayoutPreloadInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.46766f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // Main-only, enabled task with the standard links.
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.module.MainProcessLayoutPreloadInitAction", new MainProcessLayoutPreloadInitAction()));
        }

        {
            String key = "MainProcessBuzzPreloadStreamInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.452736f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // Main-only, enabled task with the standard links.
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.main.MainProcessBuzzPreloadStreamInitAction", new MainProcessBuzzPreloadStreamInitAction()));
        }

        {
            String key = "PushSdkInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.462687f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // All-process, enabled task with the standard links.
            processes.add("all");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.module.PushSdkInitAction", new PushSdkInitAction()));
        }

        {
            // Same shape as the other empty-prerequisites entries: linked only back to
            // APP_ONCREATE2SUPER_START, disabled, and costed at 1.4825871.
            String key = "MainProcessAOTWatchInitAction";
            ArrayList<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 1.4825871f;
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            processes.add("main");
            boolean enable = false;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.main.MainProcessAOTWatchInitAction", new MainProcessAOTWatchInitAction()));
        }

        {
            String key = "SPLASH_ONRESUME2SUPER_START";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            // SPLASH link between SPLASH_SUPER2ONCREATEEND_END in its preactions and
            // SPLASH_ONRESUME2SUPER_END in its prerequisites. Its cost, 14.497513, is one below
            // that predecessor's 15.497513.
            float cost = 14.497513f;
            prerequisites.add("SPLASH_ONRESUME2SUPER_END");
            preactions.add("SPLASH_SUPER2ONCREATEEND_END");
            subactions.add("SPLASH_SUPER2ONCREATEEND_END");
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            // Point from which the task entries branch. Its prerequisites hold
            // APP_ONCREATE2SUPER_END and forty-three task keys, each of which names this key back
            // in its preactions and subactions. That is three more than the forty task names in
            // APP_SUPER2ONCREATEEND_END's preactions.
            String key = "APP_ONCREATE2SUPER_START";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            // Cost 805.4975, one below APP_SUPER2ATTACHBASEEND_END's 806.4975 and far above the
            // roughly 20 of each task entry that branches from here.
            float cost = 805.4975f;
            prerequisites.add("APP_ONCREATE2SUPER_END");
            prerequisites.add("AllProcessDebugLevelInitAction");
            prerequisites.add("InitGeckoTask");
            prerequisites.add("InitLynxTask");
            prerequisites.add("AllProcessSysOptimizerTask");
            prerequisites.add("MainProcessAnyWhereDoorInitAction");
            prerequisites.add("MainProcessByteWebViewAsyncInitAction");
            prerequisites.add("MainProcessOuterTestInitAction");
            prerequisites.add("GlobalPaymentInitAction");
            prerequisites.add("MainProcessABTestSdkInitAction");
            prerequisites.add("NonPushProcessRegisterLifeCycleAction");
            prerequisites.add("AllProcessTarget28WebViewFixAction");
            prerequisites.add("AllProcessDynamicFeatureInitAction");
            prerequisites.add("AllProcessSlardarInitAction");
            prerequisites.add("CrashMonitorHelperInitAction");
            prerequisites.add("MainProcessLayoutPreloadInitAction");
            prerequisites.add("PushSdkInitAction");
            prerequisites.add("TTNetModuleInitAction");
            prerequisites.add("MainProcessBuzzPreloadStreamInitAction");
            prerequisites.add("RegionInitAction");
            prerequisites.add("AtFirstMainProcessModuleInitAction");
            prerequisites.add("AllProcessContextInitAction");
            prerequisites.add("AllProcessBackGroundInitAction");
            prerequisites.add("AllProcessAppsFlyerInitAction");
            prerequisites.add("AllProcessDaggerInitAction");
            prerequisites.add("PushProcessFrontierInitAction");
            prerequisites.add("ActivityStackInitTask");
            prerequisites.add("InitBridgeTask");
            prerequisites.add("MainProcessModuleInitAction");
            prerequisites.add("MainProcessEventBusInitAction");
            prerequisites.add("MainProcessSplashInitAction");
            prerequisites.add("MainProcessAsyncInitAction");
            prerequisites.add("MainProcessMustDoneInitAction");
            prerequisites.add("MainProcessDelayedInitAction");
            prerequisites.add("MainProcessSecurityInitAction");
            prerequisites.add("MainProcessShareInitAction");
            prerequisites.add("MainProcessCacheCenterInitAction");
            prerequisites.add("MainProcessUserContextInitAction");
            prerequisites.add("MainProcessLocalTestInitAction");
            prerequisites.add("MiniAppProcessAction");
            prerequisites.add("LayerManagerInitAction");
            prerequisites.add("ClassPreloadInitAction");
            prerequisites.add("HeloInstallReferrerInitTask");
            prerequisites.add("MainProcessAOTWatchInitAction");
            // The single preaction links this marker back to the end of the attach part,
            // APP_SUPER2ATTACHBASEEND_END.
            preactions.add("APP_SUPER2ATTACHBASEEND_END");
            subactions.add("APP_SUPER2ATTACHBASEEND_END");
            processes.add("all");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            String key = "MainProcessModuleInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.39801f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // Main-only, enabled task with the standard links.
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.main.MainProcessModuleInitAction", new MainProcessModuleInitAction()));
        }

        {
            String key = "MainProcessDelayedInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.368158f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // Main-only, enabled task with the standard links.
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.main.MainProcessDelayedInitAction", new MainProcessDelayedInitAction()));
        }

        {
            String key = "MainProcessAsyncInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.378109f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // Main-only, enabled task with the standard links.
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.main.MainProcessAsyncInitAction", new MainProcessAsyncInitAction()));
        }

        {
            // Third link of the attach part: APP_ATTACHBASE2SUPER_END in its preactions,
            // APP_SUPER2ATTACHBASEEND_END in its prerequisites, and a cost of 807.4975.
            String key = "APP_SUPER2ATTACHBASEEND_START";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 807.4975f;
            prerequisites.add("APP_SUPER2ATTACHBASEEND_END");
            preactions.add("APP_ATTACHBASE2SUPER_END");
            subactions.add("APP_ATTACHBASE2SUPER_END");
            processes.add("all");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            // MAIN link between MAIN_ONCREATE2SUPER_START and MAIN_SUPER2ONCREATEEND_START. Its
            // cost, 9.497513, is one below MAIN_ONCREATE2SUPER_START's 10.497513.
            String key = "MAIN_ONCREATE2SUPER_END";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 9.497513f;
            prerequisites.add("MAIN_SUPER2ONCREATEEND_START");
            preactions.add("MAIN_ONCREATE2SUPER_START");
            subactions.add("MAIN_ONCREATE2SUPER_START");
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            // SPLASH link between SPLASH_ONRESUME2SUPER_END and SPLASH_SUPER2ONRESUMEEND_END, with
            // cost 12.497513.
            String key = "SPLASH_SUPER2ONRESUMEEND_START";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 12.497513f;
            prerequisites.add("SPLASH_SUPER2ONRESUMEEND_END");
            preactions.add("SPLASH_ONRESUME2SUPER_END");
            subactions.add("SPLASH_ONRESUME2SUPER_END");
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            // SPLASH link between SPLASH_SUPER2ONCREATEEND_START and SPLASH_ONRESUME2SUPER_START,
            // with cost 15.497513.
            String key = "SPLASH_SUPER2ONCREATEEND_END";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 15.497513f;
            prerequisites.add("SPLASH_ONRESUME2SUPER_START");
            preactions.add("SPLASH_SUPER2ONCREATEEND_START");
            subactions.add("SPLASH_SUPER2ONCREATEEND_START");
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            String key = "NonPushProcessRegisterLifeCycleAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.492537f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // All-process, enabled task with the standard pair of links.
            processes.add("all");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.main.NonPushProcessRegisterLifeCycleAction", new NonPushProcessRegisterLifeCycleAction()));
        }

        {
            // MAIN link between MAIN_ONCREATE2SUPER_END and MAIN_SUPER2ONCREATEEND_END, with cost
            // 8.497513.
            String key = "MAIN_SUPER2ONCREATEEND_START";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 8.497513f;
            prerequisites.add("MAIN_SUPER2ONCREATEEND_END");
            preactions.add("MAIN_ONCREATE2SUPER_END");
            subactions.add("MAIN_ONCREATE2SUPER_END");
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            String key = "AllProcessSlardarInitAction";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 20.477612f;
            prerequisites.add("APP_SUPER2ONCREATEEND_END");
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            // All-process, enabled task with the standard pair of links.
            processes.add("all");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.main.AllProcessSlardarInitAction", new AllProcessSlardarInitAction()));
        }

        {
            // SPLASH link between SPLASH_ONRESUME2SUPER_START and SPLASH_SUPER2ONRESUMEEND_START,
            // with cost 13.497513.
            String key = "SPLASH_ONRESUME2SUPER_END";
            List<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 13.497513f;
            prerequisites.add("SPLASH_SUPER2ONRESUMEEND_START");
            preactions.add("SPLASH_ONRESUME2SUPER_START");
            subactions.add("SPLASH_ONRESUME2SUPER_START");
            processes.add("main");
            boolean enable = true;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "init_shceduler_internal_task"));
        }

        {
            // Last block: another disabled entry with empty prerequisites, linked only back to
            // APP_ONCREATE2SUPER_START. Its cost, 1.4975125, is just above the 1.4825871 of the
            // other two such entries.
            String key = "ClassPreloadInitAction";
            ArrayList<String> prerequisites = new ArrayList<>();
            List<String> preactions = new ArrayList<>();
            List<String> subactions = new ArrayList<>();
            List<String> processes = new ArrayList<>();

            float cost = 1.4975125f;
            preactions.add("APP_ONCREATE2SUPER_START");
            subactions.add("APP_ONCREATE2SUPER_START");
            processes.add("main");
            boolean enable = false;
            initActionInfos.put(key, new InitActionInfo(key, enable, cost, processes, prerequisites, preactions, subactions, "com.ss.android.article.pagenewark.boot.module.ClassPreloadInitAction", new ClassPreloadInitAction()));
        }

    }

    /**
     * Empties the shared provider list in place. The list object stays the same, so references
     * handed out earlier see the cleared state, and a delayTaskInfos list that is already built is
     * left as it was.
     */
    public static void clearDelayTaskProviders() {
        delayTaskProviders.clear();
    }

    /**
     * Empties feedShowTaskProviders in place; feedShowTaskInfos, if already built, keeps its
     * entries.
     */
    public static void clearFeedShowTaskProviders() {
        feedShowTaskProviders.clear();
    }

    /**
     * Clears both idle lists before refilling idleTasks, so entries that other code put into
     * deferredIdleTasks are dropped too. Each call creates new task objects, and references to the
     * old ones held elsewhere are not updated.
     */
    public static void loadIdleTasks() {
        deferredIdleTasks.clear();
        idleTasks.clear();


        // Entries are added in descending order of the third argument: 50, 5, 4, then thirteen
        // entries at 0 and one at -5. The LinkedList keeps that insertion order, so a reader
        // taking from the front meets them in this sequence.
        idleTasks.add(new IdleTaskInfo("FrescoInitAction", false, 50, new ProcessWarmupTask()));
        idleTasks.add(new IdleTaskInfo("UserContextDispatchIdleTask", false, 5, new BuzzContextTask()));
        idleTasks.add(new IdleTaskInfo("DynamicFeatureInstallIdleTask", false, 4, new ContextInitTask()));
        idleTasks.add(new IdleTaskInfo("AOTInitAction", false, 0, new SpeedProfileTask()));
        idleTasks.add(new IdleTaskInfo("AiCropCacheClear", false, 0, new ImageLoaderInitTask()));
        // The label string does not always match the task class it is paired with;
        // AppActiveEventSenderReport, for example, goes with FrameworkIdleTask. Search by label or
        // by class depending on which one the consuming code uses.
        idleTasks.add(new IdleTaskInfo("AppActiveEventSenderReport", false, 0, new FrameworkIdleTask()));
        idleTasks.add(new IdleTaskInfo("AppConfigGetDomain", false, 0, new LegacyServiceTask()));
        idleTasks.add(new IdleTaskInfo("ByteWebViewInitTask", false, 0, new HybridWarmupTask()));
        idleTasks.add(new IdleTaskInfo("DeviceNotchPreload", false, 0, new DeviceNotchPreloadTask()));
        idleTasks.add(new IdleTaskInfo("InitStorageTask", false, 0, new StorageInitTask()));
        idleTasks.add(new IdleTaskInfo("InstallAppScanner", false, 0, new AppListTask()));
        idleTasks.add(new IdleTaskInfo("JobManagerCleanJob", false, 0, new PageListenerIdleTask()));
        idleTasks.add(new IdleTaskInfo("MediaConfigUpdateTask", false, 0, new MediaConfigTask()));
        idleTasks.add(new IdleTaskInfo("PreloadTask", false, 0, new RequestPreloadTask()));
        // Another label and class that differ: PushInit is paired with LegacyBridgeTask.
        idleTasks.add(new IdleTaskInfo("PushInit", false, 0, new LegacyBridgeTask()));
        idleTasks.add(new IdleTaskInfo("ScreenShotManagerInitTask", false, 0, new ScreenshotTask()));
        // The only negative value, -5, is added last. Every entry in this method passes false as
        // its second argument.
        idleTasks.add(new IdleTaskInfo("SysOptimizerStartTask", false, -5, new StackLeakTask()));


    }
}
