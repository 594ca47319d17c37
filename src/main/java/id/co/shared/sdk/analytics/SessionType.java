package id.co.shared.sdk.analytics;

/**
 * How a session began: the app's first open, an open within a day of the last one, or any other.
 */
public enum SessionType {
    FIRST_OPEN,
    RECENT_OPEN,
    REGULAR_OPEN
}
