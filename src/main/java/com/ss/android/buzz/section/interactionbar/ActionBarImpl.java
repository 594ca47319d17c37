/*
 * Empty ActionBarApi implementation registered for that interface through ServiceBinding.
 */
package com.ss.android.buzz.section.interactionbar;

import com.bytedance.i18n.service.ServiceBinding;

@ServiceBinding(value = ActionBarApi.class)
public final class ActionBarImpl implements ActionBarApi {
}
