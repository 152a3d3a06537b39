/*
 * Collects a stay search (adult, child and room counts plus check-in and check-out dates) and
 * passes it, with the coordinates received at launch, to the property search screen. onCreate
 * reads the coordinates, binds the views and registers this activity for ten views, whose clicks
 * all go through onClick. onClick keeps each count and its string copy in step with the text on
 * screen. The two date dialogs share one Calendar and write their picks to the check-in and
 * check-out views as yyyy-MM-dd, and the search button reads the dates back from those views, not
 * from a field.
 */
package gartetor.com.Filter.Activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import gartetor.com.MutualContainer.LocationActivity;
import gartetor.com.R;
import gartetor.com.SearchProperty.Activity.SearchPropertyActivity;

public class GuestRoomActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rrcancel;
    ImageView adultplus, adultminus, child_minus, childplus, roomminus, roomplus, guestminus, guestplus;
    LinearLayout ll_checkin, ll_checkout;
    TextView tv_adult, tv_child, tv_roomtext, tv_guest, tv_totalroom;
    TextView tv_checkin, tv_chekout;
    int initialValue = 2;
    /**
     * Counts start at one adult, no children and one room. The click handlers keep adults and
     * rooms at one or more and children at zero or more. extraRoomCount is not changed in this
     * class, so the total-room line shows roomCount alone.
     */
    int childCount = 0, adultCount = 1, roomCount = 1, extraRoomCount = 0;
    Button serch;
    /**
     * totalguest, totaladults, totalchildren and totalrooms start from the counts above, so a
     * search made straight away sends what the screen shows.
     */
    String latitudes, longitudes,totalguest = String.valueOf(childCount + adultCount),totaladults = String.valueOf(adultCount),
            totalchildren = String.valueOf(childCount),totalrooms = String.valueOf(roomCount);
    int startdate, enddate;
    /**
     * One Calendar serves both date dialogs. Each pick overwrites it, so whichever dialog opens
     * next starts on the date picked last: after choosing a check-out day, reopening check-in
     * shows that check-out day.
     */
    Calendar myCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_room);
        Intent intent = getIntent();
        // The coordinates are read under "Latitude" and "Longitude" but forwarded under
        // "Latitudes" and "Longitudes" on search. Either is null when the starting intent lacks
        // it.
        latitudes = intent.getStringExtra("Latitude");
        longitudes = intent.getStringExtra("Longitude");
        // Views must be bound before listner() registers this activity on them, or the
        // setOnClickListener calls would run on null fields.
        ids();
        listner();
    }

    private void ids() {
        rrcancel = findViewById(R.id.rrcancel);
        adultminus = findViewById(R.id.adult_minus);
        adultplus = findViewById(R.id.adult_add);
        tv_adult = findViewById(R.id.tv_adults);
        ll_checkin = findViewById(R.id.ll_checkin);
        tv_checkin = findViewById(R.id.tv_checkin);
        ll_checkout = findViewById(R.id.ll_checkout);
        tv_chekout = findViewById(R.id.tv_chekout);
        child_minus = findViewById(R.id.child_minus);
        childplus = findViewById(R.id.child_add);
        tv_child = findViewById(R.id.tv_children);
        roomminus = findViewById(R.id.roomminus);
        roomplus = findViewById(R.id.roomplus);
        tv_roomtext = findViewById(R.id.tv_roomtext);
        tv_guest = findViewById(R.id.tv_guest);
        tv_totalroom = findViewById(R.id.tv_totalroom);
        serch = findViewById(R.id.serch);
    }

    private void listner() {
        rrcancel.setOnClickListener(this);
        child_minus.setOnClickListener(this);
        childplus.setOnClickListener(this);
        adultplus.setOnClickListener(this);
        adultminus.setOnClickListener(this);
        ll_checkin.setOnClickListener(this);
        ll_checkout.setOnClickListener(this);
        roomplus.setOnClickListener(this);
        roomminus.setOnClickListener(this);
        serch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The branch is chosen by view id. Any id not listed falls to default and does nothing.
        switch (view.getId()) {
            case R.id.adult_minus:
                // Pressing minus at one adult leaves one, so the guest total never drops below the
                // child count plus one.
                if (adultCount <= 1) {
                    adultCount = 1;
                } else {
                    adultCount = adultCount - 1;
                }
                totaladults= String.valueOf(adultCount);
                tv_adult.setText(totaladults);
                // The total is recomputed from both counts and kept as a string, so the search
                // sends the figure shown. For example, 2 adults and 1 child give "3", shown as "
                // Total Guests - 3".
                totalguest= String.valueOf(childCount + adultCount);
                tv_guest.setText(String.valueOf(" Total Guests - " + totalguest));
                break;
            case R.id.adult_add:
                adultCount = adultCount + 1;
                totaladults= String.valueOf(adultCount);
                tv_adult.setText(totaladults);
                totalguest= String.valueOf(childCount + adultCount);
                tv_guest.setText(String.valueOf(" Total Guests - " + totalguest));
                break;
            case R.id.child_minus:
                if (childCount <= 0) {
                    childCount = 0;
                } else {
                    childCount = childCount - 1;
                }
                totalchildren= String.valueOf(childCount);
                tv_child.setText(totalchildren);
                totalguest= String.valueOf(childCount + adultCount);
                tv_guest.setText(String.valueOf(" Total Guests - " + totalguest));
                break;
            case R.id.child_add:
                // Both branches add one, so every press raises the child count by one.
                if (childCount <= 0) {
                    childCount = childCount + 1;
                } else {
                    childCount = childCount + 1;
                }
                totalchildren= String.valueOf(childCount);
                tv_child.setText(totalchildren);
                totalguest= String.valueOf(childCount + adultCount);
                tv_guest.setText(String.valueOf(" Total Guests - " + totalguest));
                break;
            case R.id.ll_checkin:
                // The dialog opens on myCalendar's date, which is today until a date has been
                // picked.
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, startDateListener, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                // The earliest pickable day is the one holding the moment one second before now,
                // so days before that can't be chosen.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
                break;
            case R.id.ll_checkout:
                DatePickerDialog datePickerDialogs = new DatePickerDialog(this, endDateListener, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                // Only past dates are blocked here; the search refuses a checkout not after
                // check-in.
                datePickerDialogs.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialogs.show();
                break;
            case R.id.roomminus:
                if (roomCount <= 1) {
                    roomCount = 1;
                } else {
                    roomCount = roomCount - 1;
                }
                totalrooms= String.valueOf(roomCount);
                tv_roomtext.setText(totalrooms);
                // Shows roomCount plus extraRoomCount. With extraRoomCount at zero, 3 rooms read "
                // Total Room - 3".
                tv_totalroom.setText(" Total Room - " + String.valueOf(roomCount + extraRoomCount));
                break;
            case R.id.roomplus:
                roomCount++;
                totalrooms= String.valueOf(roomCount);
                tv_roomtext.setText(totalrooms);
                tv_totalroom.setText(" Total Room - " + String.valueOf(roomCount + extraRoomCount));
                break;
            case R.id.rrcancel:
                // Opens the location screen without calling finish(), so this screen stays on the
                // back stack under it.
                startActivity(new Intent(GuestRoomActivity.this, LocationActivity.class));
                break;
            case R.id.serch:
                Intent k = new Intent(GuestRoomActivity.this, SearchPropertyActivity.class);
                k.putExtra("Latitudes", latitudes);
                k.putExtra("Longitudes", longitudes);
                // Dates come from the view text as yyyy-MM-dd, so their text order is their date
                // order; an unpicked date is sent empty.
                if (tv_chekout.getText().length() > 0 && tv_chekout.getText().toString().compareTo(tv_checkin.getText().toString()) <= 0) {
                    Toast.makeText(this, "Please select a check-out date after the check-in date", Toast.LENGTH_SHORT).show();
                    break;
                }
                k.putExtra("Checkindate",tv_checkin.getText().toString());
                k.putExtra("Checkoutdate",tv_chekout.getText().toString());
                // The counts go as strings under "Guests", "Adults", "child" and "Room"; the
                // receiving screen must read these exact keys, including the lower-case "child".
                k.putExtra("Guests",totalguest);
                k.putExtra("Adults",totaladults);
                k.putExtra("child",totalchildren);
                k.putExtra("Room",totalrooms);
                startActivity(k);
                break;
            default:
                break;
        }
    }

    DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Year, month and day are set one by one and then again together. The month is
            // 0-based, as the picker gives it. The result is the picked date with the time of day
            // left unchanged.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            myCalendar.get(Calendar.DAY_OF_MONTH);
            myCalendar.set(year, month, dayOfMonth);
            String myFormat = "yyyy-MM-dd";
            // MM prints the 0-based Calendar month as a 1-based, zero-padded number, so picker
            // month 0 comes out as "01".
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            String startDate = sdf.format(myCalendar.getTime());
            // startdate keeps only the day of the month, not the full date.
            startdate = dayOfMonth;
            tv_checkin.setText(startDate);
        }
    };
    /**
     * Repeats startDateListener's steps for check-out, writing tv_chekout and keeping the day of
     * the month in enddate.
     */
    DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            myCalendar.set(year, month, dayOfMonth);
            enddate = dayOfMonth;
            String myFormat = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            String endDate = sdf.format(myCalendar.getTime());
            tv_chekout.setText(endDate);
        }
    };

    // selectedMonth is 1-based
    public static boolean validatePastDate(Context context, int selectedDay, int selectedMonth, int selectedYear) {

        int date, month, year, dpmonth;
        // Returns true only for today or an earlier date; any later date shows a toast and returns
        // false. The checks run as day within the current month, then month within the current
        // year, then year. On day 10 of month 3: (11, 3) fails on the day, (1, 4) fails on the
        // month, (15, 2) and (10, 3) pass.
        Calendar calender = Calendar.getInstance();
        date = calender.get(Calendar.DATE);
        month = calender.get(Calendar.MONTH);
        // Calendar.MONTH is 0-based, so one is added before comparing with the caller's 1-based
        // month.
        dpmonth = month + 1;
        year = calender.get(Calendar.YEAR);
        if ((selectedDay > date) && (selectedYear == year) && (selectedMonth == dpmonth)) {
            Toast.makeText(context, "Please select valid date", Toast.LENGTH_LONG).show();
            return false;
        } else if ((selectedMonth > dpmonth) && (selectedYear == year)) {
            Toast.makeText(context, "Please select valid month", Toast.LENGTH_LONG).show();
            return false;
        } else if (selectedYear > year) {
            Toast.makeText(context, "Please select valid year", Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }
}
