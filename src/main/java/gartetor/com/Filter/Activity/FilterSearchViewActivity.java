/*
 * Shows property search results for filter values handed over in the launching Intent, one page at
 * a time. onCreate reads the Intent extras and wires the back button and the load-more view, then
 * FilterAPI posts a search built by postjson4 and fills the first list. Each successful response's
 * request echo is written into the LoggedInUser store, and that store is the state shared with the
 * next-page path. Tapping item_progress_bar runs SEARCHAPI1, whose postjson6 body is read from
 * that store plus the children count, and whose results go into the second list. Both requests use
 * the same endpoint and the same vsdata envelope.
 */
package gartetor.com.Filter.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import gartetor.com.Filter.Adapter.RoomtypeAdapter;
import gartetor.com.MutualContainer.CustomProgressDialog;
import gartetor.com.R;
import gartetor.com.Rentals.Adapter.RentVillavactionAdapter;
import gartetor.com.Rentals.Model.RentVillavactionModel;
import gartetor.com.RestWebServices.Utils;
import gartetor.com.Sharedprefrences.LoggedInUser;

/**
 * Serves as its own click listener, but only the back button is routed through onClick; the
 * load-more view has its own anonymous listener.
 */
public class FilterSearchViewActivity extends AppCompatActivity implements View.OnClickListener {
    int totalitems, currentItems, visibleitems;
    /**
     * Adapter for the first-page list, built over rentVillavactionModelList on each non-empty
     * first response.
     */
    RentVillavactionAdapter rentVillavactionAdapter;
    /**
     * Search inputs; those set in onCreate come from the launching Intent, and postjson4 reads
     * these fields directly rather than its parameters.
     */
    String latitude, longitude, cityname, countryname, checkoutdatess, checkindatess, addressname, statename, allguests, alladults, allchildren, allroom;
    /**
     * First-page list and next-page list; the second is given a new adapter on each non-empty
     * load-more response, so only the latest extra page is shown below the first.
     */
    RecyclerView recyclerview_search_property, recyclerview_search_property1;
    /**
     * Rows of the first page: cleared at the start of FilterAPI, filled in its response, then
     * handed to the adapter.
     */
    List<RentVillavactionModel> rentVillavactionModelList;
    /**
     * Reassigned by each request, and each response listener dismisses whatever dialog the field
     * holds when it runs.
     */
    CustomProgressDialog progressdialog;
    /**
     * Created once in onCreate and attached to the first list; the second list gets a fresh
     * manager each time.
     */
    LinearLayoutManager manager;

    String[] stringArray;

