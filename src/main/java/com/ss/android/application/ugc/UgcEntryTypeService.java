package com.ss.android.application.ugc;

import com.ss.android.article.ugc.UgcType;

import java.util.List;

/**
 * The kinds of post the UGC entrance page offers, one tab each, in tab order.
 */
public interface UgcEntryTypeService {
    List<UgcType> getEntryTypes();
}
