/*
 * Shows the full details of one booking, taken entirely from string extras on the launching
 * intent, and offers buttons to dial a fixed number, open a chat link or open a website. onCreate
 * copies every extra into a field before init() runs, because init() binds the views and fills
 * them from those fields. A missing network connection only raises a dialog. The screen still
 * builds from the extras, and only the image load depends on the network.
 */
package gartetor.com.Trips.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import gartetor.com.R;
import gartetor.com.RestWebServices.Utils;
import gartetor.com.Sharedprefrences.LoggedInUser;

/**
 * Implementing OnClickListener lets the call and website icons share one onClick that branches on
 * view id, while the chat icon gets its own anonymous listener.
 */
public class ViewAllTriplsDetailsActivity extends AppCompatActivity implements View.OnClickListener{

    LoggedInUser loggedInUser;
    Context context;
    Intent sendIntent;
    /**
     * getStringExtra returns null for any key the sender did not put, so each of these fields can
     * be null.
     */
    String propertyimage,emails,propertyname,checkins,chekouts,adultss,childrenss,guestss,totalprice,bookid,bookstatus,bookdate,staynightss;
    ImageView property_image,call,whatsapp,website;
    public static int flag=0;
    TextView tv_propertyname,tv_propertyemail,tv_propertynumber,tv_propertcheckin,tv_propertycheckout,tv_propertyadults,tv_propertychildren,tv_propertyguest,tv_propertyamount,tv_propertystatus,tv_bookid,tv_propertybookingdate,tv_propertybookingstaynights;
    RelativeLayout rl_back;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_viewall_trips);
        this.loggedInUser = new LoggedInUser(this);
        Intent intent = getIntent();
        this.propertyimage = intent.getStringExtra("Property_Image");
        this.emails = intent.getStringExtra("Email");
        this.propertyname = intent.getStringExtra("Property_Name");
        this.checkins = intent.getStringExtra("Check_in");
        this.chekouts = intent.getStringExtra("Check_out");
        this.adultss = intent.getStringExtra("Adults");
        this.childrenss = intent.getStringExtra("Children");
        this.guestss = intent.getStringExtra("Guests");
        this.totalprice = intent.getStringExtra("Total_price");
        this.bookid = intent.getStringExtra("Booking_Id");
        this.bookstatus = intent.getStringExtra("Booking_status");
        this.bookdate = intent.getStringExtra("Booking_Date");
        this.staynightss = intent.getStringExtra("Stay_nights");
        // The check does not return early, so the dialog appears over a fully populated screen
        // rather than blocking it.
        if (!Utils.isNetworkConnectedMainThred(this)) {
            errorPopup();
        }
        // Must stay after the extras are read, otherwise every view would be filled with null.
        init();
        rl_back=findViewById(R.id.rl_back);

        // The custom back area simply delegates to onBackPressed, giving it the same behaviour as
        // the system back button.
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    private void init() {
        this.tv_bookid = findViewById(R.id.tv_bookid);
        this.tv_propertybookingdate = findViewById(R.id.tv_propertybookingdate);
        this.tv_propertyname = findViewById(R.id.tv_propertyname);
        this.tv_propertyemail = findViewById(R.id.tv_propertyemail);
        this.tv_propertynumber = findViewById(R.id.tv_propertynumber);
        this.tv_propertcheckin = findViewById(R.id.tv_propertcheckin);
        this.tv_propertycheckout = findViewById(R.id.tv_propertycheckout);
        this.tv_propertyadults = findViewById(R.id.tv_propertyadults);
        this.tv_propertychildren = findViewById(R.id.tv_propertychildren);
        this.tv_propertyguest = findViewById(R.id.tv_propertyguest);
        this.tv_propertyamount = findViewById(R.id.tv_propertyamount);
        this.tv_propertybookingstaynights = findViewById(R.id.tv_propertybookingstaynights);
        this.tv_propertystatus = findViewById(R.id.tv_propertystatus);
        this.property_image = findViewById(R.id.property_image);
        this.call = findViewById(R.id.call);
        this.call.setOnClickListener(this);
        this.whatsapp = findViewById(R.id.whatsapp);
        this.whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewAllTriplsDetailsActivity.this.openWhatsApp();
            }
        });
        this.website = findViewById(R.id.website);
        this.website.setOnClickListener(this);
        // The image URL comes from the extras. On a failed load the user_profile drawable is shown
        // instead. The bitmap is decoded at 200x150 pixels, and ALL caches both the downloaded
        // source and that resized result on disk.
        Glide.with(getApplicationContext())
                .load(this.propertyimage)
                .error(R.drawable.user_profile)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(200, 150)
                .into(this.property_image);
        this.tv_bookid.setText(this.bookid);
        this.tv_propertybookingdate.setText(this.bookdate);
        this.tv_propertybookingstaynights.setText(this.staynightss);
        this.tv_propertystatus.setText(this.bookstatus);
        this.tv_propertyemail.setText(this.emails);
        // The number shown is the signed-in user's mobile from LoggedInUser, not a value from the
        // intent.
        this.tv_propertynumber.setText(this.loggedInUser.getUser_mobile());
        this.tv_propertyadults.setText(this.adultss);
        this.tv_propertychildren.setText(this.childrenss);
        this.tv_propertyname.setText(this.propertyname);
        this.tv_propertcheckin.setText(this.checkins);
        this.tv_propertycheckout.setText(this.chekouts);
        this.tv_propertyguest.setText(this.guestss);
        // The price is shown exactly as received, with only a euro prefix, so "120" displays as "€
        // 120" and a null extra displays as "€ null".
        this.tv_propertyamount.setText("€ "+this.totalprice);
    }


    @Override
    public void onClick(View view) {
        // Only the call and website icons register this activity as listener, so no other id
        // reaches this method.
        int id = view.getId();
        if (id == R.id.call) {
            Intent intent = new Intent();
            // ACTION_DIAL opens the dialer with the number filled in and leaves the user to place
            // the call.
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:+15550100000"));
            startActivity(intent);
        } else if (id == R.id.website) {
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.setData(Uri.parse("https://www.booking-site.example/"));
            startActivity(intent2);
        }
    }

    public void openWhatsApp() {
        // startActivity throws ActivityNotFoundException when no installed app can handle the
        // link. The catch logs it, so the tap does nothing instead of crashing.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=+15550100000"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The dialog cannot be dismissed by back or an outside tap, so the ok button is the only way
     * to close it.
     */
    public void errorPopup() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.interneterror);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
