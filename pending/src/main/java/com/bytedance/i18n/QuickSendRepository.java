package com.bytedance.i18n;

import androidx.lifecycle.LiveData;

import java.util.List;

import com.ss.android.article.ugc.quicksend.support.PublishEntity;
import com.ss.android.article.ugc.quicksend.support.PublishEntityFields;
import kotlin.Pair;
import kotlin.coroutines.Continuation;

public interface QuickSendRepository {

    public static final Companion COMPANION = Companion.INSTANCE;

    LiveData<List<PublishEntity>> observeEntities();

    /**
     * Suspending call: it returns the value directly or a suspension marker, and then resumes
     * through the continuation.
     */
    Object queryTask(long taskId, Continuation<? super String> continuation);

    Object restartTask(long taskId, String reason, Continuation<? super Boolean> continuation);

    Object addTask(PublishEntityFields publishEntityFields, Continuation<? super Long> continuation);

    Object getAllTasks(Continuation<? super List<PublishEntity>> continuation);

    boolean hasTask(long taskId);

    LiveData<Pair<PublishEntity, TaskState2>> observeTask(long taskId);

    TaskState2 getTaskState(long taskId);

    public static final class DefaultImpls {
        // Bit 1 of the mask marks the reason argument as omitted by the caller.
        public static Object restartTask$default(QuickSendRepository quickSendRepository, long taskId, String reason, Continuation continuation, int defaultMask, Object marker) {
            // Only a null marker is a normal default-argument call. A super call with defaults is
            // rejected by the throw below.
            if (marker == null) {
                // An omitted reason falls back to "fail_retry_post". An explicitly passed null
                // reason goes through unchanged.
                String actualReason = (defaultMask & 2) != 0 ? "fail_retry_post" : reason;
                return quickSendRepository.restartTask(taskId, actualReason, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: restartTask");
        }
    }

    final class Companion {
        public static final Companion INSTANCE = new Companion();
    }
}
