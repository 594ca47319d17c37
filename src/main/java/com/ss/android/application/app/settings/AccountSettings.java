/*
 * Stores the order in which login platforms are listed, under the "account_settings" preference
 * file, and serves as the LoginPlatformConfig implementation named by its binding annotation. The
 * order lives in one cached list item that falls back to facebook, google, twitter until
 * setLoginPlatformOrder writes a new list through an edit task.
 */
package com.ss.android.application.app.settings;

import com.bytedance.i18n.service.ServiceBinding;
import com.google.gson.reflect.TypeToken;
import com.ss.android.framework.settings.SettingsModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ServiceBinding(value = LoginPlatformConfig.class)
public class AccountSettings extends SettingsModel implements LoginPlatformConfig{
    /**
     * The default list is used until a list is written; the type-token factory hands over a
     * TypeToken for List<String> so the generic element type survives serialization.
     */
    public SettingsModel.CachedSettingItem<List<String>> loginPlatformOrder =
            new SettingsModel.CachedSettingItem<>("login_platform_order", Arrays.asList("facebook", "google", "twitter"), new SettingsModel.TypeTokenFactory() {
                public TypeToken<List<String>> createTypeToken() {
                    return new TypeToken<List<String>>() {
                    };
                }

                @Override
                public Object getTypeToken() {
                    return createTypeToken();
                }
            });

    @Override
    public String getPreferenceName() {
        return "account_settings";
    }

    @Override public int getVersion() {
        return 0;
    }

    @Override public void onVersionChanged(int oldVersion) {

    }

    /**
     * Each entry is lowercased before storing, so ["Google", "Facebook"] is kept as ["google",
     * "facebook"].
     */
    @Override
    public void setLoginPlatformOrder(final List<String> order) {
        edit(new EditTask() {
            @Override
            public void run(Editor editor) {
                // A null order writes nothing, so the stored or default order stays in effect.
                if (order != null) {
                    ArrayList<String> transformed = new ArrayList<>();
                    for (String origin : order) {
                        transformed.add(origin.toLowerCase());
                    }
                    loginPlatformOrder.set(transformed, editor);
                }
            }
        });
    }
}
