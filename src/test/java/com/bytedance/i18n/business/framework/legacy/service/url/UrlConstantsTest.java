/*
 * Loads fresh copies of SettingsUrls and UrlConstants in a class loader of their own and checks
 * that both take the stub server's address as their base. The settings URL must be the base plus
 * "/api/0/service/settings". A GET on it must answer 200 with the stub's settings JSON.
 */
package com.bytedance.i18n.business.framework.legacy.service.url;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import server.StubServerFixture;

public class UrlConstantsTest {
    @Test
    public void settingsUrlFollowsTheBaseUrlProperty() throws Exception {
        StubServerFixture server = StubServerFixture.start(0, "{\"settings\": {\"app\": {\"is_enabled\": false}, \"default\": {}}}");
        String base = "http://localhost:" + server.port();
        // The URL classes read the property once, when they initialize: load fresh copies.
        URL classes = UrlConstants.class.getProtectionDomain().getCodeSource().getLocation();
        // With the platform loader as parent, which holds no app classes, both classes are loaded
        // anew from their code location. Passing true to forName initializes them, so they read
        // the property now.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {classes}, ClassLoader.getPlatformClassLoader())) {
            Class<?> settingsUrls = Class.forName(SettingsUrls.class.getName(), true, loader);
            String url = (String) settingsUrls.getField("SETTINGS_URL").get(null);
            assertEquals(base + "/api/0/service/settings", url);
            assertEquals(base, Class.forName(UrlConstants.class.getName(), true, loader).getField("BASE_URL").get(null));

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertEquals(true, body.contains("\"is_enabled\":false"));
            }
        } finally {
            server.close();
        }
    }
}
