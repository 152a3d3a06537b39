package gartetor.com.Model;

/**
 * One featured villa or vacation rental: id, title, price, rating, picture URL and the icon URLs
 * of its first four amenities, all kept as the raw strings from the server.
 */
public class VillaandvactionrentalsModel {
    /**
     * one to four are icon URLs in amenity order.
     */
    String property_id, title, price, rating, background_image, one, two, three, four;

    public String getProperty_id() {
        return property_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getRating() {
        return rating;
    }

    public String getBackground_image() {
        return background_image;
    }

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }

    public String getThree() {
        return three;
    }

    public String getFour() {
        return four;
    }

    /**
     * Unlike the other property models, the rating comes before the image here, as at the parse
     * site in HomeFragment.
     */
    public VillaandvactionrentalsModel(String property_id, String title, String price, String rating, String background_image, String one, String two, String three, String four) {
        // Stored as given. Price and rating stay text, so formatting and parsing happen where they
        // are shown. Callers must follow the rating-before-image order noted above.
        this.property_id = property_id;
        this.title = title;
        this.price = price;
        this.rating = rating;
        this.background_image = background_image;
        this.one = one;
        this.two = two;
        this.three = three;
        this.four = four;
    }
}
