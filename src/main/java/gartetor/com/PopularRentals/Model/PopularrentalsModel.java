package gartetor.com.PopularRentals.Model;

/**
 * One popular rental: id, title, price, picture URL and rating, all kept as the raw strings from
 * the server.
 */
public class PopularrentalsModel {
    String property_id, title, price, background_image, rating;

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

    /**
     * Order is id, title, price, image, rating. Every argument is a String, so a swapped pair
     * still compiles.
     */
    public PopularrentalsModel(String property_id, String title, String price, String background_image, String rating) {
        this.property_id = property_id;
        this.title = title;
        this.price = price;
        this.background_image = background_image;
        this.rating = rating;
    }
}
