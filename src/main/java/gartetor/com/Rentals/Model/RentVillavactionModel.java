package gartetor.com.Rentals.Model;

/**
 * One search result: id, title, price, picture URL, rating, property type, short description,
 * country and the icon URLs of its first four amenities, all kept as the raw strings from the
 * server.
 */
public class RentVillavactionModel {
    /**
     * one to four are the amenity icon URLs, in amenity order.
     */
    String property_id, title, price, background_image, rating, property_type, short_description, country, one, two, three, four;

    public String getProperty_id() {
        return property_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getBackground_image() {
        return background_image;
    }

    public String getRating() {
        return rating;
    }

    public String getProperty_type() {
        return property_type;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getCountry() {
        return country;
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
     * The last four arguments are the icons of amenities 0 to 3, in that order.
     */
    public RentVillavactionModel(String property_id, String title, String price, String background_image, String rating, String property_type, String short_description, String country, String one, String two, String three, String four) {
        // Stored as given. Price, rating and the icon URLs stay text, with no null check.
        this.property_id = property_id;
        this.title = title;
        this.price = price;
        this.background_image = background_image;
        this.rating = rating;
        this.property_type = property_type;
        this.short_description = short_description;
        this.country = country;
        this.one = one;
        this.two = two;
        this.three = three;
        this.four = four;
    }
}
