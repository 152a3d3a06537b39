/*
 * Fetches a country's rental property listings from the server in pages and shows them in two
 * lists. onCreate reads the "Country" extra and checks connectivity through Utils. When online it
 * requests the first page; when offline it shows a dialog the user must dismiss. Each successful
 * response stores country, current_page and next_page in LoggedInUser. A tap on item_progress_bar
 * then requests the following page from those stored values, so each next-page request depends on
 * an earlier response having saved them. Both responses are parsed into RentVillavactionModel
 * objects and bound through RentVillavactionAdapter.
 */
package gartetor.com.Destinationworldwide.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

public class RentVillavactionActivity extends AppCompatActivity {
    protected Handler handler;
    String location;
    /**
     * Each request creates a new dialog and stores it here. The response and error handlers
     * dismiss whichever dialog this field refers to when they run.
     */
    CustomProgressDialog progressdialog;
    /**
     * Holds the first-page models only. ALLDESTINATIONAPI clears it and refills it, and this list
     * is the one handed to the first RecyclerView's adapter.
     */
    List<RentVillavactionModel> rentVillavactionModelList;
    RecyclerView recyclerview_villa_vaction;
    ImageView iv_back;
    RecyclerView recyclerview_search_property1;
    TextView item_progress_bar;
    LoggedInUser loggedInUser;
    int c=10;
    LinearLayout ll_viewall;
    static final int DIALOG_ERROR_CONNECTION = 1;


    /**
     * Returns true only when an active network exists and reports itself connected. A null active
     * network, meaning no connection, gives false.
     */
    public boolean isOnline(Context context) {
        NetworkInfo netInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_villas_vaction);
        loggedInUser=new LoggedInUser(this);