    RoomtypeAdapter roomtypeAdapter;
    RelativeLayout rl_back;
    /**
     * Persistent store shared by both request paths: FilterAPI and SEARCHAPI1 write the server's
     * request echo into it, and SEARCHAPI1's body is read back from it.
     */
    LoggedInUser loggedInUser;
    /**
     * Empty-state view, shown on parse failures, on a failed next-page request and when a next
     * page holds no rows.
     */
    LinearLayout nowishlist;
    /**
     * Tapping it loads the next page; a non-empty next page makes it visible.
     */
    TextView item_progress_bar;
    protected Handler handler;
    SwipeRefreshLayout swipeRefreshLayout;
    Boolean isscrooling = false;
    /**
     * total is the price range sent as "range" in the first request.
     */
    String max_price, mini_price, total = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchfilter_activity);
        manager = new LinearLayoutManager(FilterSearchViewActivity.this);
        loggedInUser = new LoggedInUser(FilterSearchViewActivity.this);

        nowishlist = findViewById(R.id.nowishlist);
        item_progress_bar = findViewById(R.id.item_progress_bar);
        // Loads more results using the search state saved from the previous response
        item_progress_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SEARCHAPI1(loggedInUser.getLatitude(), loggedInUser.getLongitude(), loggedInUser.getUser_address(), loggedInUser.getUser_city(), loggedInUser.getUser_state(), loggedInUser.getCountry(), loggedInUser.getRooms(), loggedInUser.getguests(), loggedInUser.getadults(), loggedInUser.getcheckin_date(), loggedInUser.getcheckout_date(), loggedInUser.getRange(), loggedInUser.getDevice_id(), loggedInUser.getCurrent_page(), loggedInUser.getNext_page());
            }
        });
        Intent intent = getIntent();
        handler = new Handler();
        mini_price = intent.getStringExtra("Mini Price");
        max_price = intent.getStringExtra("Max Price");
        latitude = intent.getStringExtra("Latitudes");
        longitude = intent.getStringExtra("Longitudes");
        // Both empty gives an empty range; otherwise the two are joined with a semicolon, e.g. min
        // "100" and max "500" give "100;500", and min "" with max "500" gives ";500". Both extras
        // have to be present, since isEmpty is called on each.
        if (mini_price.isEmpty() && max_price.isEmpty()) {
            total = mini_price + max_price;
        } else {
            total = mini_price + ";" + max_price;
        }
        // Dates, guest counts and room count are kept as raw strings and sent unchanged.
        checkindatess = intent.getStringExtra("Checkindate");
        checkoutdatess = intent.getStringExtra("Checkoutdate");
        allguests = intent.getStringExtra("Guests");
        alladults = intent.getStringExtra("Adults");
        allchildren = intent.getStringExtra("child");
        allroom = intent.getStringExtra("Room");

        // init must run before listner, because listner attaches the click handler to the view
        // that init looks up.
        init();

        listner();

        // The list has to exist before FilterAPI, which clears it as its first step.
        rentVillavactionModelList = new ArrayList<RentVillavactionModel>();
        FilterAPI();

    }

    private void init() {
        rl_back = findViewById(R.id.rl_back);
    }

    private void listner() {
        rl_back.setOnClickListener(this);
    }

    /**
     * Only rl_back is registered with this listener; any other id falls through the switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
        }
    }


    /**
     * Sends the first search and fills the first list; the request is asynchronous, so rows and
     * stored state appear only when Volley calls a listener on the main thread.
     */
    private void FilterAPI() {
        rentVillavactionModelList.clear();
        progressdialog = new CustomProgressDialog(FilterSearchViewActivity.this);
        progressdialog.show();
        RequestQueue queue = Utils.getRequestQueue(FilterSearchViewActivity.this);
        // The body is built from the Intent-derived fields; postjson4 receives arguments but does
        // not read them.
        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.POST, Utils.SEARCHPROPERTY, postjson4(latitude, longitude, addressname, cityname, statename, countryname, allroom, allguests, alladults, allchildren, checkindatess, checkoutdatess), new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressdialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {
                    // The response is expected as vsdata with an error flag, a data array and a
                    // request echo; any missing key throws JSONException and lands in the catch
                    // below.
                    JSONObject jsonObject = response.getJSONObject("vsdata");
                    boolean error = jsonObject.getBoolean("error");
                    // When error is true nothing is shown and no state is stored.
                    if (error == false) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The echo carries what the server used for this search, including the
                        // paging values current_page and next_page that the first request did not
                        // send.
                        JSONObject object = jsonObject.getJSONObject("request");
                        String lat = object.getString("lat");
                        String lng = object.getString("lng");
                        String address = object.getString("address");
                        String city = object.getString("city");
                        String state = object.getString("state");
                        String country = object.getString("country");
                        String rooms = object.getString("rooms");
                        String guests = object.getString("guests");
                        String adults = object.getString("adults");
                        String checkin = object.getString("checkin");
                        String checkout = object.getString("checkout");
                        String range = object.getString("range");
                        String device_id = object.getString("device_id");
                        String current_page = object.getString("current_page");
                        String next_page = object.getString("next_page");

                        // Stored before the rows are parsed, so a malformed row still leaves the
                        // paging state saved for load-more.
                        loggedInUser.setLatitude(lat);
                        loggedInUser.setLongitude(lng);
                        loggedInUser.setUser_address(address);
                        loggedInUser.setUser_city(city);
                        loggedInUser.setUser_state(state);
                        loggedInUser.setCountry(country);
                        loggedInUser.setRooms(rooms);
                        loggedInUser.setguests(guests);
                        loggedInUser.setadults(adults);
                        loggedInUser.setcheckin_date(checkin);
                        loggedInUser.setcheckout_date(checkout);
                        // range and device_id are saved only here; SEARCHAPI1 does not overwrite
                        // them, so later pages reuse the first response's values.
                        loggedInUser.setRange(range);
                        loggedInUser.setDevice_id(device_id);
                        loggedInUser.setCurrent_page(current_page);
                        loggedInUser.setNext_page(next_page);
                        Log.v("requests", object.toString());

                        // One model per result item; every string field except property_id, price
                        // and background_image is trimmed.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject json_data = jsonArray.getJSONObject(i);
                            String property_id = json_data.getString("property_id");
                            String title = json_data.getString("title").trim();
                            String price = json_data.getString("price");
                            String background_image = json_data.getString("background_image");
                            String rating = json_data.getString("rating").trim();
                            String property_type = json_data.getString("property_type").trim();
                            String short_description = json_data.getString("short_description").trim();
                            String property_country = json_data.getString("country").trim();


                            JSONArray json_array = json_data.getJSONArray("aminities");
                            // Up to four amenity icons are read; with fewer, the missing icons
                            // stay null. Entries beyond the fourth are ignored.

                            RentVillavactionModel rentVillavactionModel = new RentVillavactionModel(property_id, title, price, background_image, rating, property_type, short_description, property_country, Utils.amenityIcon(json_array, 0), Utils.amenityIcon(json_array, 1), Utils.amenityIcon(json_array, 2), Utils.amenityIcon(json_array, 3));
                            rentVillavactionModelList.add(rentVillavactionModel);
                        }

                        // An empty first page leaves the list without an adapter and the other
                        // views unchanged.
                        if (!rentVillavactionModelList.isEmpty()) {
                            recyclerview_search_property = findViewById(R.id.recyclerview_search_property);
                            recyclerview_search_property.setHasFixedSize(true);
                            // Nested scrolling is turned off both through ViewCompat and on the
                            // view itself.
                            ViewCompat.setNestedScrollingEnabled(recyclerview_search_property, false);
                            recyclerview_search_property.setNestedScrollingEnabled(false);
                            recyclerview_search_property.setLayoutManager(manager);
                            // The adapter wraps the same list object that FilterAPI clears, so a
                            // later FilterAPI call would empty what this adapter shows.
                            rentVillavactionAdapter = new RentVillavactionAdapter(FilterSearchViewActivity.this, rentVillavactionModelList);
                            recyclerview_search_property.setAdapter(rentVillavactionAdapter);

                        }
                    }

                } catch (Exception e) {
                    // Rows parsed before a failure stay in the list but are not displayed, since
                    // the adapter is set only after the loop.
                    nowishlist.setVisibility(View.VISIBLE);
                    Log.v("exception==", String.valueOf(e));
                    Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure only the dialog is dismissed and a toast shown; the
                // empty view stays as it was.
                progressdialog.dismiss();
                Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_SHORT).show();
                Log.d("error_location==", String.valueOf(error));
            }
        });
        // 50000 ms timeout with zero retries, so a slow server fails once after 50 seconds instead
        // of the request being resent.
        jr.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(50000, 0, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Caching is off so each search reaches the server.
        jr.setShouldCache(false);
        queue.add(jr);
    }

    /**
     * Builds {"vsdata":{"data":{...}}} for the first page. Values come from the activity's fields,
     * address, city, state and country are sent empty, range is the combined price string, and the
     * device id is looked up fresh. No paging keys are sent. A JSONException is swallowed,
     * returning whatever had been put so far.
     */
    private JSONObject postjson4(String lat, String lng, String address, String city, String state, String country, String rooms, String guests, String adults, String childs, String checkin, String checkout) {
        JSONObject vsdata = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject jsonOBjectchild = new JSONObject();

        Log.v("DATAS", "Addres -" + latitude + " , City - " + longitude + " , state -" + statename + " ," +
                "country  -" + countryname + "  ,All Room -" + allroom + " ,All guests - " + allguests +
                " ,All adults -" + alladults + " ,All child -" + allchildren + " ,Checkout date -" + checkoutdatess +
                "  ,checkindates -" + checkoutdatess);

        try {

            jsonOBjectchild.put("lat", latitude);
            jsonOBjectchild.put("lng", longitude);
            jsonOBjectchild.put("address", "");
            jsonOBjectchild.put("city", "");
            jsonOBjectchild.put("state", "");
            jsonOBjectchild.put("country", "");
            jsonOBjectchild.put("rooms", allroom);
            jsonOBjectchild.put("guests", allguests);
            jsonOBjectchild.put("adults", alladults);
            jsonOBjectchild.put("childs", allchildren);
            jsonOBjectchild.put("checkin", checkindatess);
            jsonOBjectchild.put("checkout", checkoutdatess);
            jsonOBjectchild.put("range", total);
            jsonOBjectchild.put("device_id", Utils.getAndroidDeviceId(FilterSearchViewActivity.this));

            // Nesting is data inside vsdata inside body, the envelope that the response handlers
            // also unwrap.
            vsdata.put("data", jsonOBjectchild);
            body.put("vsdata", vsdata);

            Log.v("request", body.toString());

        } catch (JSONException e) {
        }
        return body;
    }


    /**
     * Shows the next page in the second list, replacing any earlier extra page, while the first
     * list stays as it is. Tapping before FilterAPI's response has been stored sends whatever the
     * store held before.
     */
    private void SEARCHAPI1(String lat, String lng, String address, String city, String state, String country, String rooms, String guests, String adults, String checkin, String checkout, String range, String device_id, String current_page, String next_page) {

        // A fresh list per call, so rows from an earlier load-more are not carried over.
        final List<RentVillavactionModel> nextPageList = new ArrayList<>();
        progressdialog = new CustomProgressDialog(FilterSearchViewActivity.this);
        progressdialog.show();
        RequestQueue queue = Utils.getRequestQueue(FilterSearchViewActivity.this);
        // The request body comes from the saved search state (the children count from the
        // Intent), so the arguments passed to this method are not used to build it. The next page
        // depends only on what the last successful response stored.
        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.POST, Utils.SEARCHPROPERTY, postjson6(loggedInUser.getLatitude(), loggedInUser.getLongitude(), loggedInUser.getUser_address(), loggedInUser.getUser_city(), loggedInUser.getUser_state(), loggedInUser.getCountry(), loggedInUser.getRooms(), loggedInUser.getguests(), loggedInUser.getadults(), loggedInUser.getcheckin_date(), loggedInUser.getcheckout_date(), loggedInUser.getRange(), loggedInUser.getDevice_id(), loggedInUser.getCurrent_page(), loggedInUser.getNext_page()), new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressdialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {
                    JSONObject jsonObject = response.getJSONObject("vsdata");
                    boolean error = jsonObject.getBoolean("error");
                    if (error == false) {


                        // range and device_id are not read from this echo, so the values stored
                        // from the first page stay in use.
                        JSONObject object = jsonObject.getJSONObject("request");
                        String lat = object.getString("lat");
                        String lng = object.getString("lng");
                        String address = object.getString("address");
                        String city = object.getString("city");
                        String state = object.getString("state");
                        String country = object.getString("country");
                        String rooms = object.getString("rooms");
                        String guests = object.getString("guests");
                        String adults = object.getString("adults");
                        String checkin = object.getString("checkin");
                        String checkout = object.getString("checkout");

                        // These overwrite the stored paging state, so the next tap requests the
                        // page after this one.
                        String current_page = object.getString("current_page");
                        String next_page = object.getString("next_page");

                        loggedInUser.setLatitude(lat);
                        loggedInUser.setLongitude(lng);
                        loggedInUser.setUser_address(address);
                        loggedInUser.setUser_city(city);
                        loggedInUser.setUser_state(state);
                        loggedInUser.setCountry(country);
                        loggedInUser.setRooms(rooms);
                        loggedInUser.setguests(guests);
                        loggedInUser.setadults(adults);
                        loggedInUser.setcheckin_date(checkin);
                        loggedInUser.setcheckout_date(checkout);
                        loggedInUser.setCurrent_page(current_page);
                        loggedInUser.setNext_page(next_page);

                        Log.v("requests", object.toString());
                        // Unlike FilterAPI, the data array is read after the state is stored, so a
                        // missing array still advances the paging state before the catch runs.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject json_data = jsonArray.getJSONObject(i);
                            String property_id = json_data.getString("property_id");
                            String title = json_data.getString("title").trim();
                            String price = json_data.getString("price");
                            String background_image = json_data.getString("background_image");
                            String rating = json_data.getString("rating").trim();
                            String property_type = json_data.getString("property_type").trim();
                            String short_description = json_data.getString("short_description").trim();
                            String property_country = json_data.getString("country").trim();
                            JSONArray json_array = json_data.getJSONArray("aminities");
                            // As on the first page, missing amenity icons stay null.

                            RentVillavactionModel rentVillavactionModel = new RentVillavactionModel(property_id, title, price, background_image, rating, property_type, short_description, property_country, Utils.amenityIcon(json_array, 0), Utils.amenityIcon(json_array, 1), Utils.amenityIcon(json_array, 2), Utils.amenityIcon(json_array, 3));
                            nextPageList.add(rentVillavactionModel);
                        }
                        // An empty page shows the empty view but leaves the second list and the
                        // load-more view as they were.
                        if (nextPageList.isEmpty()) {
                            nowishlist.setVisibility(View.VISIBLE);
                        } else {

                            recyclerview_search_property1 = findViewById(R.id.recyclerview_search_property1);
                            recyclerview_search_property1.setHasFixedSize(true);
                            ViewCompat.setNestedScrollingEnabled(recyclerview_search_property1, false);
                            recyclerview_search_property1.setNestedScrollingEnabled(false);
                            // A new manager is needed here: a LayoutManager already attached to
                            // the first list cannot also be set on this one.
                            recyclerview_search_property1.setLayoutManager(new LinearLayoutManager(FilterSearchViewActivity.this));
                            RentVillavactionAdapter recyclerViewAdapter = new RentVillavactionAdapter(FilterSearchViewActivity.this, nextPageList);
                            recyclerview_search_property1.setAdapter(recyclerViewAdapter);
                            // Made visible so another page can be requested.
                            item_progress_bar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A server-side error shows the server's resMessage; the stored state is
                        // left unchanged.
                        Toast.makeText(getApplicationContext(), jsonObject.getString("resMessage"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Any parse failure is shown to the user
                    // as the empty view plus the exception text.
                    nowishlist.setVisibility(View.VISIBLE);
                    Log.d("exception==", String.valueOf(e));
                    Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the first request, a network failure here also shows the empty view.
                nowishlist.setVisibility(View.VISIBLE);
                progressdialog.dismiss();
                Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_SHORT).show();
            }
        });
        // Same 50-second, no-retry, uncached setup as the first page.
        jr.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(50000, 0, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jr.setShouldCache(false);
        queue.add(jr);
    }

    /**
     * Builds the next-page body from the store, the children count aside, adding current_page and
     * next_page so the server can pick the page; its parameters are not read and address fields
     * are sent empty. A JSONException is swallowed and the partly filled body returned.
     */
    private JSONObject postjson6(String lat, String lng, String address, String city, String state, String country, String rooms, String guests, String adults, String checkin, String checkout, String range, String device_id, String current_page, String next_page) {
        JSONObject vsdata = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject jsonOBjectchild = new JSONObject();

        Log.v("DATAS", "Addres -" + latitude + " , City - " + longitude + " , state -" + statename + " ," +
                "country  -" + countryname + "  ,All Room -" + allroom + " ,All guests - " + allguests +
                " ,All adults -" + alladults + " ,All child -" + allchildren + " ,Checkout date -" + checkoutdatess +
                "  ,checkindates -" + checkoutdatess);

        try {

            jsonOBjectchild.put("lat", loggedInUser.getLatitude());
            jsonOBjectchild.put("lng", loggedInUser.getLongitude());
            jsonOBjectchild.put("address", "");
            jsonOBjectchild.put("city", "");
            jsonOBjectchild.put("state", "");
            jsonOBjectchild.put("country", "");
            jsonOBjectchild.put("rooms", loggedInUser.getRooms());
            jsonOBjectchild.put("guests", loggedInUser.getguests());
            jsonOBjectchild.put("adults", loggedInUser.getadults());
            // The server's echo carries no children count, so it comes from the launching Intent.
            jsonOBjectchild.put("childs", allchildren);
            jsonOBjectchild.put("checkin", loggedInUser.getcheckin_date());
            // range and device_id are whatever the first response stored.
            jsonOBjectchild.put("range", loggedInUser.getRange());
            jsonOBjectchild.put("device_id", loggedInUser.getDevice_id());
            jsonOBjectchild.put("checkout", loggedInUser.getcheckout_date());
            jsonOBjectchild.put("current_page", loggedInUser.getCurrent_page());
            jsonOBjectchild.put("next_page", loggedInUser.getNext_page());
            vsdata.put("data", jsonOBjectchild);
            body.put("vsdata", vsdata);

        } catch (JSONException e) {
        }
        return body;
    }
}
