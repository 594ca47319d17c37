/*
 * Empty plugin interface with no methods, used as the ServiceBinding key.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.plugin;

public interface ChallengeDetailPlugin {

}
