package gartetor.com.Model;

/**
 * One property type offered as a search filter: its id, its name and whether it is checked.
 */
public class PropertytypeModel {
    String prop_type_id, prop_type_name;
    /**
     * Starts false for every new row, including rows copied from room types.
     */
    boolean checked;

    public String getProp_type_id() {
        return prop_type_id;
    }

    public String getProp_type_name() {
        return prop_type_name;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes only this row. Other rows keep their state.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public PropertytypeModel(String prop_type_id, String prop_type_name) {
        this.prop_type_id = prop_type_id;
        this.prop_type_name = prop_type_name;
    }
}
