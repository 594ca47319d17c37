package id.co.quavinia.common;

/**
 * The outcome of reading a server's answer: none, a general failure, no body, or a body of the
 * wrong structure.
 */
public enum ErrorCode {
    EErrNone(0),
    EErrGeneral(-1),
    EErrBadResponse(-2),
    EErrIllegalStructure(-3);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
