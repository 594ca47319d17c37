/*
 * Declares an empty interface with no methods for the challenge detail component.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail;

public interface ChallengeDetailComponent {
}
