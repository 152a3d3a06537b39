/*
 * Robolectric tests that open each property detail activity with a "PropertyiId" extra and wait on
 * the main looper until the server's answer fills the title. They then check text fields, the
 * image slider, the circular owner picture, the amenity, review, location and similar-listing
 * lists, and the social links. Other tests drive the review dialog and the booking dialog through
 * their validation toasts to the extras handed to the booking screen. They also cover screens
 * started offline and a link sent as JSON null. Native graphics mode makes drawn bitmaps hold real
 * pixels, which the circle check reads.
 */
package gartetor.com;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gartetor.com.FeaturedVillasandVacationRentals.Activity.FeaturedvillasandVactionRentalsDetailsActivity;
import gartetor.com.Hotdeals.Activity.HotdealsDetailsActivity;
import gartetor.com.MutualContainer.CustomProgressDialog;
import gartetor.com.MutualContainer.MobileVarificationAndBookingDetailsActivity;
import gartetor.com.PopularRentals.Activity.PopularRentalsdetailsActivity;
import gartetor.com.PopularRentals.Activity.PopularrentalsSingledetailsActivity;
import gartetor.com.Sharedprefrences.LoggedInUser;
import gartetor.com.Trendynow.Activity.TrendyNowDetailsActivity;
import gartetor.com.Trendynow.Activity.TrendynowSingledetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 6: the property detail screens, the review dialog and the booking dialog against the
 * booking server stand-in.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailsTest extends AppTest {

    @Test
    public void detailsShowEverythingThePropertyDetailAnswerHolds() {
        Activity screen = open(PopularrentalsSingledetailsActivity.class, "101", "Olive Grove Villa");

        assertEquals("Olive Grove Villa", text(screen, R.id.tv_main_title));
        String address = text(screen, R.id.tv_address);
        assertTrue(address, address.contains("12 Olive Lane") && address.contains("Mirathea") && address.endsWith("Greece,19010"));
        assertTrue(text(screen, R.id.tv_description).startsWith("A restored stone villa with three bedrooms"));
        assertEquals("1400 ft2", text(screen, R.id.tv_size));
        assertEquals("14:00", text(screen, R.id.tv_checkin));
        assertEquals("11:00", text(screen, R.id.tv_checkout));
        // The exact texts are pinned: the minimum stay reads "night" and the maximum reads
        // "nights".
        assertEquals("2 night", text(screen, R.id.tv_minimumsaty));
        assertEquals("14 nights", text(screen, R.id.tv_miximumsaty));
        assertEquals("Villa", text(screen, R.id.tv_villa));
        assertEquals("Entire place", text(screen, R.id.tv_room));
        assertEquals("6 Guests", text(screen, R.id.tv_guest));
        assertEquals("3 Bed", text(screen, R.id.tv_bed));
        assertEquals("2 Bathroom", text(screen, R.id.tv_bathroom));
        // The five type icons load asynchronously, so the test waits until each has a drawable
        // rather than asserting at once.
        final ImageView[] icons = {screen.findViewById(R.id.iv_villa), screen.findViewById(R.id.iv_room),
                screen.findViewById(R.id.iv_guest), screen.findViewById(R.id.iv_bed), screen.findViewById(R.id.iv_bathroom)};
        waitUntil(() -> {
            for (ImageView icon : icons) {
                if (icon.getDrawable() == null) return false;
            }
            return true;
        });

        SliderLayout slider = screen.findViewById(R.id.sliderLayout);
        List<String> slides = new ArrayList<>();
        // The slider shows one slide at a time. The loop jumps to each of the first three without
        // animation and keeps only the file name, so the check does not depend on the server's
        // host or port.
        for (int i = 0; i < 3; i++) {
            slider.setCurrentPosition(i, false);
            String url = slider.getCurrentSlider().getUrl();
            slides.add(url.substring(url.lastIndexOf('/') + 1));
        }
        assertEquals(Arrays.asList("property.png", "room.png", "room.png"), slides);

        assertEquals("Eleni Markou", text(screen, R.id.tv_owner));
        assertEquals("2023-04-12", text(screen, R.id.tvads_date));
        assertEquals("English", text(screen, R.id.tv_langaugespeak));
        final ImageView owner = screen.findViewById(R.id.iv_owner);
        waitUntil(() -> owner.getDrawable() != null);
        Bitmap picture = draw(owner.getDrawable());
        // Alpha is the top byte of an ARGB pixel, so shifting right by 24 gives 0 for a
        // transparent corner and 0xff for the opaque centre of a circular crop.
        assertEquals("corner outside the circle", 0, picture.getPixel(0, 0) >>> 24);
        assertEquals("centre of the circle", 0xff, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2) >>> 24);

        // RecyclerViews create rows only during a layout pass, so the screen is laid out before
        // find searches their children.
        layOut(screen);
        RecyclerView amenities = screen.findViewById(R.id.recyclerview_amenities1);
        assertEquals(5, amenities.getAdapter().getItemCount());
        // Amenities are shown in a three-column grid.
        assertEquals(3, ((GridLayoutManager) amenities.getLayoutManager()).getSpanCount());
        assertNotNull(find(amenities, "Pool"));

        // The "no review" text is hidden when reviews exist.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_noreview).getVisibility());
        RecyclerView reviews = screen.findViewById(R.id.recyclerview_review);
        assertEquals(2, reviews.getAdapter().getItemCount());
        assertNotNull(find(reviews, "Lovely terrace and a very calm night."));

        RecyclerView locations = screen.findViewById(R.id.recyclerview_location);
        assertEquals(2, locations.getAdapter().getItemCount());
        assertNotNull(find(locations, "Beach"));

        // The other Greek properties, in the server's order: 102 first.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_similarlisting).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv18).getVisibility());
        RecyclerView similar = screen.findViewById(R.id.recyclerview_similarlsiting);
        assertEquals(4, similar.getAdapter().getItemCount());
        assertNotNull(find(similar, "Harbour Light Apartment"));
        // Child 0 is the first laid-out row, property 102. Its card must start
        // TrendyNowDetailsActivity with that id.
        similar.getChildAt(0).findViewById(R.id.card_view).performClick();
        // getNextStartedActivity removes the intent it returns, so later checks see only newer
        // starts.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TrendyNowDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("PropertyiId"));

        // A property with a video link opens it with ACTION_VIEW. One without a link shows a toast
        // and starts nothing.
        screen.findViewById(R.id.social_instagram).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://video.example.org/olive-grove-villa", video.getDataString());
        screen.findViewById(R.id.social_facebook).performClick();
        assertEquals("Ooops! No Video Available Here!", ShadowToast.getTextOfLatestToast());
        // Null proves the facebook click started nothing after the instagram intent was taken.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aPropertyWithoutReviewsSaysSoAndAnUnknownIdLeavesTheScreenEmpty() {
        // Property 103 has no reviews, so the notice shows and the review block is gone.
        Activity screen = open(PopularrentalsSingledetailsActivity.class, "103", "Pine Ridge Cottage");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_noreview).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_reviwerdetailsdata).getVisibility());

        // Id 999 never produces a title, so open() would time out. Instead the test waits for the
        // loading dialog to close.
        Intent unknown = new Intent().putExtra("PropertyiId", "999");
        Activity empty = Robolectric.buildActivity(PopularrentalsSingledetailsActivity.class, unknown).setup().get();
        // Right after setup, the latest dialog is the loading spinner.
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        assertFalse(empty.isFinishing());
        assertEquals("", text(empty, R.id.tv_propertyname));
        assertEquals("", text(empty, R.id.tv_main_title));
        // No adapter means no amenity list was built from the failed answer.
        assertNull(((RecyclerView) empty.findViewById(R.id.recyclerview_amenities1)).getAdapter());
    }

    @Test
    public void reviewIsPostedForTheSignedInUserAndShownOnTheNextScreen() {
        // Signs in first, so the review dialog is prefilled from LoggedInUser.
        signIn();
        Activity screen = open(PopularRentalsdetailsActivity.class, "203", "Cork Oak Cabin");

        screen.findViewById(R.id.tv_takereviws).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The name field holds the first and last names joined with no space.
        assertEquals("AlexDoe", ((EditText) dialog.findViewById(R.id.et_fname)).getText().toString());
        assertEquals("guest@example.com", ((EditText) dialog.findViewById(R.id.et_email)).getText().toString());
        ((RatingBar) dialog.findViewById(R.id.ratingBar1)).setRating(4);
        // A rating with an empty comment is refused with a toast, the dialog closes and nothing is
        // posted.
        dialog.findViewById(R.id.rl_submit).performClick();
        assertEquals("Need your review !!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        screen.findViewById(R.id.tv_takereviws).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar1)).setRating(4);
        ((EditText) dialog.findViewById(R.id.address)).setText("Quiet oaks and a warm stove, t56.");
        dialog.findViewById(R.id.rl_submit).performClick();
        // A filled review is posted. The next screen starts only after the server answers, and
        // peek waits for it without consuming the intent.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FeaturedvillasandVactionRentalsDetailsActivity.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent so the new screen gets the same extras.
        Activity after = Robolectric.buildActivity(FeaturedvillasandVactionRentalsDetailsActivity.class, next).setup().get();
        waitUntil(() -> text(after, R.id.tv_propertyname).equals("Cork Oak Cabin"));
        layOut(after);
        RecyclerView reviews = after.findViewById(R.id.recyclerview_review);
        // The seed's one review and this one: the empty text above was not posted.
        assertEquals(2, reviews.getAdapter().getItemCount());
        // The second review may lie below the visible area, so the list scrolls and is laid out
        // again to create its row.
        reviews.scrollToPosition(1);
        layOut(after);
        // The review text's parent row also holds the reviewer's name, here with a space, and the
        // rating of 4 given above.
        View row = (View) find(reviews, "Quiet oaks and a warm stove, t56.").getParent();
        assertNotNull(find((ViewGroup) row, "Alex Doe"));
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.rating)).getRating(), 0f);
    }

    @Test
    public void bookingDialogAsksTheServerAndOpensTheBookingScreen() {
        signIn();
        // Property 104 costs 210 per night.
        final Activity screen = open(TrendynowSingledetailsActivity.class, "104", "Cliffside Villa Selene");

        screen.findViewById(R.id.tv_booking).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // Price and toll-free number arrive after the dialog opens, so the test waits for both.
        // The trailing space belongs to the expected price text.
        waitUntil(() -> text(dialog, R.id.tv_price_property).equals("\u20ac 210 Per Night ")
                && text(dialog, R.id.tv_tollfreenumber).equals("1800 555 0100"));

        dialog.findViewById(R.id.btn_book).performClick();
        // Booking with no dates is refused with a toast before anything starts.
        assertEquals("Please fill all required fields", ShadowToast.getTextOfLatestToast());

        // One tap on each button gives 2 adults and 1 child.
        dialog.findViewById(R.id.adult_add).performClick();
        dialog.findViewById(R.id.child_add).performClick();
        assertEquals("2", text(dialog, R.id.tv_adults));
        assertEquals("1", text(dialog, R.id.tv_children));
        // DatePicker months are zero-based, so month 2 is March and shows as 03.
        pickDate(dialog.findViewById(R.id.ll_checkin), 2041, 2, 10);
        pickDate(dialog.findViewById(R.id.ll_checkout), 2041, 2, 10);
        assertEquals("2041-03-10", text(dialog, R.id.tv_checkin));
        assertEquals("2041-03-10", text(dialog, R.id.tv_chekout));
        dialog.findViewById(R.id.btn_book).performClick();
        // Equal check-in and check-out dates end in a toast and no booking screen.
        waitUntil(() -> "The check-out date must be after the check-in date".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Three nights later: total 630 is 3 nights times 210, and guests 3 is 2 adults plus 1
        // child.
        pickDate(dialog.findViewById(R.id.ll_checkout), 2041, 2, 13);
        dialog.findViewById(R.id.btn_book).performClick();
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent booking = shadowOf(screen).getNextStartedActivity();
        assertEquals(MobileVarificationAndBookingDetailsActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("104", booking.getStringExtra("property_id"));
        assertEquals("Cliffside Villa Selene", booking.getStringExtra("title"));
        assertTrue(booking.getStringExtra("Property_Image").endsWith("/images/property.png"));
        assertEquals("6900000001", booking.getStringExtra("Mobile_no"));
        assertEquals("guest@example.com", booking.getStringExtra("Email"));
        assertEquals("2041-03-10", booking.getStringExtra("Check_in"));
        assertEquals("2041-03-13", booking.getStringExtra("Check_out"));
        assertEquals("2", booking.getStringExtra("Adults"));
        assertEquals("1", booking.getStringExtra("Children"));
        // The guests extra uses this exact key.
        assertEquals("3", booking.getStringExtra("Guestsssss"));
        assertEquals("630", booking.getStringExtra("Total_price"));
    }

    @Test
    public void theOtherFiveScreensShowTheirProperty() {
        // Each call waits until both title fields show the property's name, so reaching the end
        // without a timeout is the check.
        open(HotdealsDetailsActivity.class, "102", "Harbour Light Apartment");
        open(FeaturedvillasandVactionRentalsDetailsActivity.class, "302", "Northern Lights Lodge");
        open(PopularRentalsdetailsActivity.class, "201", "Tile House Ribeira");
        open(TrendyNowDetailsActivity.class, "202", "Atlantic Dune Villa");
        open(TrendynowSingledetailsActivity.class, "301", "Fjord Edge Cabin");
    }

    @Test
    public void bookingDialogOfAScreenOpenedOfflineShowsPriceAndTollFreeNumberAndClosesItsSpinners() {
        List<Class<? extends Activity>> screens = Arrays.asList(HotdealsDetailsActivity.class,
                PopularrentalsSingledetailsActivity.class, PopularRentalsdetailsActivity.class,
                FeaturedvillasandVactionRentalsDetailsActivity.class, TrendynowSingledetailsActivity.class,
                TrendyNowDetailsActivity.class);
        // The shadow's active network decides whether a screen's connectivity check sees a
        // network.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the real network info so it can be restored after each offline start.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        for (Class<? extends Activity> screenClass : screens) {
            // A null active network means offline, so setup shows an error dialog instead of
            // loading.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            Intent intent = new Intent().putExtra("PropertyiId", "102");
            Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
            Dialog error = ShadowDialog.getLatestDialog();
            assertTrue(error.isShowing());
            // Closes the error through its ok button, then restores the network before asking for
            // a booking.
            error.findViewById(R.id.ok).performClick();
            shadowOf(connectivity).setActiveNetworkInfo(online);

            screen.findViewById(R.id.tv_booking).performClick();
            final Dialog dialog = ShadowDialog.getLatestDialog();
            // Property 102 costs 85 per night.
            waitUntil(() -> text(dialog, R.id.tv_price_property).equals("\u20ac 85 Per Night ")
                    && text(dialog, R.id.tv_tollfreenumber).equals("1800 555 0100"));
            // Once the booking answer is in, no shown CustomProgressDialog may still be visible,
            // whether from the offline start or from the booking request.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                assertFalse(screenClass.getSimpleName(), shown instanceof CustomProgressDialog && shown.isShowing());
            }
        }
    }

    @Test
    public void aSocialLinkTheServerSendsAsJsonNullIsNoLink() {
        // Seed property 303 has "twitter": null.
        List<Class<? extends Activity>> screens = Arrays.asList(HotdealsDetailsActivity.class,
                PopularrentalsSingledetailsActivity.class, PopularRentalsdetailsActivity.class,
                FeaturedvillasandVactionRentalsDetailsActivity.class);
        for (Class<? extends Activity> screenClass : screens) {
            Activity screen = open(screenClass, "303", "Harbour Loft Fjordvik");
            // The single-details screen listens on the icon, the others on its row.
            int link = screenClass == PopularrentalsSingledetailsActivity.class ? R.id.social_twitter : R.id.ll_twitter;
            screen.findViewById(link).performClick();
            // A null link is treated like a missing one: toast and no view intent.
            assertEquals("Ooops! No Video Available Here!", ShadowToast.getTextOfLatestToast());
            assertNull(screenClass.getSimpleName(), shadowOf(screen).getNextStartedActivity());
        }
    }

    /** Opens a detail screen as its cards do and waits for the property's title. */
    private static Activity open(Class<? extends Activity> screen, String propertyId, final String title) {
        // Uses the same extra key the cards put, so the screen loads as it would from a list.
        Intent intent = new Intent().putExtra("PropertyiId", propertyId);
        final Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Waits for both title fields, which come from one answer. waitUntil fails after 15
        // seconds.
        waitUntil(() -> text(activity, R.id.tv_propertyname).equals(title) && text(activity, R.id.tv_main_title).equals(title));
        return activity;
    }

    /** The seed's first user, stored as LoginActivity stores a signed-in user. */
    private static void signIn() {
        // Writes the user through LoggedInUser on the application context, where activities
        // created afterwards read it.
        LoggedInUser user = new LoggedInUser(RuntimeEnvironment.getApplication());
        user.setUser_id("1");
        user.setuser_firstname("Alex");
        user.setuser_lastname("Doe");
        user.setUser_email("guest@example.com");
        user.setUser_mobile("6900000001");
    }

    /**
     * Opens the picker by clicking the field, sets the date, presses OK and idles the looper so
     * the field's text is updated before assertions run.
     */
    private static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * An exact 1080 by 1920 measure and layout lets RecyclerViews attach rows without a real
     * window.
     */
    private static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Depth-first search over attached children. It returns the first TextView whose whole text
     * equals the given text, or null, so only rows already laid out are found.
     */
    private static TextView find(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().equals(text)) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = find((ViewGroup) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Draws the drawable at its intrinsic size. createBitmap throws if that width or height is
     * zero or negative.
     */
    private static Bitmap draw(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
