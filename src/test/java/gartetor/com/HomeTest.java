/*
 * Exercises the home screen with Robolectric: one test signs in through LoginActivity, and the
 * others seed a LoggedInUser and build MainActivity directly. Each test then waits until the last
 * popular card has text before reading any section. The helpers work together: rows forces a 1080
 * by 1920 measure and layout so RecyclerView children exist, texts and viewTexts read TextViews
 * from those rows or by id, and started takes the next started intent to check which screen a
 * click opened. Because started consumes intents from a queue, each click has to be followed by
 * its own started call, in the same order.
 */
package gartetor.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gartetor.com.Destinationworldwide.Activity.RentVillavactionActivity;
import gartetor.com.FeaturedVillasandVacationRentals.Activity.FeaturedvillasandVactionRentalsDetailsActivity;
import gartetor.com.Hotdeals.Activity.HotdealsDetailsActivity;
import gartetor.com.LoginRegistrationAndProfileAccount.Activity.LoginActivity;
import gartetor.com.Model.DataModel;
import gartetor.com.MutualContainer.MainActivity;
import gartetor.com.PopularRentals.Activity.PopularRentalsdetailsActivity;
import gartetor.com.PopularRentals.Activity.PopularrentalsSingledetailsActivity;
import gartetor.com.PopularRentals.Activity.ViewAllPopularrentalsActvity;
import gartetor.com.Rentals.Activity.RentalsActivity;
import gartetor.com.Sharedprefrences.LoggedInUser;
import gartetor.com.Trendynow.Activity.TrendyNowDetailsActivity;
import gartetor.com.Trendynow.Activity.TrendynowSingledetailsActivity;
import gartetor.com.Trendynow.Activity.ViewAllTrendyNow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 3: the home screen after sign-in and the lists it opens, against the stand-in server
 * (seed.json: home featured 101 104 201 302, hot deals 102 105 203 303, trendy 102 104 202 301,
 * popular 101 103 201 203 301; three results a search page).
 */
public class HomeTest extends AppTest {

    @Test
    public void homeAfterSignInShowsTheServersSectionsAndOfflineTheErrorDialog() {
        // setup() runs the activity through create, start, resume and visible, so its views can be
        // filled and clicked at once.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_email)).setText("guest@example.com");
        ((EditText) login.findViewById(R.id.input_password)).setText("secret123");
        // The click is expected to start MainActivity; started skips any queued intent that has no
        // component before it checks the class.
        login.findViewById(R.id.tv_login).performClick();
        Intent home = started(login, MainActivity.class);

        // Passing the login's intent makes homeLoaded skip seeding a user, so this path relies on
        // whatever the sign-in stored.
        MainActivity main = homeLoaded(home);
        assertEquals("Home", main.getTitle().toString());
        assertEquals(Arrays.asList("Mirathea Coast", "Ribeira Alta", "Fjordvik"),
                texts(main, R.id.recyclerview_destination, R.id.location_name_tv));
        assertEquals(Arrays.asList("Greece", "Portugal", "Norway"),
                texts(main, R.id.recyclerview_destination, R.id.location_country_tv));
        // Gallery rows are checked only by count, here four.
        assertEquals(4, rows(main, R.id.recyclerview_gallery).size());
        assertEquals(Arrays.asList("Olive Grove Villa", "Cliffside Villa Selene", "Tile House Ribeira", "Northern Lights Lodge"),
                texts(main, R.id.recyclerview_villas, R.id.tv_vactionplace));
        assertEquals(Arrays.asList("€ 120", "€ 210", "€ 95", "€ 160"),
                texts(main, R.id.recyclerview_villas, R.id.tv_currency));
        List<View> villas = rows(main, R.id.recyclerview_villas);
        for (View villa : villas) {
            // Each villa row has a diagonal image and four amenity icons; Arrays.copyOf(pictures,
            // 4) keeps diagonal, imageView, imageView1 and imageView2, so imageView3 is not waited
            // on for row 3.
            int[] pictures = {R.id.diagonal, R.id.imageView, R.id.imageView1, R.id.imageView2, R.id.imageView3};
            // Northern Lights Lodge, the last, has three amenities: its fourth icon stays empty.
            for (int picture : villa == villas.get(3) ? Arrays.copyOf(pictures, 4) : pictures) {
                // Copied into a local so the lambda passed to waitUntil can capture it.
                ImageView image = villa.findViewById(picture);
                waitUntil(() -> image.getDrawable() != null);
            }
        }
        assertEquals(Arrays.asList("Harbour Light Apartment", "Lemon Tree Studio", "Cork Oak Cabin", "Harbour Loft Fjordvik"),
                texts(main, R.id.recyclerview_hotdeals, R.id.tv_hotdealname));

        // Trendy and popular home cards are fixed views rather than list rows, so they are read by
        // id; popular prices end in " /", and trendy prices do not.
        assertEquals(Arrays.asList("Harbour Light Apartment", "€ 85", "Cliffside Villa Selene", "€ 210", "Atlantic Dune Villa", "€ 180"),
                viewTexts(main, R.id.trendynameone, R.id.trendy_price1, R.id.trendyname2, R.id.trendy_price2, R.id.trendyname3, R.id.trendy_price3));
        assertEquals(Arrays.asList("Olive Grove Villa", "€ 120 /", "Pine Ridge Cottage", "€ 60 /",
                "Tile House Ribeira", "€ 95 /", "Cork Oak Cabin", "€ 70 /"),
                viewTexts(main, R.id.tv_popularrentalname, R.id.popularcurrency1, R.id.tv_popularrentalname1, R.id.popularcurrency2,
                        R.id.tv_popularrentalname2, R.id.popularcurrency3, R.id.tv_popularrentalnam4, R.id.popularcurrency4));
        // A delta of 0 demands an exact float match, which holds for half steps such as 4.5.
        assertEquals(4.5f, ((RatingBar) main.findViewById(R.id.popularratingBar1)).getRating(), 0f);
        assertEquals(3.5f, ((RatingBar) main.findViewById(R.id.ratingBar4)).getRating(), 0f);

        // A null active network makes ConnectivityManager report no connection to any activity
        // built afterwards.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A second MainActivity built from the same intent, now offline; the error check relies on
        // its dialog being the latest one ShadowDialog recorded.
        MainActivity offline = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertNotNull(error.findViewById(R.id.ok));
        assertEquals(View.GONE, offline.findViewById(R.id.ll).getVisibility());
    }

