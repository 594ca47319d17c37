package com.ss.android.detailaction;

/**
 * Where on screen an action was asked from, by the position name its events report.
 */
public interface ActionSourceInfo {
    String getParamName();
}
