package com.ss.android.buzz.section.mediacover.sizing;

/**
 * Callback that receives a SizeCalculatorState.
 */
public interface SizeListener { void onSizeChanged(SizeCalculatorState state); }
