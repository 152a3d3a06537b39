package gartetor.com.Model;

/**
 * One amenity of a property: its name and the URL of its icon.
 */
public class AmenitiesModel {
    String name, icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Both values are stored as given, with no null or empty check.
     */
    public AmenitiesModel(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }
}
