/*
 * Publishes the publish-task repository as the QuickSendRepository service, registered through the
 * ServiceBinding annotation. Every method passes its arguments unchanged to the PublishRepository
 * singleton and returns its result. Task lists, per-task LiveData, posting checks and task states
 * therefore all come from one shared instance. The methods that take a Continuation follow the
 * Kotlin suspend convention: the value they return, whether a result or a suspension marker, is
 * whatever the repository returns.
 */
package com.ss.android.article.ugc.quicksend;

import androidx.lifecycle.LiveData;

import com.bytedance.i18n.QuickSendRepository;
import com.bytedance.i18n.TaskState2;
import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.article.ugc.quicksend.support.PublishEntity;
import com.ss.android.article.ugc.quicksend.support.PublishEntityFields;

import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

@ServiceBinding(value = QuickSendRepository.class)
public final class QuickSendFacade implements QuickSendRepository {
    /**
     * Bound to the singleton, so every facade instance reads and changes the same task state.
     */
    public final PublishRepository repository = PublishRepository.INSTANCE;

    @Override
    public LiveData<List<PublishEntity>> getTasks() {
        return this.repository.getTasks();
    }

    @Override
    public Object restartTask(long taskId, String value, Continuation<? super Boolean> continuation) {
        return this.repository.restartTask(taskId, value, continuation);
    }

    @Override
    public Object getTaskPostType(long taskId, Continuation<? super String> continuation) {
        return this.repository.getTaskPostType(taskId, continuation);
    }

    @Override
    public Object saveTask(PublishEntityFields publishEntityFields, Continuation<? super Long> continuation) {
        return this.repository.saveTask(publishEntityFields, continuation);
    }

    @Override
    public Object loadTasks(Continuation<? super List<PublishEntity>> continuation) {
        return this.repository.loadTasks(continuation);
    }

    @Override
    public boolean isPosting(long taskId) {
        // Answers synchronously, unlike the Continuation-based calls above.
        return this.repository.isPosting(taskId);
    }

    @Override
    public LiveData<Pair<PublishEntity, TaskState2>> observeTask(long taskId) {
        return this.repository.observeTask(taskId);
    }

    @Override
    public TaskState2 getTaskState(long taskId) {
        return this.repository.getTaskState(taskId);
    }
}