        item_progress_bar=findViewById(R.id.item_progress_bar);
        // Requests the next page from the paging state that the last successful response saved in
        // LoggedInUser.
        item_progress_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ALLDESTINATIONAPI1(loggedInUser.getCountry(),loggedInUser.getCurrent_page(),loggedInUser.getNext_page());
            }
        });
        ll_viewall = findViewById(R.id.ll_viewall);
        // If the extra is absent, location is null, and org.json's put with a null value drops the
        // "country" key from the request body.
        location = getIntent().getStringExtra("Country");

        rentVillavactionModelList = new ArrayList<>();
        // ll_viewall is shown only when the first request is actually sent.
        if (Utils.isNetworkConnectedMainThred(RentVillavactionActivity.this)) {
            ll_viewall.setVisibility(View.VISIBLE);
            ALLDESTINATIONAPI(location);

        } else {
         ll_viewall.setVisibility(View.GONE);
            errorPopup();
        }
        iv_back=findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts MainActivity as a new screen without finishing this one, so this activity
                // stays on the back stack.
                Intent intent=new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);

            }
        });



    }



    /**
     * Posts the country to Utils.ALLDESTINATION and renders the returned page into
     * recyclerview_villa_vaction. The response also saves the paging state that ALLDESTINATIONAPI1
     * reads later.
     */
    private void ALLDESTINATIONAPI(String location) {
        // Cleared first so a repeated call replaces the old items instead of appending to them.
        rentVillavactionModelList.clear();
        progressdialog = new CustomProgressDialog(RentVillavactionActivity.this);
        progressdialog.show();

        RequestQueue queue = Utils.getRequestQueue(this);// this = context


        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                Utils.ALLDESTINATION,
                postjson4(location),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Dismissed before parsing, so the dialog also closes when parsing throws.
                        progressdialog.dismiss();
                        try {

                            JSONObject vsdata = response.getJSONObject("vsdata");
                            boolean error= vsdata.getBoolean("error");
                            // When the server sets error to true, nothing is rendered and no
                            // message is shown, so the list stays empty from the clear above.
                            if (error==false) {
                                JSONObject request = vsdata.getJSONObject("request");
                                String country= request.getString("country");
                                String current_page=request.getString("current_page");
                                String next_page=request.getString("next_page");
                                // Saving these values is what lets the next-page tap send the
                                // correct country and page markers.
                                loggedInUser.setCountry(country);
                                loggedInUser.setCurrent_page(current_page);
                                loggedInUser.setNext_page(next_page);
                                Log.v("requests", String.valueOf(request));

                                JSONArray data = vsdata.getJSONArray("data");

                                // getString and getJSONArray throw when a key is missing. For
                                // example, if the third item lacks "price", the first two items
                                // are already in the list, but the adapter is never set and
                                // nothing appears. The catch below then shows the exception text
                                // instead.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject post = data.getJSONObject(i);
                                    String  property_id= post.getString("property_id");
                                    String  title= post.getString("title");
                                    title=title.trim();
                                    String  price= post.getString("price");
                                    String  background_image =post.getString("background_image");
                                    String  rating  =post.getString("rating");
                                    rating=rating.trim();
                                    String property_type =post.getString("property_type");
                                    property_type=property_type.trim();
                                    String short_description =post.getString("short_description");
                                    short_description=short_description.trim();
                                    String  country1 =post.getString("country");
                                    country1=country1.trim();
                                    // Up to four amenity icons are read; when an item carries
                                    // fewer, the missing icons stay null.
                                    JSONArray aminities= post.getJSONArray("aminities");

                                    String  icon1 =Utils.amenityIcon(aminities, 0);
                                    String  icon2 =Utils.amenityIcon(aminities, 1);
                                    String  icon3 =Utils.amenityIcon(aminities, 2);
                                    String  icon4 =Utils.amenityIcon(aminities, 3);



                                    // property_id is already a String, so String.valueOf passes it
                                    // through unchanged.
                                    RentVillavactionModel rentVillavactionModel = new RentVillavactionModel(String.valueOf(property_id),title,price,background_image,rating,property_type,short_description,country1,icon1,icon2,icon3,icon4);

                                    rentVillavactionModelList.add(rentVillavactionModel);
                                }


                                // The list is configured and given a new adapter on every
                                // successful response, after all items are parsed.
                                recyclerview_villa_vaction = findViewById(R.id.recyclerview_villa_vaction);
                                recyclerview_villa_vaction.setHasFixedSize(true);
                                // Nested scrolling is turned off both through ViewCompat and
                                // directly on the view.
                                ViewCompat.setNestedScrollingEnabled(recyclerview_villa_vaction, false);
                                recyclerview_villa_vaction.setNestedScrollingEnabled(false);
                                recyclerview_villa_vaction.setLayoutManager(new LinearLayoutManager(RentVillavactionActivity.this));
                                RentVillavactionAdapter adapter = new RentVillavactionAdapter(RentVillavactionActivity.this, rentVillavactionModelList);
                                recyclerview_villa_vaction.setAdapter(adapter);

                            }


                        } catch (Exception e) {
                            // Shows the exception's own text, covering both JSON errors and any
                            // other failure in the handler.
                            Utils.show(getApplicationContext(), "" + e);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Every Volley error, including timeouts, server errors and missing connectivity,
                // shows this same message.
                Utils.show(getApplicationContext(),"Internet is slow");
                progressdialog.dismiss();

            }
        }
        );

        // Sets a 50000 ms timeout with 0 retries, so the request is tried once and fails after 50
        // seconds at most. The backoff multiplier has no effect when there are no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Caching is off, so each call reaches the server.
        request.setShouldCache(false);
        // Add the request to the RequestQueue.
        queue.add(request);
    }

    /**
     * Builds the body {"vsdata":{"data":{"country":location}}}. If put throws, the empty catch
     * returns whatever has been built so far.
     */
    private JSONObject postjson4(String location) {
        JSONObject main = new JSONObject();
        JSONObject post_situation = new JSONObject();
        JSONObject post_situation_content = new JSONObject();
        try {
            post_situation_content.put("country",location);
            post_situation.put("data",post_situation_content);
            main.put("vsdata",post_situation);
        } catch (JSONException e) {

        }
        return main;
    }
    /**
     * The dialog cannot be cancelled by back or by an outside touch; only the ok view closes it.
     * Closing it loads nothing, and the screen stays empty.
     */
    public void errorPopup() {

        final Dialog dialog = new Dialog(RentVillavactionActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.interneterror);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView ok = dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });
    }
    /**
     * This is the next-page variant. It fills a list of its own and renders it into
     * recyclerview_search_property1, so the first page stays shown above it.
     */
    private void ALLDESTINATIONAPI1(String location, String srcoll_pagingCounter, String srcoll_currentPage) {
        // A fresh list on each call means each next page replaces the previous one in the second
        // RecyclerView rather than adding to it.
        final List<RentVillavactionModel> nextPageList = new ArrayList<>();
        progressdialog = new CustomProgressDialog(RentVillavactionActivity.this);
        progressdialog.show();

        RequestQueue queue = Utils.getRequestQueue(RentVillavactionActivity.this);// this = context


        // The body is built from LoggedInUser's stored state, so the request is based on the most
        // recent successful response.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                Utils.ALLDESTINATION,
                postjson5(loggedInUser.getCountry(),loggedInUser.getCurrent_page(),loggedInUser.getNext_page()),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        progressdialog.dismiss();
                        // Logs the full raw response before parsing.
                        Log.d("DATA",String.valueOf(response));
                        try {

                            JSONObject vsdata = response.getJSONObject("vsdata");
                            boolean error= vsdata.getBoolean("error");
                            if (error==false) {

                                // The data array is read before the request object here. A
                                // response missing "request" therefore fails before any item is
                                // parsed, and the stored paging state stays unchanged.
                                JSONArray data = vsdata.getJSONArray("data");

                                JSONObject request = vsdata.getJSONObject("request");
                                String country= request.getString("country");
                                String current_page=request.getString("current_page");
                                String next_page=request.getString("next_page");
                                // Overwriting the stored state moves paging forward, so the next
                                // tap asks for the page after this one.
                                loggedInUser.setCountry(country);
                                loggedInUser.setCurrent_page(current_page);
                                loggedInUser.setNext_page(next_page);
                                Log.v("requests", String.valueOf(request));

                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject post = data.getJSONObject(i);
                                    String  property_id= post.getString("property_id");
                                    String  title= post.getString("title");
                                    title=title.trim();
                                    String  price= post.getString("price");
                                    String  background_image =post.getString("background_image");
                                    String  rating  =post.getString("rating");
                                    rating=rating.trim();
                                    String property_type =post.getString("property_type");
                                    property_type=property_type.trim();
                                    String short_description =post.getString("short_description");
                                    short_description=short_description.trim();
                                    String  country1 =post.getString("country");
                                    country1=country1.trim();
                                    // As on the first page, missing amenity icons stay null.
                                    JSONArray aminities= post.getJSONArray("aminities");

                                    String  icon1 =Utils.amenityIcon(aminities, 0);
                                    String  icon2 =Utils.amenityIcon(aminities, 1);
                                    String  icon3 =Utils.amenityIcon(aminities, 2);
                                    String  icon4 =Utils.amenityIcon(aminities, 3);



                                    RentVillavactionModel rentVillavactionModel = new RentVillavactionModel(String.valueOf(property_id),title,price,background_image,rating,property_type,short_description,country1,icon1,icon2,icon3,icon4);

                                    // Items go into the local list, so the first page's
                                    // rentVillavactionModelList is left untouched.
                                    nextPageList.add(rentVillavactionModel);
                                }


                                // A new adapter replaces the old one on every tap. As a result,
                                // recyclerview_search_property1 shows only the most recently
                                // fetched page.
                                recyclerview_search_property1 = findViewById(R.id.recyclerview_search_property1);
                                recyclerview_search_property1.setHasFixedSize(true);
                                ViewCompat.setNestedScrollingEnabled(recyclerview_search_property1, false);
                                recyclerview_search_property1.setNestedScrollingEnabled(false);
                                recyclerview_search_property1.setLayoutManager(new LinearLayoutManager(RentVillavactionActivity.this));
                                RentVillavactionAdapter adapter = new RentVillavactionAdapter(RentVillavactionActivity.this, nextPageList);
                                recyclerview_search_property1.setAdapter(adapter);

                            }


                        } catch (Exception e) {
                            // Failures here are reported the same way as on the first page, with
                            // the exception text shown as a message.
                            Utils.show(getApplicationContext(), "" + e);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The dialog is dismissed only after the message is shown. A failed tap leaves the
                // stored paging state unchanged, so tapping again requests the same page.
                Utils.show(getApplicationContext(),"Internet is slow");
                progressdialog.dismiss();

            }
        }
        );

        // Uses the same single attempt with a 50-second timeout as the first-page request.
        request.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        // Add the request to the RequestQueue.
        queue.add(request);
    }
    /**
     * Builds {"vsdata":{"data":{"country":…,"next_page":…,"current_page":…}}} entirely from
     * LoggedInUser. For example, if the last response stored current_page "1" and next_page "2",
     * the body carries exactly those two strings.
     */
    private JSONObject postjson5(String location, String srcoll_pagingCounter, String srcoll_currentPage) {
        JSONObject main = new JSONObject();
        JSONObject post_situation = new JSONObject();
        JSONObject post_situation_content = new JSONObject();
        try {
            // These three values come from LoggedInUser rather than from the method's arguments,
            // so they always match what the last successful response stored.
            post_situation_content.put("country",loggedInUser.getCountry());
            post_situation_content.put("next_page",loggedInUser.getNext_page());
            post_situation_content.put("current_page",loggedInUser.getCurrent_page());

            post_situation.put("data",post_situation_content);
            main.put("vsdata",post_situation);
        } catch (JSONException e) {

        }
        // If a put fails, the empty catch still returns the partly built body, and the server
        // receives it as it is.
        return main;
    }
}
