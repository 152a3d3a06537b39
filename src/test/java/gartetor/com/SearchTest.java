/*
 * Drives the search journey through Robolectric-built screens and checks what each screen hands to
 * the next. The home search field opens LocationActivity, and a picked suggestion's coordinates go
 * to GuestRoomActivity. That screen's counters and date pickers become the extras of
 * SearchPropertyActivity, whose result pages and filter screen are read back from their
 * RecyclerViews. Every step that calls the server is followed by awaitServer, which polls
 * Robolectric's latest dialog until it closes, so each test must click before it awaits. The row
 * helpers force a layout pass, because a RecyclerView only has child rows after it has been
 * measured and laid out.
 */
package gartetor.com;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seatgeek.placesautocomplete.PlacesAutocompleteTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import gartetor.com.Filter.Activity.FilterPropertyActivity;
import gartetor.com.Filter.Activity.FilterSearchViewActivity;
import gartetor.com.Filter.Activity.GuestRoomActivity;
import gartetor.com.MutualContainer.LocationActivity;
import gartetor.com.MutualContainer.MainActivity;
import gartetor.com.SearchProperty.Activity.SearchPropertyActivity;
import gartetor.com.Sharedprefrences.LoggedInUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 4: place, guests and dates, search results and filters, against the booking server
 * stand-in, with the host's geocoder answered by ShadowGeocoder ("Mirathea" at 37.97, 23.73).
 */
public class SearchTest extends AppTest {

