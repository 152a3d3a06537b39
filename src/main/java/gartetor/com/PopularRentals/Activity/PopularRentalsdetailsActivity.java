/*
 * Shows one rental property and lets the user review it or start a booking. onCreate reads the
 * property id from the launching intent and, when the network check passes, requests the full
 * property detail. The response handler fills the header, icons, image slider, owner block,
 * amenities, reviews, locations, similar listings and social links. Tapping the review text opens
 * a bottom dialog that posts a rating and message. Tapping the booking text opens a second bottom
 * dialog, fetches the nightly price and toll-free number into it, and collects dates and guest
 * counts for an availability check. A successful check saves the booking summary in LoggedInUser
 * and opens the mobile verification screen.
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
import com.android.volley.toolbox.Volley;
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
import gartetor.com.MutualContainer.MobileVarificationAndBookingDetailsActivity;
import gartetor.com.R;
import gartetor.com.RestWebServices.Utils;
import gartetor.com.Sharedprefrences.LoggedInUser;
import gartetor.com.Trendynow.Adapter.TrendyAdapter;
import gartetor.com.Trendynow.Model.TrendyModel;

/**
 * Implements the click, slider-click and page-change listener interfaces itself, so it passes this
 * to the views and the slider instead of creating separate listener objects for those events.
 */
