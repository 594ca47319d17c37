/*
 * A draft item that offers its source request and a suspending lookup of its draft file, delivered
 * through a Continuation.
 */
package com.ss.android.article.ugc.draftitem;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;

public interface DraftFileProvider {
   @Nullable
   ResourceRequest getSource();
   @Nullable
   Object getDraftFile(@NotNull Continuation<? super File> completion);
}
