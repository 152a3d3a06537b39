/*
 * Robolectric tests that drive booking confirmation, the drawer's trips entry, the trips list and
 * one trip's screen against the server at the Utils URLs. Each test first stores a signed-in user
 * through LoggedInUser, which the screens read. Server answers arrive asynchronously, so the tests
 * poll with waitUntil before reading views. card() forces a measured 1080 by 1920 layout so the
 * RecyclerView attaches its rows. Bookings persist on the server, which refuses dates already
 * taken, so each test uses its own dates.
 */
package gartetor.com;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import gartetor.com.MutualContainer.MainActivity;
import gartetor.com.MutualContainer.MobileVarificationAndBookingDetailsActivity;
import gartetor.com.RestWebServices.Utils;
import gartetor.com.Sharedprefrences.LoggedInUser;
import gartetor.com.Trips.Activity.TripsDetailsActivity;
import gartetor.com.Trips.Activity.ViewAllTriplsDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 5: booking confirmation, the trips list and one trip's details against the booking server
 * stand-in. Bookings are made for the seed's second user on dates no other test books.
 */
public class TripsTest extends AppTest {

    @Test
    public void confirmPostsTheBookingAndOpensThatUsersTrips() {
        // The confirm screen is expected to send this user's id, "2", as Customerids once booking
        // succeeds.
        signIn("2", "Maria", "Lind", "maria@example.com", "40000002");
        // The eleven extras as a details screen sends them after the availability answer.
        Intent extras = new Intent()
                .putExtra("property_id", "302")
                .putExtra("title", "Northern Lights Lodge")
                .putExtra("Property_Image", Utils.BASE_URL.replace("index.php/apis/", "images/property.png"))
                .putExtra("Mobile_no", "40000002")
                .putExtra("Email", "maria@example.com")
                .putExtra("Check_in", "2042-06-01")
                .putExtra("Check_out", "2042-06-05")
                .putExtra("Adults", "2")
                .putExtra("Children", "1")
                .putExtra("Guestsssss", "3")
                .putExtra("Total_price", "640");
        // setup() runs create, start and resume, so the extras are already copied into the views;
        // the guest view shows the "Guestsssss" extra.
        final Activity confirm = Robolectric.buildActivity(MobileVarificationAndBookingDetailsActivity.class, extras).setup().get();
        assertEquals("Northern Lights Lodge", text(confirm, R.id.tv_propertyname));
        assertEquals("2042-06-01", text(confirm, R.id.tv_propertcheckin));
        assertEquals("2042-06-05", text(confirm, R.id.tv_propertycheckout));
        assertEquals("3", text(confirm, R.id.tv_propertyguest));
        assertEquals("640", text(confirm, R.id.tv_propertytotalprice));
        assertEquals("maria@example.com", text(confirm, R.id.input_emailandmobile1));
        assertEquals("40000002", text(confirm, R.id.input_emailandmobile));

        // The first tap has an empty message field, so the required-fields check fails before the
        // email is checked.
        View send = confirm.findViewById(R.id.btn_send_request);
        send.performClick();
        assertEquals("Please fill all required fields ! ", ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.address)).setText("Two adults and a child, arriving by ferry.");
        ((EditText) confirm.findViewById(R.id.input_emailandmobile1)).setText("maria@example");
        // "maria@example" passes the required-fields check but fails the email check, so the order
        // of the two toasts shows which rule stopped the send.
        send.performClick();
        assertEquals("Please enter valid email !!", ShadowToast.getTextOfLatestToast());
        // No started activity means neither refused tap reached the success path.
        assertNull(shadowOf(confirm).getNextStartedActivity());

        // Had either refused tap been posted, the server would now refuse these dates as taken.
        ((EditText) confirm.findViewById(R.id.input_emailandmobile1)).setText("maria@example.com");
        // Only this tap posts; the answer is asynchronous, so peek polls without consuming the
        // Intent that getNextStartedActivity then takes.
        send.performClick();
        waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(TripsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("Customerids"));

