package network;

import okhttp3.Call;

/**
 * Stand-in for the old network library's request handle: an OkHttp call that cancel() drops.
 */
public class Request {

    private final Call call;

    public Request(Call call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }
}
