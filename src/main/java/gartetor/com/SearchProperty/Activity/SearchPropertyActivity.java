/*
 * Shows property search results. Search criteria arrive as Intent extras and are POSTed through
 * Volley to Utils.SEARCHPROPERTY. Each entry of the response's "data" array becomes a
 * RentVillavactionModel in a RecyclerView. Every successful response echoes the request, including
 * current_page and next_page, and those values are saved in LoggedInUser. Tapping
 * item_progress_bar sends the saved values back to fetch another page, which goes into a second
 * RecyclerView. The filter icon passes the same criteria on to FilterPropertyActivity. The model
 * list must exist before SEARCHAPI runs, because SEARCHAPI clears it first.
 */
package gartetor.com.SearchProperty.Activity;

import gartetor.com.RestWebServices.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import gartetor.com.Filter.Activity.FilterPropertyActivity;
import gartetor.com.MutualContainer.CustomProgressDialog;
import gartetor.com.R;
import gartetor.com.Rentals.Adapter.RentVillavactionAdapter;
import gartetor.com.Rentals.Model.RentVillavactionModel;
import gartetor.com.Sharedprefrences.LoggedInUser;

/**
 * The activity is the click listener for the filter and back views. The load-more view has its own
 * anonymous listener, because it starts a paging request and not navigation.
 */
