package gartetor.com.Model;

/**
 * One room type offered as a search filter: its id and its name.
 */
public class RoomtypeModel {
    String room_type_id, room_type_name;

    public String getRoom_type_id() {
        return room_type_id;
    }

    public String getRoom_type_name() {
        return room_type_name;
    }

    /**
     * RoomtypeAdapter copies id and name into a PropertytypeModel, which adds the checked state.
     */
    public RoomtypeModel(String room_type_id, String room_type_name) {
        this.room_type_id = room_type_id;
        this.room_type_name = room_type_name;
    }
}
