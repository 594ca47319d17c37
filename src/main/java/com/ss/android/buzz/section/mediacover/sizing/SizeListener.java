package com.ss.android.buzz.section.mediacover.sizing;

/**
 * Callback that receives the new State of a StateMachine.
 */
public interface SizeListener { void onSizeChanged(State state); }