public class SearchPropertyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The first view shows the first page of results and the second shows the most recent extra
     * page. Both are looked up only when a non-empty page arrives.
     */
    RecyclerView recyclerview_search_property,recyclerview_search_property1;
    /**
     * Holds the first page only. SEARCHAPI clears it, and the adapter built in the success branch
     * shares it.
     */
    List<RentVillavactionModel> rentVillavactionModelList;
    ImageView iv_filter;
    RelativeLayout rl_back;
    /**
     * Each request creates a new dialog and overwrites this field, and both the success and the
     * error listener dismiss it.
     */
    CustomProgressDialog progressdialog;
    /**
     * Carries paging state between requests: the echoed request of the last successful response is
     * written here and read back for the next page.
     */
    LoggedInUser loggedInUser;
    /**
     * Shown for an empty page, a server failure or a parse failure. This class only ever makes it
     * visible and never hides it again.
     */
    LinearLayout nowishlist;
    /**
     * A TextView used as a tap target for the next page. It is made visible only after a non-empty
     * page has been shown.
     */
    TextView item_progress_bar;

    /**
     * Only the Intent-backed strings are assigned in this class. addressname, cityname, statename
     * and countryname stay null, which does not matter because the request body sends empty
     * strings for those keys.
     */
    String addressname,cityname,statename,countryname,allroom,allguests,alladults,allchildren,checkindatess,checkoutdatess,latitude,longitude;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchproperty);
        loggedInUser = new LoggedInUser(this);
        item_progress_bar=findViewById(R.id.item_progress_bar);
        // The tap sends whatever paging values the last successful response stored. Before any
        // response, it sends whatever LoggedInUser already held.
        item_progress_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // SEARCHAPI1 does not read these arguments. The body is rebuilt from LoggedInUser
                // inside postjson6.
                SEARCHAPI1(loggedInUser.getLatitude(),loggedInUser.getLongitude(),loggedInUser.getUser_address(),loggedInUser.getUser_city(),loggedInUser.getUser_state(),loggedInUser.getCountry(),loggedInUser.getRooms(),loggedInUser.getguests(),
                loggedInUser.getadults(),loggedInUser.getcheckin_date(),loggedInUser.getcheckout_date(),loggedInUser.getCurrent_page(),loggedInUser.getNext_page());
            }
        });

        // A missing extra gives null. Android's JSONObject.put removes the key for a null value,
        // so that criterion is left out of the body instead of being sent as null.
        Intent i = getIntent();

        latitude = i.getStringExtra("Latitudes");
        longitude=i.getStringExtra("Longitudes");
        checkindatess = i.getStringExtra("Checkindate");
        checkoutdatess = i.getStringExtra("Checkoutdate");

        allguests = i.getStringExtra("Guests");
        alladults = i.getStringExtra("Adults");
        allchildren = i.getStringExtra("child");
        allroom = i.getStringExtra("Room");

        // ids must run before listner, or the listeners would be set on null views.
        ids();
        listner();

        // Created before SEARCHAPI, which calls clear() on it as its first step.
        rentVillavactionModelList = new ArrayList<RentVillavactionModel>();
        SEARCHAPI(latitude,longitude,addressname,cityname,statename,countryname,allroom,allguests,alladults,allchildren,checkindatess,checkoutdatess);
    }

    private void ids() {
        iv_filter=findViewById(R.id.iv_filter);
        rl_back=findViewById(R.id.rl_back);
        nowishlist=findViewById(R.id.nowishlist);
    }

    private void listner() {
        iv_filter.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view. An unmatched id does nothing.
        switch (view.getId())
        {
            case R.id.iv_filter:
                // Forwards the eight criteria under the same keys onCreate reads, so the filter
                // screen starts from the current search. This activity stays on the back stack.
                Intent i1=new Intent(SearchPropertyActivity.this,FilterPropertyActivity.class);
                i1.putExtra("Latitudes",latitude);
                i1.putExtra("Longitudes",longitude);
                i1.putExtra("Checkindate",checkindatess);
                i1.putExtra("Checkoutdate",checkoutdatess);
                i1.putExtra("Guests",allguests);
                i1.putExtra("Adults",alladults);
                i1.putExtra("child",allchildren);
                i1.putExtra("Room",allroom);
                startActivity(i1);
                break;
            case R.id.rl_back:
                onBackPressed();
                break;
        }
    }

    //---------------------------------------Property Search API---------------Start-----------------------------------------------------------

    private void SEARCHAPI(String latitudes, String longitudes, String address, String city, String state, String country, String allroom, String allguests, String adults, String childdata, String checkindates, String checkoutdates) {
        // Clearing stops a repeated search from appending to the old results, because the adapter
        // shares this list.
        rentVillavactionModelList.clear();

        // The dialog is shown before queueing, and both Volley callbacks close it.
        progressdialog = new CustomProgressDialog(SearchPropertyActivity.this);
        progressdialog.show();

        RequestQueue queue = Utils.getRequestQueue(this);
        // The body is built by postjson4 from the activity's fields, not from this method's
        // parameters. Volley delivers both callbacks on the main thread, so the views can be
        // changed inside them.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, Utils.SEARCHPROPERTY, postjson4(latitude,longitude,addressname,cityname,statename,countryname,allroom,allguests,alladults,allchildren,checkindatess,checkoutdatess), new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed before parsing, so the dialog closes even when the parsing
                        // below throws.
                        progressdialog.dismiss();
                        Log.d("DATA", String.valueOf(response));
                        JSONObject surveyObject = null;
                        try {
                            // Expected shape:
                            // {"vsdata":{"error":false,"request":{...},"data":[...]}}. A missing
                            // "vsdata" or "error" throws and lands in the catch.
                            surveyObject = response.getJSONObject("vsdata");
                            if (surveyObject.getBoolean("error")==false )
                            {
                                // Every echoed key is required. getString throws if one is absent,
                                // which sends the whole response to the catch, even when "data"
                                // holds properties.
                                JSONObject surveyObject1 = surveyObject.getJSONObject("request");
                                String lat = surveyObject1.getString("lat");
                                String lng = surveyObject1.getString("lng");
                                String  address=surveyObject1.getString("address");
                                String city=surveyObject1.getString("city");
                                String  state=surveyObject1.getString("state");
                                String  country=surveyObject1.getString("country");
                                String rooms=surveyObject1.getString("rooms");
                                String guests=surveyObject1.getString("guests");
                                String  adults=surveyObject1.getString("adults");
                                String checkin=surveyObject1.getString("checkin");
                                String  checkout=surveyObject1.getString("checkout");
                                String  currnetpage=surveyObject1.getString("current_page");
                                String  nextpage=surveyObject1.getString("next_page");
                                // Storing the echo is what lets the load-more tap ask for the
                                // following page, because postjson6 reads these values back.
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
                                loggedInUser.setCurrent_page(currnetpage);
                                loggedInUser.setNext_page(nextpage);

                                Log.v("requests",surveyObject1.toString());
                                JSONArray surveyjsonarray = surveyObject.getJSONArray("data");
                                // Any missing key in any element aborts the loop. For example,
                                // with five elements where the third lacks "price", two models are
                                // added, then the catch shows nowishlist, and no adapter is set,
                                // so none are shown.
                                for(int i =0; i< surveyjsonarray.length(); i++)
                                {
                                    JSONObject done_obj = surveyjsonarray.getJSONObject(i);
                                    String property_id = done_obj.getString("property_id");
                                    // Title, rating, type, description and country are trimmed.
                                    // id, price and image URL are kept as received.
                                    String title = done_obj.getString("title").trim();
                                    String price = done_obj.getString("price");
                                    String background_image = done_obj.getString("background_image");
                                    String rating = done_obj.getString("rating").trim();
                                    String property_type = done_obj.getString("property_type").trim();
                                    String short_description = done_obj.getString("short_description").trim();
                                    String property_country = done_obj.getString("country").trim();

                                    // Only the first four amenity icons are kept; with fewer
                                    // entries the missing icons stay null, and any further
                                    // entries are ignored.
                                    JSONArray arrayd = done_obj.getJSONArray("aminities");
                                    String icon1=Utils.amenityIcon(arrayd, 0);
                                    String icon2=Utils.amenityIcon(arrayd, 1);
                                    String icon3=Utils.amenityIcon(arrayd, 2);
                                    String icon4=Utils.amenityIcon(arrayd, 3);

                                    RentVillavactionModel rentVillavactionModel = new RentVillavactionModel(property_id,title,price,background_image,rating,property_type,short_description,property_country,icon1
                                    ,icon2,icon3,icon4);
                                    rentVillavactionModelList.add(rentVillavactionModel);
                                }

                                // An empty "data" array counts as success but shows the empty
                                // view, and the load-more view stays hidden.
                                if (rentVillavactionModelList.isEmpty()) {
                                    nowishlist.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    // A new adapter is attached on every successful search.
                                    // setHasFixedSize tells RecyclerView that adapter changes do
                                    // not resize the view itself.
                                    recyclerview_search_property = findViewById(R.id.recyclerview_search_property);
                                    recyclerview_search_property.setHasFixedSize(true);
                                    ViewCompat.setNestedScrollingEnabled(recyclerview_search_property, false);
                                    recyclerview_search_property.setNestedScrollingEnabled(false);
                                    recyclerview_search_property.setLayoutManager(new LinearLayoutManager(SearchPropertyActivity.this));
                                    RentVillavactionAdapter rentVillavactionAdapter = new RentVillavactionAdapter(SearchPropertyActivity.this,rentVillavactionModelList);
                                    recyclerview_search_property.setAdapter(rentVillavactionAdapter);
                                    // Load-more becomes reachable only once a first page with
                                    // results is on screen.
                                    item_progress_bar.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // When "error" is true, the server's resMessage is shown as a
                                // toast. The list stays empty, and nowishlist is not shown on this
                                // path.
                                String resStatus = surveyObject.getString("resMessage");
                                Toast.makeText(getApplicationContext(), resStatus, Toast.LENGTH_SHORT).show();

                            }

                        } catch (Exception e) {
                            // Catches JSON errors and any other exception from parsing or view
                            // setup. The dialog was already dismissed above.
                            nowishlist.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Runs on network failure, on an HTTP error status or on the timeout set
                        // below.
                        nowishlist.setVisibility(View.VISIBLE);
                        progressdialog.dismiss();
                    }
                });

        // 50000 ms timeout and 0 retries: a request that gets no answer within 50 seconds fails
        // once into onErrorResponse. The backoff multiplier has no effect with no retries.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Turns off Volley's response cache for this request, so each search goes to the network.
        jsObjRequest.setShouldCache(false);
        queue.add(jsObjRequest);


    }
    /**
     * Builds {"vsdata":{"data":{...}}}. lat, lng, counts and dates come from the fields set in
     * onCreate, and the parameters are not read.
     */
    private JSONObject postjson4(String latitudes, String longitudes, String address, String city, String state, String country, String allroom, String allguests, String adults, String childdata, String checkindates, String checkoutdates) {
        JSONObject main = new JSONObject();
        JSONObject jsonObject = new JSONObject();

        JSONObject dataobj = new JSONObject();
        Log.v("DATAS", "Addres -" + latitude + " , City - " + longitude + " , state -" + statename + " ,country  -" + countryname + "  ,All Room -" + allroom + " ,All guests - " + allguests + " ,All adults -" + alladults + " ,All child -" + allchildren + " ,Checkout date -" + checkoutdatess + "  ,checkindates -" + checkoutdatess);
        try {

            jsonObject.put("lat", latitude);
            jsonObject.put("lng", longitude);
            // address, city, state and country are always sent as empty strings, so the location
            // goes only through lat and lng.
            jsonObject.put("address", "");
            jsonObject.put("city", "");
            jsonObject.put("state", "");
            jsonObject.put("country", "");
            jsonObject.put("rooms",allroom );
            jsonObject.put("guests", allguests);
            jsonObject.put("adults", alladults);
            // The children count goes under the key "childs". The paging request in postjson6 sends
            // it from the Intent, as the server's echo does not carry it.
            jsonObject.put("childs", allchildren);
            jsonObject.put("checkin", checkindatess);
            jsonObject.put("checkout", checkoutdatess);

            // The criteria are nested twice, first under "data" and then under "vsdata".
            main.put("data",jsonObject);
            dataobj.put("vsdata", main);


        } catch (JSONException e) {

        }

        // A JSONException is swallowed, so on failure the object returned may lack some keys or
        // the whole vsdata wrapper.
        return dataobj;

    }

    /**
     * Fetches one further page. The parameters are not read, and the body comes from LoggedInUser
     * through postjson6.
     */
    private void SEARCHAPI1(String latitudes, String longitudes, String address, String city, String state, String country, String allroom, String allguests, String adults, String checkindates, String checkoutdates,String current,String next) {
        // A new list on each call, so each tap replaces what the second RecyclerView shows. For
        // example, after two taps it shows only the page from the second tap, while the first list
        // keeps the first page.
        final List<RentVillavactionModel> nextPageList = new ArrayList<>();

        progressdialog = new CustomProgressDialog(SearchPropertyActivity.this);
        progressdialog.show();

        RequestQueue queue = Utils.getRequestQueue(this);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, Utils.SEARCHPROPERTY, postjson6(loggedInUser.getLatitude(),loggedInUser.getLongitude(),loggedInUser.getUser_address(),loggedInUser.getUser_city(),loggedInUser.getUser_state(),loggedInUser.getCountry(),loggedInUser.getRooms(),loggedInUser.getguests(),
                 loggedInUser.getadults(),loggedInUser.getcheckin_date(),loggedInUser.getcheckout_date(),loggedInUser.getCurrent_page(),loggedInUser.getNext_page()), new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        progressdialog.dismiss();
                        Log.d("DATA", String.valueOf(response));
                        JSONObject surveyObject = null;
                        try {
                            surveyObject = response.getJSONObject("vsdata");
                            // Unlike SEARCHAPI, an "error": true response here shows no message.
                            // The dialog is only dismissed.
                            if (surveyObject.getBoolean("error")==false )
                            {

                                JSONObject surveyObject1 = surveyObject.getJSONObject("request");

                                String lat = surveyObject1.getString("lat");
                                String lng = surveyObject1.getString("lng");
                                String  address=surveyObject1.getString("address");
                                String city=surveyObject1.getString("city");
                                String  state=surveyObject1.getString("state");
                                String  country=surveyObject1.getString("country");
                                String rooms=surveyObject1.getString("rooms");
                                String guests=surveyObject1.getString("guests");
                                String  adults=surveyObject1.getString("adults");
                                String checkin=surveyObject1.getString("checkin");
                                String  checkout=surveyObject1.getString("checkout");
                                String  currnetpage=surveyObject1.getString("current_page");
                                String  nextpage=surveyObject1.getString("next_page");
                                // Overwriting the saved paging values means the next tap asks for
                                // the page after this one.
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
                                loggedInUser.setCurrent_page(currnetpage);
                                loggedInUser.setNext_page(nextpage);

                                Log.v("requests",surveyObject1.toString());

                                JSONArray surveyjsonarray = surveyObject.getJSONArray("data");
                                // Same parsing rules as the first page: one element missing a key
                                // ends the loop in the catch, and nothing from this page is shown.
                                for(int i =0; i< surveyjsonarray.length(); i++)
                                {
                                    JSONObject done_obj = surveyjsonarray.getJSONObject(i);
                                    String property_id = done_obj.getString("property_id");
                                    String title = done_obj.getString("title").trim();
                                    String price = done_obj.getString("price");
                                    String background_image = done_obj.getString("background_image");
                                    String rating = done_obj.getString("rating").trim();
                                    String property_type = done_obj.getString("property_type").trim();
                                    String short_description = done_obj.getString("short_description").trim();
                                    String property_country = done_obj.getString("country").trim();

                                    // As on the first page, missing amenity icons stay null.
                                    JSONArray arrayd = done_obj.getJSONArray("aminities");
                                    String icon1=Utils.amenityIcon(arrayd, 0);
                                    String icon2=Utils.amenityIcon(arrayd, 1);
                                    String icon3=Utils.amenityIcon(arrayd, 2);
                                    String icon4=Utils.amenityIcon(arrayd, 3);

                                    RentVillavactionModel rentVillavactionModel = new RentVillavactionModel(property_id,title,price,background_image,rating,property_type,short_description,property_country,icon1
                                            ,icon2,icon3,icon4);
                                    nextPageList.add(rentVillavactionModel);
                                }

                                // An empty page shows nowishlist, while the first page's list
                                // stays on screen with it.
                                if (nextPageList.isEmpty()) {
                                    nowishlist.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    // The second view is looked up and given a new adapter on each
                                    // non-empty page.
                                    recyclerview_search_property1 = findViewById(R.id.recyclerview_search_property1);
                                    recyclerview_search_property1.setHasFixedSize(true);
                                    ViewCompat.setNestedScrollingEnabled(recyclerview_search_property1, false);
                                    recyclerview_search_property1.setNestedScrollingEnabled(false);
                                    recyclerview_search_property1.setLayoutManager(new LinearLayoutManager(SearchPropertyActivity.this));
                                    RentVillavactionAdapter rentVillavactionAdapter = new RentVillavactionAdapter(SearchPropertyActivity.this,nextPageList);
                                    recyclerview_search_property1.setAdapter(rentVillavactionAdapter);
                                    // Load-more stays visible, so further pages can be asked for.
                                    // Nothing in this class hides it.
                                    item_progress_bar.setVisibility(View.VISIBLE);
                                }

                            }

                        } catch (Exception e) {
                            // Besides showing the empty view, the exception is logged, which the
                            // first-page handler does not do.
                            nowishlist.setVisibility(View.VISIBLE);
                            Log.d("exception==", String.valueOf(e));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        nowishlist.setVisibility(View.VISIBLE);
                        progressdialog.dismiss();

                        // The toast shows the VolleyError's string form.
                        Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_SHORT).show();

                    }
                });

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsObjRequest.setShouldCache(false);
        queue.add(jsObjRequest);

    }
    /**
     * Every value but the children count comes from LoggedInUser, and the parameters are not read.
     * The values come from the last successful response, or from whatever LoggedInUser already
     * held if none has been stored yet.
     */
    private JSONObject postjson6(String latitudes, String longitudes, String address, String city, String state, String country, String allroom, String allguests, String adults, String checkindates, String checkoutdates,String current,String next) {
        // Same nesting as postjson4, with two more keys for paging.
        JSONObject main = new JSONObject();
        JSONObject jsonObject = new JSONObject();

        JSONObject dataobj = new JSONObject();
        Log.v("DATAS", "Addres -" + latitude + " , City - " + longitude + " , state -" + statename + " ,country  -" + countryname + "  ,All Room -" + allroom + " ,All guests - " + allguests + " ,All adults -" + alladults + " ,All child -" + allchildren + " ,Checkout date -" + checkoutdatess + "  ,checkindates -" + checkoutdatess);
        try {

            jsonObject.put("lat", loggedInUser.getLatitude());
            jsonObject.put("lng", loggedInUser.getLongitude());
            jsonObject.put("address", "");
            jsonObject.put("city", "");
            jsonObject.put("state", "");
            jsonObject.put("country", "");
            jsonObject.put("rooms",loggedInUser.getRooms() );
            jsonObject.put("guests", loggedInUser.getguests());
            jsonObject.put("adults", loggedInUser.getadults());
            jsonObject.put("childs", allchildren);
            jsonObject.put("checkin", loggedInUser.getcheckin_date());
            jsonObject.put("checkout", loggedInUser.getcheckout_date());
            // current_page and next_page are sent only by this paging body, and come from the last
            // stored echo.
            jsonObject.put("current_page", loggedInUser.getCurrent_page());
            jsonObject.put("next_page", loggedInUser.getNext_page());

            main.put("data",jsonObject);
            dataobj.put("vsdata", main);


        } catch (JSONException e) {

        }

        // As in postjson4, a swallowed JSONException can leave the returned object incomplete.
        return dataobj;

    }

}
