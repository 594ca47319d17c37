package com.ss.android.buzz.ug.entrance;

/**
 * The floating ball entrance state kept in the nearby settings model.
 */
public class FloatingBallState {
}
