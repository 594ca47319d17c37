/*
 * Final empty implementation registered through ServiceBinding under the plugin interface.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.plugin;

import com.bytedance.i18n.service.ServiceBinding;

@ServiceBinding(value = ChallengeDetailPlugin.class)
public final class ChallengeDetailPluginImpl implements ChallengeDetailPlugin{
}