    @Test
    public void destinationCardOpensThatCountrysRentalsAndLoadMoreShowsTheNextPageBelow() {
        // A null intent makes homeLoaded seed the stored user before building MainActivity.
        MainActivity main = homeLoaded(null);
        // Row 1 is the second destination, Portugal, in the order the first test asserts.
        rows(main, R.id.recyclerview_destination).get(1).findViewById(R.id.card_view).performClick();
        Intent country = started(main, RentVillavactionActivity.class);
        assertEquals("Portugal", country.getStringExtra("Country"));

        RentVillavactionActivity rentals = Robolectric.buildActivity(RentVillavactionActivity.class, country).setup().get();
        // Portugal has three rentals on page one and one on page two.
        loadMoreKeepsPageOne(rentals, R.id.recyclerview_villa_vaction,
                Arrays.asList("Tile House Ribeira", "Atlantic Dune Villa", "Cork Oak Cabin"), Arrays.asList("Riverside Loft"));
        assertEquals(Arrays.asList("Portugal", "Portugal", "Portugal"),
                texts(rentals, R.id.recyclerview_villa_vaction, R.id.tv_country));

        // The first page-two row opens the featured details screen with property id "204".
        rows(rentals, R.id.recyclerview_search_property1).get(0).findViewById(R.id.card_view).performClick();
        assertEquals("204", started(rentals, FeaturedvillasandVactionRentalsDetailsActivity.class).getStringExtra("PropertyiId"));
    }

    @Test
    public void drawerRentalsOpensAllRentalsWithLoadMore() {
        MainActivity main = homeLoaded(null);
        // The drawer entries are walked by position, and every DataModel whose name equals the
        // main_rentals string is clicked; entries of other types are skipped.
        ListView drawer = main.findViewById(R.id.left_drawer);
        String rentalsEntry = main.getString(R.string.main_rentals);
        for (int position = 0; position < drawer.getCount(); position++) {
            Object item = drawer.getItemAtPosition(position);
            if (item instanceof DataModel && ((DataModel) item).name.equals(rentalsEntry)) {
                // performItemClick needs a row view, so one is built from the adapter with no view
                // to reuse.
                drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, drawer.getItemIdAtPosition(position));
            }
        }
        Intent all = started(main, RentalsActivity.class);

