/*
 * Builds a drawer ListView with one header view and four DataModel entries rendered by
 * DrawerItemCustomAdapter, and ties it to the action bar's home button through
 * ActionBarDrawerToggle. Every click is turned into a header-less index and handled by selectItem.
 * selectItem closes the drawer, then either swaps HomeFragment into content_frame or starts
 * another screen. On a fresh start selectItem(0) shows the home fragment.
 */
package gartetor.com.MutualContainer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import gartetor.com.CommonAdapter.DrawerItemCustomAdapter;
import gartetor.com.Fragments.HomeFragment;
import gartetor.com.LoginRegistrationAndProfileAccount.Activity.LoginActivity;
import gartetor.com.Model.DataModel;
import gartetor.com.R;
import gartetor.com.Rentals.Activity.RentalsActivity;
import gartetor.com.Sharedprefrences.LoggedInUser;
import gartetor.com.Trips.Activity.TripsDetailsActivity;

/**
 * Home screen: shows HomeFragment and a navigation drawer (opened from the action bar's home
 * button) whose header opens the user's profile and whose entries are Home, Trips, Rentals and
 * Log out.
 */
public class MainActivity extends AppCompatActivity {
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    ActionBarDrawerToggle mDrawerToggle;
    LoggedInUser loggedInUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        loggedInUser = new LoggedInUser(MainActivity.this);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.left_drawer);

        // The array order is the case order in selectItem: 0 Home, 1 Trips, 2 Rentals, 3 Log out.
        // A new entry needs both an array slot and a matching case.
        DataModel[] drawerItem = new DataModel[4];
        drawerItem[0] = new DataModel(R.drawable.drawer_home, getString(R.string.main_home));
        drawerItem[1] = new DataModel(R.drawable.drawer_trips, getString(R.string.main_trips));
        drawerItem[2] = new DataModel(R.drawable.drawer_rentals, getString(R.string.main_rentals));
        drawerItem[3] = new DataModel(R.drawable.drawer_logout, getString(R.string.main_logout));

        // Inflated with the list as parent for layout params but not attached. It is added before
        // setAdapter, which older platform versions require.
        View header = getLayoutInflater().inflate(R.layout.drawer_header, mDrawerList, false);
        mDrawerList.addHeaderView(header);
        mDrawerList.setAdapter(new DrawerItemCustomAdapter(this, R.layout.list_view_item_row, drawerItem));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView counts header views in its positions. With one header, the header is 0
                // and Home is 1, so subtracting the count maps the header to -1 and Home to 0.
                selectItem(position - mDrawerList.getHeaderViewsCount());
            }
        });

        // The two strings are the accessibility descriptions for opening and closing the drawer.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.main_drawer_open, R.string.main_drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Requires a theme that provides an action bar, because getSupportActionBar returns null
        // otherwise.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Only on a fresh start. After recreation the fragment manager restores the shown
        // fragment, and this check avoids replacing it.
        if (savedInstanceState == null) {
            selectItem(0);
        }
    }

    /**
     * position is the entry's index without the header; -1 is the header itself.
     */
    private void selectItem(int position) {
        // The drawer closes first for every choice, including those that leave this screen.
        mDrawerLayout.closeDrawer(mDrawerList);
        switch (position) {
            case -1:
                Intent profile = new Intent(MainActivity.this, UserProfile.class);
                // Forwards the "userProfile" extra this activity was started with. It is null if
                // the extra is absent.
                profile.putExtra("userProfile", getIntent().getStringExtra("userProfile"));
                startActivity(profile);
                break;
            case 0:
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new HomeFragment()).commit();
                setTitle(R.string.main_home);
                break;
            case 1:
                Intent trips = new Intent(MainActivity.this, TripsDetailsActivity.class);
                // The trips screen gets the signed-in user's id under "Customerids".
                trips.putExtra("Customerids", loggedInUser.getUser_id());
                startActivity(trips);
                break;
            case 2:
                startActivity(new Intent(MainActivity.this, RentalsActivity.class));
                break;
            case 3:
                // Clears the stored user, opens login, and finishes this activity so Back does not
                // return to the drawer.
                loggedInUser.logOut(MainActivity.this);
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the restored state is applied, so the toggle icon matches whether the drawer
        // is open.
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home-button tap to open or close the drawer. Every other item
        // falls through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
