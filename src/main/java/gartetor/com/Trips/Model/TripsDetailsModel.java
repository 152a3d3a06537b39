/*
 * Immutable holder for one booking's sixteen string fields, set only through the positional
 * constructor. It has getters for fourteen of them; property_id and about have none and can be
 * read only by code in this package.
 */
package gartetor.com.Trips.Model;

/**
 * One booking of the signed-in customer, every field kept as the raw string from the server.
 */
public class TripsDetailsModel {
    /**
     * Every field is a string, so dates, counts and totals are neither parsed nor checked here.
     * Callers convert them, and a null argument stays null.
     */
    String booking_id, property_id, property_name, property_image, check_in, check_out, guests, adults, childrens, contact, email, about, total, stay_nights, booking_date, booking_status;

    public String getBooking_id() {
        return booking_id;
    }

    public String getProperty_name() {
        return property_name;
    }

    public String getProperty_image() {
        return property_image;
    }

    public String getCheck_in() {
        return check_in;
    }

    public String getCheck_out() {
        return check_out;
    }

    public String getGuests() {
        return guests;
    }

    public String getAdults() {
        return adults;
    }

    public String getChildrens() {
        return childrens;
    }

    public String getContact() {
        return contact;
    }

    public String getEmail() {
        return email;
    }

    public String getTotal() {
        return total;
    }

    public String getStay_nights() {
        return stay_nights;
    }

    public String getBooking_date() {
        return booking_date;
    }

    public String getBooking_status() {
        return booking_status;
    }

    /**
     * Sixteen strings in the order of the getTrips answer as TripsDetailsActivity reads it.
     */
    public TripsDetailsModel(String booking_id, String property_id, String property_name, String property_image, String check_in, String check_out, String guests, String adults, String childrens, String contact, String email, String about, String total, String stay_nights, String booking_date, String booking_status) {
        // The assignments are purely positional. Swapping two arguments at a call site, such as
        // check_in and check_out, still compiles and silently swaps the fields.
        this.booking_id = booking_id;
        this.property_id = property_id;
        this.property_name = property_name;
        this.property_image = property_image;
        this.check_in = check_in;
        this.check_out = check_out;
        this.guests = guests;
        this.adults = adults;
        this.childrens = childrens;
        this.contact = contact;
        this.email = email;
        this.about = about;
        this.total = total;
        this.stay_nights = stay_nights;
        this.booking_date = booking_date;
        this.booking_status = booking_status;
    }
}
