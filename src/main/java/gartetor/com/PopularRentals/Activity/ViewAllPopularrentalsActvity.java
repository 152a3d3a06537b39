/*
 * Fetches the home-page data and shows its "popular" rentals in a two-column grid. onCreate checks
 * connectivity once: offline, it hides the content container and opens a blocking error dialog;
 * online, it calls ALLDATAHOMEAPI. That method posts the envelope built by postjson4, turns each
 * "popular" entry into a PopularrentalsModel in popularrentalsModelList, and then attaches a
 * PopularrentalsAdapter over the finished list. The progress dialog is shown before the request
 * and dismissed at the start of both the success and the error callback. The back icon starts
 * MainActivity and does not finish this screen.
 */
package gartetor.com.PopularRentals.Activity;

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
import gartetor.com.PopularRentals.Adapter.PopularrentalsAdapter;
import gartetor.com.PopularRentals.Model.PopularrentalsModel;
import gartetor.com.R;
import gartetor.com.RestWebServices.Utils;

public class ViewAllPopularrentalsActvity extends AppCompatActivity{
    /**
     * ALLDATAHOMEAPI creates a new dialog on each call, and both callbacks dismiss whichever
     * instance this field holds at that moment.
     */
    CustomProgressDialog progressdialog;
    RecyclerView recyclerview_popularrentals;
    /**
     * Created in onCreate before any request, so the clear() in ALLDATAHOMEAPI never runs on null.
     * The adapter receives this same list object.
     */
    List<PopularrentalsModel> popularrentalsModelList;
    ImageView iv_back;
    /**
     * Wraps the screen content and is hidden or shown by the connectivity check.
     */
    LinearLayout ll_visible;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_popular_rentals);
        ll_visible=findViewById(R.id.ll_visible);
        popularrentalsModelList = new ArrayList<>();
        // The check runs only here. Closing the popup leaves the container GONE and sends no
        // request.
        if(Utils.isNetworkConnectedMainThred(this) != true) {
            ll_visible.setVisibility(View.GONE);
            errorPopup();
        } else{
            ll_visible.setVisibility(View.VISIBLE);
            ALLDATAHOMEAPI();
        }
        iv_back=findViewById(R.id.iv_back);
        // The click starts a new MainActivity. This activity stays on the back stack because
        // finish() is not called.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in1=new Intent(getApplicationContext(),MainActivity.class);
                startActivity(in1);
            }
        });

    }

    /**
     * This is the only loader on this screen. The grid is built only after every entry has parsed,
     * inside the success branch.
     */
    private void ALLDATAHOMEAPI() {
        // Emptying the list first keeps a repeated call from adding its rows after the old ones.
        popularrentalsModelList.clear();
        progressdialog = new CustomProgressDialog(this);
        progressdialog.show();
        String url = Utils.GETHOMEPAGEDATA;

        // The app-wide request queue carries the request.
        RequestQueue requestQueue = Utils.getRequestQueue(this);
        // Volley sends postjson4's JSON as the POST body and parses the reply as a JSONObject.
        // Both listeners run on the main thread, so they can touch views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, postjson4(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissal comes before parsing, so the dialog closes even when parsing throws.
                progressdialog.dismiss();

                try {
                    // The expected envelope is
                    // {"vsdata":{"error":false,"data":{"popular":[...]}}}. A missing key or a
                    // wrong type throws, and the catch below shows it in a toast; the list stays
                    // empty.
                    JSONObject array_contants=response.getJSONObject("vsdata");
                    // A false "error" flag leads to parsing. A true flag shows the server's
                    // "resMessage" instead, and if that key is missing the catch shows the
                    // exception text.
                    if(array_contants.getBoolean("error")!=true){
                        JSONObject array_data=array_contants.getJSONObject("data");
                        JSONArray array_popular=array_data.getJSONArray("popular");

                        // Every entry must have all five keys. getString turns non-string values
                        // into text, so a numeric price of 120 becomes "120". If one entry fails,
                        // the loop stops: earlier entries stay in the list, but the grid below is
                        // never attached.
                        for (int i = 0; i < array_popular.length(); i++) {
                            JSONObject obj = array_popular.getJSONObject(i);
                            String property_id=obj.getString("property_id");
                            String title = obj.getString("title");
                            String price = obj.getString("price");
                            String background_image=obj.getString("background_image");
                            String rating = obj.getString("rating");

                            PopularrentalsModel popularrentalsModel = new PopularrentalsModel(property_id,title,price,background_image,rating );
                            popularrentalsModelList.add(popularrentalsModel);

                        }
                        // The view is looked up and configured on each successful response, only
                        // after the list is complete. Because of that, the adapter needs no change
                        // notifications.
                        recyclerview_popularrentals=findViewById(R.id.recyclerview_popularrentals);

                        recyclerview_popularrentals.setHasFixedSize(true);
                        // With a span count of 2, five items lay out as rows of 2, 2 and 1.
                        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(),2);

                        recyclerview_popularrentals.setLayoutManager(mLayoutManager);
                        // Nested scrolling is turned off twice, once through the compat helper and
                        // once through the view's own setter.
                        ViewCompat.setNestedScrollingEnabled(recyclerview_popularrentals, false);
                        recyclerview_popularrentals.setNestedScrollingEnabled(false);

                        // The adapter uses this activity as its context, and it later starts the
                        // details screen with that context.
                        PopularrentalsAdapter adapter = new PopularrentalsAdapter(ViewAllPopularrentalsActvity.this, popularrentalsModelList);

                        recyclerview_popularrentals.setAdapter(adapter);
                    }else {
                        // resMessage is read only on the error branch and shown as a short toast.
                        String resMessage=array_contants.getString("resMessage");
                        Toast.makeText(ViewAllPopularrentalsActvity.this,resMessage,Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Concatenating with "" shows the exception's toString(), which is its class
                    // name followed by its message.
                    Utils.show(getApplicationContext(), "" + e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure gives the same message, whatever its cause: a timeout, an
                // HTTP error status or a parse failure.
                progressdialog.dismiss();
                Utils.show(getApplicationContext(),"Internet is slow");
                Log.d("error_location==", String.valueOf(error));
            }
        }
        );
        // The arguments are the initial timeout in milliseconds, the maximum number of retries and
        // the backoff multiplier. One attempt waits up to 50 seconds before onErrorResponse, and
        // with zero retries the multiplier is never applied.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The reply is neither stored in nor served from Volley's cache, so each call reaches the
        // server.
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * The result is always {"vsdata":{"data":{}}}. These put calls use non-null keys and object
     * values, so the empty catch is not reached in practice.
     */
    private JSONObject postjson4(){
        JSONObject vsdata = new JSONObject();
        JSONObject paramObject = new JSONObject();
        JSONObject data = new JSONObject();

        try {
            vsdata.put("data", data);
            paramObject.put("vsdata", vsdata);

        } catch (JSONException e) {
        }
        return paramObject;
    }

    /**
     * The dialog has no title bar, and the back key and outside touches cannot close it; only the
     * "ok" view dismisses it.
     */
    public void errorPopup(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.interneterror);
        // setCancelable(false) blocks the back key, and the following line also blocks outside
        // taps.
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
}
