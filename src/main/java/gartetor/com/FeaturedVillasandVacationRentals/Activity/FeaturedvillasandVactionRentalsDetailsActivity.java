/*
 * Shows one rental property's details and lets the user review it or start a booking. onCreate
 * reads the property id from the launching intent and, when a network is present, posts it to the
 * detail endpoint; the response callback fills the header texts, five fact icons, the image
 * slider, the owner block, the amenity grid, the review, location and similar-listing lists, and
 * the social link handlers. The review dialog posts a rating and message, while the booking dialog
 * keeps guest counts and dates in activity fields, loads the nightly price and a toll-free number,
 * then posts an availability check. A good check saves the booking into LoggedInUser and passes it
 * to the booking activity. Every request wraps its fields as vsdata.data, makes one attempt of up
 * to 50 seconds without the cache, and branches on vsdata.error.
 */
package gartetor.com.FeaturedVillasandVacationRentals.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
 * The activity is the click listener for the back, review and booking views, the slide tap
 * listener, and an implementer of the page-change callbacks. Most views are found once in init,
 * but the list views are found inside the detail response and the booking dialog's views are found
 * again each time that dialog opens.
 */
public class FeaturedvillasandVactionRentalsDetailsActivity extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    /**
     * Slides are appended to this slider by the detail response; auto-cycling is stopped in onStop
     * and restarted in onRestart.
     */
    private SliderLayout mDemoSlider;
    /**
     * These image views are found in init but get no listeners here; taps are handled on the ll_
     * layouts, which are wired in the detail response.
     */
    ImageView video_facebook, video_instagram, video_linkedin, video_twitter, video_google;
    LinearLayout ll_facebook, ll_instagram, ll_linkedin, ll_twitter, ll_googleplus;
    /**
     * tv_tollfreenumber is not taken from the main layout: it is bound from each newly opened
     * booking dialog and filled by SettingsAPI.
     */
    TextView tv_address, tv_owner, tv_tollfreenumber;
    RelativeLayout rl_back;
    TextView tv_takereviws;
    Button btn_book;
    TextView tv_booking;
    LinearLayout ll_checkin, ll_checkout, ll_booking;
    TextView tv_propertyname, tv_description;
    LinearLayout ll_takereviws, ll_reviwerdetailsdata, ll_locationdetails, ll_similarlisting;
    /**
     * These four lists are looked up inside the detail response, not in init. The review, location
     * and similar lists are set up only when their section has data, while the amenity grid is set
     * up on every successful parse.
     */
    RecyclerView recyclerview_amenities, recyclerview_location, recyclerview_similarlsiting, recyclerview_review;
    ImageView iv_villa, iv_room, iv_guest, iv_bed, iv_bathroom;
    TextView tv_villa, tv_guest, tv_room, tv_bed, tv_bathroom, tvads_date;
    CircleImageView iv_owner;
    /**
     * The booking dialog's views are reassigned from the newest dialog each time it opens, so the
     * date listeners, PRICEAPI, SettingsAPI and the availability callback write into whichever
     * dialog was opened last.
     */
    ImageView adult_add, adult_minus;
    TextView tv_adults, tv_children, tv_checkindate, tv_chekoutdate, tv_price_property;
    ImageView child_add, child_minus;
    TextView tv_language, tv_langaugespeak, tv_checkin, tv_checkout, tv_size, tv_minimumsaty, tv_miximumsaty, tv_noreview, tv_similiarlisting_title, tv_main_title;
    /**
     * Each list is cleared when a detail request starts and refilled by its response; the adapters
     * built there hold these same list objects.
     */
    List<AmenitiesModel> amenitiesModelList;
    List<PropertyLocationModel> propertyLocationModelList;
    List<TrendyModel> trendyModelList;
    List<ReviwerModel> reviewmodelist;
    /**
     * Shared by the detail, review and availability requests: each assigns a new dialog here, and
     * its callbacks dismiss whatever this field holds when they run. PRICEAPI and SettingsAPI keep
     * their own local dialogs instead.
     */
    CustomProgressDialog progressDialog;
    /**
     * Created in onCreate; supplies the name, email and id used by the review dialog and its
     * request.
     */
    LoggedInUser loggedInUser;
    Spinner spinnerreview;
    /**
     * Read from the "PropertyiId" extra and sent unchanged in every request body; if the extra is
     * missing, getStringExtra returns null.
     */
    String propertyid;
    /**
     * The counts are activity fields, so they carry over when the booking dialog is closed and
     * reopened. Each fresh dialog's count views show them.
     */
    int adultCount = 1, childCount = 0;
    /**
     * The five link strings start as null and become either "" or a link only after a detail
     * response has been parsed as far as its social section.
     */
    Intent facebookintent, instagramintent, linkedinintent, twitterintent, googleintent;
    String facebook = null, instagram = null, linkedin = null, twitter = null, google = null;

    /**
     * Returns true only when there is an active network that reports itself connected; with no
     * active network the info is null and the result is false.
     */
    public boolean isOnline(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Wraps the page content; it is made visible when the detail request is sent and hidden when
     * onCreate finds no network.
     */
    RelativeLayout rl_visible;

    String spinnerreviews = "";
    /**
     * Index 0 is a header entry, and indices 1 to 5 line up with the rating values their text
     * names.
     */
    String[] review = {"Rating", "1(lowest)", "2", "3", "4", "5(medium)"};
    /**
     * Collects each slide's image URL in slider order; unlike the four model lists, the detail
     * request does not clear it.
     */
    ArrayList<String> imageList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, including the two just below.
        setContentView(R.layout.activity_featuredvillas_vacationrentlasdetails);
        rl_visible = findViewById(R.id.rl_visible);
        loggedInUser = new LoggedInUser(this);
        mDemoSlider = findViewById(R.id.sliderLayout);
        // The id is read before any request is made so that the detail call below can send it.
        propertyid = getIntent().getStringExtra("PropertyiId");
        // The lists are created before the request is queued because SINGLEPROPERTYDETIALAPI
        // clears them as its first step.
        amenitiesModelList = new ArrayList<>();
        propertyLocationModelList = new ArrayList<>();
        trendyModelList = new ArrayList<>();
        reviewmodelist = new ArrayList<>();
        // Volley delivers responses on the main thread, so the callback cannot run until onCreate
        // has returned; init and listnercontrol below therefore bind the views before the response
        // fills them.
        if (Utils.isNetworkConnectedMainThred(this)) {
            rl_visible.setVisibility(View.VISIBLE);
            SINGLEPROPERTYDETIALAPI(propertyid);
        } else {
            // No detail request is made on this path and the content stays hidden; init and
            // listnercontrol still run afterwards.
            errorPopup();
            rl_visible.setVisibility(View.GONE);
        }
        init();
        listnercontrol();
    }

    @Override
    protected void onStop() {
        // Auto-cycling is stopped when the screen is no longer visible; onRestart starts it again.
        mDemoSlider.stopAutoCycle();
        super.onStop();
    }

    /**
     * Android calls onRestart only when returning from the stopped state, not on first creation,
     * so this call pairs with the stopAutoCycle in onStop.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mDemoSlider.startAutoCycle();
    }

    /**
     * Shows the slide's "extra" value, which is its zero-based position stored when the slide was
     * added; tapping the third slide shows "2".
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        Toast.makeText(this, slider.getBundle().get("extra") + "", Toast.LENGTH_SHORT).show();
    }

    /**
     * Binds the views that the detail response and the listeners use; the list views and the
     * booking-dialog views are bound elsewhere.
     */
    private void init() {
        rl_back = findViewById(R.id.rl_back);
        tv_takereviws = findViewById(R.id.tv_takereviws);
        tv_booking = findViewById(R.id.tv_booking);
        tv_propertyname = findViewById(R.id.tv_propertyname);
        tv_address = findViewById(R.id.tv_address);
        tv_description = findViewById(R.id.tv_description);
        iv_villa = findViewById(R.id.iv_villa);
        tv_villa = findViewById(R.id.tv_villa);
        iv_room = findViewById(R.id.iv_room);
        tv_room = findViewById(R.id.tv_room);
        iv_guest = findViewById(R.id.iv_guest);
        tv_guest = findViewById(R.id.tv_guest);
        iv_bed = findViewById(R.id.iv_bed);
        tv_bed = findViewById(R.id.tv_bed);
        iv_bathroom = findViewById(R.id.iv_bathroom);
        tv_bathroom = findViewById(R.id.tv_bathroom);
        iv_owner = findViewById(R.id.iv_owner);
        tv_owner = findViewById(R.id.tv_owner);
        tvads_date = findViewById(R.id.tvads_date);
        tv_language = findViewById(R.id.tv_language);
        tv_langaugespeak = findViewById(R.id.tv_langaugespeak);
        tv_checkin = findViewById(R.id.tv_checkin);
        tv_checkout = findViewById(R.id.tv_checkout);
        tv_size = findViewById(R.id.tv_size);
        tv_minimumsaty = findViewById(R.id.tv_minimumsaty);
        tv_miximumsaty = findViewById(R.id.tv_miximumsaty);
        ll_locationdetails = findViewById(R.id.ll_locationdetails);
        video_facebook = findViewById(R.id.social_facebook);
        video_instagram = findViewById(R.id.social_instagram);
        video_linkedin = findViewById(R.id.social_linkedin);
        video_twitter = findViewById(R.id.social_twitter);
        video_google = findViewById(R.id.social_googleplus);
        ll_facebook = findViewById(R.id.ll_facebook);
        ll_googleplus = findViewById(R.id.ll_googleplus);
        ll_twitter = findViewById(R.id.ll_twitter);
        ll_instagram = findViewById(R.id.ll_instagram);
        ll_linkedin = findViewById(R.id.ll_linkedin);
        tv_noreview = findViewById(R.id.tv_noreview);
        ll_reviwerdetailsdata = findViewById(R.id.ll_reviwerdetailsdata);
        ll_similarlisting = findViewById(R.id.ll_similarlisting);
        // The similar-listing title uses the id tv18; it is hidden along with its section when
        // there are no similar properties, and on its own when parsing fails.
        tv_similiarlisting_title = findViewById(R.id.tv18);
        tv_main_title = findViewById(R.id.tv_main_title);
    }

    /**
     * Only the back, review and booking views route to onClick; the social links are wired in the
     * detail response, and each dialog's buttons are wired when that dialog opens.
     */
    private void listnercontrol() {
        rl_back.setOnClickListener(this);
        tv_takereviws.setOnClickListener(this);
        tv_booking.setOnClickListener(this);
    }

    /**
     * Dispatches on the tapped view's id; each of the three cases builds what it needs fresh on
     * every tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Starts MainActivity with a plain intent; this activity is not finished, so it stays
            // on the back stack beneath the new screen.
            case R.id.rl_back:
                Intent intent = new Intent(FeaturedvillasandVactionRentalsDetailsActivity.this, MainActivity.class);
                startActivity(intent);
                break;

            // A fresh review dialog is built on each tap; it sits at the bottom of the screen at
            // full width with the DialogAnimation style.
            case R.id.tv_takereviws:
                final Dialog dialog = new Dialog(FeaturedvillasandVactionRentalsDetailsActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_review);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // The size, gravity and animation are applied after show, by copying the window's
                // current attributes and overriding four of them.
                dialog.show();
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                lp.windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setAttributes(lp);
                final EditText et_fname = dialog.findViewById(R.id.et_fname);
                final EditText et_email = dialog.findViewById(R.id.et_email);
                final RatingBar ratingBar1 = dialog.findViewById(R.id.ratingBar1);
                ratingBar1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String ratings = String.valueOf(ratingBar1.getRating());
                    }
                });

                final EditText address = dialog.findViewById(R.id.address);
                RelativeLayout rl_submit = dialog.findViewById(R.id.rl_submit);
                // Name and email are display-only here: they come from the stored user and cannot
                // be edited in the dialog.
                et_fname.setEnabled(false);
                et_email.setEnabled(false);

                // The first and last name are joined with no space, so "first" and "last" show as
                // "firstlast".
                et_fname.setText(loggedInUser.getuser_firstname() + loggedInUser.getuser_lastname());
                et_email.setText(loggedInUser.getUser_email());

                // The rating is taken as the bar's float in text form, so three and a half stars
                // becomes "3.5" and no stars becomes "0.0". A blank message gives a toast instead
                // of a request, and the dialog closes in both cases, so anything typed is dropped.
                rl_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String ratings = String.valueOf(ratingBar1.getRating());
                        String message = address.getText().toString();
                        if (ratings.isEmpty() || message.isEmpty()) {
                            Toast.makeText(FeaturedvillasandVactionRentalsDetailsActivity.this, "Need your review !!", Toast.LENGTH_SHORT).show();
                        } else {
                            POSTREVIEWAPI(loggedInUser.getUser_id(), propertyid, ratings, message);
                        }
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

            // A fresh booking dialog is built on each tap; unlike the review dialog, it applies
            // its window attributes before show.
            case R.id.tv_booking:
                final Dialog dialogs = new Dialog(FeaturedvillasandVactionRentalsDetailsActivity.this);
                dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogs.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogs.setContentView(R.layout.dialog_booking);
                WindowManager.LayoutParams lps = new WindowManager.LayoutParams();
                lps.copyFrom(dialogs.getWindow().getAttributes());
                lps.width = WindowManager.LayoutParams.MATCH_PARENT;
                lps.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lps.gravity = Gravity.BOTTOM;
                lps.windowAnimations = R.style.DialogAnimation;
                dialogs.getWindow().setAttributes(lps);
                adult_minus = dialogs.findViewById(R.id.adult_minus);
                adult_add = dialogs.findViewById(R.id.adult_add);
                tv_adults = dialogs.findViewById(R.id.tv_adults);
                child_minus = dialogs.findViewById(R.id.child_minus);
                child_add = dialogs.findViewById(R.id.child_add);
                tv_children = dialogs.findViewById(R.id.tv_children);
                // The texts come from the activity fields, so counts set in an earlier dialog
                // reappear here.
                tv_adults.setText(String.valueOf(adultCount));
                tv_children.setText(String.valueOf(childCount));
                tv_tollfreenumber = dialogs.findViewById(R.id.tv_tollfreenumber);
                tv_checkindate = dialogs.findViewById(R.id.tv_checkin);
                tv_chekoutdate = dialogs.findViewById(R.id.tv_chekout);
                tv_price_property = dialogs.findViewById(R.id.tv_price_property);
                ll_checkin = dialogs.findViewById(R.id.ll_checkin);
                btn_book = dialogs.findViewById(R.id.btn_book);
                // Lowers the adult count with a floor of one: 3 becomes 2, and 1 stays 1.
                adult_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adultCount <= 1) {
                            adultCount = 1;
                        } else {
                            adultCount = adultCount - 1;
                        }
                        tv_adults.setText(String.valueOf(adultCount));
                    }
                });
                // Adds one adult per tap with no upper limit.
                adult_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adultCount = adultCount + 1;
                        tv_adults.setText(String.valueOf(adultCount));
                    }
                });
                // Lowers the child count with a floor of zero: 1 becomes 0, and 0 stays 0.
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
                // Either branch adds one, so the child count rises by one per tap with no upper
                // limit.
                child_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (childCount <= 0) {
                            childCount = childCount + 1;
                        } else {
                            childCount = childCount + 1;
                        }
                        tv_children.setText(String.valueOf(childCount));
                    }
                });
                // The picker opens on myCalendar's date, which is today at first and afterwards
                // the last date picked in either picker.
                ll_checkin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatePickerDialog checkIn = new DatePickerDialog(FeaturedvillasandVactionRentalsDetailsActivity.this, checkInListener,
                                myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));
                        // The lower bound is one second before now, so today can be chosen and
                        // earlier days cannot.
                        checkIn.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                        checkIn.show();
                    }
                });
                ll_checkout = dialogs.findViewById(R.id.ll_checkout);
                ll_checkout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shares myCalendar with check-in, so after a check-in day is picked this
                        // picker opens on that same day; its lower bound is the current time, as
                        // for check-in.
                        DatePickerDialog checkout = new DatePickerDialog(FeaturedvillasandVactionRentalsDetailsActivity.this, EndDate,
                                myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));
                        checkout.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                        checkout.show();
                    }
                });
                // Both requests are sent every time the dialog opens, each with its own progress
                // dialog; their responses fill the price and toll-free texts of this dialog.
                PRICEAPI(propertyid);
                SettingsAPI();
                btn_book.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The values are read back from the dialog's texts, so the counts go out
                        // as strings such as "2" and "0", and the dates as yyyy-MM-dd text.
                        String date_checkin = tv_checkindate.getText().toString().trim();
                        String date_checkout = tv_chekoutdate.getText().toString().trim();
                        String adults = tv_adults.getText().toString().trim();
                        String children = tv_children.getText().toString().trim();
                        // The dates become non-empty only once a date is picked; the counts are
                        // filled when the dialog opens.
                        if (date_checkin.isEmpty() || date_checkout.isEmpty() || adults.isEmpty() || children.isEmpty()) {
                            Toast.makeText(FeaturedvillasandVactionRentalsDetailsActivity.this, "Please fill all required fields", Toast.LENGTH_SHORT).show();
                        } else {
                            CHECKPROPERTYAVAILBILITYAPI(propertyid, date_checkin, date_checkout, adults, children);
                        }
                    }
                });
                // A back press or a tap outside closes the booking dialog; the cancel layout,
                // found after show, closes it too.
                dialogs.setCancelable(true);
                dialogs.setCanceledOnTouchOutside(true);
                dialogs.show();
                RelativeLayout rrcancels = dialogs.findViewById(R.id.rrcancel);
                rrcancels.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogs.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Posts the same property-id body to the same endpoint as the detail request but reads only
     * the nightly price. A value of "120" is shown as the currency sign, then "120", then " Per
     * Night ".
     */
    private void PRICEAPI(String propertyid) {
        final CustomProgressDialog progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue requestQueue = Utils.getRequestQueue(this);
        JsonObjectRequest jsonObjReq1 = new JsonObjectRequest(Request.Method.POST, Utils.PROPERTYDETAIL, postjson5(propertyid),
                new Response.Listener<JSONObject>() {
                    // RequiresApi is a lint annotation and does not change what runs.
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onResponse(JSONObject response) {
                        // This callback dismisses the progress dialog this request showed.
                        progressDialog.dismiss();
                        Log.d("DATA", String.valueOf(response));
                        try {
                            JSONObject jsonObjectupper = response.getJSONObject("vsdata");
                            if (jsonObjectupper.getBoolean("error") == false) {
                                JSONObject jsonObjectdata = jsonObjectupper.getJSONObject("data");
                                String per_night_price = jsonObjectdata.getString("per_night_price");
                                tv_price_property.setText("\u20ac " +per_night_price+" Per Night ");
                            } else {
                                // With error set to true the server's "resMessage" text is
                                // toasted; if that key is missing, the exception goes to the catch
                                // below.
                                String resMessage = jsonObjectupper.getString("resMessage");
                                Toast.makeText(getApplicationContext(), "" + resMessage, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Any exception, such as a missing key, is shown as a toast of its own
                            // text and leaves the price text unchanged.
                            Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_SHORT).show();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and timeouts land here; the local dialog is closed and a
                // slow-connection message is shown.
                progressDialog.dismiss();
                Utils.show(getApplicationContext(), "Internet is slow");
                Log.d("error_location==", String.valueOf(error));
            }
        });
        // A 50000 ms timeout with zero retries means a single attempt that gives up after 50
        // seconds; the backoff multiplier has no effect without retries.
        jsonObjReq1.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // With caching off, every opening of the booking dialog fetches the price again.
        jsonObjReq1.setShouldCache(false);
        requestQueue.add(jsonObjReq1);
    }

    /**
     * Builds {"vsdata":{"data":{"property_id":id}}}; on a JSONException the partly built object is
     * returned as it is.
     */
    private JSONObject postjson5(String propertyid) {
        JSONObject jsonObjectdata = new JSONObject();
        JSONObject jsonObjectupper1 = new JSONObject();
        JSONObject finalobject = new JSONObject();
        try {
            jsonObjectdata.put("property_id", propertyid);
            jsonObjectupper1.put("data", jsonObjectdata);
            finalobject.put("vsdata", jsonObjectupper1);
        } catch (JSONException e) {

        }
        return finalobject;
    }

    /**
     * Posts the rating and message under the same vsdata.data envelope; the body's user_id is read
     * from loggedInUser.
     */
    private void POSTREVIEWAPI(String user_id, final String propertyid, String ratings, String message) {
        progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue requestQueue = Utils.getRequestQueue(this);
        JSONObject jsonObjectdata = new JSONObject();
        JSONObject jsonObjectupper1 = new JSONObject();
        JSONObject finalobject = new JSONObject();
        try {
            jsonObjectdata.put("user_id", loggedInUser.getUser_id());
            jsonObjectdata.put("property_id", propertyid);
            jsonObjectdata.put("rating", ratings);
            jsonObjectdata.put("message", message);
            jsonObjectupper1.put("data", jsonObjectdata);
            finalobject.put("vsdata", jsonObjectupper1);
        } catch (JSONException e) {

        }
        JsonObjectRequest jsonObjReq1 = new JsonObjectRequest(Request.Method.POST, Utils.POSTREVIEW, finalobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismisses whatever dialog the shared field holds at this moment.
                        progressDialog.dismiss();
                        Log.d("DATA", String.valueOf(response));
                        try {
                            JSONObject jsonObjectupper = response.getJSONObject("vsdata");
                            // On success the screen is opened again as a new instance for the same
                            // property, which sends a fresh detail request; the current instance
                            // stays underneath it.
                            if (jsonObjectupper.getBoolean("error") == false) {
                                Toast.makeText(FeaturedvillasandVactionRentalsDetailsActivity.this, "Your review has submitted successfully!" + " " + "but it takes time to approval by Holidaynest", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(FeaturedvillasandVactionRentalsDetailsActivity.this, FeaturedvillasandVactionRentalsDetailsActivity.class);
                                intent.putExtra("PropertyiId", propertyid);
                                startActivity(intent);
                                progressDialog.dismiss();
                            } else {
                                // The failure text is read from "msg", not from the "resMessage"
                                // key that PRICEAPI uses.
                                Toast.makeText(FeaturedvillasandVactionRentalsDetailsActivity.this, "" + jsonObjectupper.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e1) {
                            // A missing key in the response lands here; the trace is printed and
                            // the exception text is toasted.
                            e1.printStackTrace();
                            Toast.makeText(FeaturedvillasandVactionRentalsDetailsActivity.this, "" + e1, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Utils.show(getApplicationContext(), "Internet is slow");
            }
        });
        jsonObjReq1.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjReq1.setShouldCache(false);
        requestQueue.add(jsonObjReq1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Logs the zero-based index of the newly selected slide.
     */
    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Fetches the full property record and builds the page from it. The four model lists are
     * cleared first so that a repeated call does not duplicate their entries; slides already in
     * the slider are not removed.
     */
    private void SINGLEPROPERTYDETIALAPI(String propertyid) {
        amenitiesModelList.clear();
        trendyModelList.clear();
        propertyLocationModelList.clear();
        reviewmodelist.clear();
        progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue requestQueue = Utils.getRequestQueue(this);
        JsonObjectRequest jsonObjReq1 = new JsonObjectRequest(Request.Method.POST, Utils.PROPERTYDETAIL, postjson4(propertyid),
                new Response.Listener<JSONObject>() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is closed before parsing, so a parse failure below cannot
                        // leave it showing.
                        progressDialog.dismiss();
                        Log.d("DATA", String.valueOf(response));
                        try {
                            JSONObject jsonObjectupper = response.getJSONObject("vsdata");
                            // When error is true nothing is filled and no message is shown,
                            // because this check has no else branch.
                            if (jsonObjectupper.getBoolean("error") == false) {
                                JSONObject jsonObject = jsonObjectupper.getJSONObject("data");
                                // Each getString and getJSONObject throws on a missing key, which
                                // sends control to the catch at the end and skips every later
                                // section.
                                String property_main_id = jsonObject.getString("property_main_id");
                                String address1 = jsonObject.getString("address1");
                                String address2 = jsonObject.getString("address2");
                                String city = jsonObject.getString("city");
                                String state = jsonObject.getString("state");
                                String conuntry = jsonObject.getString("country");
                                String zip = jsonObject.getString("zip");
                                String title = jsonObject.getString("title");
                                // trim() strips leading and trailing whitespace before display.
                                String description = jsonObject.getString("description").trim();
                                String size = jsonObject.getString("size");
                                String check_in_time = jsonObject.getString("check_in_time");
                                String checkout_time = jsonObject.getString("checkout_time");
                                String min_stay = jsonObject.getString("min_stay");
                                String max_stay = jsonObject.getString("max_stay");
                                tv_propertyname.setText(title);
                                tv_main_title.setText(title);
                                // The parts are joined as written, with commas only before country
                                // and zip: "A","B","C","D","E","F" gives "ABCD,E,F".
                                tv_address.setText(address1 + address2 + city + state + "," + conuntry + "," + zip);
                                tv_description.setText(description);
                                // Appends " ft2" to the raw value, so "900" shows as "900 ft2".
                                tv_size.setText(size + " " + "ft2");
                                tv_checkin.setText(check_in_time);
                                tv_checkout.setText(checkout_time);
                                // The unit words are fixed text, so a minimum of "1" shows as "1
                                // night" and a maximum of "30" as "30 nights".
                                tv_minimumsaty.setText(min_stay + " night");
                                tv_miximumsaty.setText(max_stay + " nights");
                                //property_type
                                JSONObject property_type = jsonObject.getJSONObject("property_type");
                                // Each of the five fact blocks needs an object with "icon" and
                                // "name"; the name fills the text and Picasso loads the icon URL
                                // resized to 30 by 30 pixels.
                                String iconvilla = property_type.getString("icon");
                                String nameofvilla = property_type.getString("name");
                                tv_villa.setText(nameofvilla);
                                Picasso.with(FeaturedvillasandVactionRentalsDetailsActivity.this).load(iconvilla).resize(30, 30).into(iv_villa);
                                //room_type
                                JSONObject room_type = jsonObject.getJSONObject("room_type");
                                String iconroom = room_type.getString("icon");
                                String nameofroom = room_type.getString("name");
                                tv_room.setText(nameofroom);
                                Picasso.with(FeaturedvillasandVactionRentalsDetailsActivity.this).load(iconroom).resize(30, 30).into(iv_room);
                                //guests
                                JSONObject guests = jsonObject.getJSONObject("guests");
                                String iconguests = guests.getString("icon");
                                String nameofguests = guests.getString("name");
                                // The guest name gets " Guests" appended, so "4" shows as "4
                                // Guests"; the bed and bathroom texts get " Bed" and " Bathroom"
                                // the same way.
                                tv_guest.setText(nameofguests + " " + "Guests");
                                Picasso.with(FeaturedvillasandVactionRentalsDetailsActivity.this).load(iconguests).resize(30, 30).into(iv_guest);
                                //beds
                                JSONObject beds = jsonObject.getJSONObject("beds");
                                String iconbeds = beds.getString("icon");
                                String nameofbeds = beds.getString("name");
                                tv_bed.setText(nameofbeds + " " + "Bed");
                                Picasso.with(FeaturedvillasandVactionRentalsDetailsActivity.this).load(iconbeds).resize(30, 30).into(iv_bed);
                                //bathrooms
                                JSONObject bathrooms = jsonObject.getJSONObject("bathrooms");
                                String iconbathrooms = bathrooms.getString("icon");
                                String nameofbathrooms = bathrooms.getString("name");
                                tv_bathroom.setText(nameofbathrooms + " " + "Bathroom");
                                Picasso.with(FeaturedvillasandVactionRentalsDetailsActivity.this).load(iconbathrooms).resize(30, 30).into(iv_bathroom);

                                //Images slider
                                JSONArray jsonArraydata = jsonObject.getJSONArray("images");
                                // Each image becomes one slide whose bundle holds its zero-based
                                // index under "extra", which onSliderClick reads back; the URL is
                                // also kept in imageList.
                                for (int i = 0; i < jsonArraydata.length(); i++) {
                                    JSONObject jsonobject2 = jsonArraydata.getJSONObject(i);
                                    String image = jsonobject2.getString("images");
                                    TextSliderView textSliderView = new TextSliderView(FeaturedvillasandVactionRentalsDetailsActivity.this);
                                    textSliderView
                                            .image(image)
                                            .setScaleType(BaseSliderView.ScaleType.Fit);
                                    // The bundle is attached before getBundle is called on the
                                    // next line, which then returns this same bundle.
                                    textSliderView.bundle(new Bundle());
                                    textSliderView.getBundle()
                                            .putString("extra", String.valueOf(i));
                                    mDemoSlider.addSlider(textSliderView);
                                    imageList.add(image);
                                }
                                // The transformer, indicator, description animation and a 4000 ms
                                // per-slide duration are set once, after all slides have been
                                // added.
                                mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
                                mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                                mDemoSlider.setCustomAnimation(new DescriptionAnimation());
                                mDemoSlider.setDuration(4000);
                                //owner
                                JSONObject property_owner_detail = jsonObject.getJSONObject("property_owner_detail");
                                // The owner block needs name, profile_pic, advertisement_date and
                                // description keys, plus the languages array read below.
                                String ownername = property_owner_detail.getString("name");
                                String profile_pic = property_owner_detail.getString("profile_pic");
                                String advertisement_date = property_owner_detail.getString("advertisement_date");
                                String description_property = property_owner_detail.getString("description");
                                tv_owner.setText(ownername);
                                tvads_date.setText(advertisement_date);
                                // Glide loads the owner photo cropped to a circle, caches it on
                                // disk in all forms, and shows the user_profile drawable instead
                                // when loading fails.
                                Glide.with(getApplicationContext()).load(profile_pic).
                                        error(R.drawable.user_profile).diskCacheStrategy(DiskCacheStrategy.ALL).
                                        transform(new CircleTransform(FeaturedvillasandVactionRentalsDetailsActivity.this))
                                        .into(iv_owner);
                                //Language
                                JSONArray languagessArray = property_owner_detail.getJSONArray("languages");
                                // Each entry overwrites the language text, so the last entry in
                                // the array is the one shown; an empty array leaves both views as
                                // the layout set them.
                                for (int i = 0; i < languagessArray.length(); i++) {
                                    JSONObject jsonobject2 = languagessArray.getJSONObject(i);
                                    String language = jsonobject2.getString("language");
                                    // Android's org.json getString turns a JSON null into the text
                                    // "null", so this check hides both language views for a null
                                    // entry.
                                    if (language.equals("null")) {
                                        tv_language.setVisibility(View.GONE);
                                        tv_langaugespeak.setVisibility(View.GONE);
                                    } else {
                                        tv_langaugespeak.setVisibility(View.VISIBLE);
                                        tv_language.setVisibility(View.VISIBLE);
                                        tv_langaugespeak.setText(language);
                                    }
                                }
                                //amenities
                                JSONArray amenitiesArray = jsonObject.getJSONArray("amenities");
                                // Each amenity needs a name and an icon; the list is refilled from
                                // scratch because it was cleared when the request started.
                                for (int i = 0; i < amenitiesArray.length(); i++) {
                                    JSONObject jsonobject2 = amenitiesArray.getJSONObject(i);
                                    String name = jsonobject2.getString("name");
                                    String icon = jsonobject2.getString("icon");
                                    AmenitiesModel amenitiesModel = new AmenitiesModel(name, icon);
                                    amenitiesModelList.add(amenitiesModel);
                                }
                                recyclerview_amenities = findViewById(R.id.recyclerview_amenities1);
                                // The grid has three columns, so seven amenities fill rows of 3, 3
                                // and 1.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
                                recyclerview_amenities.setLayoutManager(gridLayoutManager);
                                recyclerview_amenities.setHasFixedSize(true);
                                // Nested scrolling is turned off so that the page's outer scroll
                                // moves the grid along with the rest of the content.
                                ViewCompat.setNestedScrollingEnabled(recyclerview_amenities, false);
                                AmentiesAdapter amentiesAdapter = new AmentiesAdapter(FeaturedvillasandVactionRentalsDetailsActivity.this, amenitiesModelList);
                                recyclerview_amenities.setAdapter(amentiesAdapter);
                                //Reviews
                                JSONArray reviwerdetailsdata = jsonObject.getJSONArray("reviews");
                                // Each review needs username, user_profile, comment_data and
                                // rating, all read as strings.
                                for (int i = 0; i < reviwerdetailsdata.length(); i++) {
                                    JSONObject jsonobject2 = reviwerdetailsdata.getJSONObject(i);
                                    String user_name = jsonobject2.getString("username");
                                    String user_profile = jsonobject2.getString("user_profile");
                                    String comment_data = jsonobject2.getString("comment_data");
                                    String rating = jsonobject2.getString("rating");
                                    ReviwerModel reviwerModel = new ReviwerModel(user_name, user_profile, comment_data, rating);
                                    reviewmodelist.add(reviwerModel);
                                }
                                // An empty list hides the review container and shows the no-review
                                // text; otherwise a horizontal list is built on the filled list.
                                if (reviewmodelist.isEmpty()) {
                                    ll_reviwerdetailsdata.setVisibility(View.GONE);
                                    tv_noreview.setVisibility(View.VISIBLE);
                                } else {
                                    ll_reviwerdetailsdata.setVisibility(View.VISIBLE);
                                    tv_noreview.setVisibility(View.GONE);
                                    recyclerview_review = findViewById(R.id.recyclerview_review);
                                    recyclerview_review.setNestedScrollingEnabled(false);
                                    recyclerview_review.setHasFixedSize(true);
                                    recyclerview_review.setLayoutManager(new LinearLayoutManager(FeaturedvillasandVactionRentalsDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                    ReviwerAdapter reviwerAdapter = new ReviwerAdapter(FeaturedvillasandVactionRentalsDetailsActivity.this, reviewmodelist);
                                    recyclerview_review.setAdapter(reviwerAdapter);
                                }
                                //locationdetails
                                JSONArray jsonArraylocation = jsonObject.getJSONArray("locations");
                                // Each location is a label and value pair; with none, the whole
                                // location section is hidden.
                                for (int i = 0; i < jsonArraylocation.length(); i++) {
                                    JSONObject jsonobject2 = jsonArraylocation.getJSONObject(i);
                                    String label = jsonobject2.getString("label");
                                    String value = jsonobject2.getString("value");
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
                                    recyclerview_location.setLayoutManager(new LinearLayoutManager(FeaturedvillasandVactionRentalsDetailsActivity.this));
                                    PropertyLoactionAdapter propertyLoactionAdapter = new PropertyLoactionAdapter(FeaturedvillasandVactionRentalsDetailsActivity.this, propertyLocationModelList);
                                    recyclerview_location.setAdapter(propertyLoactionAdapter);
                                }
                                //SIMILARPROPERTY
                                JSONArray jsonArraysimilarlysting = jsonObject.getJSONArray("similar_properties");
                                // Each similar property needs six keys, which become a TrendyModel
                                // shown in a horizontal list.
                                for (int i = 0; i < jsonArraysimilarlysting.length(); i++) {
                                    JSONObject jsonobject2 = jsonArraysimilarlysting.getJSONObject(i);
                                    String property_id = jsonobject2.getString("property_id");
                                    String titles = jsonobject2.getString("title");
                                    String price = jsonobject2.getString("price");
                                    String background_image = jsonobject2.getString("background_image");
                                    String days_and_nights = jsonobject2.getString("days_and_nights");
                                    String ratings = jsonobject2.getString("rating");
                                    TrendyModel trendyModel = new TrendyModel(property_id, titles, price, background_image, days_and_nights, ratings);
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
                                    // The horizontal manager is subclassed so that it reports it
                                    // can scroll in both directions.
                                    recyclerview_similarlsiting.setLayoutManager(new LinearLayoutManager(FeaturedvillasandVactionRentalsDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false) {
                                        @Override
                                        public boolean canScrollHorizontally() {
                                            return true;
                                        }

                                        @Override
                                        public boolean canScrollVertically() {
                                            return true;
                                        }
                                    });
                                    TrendyAdapter trendyAdapter = new TrendyAdapter(FeaturedvillasandVactionRentalsDetailsActivity.this, trendyModelList);
                                    recyclerview_similarlsiting.setAdapter(trendyAdapter);
                                }

                                // An empty string or a JSON null for a network means no link,
                                // and tapping it shows a toast instead. These listeners are
                                // attached only after a successful parse, so taps before that, or
                                // after a failed parse, do nothing.
                                JSONObject social_embed = jsonObject.getJSONObject("social_embed");
                                // isNull is true both for a JSON null and for a missing key, so
                                // either case becomes "" and getString is not called on it.
                                facebook = social_embed.isNull("facebook") ? "" : social_embed.getString("facebook");
                                instagram = social_embed.isNull("instagram") ? "" : social_embed.getString("instagram");
                                linkedin = social_embed.isNull("linkedin") ? "" : social_embed.getString("linkedin");
                                twitter = social_embed.isNull("twitter") ? "" : social_embed.getString("twitter");
                                google = social_embed.isNull("google") ? "" : social_embed.getString("google");

                                // The handlers read the link fields at tap time, so they use the
                                // values from the latest parse that reached this section.
                                ll_facebook.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The handlers compare against "" only. Any other value
                                        // goes to Uri.parse and starts an ACTION_VIEW intent.
                                        if (facebook.equals("")) {
                                            Toast.makeText(FeaturedvillasandVactionRentalsDetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                        }else {
                                            facebookintent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebook));
                                            startActivity(facebookintent);
                                        }
                                    }
                                });
                                ll_instagram.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (instagram.equals("")) {
                                            Toast.makeText(FeaturedvillasandVactionRentalsDetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                        }else{
                                            instagramintent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagram));
                                            startActivity(instagramintent);
                                        }
                                    }
                                });
                                ll_linkedin.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (linkedin.equals("")) {
                                            Toast.makeText(FeaturedvillasandVactionRentalsDetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                        }else {
                                            linkedinintent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkedin));
                                            startActivity(linkedinintent);
                                        }
                                    }
                                });
                                ll_twitter.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (twitter.equals("")) {
                                            Toast.makeText(FeaturedvillasandVactionRentalsDetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                        }
                                        else{
                                            twitterintent = new Intent(Intent.ACTION_VIEW, Uri.parse(twitter));
                                            startActivity(twitterintent);
                                        }
                                    }
                                });
                                ll_googleplus.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (google.equals("")) {
                                            Toast.makeText(FeaturedvillasandVactionRentalsDetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                        } else{
                                            googleintent = new Intent(Intent.ACTION_VIEW, Uri.parse(google));
                                            startActivity(googleintent);
                                        }
                                    }
                                });

                            }
                        } catch (Exception e) {
                            // Any failure while parsing hides the similar-listing title; views
                            // filled before the failing key keep their values, and later sections
                            // are left unfilled.
                            tv_similiarlisting_title.setVisibility(View.GONE);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The shared dialog field is dismissed here too, before the slow-connection
                // message.
                progressDialog.dismiss();
                Utils.show(getApplicationContext(), "Internet is slow");
                Log.d("error_location==", String.valueOf(error));
            }
        });
        jsonObjReq1.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjReq1.setShouldCache(false);
        requestQueue.add(jsonObjReq1);
    }

    /**
     * Builds the same {"vsdata":{"data":{"property_id":id}}} body as postjson5.
     */
    private JSONObject postjson4(String propertyid) {
        JSONObject jsonObjectdata = new JSONObject();
        JSONObject jsonObjectupper1 = new JSONObject();
        JSONObject finalobject = new JSONObject();
        try {
            jsonObjectdata.put("property_id", propertyid);
            jsonObjectupper1.put("data", jsonObjectdata);
            finalobject.put("vsdata", jsonObjectupper1);
        } catch (JSONException e) {
        }
        return finalobject;
    }

    String date = null;
    /**
     * One calendar is shared by both pickers and both listeners; it starts at the current time
     * when the activity is created.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * These keep only the day of month of the latest check-in and checkout picks, without month or
     * year.
     */
    int startdate, enddate;
    /**
     * monthOfYear is zero-based, like Calendar.MONTH, and the MM pattern prints it one-based: day
     * 5 with monthOfYear 0 becomes text ending "-01-05". Locale.US keeps the digits in ASCII
     * whatever the device locale.
     */
    DatePickerDialog.OnDateSetListener checkInListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            myCalendar.set(year, monthOfYear, dayOfMonth);
            String myFormat = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            String currentdatetime = sdf.format(myCalendar.getTime());
            startdate = dayOfMonth;
            // Writes into the newest booking dialog's check-in text, which the Book button then
            // reads.
            tv_checkindate.setText(currentdatetime);
        }
    };
    /**
     * Works like checkInListener but for the checkout text; it also moves myCalendar, so the next
     * check-in picker opens on the checkout day.
     */
    DatePickerDialog.OnDateSetListener EndDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            myCalendar.set(year, monthOfYear, dayOfMonth);
            enddate = dayOfMonth;
            String myFormat = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            String currentdatetime = sdf.format(myCalendar.getTime());
            tv_chekoutdate.setText(currentdatetime);
        }
    };

    /**
     * Checks availability for the chosen dates and guest counts and, on success, hands the booking
     * to the next screen. The counts are sent as strings under "adults" and "childrens".
     */
    private void CHECKPROPERTYAVAILBILITYAPI(String propertyid, String date_checkin, String date_checkout, String adults, String children) {
        progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue requestQueue = Utils.getRequestQueue(this);
        JSONObject jsonObjectdata = new JSONObject();
        JSONObject jsonObjectupper1 = new JSONObject();
        JSONObject finalobject = new JSONObject();

        try {
            jsonObjectdata.put("property_id", propertyid);
            jsonObjectdata.put("check_in", date_checkin);
            jsonObjectdata.put("check_out", date_checkout);
            jsonObjectdata.put("adults", adults);
            jsonObjectdata.put("childrens", children);
            jsonObjectupper1.put("data", jsonObjectdata);
            finalobject.put("vsdata", jsonObjectupper1);

        } catch (JSONException e) {

        }
        JsonObjectRequest jsonObjReq1 = new JsonObjectRequest(Request.Method.POST, Utils.CHECKPROPERTYAVAILBILITY, finalobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        Log.d("DATA", String.valueOf(response));
                        try {
                            JSONObject jsonObjectupper = response.getJSONObject("vsdata");
                            // On success the nightly price text is replaced by the raw
                            // total_price, without the currency prefix or unit text.
                            if (jsonObjectupper.getBoolean("error") == false) {
                                Toast.makeText(FeaturedvillasandVactionRentalsDetailsActivity.this, "Available for booking!", Toast.LENGTH_SHORT).show();
                                String total_price = jsonObjectupper.getString("total_price");
                                tv_price_property.setText(total_price);

                                // A local LoggedInUser stores the booking from the response keys,
                                // including "number_of_guests" and "childrends", before the intent
                                // is built from the stored values.
                                LoggedInUser loggedInUser = new LoggedInUser(FeaturedvillasandVactionRentalsDetailsActivity.this);
                                loggedInUser.settotal_property_price(jsonObjectupper.getString("total_price"));
                                loggedInUser.setuser_propertyid(jsonObjectupper.getString("property_id"));
                                loggedInUser.setproperty_name(jsonObjectupper.getString("title"));
                                loggedInUser.setproperty_image(jsonObjectupper.getString("background_image"));
                                loggedInUser.setcheckin_date(jsonObjectupper.getString("check_in"));
                                loggedInUser.setcheckout_date(jsonObjectupper.getString("check_out"));
                                loggedInUser.setguests(jsonObjectupper.getString("number_of_guests"));
                                loggedInUser.setadults(jsonObjectupper.getString("adults"));
                                loggedInUser.setchildren(jsonObjectupper.getString("childrends"));
                                loggedInUser.settotal(jsonObjectupper.getString("total"));
                                loggedInUser.setprice(jsonObjectupper.getString("price"));

                                // Every extra is read back from what was just stored; the mobile
                                // number and email come from the user's saved profile, not from
                                // the response.
                                Intent intentpropertyid = new Intent(getApplicationContext(), MobileVarificationAndBookingDetailsActivity.class);
                                intentpropertyid.putExtra("property_id", loggedInUser.getuser_propertyid());
                                intentpropertyid.putExtra("title", loggedInUser.getproperty_name());
                                intentpropertyid.putExtra("Property_Image", loggedInUser.getproperty_image());
                                intentpropertyid.putExtra("Mobile_no", loggedInUser.getUser_mobile());
                                intentpropertyid.putExtra("Email", loggedInUser.getUser_email());
                                intentpropertyid.putExtra("Check_in", loggedInUser.getcheckin_date());
                                intentpropertyid.putExtra("Check_out", loggedInUser.getcheckout_date());
                                intentpropertyid.putExtra("Adults", loggedInUser.getadults());
                                intentpropertyid.putExtra("Children", loggedInUser.getchildren());
                                intentpropertyid.putExtra("Guestsssss", loggedInUser.getguests());
                                intentpropertyid.putExtra("Total_price", loggedInUser.gettotal_property_price());
                                startActivity(intentpropertyid);
                                progressDialog.dismiss();

                            } else {
                                // The failure text is read from "msg"; the booking dialog stays
                                // open, so the dates and counts can be changed and tried again.
                                String resMessage = jsonObjectupper.getString("msg");
                                Toast.makeText(FeaturedvillasandVactionRentalsDetailsActivity.this, "" + resMessage, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e1) {
                            // A missing key aborts the success path before the next screen starts;
                            // values stored before the failing key stay saved.
                            e1.printStackTrace();
                            Toast.makeText(FeaturedvillasandVactionRentalsDetailsActivity.this, "" + e1, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.show(getApplicationContext(), "Internet is slow");
                progressDialog.dismiss();
            }
        });
        jsonObjReq1.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjReq1.setShouldCache(false);
        requestQueue.add(jsonObjReq1);
    }

    /**
     * The dialog id handled by onCreateDialog below.
     */
    static final int DIALOG_ERROR_CONNECTION = 1;

    /**
     * Builds a plain alert for DIALOG_ERROR_CONNECTION whose single OK button closes it; any other
     * id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_ERROR_CONNECTION:
                AlertDialog.Builder errorDialog = new AlertDialog.Builder(this);
                errorDialog.setTitle("Error");
                errorDialog.setMessage("No internet connection.");
                errorDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                return errorDialog.create();
        }
        return null;
    }

    /**
     * Loads app settings with an empty data object and shows the toll-free number in the newest
     * booking dialog.
     */
    private void SettingsAPI() {
        final CustomProgressDialog progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue requestQueue = Utils.getRequestQueue(this);
        JsonObjectRequest jsonObjReq1 = new JsonObjectRequest(Request.Method.POST, Utils.SETTINGS, postjson10(),
                new Response.Listener<JSONObject>() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onResponse(JSONObject response) {
                        // Like PRICEAPI, SettingsAPI dismisses the progress dialog it showed.
                        progressDialog.dismiss();
                        Log.d("DATA", String.valueOf(response));
                        try {
                            JSONObject jsonObjectupper = response.getJSONObject("vsdata");
                            if (jsonObjectupper.getBoolean("error") == false) {
                                JSONObject jsonObjectdata = jsonObjectupper.getJSONObject("data");
                                // A missing "tollfree_no" key throws into the catch below, which
                                // toasts the exception text and leaves the number text unchanged.
                                String tollfree_no = jsonObjectdata.getString("tollfree_no");
                                tv_tollfreenumber.setText(tollfree_no);
                            } else {
                                String resMessage = jsonObjectupper.getString("resMessage");
                                Toast.makeText(getApplicationContext(), "" + resMessage, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_SHORT).show();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.show(getApplicationContext(), "Internet is slow");
                progressDialog.dismiss();
                Log.d("error_location==", String.valueOf(error));
            }
        });
        jsonObjReq1.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjReq1.setShouldCache(false);
        requestQueue.add(jsonObjReq1);
    }

    /**
     * Builds {"vsdata":{"data":{}}}, the envelope with no fields inside it.
     */
    private JSONObject postjson10() {

        JSONObject jsonObjectdata = new JSONObject();
        JSONObject jsonObjectupper1 = new JSONObject();
        JSONObject finalobject = new JSONObject();
        try {
            jsonObjectupper1.put("data", jsonObjectdata);
            finalobject.put("vsdata", jsonObjectupper1);
        } catch (JSONException e) {
        }
        return finalobject;
    }

    /**
     * Shows a no-internet dialog that neither a back press nor an outside tap can close; only the
     * OK text closes it, and closing it does not resend the detail request.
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
            // The API annotation here is a lint hint only and does not change what runs.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
