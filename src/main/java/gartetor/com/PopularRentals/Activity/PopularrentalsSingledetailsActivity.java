/*
 * Shows one rental property's details and lets the user post a review or check dates before
 * booking. onCreate reads the property id from the "PropertyiId" extra and, when a network is
 * present, requests the details; the response fills the texts, icons, image slider, owner block,
 * four lists and the social video buttons. tv_takereviws opens a dialog that posts a rating and
 * message. tv_booking opens one that loads the nightly price and toll-free number, collects dates
 * and guests, and on an available result saves the booking in LoggedInUser and opens the
 * verification screen. Every request sends {"vsdata":{"data":{...}}} and reads a "vsdata" object
 * with an "error" flag.
 */
package gartetor.com.PopularRentals.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import gartetor.com.CommonAdapter.AmentiesAdapter;
import gartetor.com.CommonAdapter.PropertyLoactionAdapter;
import gartetor.com.CommonAdapter.ReviwerAdapter;
import gartetor.com.FeaturedVillasandVacationRentals.Activity.FeaturedvillasandVactionRentalsDetailsActivity;
import gartetor.com.Model.AmenitiesModel;
import gartetor.com.Model.PropertyLocationModel;
import gartetor.com.Model.ReviwerModel;
import gartetor.com.MutualContainer.CircleTransform;
import gartetor.com.MutualContainer.CustomProgressDialog;
import gartetor.com.MutualContainer.MainActivity;
import gartetor.com.MutualContainer.MobileVarificationAndBookingDetailsActivity;
import gartetor.com.R;
import gartetor.com.RestWebServices.Utils;
import gartetor.com.Sharedprefrences.LoggedInUser;
import gartetor.com.Trendynow.Adapter.TrendyAdapter;
import gartetor.com.Trendynow.Model.TrendyModel;

/**
 * The activity is its own click listener for the back, review and booking views, and also the
 * slider's click and page-change listener; of the page callbacks only onPageSelected does
 * anything, and it only logs.
 */
