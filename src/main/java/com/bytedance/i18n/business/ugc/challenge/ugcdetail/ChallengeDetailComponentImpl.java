/*
 * Final class that implements the empty component interface and adds no state or behaviour.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail;

public final class ChallengeDetailComponentImpl implements ChallengeDetailComponent {
}
