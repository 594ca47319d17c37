package id.co.shared.sdk.edition.model;

/**
 * An edition of the news: its id, the name shown in the picker and its language.
 */
public class Edition {

    private final String editionId;
    private final String name;
    private final String language;

    public Edition(String editionId, String name, String language) {
        this.editionId = editionId;
        this.name = name;
        this.language = language;
    }

    public String getEditionId() {
        return editionId;
    }

    public String getName() {
        return name;
    }

    public String getLanguage() {
        return language;
    }
}
