package id.co.common.lib.net.http;

/**
 * A server's answer: its HTTP status and body.
 */
public class HttpResponse {

    private final int status;
    private final byte[] body;

    public HttpResponse(int status, byte[] body) {
        this.status = status;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public byte[] getBody() {
        return body;
    }
}
