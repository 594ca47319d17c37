package com.bytedance.i18n;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PublishManager {

    public static final Companion COMPANION = Companion.INSTANCE;

    void registerPublishSuccessCallBack(PublishCallback callback, Lifecycle lifecycle);

    int startPublish(PublishParams publishParams, TaskState2 taskState);

    LiveData<List<TaskItem>> observeTasks();

    /**
     * Suspending call: the continuation receives the task's LiveData, which pairs each TaskItem
     * with its TaskState2.
     */
    Object observeTask(long taskId, Continuation<? super LiveData<Pair<TaskItem, TaskState2>>> continuation);

    PublishTask findTask(String key, int type);

    Object cancelTask(long taskId, Continuation<? super Unit> continuation);

    Object retryTask(long taskId, Continuation<? super Unit> continuation);

    Object deleteTask(long taskId, Continuation<? super Unit> continuation);

    void notifyPublishSuccess(PublishSuccessListener publishSuccessListener);

    public static final class DefaultImpls {
        // Bit 1 of the mask marks the lifecycle argument as omitted by the caller.
        public static void registerPublishSuccessCallBack$default(PublishManager publishManager, PublishCallback callback, Lifecycle lifecycle, int defaultMask, Object marker) {
            // Only a null marker is a normal default-argument call. Any other marker reaches the
            // throw below.
            if (marker == null) {
                // An omitted lifecycle becomes null, so the callback is registered without a
                // lifecycle to bind to.
                if ((defaultMask & 2) != 0) {
                    lifecycle = null;
                }
                publishManager.registerPublishSuccessCallBack(callback, lifecycle);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: registerPublishSuccessCallBack");
        }
    }

    final class Companion {
        public static final Companion INSTANCE = new Companion();
    }
}
