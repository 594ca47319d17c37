/*
 * Parses a layout config with Gson from JSON that holds only share and comment, both 0, and checks
 * that those two read 0 while related, publisher and topic, which are absent from the JSON, read
 * 1.
 */
package id.co.quavinia.core.model.config;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import org.junit.Test;

public class PageLayoutConfigTest {
    @Test
    public void sectionsMissingFromJsonStayShown() {
        PageLayoutConfig config = new Gson().fromJson("{\"share\":0,\"comment\":0}", PageLayoutConfig.class);
        assertEquals(0, config.getShare());
        assertEquals(0, config.getComment());
        assertEquals(1, config.getRelated());
        assertEquals(1, config.getPublisher());
        assertEquals(1, config.getTopic());
    }
}
