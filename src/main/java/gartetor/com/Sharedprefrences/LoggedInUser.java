/*
 * Keeps the signed-in user's profile plus the current booking, search and paging state as string
 * entries in a private SharedPreferences file named "userinfo", so the values outlive the activity
 * or process that set them. Each value has a getter that re-reads its key every time and a setter
 * that writes its key synchronously. The String fields only echo the last value read or written;
 * the preferences file is the real source of truth. Every LoggedInUser built on the same Context
 * shares that one file. logOut erases every key at once, and its Context overload also empties the
 * app's cache directory.
 */
package gartetor.com.Sharedprefrences;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class LoggedInUser {
    /**
     * Per-key mirrors of the stored values. Each getter overwrites its field before returning it,
     * so a field can go stale only between a write made through another instance and this
     * instance's next read.
     */
    private String user_id,user_firstname,user_lastname,user_email,user_password,
            user_mobile,phone_code,user_profile_pic,user_description,user_joinedon,country_code,
            user_mailvarified,user_propertyid,property_image,property_name,user_mobile_verified,
            total_property_price,checkin_date,checkout_date,adults,children,guests,bookingid,bookingdate,
            staynight,total,price,about,roomtype_id,propertytype_id,latitude,longitude,
            current_page,next_page,User_propertylocation,country,rooms,range,device_id,user_gender,
            user_address,user_city,user_state,user_pincode,user_status,user_landmark,user_pass,
            user_type, bookingstatus, booking_email;

    /**
     * All getters follow this pattern: they read the key, falling back to "" when it is absent, so
     * callers never receive null. An empty string therefore means either never set or cleared by
     * logOut.
     */
    public String getUser_id() {
        // Reading from preferences on every call, rather than returning the cached field, picks up
        // values written by another LoggedInUser on the same "userinfo" file.
        user_id = sharedPreferences.getString("user_id", "");
        return user_id;
    }

    /**
     * All setters follow this pattern: they update the field and then write the key. Passing null
     * to putString removes the key, so the next get returns "".
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
        // commit() writes to disk synchronously before returning, so a getter called right after,
        // even from a new instance or after a restart, sees the value. Its boolean result is not
        // checked here.
        sharedPreferences.edit().putString("user_id", user_id).commit();
    }

    public String getuser_firstname() {
        user_firstname = sharedPreferences.getString("user_firstname", "");
        return user_firstname;
    }

    public void setuser_firstname(String user_firstname) {
        this.user_firstname = user_firstname;
        sharedPreferences.edit().putString("user_firstname", user_firstname).commit();
    }

    public String getuser_lastname() {
        user_lastname = sharedPreferences.getString("user_lastname", "");
        return user_lastname;
    }

    public void setuser_lastname(String user_lastname) {
        this.user_lastname = user_lastname;
        sharedPreferences.edit().putString("user_lastname", user_lastname).commit();
    }

    public String getUser_email() {
        user_email = sharedPreferences.getString("user_email", "");
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
        sharedPreferences.edit().putString("user_email", user_email).commit();
    }

    /**
     * user_password and user_pass (further down) are two separate keys. Writing one leaves the
     * other unchanged.
     */
    public String getUser_password() {
        user_password = sharedPreferences.getString("user_password", "");
        return user_password;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
        sharedPreferences.edit().putString("user_password", user_password).commit();
    }

    public String getUser_mobile() {
        user_mobile = sharedPreferences.getString("user_mobile", "");
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
        sharedPreferences.edit().putString("user_mobile", user_mobile).commit();
    }

    public String getPhone_code() {
        phone_code = sharedPreferences.getString("phone_code", "");
        return phone_code;
    }

    public void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
        sharedPreferences.edit().putString("phone_code", phone_code).commit();
    }

    /**
     * country_code is kept under its own key, independent of phone_code; neither setter touches
     * the other.
     */
    public String getCountry_code() {
        country_code = sharedPreferences.getString("country_code", "");
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
        sharedPreferences.edit().putString("country_code", country_code).commit();
    }

    public String getuser_profile_pic() {
        user_profile_pic = sharedPreferences.getString("user_profile_pic", "");
        return user_profile_pic;
    }

    public void setuser_profile_pic(String user_profile_pic) {
        this.user_profile_pic = user_profile_pic;
        sharedPreferences.edit().putString("user_profile_pic", user_profile_pic).commit();
    }

    public String getuser_description() {
        user_description = sharedPreferences.getString("user_description", "");
        return user_description;
    }

    public void setuser_description(String user_description) {
        this.user_description = user_description;
        sharedPreferences.edit().putString("user_description", user_description).commit();
    }

    public String getuser_joinedon() {
        user_joinedon = sharedPreferences.getString("user_joinedon", "");
        return user_joinedon;
    }

    public void setuser_joinedon(String user_joinedon) {
        this.user_joinedon = user_joinedon;
        sharedPreferences.edit().putString("user_joinedon", user_joinedon).commit();
    }

    /**
     * The stored text is whatever the caller passed. Nothing here turns it into a boolean, so
     * callers must agree on the exact string used for a verified or unverified state.
     */
    public String getuser_mailvarified() {
        user_mailvarified = sharedPreferences.getString("user_mailvarified", "");
        return user_mailvarified;
    }

    public void setuser_mailvarified(String user_mailvarified) {
        this.user_mailvarified = user_mailvarified;
        sharedPreferences.edit().putString("user_mailvarified", user_mailvarified).commit();
    }

    public String getuser_mobile_verified() {
        user_mobile_verified = sharedPreferences.getString("user_mobile_verified", "");
        return user_mobile_verified;
    }

    public void setuser_mobile_verified(String user_mobile_verified) {
        this.user_mobile_verified = user_mobile_verified;
        sharedPreferences.edit().putString("user_mobile_verified", user_mobile_verified).commit();
    }


    public String getuser_propertyid() {
        user_propertyid = sharedPreferences.getString("user_propertyid", "");
        return user_propertyid;
    }

    public void setuser_propertyid(String user_propertyid) {
        this.user_propertyid = user_propertyid;
        sharedPreferences.edit().putString("user_propertyid", user_propertyid).commit();
    }

    /**
     * This key begins with an uppercase U. Preference keys are case-sensitive, so
     * "user_propertylocation" would be a different, empty entry.
     */
    public String getUser_propertylocation() {
        User_propertylocation = sharedPreferences.getString("User_propertylocation", "");
        return User_propertylocation;
    }

    public void setUser_propertylocation(String User_propertylocation) {
        this.User_propertylocation = User_propertylocation;
        sharedPreferences.edit().putString("User_propertylocation", User_propertylocation).commit();
    }

    public String getproperty_image() {
        property_image = sharedPreferences.getString("property_image", "");
        return property_image;
    }

    public void setproperty_image(String property_image) {
        this.property_image = property_image;
        sharedPreferences.edit().putString("property_image", property_image).commit();
    }

    public String getproperty_name() {
        property_name = sharedPreferences.getString("property_name", "");
        return property_name;
    }

    public void setproperty_name(String property_name) {
        this.property_name = property_name;
        sharedPreferences.edit().putString("property_name", property_name).commit();
    }

    /**
     * Amounts are kept as text exactly as given. Any arithmetic on them needs the caller to parse
     * the string, which will be "" when unset.
     */
    public String gettotal_property_price() {
        total_property_price = sharedPreferences.getString("total_property_price", "");
        return total_property_price;
    }

    public void settotal_property_price(String total_property_price) {
        this.total_property_price = total_property_price;
        sharedPreferences.edit().putString("total_property_price", total_property_price).commit();
    }

    public String getcheckin_date() {
        checkin_date = sharedPreferences.getString("checkin_date", "");
        return checkin_date;
    }

    public void setcheckin_date(String checkin_date) {
        this.checkin_date = checkin_date;
        sharedPreferences.edit().putString("checkin_date", checkin_date).commit();
    }

    public String getcheckout_date() {
        checkout_date = sharedPreferences.getString("checkout_date", "");
        return checkout_date;
    }

    public void setcheckout_date(String checkout_date) {
        this.checkout_date = checkout_date;
        sharedPreferences.edit().putString("checkout_date", checkout_date).commit();
    }

    public String getadults() {
        adults = sharedPreferences.getString("adults", "");
        return adults;
    }

    public void setadults(String adults) {
        this.adults = adults;
        sharedPreferences.edit().putString("adults", adults).commit();
    }

    public String getchildren() {
        children = sharedPreferences.getString("children", "");
        return children;
    }

    public void setchildren(String children) {
        this.children = children;
        sharedPreferences.edit().putString("children", children).commit();
    }


    /**
     * guests is stored on its own. It is not computed from adults and children here, so all three
     * must be kept consistent by the callers.
     */
    public String getguests() {
        guests = sharedPreferences.getString("guests", "");
        return guests;
    }

    public void setguests(String guests) {
        this.guests = guests;
        sharedPreferences.edit().putString("guests", guests).commit();
    }

    public String getbookingid() {
        bookingid = sharedPreferences.getString("bookingid", "");
        return bookingid;
    }

    public void setbookingid(String bookingid) {
        this.bookingid = bookingid;
        sharedPreferences.edit().putString("bookingid", bookingid).commit();
    }

    public String getbookingdate() {
        bookingdate = sharedPreferences.getString("bookingdate", "");
        return bookingdate;
    }

    public void setbookingdate(String bookingdate) {
        this.bookingdate = bookingdate;
        sharedPreferences.edit().putString("bookingdate", bookingdate).commit();
    }

    public String getstaynight() {
        staynight = sharedPreferences.getString("staynight", "");
        return staynight;
    }

    public void setstaynight(String staynight) {
        this.staynight = staynight;
        sharedPreferences.edit().putString("staynight", staynight).commit();
    }


    public String getbookingstatus() {
        bookingstatus = sharedPreferences.getString("bookingstatus", "");
        return bookingstatus;
    }

    public void setbookingstatus(String bookingstatus) {
        this.bookingstatus = bookingstatus;
        sharedPreferences.edit().putString("bookingstatus", bookingstatus).commit();
    }

    /**
     * Unlike the other pairs, this class only writes booking_email. The value stays under that key
     * until logOut clears the file.
     */
    public void setbooking_email(String booking_email) {
        this.booking_email = booking_email;
        sharedPreferences.edit().putString("booking_email", booking_email).commit();
    }

    public String gettotal() {
        total = sharedPreferences.getString("total", "");
        return total;
    }

    public void settotal(String total) {
        this.total = total;
        sharedPreferences.edit().putString("total", total).commit();
    }

    public String getprice() {
        price = sharedPreferences.getString("price", "");
        return price;
    }

    public void setprice(String price) {
        this.price = price;
        sharedPreferences.edit().putString("price", price).commit();
    }

    public String getabout() {
        about = sharedPreferences.getString("about", "");
        return about;
    }

    public void setabout(String about) {
        this.about = about;
        sharedPreferences.edit().putString("about", about).commit();
    }

    public String getRoomtype_id() {
        roomtype_id = sharedPreferences.getString("roomtype_id", "");
        return roomtype_id;
    }

    /**
     * Unlike the other setters, this one returns the value it stored, so a caller can persist and
     * use the id in a single expression.
     */
    public String setRoomtype_id(String roomtype_id) {
        this.roomtype_id = roomtype_id;
        sharedPreferences.edit().putString("roomtype_id", roomtype_id).commit();
        return roomtype_id;
    }

    public String getPropertytype_id() {
        propertytype_id = sharedPreferences.getString("propertytype_id", "");
        return propertytype_id;
    }

    public void setPropertytype_id(String propertytype_id) {
        this.propertytype_id = propertytype_id;
        sharedPreferences.edit().putString("propertytype_id", propertytype_id).commit();
    }

    /**
     * Coordinates are stored as strings. For example, a value of "12.97" comes back unchanged as
     * "12.97", and a caller needing a double must parse it and handle "".
     */
    public String getLatitude() {
        latitude = sharedPreferences.getString("latitude", "");
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
        sharedPreferences.edit().putString("latitude", latitude).commit();
    }

    public String getLongitude() {
        longitude = sharedPreferences.getString("longitude", "");
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
        sharedPreferences.edit().putString("longitude", longitude).commit();
    }

    /**
     * Paging markers are stored as text, so a caller advancing pages reads next_page, parses it,
     * and writes it back through these setters.
     */
    public String getCurrent_page() {
        current_page = sharedPreferences.getString("current_page", "");
        return current_page;
    }

    public void setCurrent_page(String current_page) {
        this.current_page = current_page;
        sharedPreferences.edit().putString("current_page", current_page).commit();
    }

    public String getNext_page() {
        next_page = sharedPreferences.getString("next_page", "");
        return next_page;
    }

    public void setNext_page(String next_page) {
        this.next_page = next_page;
        sharedPreferences.edit().putString("next_page", next_page).commit();
    }

    public String getCountry() {
        country = sharedPreferences.getString("country", "");
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
        sharedPreferences.edit().putString("country", country).commit();
    }

    public String getRooms() {
        rooms = sharedPreferences.getString("rooms", "");
        return rooms;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
        sharedPreferences.edit().putString("rooms", rooms).commit();
    }

    public String getRange() {
        range = sharedPreferences.getString("range", "");
        return range;
    }

    public void setRange(String range) {
        this.range = range;
        sharedPreferences.edit().putString("range", range).commit();
    }

    /**
     * device_id lives in the same file as the login data, so either logOut overload erases it too.
     */
    public String getDevice_id() {
        device_id = sharedPreferences.getString("device_id", "");
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
        sharedPreferences.edit().putString("device_id", device_id).commit();
    }

    public String getUser_gender() {
        user_gender = sharedPreferences.getString("user_gender", "");
        return user_gender;
    }

    public void setUser_gender(String user_gender) {
        this.user_gender = user_gender;
        sharedPreferences.edit().putString("user_gender", user_gender).commit();
    }

    public String getUser_address() {
        user_address = sharedPreferences.getString("user_address", "");
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
        sharedPreferences.edit().putString("user_address", user_address).commit();
    }

    public String getUser_city() {
        user_city = sharedPreferences.getString("user_city", "");
        return user_city;
    }

    public void setUser_city(String user_city) {
        this.user_city = user_city;
        sharedPreferences.edit().putString("user_city", user_city).commit();
    }

    public String getUser_state() {
        user_state = sharedPreferences.getString("user_state", "");
        return user_state;
    }

    public void setUser_state(String user_state) {
        this.user_state = user_state;
        sharedPreferences.edit().putString("user_state", user_state).commit();
    }

    public String getUser_pincode() {
        user_pincode = sharedPreferences.getString("user_pincode", "");
        return user_pincode;
    }

    public void setUser_pincode(String user_pincode) {
        this.user_pincode = user_pincode;
        sharedPreferences.edit().putString("user_pincode", user_pincode).commit();
    }

    public String getUser_status() {
        user_status = sharedPreferences.getString("user_status", "");
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
        sharedPreferences.edit().putString("user_status", user_status).commit();
    }

    public String getUser_landmark() {
        user_landmark = sharedPreferences.getString("user_landmark", "");
        return user_landmark;
    }

    public void setUser_landmark(String user_landmark) {
        this.user_landmark = user_landmark;
        sharedPreferences.edit().putString("user_landmark", user_landmark).commit();
    }

    public String getUser_pass() {
        user_pass = sharedPreferences.getString("user_pass", "");
        return user_pass;
    }

    public void setUser_pass(String user_pass) {
        this.user_pass = user_pass;
        sharedPreferences.edit().putString("user_pass", user_pass).commit();
    }

    public String getUser_type() {
        user_type = sharedPreferences.getString("user_type", "");
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
        sharedPreferences.edit().putString("user_type", user_type).commit();
    }

    /**
     * The Context handed to the constructor. Only the constructor uses it; later methods work
     * through sharedPreferences.
     */
    Context context;
    /**
     * Opened once in the constructor and used by every getter, setter and logOut. No method
     * reassigns it.
     */
    SharedPreferences sharedPreferences;

    /**
     * Must be called with a valid Context before any accessor, because the accessors dereference
     * sharedPreferences without a null check.
     */
    public LoggedInUser(Context context) {
        this.context = context;
        // MODE_PRIVATE restricts the file to this app. Android returns the same SharedPreferences
        // object for the same name within a process, so separate instances share one in-memory
        // view.
        sharedPreferences = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    /**
     * clear() wipes every key in "userinfo", including the booking, search, paging and device
     * values, not just identity fields. The cache directory is left as it is.
     */
    public void logOut() {
        sharedPreferences.edit().clear().commit();
    }

    /**
     * Same full wipe as logOut(), then also empties the cache directory of the Context passed
     * here. That Context may differ from the one given to the constructor.
     */
    public void logOut(Context context) {
        sharedPreferences.edit().clear().commit();
        deleteCache(context);
    }

    /**
     * Any exception from getCacheDir or the recursive delete is caught and dropped, and
     * deleteDir's boolean result is ignored. The caller gets no signal on whether the cache was
     * removed.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first and returns true only if dir and everything under it were removed. For
     * example, cache/a/b.txt goes b.txt, then a, then cache, each returning true. A null or
     * nonexistent path returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            // list() returns bare entry names, so each is rebuilt as a File under dir before the
            // recursive call.
            String[] children = dir.list();
            // Children are handled in the order list() returns them, which is not guaranteed to be
            // sorted.
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                // The first failing child stops the walk at once. Later siblings and dir itself
                // are left in place, so a partial delete is possible.
                if (!success) {
                    return false;
                }
            }
            // Only attempted once every child is gone, because File.delete() does not remove a
            // directory that still has entries.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            // Plain files are deleted directly, and their result flows up to the parent's success
            // check.
            return dir.delete();
        } else {
            // Reached for null and for a path that is neither a directory nor a file, such as one
            // that no longer exists.
            return false;
        }
    }
}
