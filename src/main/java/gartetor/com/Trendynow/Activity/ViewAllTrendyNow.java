/*
 * Shows the full list of trending properties in a two-column grid, fetched from the home-page
 * endpoint. onCreate checks connectivity first. With a network it reveals the content container
 * and posts the request; otherwise it hides that container and opens a blocking error dialog.
 * ALLDATAHOMEAPI sends the body built by postjson4 and turns each entry of vsdata.data.trendy_now
 * into a TrendyModel in trendyModelList. Only after that does it attach a TrendyAdapter that reads
 * that same list. A progress dialog covers the screen from the moment the request is queued until
 * either Volley listener runs.
 */
package gartetor.com.Trendynow.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import gartetor.com.MutualContainer.CustomProgressDialog;
import gartetor.com.MutualContainer.MainActivity;
import gartetor.com.R;
import gartetor.com.RestWebServices.Utils;
import gartetor.com.Trendynow.Adapter.TrendyAdapter;
import gartetor.com.Trendynow.Model.TrendyModel;

public class ViewAllTrendyNow extends AppCompatActivity {
    /**
     * Filled by the response handler and handed to the adapter by reference. It must exist before
     * ALLDATAHOMEAPI runs, because that method clears it first.
     */
    List<TrendyModel> trendyModelList;
    RecyclerView recyclerview_trendynow;
    ImageView iv_back;
    LinearLayout ll_visible;
    /**
     * A new dialog is created for each request and dismissed by whichever Volley listener runs.
     */
    CustomProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_trendynow);
        ll_visible = findViewById(R.id.ll_visible);
       // Created here, ahead of the network check, because ALLDATAHOMEAPI calls clear() on it
       // straight away.
       trendyModelList = new ArrayList<>();
        if (Utils.isNetworkConnectedMainThred(ViewAllTrendyNow.this)) {
            ll_visible.setVisibility(View.VISIBLE);
            ALLDATAHOMEAPI();
        } else {
            ll_visible.setVisibility(View.GONE);
            errorPopup();
        }

        iv_back = findViewById(R.id.iv_back);
        // Opens MainActivity as a new screen; this activity is not finished, so it stays on the
        // back stack.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(getApplicationContext(),
                        MainActivity.class);
                ViewAllTrendyNow.this.startActivity(mainIntent);
            }
        });
    }

    private void ALLDATAHOMEAPI() {
        //Clearing the previously stored data
        trendyModelList.clear();

        progressdialog=new CustomProgressDialog(ViewAllTrendyNow.this);
        progressdialog.show();
        RequestQueue requestQueue = Utils.getRequestQueue(this);

        // Posts to Utils.GETHOMEPAGEDATA; Volley delivers both listeners on the main thread, which
        // lets them touch views directly.
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,

                Utils.GETHOMEPAGEDATA, postjson4(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed before parsing, so the spinner goes away even when parsing
                        // throws below.
                        progressdialog.dismiss();
                        try {
                            JSONObject vsdata = response.getJSONObject("vsdata");
                            boolean error = vsdata.getBoolean("error");
                            // The server signals failure through vsdata.error rather than an HTTP
                            // status. When it is true, resMessage is shown as a toast and the grid
                            // is never built.
                            if (!error) {
                                JSONObject data = vsdata.getJSONObject("data");
                                // Every field below is read with getString, which throws if a key
                                // is absent; one incomplete item stops the loop, and since the
                                // adapter is attached only after it, only the error toast is shown.
                                JSONArray trendy_now = data.getJSONArray("trendy_now");
                                for (int i = 0; i < trendy_now.length(); i++) {
                                    JSONObject o = trendy_now.getJSONObject(i);
                                    String property_id = o.getString("property_id");
                                    String title = o.getString("title");
                                    String price = o.getString("price");
                                    String background_image = o.getString("background_image");
                                    String days_and_nights = o.getString("days_and_nights");
                                    String rating = o.getString("rating");
                                    TrendyModel trendyModel = new TrendyModel(property_id, title, price, background_image, days_and_nights, rating);
                                    trendyModelList.add(trendyModel);
                                }
                                recyclerview_trendynow = findViewById(R.id.recyclerview_trendynow);

                                // Two columns, so six items lay out as three rows of two.
                                GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                                recyclerview_trendynow.setLayoutManager(mLayoutManager);
                                recyclerview_trendynow.setHasFixedSize(true);
                                ViewCompat.setNestedScrollingEnabled(recyclerview_trendynow, false);
                                recyclerview_trendynow.setNestedScrollingEnabled(false);

                                // The adapter is given trendyModelList itself, not a copy, so both
                                // share the same items.
                                TrendyAdapter adapter = new TrendyAdapter(ViewAllTrendyNow.this, trendyModelList);
                                recyclerview_trendynow.setAdapter(adapter);

                            } else {

                                String resMessage = vsdata.getString("resMessage");
                                Toast.makeText(ViewAllTrendyNow.this, resMessage, Toast.LENGTH_SHORT).show();

                            }

                        } catch (Exception e) {
                            // Any failure inside the try, including a missing key, is shown as the
                            // exception's own text.
                            Utils.show(getApplicationContext(), "" + e);
                        }

                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Runs for timeouts and network failures alike; the grid is never built on
                        // this path.
                        Utils.show(getApplicationContext(), "Internet is slow");
                        progressdialog.dismiss();
                        Log.d("error_location==", String.valueOf(error));

                    }

                });

        // A 50000 ms timeout with zero retries: a slow server fails once after 50 seconds instead
        // of being asked again.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000,

                0,

                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Response caching is off, so each opening of the screen fetches fresh data.
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);

    }


    /**
     * Builds the envelope {"vsdata":{"data":{}}}, so the request carries no parameters. A
     * JSONException would be swallowed and the object returned as built so far.
     */
    private JSONObject postjson4() {

        JSONObject vsdata = new JSONObject();
        JSONObject data = new JSONObject();
        JSONObject nowdata = new JSONObject();
        try {
            nowdata.put("data", data);
            vsdata.put("vsdata", nowdata);
        } catch (JSONException e) {
        }
        return vsdata;
    }

    /**
     * Non-cancellable: back presses and outside taps are ignored, and only the ok view closes it.
     * The activity underneath keeps its content hidden and does not retry the request.
     */
    public void errorPopup() {
        final Dialog dialog = new Dialog(ViewAllTrendyNow.this);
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
