/*
 * Filter screen. It receives a search's location, dates and guest counts as intent extras, loads
 * room types and property types from two POST endpoints into two lists, and passes the user's
 * price range onward. onCreate reads the extras, wires the views in init, creates the model lists
 * and fires both requests. The responses arrive asynchronously, and each builds its RecyclerView
 * and adapter only after parsing succeeds. Apply filter forwards the typed minimum and maximum
 * price, together with each received extra unchanged, to FilterSearchViewActivity. Each list is a
 * field shared between the request method that clears it and the callback that fills it.
 */
package gartetor.com.Filter.Activity;

import gartetor.com.RestWebServices.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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

import gartetor.com.Filter.Adapter.PropertytypeAdapter;
import gartetor.com.Filter.Adapter.RoomtypeAdapter;
import gartetor.com.Model.PropertytypeModel;
import gartetor.com.Model.RoomtypeModel;
import gartetor.com.MutualContainer.CustomProgressDialog;
import gartetor.com.R;

public class FilterPropertyActivity extends AppCompatActivity {
    RecyclerView recyclerview_roomtype,recyclerview_propertytype;
    RelativeLayout rl_back;
    CustomProgressDialog progressdialog;
    List<RoomtypeModel> roomtypeModelList;
    List<PropertytypeModel> propertytypeModelList ;
    /**
     * These hold the extras received from the previous screen, exactly as sent. A key missing from
     * the intent leaves its field null, and the null is forwarded when the filter is applied.
     */
    String latitude,longitude,checkindatess,checkoutdatess,allguests,allchildren,alladults,allroom;
    EditText input_miniprice,input_maxprice;
    int mini,max;
    String countryname,statename,cityname,addressname;
    TextView tv_applyfilter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_property);
        Intent intent = getIntent();
        // These keys, including the lowercase "child", must match what the launching screen put in
        // the intent. The same keys are reused when forwarding.
        latitude  = intent.getStringExtra("Latitudes");
        longitude  = intent.getStringExtra("Longitudes");
        checkindatess  = intent.getStringExtra("Checkindate");
        checkoutdatess  = intent.getStringExtra("Checkoutdate");
        allguests  = intent.getStringExtra("Guests");
        alladults  = intent.getStringExtra("Adults");
        allchildren  = intent.getStringExtra("child");
        allroom  = intent.getStringExtra("Room");

        init();
        // The lists must exist before ROOMTYPEAPI and PROPERTYTYPEAPI run, because each of them
        // begins by clearing its list.
        roomtypeModelList = new ArrayList<>();
        propertytypeModelList = new ArrayList<>();
        // Both requests run at once; only the room type call shows and dismisses the progress
        // dialog.
        ROOMTYPEAPI();
        PROPERTYTYPEAPI();
    }
    private void init() {
        rl_back  = findViewById(R.id.rl_back);
        input_miniprice = findViewById(R.id.input_miniprice);
        input_maxprice  = findViewById(R.id.input_maxprice);
        tv_applyfilter  = findViewById(R.id.tv_applyfilter);

        tv_applyfilter.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  String miniprice = input_miniprice.getText().toString();
                  String maxprice = input_maxprice.getText().toString();
                  // The prices are sent as raw text, with no parsing or validation. Empty boxes
                  // send empty strings, and a minimum above the maximum passes through. The
                  // receiver must read the keys "Mini Price" and "Max Price", spaces included.
                  Intent intent = new Intent(FilterPropertyActivity.this, FilterSearchViewActivity.class);
                  intent.putExtra("Mini Price",input_miniprice.getText().toString());
                  intent.putExtra("Max Price",input_maxprice.getText().toString());
                  intent.putExtra("Latitudes",latitude);
                  intent.putExtra("Longitudes",longitude);
                  intent.putExtra("Checkindate",checkindatess);
                  intent.putExtra("Checkoutdate",checkoutdatess);
                  intent.putExtra("Guests",allguests);
                  intent.putExtra("Adults",alladults);
                  intent.putExtra("child",allchildren);
                  intent.putExtra("Room",allroom);
                  startActivity(intent);
              }
        });



        // Back uses the system back action, returning to the screen that launched this one rather
        // than starting a new one.
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Clears the room type list, shows a progress dialog and queues a POST to
     * Utils.FILTERROOMTYPE. The dialog is dismissed in both the success and the error listener, so
     * either outcome closes it.
     */
    private void ROOMTYPEAPI() {
        roomtypeModelList.clear();
        progressdialog = new CustomProgressDialog(this);
        progressdialog .show();
        RequestQueue requestQueue = Utils.getRequestQueue(FilterPropertyActivity.this);

        JsonObjectRequest stringRequest =
                new JsonObjectRequest(
                        Request.Method.POST,
                        Utils.FILTERROOMTYPE,
                        postjson4(),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                progressdialog.dismiss();
                                try {
                                    // Expected reply shape:
                                    // {"vsdata":{"error":false,"data":[{"room_type_id":"3","room_type_name":"
                                    // Suite "}]}}, which yields one RoomtypeModel("3","Suite")
                                    // once the name is trimmed. When error is true, nothing is
                                    // added and the RecyclerView never gets an adapter.
                                    JSONObject jsonObject = response.getJSONObject("vsdata");
                                    boolean error = jsonObject.getBoolean("error");
                                    if (!error) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        for (int s=0; s<jsonArray.length(); s++){
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(s);
                                            String room_type_id =  jsonObject1.getString("room_type_id");
                                            String room_type_name  =  jsonObject1.getString("room_type_name").trim();
                                            RoomtypeModel roomtypeModel = new RoomtypeModel(room_type_id,room_type_name);
                                            roomtypeModelList.add(roomtypeModel);
                                        }
                                        // The RecyclerView is looked up and configured inside the
                                        // callback, so it is set up only when a successful reply
                                        // arrives. Nested scrolling is disabled both on the view
                                        // directly and through ViewCompat.
                                        recyclerview_roomtype   = findViewById(R.id.recyclerview_roomtype);
                                        recyclerview_roomtype.setHasFixedSize(true);
                                        recyclerview_roomtype.setNestedScrollingEnabled(false);
                                        ViewCompat.setNestedScrollingEnabled(recyclerview_roomtype, false);
                                        recyclerview_roomtype.setLayoutManager(new LinearLayoutManager(FilterPropertyActivity.this));
                                        RoomtypeAdapter roomtypeAdapter = new RoomtypeAdapter(FilterPropertyActivity.this,roomtypeModelList);
                                        recyclerview_roomtype.setAdapter(roomtypeAdapter);
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(FilterPropertyActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                                }

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressdialog.dismiss();
                            }
                        }
                );
        // The timeout is 50000 ms with zero retries, so a slow server is waited on for up to 50
        // seconds and asked only once. Caching is turned off, so each visit fetches the types
        // again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                0,  DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }
    /**
     * Builds the request body {"vsdata":{"data":{}}}, an empty data object wrapped in vsdata,
     * which carries no filter parameters.
     */
    private JSONObject postjson4() {
        JSONObject body = new JSONObject();
        JSONObject vsdata = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            vsdata.put("data", data);
            body.put("vsdata", vsdata);
        } catch (JSONException e) {

        }
        return body;
    }
    /**
     * Same flow as ROOMTYPEAPI, but against Utils.FILTERPROPERTYTYPE and with no progress dialog.
     * It reads prop_type_id and a trimmed prop_type_name into PropertytypeModel entries.
     */
    private void PROPERTYTYPEAPI() {
        propertytypeModelList.clear();
        RequestQueue requestQueue = Utils.getRequestQueue(FilterPropertyActivity.this);

        JsonObjectRequest stringRequest =
                new JsonObjectRequest(
                        Request.Method.POST,
                        Utils.FILTERPROPERTYTYPE,
                        postjson5(),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    JSONObject jsonObject = response.getJSONObject("vsdata");
                                    boolean error = jsonObject.getBoolean("error");
                                    if (!error) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        for (int s=0; s<jsonArray.length(); s++){
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(s);
                                            String prop_type_id  =  jsonObject1.getString("prop_type_id");
                                            String prop_type_name  =  jsonObject1.getString("prop_type_name").trim();
                                            PropertytypeModel propertytypeModel = new PropertytypeModel(prop_type_id,prop_type_name);
                                            propertytypeModelList.add(propertytypeModel);
                                        }
                                        recyclerview_propertytype   = findViewById(R.id.recyclerview_propertytype);
                                        recyclerview_propertytype.setHasFixedSize(true);
                                        recyclerview_propertytype.setNestedScrollingEnabled(false);
                                        ViewCompat.setNestedScrollingEnabled(recyclerview_propertytype, false);
                                        recyclerview_propertytype.setLayoutManager(new LinearLayoutManager(FilterPropertyActivity.this));
                                        PropertytypeAdapter propertytypeAdapter = new PropertytypeAdapter(FilterPropertyActivity.this,propertytypeModelList);
                                        recyclerview_propertytype.setAdapter(propertytypeAdapter);
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(FilterPropertyActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                                }

                            }
                        },
                        new Response.ErrorListener() {
                            // Network and server errors get no handling here: the property type
                            // list stays empty and no message is shown.
                            @Override
                            public void onErrorResponse(VolleyError error) {


                            }
                        }
                );
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                0,  DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }
    /**
     * Builds the same empty wrapped body as postjson4.
     */
    private JSONObject postjson5() {
        JSONObject body = new JSONObject();
        JSONObject vsdata = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            vsdata.put("data", data);
            body.put("vsdata", vsdata);
        } catch (JSONException e) {

        }
        return body;
    }
}
