/*
 * Plain data holder for one destination: four strings set together by the constructor, each
 * readable and replaceable through its getter and setter. DestinationAdapter reads the place name,
 * the location and the background image URL. Any field is null if null was passed in, and nothing
 * here checks for it.
 */
package gartetor.com.Destinationworldwide.Model;

public class DestinationModel {
    String famous_place,location,short_desc,background_image;

    public String getFamous_place() {
        return famous_place;
    }

    public void setFamous_place(String famous_place) {
        this.famous_place = famous_place;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public void setShort_desc(String short_desc) {
        this.short_desc = short_desc;
    }

    public String getBackground_image() {
        return background_image;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public DestinationModel(String famous_place, String location, String short_desc, String background_image) {
        this.famous_place = famous_place;
        this.location = location;
        this.short_desc = short_desc;
        this.background_image = background_image;
    }
}
