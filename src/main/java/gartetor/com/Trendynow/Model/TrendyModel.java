/*
 * Holds one trending property as six strings, exactly as read from the response. Price and rating
 * stay as text; the adapter adds the price prefix and passes the rating to Utils.rating.
 */
package gartetor.com.Trendynow.Model;

public class TrendyModel {
    String property_id;
    String title, price,background_image,days_and_nights,rating;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBackground_image() {
        return background_image;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public String getDays_and_nights() {
        return days_and_nights;
    }

    public void setDays_and_nights(String days_and_nights) {
        this.days_and_nights = days_and_nights;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getProperty_id() {
        return property_id;
    }

    public void setProperty_id(String property_id) {
        this.property_id = property_id;
    }

    /**
     * Argument order is property_id, title, price, background_image, days_and_nights, rating.
     * Because all six are strings, swapped arguments compile without any error.
     */
    public TrendyModel(String property_id,String title, String price, String background_image, String days_and_nights, String rating) {
        this.property_id = property_id;
        this.title = title;
        this.price = price;
        this.background_image = background_image;
        this.days_and_nights = days_and_nights;
        this.rating = rating;
    }
}
