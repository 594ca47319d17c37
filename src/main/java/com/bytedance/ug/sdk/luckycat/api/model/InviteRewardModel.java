package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * The reward an uploaded invite code earned.
 */
public class InviteRewardModel {
}
