package com.ss.android.buzz.block;

import android.content.Context;

import com.ss.android.buzz.block.model.BlockResult;
import com.ss.android.buzz.block.model.BlockUserList;
import com.ss.android.framework.statistic.params.StatisticParams;

import kotlin.coroutines.Continuation;
import kotlin.m;

public interface BlockUserApi {
  static final class DefaultImpls {
    // bits 0x10 and 0x20 of the mask mark the two callbacks as omitted
    public static void unBlockUserWithConfirm$default(BlockUserApi blockUserApi, Context context, StatisticParams params, long j, String str, kotlin.jvm.a.a_2 onConfirm, kotlin.jvm.a.a_2 onCancel, int i, Object obj) {
      // A non-null trailing object marks a super call, which this bridge rejects.
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: unBlockUserWithConfirm");
      } else {
        // Only the two callbacks have defaults. For example, i = 48 nulls both, while i = 16 nulls
        // onConfirm and keeps the passed onCancel.
        if ((i & 16) != 0) {
          onConfirm = (kotlin.jvm.a.a_2) null;
        }
        if ((i & 32) != 0) {
          onCancel = (kotlin.jvm.a.a_2) null;
        }
        blockUserApi.unBlockUserWithConfirm(context, params, j, str, onConfirm, onCancel);
      }
    }
  }

  Object blockUserAsync(Context context, long j, boolean z, Continuation<? super BlockResult> continuation);

  Object checkUserBlocked(Context context, long j, Continuation<? super Boolean> continuation);

  Object fetchBlockedUsers(Context context, long j, int i, Continuation<? super BlockUserList> continuation);

  boolean isUserBlocked(String str);

  /**
   * Either callback may be null, because the default-argument bridge passes null for an omitted
   * one.
   */
  void unBlockUserWithConfirm(Context context, StatisticParams params, long j, String str, kotlin.jvm.a.a_2<m> onConfirm, kotlin.jvm.a.a_2<m> onCancel);
}
