/*
 * Lists the bookings of one customer, whose id arrives as the "Customerids" intent extra. After
 * the views are found and the back listener is set, onCreate checks connectivity. It then either
 * posts the trips request or hides the content and opens a blocking error dialog. The response
 * handler turns each entry of vsdata.data into a TripsDetailsModel and, if any were read, attaches
 * a TripsDetailsAdapter to a vertical list. The empty-state view nowishlist is shown on every path
 * where nothing is listed: an empty array, a server error flag, a parse failure or a network
 * error.
 */
package gartetor.com.Trips.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import gartetor.com.RestWebServices.Utils;
import gartetor.com.Trips.Adapter.TripsDetailsAdapter;
import gartetor.com.Trips.Model.TripsDetailsModel;

public class TripsDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rl_back;
    List<TripsDetailsModel> tripsDetailsModelList;
    RecyclerView recyclerview_all_trips;
    LinearLayout nowishlist;
    /**
     * Read from the "Customerids" extra; getStringExtra yields null when that extra is absent.
     */
    String customerid;
    CustomProgressDialog progressdialog;
    LinearLayout ll_visible;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_trips_details);

        ll_visible=findViewById(R.id.ll_visible);

        Intent intent = getIntent();
        customerid = intent.getStringExtra("Customerids");
        tripsDetailsModelList=new ArrayList<>();
        // init must run before the request, since every response path touches nowishlist.
        init();
        lisntercontrol();


        if (Utils.isNetworkConnectedMainThred(TripsDetailsActivity.this)) {
            ll_visible.setVisibility(View.VISIBLE);
            GETALLTRIPSAPI(customerid);
        } else {
            ll_visible.setVisibility(View.GONE);
            errorPopup();
        }



    }

    private void init() {

        rl_back=findViewById(R.id.rl_back);
        nowishlist=findViewById(R.id.nowishlist);
    }

    private void lisntercontrol() {
        rl_back.setOnClickListener(this);
    }


    /**
     * Only rl_back is registered, so only its id is handled. It opens MainActivity while this
     * activity stays on the back stack.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                Intent mainIntent = new Intent(this, MainActivity.class);
                this.startActivity(mainIntent);
                break;

        }
    }

    private void GETALLTRIPSAPI(String customerId) {
        //Clearing the previously stored data
        tripsDetailsModelList.clear();
        // A new dialog is created per request and dismissed first thing in both listeners.
        progressdialog = new CustomProgressDialog(TripsDetailsActivity.this);
        progressdialog.show();
        RequestQueue requestQueue = Utils.getRequestQueue(this);

        // The body comes from postjson4, which fills it from the customerid field set in onCreate.
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,

                Utils.GETTRIPS, postjson4(customerid),
                new Response.Listener<JSONObject>() {


                    @Override
                    public void onResponse(JSONObject response) {
                        progressdialog.dismiss();
                        // Logs the whole response, including each booking's contact and email.
                        Log.d("DATA", String.valueOf(response));
                        try {
                            JSONObject vsdata = response.getJSONObject("vsdata");
                            boolean error = vsdata.getBoolean("error");
                            if (!error) {
                                // Unlike the home-page response, data here is an array directly
                                // under vsdata, with one object per booking.
                                JSONArray jsonArray = vsdata.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject o = jsonArray.getJSONObject(i);

                                    // All sixteen fields are required strings. A missing key
                                    // throws, so the adapter is skipped, and the catch below shows
                                    // the empty state even for bookings read before it.
                                    String booking_id = o.getString("booking_id");
                                    String property_id = o.getString("property_id");
                                    String property_name = o.getString("property_name");
                                    String property_image = o.getString("property_image");
                                    String check_in = o.getString("check_in");
                                    String check_out = o.getString("check_out");
                                    String guests = o.getString("guests");
                                    String adults = o.getString("adults");
                                    String childrens = o.getString("childrens");
                                    String contact = o.getString("contact");
                                    String email = o.getString("email");
                                    String about = o.getString("about");
                                    String total = o.getString("total");
                                    String stay_nights = o.getString("stay_nights");
                                    String booking_date = o.getString("booking_date");
                                    String booking_status = o.getString("booking_status");

                                    TripsDetailsModel tripsDetailsModel = new TripsDetailsModel(booking_id, property_id, property_name, property_image,
                                            check_in, check_out, guests, adults, childrens, contact, email, about, total, stay_nights, booking_date, booking_status);
                                    tripsDetailsModelList.add(tripsDetailsModel);

                                }

                                // An array with no entries, such as "data": [], leaves the list
                                // empty, so nowishlist is shown instead of the list.
                                if (tripsDetailsModelList.isEmpty()) {
                                    nowishlist.setVisibility(View.VISIBLE);
                                } else {
                                    nowishlist.setVisibility(View.GONE);
                                    recyclerview_all_trips = findViewById(R.id.recyclerview_all_trips);
                                    recyclerview_all_trips.setHasFixedSize(true);
                                    recyclerview_all_trips.setNestedScrollingEnabled(false);
                                    // A single-column vertical list; nested scrolling is switched
                                    // off for it just above.
                                    recyclerview_all_trips.setLayoutManager(new LinearLayoutManager(TripsDetailsActivity.this));
                                    TripsDetailsAdapter adapter = new TripsDetailsAdapter(TripsDetailsActivity.this, tripsDetailsModelList);
                                    recyclerview_all_trips.setAdapter(adapter);
                                }


                            } else {

                                // An error flag of true from the server is treated as "no trips",
                                // and its message is not shown.
                                nowishlist.setVisibility(View.VISIBLE);
                            }


                        } catch (Exception e) {
                            // Parse failures land here and are shown only as the empty state,
                            // without any message.
                            nowishlist.setVisibility(View.VISIBLE);
                        }

                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures also show the empty state, plus an "Internet is slow"
                        // notice.
                        nowishlist.setVisibility(View.VISIBLE);
                        Utils.show(getApplicationContext(), "Internet is slow");
                        progressdialog.dismiss();
                        Log.d("error_location==", String.valueOf(error));

                    }

                });

        // A 50000 ms timeout with zero retries, so a slow server fails once after 50 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000,

                0,

                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Caching is off, so a fresh booking list is fetched on each opening.
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);

    }


    /**
     * Builds {"vsdata":{"data":{"customer_id":id}}} from the customerid field. With a null id,
     * org.json's put drops the key, giving {"vsdata":{"data":{}}}. A JSONException is swallowed.
     */
    private JSONObject postjson4(String customerId) {

        JSONObject vsdata = new JSONObject();
        JSONObject data = new JSONObject();
        JSONObject nowdata = new JSONObject();
        try {
            data.put("customer_id",customerid);
            nowdata.put("data", data);
            vsdata.put("vsdata", nowdata);
        } catch (JSONException e) {
        }
        return vsdata;
    }

    /**
     * Non-cancellable: only the ok view closes it, and the hidden content is not reloaded
     * afterwards.
     */
    public void errorPopup() {
        final Dialog dialog = new Dialog(TripsDetailsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.interneterror);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView ok=dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
