/*
 * Callback contract for draft changes: it names a draft directory and receives either one updated
 * item or a list.
 */
package com.ss.android.article.ugc.draftitem;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public interface DraftItemListener {
   String getDraftDir();
   void onDraftItemUpdated(@Nullable DraftFileProvider item);
   void onDraftItemsUpdated(@Nullable List<? extends DraftFileProvider> items);
}
