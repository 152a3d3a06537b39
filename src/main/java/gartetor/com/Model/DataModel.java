package gartetor.com.Model;

/**
 * One navigation drawer entry: a drawable resource id and the text shown next to it.
 */
public class DataModel {
    public int icon;
    public String name;

    /**
     * icon must be a drawable resource id, such as R.drawable.drawer_home.
     */
    public DataModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
