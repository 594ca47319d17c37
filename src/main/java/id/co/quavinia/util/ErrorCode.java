package id.co.quavinia.util;

/**
 * The outcome of loading or parsing a list: none, an answer that could not be read, a refused
 * request, no answer.
 */
public enum ErrorCode {
    EErrNone,
    EErrIllegalStructure,
    EErrAccessDenied,
    EErrBadResponse
}
