package id.co.shared.sdk.edition.model;

/**
 * Where an edition is read: its country code.
 */
public class EditionInfo {

    private final String id;

    public EditionInfo(String id) {
        this.id = id;
    }

    /** The edition's country code. */
    public String getId() {
        return id;
    }
}
