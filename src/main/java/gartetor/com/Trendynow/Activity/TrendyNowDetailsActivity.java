/*
 * Shows one property's details and runs two bottom dialogs from it: one posts a review, the other
 * checks availability and starts a booking. onCreate reads the property id from the launching
 * intent and, when the network is up, sends a detail request. That request's callback fills the
 * header, feature icons, image slider, owner block, amenity, review, location and similar-listing
 * sections, and the social link rows. Opening the booking dialog repoints several view fields at
 * the dialog's own views, which the price, settings and date callbacks then write into. Every
 * request wraps its payload as {"vsdata":{"data":{...}}} and branches on "vsdata.error" in the
 * reply.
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
 * onClick is implemented here and dispatches on view id for the back button, the review trigger
 * and the booking trigger; the slider click and page change callbacks live on this class as well.
 */
public class TrendyNowDetailsActivity extends AppCompatActivity implements View.OnClickListener,BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {
    RelativeLayout rl_back, rl_visible;
    TextView tv_main_title, tv_takereviws, tv_booking, tv_checkin, tv_checkout;
    Button btn_book;
    ImageView adult_minus, adult_add, child_minus, child_add;
    TextView tv_tollfreenumber, tv_owner, tvads_date, tv_adverstisingdate,
            tv_propertyname, tv_address, tv_description, tv_villa, tv_room, tv_guest, tv_bed, tv_bathroom, name_lvl, tv_size, tv_minimumsaty, tv_miximumsaty;
    TextView tv_noreview, tv_similiarlisting_title;
    ImageView iv_villa, iv_room, iv_guest, iv_bed, iv_bathroom, video_facebook, video_instagram, video_linkedin, video_twitter, video_google;
    LinearLayout ll_facebook, ll_instagram, ll_linkedin, ll_twitter, ll_googleplus;
    LoggedInUser loggedInUser;
    CustomProgressDialog progressDialog;
    /**
     * Filled with one slide per image by the detail response; onStop stops its auto cycling and
     * onRestart starts it again.
     */
    private SliderLayout mDemoSlider;
    CircleImageView iv_owner;
    TextView tv_language;
    TextView tv_langaugespeak;
    TextView tv_adults;
    TextView tv_children;
    TextView tv_price_property;
    TextView tv_checkindate;
    TextView tv_chekoutdate;
    /**
     * These stay null until the detail response assigns them, and the row listeners that read them
     * are attached only in that same response after the assignment, so a tap never reads them
     * before they are set.
     */
    String facebook = null, instagram = null, linkedin = null, twitter = null, google = null;
    /**
     * Each listener stores only the day of month here, without month or year, so a check-in on the
     * 30th and a check-out on the 2nd of the next month give 30 and 2.
     */
    int startdate, enddate;
    String spinnerreviews = "";
    String[] review = new String[]{"Rating", "1(lowest)", "2", "3", "4", "5(medium)"};
    LinearLayout ll_reviwerdetailsdata,ll_similarlisting;
    String propertyid;
    List<AmenitiesModel> amenitiesModelList;
    List<ReviwerModel> reviewmodelist;
    List<PropertyLocationModel> propertyLocationModelList;
    List<TrendyModel> trendyModelList;
    Spinner spinnerreview;
    Intent facebookintent, twitterintent, googleintent, instagramintent, linkedinintent;
    RecyclerView recyclerview_amenities;
    RecyclerView recyclerview_review;
    RecyclerView recyclerview_location,recyclerview_similarlsiting;
    // for images
    ArrayList<String> imageList = new ArrayList<String>();
    /**
     * Shared by both date listeners and both pickers, so a pick in either moves where the other
     * opens; after choosing a check-in day the check-out picker opens on that same day.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * The adult and child counts are fields, so they survive closing and
     * reopening the booking dialog.
     */
    int adultCount = 1, childCount = 0;
    String date=null;
    LinearLayout ll_booking,ll_takereviws,ll_checkin,ll_checkout,ll_locationdetails;
    /**
     * Check-in listener: it writes the chosen day into the shared calendar and shows it as
     * yyyy-MM-dd in tv_checkindate, which points at the booking dialog's view once a dialog has
     * been opened.
     */
    DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {

        @Override

        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // This four-argument set repeats the three single-field sets above; monthOfYear is
            // zero based, so a month index of 2 prints as "03" in the formatted text.
            myCalendar.set(year, monthOfYear, dayOfMonth);

            String myFormat = "yyyy-MM-dd";

            // Built with the device's default locale, so the digits in the output follow that
            // locale while the field order stays year, month, day.
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            String formattedDate = sdf.format(myCalendar.getTime());
            startdate = dayOfMonth;

            tv_checkindate.setText(formattedDate); // show the picked check-in date
        }

    };
    /**
     * Check-out listener: same steps as the check-in one, but it writes enddate and
     * tv_chekoutdate; it also moves the shared calendar, which changes where the next check-in
     * picker opens.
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

            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            String formattedDate = sdf.format(myCalendar.getTime());
            tv_chekoutdate.setText(formattedDate); // show the picked check-out date
        }

    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trendynow_details);
        tv_main_title=findViewById(R.id.tv_main_title);
        rl_visible = findViewById(R.id.rl_visible);
        loggedInUser = new LoggedInUser(TrendyNowDetailsActivity.this);
        mDemoSlider = findViewById(R.id.sliderLayout);
        // The id arrives under the "PropertyiId" extra key and is sent by the detail, price,
        // review and availability requests, so all four depend on the launcher supplying it.
        propertyid = getIntent().getStringExtra("PropertyiId");
        // The lists are created before the request is sent, so the clear calls at the start of the
        // detail request and the parsing in its callback always have a list to work on.
        trendyModelList = new ArrayList<>();
        amenitiesModelList = new ArrayList<>();
        reviewmodelist = new ArrayList<>();
        propertyLocationModelList = new ArrayList<>();
        // With no network, the content layout is hidden and a blocking popup is shown; no request
        // is sent and this screen never retries on its own.
        if (Utils.isNetworkConnectedMainThred(TrendyNowDetailsActivity.this)) {
            rl_visible.setVisibility(View.VISIBLE);
            SINGLEPROPERTYDETIALAPI(propertyid);
        } else {
            rl_visible.setVisibility(View.GONE);
            errorPopup();
        }
        // These run after the request is queued, but Volley delivers responses on the main thread,
        // so the callback cannot run until onCreate returns and every view it touches is bound by
        // then.
        init();
        listnercontrol();
    }
    /**
     * Pairs with onRestart so the slider stops cycling while the screen is hidden, for example
     * while the booking screen or a social link is open, and resumes on return.
     */
    @Override
    protected void onStop() {
        mDemoSlider.stopAutoCycle();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mDemoSlider.startAutoCycle();
    }

    /**
     * Shows the "extra" value stored in each slide's bundle, which the detail response sets to the
     * slide's index; tapping the third image shows "2".
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        Toast.makeText(this, slider.getBundle().get("extra") + "", Toast.LENGTH_SHORT).show();
    }

    /**
     * Binds most of the screen's views; tv_main_title, rl_visible and the slider are bound in
     * onCreate instead, because the network branch there uses rl_visible before this method runs.
     */
    private void init() {
        rl_back = findViewById(R.id.rl_back);
        tv_takereviws = findViewById(R.id.tv_takereviws);
        tv_booking = findViewById(R.id.tv_booking);
        tv_propertyname = findViewById(R.id.tv_propertyname);
        tv_address = findViewById(R.id.tv_address);
        tv_description = findViewById(R.id.tv_description);
        // property details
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
        // for owner details
        name_lvl = findViewById(R.id.name_lvl);
        tv_adverstisingdate = findViewById(R.id.tv_adverstisingdate);
        iv_owner = findViewById(R.id.iv_owner);
        tv_owner = findViewById(R.id.tv_owner);
        tvads_date = findViewById(R.id.tvads_date);
        tv_langaugespeak = findViewById(R.id.tv_langaugespeak);
        tv_language = findViewById(R.id.tv_language);
        // check-in and check-out times
        tv_checkin = findViewById(R.id.tv_checkin);
        tv_checkout = findViewById(R.id.tv_checkout);
        //area
        tv_size = findViewById(R.id.tv_size);
        tv_minimumsaty = findViewById(R.id.tv_minimumsaty);
        tv_miximumsaty = findViewById(R.id.tv_miximumsaty);
        ll_locationdetails = findViewById(R.id.ll_locationdetails);
        // for social embed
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
        ll_similarlisting=findViewById(R.id.ll_similarlisting);
        // The similar-listing title view is looked up through the id tv18.
        tv_similiarlisting_title=findViewById(R.id.tv18) ;
    }

    /**
     * Only these three views get a listener here. The social rows get theirs in the detail
     * response, and each dialog wires its own buttons when it opens.
     */
    private void listnercontrol() {
        rl_back.setOnClickListener(this);
        tv_takereviws.setOnClickListener(this);
        tv_booking.setOnClickListener(this);
    }

    /**
     * Dispatches on view id; any id other than the three registered in listnercontrol falls to the
     * empty default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.tv_takereviws:
                // A new review dialog is built on each tap, so text typed into an earlier one is
                // not carried over.
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_review);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                // Copies the shown dialog's window attributes, then sets full width, wrap height,
                // bottom gravity and the slide animation style, so the dialog sits at the bottom
                // edge of the screen.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                lp.windowAnimations = R.style.DialogAnimation;
                window.setAttributes(lp);
                final EditText et_fname = dialog.findViewById(R.id.et_fname);
                final EditText et_email = dialog.findViewById(R.id.et_email);
                final RatingBar ratingBar1 = dialog.findViewById(R.id.ratingBar1);
                // The rating read in this tap handler is held in a local that goes out of scope;
                // submit reads the bar again for the value it sends.
                ratingBar1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String rating = String.valueOf(ratingBar1.getRating());

                    }
                });

                final EditText address = dialog.findViewById(R.id.address);
                RelativeLayout rl_submit = dialog.findViewById(R.id.rl_submit);
                // Name and email come from the logged-in user and cannot be edited; first and last
                // name are joined with no space, so "First" and "Last" show as "FirstLast".
                et_fname.setEnabled(false);
                et_email.setEnabled(false);
                et_fname.setText(loggedInUser.getuser_firstname() + loggedInUser.getuser_lastname());
                et_email.setText(loggedInUser.getUser_email());

                rl_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // String.valueOf on the float rating gives text like "3.5", or "0.0" with
                        // no stars, so it is never empty and the description alone decides whether
                        // the request goes out.
                        String rating = String.valueOf(ratingBar1.getRating());
                        String description = address.getText().toString();
                        if (rating.isEmpty() || description.isEmpty()) {
                            Toast.makeText(TrendyNowDetailsActivity.this, "Needs your review !!", Toast.LENGTH_SHORT).show();
                        } else {
                            POSTREVIEWAPI(loggedInUser.getUser_id(), propertyid, rating, description);

                        }
                        // The dialog closes in both branches, so after the "Needs your review"
                        // toast the typed rating is gone and the user must reopen the dialog.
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
                // A new booking dialog is built on each tap; the adult and child counts carry over
                // from the previous dialog because they are fields.
                final Dialog dialogs = new Dialog(this);
                dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogs.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialogs.setContentView(R.layout.dialog_booking);
                dialogs.setCancelable(true);
                dialogs.setCanceledOnTouchOutside(true);
                dialogs.show();
                // These assignments repoint activity fields at the new dialog's views, so the date
                // listeners, PRICEAPI, SettingsAPI and the availability check all write to the
                // dialog opened most recently.
                adult_minus = dialogs.findViewById(R.id.adult_minus);
                adult_add = dialogs.findViewById(R.id.adult_add);
                tv_adults = dialogs.findViewById(R.id.tv_adults);

                child_minus = dialogs.findViewById(R.id.child_minus);
                child_add = dialogs.findViewById(R.id.child_add);
                tv_children = dialogs.findViewById(R.id.tv_children);
                tv_adults.setText(String.valueOf(adultCount));
                tv_children.setText(String.valueOf(childCount));

                tv_tollfreenumber=dialogs.findViewById(R.id.tv_tollfreenumber);
                tv_checkindate = dialogs.findViewById(R.id.tv_checkin);
                tv_chekoutdate = dialogs.findViewById(R.id.tv_chekout);
                tv_price_property=dialogs.findViewById(R.id.tv_price_property);
                ll_checkin=dialogs.findViewById(R.id.ll_checkin);
                btn_book=dialogs.findViewById(R.id.btn_book);

                WindowManager.LayoutParams lps = new WindowManager.LayoutParams();
                Window windows = dialogs.getWindow();
                lps.copyFrom(windows.getAttributes());
                lps.width = WindowManager.LayoutParams.MATCH_PARENT;
                lps.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lps.gravity = Gravity.BOTTOM;
                lps.windowAnimations = R.style.DialogAnimation;
                windows.setAttributes(lps);

                adult_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Adults cannot drop below one: at 1 a tap keeps 1, at 3 it gives 2. The
                        // add button has no upper bound.
                        if (adultCount <= 1) {
                            adultCount = 1;

                        } else {
                            adultCount--;
                        }
                        tv_adults.setText(String.valueOf(adultCount));
                    }
                });

                adult_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adultCount++;
                        tv_adults.setText(String.valueOf(adultCount));
                    }
                });

                child_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Children floor at zero the same way: at 0 a tap keeps 0, at 2 it gives
                        // 1.
                        if (childCount <= 0) {
                            childCount = 0;
                        } else {
                            childCount--;
                        }
                        tv_children.setText(String.valueOf(childCount));
                    }
                });

                child_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both branches increment, so every tap adds one child with no upper
                        // bound.
                        if (childCount <= 0) {
                            childCount++;
                        } else {
                            childCount++;
                        }
                        tv_children.setText(String.valueOf(childCount));
                    }
                });
                ll_checkin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker opens on the shared calendar's date, which is the current
                        // date until either listener has moved it.
                        DatePickerDialog dialogs = new DatePickerDialog(TrendyNowDetailsActivity.this, d, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));
                        // The minimum is the current time minus one second, so earlier days are
                        // disabled while today stays selectable; check-out gets the same floor and
                        // is not tied to the chosen check-in date.
                        dialogs.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                        dialogs.show();
                    }
                });
                ll_checkout=dialogs.findViewById(R.id.ll_checkout);
                ll_checkout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatePickerDialog dialogs = new DatePickerDialog(TrendyNowDetailsActivity.this, EndDate, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));
                        dialogs.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                        dialogs.show();

                    }
                });

                // Both requests run on every opening of the dialog. Each shows its own progress
                // dialog and writes its result into this dialog's price or toll-free view when the
                // reply arrives.
                PRICEAPI(propertyid);
                SettingsAPI();
                btn_book.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The values sent are the dialog's displayed text: dates are the
                        // yyyy-MM-dd strings the listeners wrote, and counts are the decimal text
                        // of the counters, such as "2" and "0".
                        String tv_checkdate=tv_checkindate.getText().toString().trim();
                        String tv_chekoutdates=tv_chekoutdate.getText().toString().trim();
                        String adults=tv_adults.getText().toString().trim();
                        String child=tv_children.getText().toString().trim();

                        // Any field that is empty after trimming blocks the request with a toast;
                        // the counters are filled when the dialog opens, so in use the two dates
                        // are what decide.
                        if(tv_checkdate.isEmpty() || tv_chekoutdates.isEmpty() || adults.isEmpty() || child.isEmpty()){
                            Toast.makeText(TrendyNowDetailsActivity.this, "Please fill all required fields", Toast.LENGTH_SHORT).show();

                        }else{
                            CHECKPROPERTYAVAILBILITYAPI(propertyid,tv_checkdate,tv_chekoutdates,adults,child);
                        }
                    }
                });
                dialogs.setCancelable(true);
                dialogs.setCanceledOnTouchOutside(true);
                dialogs.show();
                // The cancel area only dismisses; the counts stay in their fields and the last
                // picked date stays in the shared calendar for the next opening.
                RelativeLayout rrcancel =dialogs.findViewById(R.id.rrcancel);
                rrcancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogs.dismiss();
                    }
                });

                break;

            default:
                break;
        }
    }

    /**
     * Sends the property id to the same detail endpoint used for the full load, but reads only
     * data.per_night_price and shows it as, for example, "€ 120 Per Night ".
     */
    private void PRICEAPI(String property_id) {
        // A local progress dialog is captured by both callbacks, so this request always dismisses
        // the dialog it showed and never touches the shared field.
        final CustomProgressDialog progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue requestQueue = Utils.getRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                Utils.PROPERTYDETAIL, postjson5(property_id), new Response.Listener<JSONObject>() {

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onResponse(JSONObject response) {

                // This dismisses the progress dialog this request showed.
                progressDialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {

                    JSONObject jsonObject1 = response.getJSONObject("vsdata");
                    boolean error = jsonObject1.getBoolean("error");

                    if (!error) {


                        JSONObject jsonObject = jsonObject1.getJSONObject("data");
                        String per_night_price = jsonObject.getString("per_night_price");
                        tv_price_property.setText("€ " + per_night_price + " Per Night ");

                    } else {
                        // When "error" is true, the server's "resMessage" text is shown and the
                        // price view keeps its previous text.
                        Toast.makeText(getApplicationContext(), jsonObject1.getString("resMessage"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception, including a missing key, is shown as a toast of the
                    // exception's text, and the price view is left unchanged.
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
        // A 50000 ms timeout with zero retries means a slow reply fails once after 50 seconds and
        // reaches the error listener; caching is off, so every call goes to the server.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Returns {"vsdata":{"data":{"property_id":id}}}; a JSONException is swallowed and whatever
     * had been built up to that point is returned.
     */
    private JSONObject postjson5(String property_id) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("property_id", property_id);
            jsonObject.put("data", jsonData);
            jsonObject1.put("vsdata", jsonObject);

        } catch (JSONException e) {
        }

        return jsonObject1;
    }

    /**
     * Posts the rating and message for the property. On success it opens the featured villa
     * details screen for the same id, passed under the same "PropertyiId" key this screen reads.
     */
    private void POSTREVIEWAPI(String user_id, final String property_id, String sratingbar, String description) {
        // This request stores its progress dialog in the shared field, which the detail and
        // availability requests also assign; the callbacks dismiss whatever dialog that field
        // holds when the reply arrives.
        progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue requestQueue = Utils.getRequestQueue(this);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonData = new JSONObject();
        try {
            // The user id placed in the body is read from the logged-in user store at send time.
            jsonData.put("user_id", loggedInUser.getUser_id());
            jsonData.put("property_id", property_id);
            jsonData.put("rating", sratingbar);
            jsonData.put("message", description);
            jsonObject.put("data", jsonData);

            jsonObject1.put("vsdata", jsonObject);
        } catch (JSONException e) {
        }


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                Utils.POSTREVIEW, jsonObject1, new Response.Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject response) {

                progressDialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {

                    JSONObject jsonObject1 = response.getJSONObject("vsdata");
                    boolean error = jsonObject1.getBoolean("error");

                    if (!error) {
                        // On success a pending-approval message is toasted and the other details
                        // screen is started without finishing this one, so this activity stays on
                        // the back stack.
                        Toast.makeText(TrendyNowDetailsActivity.this, "Your review has submitted successfully! but it takes time to approval by Staybright", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(TrendyNowDetailsActivity.this, FeaturedvillasandVactionRentalsDetailsActivity.class);
                        intent.putExtra("PropertyiId", property_id);
                        TrendyNowDetailsActivity.this.startActivity(intent);
                        progressDialog.dismiss();
                        } else {
                        // On error the reply's "msg" text is shown, whereas PRICEAPI and
                        // SettingsAPI read "resMessage" for the same case.
                        Toast.makeText(TrendyNowDetailsActivity.this, "" + jsonObject1.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(TrendyNowDetailsActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.show(getApplicationContext(), "Internet is slow");
                progressDialog.dismiss();
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Only logs the index of the selected page; the other two page callbacks are empty.
     */
    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Fills every section of the screen from one reply to the detail endpoint.
     */
    private void SINGLEPROPERTYDETIALAPI(String property_id1) {
        // Clearing the lists first means a repeated call does not append duplicates to the lists
        // the adapters are built on.
        amenitiesModelList.clear();
        trendyModelList.clear();
        reviewmodelist.clear();
        propertyLocationModelList.clear();
        progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue requestQueue = Utils.getRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                Utils.PROPERTYDETAIL, postjson4(property_id1), new Response.Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject response) {

                // Dismisses the shared progress dialog field as soon as any reply arrives, before
                // parsing starts, so a parse failure still closes it.
                progressDialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {
                    JSONObject jsonObject = response.getJSONObject("vsdata");
                    boolean error = jsonObject.getBoolean("error");

                    // When "error" is true nothing is shown: the progress dialog has closed and
                    // every section keeps its layout defaults.
                    if (!error) {

                        // Each getString, getJSONObject and getJSONArray below throws if its key
                        // is missing. The catch at the end then stops parsing, so sections filled
                        // before the missing key remain and those after it keep their defaults.
                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                        String property_main_id = jsonObject2.getString("property_main_id");
                        String address1 = jsonObject2.getString("address1");
                        String address2 = jsonObject2.getString("address2");
                        String city = jsonObject2.getString("city");
                        String state = jsonObject2.getString("state");
                        String country = jsonObject2.getString("country");
                        String zip = jsonObject2.getString("zip");
                        String property_title = jsonObject2.getString("title");
                        String description = jsonObject2.getString("description").trim();
                        String size = jsonObject2.getString("size");
                        String check_in_time = jsonObject2.getString("check_in_time");
                        String checkout_time = jsonObject2.getString("checkout_time");
                        String min_stay = jsonObject2.getString("min_stay");
                        String max_stay = jsonObject2.getString("max_stay");

                        tv_propertyname.setText(property_title);
                        tv_main_title.setText(property_title);
                        // The first four parts are joined with no separator and the last three
                        // with commas; parts "A", "B", "C", "D", "E", "F" show as "ABCD,E,F".
                        tv_address.setText(address1 + address2 + city + state + "," + country + "," + zip);
                        tv_description.setText(description);
                        // Unit words are appended to the raw values, so a size of "120" shows as
                        // "120 ft2", a minimum stay of "3" as "3 night" and a maximum of "7" as "7
                        // nights".
                        tv_size.setText(size + " " + "ft2");
                        tv_checkin.setText(check_in_time);
                        tv_checkout.setText(checkout_time);
                        tv_minimumsaty.setText(min_stay + " " + "night");
                        tv_miximumsaty.setText(max_stay + " " + "nights");

                        // Each feature block is an object holding an icon URL and a name; Picasso
                        // loads the icon resized to 30 by 30 pixels into the matching image view.
                        JSONObject property_type = jsonObject2.getJSONObject("property_type");
                        String property_type_icon = property_type.getString("icon");
                        String property_type_name = property_type.getString("name");
                        tv_villa.setText(property_type_name);
                        Picasso.with(TrendyNowDetailsActivity.this).load(property_type_icon).resize(30, 30).into(iv_villa);

                        JSONObject room_type = jsonObject2.getJSONObject("room_type");
                        String room_type_icon = room_type.getString("icon");
                        String room_type_name = room_type.getString("name");
                        tv_room.setText(room_type_name);
                        Picasso.with(TrendyNowDetailsActivity.this).load(room_type_icon).resize(30, 30).into(iv_room);

                        JSONObject guests = jsonObject2.getJSONObject("guests");
                        String guest_icon = guests.getString("icon");
                        String guest_name = guests.getString("name");
                        tv_guest.setText(guest_name + " " + "Guests");
                        Picasso.with(TrendyNowDetailsActivity.this).load(guest_icon).resize(30, 30).into(iv_guest);

                        JSONObject beds = jsonObject2.getJSONObject("beds");
                        String bed_icon = beds.getString("icon");
                        String bed_name = beds.getString("name");
                        tv_bed.setText(bed_name + " " + "Bed");
                        Picasso.with(TrendyNowDetailsActivity.this).load(bed_icon).resize(30, 30).into(iv_bed);

                        JSONObject bathrooms = jsonObject2.getJSONObject("bathrooms");
                        String bathroom_icon = bathrooms.getString("icon");
                        String bathroom_name = bathrooms.getString("name");
                        tv_bathroom.setText(bathroom_name + " " + "Bathroom");
                        Picasso.with(TrendyNowDetailsActivity.this).load(bathroom_icon).resize(30, 30).into(iv_bathroom);

                        // Each entry holds its URL under "images". One slide is built per entry
                        // with its index stored in the bundle that onSliderClick reads, and the
                        // URL is also appended to imageList.
                        JSONArray images = jsonObject2.getJSONArray("images");
                        for (int i = 0; i < images.length(); i++) {
                            JSONObject jsonObject3 = images.getJSONObject(i);
                            String image = jsonObject3.getString("images");
                            TextSliderView textSliderView = new TextSliderView(TrendyNowDetailsActivity.this);
                            textSliderView.image(image).setScaleType(BaseSliderView.ScaleType.Fit);
                            textSliderView.bundle(new Bundle());
                            textSliderView.getBundle().putString("extra", String.valueOf(i));
                            mDemoSlider.addSlider(textSliderView);
                            imageList.add(image);

                        }
                        // The transformer, indicator, description animation and 4000 ms per-slide
                        // duration are applied after all slides are added.
                        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
                        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
                        mDemoSlider.setDuration(4000);

                        JSONObject owner_detail = jsonObject2.getJSONObject("property_owner_detail");
                        String owner_name = owner_detail.getString("name");
                        String owner_image = owner_detail.getString("profile_pic");
                        String advertisement_date = owner_detail.getString("advertisement_date");
                        String owner_description = owner_detail.getString("description");

                        // An owner name of exactly one space hides both the label and the name;
                        // any other value, including an empty string, shows them.
                        if (owner_name.equals(" ")) {
                            name_lvl.setVisibility(View.GONE);
                            tv_owner.setVisibility(View.GONE);
                        } else {
                            tv_owner.setText(owner_name);
                            name_lvl.setVisibility(View.VISIBLE);
                            tv_owner.setVisibility(View.VISIBLE);
                        }
                        // The same single-space rule applies to the advertisement date, hiding
                        // both the date and its caption.
                        if (advertisement_date.equals(" ")) {
                            tvads_date.setVisibility(View.GONE);
                            tv_adverstisingdate.setVisibility(View.GONE);
                        } else {
                            tvads_date.setVisibility(View.VISIBLE);
                            tv_adverstisingdate.setVisibility(View.VISIBLE);
                            tvads_date.setText(advertisement_date);
                        }


                        // The text is set again regardless of the checks above; views hidden there
                        // keep this text but stay hidden.
                        tv_owner.setText(owner_name);
                        tvads_date.setText(advertisement_date);
                        // Glide loads the owner photo with a circle transform and full disk
                        // caching, and falls back to the user_profile drawable if the load fails.
                        Glide.with(getApplicationContext()).load(owner_image).error(R.drawable.user_profile).
                                diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CircleTransform(TrendyNowDetailsActivity.this)).into(iv_owner);

                        // Each entry overwrites the same two views, so the last language decides
                        // both the text and the visibility. A literal "null" string in that entry
                        // hides the views, and an empty array leaves them as laid out.
                        JSONArray languages = owner_detail.getJSONArray("languages");
                        for (int i = 0; i < languages.length(); i++) {
                            JSONObject jsonObject3 = languages.getJSONObject(i);
                            String language = jsonObject3.getString("language");
                            if (language.equals("null")) {
                                tv_language.setVisibility(View.GONE);
                                tv_langaugespeak.setVisibility(View.GONE);

                            } else {
                                tv_langaugespeak.setVisibility(View.VISIBLE);
                                tv_language.setVisibility(View.VISIBLE);
                                tv_langaugespeak.setText(language);
                            }
                        }
                        JSONArray amenities = jsonObject2.getJSONArray("amenities");
                        for (int i = 0; i < amenities.length(); i++) {
                            JSONObject jsonObject3 = amenities.getJSONObject(i);
                            String amenity_name = jsonObject3.getString("name");
                            String amenity_icon = jsonObject3.getString("icon");
                            AmenitiesModel amenitiesModel = new AmenitiesModel(amenity_name, amenity_icon);
                            amenitiesModelList.add(amenitiesModel);
                        }

                        // Recycler view
                        recyclerview_amenities = findViewById(R.id.recyclerview_amenities1);
                        // A three-column grid; nested scrolling is switched off for the grid, so
                        // the list moves with the page instead of scrolling by itself.
                        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);

                        recyclerview_amenities.setLayoutManager(manager);
                        recyclerview_amenities.setHasFixedSize(true);
                        ViewCompat.setNestedScrollingEnabled(recyclerview_amenities, false);
                        // A new adapter is built from the refilled list on each successful load
                        // rather than notifying an existing one.
                        AmentiesAdapter amentiesAdapter = new AmentiesAdapter(TrendyNowDetailsActivity.this, amenitiesModelList);
                        recyclerview_amenities.setAdapter(amentiesAdapter);

                        // for reviewers
                        JSONArray reviews = jsonObject2.getJSONArray("reviews");
                        // Each review is copied into a ReviwerModel in the order username, profile
                        // image, comment, rating.
                        for (int i = 0; i < reviews.length(); i++) {
                            JSONObject jsonObject3 = reviews.getJSONObject(i);
                            String username = jsonObject3.getString("username");
                            String user_profile = jsonObject3.getString("user_profile");
                            String comment_data = jsonObject3.getString("comment_data");
                            String rating = jsonObject3.getString("rating");
                            ReviwerModel reviwerModel = new ReviwerModel(username, user_profile, comment_data, rating);
                            reviewmodelist.add(reviwerModel);
                        }
                        // With no reviews, the review container is hidden and the no-review text
                        // is shown; otherwise a horizontal list is built from the parsed reviews.
                        if (reviewmodelist.isEmpty()) {
                            ll_reviwerdetailsdata.setVisibility(View.GONE);
                            tv_noreview.setVisibility(View.VISIBLE);
                        } else {
                            ll_reviwerdetailsdata.setVisibility(View.VISIBLE);
                            tv_noreview.setVisibility(View.GONE);
                            recyclerview_review = findViewById(R.id.recyclerview_review);
                            recyclerview_review.setNestedScrollingEnabled(false);
                            recyclerview_review.setHasFixedSize(true);
                            recyclerview_review.setLayoutManager(new LinearLayoutManager(
                                    TrendyNowDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                            ReviwerAdapter reviwerAdapter = new ReviwerAdapter(TrendyNowDetailsActivity.this, reviewmodelist);
                            recyclerview_review.setAdapter(reviwerAdapter);


                        }

                        // for locations
                        JSONArray locations = jsonObject2.getJSONArray("locations");
                        // Each location is a label and value pair turned into one row model.
                        for (int i = 0; i < locations.length(); i++) {
                            JSONObject jsonObject3 = locations.getJSONObject(i);

                            String label = jsonObject3.getString("label");
                            String value = jsonObject3.getString("value");
                            PropertyLocationModel propertyLocationModel = new PropertyLocationModel(label, value);
                            propertyLocationModelList.add(propertyLocationModel);
                        }
                        // An empty location array hides the whole location block; otherwise the
                        // pairs are shown as a vertical list.
                        if (propertyLocationModelList.isEmpty()) {
                            ll_locationdetails.setVisibility(View.GONE);
                        } else {
                            ll_locationdetails.setVisibility(View.VISIBLE);
                            recyclerview_location = findViewById(R.id.recyclerview_location);
                            recyclerview_location.setHasFixedSize(true);
                            recyclerview_location.setNestedScrollingEnabled(false);
                            ViewCompat.setNestedScrollingEnabled(recyclerview_location, false);
                            recyclerview_location.setLayoutManager(new LinearLayoutManager(TrendyNowDetailsActivity.this));
                            PropertyLoactionAdapter propertyLoactionAdapter = new PropertyLoactionAdapter(TrendyNowDetailsActivity.this, propertyLocationModelList);
                            recyclerview_location.setAdapter(propertyLoactionAdapter);


                        }

                        //for similar listing
                        JSONArray similar_properties = jsonObject2.getJSONArray("similar_properties");
                        // Each similar property becomes a TrendyModel built from six strings in
                        // the order id, title, price, background image, days and nights, rating.
                        for (int i = 0; i < similar_properties.length(); i++) {
                            JSONObject jsonObject3 = similar_properties.getJSONObject(i);
                            String propertyid_main_id = jsonObject3.getString("property_id");
                            String title = jsonObject3.getString("title");
                            String price = jsonObject3.getString("price");
                            String background_image = jsonObject3.getString("background_image");
                            String days_and_nights = jsonObject3.getString("days_and_nights");

                            String rating = jsonObject3.getString("rating");
                            TrendyModel trendyModel = new TrendyModel(propertyid_main_id, title, price, background_image, days_and_nights, rating);
                            trendyModelList.add(trendyModel);
                        }
                        // With no similar properties, both the container and its title are hidden.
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
                            // The layout manager overrides both scroll checks to return true, so
                            // this horizontal list also reports that it can scroll vertically.
                            recyclerview_similarlsiting.setLayoutManager(new LinearLayoutManager(
                                    TrendyNowDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false) {
                                //this method controls the horizontal scroll
                                @Override
                                public boolean canScrollHorizontally() {
                                    return true;
                                }
                                //this method controls the vertical scroll
                                @Override public boolean canScrollVertically() {
                                    return true;
                                }
                            });
                            TrendyAdapter trendyAdapter = new TrendyAdapter(TrendyNowDetailsActivity.this, trendyModelList);
                            recyclerview_similarlsiting.setAdapter(trendyAdapter);
                        }



                        // social video links
                        JSONObject jsonObject4 = jsonObject2.getJSONObject("social_embed");
                        // The five link strings are stored in fields that the listeners read at
                        // tap time. A missing key throws before any listener is attached, which
                        // leaves all five rows without an action.
                        facebook = jsonObject4.getString("facebook");
                        instagram = jsonObject4.getString("instagram");
                        linkedin = jsonObject4.getString("linkedin");
                        twitter = jsonObject4.getString("twitter");
                        google = jsonObject4.getString("google");
                        ll_facebook.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty string shows a toast; any other value is parsed as a
                                // URI and opened with ACTION_VIEW. The other four rows follow the
                                // same pattern with their own field.
                                if (facebook.equals("")) {
                                    Toast.makeText(TrendyNowDetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                } else {
                                    facebookintent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(facebook));
                                    startActivity(facebookintent);
                                }
                            }
                        });
                        ll_instagram.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (instagram.equals("")) {
                                    Toast.makeText(TrendyNowDetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                } else {
                                    instagramintent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(instagram));
                                    startActivity(instagramintent);
                                }
                            }
                        });
                        ll_linkedin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (linkedin.equals("")) {
                                    Toast.makeText(TrendyNowDetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                } else {
                                    linkedinintent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(linkedin));
                                    startActivity(linkedinintent);
                                }
                            }
                        });

                        ll_twitter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (twitter.equals("")) {
                                    Toast.makeText(TrendyNowDetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                } else {
                                    twitterintent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(twitter));
                                    startActivity(twitterintent);
                                }
                            }
                        });
                        ll_googleplus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (google.equals("")) {
                                    Toast.makeText(TrendyNowDetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                } else {
                                    googleintent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(google));
                                    startActivity(googleintent);
                                }
                            }
                        });

                    }
                } catch (Exception e) {
                    // Any parse failure only hides the similar-listing title; no message is shown,
                    // and the sections filled before the failure stay visible.
                    tv_similiarlisting_title.setVisibility(View.GONE);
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
        // The same 50 second timeout with no retries and no caching as the other requests on this
        // screen.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Builds the same {"vsdata":{"data":{"property_id":id}}} envelope as postjson5.
     */
    private JSONObject postjson4(String property_id1) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("property_id", property_id1);
            jsonObject.put("data", jsonData);
            jsonObject1.put("vsdata", jsonObject);

        } catch (JSONException e) {
        }
        return jsonObject1;
    }

    /**
     * Sends the dates and counts. On success it stores the reply's booking values in LoggedInUser
     * and opens the verification-and-booking screen with them as extras.
     */
    private void CHECKPROPERTYAVAILBILITYAPI(String property_id,String check_in,String check_out,String adults,String childrens) {
        progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue requestQueue = Utils.getRequestQueue(this);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonData = new JSONObject();
        try {
            // Dates are sent as the yyyy-MM-dd text and counts as strings, under the keys
            // "check_in", "check_out", "adults" and "childrens".
            jsonData.put("property_id", property_id);
            jsonData.put("check_in", check_in);
            jsonData.put("check_out", check_out);
            jsonData.put("adults", adults);
            jsonData.put("childrens", childrens);
            jsonObject.put("data", jsonData);

            jsonObject1.put("vsdata", jsonObject);
        } catch (JSONException e) {
        }


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                Utils.CHECKPROPERTYAVAILBILITY, jsonObject1, new Response.Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject response) {

                progressDialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {

                    JSONObject jsonObject = response.getJSONObject("vsdata");
                    boolean error = jsonObject.getBoolean("error");

                    if (!error) {
                        Toast.makeText(TrendyNowDetailsActivity.this, "Available for booking!", Toast.LENGTH_SHORT).show();
                       // The price view gets the raw total_price text, without the euro prefix and
                       // per-night suffix that PRICEAPI adds.
                       String total_price=jsonObject.getString("total_price");
                       tv_price_property.setText(total_price);

                        // A new local LoggedInUser shadows the field; values are written through
                        // it and then read straight back to build the extras.
                        LoggedInUser loggedInUser=new LoggedInUser(TrendyNowDetailsActivity.this);
                        loggedInUser.settotal_property_price(jsonObject.getString("total_price"));
                        loggedInUser.setuser_propertyid(jsonObject.getString("property_id"));
                        loggedInUser.setproperty_name(jsonObject.getString("title"));
                        loggedInUser.setproperty_image(jsonObject.getString("background_image"));
                        loggedInUser.setcheckin_date(jsonObject.getString("check_in"));
                        loggedInUser.setcheckout_date(jsonObject.getString("check_out"));
                        loggedInUser.setguests(jsonObject.getString("number_of_guests"));
                        loggedInUser.setadults(jsonObject.getString("adults"));
                        // The children value is read from the reply key "childrends".
                        loggedInUser.setchildren(jsonObject.getString("childrends"));
                        loggedInUser.settotal(jsonObject.getString("total"));
                        loggedInUser.setprice(jsonObject.getString("price"));

                        // Extra key names, including "Guestsssss", must match what the receiving
                        // activity looks up. Mobile number and email come from the stored user
                        // profile, not from this reply.
                        Intent intent = new Intent(getApplicationContext(), MobileVarificationAndBookingDetailsActivity.class);
                        intent.putExtra("property_id", loggedInUser.getuser_propertyid());
                        intent.putExtra("title", loggedInUser.getproperty_name());
                        intent.putExtra("Property_Image", loggedInUser.getproperty_image());
                        intent.putExtra("Mobile_no", loggedInUser.getUser_mobile());
                        intent.putExtra("Email",  loggedInUser.getUser_email());
                        intent.putExtra("Check_in",  loggedInUser.getcheckin_date());
                        intent.putExtra("Check_out",  loggedInUser.getcheckout_date());
                        intent.putExtra("Adults",  loggedInUser.getadults());
                        intent.putExtra("Children",  loggedInUser.getchildren());
                        intent.putExtra("Guestsssss",  loggedInUser.getguests());
                        intent.putExtra("Total_price", loggedInUser.gettotal_property_price());
                        startActivity(intent);

                        progressDialog.dismiss();
                    } else {
                        Toast.makeText(TrendyNowDetailsActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A missing key in the success branch ends here after any setters already
                    // called have stored their values, so nothing is navigated to and only the
                    // exception text is toasted.
                    e.printStackTrace();
                    Toast.makeText(TrendyNowDetailsActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.show(getApplicationContext(), "Internet is slow");
                progressDialog.dismiss();
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Fetches the settings and uses only the toll-free number, which it writes into the booking
     * dialog's view.
     */
    private void SettingsAPI() {
        // Like PRICEAPI, this uses a local progress dialog captured by its callbacks, not the
        // shared field.
        final CustomProgressDialog progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        RequestQueue requestQueue = Utils.getRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                Utils.SETTINGS, postjson10(), new Response.Listener<JSONObject>() {

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onResponse(JSONObject response) {

                // Like PRICEAPI, this dismisses the progress dialog this request showed.
                progressDialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {

                    JSONObject jsonObject1 = response.getJSONObject("vsdata");
                    boolean error = jsonObject1.getBoolean("error");

                    if (!error) {


                        JSONObject jsonObject = jsonObject1.getJSONObject("data");
                        String tollfree_no = jsonObject.getString("tollfree_no");
                        tv_tollfreenumber.setText(tollfree_no);

                    } else {
                        // On error the server's "resMessage" is toasted and the toll-free view
                        // keeps its layout text.
                        Toast.makeText(getApplicationContext(), jsonObject1.getString("resMessage"), Toast.LENGTH_SHORT).show();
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
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Sends an empty data object, {"vsdata":{"data":{}}}, because this endpoint takes no
     * parameters here.
     */
    private JSONObject postjson10() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonData = new JSONObject();
        try {

            jsonObject.put("data", jsonData);
            jsonObject1.put("vsdata", jsonObject);

        } catch (JSONException e) {
        }

        return jsonObject1;
    }

    /**
     * Back and outside taps cannot dismiss this popup; only the ok button closes it. Afterwards
     * the content stays hidden because no detail request was sent.
     */
    public void errorPopup() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.interneterror);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView submit = dialog.findViewById(R.id.ok);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

}
