/*
 * Holds its own copy of the given actions, so later changes to the caller's list do not reach it;
 * null becomes an empty list.
 */
package com.ss.android.application.app.batchaction;

import com.ss.android.detailaction.DetailAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Several detail actions stored together, in one transaction.
 */
public class BatchAction {
    public final List<DetailAction> actions;

    public BatchAction(List<DetailAction> actions) {
        this.actions = actions == null ? Collections.<DetailAction>emptyList() : new ArrayList<>(actions);
    }
}
