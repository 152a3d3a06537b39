/*
 * Collects the app's REST endpoint addresses and small helpers shared across screens. The helpers
 * cover a single lazily created Volley queue, parsing of ratings and amenity icons from server
 * data, email validation, the device id and connectivity checks. They also show toasts and switch
 * activities. Every endpoint is built by appending a path to BASE_URL, which a JVM system property
 * can override before the class loads.
 */
package gartetor.com.RestWebServices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Pattern;

import gartetor.com.R;

public class Utils {
    /**
     * Read once at class initialisation; the endpoint constants below are fixed from it then, so
     * setting the property later has no effect.
     */
    public static final String BASE_URL = System.getProperty("gartetor.base_url", "https://booking-host.example/index.php/apis/");
    public static final String SEARCHPROPERTY = BASE_URL + "property/searches";
    public static final String GETHOMEPAGEDATA = BASE_URL + "property/home";

    public static final String LOGIN = BASE_URL + "property/login";
    public static final String LOGOUT = BASE_URL + "property/logout";
    public static final String REGISTER = BASE_URL + "property/register";
    public static final String FORGETPASSWORD = BASE_URL + "property/forgotPassword";
    public static final String GETCOUNTRYCODE = BASE_URL +"property/countryCodes";
    public static final String ALLLANGUAGESAPI = BASE_URL +"property/get_languages";
    public static final String CHECKPROPERTYAVAILBILITY = BASE_URL +"property/checkBookingAvailability";
    public static final String CONFIRMBOOKING = BASE_URL +"property/confirmBooking";
    public static final String GETTRIPS = BASE_URL +"property/getTrips";
    public static final String UPDATEPROFILE = BASE_URL+"property/updateProfile";
    public static final String FILTERADD = BASE_URL+"property/FilterAdd";
    public static final String PROPERTYDETAIL = BASE_URL+"property/propertyDetail";
    public static final String POSTREVIEW = BASE_URL+"property/postReview";
    /**
     * Same path as SEARCHPROPERTY, so both constants hit one endpoint.
     */
    public static final String ALLDESTINATION = BASE_URL + "property/searches";
    public static final String FILTERPROPERTYTYPE = BASE_URL + "property/proptypes";
    public static final String FILTERROOMTYPE = BASE_URL + "property/roomtypes";
    public static final String DELETEFILTER = BASE_URL + "property/DeleteFilter";
    public static final String SETTINGS = BASE_URL + "property/settings";
    public static final String UPLOADIMAGE= BASE_URL + "property/profileUpload";
    public static final String RESERVATIONS= BASE_URL + "property/getReservations";


    private static RequestQueue requestQueue;

    /** One queue for the whole app, so its dispatcher threads are started once and not per request. */
    public static RequestQueue getRequestQueue(Context context) {
        // Built on the application context so the shared queue keeps no Activity alive after that
        // Activity is destroyed.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /** A rental's rating for its stars; an empty one, as for a property with no reviews yet, is 0. */
    public static float rating(String rating) {
        // Any non-empty text must parse as a float, so "4.5" gives 4.5 and text such as "n/a"
        // throws NumberFormatException; a null argument throws at isEmpty.
        return rating.isEmpty() ? 0 : Float.parseFloat(rating);
    }

    /** The icon of the amenity at index, or null when the property has fewer amenities. */
    public static String amenityIcon(JSONArray aminities, int index) throws JSONException {
        // optJSONObject gives null both past the end and when the entry is not an object; an
        // object without an "icon" key makes getString throw JSONException.
        JSONObject amenity = aminities.optJSONObject(index);
        return amenity == null ? null : amenity.getString("icon");
    }

    public static boolean isEmailValid(String strEmail) {
        return Pattern.compile("[a-zA-Z0-9._-]+" + "@"
                + "[a-z0-9-]+(\\.[a-z0-9-]+)*\\." + "[a-z]+",
                Pattern.CASE_INSENSITIVE).matcher(strEmail).matches();
    }

    public static String getAndroidDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static boolean isNetworkAvailable(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Requires an active network that also reports itself connected, not just one that exists.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isNetworkConnectedMainThred(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Weaker than isNetworkAvailable: any active network info counts, connected or not.
        return cm.getActiveNetworkInfo() != null;
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void goAnotherActivity(Activity activity, Class classname) {
        activity.startActivity(new Intent(activity, classname));
        // The transition must follow startActivity to apply it; finish removes the current screen
        // so Back does not return to it.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        activity.finish();
    }

}
