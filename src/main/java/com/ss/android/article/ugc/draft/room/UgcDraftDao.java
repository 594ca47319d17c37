package com.ss.android.article.ugc.draft.room;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * The saved drafts of the table ugc_draft (UgcDraftDaoImpl), each row owned by one user.
 */
public interface UgcDraftDao {
  Long insertDraft(UgcDraftEntity draft);

  void updateDraft(UgcDraftEntity draft);

  void deleteDraftById(long draftId);

  /**
   * The user's drafts, newest first, following every change of the table.
   */
  LiveData<List<UgcDraftEntity>> getDraftsByUid(String uid);

  int countDraftsByUid(String uid);

  List<UgcDraftEntity> getAllDrafts();
}
