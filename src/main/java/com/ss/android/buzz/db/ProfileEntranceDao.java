/*
 * Declares insert, update and lookup by id for BuzzProfileEntranceBean; ProfileEntranceDaoImpl
 * implements them over the buzz_profile_entrance table.
 */
package com.ss.android.buzz.db;

import com.ss.android.buzz.profile.BuzzProfileEntranceBean;

import java.util.List;

public interface ProfileEntranceDao {
    void insert(BuzzProfileEntranceBean bean);

    void update(BuzzProfileEntranceBean bean);

    List<BuzzProfileEntranceBean> findById(String id);
}
