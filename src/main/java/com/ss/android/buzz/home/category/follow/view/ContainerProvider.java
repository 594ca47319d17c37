/*
 * Contract for anything that can hand out a ViewGroup container.
 */
package com.ss.android.buzz.home.category.follow.view;

import android.view.ViewGroup;

public interface ContainerProvider {
    ViewGroup getContainer();
}
