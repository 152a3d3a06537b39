/*
 * Reuses the property-type checkbox list for room types by converting each RoomtypeModel into a
 * PropertytypeModel before the parent adapter sees it, and passing "rtype_filter" as the filter
 * type.
 */
package gartetor.com.Filter.Adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import gartetor.com.Model.PropertytypeModel;
import gartetor.com.Model.RoomtypeModel;

/**
 * List of room-type checkboxes: the property-type list's rows and requests, with the filter type
 * "rtype_filter".
 */
public class RoomtypeAdapter extends PropertytypeAdapter {

    public RoomtypeAdapter(Context context, List<RoomtypeModel> roomtypeModelList) {
        super(context, rows(roomtypeModelList), "rtype_filter");
    }

    /**
     * Static because it runs inside the super(...) call, before the instance exists. Each row is a
     * new object, so it starts unchecked and ticking it never touches the RoomtypeModel list;
     * input order is kept and an empty input gives an empty list.
     */
    private static List<PropertytypeModel> rows(List<RoomtypeModel> roomtypeModelList) {
        List<PropertytypeModel> rows = new ArrayList<>();
        for (RoomtypeModel model : roomtypeModelList) {
            rows.add(new PropertytypeModel(model.getRoom_type_id(), model.getRoom_type_name()));
        }
        return rows;
    }
}
