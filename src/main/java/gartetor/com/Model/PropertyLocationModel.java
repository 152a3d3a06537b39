package gartetor.com.Model;

/**
 * One nearby place of a property: a label and its value (e.g. a distance).
 */
public class PropertyLocationModel {
    String label, value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    /**
     * Label and value are kept as the given strings; nothing is parsed.
     */
    public PropertyLocationModel(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
