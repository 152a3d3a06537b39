/*
 * Lists rentals for the country passed in the "Country" intent extra, loading pages from
 * Utils.ALLDESTINATION. onCreate either shows the error popup or calls ALLDESTINATIONAPI, which
 * fills rentVillavactionModelList and binds it to the first RecyclerView. Each successful response
 * writes the server's "request" cursor (country, current_page and next_page) into LoggedInUser.
 * Tapping item_progress_bar runs ALLDESTINATIONAPI1, whose body postjson5 reads that stored cursor
 * back, and its results go into a new list on the second RecyclerView. A tap therefore uses
 * whatever LoggedInUser holds at that moment, and each tap replaces the second view's contents
 * instead of appending.
 */
package gartetor.com.Rentals.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import gartetor.com.MutualContainer.CustomProgressDialog;
import gartetor.com.MutualContainer.MainActivity;
import gartetor.com.R;
import gartetor.com.Rentals.Adapter.RentVillavactionAdapter;
import gartetor.com.Rentals.Model.RentVillavactionModel;
import gartetor.com.RestWebServices.Utils;
import gartetor.com.Sharedprefrences.LoggedInUser;

public class RentalsActivity extends AppCompatActivity{
    /**
     * Holds only the first page and is emptied at the start of each ALLDESTINATIONAPI call.
     */
    List<RentVillavactionModel> rentVillavactionModelList;
    /**
     * recyclerview_all_rentals shows the first page, and recyclerview_search_property1 shows the
     * page last loaded by a tap.
     */
    RecyclerView recyclerview_all_rentals,recyclerview_search_property1;
    CustomProgressDialog progressdialog;
    LoggedInUser loggedInUser;
    /**
     * This view serves as the load-more trigger, not as a progress indicator.
     */
    TextView item_progress_bar;
    LinearLayout ll_visible;
    ImageView iv_back;
    /**
     * The value is null when the intent lacks the extra, and postjson4 then sends no "country"
     * key.
     */
    String location;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_rentals);
        loggedInUser = new LoggedInUser(this);
        item_progress_bar=findViewById(R.id.item_progress_bar);
        // The listener is attached before the connectivity check, so taps work even offline. In
        // that case the request fails and the error listener shows its message.
        item_progress_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ALLDESTINATIONAPI1(loggedInUser.getCountry(),loggedInUser.getCurrent_page(), loggedInUser.getNext_page());
            }
        });

        ll_visible=findViewById(R.id.ll_visible);
        // The extra is read once here and used only for the first page.
        location=getIntent().getStringExtra("Country");
        rentVillavactionModelList = new ArrayList<>();
       // This is the same one-time check as on the popular-rentals screen. When offline, the first
       // page is never requested.
       if(Utils.isNetworkConnectedMainThred(this) != true) {
            ll_visible.setVisibility(View.GONE);
            errorPopup();
        } else{
            ll_visible.setVisibility(View.VISIBLE);
           ALLDESTINATIONAPI(location);
        }
        iv_back=findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in1=new Intent(getApplicationContext(),MainActivity.class);
                startActivity(in1);
            }
        });
    }

    private void ALLDESTINATIONAPI(String location) {
        // Emptying the list keeps a repeated first-page load from adding after stale rows.
        rentVillavactionModelList.clear();
        progressdialog = new CustomProgressDialog(this);
        progressdialog.show();
        String url = Utils.ALLDESTINATION;

        RequestQueue requestQueue = Utils.getRequestQueue(this);
        // The body carries only the country. Paging for later calls comes from the cursor the
        // reply returns.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, postjson4(location), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressdialog.dismiss();
                // The full reply is logged at debug level.
                Log.d("DATA", String.valueOf(response));

                try {
                    JSONObject array_contants=response.getJSONObject("vsdata");
                    // When "error" is true nothing further happens: no message is shown and the
                    // list stays empty, though the dialog is already closed.
                    if(array_contants.getBoolean("error")!=true){

                        // Here "data" is the item array itself, and "request" must also be
                        // present. Without it the parse throws before any item is read, and
                        // nothing is shown.
                        JSONArray array_data=array_contants.getJSONArray("data");
                        JSONObject array_request=array_contants.getJSONObject("request");
                        String Countryname=array_request.getString("country");
                        String Currentpage=array_request.getString("current_page");
                        String Nextpage=array_request.getString("next_page");

                        // The cursor is stored before the items are parsed. A failure in any item
                        // therefore still leaves the new cursor saved for the next tap.
                        loggedInUser.setCountry(Countryname);
                        loggedInUser.setCurrent_page(Currentpage);
                        loggedInUser.setNext_page(Nextpage);

                        Log.v("requests",array_request.toString());

                        for (int i = 0; i < array_data.length(); i++) {
                            JSONObject obj = array_data.getJSONObject(i);
                            String property_id=obj.getString("property_id");
                            // Title, rating, type, description and country are trimmed, while id,
                            // price and image URL are used exactly as received.
                            String title = obj.getString("title").trim();
                            String price = obj.getString("price");
                            String background_image=obj.getString("background_image");
                            String rating = obj.getString("rating").trim();
                            String property_type = obj.getString("property_type").trim();
                             String short_description = obj.getString("short_description").trim();
                            String country = obj.getString("country").trim();

                            // Up to 4 amenity icons are read; with fewer, the missing icons stay
                            // null. Amenities beyond the fourth are ignored.
                            JSONArray array_aminities=obj.getJSONArray("aminities");



                            String icon = Utils.amenityIcon(array_aminities, 0);
                            String icon2 = Utils.amenityIcon(array_aminities, 1);
                            String icon3 = Utils.amenityIcon(array_aminities, 2);
                            String icon4 = Utils.amenityIcon(array_aminities, 3);

                            RentVillavactionModel rentVillavactionModel = new RentVillavactionModel(property_id,title,price,background_image,rating,property_type,short_description,country,icon,icon2,icon3,icon4);
                            rentVillavactionModelList.add(rentVillavactionModel);

                        }

                        // The RecyclerView is configured and given a new adapter only after every
                        // item has parsed.
                        recyclerview_all_rentals=findViewById(R.id.recyclerview_all_rentals);
                        recyclerview_all_rentals.setHasFixedSize(true);
                        ViewCompat.setNestedScrollingEnabled(recyclerview_all_rentals, false);
                        recyclerview_all_rentals.setNestedScrollingEnabled(false);
                        recyclerview_all_rentals.setLayoutManager(new LinearLayoutManager(RentalsActivity.this));

                        // The adapter receives the field list itself, the same one that is cleared
                        // on the next call.
                        RentVillavactionAdapter adapter = new RentVillavactionAdapter(RentalsActivity.this, rentVillavactionModelList);

                        recyclerview_all_rentals.setAdapter(adapter);

                    }

                } catch (Exception e) {
                    // Any JSON failure in the reply ends up here and is shown as the exception's
                    // text.
                    Utils.show(getApplicationContext(), "" + e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The message is the same for every Volley failure, and the dialog is dismissed
                // after the toast is requested.
                Utils.show(getApplicationContext(),"Internet is slow");
                progressdialog.dismiss();

            }
        }
        );
        // One attempt with a 50-second timeout and no retries, so the backoff multiplier never
        // applies.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Caching is turned off so each load asks the server for the current page.
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);


    }
    /**
     * The body is {"vsdata":{"data":{"country":location}}}. With a null location, put removes the
     * key, which gives {"vsdata":{"data":{}}}.
     */
    private JSONObject postjson4(String location){
        JSONObject vsdata = new JSONObject();
        JSONObject paramObject = new JSONObject();
        JSONObject data = new JSONObject();

        try {
            // The country is the only paging input for the first request.
            data.put("country",location);
            vsdata.put("data", data);
            paramObject.put("vsdata", vsdata);

        } catch (JSONException e) {
        }
        return paramObject;
    }
    /**
     * The popup blocks until "ok" is tapped and does nothing else; the hidden content stays
     * hidden.
     */
    public void errorPopup(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.interneterror);
        // The back key cannot dismiss the dialog, and the next call blocks outside taps as well.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView ok = dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Loads the page after the stored cursor into a list of its own, shown in the second view
     * below the first page. The parameters are not used; the
     * body is built from LoggedInUser.
     */
    private void ALLDESTINATIONAPI1(final String country, final String currentPage, final String nextPage) {
        // A new local list on each call leaves the first page's list and view untouched.
        final List<RentVillavactionModel> nextPageList = new ArrayList<>();
        progressdialog = new CustomProgressDialog(this);
        progressdialog.show();
        String url = Utils.ALLDESTINATION;

        RequestQueue requestQueue = Utils.getRequestQueue(this);
        // The body is built from the stored cursor at the moment the request is created, not when
        // the reply arrives.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, postjson5(loggedInUser.getCountry(),loggedInUser.getCurrent_page(), loggedInUser.getNext_page()), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog created at the start of this call is the one held by the shared
                // field, unless another load has replaced it since.
                progressdialog.dismiss();
                Log.d("DATA", String.valueOf(response));

                try {
                    JSONObject array_contants=response.getJSONObject("vsdata");
                    // This parse matches the first-page one, including silently ignoring a true
                    // "error" flag.
                    if(array_contants.getBoolean("error")!=true){

                        JSONArray array_data=array_contants.getJSONArray("data");
                        JSONObject array_request=array_contants.getJSONObject("request");
                        String Countryname=array_request.getString("country");
                        String Currentpage=array_request.getString("current_page");
                        String Nextpage=array_request.getString("next_page");

                        // Overwriting the cursor means the next tap sends the values from this
                        // reply. If the server returns the same next_page, the same page is
                        // requested again.
                        loggedInUser.setCountry(Countryname);
                        loggedInUser.setCurrent_page(Currentpage);
                        loggedInUser.setNext_page(Nextpage);

                        Log.v("requests",array_request.toString());

                        for (int i = 0; i < array_data.length(); i++) {
                            JSONObject obj = array_data.getJSONObject(i);
                            String property_id=obj.getString("property_id");
                            String title = obj.getString("title").trim();
                            String price = obj.getString("price");
                            String background_image=obj.getString("background_image");
                            String rating = obj.getString("rating").trim();
                            String property_type = obj.getString("property_type").trim();
                            String short_description = obj.getString("short_description").trim();
                            String country = obj.getString("country").trim();

                            JSONArray array_aminities=obj.getJSONArray("aminities");



                            String icon = Utils.amenityIcon(array_aminities, 0);
                            String icon2 = Utils.amenityIcon(array_aminities, 1);
                            String icon3 = Utils.amenityIcon(array_aminities, 2);
                            String icon4 = Utils.amenityIcon(array_aminities, 3);

                            RentVillavactionModel rentVillavactionModel = new RentVillavactionModel(property_id,title,price,background_image,rating,property_type,short_description,country,icon,icon2,icon3,icon4);
                            // Rows go only into this call's list, and earlier tapped pages are not
                            // kept.
                            nextPageList.add(rentVillavactionModel);

                        }


                        // Each successful tap sets a new adapter on this view, so only the latest
                        // page is shown in it.
                        recyclerview_search_property1 =findViewById(R.id.recyclerview_search_property1);
                        recyclerview_search_property1.setHasFixedSize(true);
                        ViewCompat.setNestedScrollingEnabled(recyclerview_search_property1, false);
                        recyclerview_search_property1.setNestedScrollingEnabled(false);
                        recyclerview_search_property1.setLayoutManager(new LinearLayoutManager(RentalsActivity.this));

                        // The adapter holds this call's list, which nothing else references after
                        // the method returns.
                        RentVillavactionAdapter adapter = new RentVillavactionAdapter(RentalsActivity.this, nextPageList);

                        recyclerview_search_property1.setAdapter(adapter);


                    }

                } catch (Exception e) {
                    Utils.show(getApplicationContext(), "" + e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.show(getApplicationContext(),"Internet is slow");
                progressdialog.dismiss();

            }
        }
        );
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);


    }
    /**
     * The result looks like
     * {"vsdata":{"data":{"country":"X","next_page":"3","current_page":"2"}}}, with the stored
     * strings passed as is. A getter that returns null drops that key.
     */
    private JSONObject postjson5(String country,String current_page,String next_page){
        JSONObject vsdata = new JSONObject();
        JSONObject paramObject = new JSONObject();
        JSONObject data = new JSONObject();

        try {
            // The values come from LoggedInUser at call time, so the method's arguments play no
            // part in the body.
            data.put("country",loggedInUser.getCountry());
            data.put("next_page",loggedInUser.getNext_page());
            data.put("current_page",loggedInUser.getCurrent_page());
            vsdata.put("data", data);
            paramObject.put("vsdata", vsdata);

        } catch (JSONException e) {
        }
        return paramObject;
    }

}
