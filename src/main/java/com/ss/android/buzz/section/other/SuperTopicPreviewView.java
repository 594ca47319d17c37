/*
 * Contract for a super topic preview view: a single bind call hands over the ids, position,
 * timestamp, model, comments, operation log, a string callback, statistics, lifecycle owner and
 * display config, and separate calls animate the view in or out with a caller-chosen interpolator
 * and duration, or hide it.
 */
package com.ss.android.buzz.section.other;

import android.view.animation.Interpolator;

import androidx.lifecycle.LifecycleOwner;

import com.ss.android.buzz.OperationLog;
import com.ss.android.buzz.SuperTopicPreview;
import com.ss.android.buzz.comment.Comment2;
import com.ss.android.framework.statistic.EventParamHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface SuperTopicPreviewView {

  /**
   * Bind SuperTopicPreview entity to the view.
   */
  void bindSuperTopic(long itemId, Long groupId, int position, long timestamp, SuperTopicPreview model, List<Comment2> commentStickyPosition, OperationLog operationLog, Function1<? super String, Unit> blurBiEventMethod, EventParamHelper bindComment, LifecycleOwner owner, CardDisplayConfig viewModel);

  void showEnterAnimation(Interpolator interpolator, long duration);

  void showExitAnimation(Interpolator interpolator, long duration);

  void hide();
}
