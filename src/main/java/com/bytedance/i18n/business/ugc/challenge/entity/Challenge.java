package com.bytedance.i18n.business.ugc.challenge.entity;

/**
 * The challenge a UGC guide is shown for.
 */
public class Challenge {
}