        RentalsActivity rentals = Robolectric.buildActivity(RentalsActivity.class, all).setup().get();
        // Page one and page two each hold three rentals here.
        loadMoreKeepsPageOne(rentals, R.id.recyclerview_all_rentals,
                Arrays.asList("Olive Grove Villa", "Harbour Light Apartment", "Pine Ridge Cottage"),
                Arrays.asList("Cliffside Villa Selene", "Lemon Tree Studio", "Tile House Ribeira"));
    }

    @Test
    public void viewAllGridsAndEveryCardOpenItsDetailsScreen() {
        MainActivity main = homeLoaded(null);

        main.findViewById(R.id.tv_trendyview).performClick();
        // The intent that was started is passed to buildActivity, so the grid screen gets the same
        // extras the click put on it.
        ViewAllTrendyNow trendy = Robolectric.buildActivity(ViewAllTrendyNow.class, started(main, ViewAllTrendyNow.class)).setup().get();
        RecyclerView trendyGrid = loaded(trendy, R.id.recyclerview_trendynow);
        // The view-all screens lay their rows out as a two-column grid.
        assertEquals(2, ((GridLayoutManager) trendyGrid.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("Harbour Light Apartment", "Cliffside Villa Selene", "Atlantic Dune Villa", "Fjord Edge Cabin"),
                texts(trendy, R.id.recyclerview_trendynow, R.id.tv_trendyname));
        // Row 1, Cliffside Villa Selene, carries property id "104".
        rows(trendy, R.id.recyclerview_trendynow).get(1).findViewById(R.id.card_view).performClick();
        assertEquals("104", started(trendy, TrendyNowDetailsActivity.class).getStringExtra("PropertyiId"));

        main.findViewById(R.id.tv_viewall).performClick();
        ViewAllPopularrentalsActvity popular = Robolectric.buildActivity(ViewAllPopularrentalsActvity.class,
                started(main, ViewAllPopularrentalsActvity.class)).setup().get();
        RecyclerView popularGrid = loaded(popular, R.id.recyclerview_popularrentals);
        assertEquals(2, ((GridLayoutManager) popularGrid.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("Olive Grove Villa", "Pine Ridge Cottage", "Tile House Ribeira", "Cork Oak Cabin", "Fjord Edge Cabin"),
                texts(popular, R.id.recyclerview_popularrentals, R.id.tv_popularrentalname));
        // Pine Ridge Cottage has no reviews yet and an empty rating.
        assertEquals(0f, ((RatingBar) rows(popular, R.id.recyclerview_popularrentals).get(1).findViewById(R.id.ratingBar)).getRating(), 0f);
        // Row 4, Fjord Edge Cabin, carries property id "301".
        rows(popular, R.id.recyclerview_popularrentals).get(4).findViewById(R.id.card_view).performClick();
        assertEquals("301", started(popular, PopularRentalsdetailsActivity.class).getStringExtra("PropertyiId"));

        // Hot deal row 1, Lemon Tree Studio, opens its details with id "105".
        rows(main, R.id.recyclerview_hotdeals).get(1).findViewById(R.id.card_view).performClick();
        assertEquals("105", started(main, HotdealsDetailsActivity.class).getStringExtra("PropertyiId"));
        // On a villa row the tv_details view triggers the details screen; row 2, Tile House
        // Ribeira, gives "201".
        rows(main, R.id.recyclerview_villas).get(2).findViewById(R.id.tv_details).performClick();
        assertEquals("201", started(main, FeaturedvillasandVactionRentalsDetailsActivity.class).getStringExtra("PropertyiId"));

        // Cards and expected ids are paired by index, and each click is checked right away, so
        // each started call sees that click's intent.
        int[] trendyCards = {R.id.card_viewtrendy, R.id.card_viewtrendy1, R.id.card_viewtrendy3};
        String[] trendyIds = {"102", "104", "202"};
        for (int i = 0; i < trendyCards.length; i++) {
            main.findViewById(trendyCards[i]).performClick();
            assertEquals(trendyIds[i], started(main, TrendynowSingledetailsActivity.class).getStringExtra("PropertyiId"));
        }
        // The first popular card shares its id with the destination cards: look it up in its own row.
        View firstPopular = ((View) main.findViewById(R.id.cardview3).getParent()).findViewById(R.id.card_view);
        // The other three popular cards have their own ids, so findViewById reaches them directly.
        View[] popularCards = {firstPopular, main.findViewById(R.id.cardview3), main.findViewById(R.id.cardview4),
                main.findViewById(R.id.cardview5)};
        String[] popularIds = {"101", "103", "201", "203"};
        for (int i = 0; i < popularCards.length; i++) {
            popularCards[i].performClick();
            assertEquals(popularIds[i], started(main, PopularrentalsSingledetailsActivity.class).getStringExtra("PropertyiId"));
        }
    }

    /**
     * Page one shows in firstList; after "load more" it still shows page one, and page two shows
     * in the list below it. Loading page two starts no Volley threads of its own.
     */
    private static void loadMoreKeepsPageOne(Activity screen, int firstList, List<String> pageOne, List<String> pageTwo) {
        // Waits until page one has an adapter, so its rows can be read.
        loaded(screen, firstList);
        // The count is taken before load more, so the later assertEquals compares the counts
        // before and after page two loads.
        long threads = volleyThreads();
        assertEquals(pageOne, texts(screen, firstList, R.id.tv_vactionplace));
        // No adapter on the second list yet shows that page two has not been bound before the
        // click.
        assertNull(((RecyclerView) screen.findViewById(R.id.recyclerview_search_property1)).getAdapter());

        // item_progress_bar is the control that asks for the next page.
        screen.findViewById(R.id.item_progress_bar).performClick();
        loaded(screen, R.id.recyclerview_search_property1);
        assertEquals(threads, volleyThreads());
        // Redraw page one's rows from what its adapter holds, as any later rebind would.
        ((RecyclerView) screen.findViewById(firstList)).getAdapter().notifyDataSetChanged();
        // After the rebind, page one's rows must still show page one's names, and not names from
        // page two.
        assertEquals(pageOne, texts(screen, firstList, R.id.tv_vactionplace));
        assertEquals(pageTwo, texts(screen, R.id.recyclerview_search_property1, R.id.tv_vactionplace));
    }

    /** MainActivity for a signed-in user once the home answer has filled its last card. */
    private static MainActivity homeLoaded(Intent intent) {
        // Only a null intent seeds the user; with an intent, whatever is already stored is used.
        if (intent == null) {
            LoggedInUser user = new LoggedInUser(RuntimeEnvironment.getApplication());
            user.setUser_id("1");
            user.setuser_firstname("Alex");
            user.setuser_lastname("Doe");
            user.setUser_email("guest@example.com");
        }
        // buildActivity accepts a null intent and then builds MainActivity with a default one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // tv_popularrentalnam4 is the last home card filled, so non-empty text there means every
        // section has been bound.
        TextView lastCard = main.findViewById(R.id.tv_popularrentalnam4);
        waitUntil(() -> lastCard.getText().length() > 0);
        return main;
    }

    /** The list once the screen's answer has given it an adapter. */
    private static RecyclerView loaded(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        // A null adapter means the screen's answer has not arrived yet; the condition is checked
        // again through waitUntil.
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** The next activity the screen started, which must be of the given class. */
    private static Intent started(Activity screen, Class<? extends Activity> expected) {
        ShadowActivity shadow = shadowOf(screen);
        // A one-element array lets the lambda hand its result back out, since captured locals must
        // be effectively final.
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            Intent intent = shadow.getNextStartedActivity();
            // Intents with no component are dropped, and the next one is taken from the queue in
            // the same pass.
            while (intent != null && intent.getComponent() == null) {
                intent = shadow.getNextStartedActivity(); // a permission request, not a screen
            }
            next[0] = intent;
            return intent != null;
        });
        // The class name is compared as a string, so a different screen started by the click fails
        // here.
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The rows a list shows once the screen is laid out again, as the next frame would. */
    private static List<View> rows(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        // requestLayout marks the list dirty, so the following measure and layout rebind rows from
        // the adapter's current data.
        list.requestLayout();
        View root = screen.getWindow().getDecorView();
        // Measuring the whole decor view at exactly 1080 by 1920 gives the RecyclerView real
        // bounds; rows are only created for the area those bounds cover.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        // Only attached children are collected, so rows scrolled past the 1920-pixel height are
        // absent from the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The text of textId in each row of the list. */
    private static List<String> texts(Activity screen, int listId, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(screen, listId)) {
            // A row without textId gives null from findViewById, and the getText call then throws.
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The texts of the given views. */
    private static List<String> viewTexts(Activity screen, int... textIds) {
        List<String> texts = new ArrayList<>();
        for (int id : textIds) {
            // Each id is looked up from the activity root, so the first match in view order is
            // used.
            texts.add(((TextView) screen.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