        // Building from next passes on the same Customerids extra the confirm screen set.
        Activity trips = Robolectric.buildActivity(TripsDetailsActivity.class, next).setup().get();
        View card = card(trips, "2042-06-01");
        // Laid out at 1080 px, the card spans the list and its values have room to show.
        assertEquals(((View) card.getParent()).getWidth(), card.getWidth());
        assertTrue(card.findViewById(R.id.tv_bookid).getWidth() > 0);
        assertTrue(card.findViewById(R.id.tv_propertyname).getWidth() > 0);
        assertEquals("Northern Lights Lodge", text(card, R.id.tv_propertyname));
        // First and last name are joined with no space: "Maria" + "Lind".
        assertEquals("MariaLind", text(card, R.id.tv_propertyowner));
        assertEquals("2042-06-05", text(card, R.id.tv_propertycheckout));
        assertEquals("2", text(card, R.id.tv_propertyadults));
        assertEquals("1", text(card, R.id.tv_propertychildren));
        assertEquals("3", text(card, R.id.tv_propertyguest));
        assertEquals("maria@example.com", text(card, R.id.tv_propertyemail));
        assertEquals("40000002", text(card, R.id.tv_propertynumber));
        // The amount gets a euro sign and a space before the server's total.
        assertEquals("\u20ac 640", text(card, R.id.tv_propertyamount));
        // Nights are the days from check-in to check-out: 2042-06-01 to 2042-06-05 gives 4.
        assertEquals("4", text(card, R.id.tv_propertybookingstaynights));
        assertEquals("Confirmed", text(card, R.id.tv_propertystatus));
        // The booking date is today in ISO form, which LocalDate.toString also gives, so the run
        // date sets the expected text.
        assertEquals(LocalDate.now().toString(), text(card, R.id.tv_propertybookingdate));
        // The id is assigned by the server, so only its presence is checked.
        assertFalse(text(card, R.id.tv_bookid).isEmpty());
    }

    @Test
    public void drawerTripsEntryOpensTheListAndAUserWithNoneSeesTheEmptyNotice() {
        // Only this class books, and only for user 2, so the seed's first user has no trips.
        signIn("1", "Alex", "Doe", "guest@example.com", "6900000001");
        // Built with no Intent; the drawer reads the signed-in user from LoggedInUser.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = main.findViewById(R.id.left_drawer);
        // -1 stays only if no drawer row carries the trips label text.
        int trips = -1;
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row whose texts find can
            // search.
            View row = drawer.getAdapter().getView(i, null, drawer);
            if (find(row, main.getString(R.string.main_trips)) != null) {
                // performItemClick fires the drawer's item listener just as a tap on that row
                // would.
                drawer.performItemClick(row, i, drawer.getItemIdAtPosition(i));
                trips = i;
                break;
            }
        }
        assertFalse(trips == -1);
        // getNextStartedActivity consumes the Intent, so the later check sees the trips launch and
        // nothing earlier.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TripsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("Customerids"));

        final Activity list = Robolectric.buildActivity(TripsDetailsActivity.class, next).setup().get();
        // The empty notice shows only after the server's answer, so the check waits for it.
        waitUntil(() -> list.findViewById(R.id.nowishlist).getVisibility() == View.VISIBLE);
        // With no trips the list never gets an adapter.
        assertNull(((RecyclerView) list.findViewById(R.id.recyclerview_all_trips)).getAdapter());
    }

    @Test
    public void viewOnACardOpensThatTripAndItsContactButtonsStartTheirIntents() throws Exception {
        // Booking before the activity is built puts it in the list the screen loads at start.
        String bookingId = book("301", "2043-08-10", "2043-08-12", "2", "2");
        signIn("2", "Maria", "Lind", "maria@example.com", "40000002");
        Activity trips = Robolectric.buildActivity(TripsDetailsActivity.class,
                new Intent().putExtra("Customerids", "2")).setup().get();
        // Each card's View control opens that trip's full details.
        card(trips, "2043-08-10").findViewById(R.id.tv_View).performClick();
        Intent next = shadowOf(trips).getNextStartedActivity();
        assertEquals(ViewAllTriplsDetailsActivity.class.getName(), next.getComponent().getClassName());

        Activity trip = Robolectric.buildActivity(ViewAllTriplsDetailsActivity.class, next).setup().get();
        assertEquals(bookingId, text(trip, R.id.tv_bookid));
        assertEquals("Fjord Edge Cabin", text(trip, R.id.tv_propertyname));
        assertEquals("2043-08-10", text(trip, R.id.tv_propertcheckin));
        assertEquals("2043-08-12", text(trip, R.id.tv_propertycheckout));
        assertEquals("2", text(trip, R.id.tv_propertyadults));
        assertEquals("2", text(trip, R.id.tv_propertychildren));
        // Guests are adults plus children: 2 + 2 = 4.
        assertEquals("4", text(trip, R.id.tv_propertyguest));
        // The 2043-08-10 to 2043-08-12 stay is 2 nights, matching the next assertion.
        assertEquals("\u20ac 280", text(trip, R.id.tv_propertyamount));
        assertEquals("2", text(trip, R.id.tv_propertybookingstaynights));
        assertEquals("Confirmed", text(trip, R.id.tv_propertystatus));
        assertEquals(LocalDate.now().toString(), text(trip, R.id.tv_propertybookingdate));
        // The screen shows the email stored on the booking by book(), while the stored profile
        // still holds its own address.
        assertEquals("maria.trips@example.com", text(trip, R.id.tv_propertyemail));
        assertEquals("the profile keeps its own email", "maria@example.com",
                new LoggedInUser(trips).getUser_email());
        assertEquals("40000002", text(trip, R.id.tv_propertynumber));

        // The call, chat and site Intents all carry the same fixed contact details, not the
        // booking's contact number 40000002.
        trip.findViewById(R.id.call).performClick();
        Intent call = shadowOf(trip).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+15550100000", call.getDataString());
        trip.findViewById(R.id.whatsapp).performClick();
        Intent whatsapp = shadowOf(trip).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertEquals("http://api.whatsapp.com/send?phone=+15550100000", whatsapp.getDataString());
        trip.findViewById(R.id.website).performClick();
        Intent website = shadowOf(trip).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("https://www.booking-site.example/", website.getDataString());
    }

    /** Stores a signed-in user as LoginActivity does. */
    private static void signIn(String id, String first, String last, String email, String mobile) {
        // The application context is used so every activity built later in the test reads the same
        // stored user.
        LoggedInUser user = new LoggedInUser(RuntimeEnvironment.getApplication());
        user.setUser_id(id);
        user.setuser_firstname(first);
        user.setuser_lastname(last);
        user.setUser_email(email);
        user.setUser_mobile(mobile);
    }

    /** A booking for user 2 made straight at the server, as a setup step; returns its id. */
    private static String book(String propertyId, String checkIn, String checkOut, String adults, String children) throws Exception {
        // user_id is fixed at 2, so setup bookings always land in Maria's trips.
        JSONObject data = new JSONObject().put("property_id", propertyId).put("user_id", "2")
                .put("check_in", checkIn).put("check_out", checkOut)
                .put("adults", adults).put("childrens", children)
                .put("contact", "40000002").put("email", "maria.trips@example.com").put("about", "Setup booking, t56.");
        // The server expects the booking wrapped as {"vsdata":{"data":{...}}}.
        byte[] body = new JSONObject().put("vsdata", new JSONObject().put("data", data)).toString().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection http = (HttpURLConnection) new URL(Utils.CONFIRMBOOKING).openConnection();
        http.setRequestMethod("POST");
        // setDoOutput must be set before getOutputStream, or the request body cannot be written.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body);
        }
        // getInputStream throws on an HTTP error status, so a rejected request fails the test
        // here.
        try (InputStream in = http.getInputStream()) {
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("vsdata");
            // A refusal comes back with error true, and the whole answer becomes the failure
            // message.
            assertFalse(answer.toString(), answer.getBoolean("error"));
            // The new id sits at vsdata.data.booking.booking_id.
            return answer.getJSONObject("data").getJSONObject("booking").getString("booking_id");
        }
    }

    /** Waits for the trips list and returns the card of the booking that starts on checkIn. */
    private static View card(Activity trips, final String checkIn) {
        final RecyclerView list = trips.findViewById(R.id.recyclerview_all_trips);
        // The adapter is set only once the trips answer arrives.
        waitUntil(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // scrollToPosition only records the target; the measure and layout pass below is what
            // attaches the rows around position i.
            list.scrollToPosition(i);
            View root = trips.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            // Only rows currently attached are checked, which is why each position is scrolled to
            // and laid out in turn.
            for (int c = 0; c < list.getChildCount(); c++) {
                if (text(list.getChildAt(c), R.id.tv_propertcheckin).equals(checkIn)) {
                    return list.getChildAt(c);
                }
            }
        }
        // Reached when no attached row at any position shows that check-in date.
        throw new AssertionError("no trip starting " + checkIn);
    }

    /**
     * Throws if the id is missing or not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals text, or null.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
