/*
 * Shows the details of one property and lets the user review it or check if it can be booked.
 * onCreate reads a property id from the launching intent and posts it to the property-detail
 * endpoint. The reply fills the header, image slider, owner block, amenities, reviews, locations,
 * similar listings and social links. Tapping the review or booking text opens a bottom dialog: the
 * review dialog posts a rating and a message, and the booking dialog loads the price and toll-free
 * number, then posts an availability check. A successful check saves the booking through
 * LoggedInUser and starts the booking-details screen with that data as extras.
 */
package gartetor.com.Trendynow.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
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
import com.android.volley.RetryPolicy;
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
import gartetor.com.MutualContainer.MobileVarificationAndBookingDetailsActivity;
import gartetor.com.R;
import gartetor.com.RestWebServices.Utils;
import gartetor.com.Sharedprefrences.LoggedInUser;
import gartetor.com.Trendynow.Adapter.TrendyAdapter;
import gartetor.com.Trendynow.Model.TrendyModel;

/**
 * Handles clicks for the back, review and booking views in one onClick that switches on the view
 * id. It also reacts to slider clicks with a toast of the slide's index, and its page-change
 * callbacks only log the selected page. Every network call wraps its fields as
 * {"vsdata":{"data":{...}}}, and every reply is read from its "vsdata" object, which has a boolean
 * "error" flag.
 */
