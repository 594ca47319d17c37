package com.inmobi.ads;

/**
 * Stand-in for the InMobi SDK's request status (the SDK is not served by the registry): why a
 * load ended.
 */
public class InMobiAdRequestStatus {
    public enum StatusCode {
        NO_FILL
    }

    private final StatusCode statusCode;

    public InMobiAdRequestStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }
}
