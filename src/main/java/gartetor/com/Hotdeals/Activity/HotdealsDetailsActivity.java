/*
 * Shows one property's details, using an id passed in the launching intent. On create it sends one
 * POST request for the property, and the response fills the text fields, an image slider, and
 * lists of amenities, reviews, location facts and similar properties. The same response also sets
 * up the social video links. The user can open two bottom dialogs: one posts a review, the other
 * picks dates and guest counts, then checks availability before opening the booking screen with
 * the returned data. Each request body has the form {"vsdata":{"data":{...}}}, and each response
 * is read from "vsdata", whose "error" flag picks the success path or a toast. The guest counters
 * and a single Calendar are shared by the booking dialog's listeners, and three of the request
 * methods share one progress dialog field.
 */
package gartetor.com.Hotdeals.Activity;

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
 * The activity is its own click listener for the back, review and booking triggers, and also
 * listens for slider clicks and page changes.
 */
public class HotdealsDetailsActivity extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    RelativeLayout rl_back;
    TextView tv_booking, tv_takereviws, tv_main_title;
    RecyclerView recyclerview_amenities, recyclerview_similarlsiting, recyclerview_review, recyclerview_location;
    TextView tv_villa, tv_room, tv_guest, tv_bed, tv_bathroom, tv_propertyname, tv_address, tv_description, tv_owner, tv_langaugespeak, tv_size, tv_checkin, tv_checkout, tv_minimumsaty, tv_miximumsaty, tv_language, tv_adverstisingdate, name_lvl, tvads_date, tv_noreview, tv_similiarlisting_title, tv_children, tv_chekoutdate, tv_checkindate, tv_tollfreenumber, tv_adults;
    /**
     * The four counter images (adult_minus, adult_add, child_minus, child_add) are not in the
     * activity layout. They are looked up only when the booking dialog opens, so they stay null
     * until then.
     */
    ImageView iv_villa, iv_room, iv_guest, iv_bed, iv_bathroom, video_facebook, video_google, video_linkedin, video_twitter, video_instagram, adult_add, adult_minus, child_minus, child_add;
    CircleImageView iv_owner;
    LinearLayout ll_locationdetails, ll_takereviws, ll_reviwerdetailsdata, ll_similarlisting, ll_facebook, ll_googleplus, ll_linkedin, ll_instagram, ll_twitter, ll_booking, ll_checkin, ll_checkout;
    Button btn_book;
    /**
     * Lives inside the booking dialog. It is written first by PRICEAPI with the per-night price
     * and later by the availability check with the total price. Until the dialog has been opened
     * once it is null.
     */
    TextView tv_price_property;
    Intent facebookintent, instagramintent, linkedinintent, twitterintent, googleintent;
    /**
     * Start as null and are replaced by the detail response, with "" when a key is absent. The
     * click listeners that read them are installed in that same response after the assignments, so
     * the listeners only ever see a string.
     */
    String facebook = null, instagram = null, linkedin = null, twitter = null, google = null;
    /**
     * The four model lists are created in onCreate and cleared at the start of each detail
     * request, which then refills them from the response arrays.
     */
    List<TrendyModel> trendyModelList;
    List<AmenitiesModel> amenitiesModelList;
    List<ReviwerModel> reviewmodelist;
    List<PropertyLocationModel> propertyLocationModelList;
    String propertyid;
    Spinner spinnerreview;
    String spinnerreviews = "";
    String[] review = {"Rating", "1(lowest)", "2", "3", "4", "5(medium)"};
    private SliderLayout mDemoSlider;
    /**
     * Collects each gallery image URL in response order, alongside the slides added to
     * mDemoSlider.
     */
    ArrayList<String> imageList = new ArrayList<String>();
    LoggedInUser loggedInUser;
    /**
     * Shared by POSTREVIEWAPI, SINGLEPROPERTYDETIALAPI and CHECKPROPERTYAVAILBILITYAPI. Each of
     * them replaces it and dismisses it in its callbacks. PRICEAPI and SettingAPI use local
     * dialogs instead, so they can run at the same time as one of these.
     */
    CustomProgressDialog progressDialog;
    RelativeLayout rl_visible;
    /**
     * One calendar serves both date pickers. Each pick overwrites it, so either picker opens at
     * whichever date was chosen last in the other.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Guest counters are fields, so they keep their values when the booking dialog is closed and
     * reopened. Adults never go below 1 and children never go below 0.
     */
    int adultCount = 1;
    int childCount = 0;
    /**
     * Hold only the day of month of the last check-in and check-out picks, not the full date.
     */
    int startdate, enddate;
    String date = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call in this method or in init.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotdeals_details);
        rl_visible = findViewById(R.id.rl_visible);
        tv_main_title = findViewById(R.id.tv_main_title);
        loggedInUser = new LoggedInUser(this);
        mDemoSlider = findViewById(R.id.sliderLayout);
        // The extra key "PropertyiId" must match the one used by the screen that starts this
        // activity. POSTREVIEWAPI uses the same key when it opens another details screen.
        propertyid = getIntent().getStringExtra("PropertyiId");
        // The lists are created before the request because SINGLEPROPERTYDETIALAPI clears them
        // first; a null list would throw there.
        trendyModelList = new ArrayList<>();
        amenitiesModelList = new ArrayList<>();
        reviewmodelist = new ArrayList<>();
        propertyLocationModelList = new ArrayList<>();

        // The detail request is sent only when Utils reports a connection. Otherwise the content
        // area is hidden and a blocking error dialog is shown, and nothing is fetched.
        if (Utils.isNetworkConnectedMainThred(this)) {
            rl_visible.setVisibility(View.VISIBLE);
            SINGLEPROPERTYDETIALAPI(propertyid);
        } else {

            rl_visible.setVisibility(View.GONE);
            errorPopup();

        }
        // init runs after the request is queued. This is in time because Volley delivers the
        // response on the main thread only after onCreate returns, and init's views are needed
        // only in that callback.
        init();
        // Must follow init, since it attaches listeners to views that init looks up.
        listnercontrol();
    }

    @Override
    protected void onStop() {
        // Stops the slider from cycling while the screen is hidden; onRestart starts it again when
        // the screen returns.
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
        // The toast shows the slide's position index, which SINGLEPROPERTYDETIALAPI stores under
        // "extra". For example, tapping the third image shows "2".
        Toast.makeText(this, slider.getBundle().get("extra") + "", Toast.LENGTH_SHORT).show();
    }

    /**
     * Looks up the views that the detail response fills. The list RecyclerViews are not found
     * here; each is found inside the response handler just before it gets its adapter.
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
        name_lvl = findViewById(R.id.name_lvl);
        tv_adverstisingdate = findViewById(R.id.tv_adverstisingdate);
        iv_owner = findViewById(R.id.iv_owner);
        tv_owner = findViewById(R.id.tv_owner);
        tvads_date = findViewById(R.id.tvads_date);
        tv_langaugespeak = findViewById(R.id.tv_langaugespeak);
        tv_language = findViewById(R.id.tv_language);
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
        tv_similiarlisting_title = findViewById(R.id.tv18);
    }

    /**
     * Only these three triggers go through onClick. The social links get their listeners later, in
     * the detail response.
     */
    private void listnercontrol() {
        rl_back.setOnClickListener(this);
        tv_takereviws.setOnClickListener(this);
        tv_booking.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Back starts MainActivity as a new activity; this screen is not finished.
                startActivity(new Intent(HotdealsDetailsActivity.this, MainActivity.class));
                break;
            case R.id.tv_takereviws:
                // Builds the review dialog. The window attributes are changed after show() so that
                // they are applied on top of the window the dialog actually creates.
                final Dialog dialog = new Dialog(HotdealsDetailsActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_review);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                // Copies the shown window's attributes, then makes the dialog full width and
                // content height, docked to the bottom, with the DialogAnimation style.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                lp.windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setAttributes(lp);
                final EditText etFname = dialog.findViewById(R.id.et_fname);
                final EditText etEmail = dialog.findViewById(R.id.et_email);
                final RatingBar ratingBar = dialog.findViewById(R.id.ratingBar1);
                ratingBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String rating = String.valueOf(ratingBar.getRating());
                    }
                });
                final EditText address = dialog.findViewById(R.id.address);
                final RelativeLayout submitLayout = dialog.findViewById(R.id.rl_submit);
                // Name and email come from the stored user and cannot be edited. The name joins
                // first and last name with no separator, so "Ann" and "Lee" show as "AnnLee".
                etFname.setEnabled(false);
                etEmail.setEnabled(false);
                etFname.setText(loggedInUser.getuser_firstname() + loggedInUser.getuser_lastname());
                etEmail.setText(loggedInUser.getUser_email());
                submitLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // String.valueOf on the float rating always gives text such as "0.0", even
                        // if the bar was never touched. So in practice only the review text
                        // decides whether the request is sent.
                        String rating = String.valueOf(ratingBar.getRating());
                        String reviewstext = address.getText().toString();
                        if (!rating.isEmpty() && !reviewstext.isEmpty()) {
                            POSTREVIEWAPI(loggedInUser.getUser_id(), propertyid, rating, reviewstext);
                        } else {
                            Toast.makeText(HotdealsDetailsActivity.this, "Needs your review !!", Toast.LENGTH_SHORT).show();
                        }
                        // The dialog closes in both branches, so an empty review shows the toast
                        // and also closes the dialog.
                        dialog.dismiss();
                    }
                });
                final ImageView img_close = dialog.findViewById(R.id.img_close1);
                img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_booking:
                // Builds the booking dialog with the same bottom-docked window settings as the
                // review dialog.
                final Dialog dialogs = new Dialog(HotdealsDetailsActivity.this);
                dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogs.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialogs.setContentView(R.layout.dialog_booking);
                dialogs.setCancelable(true);
                dialogs.setCanceledOnTouchOutside(true);
                dialogs.show();
                WindowManager.LayoutParams lps = new WindowManager.LayoutParams();
                lps.copyFrom(dialogs.getWindow().getAttributes());
                lps.width = WindowManager.LayoutParams.MATCH_PARENT;
                lps.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lps.gravity = Gravity.BOTTOM;
                lps.windowAnimations = R.style.DialogAnimation;
                dialogs.getWindow().setAttributes(lps);
                // These lookups store the dialog's views in activity fields, and each opening
                // replaces them. The date listeners, PRICEAPI and SettingAPI therefore always
                // write into the dialog opened most recently.
                adult_minus = dialogs.findViewById(R.id.adult_minus);
                adult_add = dialogs.findViewById(R.id.adult_add);
                tv_adults = dialogs.findViewById(R.id.tv_adults);
                child_minus = dialogs.findViewById(R.id.child_minus);
                child_add = dialogs.findViewById(R.id.child_add);
                tv_children = dialogs.findViewById(R.id.tv_children);
                // The counters show the values kept from any earlier opening, not fresh defaults.
                tv_adults.setText(String.valueOf(adultCount));
                tv_children.setText(String.valueOf(childCount));
                tv_tollfreenumber = dialogs.findViewById(R.id.tv_tollfreenumber);
                tv_checkindate = dialogs.findViewById(R.id.tv_checkin);
                tv_chekoutdate = dialogs.findViewById(R.id.tv_chekout);
                tv_price_property = dialogs.findViewById(R.id.tv_price_property);
                ll_checkin = dialogs.findViewById(R.id.ll_checkin);
                btn_book = dialogs.findViewById(R.id.btn_book);
                adult_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clamps at one adult: pressing minus at 1 leaves 1.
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
                    public void onClick(View view) {
                        // There is no upper limit on adults; the shown text follows the counter.
                        adultCount++;

                        tv_adults.setText(String.valueOf(adultCount));

                    }
                });
                child_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clamps at zero children: pressing minus at 0 leaves 0.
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
                    public void onClick(View view) {
                        // Adds one child; there is no upper limit.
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
                        // Opens at the date held in myCalendar, which is the current date until
                        // either picker changes it. The pick is handled by StartDate.
                        DatePickerDialog dialog = new DatePickerDialog(HotdealsDetailsActivity.this, StartDate, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));
                        // Sets the minimum to one second before now, so past days cannot be picked
                        // but today still can.
                        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                        dialog.show();
                    }
                });
                // The check-out trigger is looked up here, just before its listener is attached.
                ll_checkout = dialogs.findViewById(R.id.ll_checkout);
                ll_checkout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same as check-in, but the pick is handled by EndDate, which writes into
                        // the same myCalendar.
                        DatePickerDialog dialog = new DatePickerDialog(HotdealsDetailsActivity.this, EndDate, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));
                        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                        dialog.show();
                    }
                });
                // Both calls run on every opening of the booking dialog. Each shows and dismisses a
                // progress dialog of its own.
                PRICEAPI(propertyid);
                SettingAPI();
                btn_book.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Booking sends the text shown in the dialog, which shows the counter
                        // fields.
                        String check_in = tv_checkindate.getText().toString().trim();
                        String check_out = tv_chekoutdate.getText().toString().trim();
                        String adults = tv_adults.getText().toString().trim();
                        String children = tv_children.getText().toString().trim();
                        // Requires all four texts to be non-empty. Otherwise it shows a toast and
                        // sends no request.
                        if (!check_in.isEmpty() && !check_out.isEmpty() && !adults.isEmpty() && !children.isEmpty()) {
                            CHECKPROPERTYAVAILBILITYAPI(propertyid, check_in, check_out, adults, children);
                        } else {
                            Toast.makeText(HotdealsDetailsActivity.this, "Please fill all required fields", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialogs.setCancelable(true);
                dialogs.setCanceledOnTouchOutside(true);
                dialogs.show();
                // Cancel closes only the booking dialog. The counters and the calendar keep their
                // values for the next opening.
                final RelativeLayout rrcancel = dialogs.findViewById(R.id.rrcancel);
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
     * Writes the chosen day into the shared calendar and shows it as yyyy-MM-dd. Locale.US keeps
     * the digits ASCII for the server. monthOfYear is zero-based, so a pick of month 2, day 5 is
     * formatted as "-03-05" after the year.
     */
    DatePickerDialog.OnDateSetListener StartDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            myCalendar.set(year, monthOfYear, dayOfMonth);
            String myFormat = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            String date = sdf.format(myCalendar.getTime());
            // Only the day of month is kept in the field. The full date exists only as the text of
            // tv_checkindate.
            startdate = dayOfMonth;
            // This text is what the Book button later sends as check_in.
            tv_checkindate.setText(date);

        }
    };

    /**
     * Mirrors StartDate for check-out. Because it shares myCalendar, the next check-in picker
     * opens at this check-out date.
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
            String myFormat = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            String enddates = sdf.format(myCalendar.getTime());
            // This text is what the Book button later sends as check_out.
            tv_chekoutdate.setText(enddates);

        }
    };

    /**
     * Posts the property id to the property-detail endpoint and uses only "per_night_price" from
     * the reply, writing it into the booking dialog's price line. Its local progress dialog leaves
     * the shared field alone.
     */
    private void PRICEAPI(String propertyId) {
        final CustomProgressDialog progressDialog = new CustomProgressDialog(HotdealsDetailsActivity.this);
        progressDialog.show();
        RequestQueue requestQueue = Utils.getRequestQueue(HotdealsDetailsActivity.this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Utils.PROPERTYDETAIL, postjson5(propertyId), new Response.Listener<JSONObject>() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onResponse(JSONObject response) {
                // Dismisses the progress dialog this request showed.
                progressDialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {
                    // Every reply is nested under "vsdata"; a missing key throws and falls to the
                    // catch below.
                    JSONObject jsonObject = response.getJSONObject("vsdata");
                    if (jsonObject.getBoolean("error") == false) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        String pricess = jsonObject1.getString("per_night_price");
                        // Formats the price with a euro sign and a suffix; a value of "120" shows
                        // as "€ 120 Per Night ".
                        tv_price_property.setText("€" + " " + pricess + " Per Night ");


                    } else {
                        // On a server-reported error, this endpoint's message is read from
                        // "resMessage".
                        Toast.makeText(getApplicationContext(), jsonObject.getString("resMessage"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception, including a missing key or a null view, is shown as its text
                    // in a toast.
                    Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every network failure shows the same slow-internet message, whatever the cause.
                Utils.show(HotdealsDetailsActivity.this.getApplicationContext(), "Internet is slow");
                progressDialog.dismiss();
                Log.d("error_location==", String.valueOf(volleyError));
            }
        });
        // Allows 50 seconds for the reply with zero retries. Caching is off, so each opening of
        // the booking dialog fetches a fresh price.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Returns {"vsdata":{"data":{"property_id":id}}}. The catch is empty, so the object is
     * returned even if a put fails.
     */
    private JSONObject postjson5(String propertyId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("property_id", propertyId);
            jsonObject.put("data", jsonObject2);
            jsonObject1.put("vsdata", jsonObject);
        } catch (JSONException e) {
        }
        return jsonObject1;
    }

    /**
     * Sends a review and shows the shared progress dialog until the reply or an error arrives.
     */
    private void POSTREVIEWAPI(String userId, final String pid, String rating, String revText) {
        progressDialog = new CustomProgressDialog(HotdealsDetailsActivity.this);
        progressDialog.show();
        RequestQueue requestQueue = Utils.getRequestQueue(HotdealsDetailsActivity.this);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {

            // The user id sent in the body is read from loggedInUser here.
            jsonObject2.put("user_id", loggedInUser.getUser_id());
            jsonObject2.put("property_id", pid);
            jsonObject2.put("rating", rating);
            jsonObject2.put("message", revText);
            jsonObject.put("data", jsonObject2);
            jsonObject1.put("vsdata", jsonObject);
        } catch (JSONException e) {
        }
        // On success it reads no data from the reply, only the "error" flag.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Utils.POSTREVIEW, jsonObject1, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {
                    JSONObject jsonObject = response.getJSONObject("vsdata");
                    // On success it shows a toast and opens the featured-villas details screen for
                    // the same property, passing the id under "PropertyiId".
                    if (jsonObject.getBoolean("error") == false) {
                        Toast.makeText(HotdealsDetailsActivity.this, "Your review has submitted successfully! but it takes time to approval by Staynest", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(HotdealsDetailsActivity.this, FeaturedvillasandVactionRentalsDetailsActivity.class);
                        i.putExtra("PropertyiId", pid);
                        startActivity(i);
                        progressDialog.dismiss();
                    } else {
                        // This endpoint's error text is read from "msg", not "resMessage" as in
                        // PRICEAPI and SettingAPI.
                        Toast.makeText(HotdealsDetailsActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply without "vsdata" or "error" lands here and is shown as the exception
                    // text.
                    e.printStackTrace();
                    Toast.makeText(HotdealsDetailsActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failure shows the slow-internet message and closes the shared progress
                // dialog.
                Utils.show(HotdealsDetailsActivity.this.getApplicationContext(), "Internet is slow");
                progressDialog.dismiss();
            }
        });
        // 50-second timeout, no retries and no caching, the same settings as the other requests.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only logs the page index; no other state depends on page changes.
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Clears the four model lists first, so a repeat call rebuilds them instead of adding the same
     * rows again.
     */
    private void SINGLEPROPERTYDETIALAPI(String propertyid) {
        amenitiesModelList.clear();
        trendyModelList.clear();
        reviewmodelist.clear();
        propertyLocationModelList.clear();
        // Stores the progress dialog in the shared field that the callbacks below dismiss.
        progressDialog = new CustomProgressDialog(HotdealsDetailsActivity.this);
        progressDialog.show();
        RequestQueue requestQueue = Utils.getRequestQueue(HotdealsDetailsActivity.this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Utils.PROPERTYDETAIL, postjson4(propertyid), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {
                    JSONObject jsonObject = response.getJSONObject("vsdata");
                    // When "error" is true nothing more happens; the progress dialog is already
                    // gone and the views keep their layout defaults.
                    if (jsonObject.getBoolean("error") == false) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        jsonObject1.getString("property_main_id");
                        String address1 = jsonObject1.getString("address1");
                        String address2 = jsonObject1.getString("address2");
                        String city = jsonObject1.getString("city");
                        String state = jsonObject1.getString("state");
                        String country = jsonObject1.getString("country");
                        String zip = jsonObject1.getString("zip");
                        String pname = jsonObject1.getString("title");
                        String description = jsonObject1.getString("description").trim();
                        String size = jsonObject1.getString("size");
                        String checkin = jsonObject1.getString("check_in_time");
                        String checkout = jsonObject1.getString("checkout_time");
                        String minimumstay = jsonObject1.getString("min_stay");
                        String maximumstay = jsonObject1.getString("max_stay");
                        tv_propertyname.setText(pname);
                        tv_main_title.setText(pname);
                        // Joins the first four parts with no separator and puts commas only before
                        // country and zip. Parts A, B, C, D, E, F show as "ABCD,E,F".
                        tv_address.setText(address1 + address2 + city + state + "," + country + "," + zip + "");
                        tv_description.setText(description);
                        // The size value is shown with the unit " ft2" appended.
                        tv_size.setText(size + " ft2");
                        tv_checkin.setText(checkin);
                        tv_checkout.setText(checkout);
                        // The minimum stay always uses the singular "night" and the maximum always
                        // uses "nights", whatever the number.
                        tv_minimumsaty.setText(minimumstay + " night");
                        tv_miximumsaty.setText(maximumstay + " nights");

                        // Each of the five feature objects (property type, room type, guests,
                        // beds, bathrooms) gives a name for the label and an icon URL. Picasso
                        // loads the icon resized to 30 by 30 pixels.
                        JSONObject jsonObjectproperty = jsonObject1.getJSONObject("property_type");
                        String icon = jsonObjectproperty.getString("icon");
                        String name = jsonObjectproperty.getString("name");
                        tv_villa.setText(name);
                        Picasso.with(HotdealsDetailsActivity.this).load(icon).resize(30, 30).into(iv_villa);

                        JSONObject jsonObjectroom_type = jsonObject1.getJSONObject("room_type");
                        String icon1 = jsonObjectroom_type.getString("icon");
                        String name1 = jsonObjectroom_type.getString("name");
                        tv_room.setText(name1);
                        Picasso.with(HotdealsDetailsActivity.this).load(icon1).resize(30, 30).into(iv_room);

                        JSONObject jsonObjectguests = jsonObject1.getJSONObject("guests");
                        String icon2 = jsonObjectguests.getString("icon");
                        String name2 = jsonObjectguests.getString("name");
                        // Guests, beds and bathrooms get a fixed English suffix after the name.
                        tv_guest.setText(name2 + " Guests");
                        Picasso.with(HotdealsDetailsActivity.this).load(icon2).resize(30, 30).into(iv_guest);

                        JSONObject jsonObjectbeds = jsonObject1.getJSONObject("beds");
                        String icon3 = jsonObjectbeds.getString("icon");
                        String name3 = jsonObjectbeds.getString("name");
                        tv_bed.setText(name3 + " Bed");
                        Picasso.with(HotdealsDetailsActivity.this).load(icon3).resize(30, 30).into(iv_bed);

                        JSONObject jsonObjectbathroom = jsonObject1.getJSONObject("bathrooms");
                        String icon4 = jsonObjectbathroom.getString("icon");
                        String name4 = jsonObjectbathroom.getString("name");
                        tv_bathroom.setText(name4 + " Bathroom");
                        Picasso.with(HotdealsDetailsActivity.this).load(icon4).resize(30, 30).into(iv_bathroom);

                        // Each image becomes one slide. The slide's bundle gets its index under
                        // "extra", which onSliderClick shows. The URL is also copied to imageList.
                        JSONArray jsonArray = jsonObject1.getJSONArray("images");
                        for (int h = 0; h < jsonArray.length(); h++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(h);
                            String images = jsonObject2.getString("images");
                            TextSliderView textSliderView = new TextSliderView(HotdealsDetailsActivity.this);
                            textSliderView
                                    .image(images)
                                    .setScaleType(BaseSliderView.ScaleType.Fit);
                            textSliderView.bundle(new Bundle());
                            textSliderView.getBundle().putString("extra", String.valueOf(h));
                            mDemoSlider.addSlider(textSliderView);
                            imageList.add(images);
                        }
                        // These slider settings are applied after the slides are added; each slide
                        // stays 4000 ms before the transition.
                        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
                        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
                        mDemoSlider.setDuration(4000);
                        // Owner details. Only a value of exactly one space counts as missing here;
                        // any other value, including "", is shown.
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("property_owner_detail");
                        String ownername = jsonObject2.getString("name");
                        String owner_profile = jsonObject2.getString("profile_pic");
                        String owneradvertismentdate = jsonObject2.getString("advertisement_date");
                        jsonObject2.getString("description");
                        // A name of exactly " " hides both the label and the name view.
                        if (ownername.equals(" ")) {
                            name_lvl.setVisibility(View.GONE);
                            tv_owner.setVisibility(View.GONE);
                        } else {
                            tv_owner.setText(ownername);
                            name_lvl.setVisibility(View.VISIBLE);
                            tv_owner.setVisibility(View.VISIBLE);

                        }
                        // The same one-space rule decides whether the advertisement date and its
                        // label are shown.
                        if (owneradvertismentdate.equals(" ")) {
                            tvads_date.setVisibility(View.GONE);
                            tv_adverstisingdate.setVisibility(View.GONE);
                        } else {
                            tvads_date.setVisibility(View.VISIBLE);
                            tv_adverstisingdate.setVisibility(View.VISIBLE);
                            tvads_date.setText(owneradvertismentdate);
                        }

                        // Glide draws the owner's picture round through CircleTransform and falls
                        // back to the user_profile drawable if loading fails.
                        Glide.with(getApplicationContext()).load(owner_profile)
                                .error(R.drawable.user_profile)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new CircleTransform(HotdealsDetailsActivity.this))
                                .into(iv_owner);
                        // Each language entry overwrites the same text view, so only the last one
                        // stays visible. Its value also sets visibility: the string "null", which
                        // getString returns for a JSON null, hides both views. An empty array
                        // leaves them untouched.
                        JSONArray jsonArraylanguages = jsonObject2.getJSONArray("languages");
                        for (int h = 0; h < jsonArraylanguages.length(); h++) {
                            JSONObject jsonObject3 = jsonArraylanguages.getJSONObject(h);
                            String languages = jsonObject3.getString("language");
                            if (languages.equals("null")) {
                                tv_language.setVisibility(View.GONE);
                                tv_langaugespeak.setVisibility(View.GONE);
                            } else {
                                tv_langaugespeak.setVisibility(View.VISIBLE);
                                tv_language.setVisibility(View.VISIBLE);
                                tv_langaugespeak.setText(languages);
                            }
                        }
                        // Amenities are shown in a three-column grid. Nested scrolling is turned
                        // off so the grid scrolls with the page instead of on its own.
                        JSONArray jsonArrayamenities = jsonObject1.getJSONArray("amenities");
                        for (int h = 0; h < jsonArrayamenities.length(); h++) {
                            JSONObject jsonObject5 = jsonArrayamenities.getJSONObject(h);
                            String amenitiesname = jsonObject5.getString("name");
                            String amenitiesicon = jsonObject5.getString("icon");
                            AmenitiesModel amenitiesModel = new AmenitiesModel(amenitiesname, amenitiesicon);
                            amenitiesModelList.add(amenitiesModel);
                        }
                        recyclerview_amenities = findViewById(R.id.recyclerview_amenities1);
                        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
                        recyclerview_amenities.setLayoutManager(manager);
                        recyclerview_amenities.setHasFixedSize(true);
                        ViewCompat.setNestedScrollingEnabled(recyclerview_amenities, false);
                        AmentiesAdapter adapter = new AmentiesAdapter(HotdealsDetailsActivity.this, amenitiesModelList);
                        recyclerview_amenities.setAdapter(adapter);

                        // Reviews are shown in a horizontal list. An empty array hides the review
                        // block and shows the no-review text instead.
                        JSONArray jsonArrayreviwers = jsonObject1.getJSONArray("reviews");
                        for (int h = 0; h < jsonArrayreviwers.length(); h++) {
                            JSONObject jsonObject5 = jsonArrayreviwers.getJSONObject(h);
                            String reviwername = jsonObject5.getString("username");
                            String reviwerimage = jsonObject5.getString("user_profile");
                            String reviwercomment = jsonObject5.getString("comment_data");
                            String reviwerrating = jsonObject5.getString("rating");
                            ReviwerModel reviwerModel = new ReviwerModel(reviwername, reviwerimage, reviwercomment, reviwerrating);
                            reviewmodelist.add(reviwerModel);
                        }
                        if (reviewmodelist.isEmpty()) {
                            ll_reviwerdetailsdata.setVisibility(View.GONE);
                            tv_noreview.setVisibility(View.VISIBLE);
                        } else {
                            ll_reviwerdetailsdata.setVisibility(View.VISIBLE);
                            tv_noreview.setVisibility(View.GONE);
                            recyclerview_review = findViewById(R.id.recyclerview_review);
                            recyclerview_review.setNestedScrollingEnabled(false);
                            recyclerview_review.setHasFixedSize(true);
                            recyclerview_review.setLayoutManager(new LinearLayoutManager(HotdealsDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                            ReviwerAdapter adapters = new ReviwerAdapter(HotdealsDetailsActivity.this, reviewmodelist);
                            recyclerview_review.setAdapter(adapters);
                        }

                        // Location label and value pairs are shown in a vertical list; with no
                        // entries the whole section is hidden.
                        JSONArray jsonArrayproparetylocation = jsonObject1.getJSONArray("locations");
                        for (int h = 0; h < jsonArrayproparetylocation.length(); h++) {
                            JSONObject jsonObject5 = jsonArrayproparetylocation.getJSONObject(h);
                            String label = jsonObject5.getString("label");
                            String value = jsonObject5.getString("value");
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
                            recyclerview_location.setLayoutManager(new LinearLayoutManager(HotdealsDetailsActivity.this));
                            PropertyLoactionAdapter propertyLoactionAdapter = new PropertyLoactionAdapter(HotdealsDetailsActivity.this, propertyLocationModelList);
                            recyclerview_location.setAdapter(propertyLoactionAdapter);
                        }
                        // Similar properties are shown in a horizontal list. The loop's local
                        // propertyid shadows the field, so the field this screen uses is not
                        // changed.
                        JSONArray jsonArraysimilarproperty = jsonObject1.getJSONArray("similar_properties");
                        for (int h = 0; h < jsonArraysimilarproperty.length(); h++) {
                            JSONObject jsonObject5 = jsonArraysimilarproperty.getJSONObject(h);
                            String propertyid = jsonObject5.getString("property_id");
                            String title = jsonObject5.getString("title");
                            String price = jsonObject5.getString("price");
                            String background_image = jsonObject5.getString("background_image");
                            String days_and_nights = jsonObject5.getString("days_and_nights");
                            String rating = jsonObject5.getString("rating");
                            TrendyModel trendyModel = new TrendyModel(propertyid, title, price, background_image, days_and_nights, rating);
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
                            // The layout manager is overridden to report that it can scroll both
                            // horizontally and vertically.
                            recyclerview_similarlsiting.setLayoutManager(new LinearLayoutManager(HotdealsDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false) {
                                @Override
                                public boolean canScrollHorizontally() {
                                    return true;
                                }

                                @Override
                                public boolean canScrollVertically() {
                                    return true;
                                }
                            });
                            TrendyAdapter adaptert = new TrendyAdapter(HotdealsDetailsActivity.this, trendyModelList);
                            recyclerview_similarlsiting.setAdapter(adaptert);

                        }
                        // JSON null and absent keys both become "", because isNull is true in
                        // either case. Each listener below treats "" as no video.
                        JSONObject jsonObject3 = jsonObject1.getJSONObject("social_embed");
                        facebook = jsonObject3.isNull("facebook") ? "" : jsonObject3.getString("facebook");
                        instagram = jsonObject3.isNull("instagram") ? "" : jsonObject3.getString("instagram");
                        linkedin = jsonObject3.isNull("linkedin") ? "" : jsonObject3.getString("linkedin");
                        twitter = jsonObject3.isNull("twitter") ? "" : jsonObject3.getString("twitter");
                        google = jsonObject3.isNull("google") ? "" : jsonObject3.getString("google");
                        // Each social listener shows a toast when its link is "". Otherwise it
                        // opens the link with ACTION_VIEW, leaving the choice of app to the
                        // system.
                        ll_facebook.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (facebook.equals("")) {
                                    Toast.makeText(HotdealsDetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                } else {
                                    facebookintent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + facebook));
                                    startActivity(facebookintent);
                                }
                            }
                        });

                        ll_instagram.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (instagram.equals("")) {
                                    Toast.makeText(HotdealsDetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                } else {
                                    instagramintent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + instagram));
                                    startActivity(instagramintent);
                                }
                            }
                        });
                        ll_linkedin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (linkedin.equals("")) {
                                    Toast.makeText(HotdealsDetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                } else {
                                    linkedinintent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + linkedin));
                                    startActivity(linkedinintent);
                                }
                            }
                        });
                        ll_twitter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (twitter.equals("")) {
                                    Toast.makeText(HotdealsDetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                } else {
                                    twitterintent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + twitter));
                                    startActivity(twitterintent);
                                }
                            }
                        });
                        // The Google link uses the same empty-or-open rule as the others.
                        video_google.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (google.equals("")) {
                                    Toast.makeText(HotdealsDetailsActivity.this, "Ooops! No Video Available Here!", Toast.LENGTH_SHORT).show();
                                } else {
                                    googleintent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + google));
                                    startActivity(googleintent);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing key or a failed cast, stops parsing where
                    // it occurred. Views already filled keep their values, and only the
                    // similar-listing title is hidden here.
                    tv_similiarlisting_title.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failure shows the slow-internet message and dismisses the shared
                // progress dialog.
                Utils.show(HotdealsDetailsActivity.this.getApplicationContext(), "Internet is slow");
                progressDialog.dismiss();
                Log.d("error_location==", String.valueOf(volleyError));
            }
        });
        // 50-second timeout, no retries and no caching.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Builds the same {"vsdata":{"data":{"property_id":id}}} body as postjson5 and also ignores
     * any JSONException.
     */
    private JSONObject postjson4(String propertyid) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("property_id", propertyid);
            jsonObject.put("data", jsonObject2);
            jsonObject1.put("vsdata", jsonObject);
        } catch (JSONException e) {
        }
        return jsonObject1;
    }

    /**
     * Sends the dates as yyyy-MM-dd text and the counts as strings taken from the dialog. Children
     * go under the key "childrens".
     */
    private void CHECKPROPERTYAVAILBILITYAPI(String property_id, String check_in, String check_out, String adults, String children) {
        progressDialog = new CustomProgressDialog(HotdealsDetailsActivity.this);
        progressDialog.show();
        RequestQueue requestQueue = Utils.getRequestQueue(HotdealsDetailsActivity.this);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {

            jsonObject2.put("property_id", property_id);
            jsonObject2.put("check_in", check_in);
            jsonObject2.put("check_out", check_out);
            jsonObject2.put("adults", adults);
            jsonObject2.put("childrens", children);
            jsonObject.put("data", jsonObject2);
            jsonObject1.put("vsdata", jsonObject);
        } catch (JSONException e) {
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Utils.CHECKPROPERTYAVAILBILITY, jsonObject1, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {
                    JSONObject jsonObject = response.getJSONObject("vsdata");
                    // On success the price line is replaced with "total_price", eleven booking
                    // values are saved in LoggedInUser, and the booking screen is opened. The
                    // reply's child count is read from "childrends".
                    if (jsonObject.getBoolean("error") == false) {
                        Toast.makeText(HotdealsDetailsActivity.this, "Available for booking!", Toast.LENGTH_SHORT).show();
                        String totalprice = jsonObject.getString("total_price");
                        tv_price_property.setText(totalprice);
                        // A new LoggedInUser is created for this; the field instance is not used.
                        // All the setters below write through this instance.
                        LoggedInUser user = new LoggedInUser(HotdealsDetailsActivity.this);
                        user.settotal_property_price(jsonObject.getString("total_price"));
                        user.setuser_propertyid(jsonObject.getString("property_id"));
                        user.setproperty_name(jsonObject.getString("title"));
                        user.setproperty_image(jsonObject.getString("background_image"));
                        user.setcheckin_date(jsonObject.getString("check_in"));
                        user.setcheckout_date(jsonObject.getString("check_out"));
                        user.setguests(jsonObject.getString("number_of_guests"));
                        user.setadults(jsonObject.getString("adults"));
                        user.setchildren(jsonObject.getString("childrends"));
                        user.settotal(jsonObject.getString("total"));
                        user.setprice(jsonObject.getString("price"));
                        // Each extra is read back through the LoggedInUser getters just after
                        // being saved. Mobile and email come from the stored user, not from this
                        // reply. The extra keys must match what
                        // MobileVarificationAndBookingDetailsActivity reads.
                        Intent intent = new Intent(getApplicationContext(), MobileVarificationAndBookingDetailsActivity.class);
                        intent.putExtra("property_id", user.getuser_propertyid());
                        intent.putExtra("title", user.getproperty_name());
                        intent.putExtra("Property_Image", user.getproperty_image());
                        intent.putExtra("Mobile_no", user.getUser_mobile());
                        intent.putExtra("Email", user.getUser_email());
                        intent.putExtra("Check_in", user.getcheckin_date());
                        intent.putExtra("Check_out", user.getcheckout_date());
                        intent.putExtra("Adults", user.getadults());
                        intent.putExtra("Children", user.getchildren());
                        intent.putExtra("Guestsssss", user.getguests());
                        intent.putExtra("Total_price", user.gettotal_property_price());
                        startActivity(intent);
                        progressDialog.dismiss();

                    } else {
                        // This endpoint's error message key is "msg"; the booking dialog stays
                        // open so the user can change the dates.
                        Toast.makeText(HotdealsDetailsActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(HotdealsDetailsActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Unlike the other requests, a network failure here shows the VolleyError text
                // itself rather than the slow-internet message.
                progressDialog.dismiss();
                Toast.makeText(HotdealsDetailsActivity.this, "" + volleyError, Toast.LENGTH_SHORT).show();
            }
        });
        // 50-second timeout, no retries and no caching.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Fetches the settings with an empty data object and puts "tollfree_no" into the booking
     * dialog. It uses a local progress dialog, like PRICEAPI.
     */
    private void SettingAPI() {
        final CustomProgressDialog progressDialog = new CustomProgressDialog(HotdealsDetailsActivity.this);
        progressDialog.show();
        RequestQueue requestQueue = Utils.getRequestQueue(HotdealsDetailsActivity.this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Utils.SETTINGS, postjson10(), new Response.Listener<JSONObject>() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {
                    JSONObject jsonObject = response.getJSONObject("vsdata");
                    if (jsonObject.getBoolean("error") == false) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        String tollfreenumber = jsonObject1.getString("tollfree_no");
                        // tv_tollfreenumber is the view from the booking dialog opened most
                        // recently.
                        tv_tollfreenumber.setText(tollfreenumber);

                    } else {
                        // Server errors from this endpoint show "resMessage".
                        Toast.makeText(getApplicationContext(), jsonObject.getString("resMessage"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failure shows the slow-internet message.
                Utils.show(HotdealsDetailsActivity.this.getApplicationContext(), "Internet is slow");
                progressDialog.dismiss();
                Log.d("error_location==", String.valueOf(volleyError));
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Returns {"vsdata":{"data":{}}}; the settings request needs no parameters.
     */
    private JSONObject postjson10() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {

            jsonObject.put("data", jsonObject2);
            jsonObject1.put("vsdata", jsonObject);
        } catch (JSONException e) {
        }
        return jsonObject1;
    }

    /**
     * Shows a dialog that cannot be cancelled; only its OK view closes it. Afterwards the content
     * stays hidden and the detail request is not retried.
     */
    public void errorPopup() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.interneterror);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView tv_ok = dialog.findViewById(R.id.ok);
        tv_ok.setOnClickListener(
                new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View v) {
                        // Dismissing only closes the popup; the activity stays open.
                        dialog.dismiss();


                    }
                });
    }
}
