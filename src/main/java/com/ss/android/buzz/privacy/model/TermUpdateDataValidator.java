/*
 * Returns true only when the term-update dialog data is non-null and its confirm text, content and
 * title are all non-empty.
 */
package com.ss.android.buzz.privacy.model;

public final class TermUpdateDataValidator {

  public static final boolean isValid(TermUpdateDialogBusinessData termUpdateDialogBusinessData) {
    // The null check short-circuits before any getter runs; a title of "" alone is enough to make
    // the result false.
    return termUpdateDialogBusinessData != null && termUpdateDialogBusinessData.getConfirmText().length() > 0
        && termUpdateDialogBusinessData.getContent().length() > 0
        && termUpdateDialogBusinessData.getTitle().length() > 0;
  }
}
