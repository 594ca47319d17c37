package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Test helper: a stub server on the given JSON, with the app's quavinia.api.base pointed at it
 * until close(), which puts the old base back and removes the data file.
 */
public final class StubServerFixture implements AutoCloseable {
    public final StubServer server;
    private final Path data;
    private final String oldBase;

    private StubServerFixture(StubServer server, Path data, String oldBase) {
        this.server = server;
        this.data = data;
        this.oldBase = oldBase;
    }

    public static StubServerFixture start(int port, String json) throws IOException {
        Path data = Files.createTempFile("stub-server", ".json");
        Files.write(data, json.getBytes(StandardCharsets.UTF_8));
        StubServer server = StubServer.fromFile(port, data);
        server.start();
        String oldBase = System.getProperty("quavinia.api.base");
        System.setProperty("quavinia.api.base", "http://localhost:" + server.port());
        return new StubServerFixture(server, data, oldBase);
    }

    public int port() {
        return server.port();
    }

    @Override
    public void close() throws IOException {
        if (oldBase == null) {
            System.clearProperty("quavinia.api.base");
        } else {
            System.setProperty("quavinia.api.base", oldBase);
        }
        server.stop();
        Files.delete(data);
    }
}
