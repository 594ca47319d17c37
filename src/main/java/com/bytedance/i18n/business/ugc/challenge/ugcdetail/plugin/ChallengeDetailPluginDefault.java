/*
 * Final empty implementation of the plugin interface, with no binding annotation.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.plugin;

public final class ChallengeDetailPluginDefault implements ChallengeDetailPlugin{
}
