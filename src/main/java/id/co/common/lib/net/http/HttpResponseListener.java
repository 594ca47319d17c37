package id.co.common.lib.net.http;

/**
 * What a request reports: its progress, a failure (-1 when the server was not reached, else the
 * HTTP status), or the server's answer.
 */
public interface HttpResponseListener {

    void onProgress(HttpRequest request, int percentageCompleted, double bytePerSec);

    void onError(HttpRequest request, int errorCode);

    void onResponse(HttpRequest request, int errorCode, HttpResponse response);
}