public class PopularrentalsSingledetailsActivity extends AppCompatActivity implements View.OnClickListener,
        BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener{

    /**
     * rl_visible is the content container that onCreate makes visible before the detail request,
     * or hides when no network is found.
     */
    RelativeLayout rl_back,rl_visible;
    TextView tv_main_title,tv_takereviws,tv_booking,tv_propertyname,tv_address,tv_description,tv_villa,tv_room,tv_guest,tv_bed,tv_bathroom,name_lvl,tv_adverstisingdate;
    TextView tv_owner,tvads_date,tv_langaugespeak,tv_language,tv_checkin,tv_checkout,tv_size,tv_minimumsaty,tv_miximumsaty,tv_noreview;
    ImageView iv_villa, iv_room,iv_guest,iv_bed,iv_bathroom;
    CircleImageView iv_owner;

    //for dialog
    ImageView adult_minus,adult_add,child_minus,child_add;
    /**
     * These booking fields point into the most recently opened booking dialog and are null until
     * tv_booking is first tapped; the date listeners and the price, settings and availability
     * callbacks all write through them.
     */
    TextView tv_adults,tv_children,tv_checkindate,tv_chekoutdate,tv_price_property,tv_similiarlisting_title;
    Button btn_book;
    LinearLayout ll_checkin,ll_checkout,ll_facebook,ll_twitter,ll_linkedin,ll_instagram,ll_googleplus,ll_locationdetails,ll_reviwerdetailsdata,ll_similarlisting;
    TextView tv_tollfreenumber;
    /**
     * The recyclers are looked up only inside the detail response. The amenities grid is always
     * set up there, while the review, location and similar-listing lists are set up only when they
     * have entries.
     */
    RecyclerView recyclerview_amenities,recyclerview_review,recyclerview_location,recyclerview_similarlsiting;
    ImageView video_facebook,video_instagram,video_linkedin,video_twitter,video_google;
    /**
     * These intents are held as fields but are only created inside the social click handlers, each
     * time a link is opened.
     */
    Intent facebookintent,instagramintent,linkedinintent,twitterintent,googleintent;
    /**
     * The five links start as null and are assigned only inside the detail response, with ""
     * standing for a JSON null. Their click listeners are attached in the same place, after the
     * assignment, so a handler never compares a null link.
     */
    String facebook=null,instagram=null,linkedin=null,twitter=null,google=null,spinnerreviews="";
    String [] review={"Rating","1(lowest)","2","3","4","5(medium)"};
    Spinner spinnerreview;

    /**
     * Created in onCreate; it supplies the name, email and id used by the review dialog and the
     * review request.
     */
    LoggedInUser loggedInUser;

    /**
     * Set once in onCreate from the "PropertyiId" extra. It is reused by every request and passed
     * on when a posted review opens the details screen.
     */
    String propertyid;
    /**
     * The four model lists are created in onCreate and cleared at the start of each detail
     * request, so the adapters built in the response see only that response's entries. imageList
     * is not cleared there; it only collects slider image addresses.
     */
    List<ReviwerModel> reviewmodelist;
    ArrayList<String> imageList = new ArrayList<>();
    List<PropertyLocationModel> propertyLocationModelList;
    List<AmenitiesModel> amenitiesModelList;
     List<TrendyModel> trendyModelList;
    /**
     * This field is shared by the detail, review and availability requests. PRICEAPI and
     * SettingsAPI create local progress dialogs instead, so they leave this reference alone.
     */
    CustomProgressDialog progressDialog;
    private SliderLayout mDemoSlider;
    /**
     * One calendar is shared by both date pickers. Each pick writes into it, and each picker opens
     * at its current date, so the checkout picker starts at the check-in day just chosen.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * The guest counters live on the activity rather than the dialog, so the chosen values survive
     * closing and reopening the booking dialog. Adults are kept at 1 or more and children at 0 or
     * more.
     */
    int adultCount = 1,childCount = 0;
     /**
      * Only the day of month of each pick is kept here; for example, a pick on the 15th stores 15,
      * and the month and year are dropped.
      */
     int startdate,enddate;
    String date = null;
    LinearLayout ll_takereviws,ll_booking;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popular_rentals_singledetails);
        tv_main_title=findViewById(R.id.tv_main_title);
        // Bound here, before init(), because the network branch below sets its visibility right
        // away.
        rl_visible=findViewById(R.id.rl_visible);
        loggedInUser=new LoggedInUser(this);
        mDemoSlider=findViewById(R.id.sliderLayout);
        Intent intent=getIntent();
        propertyid=intent.getStringExtra("PropertyiId");
        trendyModelList=new ArrayList<>();
        reviewmodelist=new ArrayList<>();
        amenitiesModelList=new ArrayList<>();
        propertyLocationModelList=new ArrayList<>();
        // Without a network, the content is hidden and a dialog that cannot be cancelled explains
        // why. Nothing in this activity sends the detail request again later.
        if (Utils.isNetworkConnectedMainThred(this)) {
            rl_visible.setVisibility(View.VISIBLE);
            // The request is sent before init() binds most of the views it fills. This works
            // because Volley delivers the response on the main thread, which is busy until
            // onCreate returns, so init() and listnercontrol() have already run.
            SINGLEPROPERTYDETIALAPI(propertyid);

        } else
        {
            rl_visible.setVisibility(View.GONE);
            errorPopup();

        }
        // listnercontrol() must come after init(), because it sets listeners on views that init()
        // looks up; in the other order those fields would still be null.
        init();
        listnercontrol();

    }
    @Override
    protected void onStop() {
        // Auto-cycling stops while the screen is hidden and resumes in onRestart, which the system
        // calls only when coming back from a stop, so the two calls pair up.
        mDemoSlider.stopAutoCycle();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mDemoSlider.startAutoCycle();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

        // Shows the tapped slide's index. The detail response stores each slide's position as the
        // "extra" string, so tapping the third image shows "2".
        Toast.makeText(this,slider.getBundle().get("extra") + "",Toast.LENGTH_SHORT).show();
    }


    /**
     * Looks up the main-layout views that the detail response fills. Views inside the dialogs are
     * looked up each time a dialog opens instead. tv18 is the similar-listing heading.
     */
    private void init() {
        rl_back=findViewById(R.id.rl_back);
        tv_takereviws=  findViewById(R.id.tv_takereviws);
        tv_booking= findViewById(R.id.tv_booking);
        tv_propertyname=findViewById(R.id.tv_propertyname);
        tv_address=findViewById(R.id.tv_address);
        tv_description=findViewById(R.id.tv_description);
        iv_villa=findViewById(R.id.iv_villa);
        tv_villa=findViewById(R.id.tv_villa);
        iv_room=findViewById(R.id.iv_room);
        tv_room= findViewById(R.id.tv_room);
        iv_guest= findViewById(R.id.iv_guest);
        tv_guest= findViewById(R.id.tv_guest);
        iv_bed= findViewById(R.id.iv_bed);
        tv_bed= findViewById(R.id.tv_bed);
        iv_bathroom= findViewById(R.id.iv_bathroom);
        tv_bathroom=  findViewById(R.id.tv_bathroom);
        name_lvl= findViewById(R.id.name_lvl);
        tv_adverstisingdate= findViewById(R.id.tv_adverstisingdate);
        iv_owner= findViewById(R.id.iv_owner);
        tv_owner=findViewById(R.id.tv_owner);
        tvads_date=findViewById(R.id.tvads_date);
        tv_langaugespeak= findViewById(R.id.tv_langaugespeak);
        tv_language= findViewById(R.id.tv_language);
        tv_checkin=findViewById(R.id.tv_checkin);
        tv_checkout=findViewById(R.id.tv_checkout);
        tv_size=findViewById(R.id.tv_size);
        tv_minimumsaty= findViewById(R.id.tv_minimumsaty);
        tv_miximumsaty=findViewById(R.id.tv_miximumsaty);
        ll_locationdetails=findViewById(R.id.ll_locationdetails);
        //social media
        video_facebook=findViewById(R.id.social_facebook);
        video_instagram=findViewById(R.id.social_instagram);
        video_linkedin=findViewById(R.id.social_linkedin);
        video_twitter=findViewById(R.id.social_twitter);
        video_google=findViewById(R.id.social_googleplus);
        //for social media
        ll_facebook=findViewById(R.id.ll_facebook);
        ll_googleplus=findViewById(R.id.ll_googleplus);
        ll_twitter=findViewById(R.id.ll_twitter);
        ll_instagram= findViewById(R.id.ll_instagram);
        ll_linkedin= findViewById(R.id.ll_linkedin);
        tv_noreview=findViewById(R.id.tv_noreview);
        ll_reviwerdetailsdata=findViewById(R.id.ll_reviwerdetailsdata);
        ll_similarlisting=findViewById(R.id.ll_similarlisting);
        tv_similiarlisting_title=findViewById(R.id.tv18);

    }
    /**
     * Only the back view and the two dialog triggers get listeners here. The social buttons get
     * theirs once the detail response has supplied their links.
     */
    private void listnercontrol() {
        rl_back.setOnClickListener(this);
        tv_takereviws.setOnClickListener(this);
        tv_booking.setOnClickListener(this);

    }

    @Override
    public void onClick(View view)
    {
        // Dispatches by view id to one of three actions; any other id does nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                // Opens MainActivity as a new screen without finishing this one.
                startActivity(new Intent(PopularrentalsSingledetailsActivity.this,MainActivity.class));

                break;

            case R.id.tv_takereviws:

                // Builds a bottom-anchored dialog with a transparent background that can be closed
                // by back or by an outside tap.
                final Dialog dialog = new Dialog(PopularrentalsSingledetailsActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_review);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                // The layout parameters are copied from the window after show() and then changed.
                // As a result, only the width (full), height (content), gravity (bottom) and
                // animation style differ from the window's current attributes.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                lp.windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setAttributes(lp);
                final  EditText et_fname=dialog.findViewById(R.id.et_fname);
                final EditText et_email=dialog.findViewById(R.id.et_email);
                final RatingBar ratingBar1=dialog.findViewById(R.id.ratingBar1);
                ratingBar1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String rating = String.valueOf(ratingBar1.getRating());
                    }
                });
                final EditText address=dialog.findViewById(R.id.address);
                final  RelativeLayout rl_submit=dialog.findViewById(R.id.rl_submit);

                // Name and email come from the stored user and are disabled so they cannot be
                // edited. The name is the first and last name joined with no space, so "Ann" and
                // "Lee" give "AnnLee".
                et_fname.setEnabled(false);
                et_email.setEnabled(false);
                et_fname.setText(loggedInUser.getuser_firstname()+loggedInUser.getuser_lastname());
                et_email.setText(loggedInUser.getUser_email());

                rl_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The rating is read at submit time. String.valueOf of a float is never
                        // empty (no stars gives "0.0"), so only an empty message leads to the
                        // toast. The dialog closes in both cases.
                        String rating = String.valueOf(ratingBar1.getRating());
                        String message=address.getText().toString();
                        if (!rating.isEmpty() && !message.isEmpty()){
                            POSTREVIEWAPI(loggedInUser.getUser_id(),propertyid,rating,message);
                        }else {
                            Toast.makeText(PopularrentalsSingledetailsActivity.this,"Needs your review !!",Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                });
                ImageView close=dialog.findViewById(R.id.img_close1);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_booking:
                // Uses the same bottom-anchored window setup as the review dialog, with the
                // booking layout.
                final Dialog dialog2 = new Dialog(PopularrentalsSingledetailsActivity.this);
                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog2.setContentView(R.layout.dialog_booking);
                dialog2.setCancelable(true);
                dialog2.setCanceledOnTouchOutside(true);
                dialog2.show();
                WindowManager.LayoutParams lp2 = new WindowManager.LayoutParams();
                lp2.copyFrom(dialog2.getWindow().getAttributes());
                lp2.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp2.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp2.gravity = Gravity.BOTTOM;
                lp2.windowAnimations = R.style.DialogAnimation;
                dialog2.getWindow().setAttributes(lp2);
                adult_minus = dialog2.findViewById(R.id.adult_minus);
                adult_add = dialog2.findViewById(R.id.adult_add);
                tv_adults = dialog2.findViewById(R.id.tv_adults);
                tv_tollfreenumber = dialog2.findViewById(R.id.tv_tollfreenumber);
                child_minus = dialog2.findViewById(R.id.child_minus);
                child_add = dialog2.findViewById(R.id.child_add);
                tv_children = dialog2.findViewById(R.id.tv_children);
                // The counts are shown from the activity fields, so a reopened dialog shows the
                // values chosen before.
                tv_adults.setText(String.valueOf(adultCount));
                tv_children.setText(String.valueOf(childCount));
                tv_checkindate = dialog2.findViewById(R.id.tv_checkin);
                tv_chekoutdate = dialog2.findViewById(R.id.tv_chekout);
                tv_price_property = dialog2.findViewById(R.id.tv_price_property);
                ll_checkin=dialog2.findViewById(R.id.ll_checkin);
                btn_book=dialog2.findViewById(R.id.btn_book);

                adult_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Adults never go below 1: a tap at 1 leaves it at 1, while 3 becomes 2.
                        if (adultCount <= 1)
                            adultCount = 1;
                        else
                            adultCount--;
                        tv_adults.setText(String.valueOf(adultCount));
                    }
                });

                adult_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No upper bound is applied to adults or to children.
                        adultCount++;
                        tv_adults.setText(String.valueOf(adultCount));
                    }
                });
                child_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Children are held at 0 or more in the same way: a tap at 0 leaves it at
                        // 0.
                        if (childCount <= 0)
                            childCount = 0;
                        else
                            childCount--;
                        tv_children.setText(String.valueOf(childCount));
                    }
                });

                child_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap adds one whatever the current count, so 0 becomes 1 and 2
                        // becomes 3.
                        if (childCount <= 0)
                            childCount++;
                        else
                            childCount++;
                        tv_children.setText(String.valueOf(childCount));
                    }
                });
                ll_checkin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Opens at myCalendar's current date: today on first use, otherwise the
                        // last date picked in either picker. startDateListener writes the pick
                        // into tv_checkindate.
                        DatePickerDialog dailogPick = new DatePickerDialog(PopularrentalsSingledetailsActivity.this,
                                startDateListener,
                                myCalendar.get(Calendar.YEAR),
                                myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DATE));
                        // The minimum is one second before now, so days before today cannot be
                        // picked.
                        dailogPick.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

                        dailogPick.show();

                    }
                });
                // ll_checkout is looked up just before its listener is set. Its picker has the
                // same minimum as check-in, and the two chosen dates are not compared here; both
                // are sent as chosen.
                ll_checkout = dialog2.findViewById(R.id.ll_checkout);
                ll_checkout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        DatePickerDialog d = new DatePickerDialog(PopularrentalsSingledetailsActivity.this,
                                EndDate,
                                myCalendar.get(Calendar.YEAR),
                                myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DATE));
                        d.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

                        d.show();

                    }
                });
                // Both requests start every time the dialog opens, each with its own progress
                // dialog. Their responses fill tv_price_property and tv_tollfreenumber in this
                // dialog.
                PRICEAPI(propertyid);
                SettingsAPI();
                btn_book.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String checkindate=tv_checkindate.getText().toString().trim();
                        String checkoutdate=tv_chekoutdate.getText().toString().trim();
                        String adult=tv_adults.getText().toString().trim();
                        String children=tv_children.getText().toString().trim();
                        // The adult and children texts always hold a counter value, so only the
                        // two date texts can fail this check. Dates go out as yyyy-MM-dd strings,
                        // and the counts as strings too.
                        if (!checkindate.isEmpty() && !checkoutdate.isEmpty() && !adult.isEmpty() && !children.isEmpty()){
                            CHECKPROPERTYAVAILBILITYAPI(propertyid,checkindate,checkoutdate,adult,children);
                        }else {
                            Toast.makeText(PopularrentalsSingledetailsActivity.this,"Please fill all required fields",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                dialog2.setCancelable(true);
                dialog2.setCanceledOnTouchOutside(true);
                dialog2.show();
                // rrcancel only dismisses the dialog; the counters keep their values for the next
                // opening.
                RelativeLayout cancel=dialog2.findViewById(R.id.rrcancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog2.dismiss();
                    }
                });
                break;
    }
    }
    //======================================== Price for dialog ========================================
    private void PRICEAPI(String propertyid) {
        // Fetches the property detail again only to read per_night_price for the booking dialog.
        // Because it uses a local progress dialog, the field used by the other requests is left
        // untouched.
        final CustomProgressDialog progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue queue = Utils.getRequestQueue(this);
        JsonObjectRequest post_request = new JsonObjectRequest(Request.Method.POST, Utils.PROPERTYDETAIL, postjson5(propertyid), new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onResponse(JSONObject response) {
                // Dismisses the progress dialog this request showed.
                progressDialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {
                    JSONObject jsonObject = response.getJSONObject("vsdata");
                    boolean error = jsonObject.getBoolean("error");
                    if (!error) {
                        JSONObject jsonObjectdata = jsonObject.getJSONObject("data");
                        String price=jsonObjectdata.getString("per_night_price");
                         // A price of "120" shows as "€ 120 Per Night ". A later successful
                         // availability check replaces this text with total_price.
                         tv_price_property.setText("\u20ac "+price+" Per Night ");

                    } else {
                        // On a server error, the "resMessage" text is shown. Any parse failure,
                        // including a missing key, shows the exception text instead.
                        Toast.makeText(getApplicationContext(), jsonObject.getString("resMessage"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),""+  e, Toast.LENGTH_SHORT).show();

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.show(getApplicationContext(), "Internet is slow");
                progressDialog.dismiss();
                Log.d("error_location==", String.valueOf(error));
            }
        });
        // The timeout is 50000 ms with 0 retries, so a slow server gets a single attempt and then
        // the "Internet is slow" message. Caching is turned off, so each call reaches the server.
        post_request.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        post_request.setShouldCache(false);
        queue.add(post_request);
    }
    /**
     * Builds {"vsdata":{"data":{"property_id":id}}}, the same body postjson4 makes. A
     * JSONException is ignored, and the partly built object is returned.
     */
    private JSONObject postjson5(String propertyidd) {
        JSONObject main = new JSONObject();
        JSONObject main1 = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("property_id", propertyidd);
            main.put("vsdata", main1);
            main1.put("data", data);
        } catch (JSONException e) {
        }

        return main;
    }

    /**
     * Sends the stored user's id, the property id, the rating string and the message. On success
     * it shows a notice and opens FeaturedvillasandVactionRentalsDetailsActivity for the same
     * property id; on a server error it shows the server's text.
     */
    private void POSTREVIEWAPI(String user_id, String propertyid, String rating, String address) {
        progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue queue = Utils.getRequestQueue(this);

        JSONObject main = new JSONObject();
        JSONObject main1 = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("user_id", loggedInUser.getUser_id());
            data.put("property_id", propertyid);
            data.put("rating" ,rating);
            data.put("message", address);

            main.put("vsdata", main1);
            main1.put("data", data);
        } catch (JSONException e) {
        }

        JsonObjectRequest post_request = new JsonObjectRequest(Request.Method.POST, Utils.POSTREVIEW, main, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is dismissed before parsing, so it closes even when the response
                // cannot be read.
                progressDialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {
                    JSONObject jsonObject = response.getJSONObject("vsdata");
                    boolean error = jsonObject.getBoolean("error");
                    if (!error) {
                        Toast.makeText(PopularrentalsSingledetailsActivity.this, "Your review has submitted successfully! but it takes time to approval by StayHaven", Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent(PopularrentalsSingledetailsActivity.this,FeaturedvillasandVactionRentalsDetailsActivity.class);
                        intent.putExtra("PropertyiId",propertyid);
                        startActivity(intent);
                        progressDialog.dismiss();


                    } else {
                        // Failures here read the "msg" key, not the "resMessage" key that the
                        // price and settings calls read.
                        Toast.makeText(PopularrentalsSingledetailsActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(PopularrentalsSingledetailsActivity.this,""+e,Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.show(getApplicationContext(), "Internet is slow");
                progressDialog.dismiss();
            }
        });
        post_request.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        post_request.setShouldCache(false);
        queue.add(post_request);
    }
    /**
     * Writes the picked date into the shared calendar and formats it as yyyy-MM-dd in Locale.US.
     * The picker's month is zero-based like Calendar's, so picking month index 2 prints "03".
     */
    DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, day);


            myCalendar.set(year, month, day);
            String myFormat = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

            String datesetstart = sdf.format(myCalendar.getTime());
            startdate = day;
            tv_checkindate.setText(datesetstart);
        }
    };

    /**
     * Works like startDateListener but fills tv_chekoutdate and enddate. Because both listeners
     * share myCalendar, whichever picker is used last decides where the next one opens.
     */
    DatePickerDialog.OnDateSetListener EndDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, day);

            myCalendar.set(year, month, day);
            enddate = day;
            String myFormat = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

            String dateseted = sdf.format(myCalendar.getTime());
            tv_chekoutdate.setText(dateseted);
        }
    };


    @Override
    public void onPageSelected(int i) {
        Log.d("Slider Demo", "Page Changed: " + i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    //=============================== Single Property Detail API
    private void SINGLEPROPERTYDETIALAPI(String propertyid) {
        // Clearing the lists first means a repeated call does not add this response's entries on
        // top of the previous ones in the adapters.
        amenitiesModelList.clear();
        trendyModelList.clear();
        propertyLocationModelList.clear();
        reviewmodelist.clear();
        // The progress dialog is kept in a field so this request's callbacks can dismiss it; each
        // new request replaces the previous reference.
        progressDialog = new CustomProgressDialog(this);
        progressDialog.show();

        RequestQueue queue = Utils.getRequestQueue(this);

        JsonObjectRequest post_request = new JsonObjectRequest(Request.Method.POST, Utils.PROPERTYDETAIL, postjson4(propertyid), new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is dismissed before any parsing, so it closes even when the fill
                // below fails part-way.
                progressDialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {
                    JSONObject jsonObject = response.getJSONObject("vsdata");
                    boolean error = jsonObject.getBoolean("error");
                    // When "error" is true, nothing is filled and no message is shown. JSON
                    // getters throw on a missing key, and the catch then stops the rest, so
                    // sections after the failing key keep their layout state while earlier ones
                    // are already filled.
                    if (!error) {
                        JSONObject jsonObjectdata = jsonObject.getJSONObject("data");

                        // The value is not kept, but the call still throws when "property_main_id"
                        // is absent, which abandons the whole fill.
                        jsonObjectdata.getString("property_main_id");
                        String address1=jsonObjectdata.getString("address1");
                        String address2=jsonObjectdata.getString("address2");
                        String city=jsonObjectdata.getString("city");
                        String state=jsonObjectdata.getString("state");
                        String country=jsonObjectdata.getString("country");
                        String zip=jsonObjectdata.getString("zip");
                        String title=jsonObjectdata.getString("title");
                        String description_main=jsonObjectdata.getString("description").trim();
                        String size_main=jsonObjectdata.getString("size");
                        String ckeckinmain=jsonObjectdata.getString("check_in_time");
                        String ckeckoutmain=jsonObjectdata.getString("checkout_time");
                        String minimumstay=jsonObjectdata.getString("min_stay");
                        String maximumstay=jsonObjectdata.getString("max_stay");
                        tv_propertyname.setText(title);
                        tv_main_title.setText(title);
                        // The parts are joined with no separators except before country and zip:
                        // "A", "B", "C", "D", country "E", zip "1" gives "ABCD,E,1".
                        tv_address.setText(address1+address2+city+state+","+country+","+zip);
                        tv_description.setText(description_main);
                        // Size and stays get fixed suffixes: a size of "80" shows "80 ft2", and a
                        // stay of "5" shows "5 night" as the minimum and "5 nights" as the
                        // maximum.
                        tv_size.setText(size_main+" ft2");
                        tv_checkin.setText(ckeckinmain);
                        tv_checkout.setText(ckeckoutmain);
                        tv_minimumsaty.setText(minimumstay+" night");
                        tv_miximumsaty.setText(maximumstay+" nights");

                        // Each of the five feature blocks is an object with "icon" and "name".
                        // Icons load through Picasso resized to 30 by 30, and guests, beds and
                        // bathrooms get a word appended, so "4" shows as "4 Guests".
                        final JSONObject property_type=jsonObjectdata.getJSONObject("property_type");
                        String icon=property_type.getString("icon");
                        String name=property_type.getString("name");
                        tv_villa.setText(name);
                        Picasso.with(PopularrentalsSingledetailsActivity.this).load(icon).resize(30, 30).into(iv_villa);

                        final JSONObject room_type=jsonObjectdata.getJSONObject("room_type");
                        String icon2=room_type.getString("icon");
                        String name2=room_type.getString("name");
                        tv_room.setText(name2);
                        Picasso.with(PopularrentalsSingledetailsActivity.this).load(icon2).resize(30, 30).into(iv_room);

                        final JSONObject guests=jsonObjectdata.getJSONObject("guests");
                        String icon3=guests.getString("icon");
                        String name3=guests.getString("name");
                        tv_guest.setText(name3+" Guests");
                        Picasso.with(PopularrentalsSingledetailsActivity.this).load(icon3).resize(30, 30).into(iv_guest);

                        final JSONObject beds=jsonObjectdata.getJSONObject("beds");
                        String icon4=beds.getString("icon");
                        String name4=beds.getString("name");
                        tv_bed.setText(name4+" Bed");
                        Picasso.with(PopularrentalsSingledetailsActivity.this).load(icon4).resize(30, 30).into(iv_bed);

                        final JSONObject bathrooms=jsonObjectdata.getJSONObject("bathrooms");
                        String icon5=bathrooms.getString("icon");
                        String name5=bathrooms.getString("name");
                        tv_bathroom.setText(name5+" Bathroom");
                        Picasso.with(PopularrentalsSingledetailsActivity.this).load(icon5).resize(30, 30).into(iv_bathroom);

                        final JSONArray images = jsonObjectdata.getJSONArray("images");

                        // Each image becomes a fitted slide tagged with its index in "extra" for
                        // onSliderClick, and its address is also collected in imageList.
                        for (int i = 0; i < images.length(); i++)
                        {
                            JSONObject jsonObject1 = images.getJSONObject(i);
                            String image = jsonObject1.getString("images");
                            TextSliderView textSliderView = new TextSliderView(PopularrentalsSingledetailsActivity.this);
                            textSliderView
                                    .image(image)
                                    .setScaleType(BaseSliderView.ScaleType.Fit);
                            textSliderView.bundle(new Bundle());
                            textSliderView.getBundle()
                                    .putString("extra", String.valueOf(i));
                            mDemoSlider.addSlider(textSliderView);
                            imageList.add(image);
                        }
                        // The transformer, indicator position, description animation and
                        // setDuration(4000) are applied once, after all slides are added.
                        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
                        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
                        mDemoSlider.setDuration(4000);
                        final JSONObject property_owner_detail = jsonObjectdata.getJSONObject("property_owner_detail");
                        String name6=property_owner_detail.getString("name");
                        String profile_pic=property_owner_detail.getString("profile_pic");
                        String ads_date=property_owner_detail.getString("advertisement_date");
                        property_owner_detail.getString("description");
                        // The owner name row, and likewise the advertising date row below, is
                        // hidden only when the value is exactly one space; an empty string still
                        // shows it.
                        if (name6.equals(" ")){

                            name_lvl.setVisibility(View.GONE);
                            tv_owner.setVisibility(View.GONE);

                        }else {
                            tv_owner.setText(name6);
                            name_lvl.setVisibility(View.VISIBLE);
                            tv_owner.setVisibility(View.VISIBLE);

                        }
                        if (ads_date.equals(" ")){
                            tvads_date.setVisibility(View.GONE);
                            tv_adverstisingdate.setVisibility(View.GONE);

                        }else {
                            tvads_date.setVisibility(View.VISIBLE);
                            tv_adverstisingdate.setVisibility(View.VISIBLE);
                            tvads_date.setText(ads_date);
                        }
                        // Glide loads the owner photo through the application context with full
                        // disk caching, makes it round with CircleTransform, and falls back to
                        // user_profile when loading fails.
                        Glide.with(getApplicationContext())
                                .load(profile_pic)
                                .error(R.drawable.user_profile)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new CircleTransform(PopularrentalsSingledetailsActivity.this))
                                .into(iv_owner);

                        final JSONArray language = property_owner_detail.getJSONArray("languages");

                        // Each entry overwrites the same views, so the last language listed is the
                        // one shown. The text "null" hides both views, and an empty array leaves
                        // them as the layout has them.
                        for (int i = 0; i < language.length(); i++)
                        {
                            JSONObject jsonObject1 = language.getJSONObject(i);
                            String languagedrt = jsonObject1.getString("language");
                            if (languagedrt.equals("null")){
                                tv_language.setVisibility(View.GONE);
                                tv_langaugespeak.setVisibility(View.GONE);

                            }else {
                                tv_langaugespeak.setVisibility(View.VISIBLE);
                                tv_language.setVisibility(View.VISIBLE);
                                tv_langaugespeak.setText(languagedrt);

                            }
                        }

                        final JSONArray amenities = jsonObjectdata.getJSONArray("amenities");

                        for (int i = 0; i < amenities.length(); i++)
                        {
                            JSONObject jsonObject1 = amenities.getJSONObject(i);
                           String amenitiesname = jsonObject1.getString("name");
                            String icon6 = jsonObject1.getString("icon");
                            AmenitiesModel amenitiesModel=new AmenitiesModel(amenitiesname,icon6);
                            amenitiesModelList.add(amenitiesModel);

                        }
                        // The amenities grid is always given an adapter, even when empty, with
                        // three columns and nested scrolling turned off.
                        recyclerview_amenities=findViewById(R.id.recyclerview_amenities1);
                        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
                        recyclerview_amenities.setLayoutManager(layoutManager);
                        recyclerview_amenities.setHasFixedSize(true);
                        ViewCompat.setNestedScrollingEnabled(recyclerview_amenities, false);
                        AmentiesAdapter recyclerViewAdapter = new AmentiesAdapter(PopularrentalsSingledetailsActivity.this, amenitiesModelList);
                        recyclerview_amenities.setAdapter(recyclerViewAdapter);
                        final JSONArray reviews = jsonObjectdata.getJSONArray("reviews");

                        for (int i = 0; i < reviews.length(); i++)
                        {
                            JSONObject jsonObject1 = reviews.getJSONObject(i);
                            String username = jsonObject1.getString("username");
                            String reviwePic=jsonObject1.getString("user_profile");
                            String message = jsonObject1.getString("comment_data");
                            String rating = jsonObject1.getString("rating");
                            ReviwerModel reviwerModel=new ReviwerModel(username,reviwePic,message,rating);
                            reviewmodelist.add(reviwerModel);

                        }
                        // With no reviews, the list block is hidden and tv_noreview is shown;
                        // otherwise the reviews scroll horizontally.
                        if (reviewmodelist.isEmpty())
                        {
                            ll_reviwerdetailsdata.setVisibility(View.GONE);
                            tv_noreview.setVisibility(View.VISIBLE);
                        }else{
                            ll_reviwerdetailsdata.setVisibility(View.VISIBLE);
                            tv_noreview.setVisibility(View.GONE);
                            recyclerview_review=findViewById(R.id.recyclerview_review);
                            recyclerview_review.setNestedScrollingEnabled(false);
                            recyclerview_review.setHasFixedSize(true);
                            LinearLayoutManager learnMoreLayoutManager=new LinearLayoutManager(PopularrentalsSingledetailsActivity.this,LinearLayoutManager.HORIZONTAL,false);
                            recyclerview_review.setLayoutManager(learnMoreLayoutManager);
                            ReviwerAdapter recyclerViewAdapter1=new ReviwerAdapter(PopularrentalsSingledetailsActivity.this, reviewmodelist);
                            recyclerview_review.setAdapter(recyclerViewAdapter1);
                        }
                        final JSONArray locations = jsonObjectdata.getJSONArray("locations");

                        for (int i = 0; i < locations.length(); i++)
                        {
                            JSONObject jsonObject1 = locations.getJSONObject(i);
                            String locationLABEL = jsonObject1.getString("label");
                            String locationValue = jsonObject1.getString("value");
                            PropertyLocationModel propertyLocationModel=new PropertyLocationModel(locationLABEL,locationValue);
                            propertyLocationModelList.add(propertyLocationModel);

                        }
                        // The location block is hidden when the array is empty; otherwise its
                        // label and value pairs are listed vertically.
                        if (propertyLocationModelList.isEmpty()){

                            ll_locationdetails.setVisibility(View.GONE);
                        }else {
                            ll_locationdetails.setVisibility(View.VISIBLE);
                            recyclerview_location=findViewById(R.id.recyclerview_location);
                            recyclerview_location.setHasFixedSize(true);
                            recyclerview_location.setNestedScrollingEnabled(false);
                            ViewCompat.setNestedScrollingEnabled(recyclerview_location, false);
                            LinearLayoutManager location_layoutManager=new LinearLayoutManager(PopularrentalsSingledetailsActivity.this);
                            recyclerview_location.setLayoutManager(location_layoutManager);
                            PropertyLoactionAdapter recyclerViewAdapter2=new PropertyLoactionAdapter(PopularrentalsSingledetailsActivity.this, propertyLocationModelList);
                            recyclerview_location.setAdapter(recyclerViewAdapter2);

                        }
                        final JSONArray similar_properties = jsonObjectdata.getJSONArray("similar_properties");

                        for (int i = 0; i < similar_properties.length(); i++)
                        {
                            JSONObject jsonObject1 = similar_properties.getJSONObject(i);
                            String property_id = jsonObject1.getString("property_id");
                            String  titleSimilar= jsonObject1.getString("title");
                            String price = jsonObject1.getString("price");
                            String background_image=jsonObject1.getString("background_image");
                            String days_and_nights = jsonObject1.getString("days_and_nights");
                            String rating = jsonObject1.getString("rating");
                            TrendyModel trendyModel=new TrendyModel(property_id,titleSimilar,price,background_image,days_and_nights,rating);
                            trendyModelList.add(trendyModel);

                        }
                        // With no similar properties, both the list block and its heading are
                        // hidden; otherwise the cards are shown through TrendyAdapter.
                        if (trendyModelList.isEmpty())
                        {
                            ll_similarlisting.setVisibility(View.GONE);
                            tv_similiarlisting_title.setVisibility(View.GONE);
                        }else{
                            ll_similarlisting.setVisibility(View.VISIBLE);
                            tv_similiarlisting_title.setVisibility(View.VISIBLE);
                            recyclerview_similarlsiting=findViewById(R.id.recyclerview_similarlsiting);
                            recyclerview_similarlsiting.setHasFixedSize(true);
                            recyclerview_similarlsiting.setNestedScrollingEnabled(false);
                            ViewCompat.setNestedScrollingEnabled(recyclerview_similarlsiting, false);

                            // This manager lays items out horizontally but reports that it can
                            // scroll in both directions.
                            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(PopularrentalsSingledetailsActivity.this,
                                    LinearLayoutManager.HORIZONTAL,false)
                            {
                                @Override
                                public boolean canScrollHorizontally()
                                {
                                    return true;
                                }

                                @Override
                                public boolean canScrollVertically() {
                                    return true;
                                }
                            };
                            recyclerview_similarlsiting.setLayoutManager(linearLayoutManager);
                            TrendyAdapter recyclerViewAdapter3=new TrendyAdapter(PopularrentalsSingledetailsActivity.this, trendyModelList);
                            recyclerview_similarlsiting.setAdapter(recyclerViewAdapter3);

                        }

                        // A JSON null link becomes "", which the click handlers below treat as no
                        // video. Any non-empty string is parsed with Uri.parse and opened with
                        // ACTION_VIEW.
                        final JSONObject social_embed = jsonObjectdata.getJSONObject("social_embed");
                        facebook=social_embed.isNull("facebook") ? "" : social_embed.getString("facebook");
                        instagram=social_embed.isNull("instagram") ? "" : social_embed.getString("instagram");
                        linkedin=social_embed.isNull("linkedin") ? "" : social_embed.getString("linkedin");
                        twitter=social_embed.isNull("twitter") ? "" : social_embed.getString("twitter");
                        google=social_embed.isNull("google") ? "" : social_embed.getString("google");
                        video_facebook.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (facebook.equals(""))
                                {
                                    Toast.makeText(PopularrentalsSingledetailsActivity.this,
                                            "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                }else {
                                    facebookintent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebook));
                                    startActivity(facebookintent);
                                }

                            }
                        });
                        video_instagram.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (instagram.equals(""))
                                {
                                    Toast.makeText(PopularrentalsSingledetailsActivity.this,
                                            "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                } else {
                                    instagramintent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagram));
                                    startActivity(instagramintent);
                                }
                            }
                        });
                        video_linkedin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (linkedin.equals(""))
                                {
                                    Toast.makeText(PopularrentalsSingledetailsActivity.this,
                                            "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();

                                }else {
                                    linkedinintent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkedin));
                                    startActivity(linkedinintent);
                                }
                            }
                        });
                        video_twitter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (twitter.equals(""))
                                {
                                    Toast.makeText(PopularrentalsSingledetailsActivity.this,
                                            "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();

                                }else {
                                    twitterintent = new Intent(Intent.ACTION_VIEW, Uri.parse(twitter));
                                    startActivity(twitterintent);
                                }
                            }
                        });

                        video_google.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (google.equals(""))
                                {
                                    Toast.makeText(PopularrentalsSingledetailsActivity.this,
                                            "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();

                                }else {
                                    googleintent = new Intent(Intent.ACTION_VIEW, Uri.parse(google));
                                    startActivity(googleintent);
                                }
                            }
                        });

                    }
                } catch (Exception e) {
                  // Any exception in the fill, including a missing key, only hides the
                  // similar-listing heading. The progress dialog was already dismissed at the top,
                  // and no message is shown.
                  tv_similiarlisting_title.setVisibility(View.GONE);

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.show(getApplicationContext(), "Internet is slow");
                progressDialog.dismiss();
            }
        });
        // This is the same single-attempt, 50000 ms, uncached policy that the other requests use.
        post_request.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        post_request.setShouldCache(false);
        queue.add(post_request);

    }
    /**
     * Builds the detail body {"vsdata":{"data":{"property_id":id}}}. A JSONException is ignored,
     * and the partly built object is returned.
     */
    private JSONObject postjson4(String propertyidd) {
        JSONObject main = new JSONObject();
        JSONObject main1 = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("property_id", propertyidd);


            main.put("vsdata", main1);
            main1.put("data", data);
        } catch (JSONException e) {
        }

        return main;
    }
    //=============================== Check Property Available Booking API======================
    private void CHECKPROPERTYAVAILBILITYAPI(String propertyid, String checkindate, final String checkoutdate, final String adult, final String children) {
        // Checks the chosen dates and guest counts with the server. On success, the response's
        // booking fields are saved in a new LoggedInUser and then read back from it into extras
        // for MobileVarificationAndBookingDetailsActivity.
        progressDialog = new CustomProgressDialog(this);
        progressDialog.show();

        RequestQueue queue = Utils.getRequestQueue(this);

        JSONObject main = new JSONObject();
        JSONObject main1 = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("property_id", propertyid);
            data.put("check_in" ,checkindate);
            data.put("check_out", checkoutdate);
            data.put("adults", adult);
            data.put("childrens", children);
            main.put("vsdata", main1);
            main1.put("data", data);
        } catch (JSONException e) {
        }

        JsonObjectRequest post_request = new JsonObjectRequest(Request.Method.POST, Utils.CHECKPROPERTYAVAILBILITY, main, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {
                    JSONObject jsonObject = response.getJSONObject("vsdata");
                    boolean error = jsonObject.getBoolean("error");
                    if (!error) {
                        Toast.makeText(PopularrentalsSingledetailsActivity.this, "Available for booking!", Toast.LENGTH_SHORT).show();
                        String total_price=jsonObject.getString("total_price");
                        // The total replaces the per-night text, without the euro prefix or the
                        // suffix.
                        tv_price_property.setText(total_price);
                        LoggedInUser loggedInUser_booking=new LoggedInUser(PopularrentalsSingledetailsActivity.this);
                        // Each getString throws when its key is missing, which skips the remaining
                        // saves and the screen change and shows the exception text. Keys such as
                        // "childrends" must match the server's spelling.
                        loggedInUser_booking.settotal_property_price(jsonObject.getString("total_price"));
                        loggedInUser_booking.setuser_propertyid(jsonObject.getString("property_id"));
                        loggedInUser_booking.setproperty_name(jsonObject.getString("title"));
                        loggedInUser_booking.setproperty_image(jsonObject.getString("background_image"));
                        loggedInUser_booking.setcheckin_date(jsonObject.getString("check_in"));
                        loggedInUser_booking.setcheckout_date(jsonObject.getString("check_out"));
                        loggedInUser_booking.setguests(jsonObject.getString("number_of_guests"));
                        loggedInUser_booking.setadults(jsonObject.getString("adults"));
                        loggedInUser_booking.setchildren(jsonObject.getString("childrends"));
                        loggedInUser_booking.settotal(jsonObject.getString("total"));
                        loggedInUser_booking.setprice(jsonObject.getString("price"));

                        Intent intent_booking=new Intent(getApplicationContext(), MobileVarificationAndBookingDetailsActivity.class);
                        // The extras are read back from the stored values rather than from the
                        // response, so the next screen gets what was just saved plus the user's
                        // stored mobile number and email.
                        intent_booking.putExtra("property_id",loggedInUser_booking.getuser_propertyid());
                        intent_booking.putExtra("title",loggedInUser_booking.getproperty_name());
                        intent_booking.putExtra("Property_Image",loggedInUser_booking.getproperty_image());
                        intent_booking.putExtra("Mobile_no",loggedInUser_booking.getUser_mobile());
                        intent_booking.putExtra("Email",loggedInUser_booking.getUser_email());
                        intent_booking.putExtra("Check_in",loggedInUser_booking.getcheckin_date());
                        intent_booking.putExtra("Check_out",loggedInUser_booking.getcheckout_date());
                        intent_booking.putExtra("Adults",loggedInUser_booking.getadults());
                        intent_booking.putExtra("Children",loggedInUser_booking.getchildren());
                        intent_booking.putExtra("Guestsssss",loggedInUser_booking.getguests());
                        intent_booking.putExtra("Total_price",loggedInUser_booking.gettotal_property_price());
                        startActivity(intent_booking);

                        progressDialog.dismiss();
                    } else {
                        // On a server error, only the "msg" text is shown and the dialog stays
                        // open for another try.
                        Toast.makeText(PopularrentalsSingledetailsActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(PopularrentalsSingledetailsActivity.this,""+e,Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.show(getApplicationContext(), "Internet is slow");
                progressDialog.dismiss();
            }
        });
        post_request.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        post_request.setShouldCache(false);
        queue.add(post_request);
    }
    //==================================== Settings Api call==================
    private void SettingsAPI() {
        // Requests the app settings with the empty data body from postjson10 and shows
        // "tollfree_no" in the booking dialog's tv_tollfreenumber.
        final CustomProgressDialog progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue queue = Utils.getRequestQueue(this);
        JsonObjectRequest post_request = new JsonObjectRequest(Request.Method.POST, Utils.SETTINGS, postjson10(), new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onResponse(JSONObject response) {
                // Like PRICEAPI, dismisses the progress dialog this request showed.
                progressDialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {
                    JSONObject jsonObject = response.getJSONObject("vsdata");
                    boolean error = jsonObject.getBoolean("error");
                    if (!error) {
                        JSONObject jsonObjectdata = jsonObject.getJSONObject("data");
                        String tollfreenumber=jsonObjectdata.getString("tollfree_no");
                        tv_tollfreenumber.setText(tollfreenumber);

                    } else {
                        Toast.makeText(getApplicationContext(), jsonObject.getString("resMessage"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),""+  e, Toast.LENGTH_SHORT).show();

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.show(getApplicationContext(), "Internet is slow");
                progressDialog.dismiss();
                Log.d("error_location==", String.valueOf(error));
            }
        });
        post_request.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        post_request.setShouldCache(false);
        queue.add(post_request);
    }
    /**
     * Builds {"vsdata":{"data":{}}}: the settings call sends no parameters but keeps the shared
     * envelope.
     */
    private JSONObject postjson10() {
        JSONObject main = new JSONObject();
        JSONObject main1 = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            main.put("vsdata", main1);
            main1.put("data", data);
        } catch (JSONException e) {
        }

        return main;
    }

    // No-internet dialog
    public void errorPopup() {
        // Back and outside taps cannot close this dialog; only the ok text dismisses it. After
        // that the content stays hidden, because no request is sent from here.
        final Dialog dialog1 = new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.interneterror);
        dialog1.setCancelable(false);
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();
        TextView tv = dialog1.findViewById(R.id.ok);

        tv.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                dialog1.dismiss();

            }
        });


    }
}