    @Test
    public void homeSearchFieldPicksASuggestedPlaceAndPassesItsCoordinates() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // their listeners are attached before the click.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.et_searchcategory).performClick();
        // getNextStartedActivity removes the Intent it returns, so a later call in the same test
        // sees a different one or null.
        Intent toLocation = shadowOf(home).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), toLocation.getComponent().getClassName());

        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, toLocation).setup().get();
        // The lower-case "mir" still finds Mirathea because the host's geocoder in these tests
        // matches name prefixes ignoring case.
        pickSuggestion(location, "mir", "Mirathea");

        // The next screen is not started during the click itself, so this polls with peek until an
        // Intent appears.
        Intent toGuests = awaitStarted(location);
        assertEquals(GuestRoomActivity.class.getName(), toGuests.getComponent().getClassName());
        // The coordinates travel as strings, so the geocoder's 37.97 must arrive formatted exactly
        // as "37.97".
        assertEquals("37.97", toGuests.getStringExtra("Latitude"));
        assertEquals("23.73", toGuests.getStringExtra("Longitude"));
    }

    @Test
    public void guestCountersAndDatesGoToTheSearch() {
        Intent fromLocation = new Intent(RuntimeEnvironment.getApplication(), GuestRoomActivity.class)
                .putExtra("Latitude", "37.97").putExtra("Longitude", "23.73");
        // The counters start at 1 adult, 0 children and 1 room, as the later test shows.
        GuestRoomActivity guests = Robolectric.buildActivity(GuestRoomActivity.class, fromLocation).setup().get();

        // Minus at the floor leaves the count alone: adults stay at 1 and, further down, children
        // stay at 0 and rooms at 1. Traced through: adults 1 → 1 → 2 → 3, children 0 → 0 → 1,
        // rooms 1 → 1 → 2.
        click(guests, R.id.adult_minus);
        assertEquals("1", text(guests, R.id.tv_adults));
        click(guests, R.id.adult_add);
        click(guests, R.id.adult_add);
        click(guests, R.id.child_minus);
        assertEquals("0", text(guests, R.id.tv_children));
        click(guests, R.id.child_add);
        click(guests, R.id.roomminus);
        assertEquals("1", text(guests, R.id.tv_roomtext));
        click(guests, R.id.roomplus);
        assertEquals("3", text(guests, R.id.tv_adults));
        assertEquals("1", text(guests, R.id.tv_children));
        assertEquals("2", text(guests, R.id.tv_roomtext));

        // Check-in is 20 days ahead and check-out 23, so check-out is three days later and the
        // search is allowed.
        String checkIn = pickDate(guests, R.id.ll_checkin, 20);
        String checkOut = pickDate(guests, R.id.ll_checkout, 23);
        assertEquals(checkIn, text(guests, R.id.tv_checkin));
        assertEquals(checkOut, text(guests, R.id.tv_chekout));

        click(guests, R.id.serch);
        Intent toSearch = shadowOf(guests).getNextStartedActivity();
        assertEquals(SearchPropertyActivity.class.getName(), toSearch.getComponent().getClassName());
        assertEquals("37.97", toSearch.getStringExtra("Latitudes"));
        assertEquals("23.73", toSearch.getStringExtra("Longitudes"));
        assertEquals("3", toSearch.getStringExtra("Adults"));
        assertEquals("1", toSearch.getStringExtra("child"));
        // Guests is adults plus children: 3 + 1 = 4, while Room is sent on its own.
        assertEquals("4", toSearch.getStringExtra("Guests"));
        assertEquals("2", toSearch.getStringExtra("Room"));
        assertEquals(checkIn, toSearch.getStringExtra("Checkindate"));
        assertEquals(checkOut, toSearch.getStringExtra("Checkoutdate"));
    }

    @Test
    public void searchWantsCheckoutAfterCheckinAndSendsTheCountsAsShown() {
        Intent fromLocation = new Intent(RuntimeEnvironment.getApplication(), GuestRoomActivity.class)
                .putExtra("Latitude", "37.97").putExtra("Longitude", "23.73");
        GuestRoomActivity guests = Robolectric.buildActivity(GuestRoomActivity.class, fromLocation).setup().get();

        // Check-in 23 days ahead and check-out 20 is the refused order.
        String checkIn = pickDate(guests, R.id.ll_checkin, 23);
        pickDate(guests, R.id.ll_checkout, 20);
        click(guests, R.id.serch);
        // No Intent at all proves the search screen was never started.
        assertNull(shadowOf(guests).getNextStartedActivity());
        assertEquals("Please select a check-out date after the check-in date", ShadowToast.getTextOfLatestToast());
        pickDate(guests, R.id.ll_checkout, 23);
        click(guests, R.id.serch);
        // An equal check-out (23 and 23) is refused as well, so check-out must be strictly later
        // than check-in.
        assertNull(shadowOf(guests).getNextStartedActivity());

        // no counter tapped: the screen shows 1 adult, 0 children and 1 room
        String checkOut = pickDate(guests, R.id.ll_checkout, 24);
        // Check-out at 24 is one day after check-in, so this click starts the search.
        click(guests, R.id.serch);
        Intent toSearch = shadowOf(guests).getNextStartedActivity();
        assertEquals(SearchPropertyActivity.class.getName(), toSearch.getComponent().getClassName());
        assertEquals("1", toSearch.getStringExtra("Adults"));
        assertEquals("0", toSearch.getStringExtra("child"));
        // With untouched counters, Guests is 1 + 0 = 1.
        assertEquals("1", toSearch.getStringExtra("Guests"));
        assertEquals("1", toSearch.getStringExtra("Room"));
        assertEquals(checkIn, toSearch.getStringExtra("Checkindate"));
        assertEquals(checkOut, toSearch.getStringExtra("Checkoutdate"));
    }

    @Test
    public void searchListsPropertiesNearThePlaceForTheGuestsAndLoadsTheNextPageBelow() {
        // searchIntent's arguments are guests, adults and children in that order: 2 guests, 2
        // adults, 0 children.
        SearchPropertyActivity search = Robolectric.buildActivity(SearchPropertyActivity.class,
                searchIntent("2", "2", "0")).setup().get();
        awaitServer();
        assertEquals(Arrays.asList("Olive Grove Villa", "Harbour Light Apartment", "Pine Ridge Cottage"),
                titles(search, R.id.recyclerview_search_property));
        // the server echoes the adults it was sent (2, not the 0 children), and the app stores them
        assertEquals("2", new LoggedInUser(search).getadults());

        // Clicking the progress-bar item asks for the next page. Its results go to the second
        // list, and the first list keeps page one unchanged.
        click(search, R.id.item_progress_bar);
        awaitServer();
        assertEquals(Arrays.asList("Olive Grove Villa", "Harbour Light Apartment", "Pine Ridge Cottage"),
                titles(search, R.id.recyclerview_search_property));
        assertEquals(Arrays.asList("Cliffside Villa Selene"), titles(search, R.id.recyclerview_search_property1));
        // The empty notice stays hidden because results were found.
        assertEquals(View.GONE, search.findViewById(R.id.nowishlist).getVisibility());
    }

    @Test
    public void noMatchShowsTheEmptyNoticeAndAnUnknownPlaceShowsTheServersError() {
        // nothing near Mirathea takes 9 guests
        SearchPropertyActivity none = Robolectric.buildActivity(SearchPropertyActivity.class,
                searchIntent("9", "9", "0")).setup().get();
        // With no match, the empty notice shows, the load-more item hides and the results list
        // never gets an adapter.
        awaitServer();
        assertEquals(View.VISIBLE, none.findViewById(R.id.nowishlist).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.item_progress_bar).getVisibility());
        assertNull(((RecyclerView) none.findViewById(R.id.recyclerview_search_property)).getAdapter());

        // the field's text is changed to a place the geocoder doesn't know while the picked
        // suggestion is being looked up, so the field's text is what gets geocoded
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class).setup().get();
        pickSuggestion(location, "Mira", "Mirathea");
        ((PlacesAutocompleteTextView) location.findViewById(R.id.autocomplet)).setText("Atlantis", false);
        Intent toGuests = awaitStarted(location);
        // When the typed place cannot be geocoded, the Latitude extra carries the text "Address:
        // Atlantis" rather than a number, and the guests screen passes it on.
        assertEquals("Address: Atlantis", toGuests.getStringExtra("Latitude"));

        GuestRoomActivity guests = Robolectric.buildActivity(GuestRoomActivity.class, toGuests).setup().get();
        click(guests, R.id.serch);
        SearchPropertyActivity search = Robolectric.buildActivity(SearchPropertyActivity.class,
                shadowOf(guests).getNextStartedActivity()).setup().get();
        awaitServer();
        // The server's refusal of a non-numeric position reaches the user as this toast, and no
        // results list is built.
        assertEquals("The place could not be found: latitude and longitude must be numbers",
                ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) search.findViewById(R.id.recyclerview_search_property)).getAdapter());
    }

    @Test
    public void savedTypesAndPriceRangeNarrowTheFilteredSearchUntilUnchecked() {
        // Saved types are kept per device, so ANDROID_ID is fixed here. The other filter test uses
        // a different ID, which keeps the two tests' saved choices apart.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "search-test-device");
        SearchPropertyActivity search = Robolectric.buildActivity(SearchPropertyActivity.class,
                searchIntent("2", "2", "0")).setup().get();
        awaitServer();
        click(search, R.id.iv_filter);
        Intent toFilter = shadowOf(search).getNextStartedActivity();
        assertEquals(FilterPropertyActivity.class.getName(), toFilter.getComponent().getClassName());

        FilterPropertyActivity filter = Robolectric.buildActivity(FilterPropertyActivity.class, toFilter).setup().get();
        RecyclerView roomTypes = filter.findViewById(R.id.recyclerview_roomtype);
        RecyclerView propertyTypes = filter.findViewById(R.id.recyclerview_propertytype);
        // Both type lists are filled after the screen opens, so the test waits for both adapters
        // before reading rows.
        waitUntil(() -> roomTypes.getAdapter() != null && propertyTypes.getAdapter() != null);
        assertEquals(Arrays.asList("Entire place", "Private room", "Shared room"), texts(roomTypes, R.id.chek_roomtype));
        // Both lists use the same row layout ids, so one helper reads both. Row 0 here is Villa,
        // which villa() relies on.
        assertEquals(Arrays.asList("Villa", "Apartment", "Cottage", "Cabin"), texts(propertyTypes, R.id.chek_roomtype));

        // Villa saved for this device; 50-150 a night keeps 101 (villa, 120), 102 and 103 but not
        // 104 (villa, 210)
        villa(propertyTypes).performClick();
        awaitServer();
        long threads = volleyThreads();
        FilterSearchViewActivity filtered = apply(filter, "50", "150");
        assertEquals(Arrays.asList("Olive Grove Villa"), titles(filtered, R.id.recyclerview_search_property));
        // The filtered search stores the echoed adult count again, just like the plain search.
        assertEquals("2", new LoggedInUser(filtered).getadults());
        // the next page is asked for with the same range and device: there is none
        click(filtered, R.id.item_progress_bar);
        // The next filtered page keeps the same range and device, finds nothing, shows the empty
        // notice and leaves the second list with no rows.
        awaitServer();
        assertEquals(View.VISIBLE, filtered.findViewById(R.id.nowishlist).getVisibility());
        assertEquals(new ArrayList<String>(), titles(filtered, R.id.recyclerview_search_property1));

        // Villa was on, so this tap turns it off. The two taps below turn it on and off again,
        // leaving it unchecked.
        villa(propertyTypes).performClick();
        awaitServer();
        // more taps on and off go out on the same request queue: no new dispatcher threads
        villa(propertyTypes).performClick();
        awaitServer();
        villa(propertyTypes).performClick();
        awaitServer();
        assertEquals(threads, volleyThreads());
        // With no saved type, the 50–150 range keeps 101, 102 and 103 again; 104 is still out at
        // 210.
        assertEquals(Arrays.asList("Olive Grove Villa", "Harbour Light Apartment", "Pine Ridge Cottage"),
                titles(apply(filter, "50", "150"), R.id.recyclerview_search_property));

        // a saved room type narrows it too: Private room keeps 103
        rows(roomTypes).get(1).<CheckBox>findViewById(R.id.chek_roomtype_id).performClick();
        awaitServer();
        assertEquals(Arrays.asList("Pine Ridge Cottage"), titles(apply(filter, "50", "150"), R.id.recyclerview_search_property));
    }

    @Test
    public void aCheckedTypeStaysWithItsItemWhenTheListReusesItsRow() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "reuse-test-device");
        // Built without an Intent; the type lists load on their own.
        FilterPropertyActivity filter = Robolectric.buildActivity(FilterPropertyActivity.class).setup().get();
        RecyclerView propertyTypes = filter.findViewById(R.id.recyclerview_propertytype);
        waitUntil(() -> propertyTypes.getAdapter() != null);
        View villaRow = rows(propertyTypes).get(0);
        villaRow.<CheckBox>findViewById(R.id.chek_roomtype_id).performClick();
        awaitServer();

        // one row high and no cached rows, as in a long list: scrolling down reuses the villa's row
        int rowHeight = villaRow.getHeight();
        // With no view cache, a row scrolled out of sight goes straight to the recycled pool, so
        // its view must be bound again for the new item.
        propertyTypes.setItemViewCacheSize(0);
        View shown = shownRow(propertyTypes, 0, rowHeight);
        assertEquals(villaRow, shown);
        // Stepping through position 2 puts the villa's view in the pool. Position 3 then gets that
        // same view back, bound to Cabin.
        shownRow(propertyTypes, 2, rowHeight);
        shown = shownRow(propertyTypes, 3, rowHeight);
        assertEquals(villaRow, shown);
        assertEquals("Cabin", shown.<TextView>findViewById(R.id.chek_roomtype).getText().toString());
        // Cabin was never checked, so a checked box here would be the villa's state left on the
        // reused view.
        assertFalse(shown.<CheckBox>findViewById(R.id.chek_roomtype_id).isChecked());
        shown = shownRow(propertyTypes, 0, rowHeight);
        assertEquals("Villa", shown.<TextView>findViewById(R.id.chek_roomtype).getText().toString());
        // Back at position 0, Villa is checked again, so the checked state belongs to the item and
        // not to the view.
        assertTrue(shown.<CheckBox>findViewById(R.id.chek_roomtype_id).isChecked());
    }

    /**
     * Fixed Mirathea coordinates, dates 2031-07-01 to 2031-07-04 and one room. Only the guest,
     * adult and child counts vary between tests.
     */
    private static Intent searchIntent(String guests, String adults, String children) {
        return new Intent(RuntimeEnvironment.getApplication(), SearchPropertyActivity.class)
                .putExtra("Latitudes", "37.97").putExtra("Longitudes", "23.73")
                .putExtra("Checkindate", "2031-07-01").putExtra("Checkoutdate", "2031-07-04")
                .putExtra("Guests", guests).putExtra("Adults", adults).putExtra("child", children)
                .putExtra("Room", "1");
    }

    /** Types into the place field and clicks the first suggestion, which must be the one named. */
    private static void pickSuggestion(LocationActivity location, String typed, String expected) {
        PlacesAutocompleteTextView field = location.findViewById(R.id.autocomplet);
        field.setText(typed);
        // Suggestions arrive after typing, so the dropdown is opened only once the adapter holds
        // at least one.
        waitUntil(() -> field.getAdapter().getCount() > 0);
        field.showDropDown();
        // The dropdown is the latest popup window, and its content view is the list of
        // suggestions.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Building row 0 directly from the adapter gives the view to check and click. The cast
        // assumes each suggestion row is a single TextView.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(expected, ((TextView) first).getText().toString());
        // An item click at position 0 is what a user's tap on the first suggestion sends.
        list.performItemClick(first, 0, 0);
    }

    private static Intent awaitStarted(Activity activity) {
        // peek leaves the Intent in place while polling, and get then removes it for the caller.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every server call on these screens shows a progress dialog until its answer arrives. */
    private static void awaitServer() {
        // Call this only after a request has shown its dialog; with no dialog yet, getLatestDialog
        // returns null.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Sets the price bounds as text, applies, and builds the results screen from the Intent that
     * applying started. It returns once that screen's request has been answered.
     */
    private static FilterSearchViewActivity apply(FilterPropertyActivity filter, String min, String max) {
        ((EditText) filter.findViewById(R.id.input_miniprice)).setText(min);
        ((EditText) filter.findViewById(R.id.input_maxprice)).setText(max);
        click(filter, R.id.tv_applyfilter);
        FilterSearchViewActivity filtered = Robolectric.buildActivity(FilterSearchViewActivity.class,
                shadowOf(filter).getNextStartedActivity()).setup().get();
        awaitServer();
        return filtered;
    }

    private static CheckBox villa(RecyclerView propertyTypes) {
        // Row 0 of the property types is Villa, in the order the filter test asserts.
        return rows(propertyTypes).get(0).findViewById(R.id.chek_roomtype_id);
    }

    /** Opens a date picker, sets the day that many days ahead and presses OK; returns its text. */
    private static String pickDate(Activity activity, int field, int daysAhead) {
        // Adding days to today rolls over month and year ends. For example, Jan 25 plus 20 days
        // gives Feb 14.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        click(activity, field);
        // The click on the field opens the picker, so the latest dialog is that picker.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, which is also what DatePickerDialog.updateDate expects, so
        // the value passes straight through.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the OK button, so the field shows the date
        // before this returns.
        shadowOf(Looper.getMainLooper()).idle();
        // The returned text uses the same yyyy-MM-dd form the screens show and send, e.g.
        // "2031-07-01".
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    private static List<String> titles(Activity activity, int listId) {
        return texts(activity.findViewById(listId), R.id.tv_vactionplace);
    }

    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            // Every row must contain a TextView with this id, or the cast or lookup fails.
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Lays the list out at full height, so that it shows every row its adapter holds. */
    private static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        // A list that never got an adapter has no rows, so it returns empty without a layout pass.
        if (list.getAdapter() == null) {
            return rows;
        }
        // A fixed 1080 width and an UNSPECIFIED height let the list grow to fit its content. Every
        // item then becomes a child view, so the child count matches the adapter's count.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Lays the list out one row high, scrolled to that position; returns the row shown. */
    private static View shownRow(RecyclerView list, int position, int rowHeight) {
        // Scrolling first, then laying out exactly one row high, makes the row for that position
        // the only child, which the assertion enforces.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, rowHeight);
        assertEquals(1, list.getChildCount());
        return list.getChildAt(0);
    }

    private static void click(Activity activity, int id) {
        // performClick runs the click listener straight away on the calling thread.
        activity.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
