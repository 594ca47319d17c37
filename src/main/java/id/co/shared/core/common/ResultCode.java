package id.co.shared.core.common;

/**
 * The request results that are not an HTTP status: the server's name could not be resolved.
 */
public enum ResultCode {
    KErrBadName(-28);

    private final int code;

    ResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
