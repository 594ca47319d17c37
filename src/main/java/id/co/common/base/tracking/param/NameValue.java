package id.co.common.base.tracking.param;

/**
 * A named value of a tracking event's payload, under the package the article list pages import;
 * the values make one JSON object as in id.co.lib.core.tracking.model.NameValue.
 */
public class NameValue extends id.co.lib.core.tracking.model.NameValue {

    public NameValue(String name, String value) {
        super(name, value);
    }

    public NameValue(String name, int value) {
        super(name, value);
    }
}