public class PopularRentalsdetailsActivity extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    // Declaration and Intializations.
    TextView name_lvl,tv_checkindate,tv_chekoutdate,tv_price_property,tv_tollfreenumber,tv_children, tv_miximumsaty,tv_minimumsaty, tv_size, tv_checkin, tv_checkout,tv_propertyname, tv_address,tv_main_title, tv_description,tv_booking,tv_villa, tv_room, tv_guest,tv_bed,tv_bathroom,tv_adverstisingdate,tv_owner,tvads_date,tv_language,tv_langaugespeak,tv_takereviws,tv_noreview,tv_similiarlisting_title,tv_adults;
    /**
     * The minus and plus icons are bound each time the booking dialog opens. They point into the
     * newest dialog's layout, not into the activity layout.
     */
    ImageView iv_villa,iv_room,iv_guest,iv_bed,iv_bathroom, adult_minus, adult_add,child_minus,child_add;
    CircleImageView iv_owner;
    RecyclerView recyclerview_amenities,recyclerview_review,recyclerview_location,recyclerview_similarlsiting;
    RelativeLayout rl_back,rl_visible;
    LinearLayout ll_reviwerdetailsdata,ll_similarlisting,ll_booking, ll_checkin,ll_checkout,ll_locationdetails,ll_facebook,ll_instagram,ll_twitter,ll_linkedin,ll_googleplus,ll_takereviws;
    ImageView video_facebook, video_instagram, video_linkedin, video_twitter, video_google;
    /**
     * Stay null until a successful detail response sets each one to a URL or to "" when the key is
     * absent or JSON null. The social click listeners are attached in that same response, so their
     * equals("") checks never see null.
     */
    String facebook=null, instagram=null,linkedin=null,twitter=null,google=null,spinnerreviews="";
    String[] review = {"Rating", "1(lowest)", "2", "3", "4", "5(medium)"};
    private SliderLayout mDemoSlider;
    Spinner spinnerreview;
    Intent facebookintent,instagramintent,linkedinintent,twitterintent,googleintent;
    LoggedInUser loggedInUser;
    String propertyid;
    /**
     * Shared by the detail, review and availability requests. Each replaces the field before
     * showing a dialog, and each response handler dismisses whichever dialog the field holds when
     * that handler runs.
     */
    CustomProgressDialog progressDialog;
    Button btn_book;
    List<TrendyModel>trendyModelList;
    List<ReviwerModel>reviewmodelist;
    List<AmenitiesModel>amenitiesModelList;
    List<PropertyLocationModel>propertyLocationModelList;
    /**
     * Gets each slider image URL appended in the order the slides are added, so index i here
     * matches the "extra" value i stored in that slide's bundle.
     */
    ArrayList<String> imageList = new ArrayList<String>();
    /**
     * Hold only the day of month from the last check-in and check-out picks. Picking day 15 of any
     * month stores 15, with no month or year.
     */
    int startdate, enddate;
    /**
     * One calendar serves both date pickers. Each pick moves it, so after a check-out is chosen
     * the next check-in picker opens on that check-out day.
     */
    Calendar myCalendar = Calendar.getInstance();
    int adultCount = 1, childCount = 0;
    String date = null;

    // Main oncreate first method call.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popular_rentals_details);
        rl_visible = findViewById(R.id.rl_visible);
        tv_main_title=findViewById(R.id.tv_main_title);
        loggedInUser=new LoggedInUser(this);
        mDemoSlider = findViewById(R.id.sliderLayout);
        // The extra key is spelled "PropertyiId", and callers must use that spelling. If the extra
        // is missing, propertyid is null, and the org.json put in postjson4 drops a null value, so
        // the request goes out as {"vsdata":{"data":{}}}.
        propertyid = getIntent().getStringExtra("PropertyiId");
        trendyModelList=new ArrayList<>();
        reviewmodelist=new ArrayList<>();
        amenitiesModelList=new ArrayList<>();
        propertyLocationModelList=new ArrayList<>();

        // Checking for internet connection.
        if (Utils.isNetworkConnectedMainThred(this)) {
            // The detail request starts before init() binds most views. This works because Volley
            // delivers its response later on the main thread, after onCreate has returned, so the
            // views that init binds are in place when the handler fills them.
            rl_visible.setVisibility(View.VISIBLE);
            SINGLEPROPERTYDETIALAPI(propertyid);
        } else {
            // Offline, the content block is hidden and a blocking popup is shown. Nothing here
            // retries the request after the popup is dismissed.
            rl_visible.setVisibility(View.GONE);
            errorPopup();
        }
        // Runs on both branches, so the listeners exist even offline. Without this, a click on
        // back, review or booking would throw on the null views.
        init();
        listnercontrol();
    }

    // Stops the slider's auto-cycling when the screen is no longer visible.
    @Override
    protected void onStop() {
        mDemoSlider.stopAutoCycle();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Pairs with onStop. onRestart runs only when the activity returns from the stopped state,
        // not on its first launch.
        mDemoSlider.startAutoCycle();
    }

    // Shows the position of the clicked slide.
    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The bundle value is the slide index as text, set from the image loop counter. Tapping
        // the third slide toasts "2".
        Toast.makeText(this,slider.getBundle().get("extra") + "",Toast.LENGTH_SHORT).show();
    }

    // Binds the views of the layout.
    private void init() {
        // Binds the views that the detail response handler writes to. It runs inside onCreate, so
        // it always finishes before that handler can run.
        rl_back = findViewById(R.id.rl_back);
        tv_takereviws=findViewById(R.id.tv_takereviws);
        tv_booking=findViewById(R.id.tv_booking);
        tv_propertyname=findViewById(R.id.tv_propertyname);
        tv_address=findViewById(R.id.tv_address);
        tv_description=findViewById(R.id.tv_description);
        iv_villa=findViewById(R.id.iv_villa);
        tv_villa=findViewById(R.id.tv_villa);
        iv_room=findViewById(R.id.iv_room);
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
        video_facebook = findViewById(R.id.social_facebook);
        video_instagram = findViewById(R.id.social_instagram);
        video_linkedin = findViewById(R.id.social_linkedin);
        video_twitter = findViewById(R.id.social_twitter);
        video_google= findViewById(R.id.social_googleplus);
        ll_facebook=findViewById(R.id.ll_facebook);
        ll_googleplus=findViewById(R.id.ll_googleplus);
        ll_twitter=findViewById(R.id.ll_twitter);
        ll_instagram=findViewById(R.id.ll_instagram);
        ll_linkedin=findViewById(R.id.ll_linkedin);
        tv_noreview=findViewById(R.id.tv_noreview);
        ll_reviwerdetailsdata=findViewById(R.id.ll_reviwerdetailsdata);
        ll_similarlisting=findViewById(R.id.ll_similarlisting);
        // The similar-listing heading uses the layout id tv18. The catch block in the detail
        // response hides this view when parsing fails.
        tv_similiarlisting_title=findViewById(R.id.tv18);
    }

    // Initialize the button item inot listener activity.
    private void listnercontrol() {
        // Only these three views get this activity as listener. The social-link rows get their own
        // listeners inside the detail response, and booking-dialog views get theirs when that
        // dialog opens.
        rl_back.setOnClickListener(this);
        tv_takereviws.setOnClickListener(this);
        tv_booking.setOnClickListener(this);
    }

    // Mutual method for all the button funcationality
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view. Ids other than the three wired in
        // listnercontrol fall through with no action.
        switch (v.getId()) {
            case R.id.rl_back:
                // Opens the list screen with a new intent. This activity does not call finish()
                // here.
                Intent intent=new Intent(this,ViewAllPopularrentalsActvity.class);
                startActivity(intent);
                break;
            case R.id.tv_takereviws:
                // Builds the review dialog fresh on every tap, so fields typed earlier are not
                // kept between openings.
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_review);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                // Copies the current window attributes, then widens the dialog to full width, pins
                // it to the bottom and applies the slide animation style. setAttributes must come
                // after show(), because the window attributes are set up by then.
                final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                lp.windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setAttributes(lp);

                final EditText et_fname = dialog.findViewById(R.id.et_fname);
                final EditText et_email = dialog.findViewById(R.id.et_email);
                final RatingBar ratingBar = dialog.findViewById(R.id.ratingBar1);
                ratingBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        float getstar = ratingBar.getRating();
                        String value = String.valueOf(getstar);
                      }
                });
                final EditText address = dialog.findViewById(R.id.address);
                RelativeLayout rl_submit = dialog.findViewById(R.id.rl_submit);

                // Name and email are filled from the stored user and are read-only. Only the
                // rating and message are taken from the user.
                et_fname.setEnabled(false);
                et_email.setEnabled(false);

                // Shows the stored first and last name joined as they are, with no separator
                // added.
                et_fname.setText(loggedInUser.getuser_firstname()+loggedInUser.getuser_lastname());
                et_email.setText(loggedInUser.getUser_email());

                rl_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // String.valueOf on a float never gives an empty string. Zero stars gives
                        // "0.0" and four stars gives "4.0", so in practice only an empty message
                        // fails the check below.
                        float getstar = ratingBar.getRating();
                        String RATING = String.valueOf(getstar);
                        String ADDRESS = address.getText().toString();
                        if (!RATING.isEmpty() && !ADDRESS.isEmpty()) {
                            // Passes the stored user id, though POSTREVIEWAPI itself reads the id
                            // again from loggedInUser when it builds the body.
                            POSTREVIEWAPI(loggedInUser.getUser_id(),propertyid,RATING,ADDRESS);
                        } else {
                            Toast.makeText(PopularRentalsdetailsActivity.this, "Need your review !!", Toast.LENGTH_SHORT).show();
                        }
                        // Dismisses on both branches, so an empty message shows the toast and also
                        // closes the dialog, and the rating is lost.
                        dialog.dismiss();
                    }
                });
                ImageView img_close1 = dialog.findViewById(R.id.img_close1);
                img_close1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_booking:
                // Builds the booking dialog fresh on each tap, but the guest counts are fields, so
                // their last values are written into the new layout.
                final Dialog dialogs = new Dialog(this);
                dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogs.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogs.setContentView(R.layout.dialog_booking);
                dialogs.setCancelable(true);
                dialogs.setCanceledOnTouchOutside(true);
                dialogs.show();

                final WindowManager.LayoutParams lps = new WindowManager.LayoutParams();
                lps.copyFrom(dialogs.getWindow().getAttributes());
                lps.width = WindowManager.LayoutParams.MATCH_PARENT;
                lps.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lps.gravity = Gravity.BOTTOM;
                lps.windowAnimations = R.style.DialogAnimation;
                dialogs.getWindow().setAttributes(lps);
                // Rebinding these fields on each opening points later writes, including those from
                // PRICEAPI, SettingsAPI and the date listeners, at the newest dialog.
                adult_minus = dialogs.findViewById(R.id.adult_minus);
                adult_add = dialogs.findViewById(R.id.adult_add);
                tv_adults = dialogs.findViewById(R.id.tv_adults);
                tv_tollfreenumber=dialogs.findViewById(R.id.tv_tollfreenumber);
                child_minus = dialogs.findViewById(R.id.child_minus);
                child_add = dialogs.findViewById(R.id.child_add);
                tv_children = dialogs.findViewById(R.id.tv_children);
                // Writes the stored counts over the layout's defaults. With the starting values,
                // adults shows "1" and children shows "0".
                tv_adults.setText(String.valueOf(adultCount));
                tv_children.setText(String.valueOf(childCount));
                tv_checkindate = dialogs.findViewById(R.id.tv_checkin);
                tv_chekoutdate = dialogs.findViewById(R.id.tv_chekout);
                tv_price_property=dialogs.findViewById(R.id.tv_price_property);
                ll_checkin = dialogs.findViewById(R.id.ll_checkin);
                btn_book = dialogs.findViewById(R.id.btn_book);
                adult_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adults never go below 1 and children never go below 0. Both counts are
                        // fields, so the counts survive closing and reopening the booking dialog,
                        // even though the reopened layout shows its own default text.
                        if (adultCount <= 1) {
                            adultCount = 1;
                        } else {
                            adultCount = adultCount - 1;
                        }
                        tv_adults.setText(String.valueOf(adultCount));
                    }
                });

                adult_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Adults have no upper limit. Each tap adds one and the text follows.
                            adultCount = adultCount + 1;

                        tv_adults.setText(String.valueOf(adultCount));
                    }
                });

                child_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (childCount <= 0) {
                            childCount = 0;
                        } else {
                            childCount = childCount - 1;
                        }
                        tv_children.setText(String.valueOf(childCount));
                    }
                });
                child_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both branches add one, so each tap raises the child count by 1 from any
                        // value, with no upper limit.
                        if (childCount <= 0) {
                            childCount = childCount + 1;
                        } else {
                            childCount = childCount + 1;
                        }
                        tv_children.setText(String.valueOf(childCount));

                    }
                });
                ll_checkin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The picker opens on the day held in the shared calendar. That is today
                        // on first use, and after that the last day picked in either picker.
                        DatePickerDialog dialog = new DatePickerDialog(PopularRentalsdetailsActivity.this, StartDate,
                                myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));
                        // The earliest selectable moment is set one second before now, so today
                        // stays selectable and earlier days are disabled.
                        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                        dialog.show();

                    }
                });
                ll_checkout = dialogs.findViewById(R.id.ll_checkout);
                ll_checkout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DatePickerDialog dialog = new DatePickerDialog(PopularRentalsdetailsActivity.this, EndDate,
                                myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));
                        // The check-out minimum is also based on today. It is not tied to the
                        // chosen check-in day.
                        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                        dialog.show();

                    }
                });
                // Both requests write into views of this dialog, so they must run after those
                // views are bound above. Each request shows its own progress dialog, so two can be
                // on screen at once.
                PRICEAPI(propertyid);
                SettingsAPI();
                btn_book.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the dates back from the dialog's text views. The date listeners
                        // write them there as yyyy-MM-dd.
                        String CHECKIN = tv_checkindate.getText().toString().trim();
                        String CHECKOUT = tv_chekoutdate.getText().toString().trim();
                        String ADULT = tv_adults.getText().toString().trim();
                        String CHILD = tv_children.getText().toString().trim();
                        // The check compares only the text, never the dates, so a check-out before
                        // check-in is passed on for the server to judge. The counts always hold a
                        // number, so the check only fails if a date is empty.
                        if (!CHECKIN.isEmpty() && !CHECKOUT.isEmpty() && !ADULT.isEmpty() && !CHILD.isEmpty()){
                            CHECKPROPERTYAVAILBILITYAPI(propertyid,CHECKIN,CHECKOUT,ADULT,CHILD);
                        }else {
                            Toast.makeText(PopularRentalsdetailsActivity.this,"Please fill all required fields",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialogs.setCancelable(true);
                dialogs.setCanceledOnTouchOutside(true);
                dialogs.show();
                // The cancel control only dismisses the dialog. The guest counts and the shared
                // calendar keep their values for the next opening.
                RelativeLayout rl_cancel = dialogs.findViewById(R.id.rrcancel);

                rl_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogs.dismiss();
                    }
                });
        }
    }

    /**
     * Fetches only the nightly price for the booking dialog. It reuses the full property detail
     * endpoint, with a body built by postjson5, and reads just data.per_night_price from the
     * reply.
     */
    private void PRICEAPI(String propertyid) {
        final CustomProgressDialog progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue queue = Utils.getRequestQueue(PopularRentalsdetailsActivity.this);
        // Volley posts the JSON body and calls one of the two listeners on the main thread when
        // the request ends.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, Utils.PROPERTYDETAIL, postjson5(propertyid), new Response.Listener<JSONObject>() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onResponse(JSONObject response) {
                // This dismisses the progress dialog this request showed.
                progressDialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {
                    // The server wraps every reply in "vsdata" and marks failure with a boolean
                    // "error". A missing key throws and lands in the catch below.
                    JSONObject o1 = response.getJSONObject("vsdata");
                    boolean isError = o1.getBoolean("error");
                    if (!isError) {
                        JSONObject o2=o1.getJSONObject("data");
                        String per_night_price=o2.getString("per_night_price");
                        // A per_night_price of "120" is shown as "€ 120 Per Night ". A later
                        // successful availability check overwrites this same view with the total
                        // price.
                        tv_price_property.setText("€ "+per_night_price+" Per Night ");
                    } else {
                        String error_message = o1.getString("resMessage");
                        Toast.makeText(getApplicationContext(),error_message,Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any parse failure, including a missing key, shows the exception's text as a
                    // toast. The price view keeps its previous text.
                    Toast.makeText(getApplicationContext(), ""+e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every Volley error, including timeouts and server error codes, shows this one
                // message.
                Utils.show(getApplicationContext(), "Internet is slow");
                progressDialog.dismiss();
                Log.d("error_location==", String.valueOf(volleyError));
            }
        });
        // A 50000 ms timeout with a retry count of 0 means one attempt of up to 50 seconds before
        // the error listener runs. Caching is off, so each call goes to the network.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy( 50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * Builds {"vsdata":{"data":{"property_id":id}}}, the same shape postjson4 builds. With these
     * keys, put only throws on a null name, so the empty catch is not reached with these
     * arguments.
     */
    private JSONObject postjson5(String propertyid) {
        JSONObject vsdata = new JSONObject();
        JSONObject data = new JSONObject();
        JSONObject paramObject = new JSONObject();
        try {
            data.put("property_id",propertyid);
            vsdata.put("data", data);
            paramObject.put("vsdata", vsdata);
        } catch (JSONException e) {

        }
        return paramObject;
    }

    /**
     * Posts the user's rating and message for this property. It reuses the shared progressDialog
     * field, so its handlers dismiss whatever that field holds when the reply arrives.
     */
    private void POSTREVIEWAPI(String user_id, String propertyid, String rating, String message) {
        progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue queue = Utils.getRequestQueue(PopularRentalsdetailsActivity.this);
        JSONObject data = new JSONObject();
        JSONObject vsdata = new JSONObject();
        JSONObject paramObject = new JSONObject();
        try {
                // The id comes from loggedInUser, not from the user_id argument, so the argument
                // has no effect on the body.
                data.put("user_id", loggedInUser.getUser_id());
                data.put("property_id", propertyid);
                data.put("rating", rating);
                data.put("message", message);
                vsdata.put("data", data);
                paramObject.put("vsdata", vsdata);

        } catch (JSONException e) {

        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, Utils.POSTREVIEW, paramObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {
                    JSONObject o1 = response.getJSONObject("vsdata");
                    boolean isError = o1.getBoolean("error");
                    if (!isError) {
                        // The approval notice in this toast comes from the client, not from the
                        // server reply.
                        Toast.makeText(PopularRentalsdetailsActivity.this, "Your review has submitted successfully! but it takes time to approval by Stayfinder", Toast.LENGTH_SHORT).show();
                        // On success, opens the featured-villa detail screen with the same id
                        // under the same "PropertyiId" key that this activity reads, instead of
                        // reloading this screen.
                        Intent intent = new Intent(PopularRentalsdetailsActivity.this, FeaturedvillasandVactionRentalsDetailsActivity.class);
                        intent.putExtra("PropertyiId", propertyid);
                        startActivity(intent);
                        progressDialog.dismiss();
                    } else {
                        // Failures here read "msg", while PRICEAPI and SettingsAPI read
                        // "resMessage". A reply without "msg" throws and is caught below.
                        String msg = o1.getString("msg");
                        Toast.makeText(PopularRentalsdetailsActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(PopularRentalsdetailsActivity.this, ""+e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Utils.show(getApplicationContext(), "Internet is slow");
                progressDialog.dismiss();
            }
        });
        // Same single-attempt, 50-second, uncached policy as the other requests in this activity.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy( 50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only logs the new page index. The clickable slide index comes from each slide's bundle,
        // not from this callback.
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Loads the whole property record and fills every section of the screen from it. Lists are
     * cleared first, so a repeated call would not append duplicates to the adapters. Any missing
     * key throws partway through, so sections parsed before the failing key stay filled and later
     * ones are skipped.
     */
    private void SINGLEPROPERTYDETIALAPI(String propertyid) {
        amenitiesModelList.clear();
        trendyModelList.clear();
        propertyLocationModelList.clear();
        reviewmodelist.clear();
        progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue queue = Utils.getRequestQueue(PopularRentalsdetailsActivity.this);
        // The body comes from postjson4, so its shape matches postjson5.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, Utils.PROPERTYDETAIL, postjson4(propertyid), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {
                    JSONObject o1 = response.getJSONObject("vsdata");
                    boolean isError = o1.getBoolean("error");
                    // There is no else branch here. When the server sets "error" to true, the
                    // screen stays unfilled, with no message to the user.
                    if (!isError) {
                        JSONObject o2 = o1.getJSONObject("data");
                        String property_main_id = o2.getString("property_main_id");
                        String address1 = o2.getString("address1");
                        String address2 = o2.getString("address2");
                        String city = o2.getString("city");
                        String state = o2.getString("state");
                        String country = o2.getString("country");
                        String zip = o2.getString("zip");
                        String title = o2.getString("title");
                        String description = o2.getString("description");
                        // Only the description is trimmed. The other strings are shown exactly as
                        // received.
                        description=description.trim();
                        String size = o2.getString("size");
                        String check_in_time = o2.getString("check_in_time");
                        String checkout_time = o2.getString("checkout_time");
                        String min_stay = o2.getString("min_stay");
                        String max_stay = o2.getString("max_stay");
                        tv_propertyname.setText(title);
                        tv_main_title.setText(title);
                        // Parts are joined with no separators except the two commas. Address1 "A",
                        // address2 "B", city "C", state "D", country "E" and zip "F" display as
                        // "ABCD,E,F".
                        tv_address.setText(address1+address2+city+state+","+country+","+zip);
                        tv_description.setText(description);
                        // The size is shown with the suffix " ft2" added to the raw value. A size
                        // of "850" reads "850 ft2".
                        tv_size.setText(size+" ft2");
                        tv_checkin.setText(check_in_time);
                        tv_checkout.setText(checkout_time);
                        tv_minimumsaty.setText(min_stay+" night");
                        tv_miximumsaty.setText(max_stay+" nights");

                        JSONObject property_type = o2.getJSONObject("property_type");
                        String icon = property_type.getString("icon");
                        String name = property_type.getString("name");
                        tv_villa.setText(name);
                        // Each feature icon is loaded by URL and resized to 30 by 30 pixels before
                        // it is set. The four blocks below follow the same pattern for room,
                        // guests, beds and bathrooms.
                        Picasso.with(PopularRentalsdetailsActivity.this).load(icon).resize(30, 30).into(iv_villa);

                        JSONObject room_type = o2.getJSONObject("room_type");
                        String icon1 = room_type.getString("icon");
                        String name1 = room_type.getString("name");
                        tv_room.setText(name1);
                        Picasso.with(PopularRentalsdetailsActivity.this).load(icon1).resize(30, 30).into(iv_room);

                        JSONObject guests = o2.getJSONObject("guests");
                        String icon2 = guests.getString("icon");
                        String name2 = guests.getString("name");
                        tv_guest.setText(name2+" Guests");
                        Picasso.with(PopularRentalsdetailsActivity.this).load(icon2).resize(30, 30).into(iv_guest);

                        JSONObject beds = o2.getJSONObject("beds");
                        String icon3 = beds.getString("icon");
                        String name3 = beds.getString("name");
                        tv_bed.setText(name3+" Bed");
                        Picasso.with(PopularRentalsdetailsActivity.this).load(icon3).resize(30, 30).into(iv_bed);

                        JSONObject bathrooms = o2.getJSONObject("bathrooms");
                        String icon4 = bathrooms.getString("icon");
                        String name4 = bathrooms.getString("name");
                        tv_bathroom.setText(name4+" Bathroom");
                        Picasso.with(PopularRentalsdetailsActivity.this).load(icon4).resize(30, 30).into(iv_bathroom);

                        // Each element holds its URL under the key "images". An empty array leaves
                        // the slider with no slides, though the transformer and timing below are
                        // still set.
                        JSONArray images=o2.getJSONArray("images");
                        for (int i = 0; i < images.length(); i++){
                            JSONObject jsonObject=images.getJSONObject(i);
                            String image=jsonObject.getString("images");
                            TextSliderView textSliderView = new TextSliderView(PopularRentalsdetailsActivity.this);
                            textSliderView
                                    .image(image)
                                    .setScaleType(BaseSliderView.ScaleType.Fit);
                            // Stores the loop index as the string "extra" that onSliderClick reads
                            // back. The first image gets "0".
                            textSliderView.bundle(new Bundle());
                            textSliderView.getBundle()
                                    .putString("extra", String.valueOf(i));
                            mDemoSlider.addSlider(textSliderView);
                            // Keeps the URL list in step with the slides. The list is not cleared
                            // in this method.
                            imageList.add(image);
                        }
                        // Accordion page transition, centred bottom indicator and description
                        // animation are set once, after all slides have been added.
                        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
                        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
                        // Slides change every 4000 ms. onStop halts the cycling and onRestart
                        // starts it again.
                        mDemoSlider.setDuration(4000);

                        // Owner fields are read as strings. A missing key throws before any owner
                        // view is updated.
                        JSONObject property_owner_detail=o2.getJSONObject("property_owner_detail");
                        String name5=property_owner_detail.getString("name");
                        String profile_pic=property_owner_detail.getString("profile_pic");
                        String advertisement_date=property_owner_detail.getString("advertisement_date");
                        String description1=property_owner_detail.getString("description");

                        // Only a name of exactly one space hides the owner row. An empty string
                        // does not match, so the label shows with blank text.
                        if (name5.equals(" ")){
                            name_lvl.setVisibility(View.GONE);
                            tv_owner.setVisibility(View.GONE);
                        }else {
                            tv_owner.setText(name5);
                            name_lvl.setVisibility(View.VISIBLE);
                            tv_owner.setVisibility(View.VISIBLE);
                        }
                        // Same single-space rule as the owner name, applied to the advertisement
                        // date.
                        if (advertisement_date.equals(" ")){
                            tvads_date.setVisibility(View.GONE);
                            tv_adverstisingdate.setVisibility(View.GONE);
                        }else {
                            tvads_date.setVisibility(View.VISIBLE);
                            tv_adverstisingdate.setVisibility(View.VISIBLE);
                            tvads_date.setText(advertisement_date);
                        }
                        // Glide uses the application context, so the load is not tied to this
                        // activity's lifecycle. A failed load shows the default user picture,
                        // cropped round by CircleTransform.
                        Glide.with(PopularRentalsdetailsActivity.this.getApplicationContext())
                                .load(profile_pic)
                                .error( R.drawable.user_profile )
                                .diskCacheStrategy( DiskCacheStrategy.ALL )
                                .transform( new CircleTransform( PopularRentalsdetailsActivity.this ))
                                .into(iv_owner);
                        // Each pass overwrites both the text and the visibility, so only the last
                        // entry decides what is shown. With English then a JSON null, the row ends
                        // up hidden. An empty array leaves both views as the layout set them.
                        JSONArray languages=property_owner_detail.getJSONArray("languages");
                        for (int j=0; j < languages.length(); j++){
                            JSONObject jsonObject=languages.getJSONObject(j);
                            String language=jsonObject.getString("language");
                            // org.json getString returns the text "null" for a JSON null, which is
                            // why a string compare is used here instead of a null check.
                            if (language.equals("null")){
                                tv_language.setVisibility(View.GONE);
                                tv_langaugespeak.setVisibility(View.GONE);
                            }else {
                                tv_langaugespeak.setVisibility(View.VISIBLE);
                                tv_language.setVisibility(View.VISIBLE);
                                tv_langaugespeak.setText(language);
                            }
                        }
                        // Each amenity becomes a name and icon pair, in server order, in the list
                        // the grid adapter reads.
                        JSONArray amenities=o2.getJSONArray("amenities");
                        for (int i=0; i<amenities.length();i++) {
                            JSONObject jsonObject=amenities.getJSONObject(i);
                            String name6=jsonObject.getString("name");
                            String icon5=jsonObject.getString("icon");
                            AmenitiesModel model=new AmenitiesModel(name6,icon5);
                            amenitiesModelList.add(model);
                        }
                        recyclerview_amenities = findViewById(R.id.recyclerview_amenities1);
                        // A three-column grid. Seven amenities fill rows of 3, 3 and 1.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
                        recyclerview_amenities.setLayoutManager(gridLayoutManager);
                        recyclerview_amenities.setHasFixedSize(true);
                        ViewCompat.setNestedScrollingEnabled(recyclerview_amenities,false);
                        AmentiesAdapter amentiesAdapter=new AmentiesAdapter(PopularRentalsdetailsActivity.this,amenitiesModelList);
                         recyclerview_amenities.setAdapter(amentiesAdapter);

                        // Each review keeps the rating as text, as received, for ReviwerAdapter.
                        JSONArray reviews=o2.getJSONArray("reviews");
                        for (int i=0;  i<reviews.length();i++) {
                            JSONObject jsonObject1=reviews.getJSONObject(i);
                            String username=jsonObject1.getString("username");
                            String user_profile=jsonObject1.getString("user_profile");
                            String comment_data=jsonObject1.getString("comment_data");
                            String rating=jsonObject1.getString("rating");
                            ReviwerModel model=new ReviwerModel(username,user_profile,comment_data,rating);
                            reviewmodelist.add(model);
                        }
                        // With no reviews, the list block is hidden and the no-review text is
                        // shown. The adapter is only created when there is at least one review.
                        if (reviewmodelist.isEmpty()){
                           ll_reviwerdetailsdata.setVisibility(View.GONE);
                           tv_noreview.setVisibility(View.VISIBLE);
                        }else {
                            ll_reviwerdetailsdata.setVisibility(View.VISIBLE);
                            tv_noreview.setVisibility(View.GONE);
                            recyclerview_review = findViewById(R.id.recyclerview_review);
                            recyclerview_review.setNestedScrollingEnabled(false);
                            recyclerview_review.setHasFixedSize(true);
                            recyclerview_review.setLayoutManager(new LinearLayoutManager(PopularRentalsdetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                            ReviwerAdapter reviwerAdapter = new ReviwerAdapter(PopularRentalsdetailsActivity.this, reviewmodelist);
                            recyclerview_review.setAdapter(reviwerAdapter);
                        }
                        // Location rows are label and value pairs. The whole location block is
                        // hidden when the array is empty.
                        JSONArray locations=o2.getJSONArray("locations");
                        for (int i=0; i<locations.length();i++) {
                            JSONObject jsonObject2=locations.getJSONObject(i);
                            String label=jsonObject2.getString("label");
                            String value=jsonObject2.getString("value");
                            PropertyLocationModel model=new PropertyLocationModel(label,value);
                            propertyLocationModelList.add(model);
                        }
                        // The RecyclerView is looked up only on the non-empty branch, so
                        // recyclerview_location stays null when there are no locations.
                        if(propertyLocationModelList.isEmpty()){
                            ll_locationdetails.setVisibility(View.GONE);
                        }else{
                            ll_locationdetails.setVisibility(View.VISIBLE);
                            recyclerview_location=findViewById(R.id.recyclerview_location);
                            recyclerview_location.setHasFixedSize(true);
                            recyclerview_location.setNestedScrollingEnabled(false);
                            ViewCompat.setNestedScrollingEnabled(recyclerview_location,false);
                            recyclerview_location.setLayoutManager(new LinearLayoutManager(PopularRentalsdetailsActivity.this));
                            PropertyLoactionAdapter propertyLoactionAdapter=new PropertyLoactionAdapter(PopularRentalsdetailsActivity.this,propertyLocationModelList);
                            recyclerview_location.setAdapter(propertyLoactionAdapter);
                        }
                        // Similar properties reuse TrendyModel and TrendyAdapter from the trending
                        // section, in server order.
                        JSONArray similar_properties=o2.getJSONArray("similar_properties");
                        for(int i=0; i<similar_properties.length();i++) {
                            JSONObject jsonObject3= similar_properties.getJSONObject(i);
                            String property_id1=jsonObject3.getString("property_id");
                            String title1=jsonObject3.getString("title");
                            String price1=jsonObject3.getString("price");
                            String background_image1=jsonObject3.getString("background_image");
                            String days_and_nights=jsonObject3.getString("days_and_nights");
                            String rating1=jsonObject3.getString("rating");
                            TrendyModel model=new TrendyModel(property_id1,title1,price1,background_image1,days_and_nights,rating1);
                            trendyModelList.add(model);
                        }
                        if (trendyModelList.isEmpty()){
                            ll_similarlisting.setVisibility(View.GONE);
                            tv_similiarlisting_title.setVisibility(View.GONE);
                        }else {
                            ll_similarlisting.setVisibility(View.VISIBLE);
                            tv_similiarlisting_title.setVisibility(View.VISIBLE);
                            recyclerview_similarlsiting = findViewById(R.id.recyclerview_similarlsiting);
                            recyclerview_similarlsiting.setHasFixedSize(true);
                            recyclerview_similarlsiting.setNestedScrollingEnabled(false);
                            ViewCompat.setNestedScrollingEnabled(recyclerview_similarlsiting,false);
                            // A horizontal manager that reports both directions as scrollable,
                            // which overrides LinearLayoutManager's own answer for the vertical
                            // direction.
                            recyclerview_similarlsiting.setLayoutManager(new LinearLayoutManager(PopularRentalsdetailsActivity.this, LinearLayoutManager.HORIZONTAL, false){
                                @Override
                                public boolean canScrollHorizontally() {
                                    return true;
                                }

                                @Override
                                public boolean canScrollVertically() {
                                    return true;
                                }
                            });
                            TrendyAdapter trendyAdapter = new TrendyAdapter(PopularRentalsdetailsActivity.this, trendyModelList);
                            recyclerview_similarlsiting.setAdapter(trendyAdapter);
                        }
                        // A missing "social_embed" object throws here. The listeners below are
                        // then never attached, and taps on those rows do nothing.
                        JSONObject social_embed=o2.getJSONObject("social_embed");
                        // isNull is true both for a missing key and for JSON null, so either case
                        // stores "". That is the empty value the click listeners test for.
                        facebook=social_embed.isNull("facebook") ? "" : social_embed.getString("facebook");
                        instagram=social_embed.isNull("instagram") ? "" : social_embed.getString("instagram");
                        linkedin=social_embed.isNull("linkedin") ? "" : social_embed.getString("linkedin");
                        twitter=social_embed.isNull("twitter") ? "" : social_embed.getString("twitter");
                        google=social_embed.isNull("google") ? "" : social_embed.getString("google");
                        // Each link opens its URL with ACTION_VIEW, so the system chooses the app
                        // that handles it. An empty value shows the no-video toast.
                        ll_facebook.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (facebook.equals("")) {
                                    Toast.makeText(PopularRentalsdetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                } else {
                                    facebookintent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebook));
                                    startActivity(facebookintent);
                                }
                            }
                        });
                        ll_instagram.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (instagram.equals("")) {
                                    Toast.makeText(PopularRentalsdetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                } else {
                                    instagramintent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagram));
                                    startActivity(instagramintent);
                                }
                            }
                        });
                        ll_linkedin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (linkedin.equals("")) {
                                    Toast.makeText(PopularRentalsdetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                } else {
                                    linkedinintent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkedin));
                                    startActivity(linkedinintent);
                                }
                            }
                        });
                        ll_twitter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (twitter.equals("")) {
                                    Toast.makeText(PopularRentalsdetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                } else {
                                    twitterintent = new Intent(Intent.ACTION_VIEW, Uri.parse(twitter));
                                    startActivity(twitterintent);
                                }
                            }
                        });
                        ll_googleplus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (google.equals("")) {
                                    Toast.makeText(PopularRentalsdetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                } else {
                                    googleintent = new Intent(Intent.ACTION_VIEW, Uri.parse(google));
                                    startActivity(googleintent);
                                }
                            }
                        });
                    }
                 }catch (Exception e){
                    // Any exception in parsing or view updates ends up here. Only the
                    // similar-listing heading is hidden, and no message is shown.
                    tv_similiarlisting_title.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The progress dialog is dismissed on both paths, so a failed load does not leave
                // it on screen.
                Utils.show(getApplicationContext(), "Internet is slow");
                progressDialog.dismiss();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy( 50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);

    }
    /**
     * Same output as postjson5: {"vsdata":{"data":{"property_id":id}}}. The local named vsData is
     * the inner object and vsdata is the outer wrapper.
     */
    private JSONObject postjson4(String propertyid) {
        JSONObject vsData = new JSONObject();
        JSONObject vsdata = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("property_id", propertyid);
            vsData.put("data",data);
            vsdata.put("vsdata", vsData);
        } catch (JSONException e) {

        }
        return vsdata;
    }

    /**
     * Moves the shared calendar to the chosen day, then writes it into the booking dialog's
     * check-in view. That view must be bound first, which the booking click does before any picker
     * can open.
     */
    DatePickerDialog.OnDateSetListener StartDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            myCalendar.set(year, monthOfYear, dayOfMonth);
            // DatePicker months start at 0 and SimpleDateFormat prints them from 1, so month index
            // 0 is written as "01". Locale.US keeps the digits ASCII on any device locale, in the
            // form the server request receives.
            String checkinDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myCalendar.getTime());
            // Keeps only the day of month. The date sent to the server is the formatted text, not
            // this field.
            startdate = dayOfMonth;
            tv_checkindate.setText(checkinDate);
        }
    };
    /**
     * Mirrors StartDate for check-out. Because both listeners share myCalendar, the order of picks
     * decides where each picker opens next.
     */
    DatePickerDialog.OnDateSetListener EndDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            myCalendar.set(year, monthOfYear, dayOfMonth);
            enddate = dayOfMonth;
            String checkoutDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myCalendar.getTime());
            tv_chekoutdate.setText(checkoutDate);
        }
    };
    /**
     * Asks the server whether the property is free for the chosen dates and guests. On success it
     * saves the returned booking summary and hands off to the verification screen. It uses the
     * shared progressDialog field.
     */
    private void CHECKPROPERTYAVAILBILITYAPI(String propertyid, String checkin, String checkout, String adults, String child) {
        progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue queue = Utils.getRequestQueue(PopularRentalsdetailsActivity.this);
        JSONObject data = new JSONObject();
        JSONObject vsdata = new JSONObject();
        JSONObject paramObject = new JSONObject();
        try {
            data.put("property_id", propertyid);
            data.put("check_in", checkin);
            data.put("check_out", checkout);
            data.put("adults", adults);
            // Counts go out as text, under the keys "adults" and "childrens". The reply's children
            // key is read as "childrends".
            data.put("childrens", child);
            vsdata.put("data", data);
            paramObject.put("vsdata", vsdata);

        } catch (JSONException e) {

        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, Utils.CHECKPROPERTYAVAILBILITY, paramObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {
                    JSONObject o1 = response.getJSONObject("vsdata");
                    boolean isError = o1.getBoolean("error");
                    if (!isError) {
                        // The toast shows before any field is read, so a reply missing a key still
                        // shows "Available" and then hits the catch, without navigating.
                        Toast.makeText(PopularRentalsdetailsActivity.this, "Available for booking!", Toast.LENGTH_SHORT).show();
                       String total_price = o1.getString("total_price");
                        // Overwrites the nightly price text with the raw total, with no currency
                        // prefix added.
                        tv_price_property.setText(total_price);
                        // A new LoggedInUser instance stores the summary. Each getString throws on
                        // a missing key, so fields stored before the failing key stay saved.
                        LoggedInUser loggedInUser1 = new LoggedInUser(PopularRentalsdetailsActivity.this);
                        loggedInUser1.settotal_property_price(o1.getString("total_price"));
                        loggedInUser1.setuser_propertyid(o1.getString("property_id"));
                        loggedInUser1.setproperty_name(o1.getString("title"));
                        loggedInUser1.setproperty_image(o1.getString("background_image"));
                        loggedInUser1.setcheckin_date(o1.getString("check_in"));
                        loggedInUser1.setcheckout_date(o1.getString("check_out"));
                        loggedInUser1.setguests(o1.getString("number_of_guests"));
                        loggedInUser1.setadults(o1.getString("adults"));
                        loggedInUser1.setchildren(o1.getString("childrends"));
                        loggedInUser1.settotal(o1.getString("total"));
                        loggedInUser1.setprice(o1.getString("price"));
                        // Extras are read back from the stored values instead of from the reply,
                        // so the next screen sees what was saved. Mobile and email come from the
                        // stored user, not from this reply.
                        Intent intent = new Intent(getApplicationContext(), MobileVarificationAndBookingDetailsActivity.class);
                        intent.putExtra("property_id", loggedInUser1.getuser_propertyid());
                        intent.putExtra("title", loggedInUser1.getproperty_name());
                        intent.putExtra("Property_Image", loggedInUser1.getproperty_image());
                        intent.putExtra("Mobile_no", loggedInUser1.getUser_mobile());
                        intent.putExtra("Email", loggedInUser1.getUser_email());
                        intent.putExtra("Check_in", loggedInUser1.getcheckin_date());
                        intent.putExtra("Check_out", loggedInUser1.getcheckout_date());
                        intent.putExtra("Adults", loggedInUser1.getadults());
                        intent.putExtra("Children", loggedInUser1.getchildren());
                        // The guest count goes under the key "Guestsssss". The receiving screen
                        // must use this exact spelling.
                        intent.putExtra("Guestsssss", loggedInUser1.getguests());
                        intent.putExtra("Total_price", loggedInUser1.gettotal_property_price());
                        startActivity(intent);
                        progressDialog.dismiss();
                    } else {
                        String msg = o1.getString("msg");
                        Toast.makeText(PopularRentalsdetailsActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(PopularRentalsdetailsActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Utils.show(getApplicationContext(), "Internet is slow");
                progressDialog.dismiss();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy( 50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }
    /**
     * Fetches app-wide settings and shows only the toll-free number in the booking dialog. It
     * keeps its own progress dialog, so it does not touch the shared field.
     */
    private void SettingsAPI() {
        final CustomProgressDialog progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue queue = Utils.getRequestQueue(this);
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, Utils.SETTINGS, postjson10(), new Response.Listener<JSONObject>() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onResponse(JSONObject response) {
                // Like PRICEAPI, this dismisses the progress dialog this request showed.
                progressDialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {
                    JSONObject o1 = response.getJSONObject("vsdata");
                    boolean isError = o1.getBoolean("error");
                    if (!isError) {
                        JSONObject o2=o1.getJSONObject("data");
                        String tollfree_no=o2.getString("tollfree_no");
                        // Writes into the dialog view bound when the booking dialog last opened.
                        // This depends on the booking click binding tv_tollfreenumber before
                        // calling this method.
                        tv_tollfreenumber.setText(tollfree_no);
                    } else {
                        String error_message = o1.getString("resMessage");
                        Toast.makeText(getApplicationContext(),error_message,Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), ""+e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Utils.show(getApplicationContext(), "Internet is slow");
                progressDialog.dismiss();
                Log.d("error_location==", String.valueOf(volleyError));
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy( 50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }
    /**
     * Sends an empty data object, {"vsdata":{"data":{}}}, since the settings request takes no
     * parameters.
     */
    private JSONObject postjson10() {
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
     * Shown from onCreate when the network check fails. Back presses and outside taps are blocked,
     * so only OK closes it.
     */
    public void errorPopup() {
        final Dialog dialog = new Dialog(this);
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
                // Dismissing only closes the popup. The content block stays hidden and no detail
                // request is made.
                dialog.dismiss();
            }
        });
    }
}
