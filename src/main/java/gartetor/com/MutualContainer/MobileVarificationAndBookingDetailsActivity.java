/*
 * Shows a booking summary handed over by the launching intent and lets the user confirm a mobile
 * number, an email and a free-text field. It then posts a booking confirmation to the server.
 * onCreate first copies the intent extras into fields. init then binds the views and fills them
 * from those fields, and listner wires the two clickable views. The send button validates the form
 * and calls CONFIRMBOOKINAPI. On success, its callback copies the returned booking into
 * LoggedInUser and opens TripsDetailsActivity.
 */
package gartetor.com.MutualContainer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.json.JSONException;
import org.json.JSONObject;

import gartetor.com.R;
import gartetor.com.RestWebServices.Utils;
import gartetor.com.Sharedprefrences.LoggedInUser;
import gartetor.com.Trips.Activity.TripsDetailsActivity;

/**
 * Acts as its own click listener, so onClick tells the cancel view and the send button apart by
 * view id.
 */
public class MobileVarificationAndBookingDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rrcancel;
    TextView  tv_propertyname,tv_propertcheckin,tv_propertycheckout,tv_propertyguest,tv_propertytotalprice;
    EditText input_emailandmobile1,input_emailandmobile,address;
    Button btn_send_request;
    CustomProgressDialog progressdialog;
    LoggedInUser loggedInUser;
    /**
     * Booking values read from the launching intent; each is null if its extra was absent. The
     * request body takes check-in, check-out, guests, adults, children and property id from these
     * fields, not from the form.
     */
    String propertyimage,emails,mobileno,propertyname,checkins,chekouts,adultss,childrenss,guest,totalprice,propertyid;
    ImageView property_image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_varification_book_time);
        loggedInUser=new LoggedInUser(this);

        // These keys must match the keys used by the activity that starts this one exactly,
        // including "Guestsssss".
        Intent booking= getIntent();
        propertyimage=booking.getStringExtra("Property_Image");
        emails=booking.getStringExtra("Email");
        mobileno=booking.getStringExtra("Mobile_no");
        propertyname=booking.getStringExtra("title");
        checkins=booking.getStringExtra("Check_in");
        chekouts=booking.getStringExtra("Check_out");
        adultss=booking.getStringExtra("Adults");
        childrenss=booking.getStringExtra("Children");
        guest=booking.getStringExtra("Guestsssss");
        totalprice=booking.getStringExtra("Total_price");
        propertyid=booking.getStringExtra("property_id");
        // init must run after the extras are read because it displays them, and listner must run
        // after init because it needs the bound views.
        init();
        listner();
    }
    private void init() {
        rrcancel = findViewById(R.id.rrcancel);
        input_emailandmobile1 = findViewById(R.id.input_emailandmobile1);
        property_image = findViewById(R.id.property_image);
        tv_propertyname = findViewById(R.id.tv_propertyname);
        tv_propertcheckin = findViewById(R.id.tv_propertcheckin);
        tv_propertycheckout = findViewById(R.id.tv_propertycheckout);
        tv_propertyguest = findViewById(R.id.tv_propertyguest);
        tv_propertytotalprice = findViewById(R.id.tv_propertytotalprice);
        input_emailandmobile = findViewById(R.id.input_emailandmobile);
        address = findViewById(R.id.address);
        btn_send_request = findViewById(R.id.btn_send_request);
        // Loads the property image into a 200x150 target and falls back to the user_profile
        // drawable if loading fails; DiskCacheStrategy.ALL caches the image on disk.
        Glide
                .with(getApplicationContext())
                .load(propertyimage)
                .error(R.drawable.user_profile)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(200,150)
                .into(property_image);

        // Prefills contact fields from the intent so the user can edit them; the address field
        // starts empty.
        input_emailandmobile1.setText(emails);
        input_emailandmobile.setText(mobileno);
        tv_propertyname.setText(propertyname);
        tv_propertcheckin.setText(checkins);
        tv_propertycheckout.setText(chekouts);
        tv_propertyguest.setText(guest);
        tv_propertytotalprice.setText(totalprice);

    }
    private void listner(){
        rrcancel.setOnClickListener(this);
        btn_send_request.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // These locals shadow the field mobileno, so the number sent is whatever is typed in the
        // form, not the intent value.
        String mobileno,email,address1;
       switch (v.getId()){
           case R.id.rrcancel:
               onBackPressed();
               break;
           case R.id.btn_send_request:
               mobileno=input_emailandmobile.getText().toString().trim();
               email=input_emailandmobile1.getText().toString().trim();
               address1=address.getText().toString().trim();
               // Values are trimmed first, so an input of only spaces counts as empty and leads to
               // the generic "fill all required fields" toast; email is checked only inside this
               // branch.
               if (!mobileno.isEmpty() && !mobileno.isEmpty() && !address1.isEmpty()){
                        if (mobileno.length() == 0) {
                            Toast.makeText(this, "Please enter mobile number ! ",
                                    Toast.LENGTH_SHORT).show();

                        } else if (email.length() == 0) {
                            // Reached when mobile and address are filled but the trimmed email is
                            // blank.
                            Toast.makeText(this, "Please enter email address ! ",
                                    Toast.LENGTH_SHORT).show();

                        } else if (!Utils.isEmailValid(email)) {
                            // Email format is decided by Utils.isEmailValid; a non-blank but
                            // rejected address stops here.
                            Toast.makeText(this, "Please enter valid email !!", Toast.LENGTH_SHORT).show();
                        } else {
                            // The user id comes from LoggedInUser preferences, while mobile, email
                            // and address are the trimmed form values.
                            CONFIRMBOOKINAPI(propertyid,loggedInUser.getUser_id(),checkins,chekouts,guest,adultss,childrenss,mobileno,email,address1);
                       }
                   }
               else {
                    Toast.makeText(this, "Please fill all required fields ! ",
                            Toast.LENGTH_SHORT).show();
                }
        }
    }
    /**
     * Each call opens a progress dialog that only the success or error callback dismisses, and
     * sends the request on the app's shared queue.
     */
    private void CONFIRMBOOKINAPI( String propertyid,String user_id,String checkin,String checkout,String guest,String adultss,String childrenss,
                                   String  mobileno, final String  email, String address)   {

        // Kept in a field so the response callbacks can dismiss the same dialog.
        progressdialog = new CustomProgressDialog(MobileVarificationAndBookingDetailsActivity.this);
        progressdialog.show();

        RequestQueue queue = Utils.getRequestQueue(this);
        // The body is nested as {"vsdata":{"data":{...booking fields}}}, built from the inside out
        // below.
        JSONObject vsdata= new JSONObject();
        JSONObject paramsss= new JSONObject();
        JSONObject param= new JSONObject();
        try {
            param.put("property_id",propertyid);
            // user_id, check_in and check_out are read from loggedInUser and the activity fields
            // here, not from the matching method parameters.
            param.put("user_id",loggedInUser.getUser_id());
            param.put("check_in",checkins);
            param.put("check_out", chekouts);
            param.put("guests",guest);
            param.put("adults",adultss);
            param.put("childrens",childrenss);
            param.put("contact",mobileno);
            param.put("email",email);
            // The free-text address field is sent under the key "about".
            param.put("about",address);

            vsdata.put("data",param);
            paramsss.put("vsdata",vsdata);
        } catch (JSONException e) {
        }

        // The volley JsonObjectRequest sends paramsss as the JSON body of a POST to
        // Utils.CONFIRMBOOKING; both listeners run on the main thread.
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, Utils.CONFIRMBOOKING,
                paramsss, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                progressdialog.dismiss();
                try {
                    // The reply is expected as
                    // {"vsdata":{"error":bool,"msg":...,"data":{"booking":{...}}}}; any missing
                    // key throws a JSONException, handled by the catch below.
                    JSONObject jsonObject = result.getJSONObject("vsdata");
                    // A server value of "error": false means success.
                    boolean success = !jsonObject.getBoolean("error");
                    if (success) {
                        Toast.makeText(MobileVarificationAndBookingDetailsActivity.this, "Your booking has been confirmed !", Toast.LENGTH_SHORT).show();
                        JSONObject data =jsonObject.getJSONObject("data");
                        JSONObject bokingdetail=data.getJSONObject("booking");
                        // A new LoggedInUser local shadows the field; each booking value is stored
                        // exactly as the server returned it.
                        LoggedInUser loggedInUser=new LoggedInUser(MobileVarificationAndBookingDetailsActivity.this);
                        loggedInUser.setuser_propertyid(bokingdetail.getString("property_id"));
                        loggedInUser.setproperty_name(bokingdetail.getString("property_name"));
                        loggedInUser.setproperty_image(bokingdetail.getString("property_image"));
                        loggedInUser.setcheckin_date(bokingdetail.getString("check_in"));
                        loggedInUser.setcheckout_date(bokingdetail.getString("check_out"));
                        loggedInUser.setguests(bokingdetail.getString("guests"));
                        loggedInUser.setadults(bokingdetail.getString("adults"));
                        loggedInUser.setchildren(bokingdetail.getString("childrens"));
                        loggedInUser.setUser_mobile(bokingdetail.getString("contact"));
                        loggedInUser.setUser_email(bokingdetail.getString("email"));
                        loggedInUser.setabout(bokingdetail.getString("about"));
                        loggedInUser.settotal_property_price(bokingdetail.getString("total"));
                        loggedInUser.setstaynight(bokingdetail.getString("stay_nights"));
                        loggedInUser.setbookingdate(bokingdetail.getString("booking_date"));
                        loggedInUser.setbookingstatus(bokingdetail.getString("booking_status"));


                        // The user id is passed under "Customerids"; this activity is not
                        // finished, so Back returns to it.
                        Intent intent=new Intent(MobileVarificationAndBookingDetailsActivity.this,TripsDetailsActivity.class);
                        intent.putExtra("Customerids",loggedInUser.getUser_id());
                        startActivity(intent);
                    } else {
                        // On "error": true, the server's msg is shown and no state is stored.
                        Toast.makeText(MobileVarificationAndBookingDetailsActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                   // Shows the exception text; any setter calls made before the missing key keep
                   // their stored values.
                   Toast.makeText(MobileVarificationAndBookingDetailsActivity.this, ""+e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any volley failure, timeouts included, dismisses the dialog and shows the same
                // fixed message.
                progressdialog.dismiss();
                Utils.show(MobileVarificationAndBookingDetailsActivity.this.getApplicationContext(), "Internet is slow");
            }
        });

        // 50000 ms timeout with 0 retries, so the booking POST is sent at most once; the backoff
        // multiplier has no effect when there are no retries.
        jsonObj.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Responses to this request are not kept in volley's cache.
        jsonObj.setShouldCache(false);
        queue.add(jsonObj);
    }
}