public class TrendynowSingledetailsActivity extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    RelativeLayout rl_back,rl_visible;
    TextView tv_takereviws,tv_booking,tv_propertyname,tv_address,tv_description,tv_villa,tv_room,tv_guest,tv_bed,tv_bathroom,tv_owner,tvads_date,tv_langaugespeak,tv_language;
    ImageView iv_villa,iv_room,iv_guest,iv_bed,iv_bathroom;
    CircleImageView iv_owner;
    TextView tv_checkin,tv_checkout,tv_size,tv_minimumsaty,tv_miximumsaty,name_lvl,tv_adverstisingdate,tv_similiarlisting_title,tv_noreview,tv_main_title;
    LinearLayout ll_locationdetails,ll_facebook,ll_instagram,ll_linkedin,ll_twitter,ll_googleplus,ll_reviwerdetailsdata,ll_similarlisting,ll_booking,ll_takereviws;
    ImageView video_facebook,video_instagram,video_linkedin,video_twitter,video_google;
    /**
     * Social link URLs, read from the "social_embed" object of the details reply. The click
     * listeners that read them are attached in the same parsing step, right after these are
     * assigned, so a listener never sees the initial null.
     */
    String facebook=null;
    String instagram=null;
    String linkedin=null,twitter=null,google=null;
    String spinnerreviews="";
    String[] review={"Rating","1(lowest)","2","3","4","5(medium)"};
    /**
     * Gets each slider image URL, in reply order, as the details parser adds that image to the
     * slider.
     */
    ArrayList<String> imageList=new ArrayList<>();
    Intent facebookintent,instagramintent,linkedinintent,twitterintent,googleintent;
    private SliderLayout mDemoSlider;
    Button btn_book;
    /**
     * Backing lists for the adapters. SINGLEPROPERTYDETIALAPI clears them before each request and
     * its parser refills them. The adapters are built over these same list objects.
     */
    List<TrendyModel> trendyModelList;
    List<AmenitiesModel> amenitiesModelList;
    /**
     * Shared by SINGLEPROPERTYDETIALAPI, POSTREVIEWAPI and CHECKPROPERTYAVAILBILITYAPI. Each of
     * them assigns a new dialog here, and its callbacks dismiss whatever dialog the field holds
     * when the reply arrives. PRICEAPI and SettingsAPI use dialogs of their own instead.
     */
    CustomProgressDialog progressDialog;
    /**
     * Stored user data. It fills the name and email in the review dialog, supplies the user id for
     * reviews, and holds the booking values saved after an availability check.
     */
    LoggedInUser loggedInUser;
    List<ReviwerModel> reviewmodelist;
    /**
     * Taken from the "PropertyiId" extra and sent with the details, price, review and availability
     * requests. It is null if the launching intent lacks that extra.
     */
    String propertyid;
    List<PropertyLocationModel> propertyLocationModelList;
    RecyclerView recyclerview_amenities,recyclerview_location,recyclerview_review,recyclerview_similarlsiting;
    Spinner spinnerreview;
    /**
     * Starts at the current time. Both date listeners write the picked date into it, so either
     * picker opens at the last date picked in either one, not at today.
     */
    Calendar myCalendar = Calendar.getInstance();
    ImageView adult_minus,adult_add,child_minus,child_add;
    /**
     * Starting guest counts. The dialog's minus buttons keep adults at 1 or more and children at 0
     * or more, and the plus buttons have no upper limit.
     */
    int adultCount = 1;
    int childCount = 0;
    TextView tv_adults,tv_children,tv_tollfreenumber,tv_checkindate,tv_chekoutdate,tv_price_property;
    String date= null;
    LinearLayout ll_checkin,ll_checkout;
     /**
      * Hold only the day of the month from the check-in and check-out pickers. Picking the 5th of
      * any month stores 5, with no month or year.
      */
     int startdate,enddate;
    @Override
    public void onPageSelected(int position) {
        // Only logs the index of the page the slider moved to.
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trendynow_single_details);

        myCalendar.get(Calendar.DATE);

        tv_main_title=findViewById(R.id.tv_main_title);
        rl_visible=findViewById(R.id.rl_visible);
        loggedInUser = new LoggedInUser(this);
        mDemoSlider = findViewById(R.id.sliderLayout);
        final Intent ini=getIntent();
        // The extra key is spelled "PropertyiId". POSTREVIEWAPI uses the same key when it opens
        // the other details screen.
        propertyid=ini.getStringExtra("PropertyiId");
        trendyModelList = new ArrayList<>();
        amenitiesModelList =new ArrayList<>();
        reviewmodelist=new ArrayList<>();
        propertyLocationModelList=new ArrayList<>();
        // When the check fails, nothing calls the details request again later. The screen stays
        // hidden after the error dialog is closed.
        boolean isGpsOrDataOn = Utils.isNetworkConnectedMainThred(this);
        if(isGpsOrDataOn) {
            rl_visible.setVisibility(View.VISIBLE);
            // The request is queued before init finds the views it fills. Volley delivers the
            // reply on the main thread, which is busy running onCreate, so init and listnercontrol
            // have always finished before the reply is parsed.
            SINGLEPROPERTYDETIALAPI(propertyid);
        }
        else
        {
            rl_visible.setVisibility(View.GONE);
            errorPopup();
        }
        init();
        listnercontrol();
    }

    @Override
    protected void onStop() {
        // Stops the slider's timed paging while the activity is not visible.
        mDemoSlider.stopAutoCycle();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after an onStop, so this resumes exactly the cycling that onStop
        // halted. On a first launch the slider's own default applies.
        mDemoSlider.startAutoCycle();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Each slide's bundle holds its index under "extra", so tapping the third image shows "2".
        // The empty-string concatenation turns the value into text, and a missing key shows
        // "null".
        Toast.makeText(this,slider.getBundle().get("extra") + "",Toast.LENGTH_SHORT).show();
    }

    /**
     * Looks up the views that the details parser and listnercontrol use. It must run before the
     * details reply is handled, which the main-thread delivery in onCreate ensures.
     */
    private void init() {
        rl_back=findViewById(R.id.rl_back);
        tv_takereviws=findViewById(R.id.tv_takereviws);
        tv_booking=findViewById(R.id.tv_booking);
        tv_propertyname=findViewById(R.id.tv_propertyname);
        tv_address=findViewById(R.id.tv_address);
        tv_description=findViewById(R.id.tv_description);
        iv_villa=findViewById(R.id.iv_villa);
        tv_villa = findViewById(R.id.tv_villa);
        iv_room = findViewById(R.id.iv_room);
        tv_room=findViewById(R.id.tv_room);
        iv_guest=findViewById(R.id.iv_guest);
        tv_guest=findViewById(R.id.tv_guest);
        iv_bed=findViewById(R.id.iv_bed);
        tv_bed=findViewById(R.id.tv_bed);
        iv_bathroom=findViewById(R.id.iv_bathroom);
        tv_bathroom=findViewById(R.id.tv_bathroom);
        name_lvl=findViewById(R.id.name_lvl);
        tv_adverstisingdate=findViewById(R.id.tv_adverstisingdate);
        iv_owner=findViewById(R.id.iv_owner);
        tv_owner=findViewById(R.id.tv_owner);
        tvads_date=findViewById(R.id.tvads_date);
        tv_langaugespeak=findViewById(R.id.tv_langaugespeak);
        tv_language=findViewById(R.id.tv_language);
        tv_checkin=findViewById(R.id.tv_checkin);
        tv_checkout=findViewById(R.id.tv_checkout);
        tv_size=findViewById(R.id.tv_size);
        tv_minimumsaty=findViewById(R.id.tv_minimumsaty);
        tv_miximumsaty=findViewById(R.id.tv_miximumsaty);
        ll_locationdetails=findViewById(R.id.ll_locationdetails);
        video_facebook=findViewById(R.id.social_facebook);
        video_instagram=findViewById(R.id.social_instagram);
        video_linkedin=findViewById(R.id.social_linkedin);
        video_twitter=findViewById(R.id.social_twitter);
        video_google=findViewById(R.id.social_googleplus);
        ll_facebook=findViewById(R.id.ll_facebook);
        ll_googleplus=findViewById(R.id.ll_googleplus);
        ll_twitter=findViewById(R.id.ll_twitter);
        ll_instagram=findViewById(R.id.ll_instagram);
        ll_linkedin=findViewById(R.id.ll_linkedin);
        tv_noreview=findViewById(R.id.tv_noreview);
        ll_reviwerdetailsdata=findViewById(R.id.ll_reviwerdetailsdata);
        ll_similarlisting=findViewById(R.id.ll_similarlisting);
        // The similar-listings title has the layout id tv18. The parser hides it when the list is
        // empty or parsing fails.
        tv_similiarlisting_title=findViewById(R.id.tv18);
    }

    /**
     * Only back, review and booking get the activity as listener here. The social rows get their
     * listeners only after a successful details reply, so tapping them before that does nothing.
     */
    private void listnercontrol() {
        rl_back.setOnClickListener(this);
        tv_takereviws.setOnClickListener(this);
        tv_booking.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Each case builds its dialog from scratch, so opening it again gives new views and
        // listeners.
        switch (view.getId())
        {
            case R.id.rl_back:

                onBackPressed();
                break;
            case R.id.tv_takereviws:
                // The review dialog has no title, a transparent background, and can be closed by
                // back or an outside tap.
                final Dialog dialog=new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_review);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                // The current window attributes are copied first, so only width, height, gravity
                // and animation change. The dialog spans the full width, is as tall as its
                // content, sits at the bottom, and uses the DialogAnimation style.
                WindowManager.LayoutParams layoutParams =new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width=LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height=LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity= Gravity.BOTTOM;
                layoutParams.windowAnimations=R.style.DialogAnimation;
                dialog.getWindow().setAttributes(layoutParams);


                final EditText et_fname=dialog.findViewById(R.id.et_fname);
                final EditText et_email=dialog.findViewById(R.id.et_email);
                final RatingBar ratingBar1 = dialog.findViewById(R.id.ratingBar1);
                ratingBar1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                              String rating = String.valueOf(ratingBar1.getRating());
                             }
                });
                final EditText address=dialog.findViewById(R.id.address);
                final RelativeLayout rl_submit=dialog.findViewById(R.id.rl_submit);

                // Name and email can't be edited. They only show who the review is sent as, and
                // the request takes the user id from loggedInUser, not from these fields.
                et_fname.setEnabled(false);
                et_email.setEnabled(false);

               // First and last name are joined with no separator, so first name "A" and last name
               // "B" show as "AB".
               et_fname.setText(loggedInUser.getuser_firstname()+loggedInUser.getuser_lastname());
               et_email.setText(loggedInUser.getUser_email());

                rl_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // getRating returns a float, so 3.5 stars gives "3.5" and no stars gives
                        // "0.0". The rating text is never empty, so the toast case comes from an
                        // empty message alone.
                        final String rating=String.valueOf(ratingBar1.getRating());
                        final String messgae=address.getText().toString();

                        if (rating.isEmpty()||messgae.isEmpty()) {
                            Toast.makeText(TrendynowSingledetailsActivity.this, "Needs your review !!", Toast.LENGTH_SHORT).show();
                        }else{
                            POSTREVIEWAPI(loggedInUser.getUser_id(),propertyid,rating,messgae);
                        }

                        // Runs in both branches. After the "Needs your review" toast the dialog is
                        // closed too, and the user has to open it again to retry.
                        dialog.dismiss();
                    }
                });
                ImageView img_close1=dialog.findViewById(R.id.img_close1);
                img_close1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                break;
            case R.id.tv_booking:
           // The booking dialog collects check-in and check-out dates and adult and child counts.
           // It also loads the nightly price and toll-free number into its own views.
           final Dialog dialogs=new Dialog(this);
                dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogs.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialogs.setContentView(R.layout.dialog_booking);

              // This first listener on the book button is later replaced, when setOnClickListener
              // is called again on the same button. The availability check is therefore what runs
              // on a tap.
              Button btn_book =dialogs.findViewById(R.id.btn_book);

                btn_book.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), MobileVarificationAndBookingDetailsActivity.class);
                        startActivity(intent);

                    }
                });
                dialogs.setCancelable(true);
                dialogs.setCanceledOnTouchOutside(true);
                dialogs.show();
                WindowManager.LayoutParams layoutParam =new WindowManager.LayoutParams();

                layoutParam.copyFrom(dialogs.getWindow().getAttributes());
                layoutParam.width=LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParam.height=LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParam.gravity= Gravity.BOTTOM;
                layoutParam.windowAnimations=R.style.DialogAnimation;
                dialogs.getWindow().setAttributes(layoutParam);
             // These dialog views are activity fields, reassigned each time the dialog opens. The
             // date listeners and price callbacks write into the most recently opened dialog.
             adult_minus = dialogs.findViewById(R.id.adult_minus);
             adult_add = dialogs.findViewById(R.id.adult_add);
             tv_adults = dialogs.findViewById(R.id.tv_adults);
             child_minus = dialogs.findViewById(R.id.child_minus);
             child_add = dialogs.findViewById(R.id.child_add);
             tv_children = dialogs.findViewById(R.id.tv_children);
             // The labels show the counts kept from any earlier dialog, not always 1 and 0.
             tv_adults.setText(String.valueOf(adultCount));
             tv_children.setText(String.valueOf(childCount));
             tv_tollfreenumber = dialogs.findViewById(R.id.tv_tollfreenumber);
             // The dialog's check-in date view also has the id tv_checkin. It is kept in
             // tv_checkindate, separate from tv_checkin, the activity's check-in time from the
             // details reply.
             tv_checkindate = dialogs.findViewById(R.id.tv_checkin);
             tv_chekoutdate = dialogs.findViewById(R.id.tv_chekout);
             tv_price_property = dialogs.findViewById(R.id.tv_price_property);
             ll_checkin=dialogs.findViewById(R.id.ll_checkin);
              btn_book = dialogs.findViewById(R.id.btn_book);
                adult_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A floor of one adult: from 2 a tap gives 1, and further taps leave it at
                        // 1.
                        if(adultCount <= 1){
                            adultCount = 1;
                        }else {
                            // adultCount is a field, so the count carries over to the next time
                            // the dialog is opened, where the label shows it.
                            adultCount = adultCount - 1;
                        }

                        tv_adults.setText(String.valueOf(adultCount));
                    }
                });

                adult_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No upper bound: each tap adds one and relabels.
                        adultCount = adultCount + 1;
                        tv_adults.setText(String.valueOf(adultCount));
                    }
                });
                child_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A floor of zero children: from 1 a tap gives 0, and further taps leave
                        // it at 0.
                        if(childCount <= 0){
                            childCount = 0;
                        }else {
                            childCount = childCount - 1;
                        }

                        tv_children.setText(String.valueOf(childCount));
                    }
                });

                child_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both branches add one, so every tap raises the count by exactly one.
                        if(childCount <= 0){
                            childCount = childCount + 1;
                        }else {
                            childCount = childCount + 1;
                        }
                        tv_children.setText(String.valueOf(childCount));
                    }
                });
                ll_checkin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens at the date currently in myCalendar. Picking a date calls
                        // checkInDateListener, which fills the check-in text.
                        DatePickerDialog datePickerDialog = new DatePickerDialog(TrendynowSingledetailsActivity.this, checkInDateListener, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));
                        // Sets the earliest selectable day to today, so past days can't be picked.
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                        datePickerDialog.show();

                    }
                });

               ll_checkout=dialogs.findViewById(R.id.ll_checkout);
                ll_checkout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Uses the EndDate listener for check-out. Its minimum is also today, not
                        // the picked check-in date, so the picker alone does not keep check-out
                        // after check-in.
                        DatePickerDialog datePickerDialog = new DatePickerDialog(TrendynowSingledetailsActivity.this, EndDate, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                        datePickerDialog.show();

                    }
                });



                // The nightly price and the toll-free number are fetched again each time the
                // dialog opens. Each request shows a progress dialog of its own and dismisses it.
                PRICEAPI(propertyid);
                SettingsAPI();
                // Replaces the first listener on this button. All four texts must be non-empty
                // before the availability request is sent; the adult and child labels are always
                // set when the dialog opens, so in practice only a missing date blocks it.
                btn_book.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       // The date texts stay empty until a date is picked, and then hold the
                       // picker's yyyy-MM-dd text. That text is sent to the server as it is.
                       String checkin= tv_checkindate.getText().toString().trim();
                        String checkout= tv_chekoutdate.getText().toString().trim();
                        String adults= tv_adults.getText().toString().trim();
                        String children= tv_children.getText().toString().trim();
                        if (checkin.isEmpty()||checkout.isEmpty()||adults.isEmpty()||children.isEmpty()) {
                            Toast.makeText(TrendynowSingledetailsActivity.this, "Please fill all required fields", Toast.LENGTH_SHORT).show();
                        } else{
                            CHECKPROPERTYAVAILBILITYAPI(propertyid,checkin,checkout,adults,children);
                        }
                    }
                });
                dialogs.setCancelable(true);
                dialogs.setCanceledOnTouchOutside(true);
                // Shows the dialog again after its listeners are set. Its window attributes were
                // set after the first show call.
                dialogs.show();

                // The cancel control only closes the dialog. The guest counts stay in their fields
                // for the next opening.
                final RelativeLayout rrcancel=dialogs.findViewById(R.id.rrcancel);
                rrcancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogs.dismiss();
                    }
                });

                break;
        }
    }
    /**
     * Posts the same property-id body to the same detail endpoint as SINGLEPROPERTYDETIALAPI, but
     * reads only the nightly price. It uses its own progress dialog, so it does not touch the
     * shared field.
     */
    private void PRICEAPI(final String propertyid) {
        final CustomProgressDialog progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue queue = Utils.getRequestQueue(this);
        // The body comes from postjson5, which builds the same
        // {"vsdata":{"data":{"property_id":...}}} as postjson4.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Utils.PROPERTYDETAIL, postjson5(propertyid),
                new Response.Listener<JSONObject>() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        Log.d("DATA", String.valueOf(response));

                        try {
                            JSONObject vsdata = response.getJSONObject("vsdata");
                            Boolean aBoolean = vsdata.getBoolean("error");
                            if (!aBoolean) {
                                JSONObject jsondata = vsdata.getJSONObject("data");
                            String per_night_price = jsondata.getString("per_night_price");
                                // Builds the price label: "120" becomes "€ 120 Per Night ". An
                                // availability reply later replaces it with the total price.
                                tv_price_property.setText("€ "+per_night_price +" Per Night ");

                            } else {
                                // On a server error the message comes from "resMessage". The
                                // availability and review requests read "msg" instead.
                                String message = vsdata.getString("resMessage");
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();


                            }
                        } catch (Exception e) {
                            // Any failure, such as a missing key or a null price view, is shown as
                            // the exception's text in a toast.
                            Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_SHORT).show();

                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_SHORT).show();
                Log.d("error_location==", String.valueOf(error));
            }
        });
        // In milliseconds: the request waits up to 50 seconds. With zero retries in the policy it
        // is sent once and fails at the first timeout.
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        // Turns off Volley's response cache, so each call reaches the server and never reads a
        // stored reply.
        request.setShouldCache(false);
        queue.add(request);

    }

    /**
     * Builds {"vsdata":{"data":{"property_id":id}}}. put with a null value removes the key, so a
     * null id gives an empty data object. The catch is empty because put only throws for a null
     * key or a non-finite number, and neither occurs here.
     */
    private JSONObject postjson5(final String propertyid) {
        JSONObject vsdata = new JSONObject();
        JSONObject main = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("property_id",propertyid);
            vsdata.put("data", data);
            main.put("vsdata", vsdata);
        } catch (JSONException e) {

        }
        return main;
    }

    /**
     * Posts one review and reports the result with a toast. On success it opens the other property
     * details screen for the same id.
     */
    private void POSTREVIEWAPI(final String userid,final String propertyid,final String rating,final String message) {
        progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue queue = Utils.getRequestQueue(this);
        JSONObject vsdata = new JSONObject();
        JSONObject main = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            // Sends the id from loggedInUser, the same source the caller used for the userid
            // argument.
            data.put("user_id", loggedInUser.getUser_id());
            data.put("property_id", propertyid);
            data.put("rating", rating);
            data.put("message", message);
            vsdata.put("data", data);
            main.put("vsdata", vsdata);
        } catch (JSONException e) {

        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                Utils.POSTREVIEW, main,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        Log.d("DATA", String.valueOf(response));
                        try {
                            JSONObject vsdata = response.getJSONObject("vsdata");
                            boolean aBoolean = vsdata.getBoolean("error");
                            if (!aBoolean) {
                                // On success a toast says the review awaits approval. The property
                                // id is then passed under "PropertyiId" to the details screen of
                                // the other section, which adds that screen on top of this one.
                                Toast.makeText(TrendynowSingledetailsActivity.this, "Your review has submitted successfully! but it takes time to approval by Staylane", Toast.LENGTH_SHORT).show();
                                Intent i=new Intent(TrendynowSingledetailsActivity.this, FeaturedvillasandVactionRentalsDetailsActivity.class);
                                i.putExtra("PropertyiId",propertyid);
                                startActivity(i);
                                progressDialog.dismiss();
                            } else {
                                // The error text is read from "msg". If that key is missing,
                                // getString throws and the catch shows the exception text instead.
                                String msg = vsdata.getString("msg");
                                Toast.makeText(TrendynowSingledetailsActivity.this, "" + msg, Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            // The catch also handles a reply with no "vsdata" or "error" key. The
                            // progress dialog has already been dismissed by then.
                            Toast.makeText(TrendynowSingledetailsActivity.this, "" + e1, Toast.LENGTH_SHORT).show();
              }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();
                Toast.makeText(TrendynowSingledetailsActivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        });
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Stores the picked check-in date in myCalendar and writes it into the booking dialog as
     * yyyy-MM-dd.
     */
    DatePickerDialog.OnDateSetListener checkInDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear is zero-based, which matches Calendar.MONTH, so it goes in unchanged.
            // The three-argument set call after it stores the same values again.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);


            myCalendar.set(year, monthOfYear, dayOfMonth);
            // The pattern prints the month one-based: monthOfYear 0 and dayOfMonth 5 produce a
            // date ending in "-01-05".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            String date = sdf.format(myCalendar.getTime());
            // Keeps only the day of the month. Month and year survive only in myCalendar and the
            // text.
            startdate=dayOfMonth;
            tv_checkindate.setText(date);

        }
    };
    /**
     * Stores the picked check-out date in myCalendar and writes it into the booking dialog as
     * yyyy-MM-dd. Because myCalendar is shared, the next check-in picker opens on this date.
     */
    DatePickerDialog.OnDateSetListener EndDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);


            myCalendar.set(year, monthOfYear, dayOfMonth);
            // Keeps only the check-out day of the month, like startdate does for check-in.
            enddate=dayOfMonth;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String date = sdf.format(myCalendar.getTime());

            tv_chekoutdate.setText(date);

        }
    };

    /**
     * Loads the property's full details and fills the screen. The adapters, dialogs and social
     * listeners are all created here, inside the success reply, and not during setup.
     */
    private void SINGLEPROPERTYDETIALAPI(final String propertyiid) {
        // Clears the four model lists so a second call does not append to the first call's items.
        amenitiesModelList.clear();
        trendyModelList.clear();
        reviewmodelist.clear();
        propertyLocationModelList.clear();
        // Replaces the shared progress dialog. Both callbacks dismiss whatever dialog the field
        // holds when the reply arrives.
        progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue queue = Utils.getRequestQueue(this);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Utils.PROPERTYDETAIL, postjson4(propertyiid),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        Log.d("DATA", String.valueOf(response));

                        try {
                            JSONObject vsdata = response.getJSONObject("vsdata");
                            Boolean aBoolean = vsdata.getBoolean("error");
                            // When "error" is true there is no else branch, so nothing is filled
                            // in and no message is shown.
                            if (!aBoolean) {
                                JSONObject jsondata = vsdata.getJSONObject("data");
                                // The value is not kept, but a missing key still throws here and
                                // ends the parse before anything is shown.
                                jsondata.getString("property_main_id");
                                String address1 = jsondata.getString("address1");
                                String address2 = jsondata.getString("address2");
                                String city = jsondata.getString("city");
                                String state = jsondata.getString("state");
                                String country = jsondata.getString("country");
                                String zip_name = jsondata.getString("zip");
                                String title = jsondata.getString("title");
                                String description = jsondata.getString("description").trim();
                                String size = jsondata.getString("size");
                                String checkintimematch = jsondata.getString("check_in_time");
                                String checkouttimematch = jsondata.getString("checkout_time");
                                String min_stay = jsondata.getString("min_stay");
                                String max_stay = jsondata.getString("max_stay");

                                tv_propertyname.setText(title);
                                tv_main_title.setText(title);
                                // The first four parts are joined without separators and the last
                                // three with commas. Parts "A", "B", "C", "D", "E", "F" give
                                // "ABCD,E,F".
                                tv_address.setText(address1 + address2 + city + state + "," + country + "," + zip_name);
                                tv_description.setText(description);
                                // Appends units to the raw values: a size of "80" shows "80 ft2",
                                // and stays show "2 night" and "7 nights".
                                tv_size.setText(size + " ft2");
                                tv_checkin.setText(checkintimematch);
                                tv_checkout.setText(checkouttimematch);
                                tv_minimumsaty.setText(min_stay + " night");
                                tv_miximumsaty.setText(max_stay + " nights");
                                // Property type, room type, guests, beds and bathrooms each arrive
                                // as an object with "icon" and "name". Every icon is loaded by
                                // Picasso and resized to 30 by 30 pixels.
                                JSONObject jsonObject1 = jsondata.getJSONObject("property_type");
                                String icon = jsonObject1.getString("icon");
                                String name_property = jsonObject1.getString("name");
                                tv_villa.setText(name_property);
                                Picasso.with(TrendynowSingledetailsActivity.this).load(icon).resize(30, 30).into(iv_villa);
                                JSONObject jsonObject2 = jsondata.getJSONObject("room_type");
                                String icon1 = jsonObject2.getString("icon");
                                String name_room = jsonObject2.getString("name");
                                tv_room.setText(name_room);
                                Picasso.with(TrendynowSingledetailsActivity.this).load(icon1).resize(30, 30).into(iv_room);
                                JSONObject jsonObject3 = jsondata.getJSONObject("guests");
                                String icon2 = jsonObject3.getString("icon");
                                String name_guest = jsonObject3.getString("name");
                                tv_guest.setText(name_guest + " Guests");
                                Picasso.with(TrendynowSingledetailsActivity.this).load(icon2).resize(30, 30).into(iv_guest);

                                JSONObject jsonObject4 = jsondata.getJSONObject("beds");
                                String icon3 = jsonObject4.getString("icon");
                                String name_bed = jsonObject4.getString("name");
                                tv_bed.setText(name_bed + " Bed");
                                Picasso.with(TrendynowSingledetailsActivity.this).load(icon3).resize(30, 30).into(iv_bed);

                                JSONObject jsonObject5 = jsondata.getJSONObject("bathrooms");
                                String icon4 = jsonObject5.getString("icon");
                                String name_bathroom = jsonObject5.getString("name");

                                tv_bathroom.setText(name_bathroom + " Bathroom");
                                Picasso.with(TrendynowSingledetailsActivity.this).load(icon4).resize(30, 30).into(iv_bathroom);

                                // Each entry's "images" URL becomes one text slide and is also
                                // added to imageList. The slider is added to, never cleared, in
                                // this method.
                                JSONArray jsonArray = jsondata.getJSONArray("images");
                                for (int l = 0; l < jsonArray.length(); l++) {
                                    JSONObject imageObject = jsonArray.getJSONObject(l);
                                    String images_slider = imageObject.getString("images");

                                    TextSliderView textSliderView = new TextSliderView(TrendynowSingledetailsActivity.this);
                                    // if you want show image only / without description text use DefaultSliderView instead

                                    textSliderView
                                            .image(images_slider)
                                            .setScaleType(BaseSliderView.ScaleType.Fit);

                                    //add your extra information
                                    textSliderView.bundle(new Bundle());
                                    // Stores the slide's index as text under "extra", which
                                    // onSliderClick reads back.
                                    textSliderView.getBundle()
                                            .putString("extra", l + "");
                                    mDemoSlider.addSlider(textSliderView);
                                    imageList.add(images_slider);

                                }
                                // These settings are applied once, after all slides are added:
                                // accordion transitions, a centered bottom indicator, and a
                                // description animation.
                                mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
                                mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                                mDemoSlider.setCustomAnimation(new DescriptionAnimation());
                                // Sets the time between automatic slide changes in milliseconds,
                                // so slides change every 4 seconds.
                                mDemoSlider.setDuration(4000);

                                JSONObject jsonObject6 = jsondata.getJSONObject("property_owner_detail");

                                String name = jsonObject6.getString("name");
                                String ownerprofile = jsonObject6.getString("profile_pic");
                                String advertisement_date = jsonObject6.getString("advertisement_date");
                                // The owner's description is read only so that a missing key still
                                // throws and ends the parse.
                                jsonObject6.getString("description");
                                // Only a name of exactly one space hides the owner label and name.
                                // An empty or two-space name is still shown.
                                if (name.equals(" ")) {
                                    name_lvl.setVisibility(View.GONE);
                                    tv_owner.setVisibility(View.GONE);
                                } else {
                                    tv_owner.setText(name);
                                    name_lvl.setVisibility(View.VISIBLE);
                                    tv_owner.setVisibility(View.VISIBLE);
                                }

                                // The same one-space rule hides the advertising date and its
                                // label. Any other value is shown as it arrives.
                                if (advertisement_date.equals(" ")) {
                                    tvads_date.setVisibility(View.GONE);
                                    tv_adverstisingdate.setVisibility(View.GONE);
                                } else {
                                    tvads_date.setVisibility(View.VISIBLE);
                                    tv_adverstisingdate.setVisibility(View.VISIBLE);

                                    tvads_date.setText(advertisement_date);
                                }
                                // Loads the owner's picture into a circle, caching both original
                                // and resized images on disk. The default profile drawable is
                                // shown if loading fails.
                                Glide.with(getApplicationContext()).load(ownerprofile)
                                        .error(R.drawable.user_profile).diskCacheStrategy(DiskCacheStrategy.ALL).
                                        transform(new CircleTransform(TrendynowSingledetailsActivity.this)).into(iv_owner);
                            // Each language overwrites the same two views, so after the loop they
                            // show the last entry's language. Their visibility also follows only
                            // the last entry; an empty array leaves them as the layout set them.
                            JSONArray jsonArray1 = jsonObject6.getJSONArray("languages");
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject jsonObject7 = jsonArray1.getJSONObject(i);
                                String language = jsonObject7.getString("language");
                                // Android's getString turns a JSON null into the text "null", so
                                // this catches a null language.
                                if (language.equals("null")) {
                                    tv_language.setVisibility(View.GONE);
                                    tv_langaugespeak.setVisibility(View.GONE);
                                } else {
                                    tv_langaugespeak.setVisibility(View.VISIBLE);
                                    tv_language.setVisibility(View.VISIBLE);
                                    tv_langaugespeak.setText(language);
                                }


                            }
                            // Amenities are parsed before the adapter is built. A missing
                            // "amenities" key throws and skips the reviews, locations, similar
                            // listings and social links after it.
                            JSONArray amenities = jsondata.getJSONArray("amenities");
                            for (int i = 0; i < amenities.length(); i++) {
                                JSONObject jsonObject8 = amenities.getJSONObject(i);
                                String amenity_name = jsonObject8.getString("name");
                                String amenity_icon = jsonObject8.getString("icon");
                                AmenitiesModel amenitiesModel = new AmenitiesModel(amenity_name, amenity_icon);
                                amenitiesModelList.add(amenitiesModel);
                            }
                            recyclerview_amenities = findViewById(R.id.recyclerview_amenities1);
                            // Shows amenities in three columns. Nested scrolling is turned off for
                            // this list.
                            GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
                            recyclerview_amenities.setLayoutManager(layoutManager);
                            recyclerview_amenities.setHasFixedSize(true);
                            ViewCompat.setNestedScrollingEnabled(recyclerview_amenities, false);
                            AmentiesAdapter amentiesAdapter = new AmentiesAdapter(TrendynowSingledetailsActivity.this, amenitiesModelList);
                            recyclerview_amenities.setAdapter(amentiesAdapter);


                            // Reviews are collected first. The empty check below then chooses
                            // between the list and the no-review text.
                            JSONArray jsonArrayreview = jsondata.getJSONArray("reviews");
                            for (int i = 0; i < jsonArrayreview.length(); i++) {
                                JSONObject jsonObject33 = jsonArrayreview.getJSONObject(i);
                                String username = jsonObject33.getString("username");
                                String user_profile = jsonObject33.getString("user_profile");
                                String comment_data = jsonObject33.getString("comment_data");
                                String rating = jsonObject33.getString("rating");

                                ReviwerModel reviwerModel = new ReviwerModel(username, user_profile, comment_data, rating);
                                reviewmodelist.add(reviwerModel);

                            }
                            // With no reviews, the review block is hidden and the "no review" text
                            // is shown. Otherwise the reverse, and a horizontal review list is
                            // built.
                            if (reviewmodelist.isEmpty()) {
                                ll_reviwerdetailsdata.setVisibility(View.GONE);
                                tv_noreview.setVisibility(View.VISIBLE);
                            } else {
                                ll_reviwerdetailsdata.setVisibility(View.VISIBLE);
                                tv_noreview.setVisibility(View.GONE);
                                recyclerview_review = findViewById(R.id.recyclerview_review);
                                recyclerview_review.setNestedScrollingEnabled(false);
                                recyclerview_review.setHasFixedSize(true);
                                recyclerview_review.setLayoutManager(new LinearLayoutManager(TrendynowSingledetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                ReviwerAdapter servicesAdapter = new ReviwerAdapter(TrendynowSingledetailsActivity.this, reviewmodelist);
                                recyclerview_review.setAdapter(servicesAdapter);


                            }

                            // Each location is a label and value pair. The location block is
                            // hidden when there are none.
                            JSONArray locations = jsondata.getJSONArray("locations");
                            for (int i = 0; i < locations.length(); i++) {
                                JSONObject jsonObject7 = locations.getJSONObject(i);
                                String label = jsonObject7.getString("label");
                                String value = jsonObject7.getString("value");
                                PropertyLocationModel propertyLocationModel = new PropertyLocationModel(label, value);
                                propertyLocationModelList.add(propertyLocationModel);
                            }
                            if (propertyLocationModelList.isEmpty()) {
                                ll_locationdetails.setVisibility(View.GONE);
                            } else {
                                ll_locationdetails.setVisibility(View.VISIBLE);
                                recyclerview_location = findViewById(R.id.recyclerview_location);
                                recyclerview_location.setHasFixedSize(true);
                                recyclerview_location.setNestedScrollingEnabled(false);
                                ViewCompat.setNestedScrollingEnabled(recyclerview_location, false);
                                recyclerview_location.setLayoutManager(new LinearLayoutManager(TrendynowSingledetailsActivity.this));
                                PropertyLoactionAdapter propertyLoactionAdapter = new PropertyLoactionAdapter(TrendynowSingledetailsActivity.this, propertyLocationModelList);
                                recyclerview_location.setAdapter(propertyLoactionAdapter);
                            }


                            // Each similar listing gets id, title, price, background image, stay
                            // length and rating. All six keys must be present, or the catch below
                            // runs.
                            JSONArray similar_properties = jsondata.getJSONArray("similar_properties");
                            for (int i = 0; i < similar_properties.length(); i++) {
                                JSONObject similar_property = similar_properties.getJSONObject(i);
                                String property_id = similar_property.getString("property_id");
                                String title_similarlisting = similar_property.getString("title");
                                String price = similar_property.getString("price");
                                String background_image = similar_property.getString("background_image");
                                String days_and_nights = similar_property.getString("days_and_nights");
                                String rating = similar_property.getString("rating");
                                TrendyModel trendyModel = new TrendyModel(property_id, title_similarlisting, price, background_image,
                                        days_and_nights, rating);
                                trendyModelList.add(trendyModel);
                            }
                            if (trendyModelList.isEmpty()) {
                                ll_similarlisting.setVisibility(View.GONE);
                                tv_similiarlisting_title.setVisibility(View.GONE);
                            } else {
                                ll_similarlisting.setVisibility(View.VISIBLE);
                                tv_similiarlisting_title.setVisibility(View.VISIBLE);
                                recyclerview_similarlsiting = findViewById(R.id.recyclerview_similarlsiting);
                                recyclerview_similarlsiting.setHasFixedSize(true);
                                recyclerview_similarlsiting.setNestedScrollingEnabled(false);
                                ViewCompat.setNestedScrollingEnabled(recyclerview_similarlsiting, false);
                                // The anonymous layout manager reports that it can scroll both
                                // horizontally and vertically, overriding the defaults of a
                                // horizontal linear layout.
                                recyclerview_similarlsiting.setLayoutManager(new LinearLayoutManager(TrendynowSingledetailsActivity.this, LinearLayoutManager.HORIZONTAL, false) {
                                    @Override
                                    public boolean canScrollHorizontally() {
                                        return true;
                                    }

                                    @Override
                                    public boolean canScrollVertically() {
                                        return true;
                                    }

                                });
                                TrendyAdapter trendyAdapter = new TrendyAdapter(TrendynowSingledetailsActivity.this, trendyModelList);
                                recyclerview_similarlsiting.setAdapter(trendyAdapter);

                            }

                            // All five social keys must be present in "social_embed". A missing
                            // one throws before any social listener is attached.
                            JSONObject jsonObjectsocailmedia = jsondata.getJSONObject("social_embed");

                            facebook=jsonObjectsocailmedia.getString("facebook");
                            instagram=jsonObjectsocailmedia.getString("instagram");
                            linkedin=jsonObjectsocailmedia.getString("linkedin");
                            twitter=jsonObjectsocailmedia.getString("twitter");
                            google=jsonObjectsocailmedia.getString("google");

                            // An empty URL shows a "no video" toast. Any other value is parsed as
                            // a URI and opened with ACTION_VIEW, which needs an app on the device
                            // that can handle it.
                            ll_facebook.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(facebook.equals("")){
                                        Toast.makeText(TrendynowSingledetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                    }
                                    else{
                                        facebookintent=new Intent(Intent.ACTION_VIEW, Uri.parse(facebook));
                                        startActivity(facebookintent);
                                    }

                                }
                            });
                            ll_instagram.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(instagram.equals("")){
                                        Toast.makeText(TrendynowSingledetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                    }
                                    else{
                                        instagramintent=new Intent(Intent.ACTION_VIEW, Uri.parse(instagram));
                                        startActivity(instagramintent);
                                    }

                                }
                            });
                            ll_linkedin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(linkedin.equals("")){
                                        Toast.makeText(TrendynowSingledetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                    }
                                    else {
                                        linkedinintent=new Intent(Intent.ACTION_VIEW, Uri.parse(linkedin));
                                        startActivity(linkedinintent);
                                    }


                                }
                            });
                            ll_twitter.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(twitter.equals("")){
                                        Toast.makeText(TrendynowSingledetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                    }
                                    else{
                                        twitterintent=new Intent(Intent.ACTION_VIEW, Uri.parse(twitter));
                                        startActivity(twitterintent);
                                    }

                                }
                            });
                            ll_googleplus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(google.equals("")){
                                        Toast.makeText(TrendynowSingledetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                    }
                                    else{
                                        googleintent=new Intent(Intent.ACTION_VIEW, Uri.parse(google));
                                        startActivity(googleintent);
                                    }

                                }
                            });

                            }
                        } catch (Exception e) {
                            // Any exception ends the parse at that point. Views filled before it
                            // stay as they are, and only the similar-listings title is hidden.
                            tv_similiarlisting_title.setVisibility(View.GONE);
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only dismisses the dialog and logs the error. The user sees no
                // message and nothing retries.
                progressDialog.dismiss();
                Log.d("error_location==", String.valueOf(error));
            }
        });
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        request.setShouldCache(false);
        queue.add(request);

    }

    /**
     * Builds the same {"vsdata":{"data":{"property_id":id}}} body as postjson5, with the same
     * null-value and empty-catch behavior.
     */
    private JSONObject postjson4(final String propertyiid) {
        JSONObject vsdata = new JSONObject();
        JSONObject main = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("property_id",propertyiid);
            vsdata.put("data", data);
            main.put("vsdata", vsdata);
        } catch (JSONException e) {

        }
        return main;
    }


    /**
     * Checks availability for the chosen dates and guests. On success it saves the reply through
     * LoggedInUser and starts the booking-details screen with those saved values.
     */
    private void CHECKPROPERTYAVAILBILITYAPI(String propertyid, String checkin, String checkout, String adults, String children) {
        progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue queue = Utils.getRequestQueue(this);
        JSONObject vsdata = new JSONObject();
        JSONObject main = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("property_id", propertyid);
            data.put("check_in", checkin);
            data.put("check_out", checkout);
            data.put("adults", adults);
            // The request key is "childrens", while the reply is read under "childrends". Both
            // spellings are what the code sends and expects.
            data.put("childrens", children);
            vsdata.put("data", data);
            main.put("vsdata", vsdata);
        } catch (JSONException e) {

        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                Utils.CHECKPROPERTYAVAILBILITY, main,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        Log.d("DATA", String.valueOf(response));
                        try {
                            JSONObject vsdata = response.getJSONObject("vsdata");
                            boolean aBoolean = vsdata.getBoolean("error");
                            if (!aBoolean) {
                                Toast.makeText(TrendynowSingledetailsActivity.this, "Available for booking!", Toast.LENGTH_SHORT).show();
                                String total_price = vsdata.getString("total_price");
                                // Replaces the nightly price label in the booking dialog with the
                                // total, shown as the raw string with no currency prefix.
                                tv_price_property.setText(total_price);
                                // Every setter reads a required key. A missing key throws after
                                // the earlier setters have run, so some values are saved and no
                                // screen starts.
                                LoggedInUser preferences = new LoggedInUser(TrendynowSingledetailsActivity.this);
                                preferences.settotal_property_price(vsdata.getString("total_price"));
                                preferences.setuser_propertyid(vsdata.getString("property_id"));
                                preferences.setproperty_name(vsdata.getString("title"));
                                preferences.setproperty_image(vsdata.getString("background_image"));
                                preferences.setcheckin_date(vsdata.getString("check_in"));
                                preferences.setcheckout_date(vsdata.getString("check_out"));
                                preferences.setguests(vsdata.getString("number_of_guests"));
                                preferences.setadults(vsdata.getString("adults"));
                                preferences.setchildren(vsdata.getString("childrends"));
                                preferences.settotal(vsdata.getString("total"));
                                preferences.setprice(vsdata.getString("price"));

                                // The extras are read back from the saved preferences, not from
                                // the reply, so they carry the values just saved. Mobile number
                                // and email come from the stored user.
                                Intent i = new Intent(getApplicationContext(), MobileVarificationAndBookingDetailsActivity.class);
                                i.putExtra("property_id", preferences.getuser_propertyid());
                                i.putExtra("title", preferences.getproperty_name());
                                i.putExtra("Property_Image", preferences.getproperty_image());
                                i.putExtra("Mobile_no", preferences.getUser_mobile());
                                i.putExtra("Email", preferences.getUser_email());
                                i.putExtra("Check_in", preferences.getcheckin_date());
                                i.putExtra("Check_out", preferences.getcheckout_date());
                                i.putExtra("Adults", preferences.getadults());
                                i.putExtra("Children", preferences.getchildren());
                                // Guest count is passed under the key "Guestsssss", which the
                                // receiving screen must use as spelled.
                                i.putExtra("Guestsssss", preferences.getguests());
                                i.putExtra("Total_price", preferences.gettotal_property_price());
                                startActivity(i);

                                // Dismisses the dialog a second time after startActivity. The
                                // first dismiss already ran at the top of this callback.
                                progressDialog.dismiss();
                            } else {
                                String msg = vsdata.getString("msg");
                                Toast.makeText(TrendynowSingledetailsActivity.this, "" + msg, Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e1) {
                            // A parse failure shows the exception's text. No extras are sent and
                            // no screen starts.
                            e1.printStackTrace();
                            Toast.makeText(TrendynowSingledetailsActivity.this, "" + e1, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();
                Toast.makeText(TrendynowSingledetailsActivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        });
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        request.setShouldCache(false);
        queue.add(request);
    }


    /**
     * Loads the toll-free number shown in the booking dialog. It runs each time the dialog opens,
     * with its own progress dialog.
     */
    private void SettingsAPI() {
        final CustomProgressDialog progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue queue = Utils.getRequestQueue(this);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Utils.SETTINGS, postjson10(),
                new Response.Listener<JSONObject>() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        Log.d("DATA", String.valueOf(response));

                        try {
                            JSONObject vsdata = response.getJSONObject("vsdata");
                            Boolean aBoolean = vsdata.getBoolean("error");
                            if (!aBoolean) {
                                JSONObject jsondata = vsdata.getJSONObject("data");
                                String tollfree_no = jsondata.getString("tollfree_no");
                                // Writes into the tv_tollfreenumber view of the most recently
                                // opened booking dialog.
                                tv_tollfreenumber.setText(tollfree_no);

                            } else {
                                String message = vsdata.getString("resMessage");
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();


                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_SHORT).show();

                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure it passes "Internet is slow" to Utils.show, whatever the actual error
                // was, and only logs the real error.
                Utils.show(getApplicationContext(), "Internet is slow");
                progressDialog.dismiss();
                Log.d("error_location==", String.valueOf(error));
            }
        });
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        request.setShouldCache(false);
        queue.add(request);

    }

    /**
     * The settings request has no parameters, so its body is {"vsdata":{"data":{}}}, with an empty
     * data object.
     */
    private JSONObject postjson10() {
        JSONObject vsdata = new JSONObject();
        JSONObject main = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            vsdata.put("data", data);
            main.put("vsdata", vsdata);
        } catch (JSONException e) {

        }
        return main;
    }
    /**
     * Shows a blocking "no internet" dialog that back and outside taps can't close. Its OK button
     * only dismisses it; nothing retries the request or closes the activity.
     */
    public void errorPopup() {
        final Dialog dialog = new Dialog(TrendynowSingledetailsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.interneterror);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView textView = dialog.findViewById(R.id.ok);
        textView.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
