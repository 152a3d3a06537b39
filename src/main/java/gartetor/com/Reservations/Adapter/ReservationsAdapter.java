/*
 * Shows a list of booking records as cards in a RecyclerView, one card per TripsDetailsModel in
 * the list given to the constructor. onCreateViewHolder inflates the card layout, and
 * GalleryViewHolder looks up the card's views once. onBindViewHolder then fills those views from
 * the model at the given position, loads the property photo with Picasso and wires the card's view
 * link. Tapping that link copies the booking's fields both into extras of an Intent for
 * ViewAllTriplsDetailsActivity and into LoggedInUser, then starts that activity. The list is kept
 * as given, not copied, so getItemCount reflects the list's current size.
 */
package gartetor.com.Reservations.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import gartetor.com.R;
import gartetor.com.Sharedprefrences.LoggedInUser;
import gartetor.com.Trips.Activity.ViewAllTriplsDetailsActivity;
import gartetor.com.Trips.Model.TripsDetailsModel;

public class ReservationsAdapter extends RecyclerView.Adapter<ReservationsAdapter.GalleryViewHolder> {

    /**
     * Used for inflation, Picasso, LoggedInUser and starting the detail activity; startActivity is
     * called on it without FLAG_ACTIVITY_NEW_TASK, so it should be an Activity context.
     */
    private Context mCtx;
    private List<TripsDetailsModel> tripsDetailsModelList;
    /**
     * Replaced on every bind; the click listeners read this field when tapped, so each one writes
     * through whichever instance the field holds at that moment.
     */
    LoggedInUser loggedInUser;


    public ReservationsAdapter(Context mCtx, List<TripsDetailsModel> tripsDetailsModelList) {
        this.mCtx = mCtx;
        this.tripsDetailsModelList = tripsDetailsModelList;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card is inflated without a parent; its child views are looked up once by the holder.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.adapter_reservations, null);

        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GalleryViewHolder holder,final int position) {
        loggedInUser = new LoggedInUser(mCtx);

        // Captured as final so the click listener below refers to this row's booking and not to
        // whatever sits at the position when it is tapped.
        final TripsDetailsModel tripsDetailsModel = tripsDetailsModelList.get(position);

        holder.tv_bookid.setText(tripsDetailsModel.getBooking_id());
        holder.tv_propertyname.setText(tripsDetailsModel.getProperty_name());
        holder.tv_propertyowner.setText(loggedInUser.getuser_firstname() + loggedInUser.getuser_lastname());
        holder.tv_propertyemail.setText(tripsDetailsModel.getEmail());
        holder.tv_propertynumber.setText(tripsDetailsModel.getContact());
        holder.tv_propertcheckin.setText(tripsDetailsModel.getCheck_in());
        holder.tv_propertycheckout.setText(tripsDetailsModel.getCheck_out());
        holder.tv_propertyadults.setText(tripsDetailsModel.getAdults());
        holder.tv_propertychildren.setText(tripsDetailsModel.getChildrens());
        holder.tv_propertyguest.setText(tripsDetailsModel.getGuests());
        // The total only gets a euro sign and a space in front, so a total of 120 shows as "€
        // 120".
        holder.tv_propertyamount.setText("€ " + tripsDetailsModel.getTotal());
        holder.tv_propertystatus.setText(tripsDetailsModel.getBooking_status());
        holder.tv_propertybookingstaynights.setText(tripsDetailsModel.getStay_nights());
        holder.tv_propertybookingdate.setText(tripsDetailsModel.getBooking_date());


        // The image is downscaled to 250 by 150 pixels before display; the callback switches
        // between the image and the holder's progress bar once loading ends.
        Picasso.with(mCtx)
                .load(tripsDetailsModel.getProperty_image())
                .resize(250,150)
                .into(holder.property_image, new Callback() {
                    @Override
                    public void onSuccess() { holder.property_image.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.INVISIBLE);  }


                    @Override
                    public void onError() {
                        // On failure the image is hidden and the progress bar stays shown in its
                        // place.
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.property_image.setVisibility(View.INVISIBLE);

                    }
                });



        // A new listener is set on each bind, replacing the one from the row this recycled view
        // showed before.
        holder.tv_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each booking field goes both into an extra and into LoggedInUser, in matching
                // pairs. The extra keys are plain strings, so renaming one here needs the same
                // change wherever the extras are read.
                Intent intent = new Intent(mCtx, ViewAllTriplsDetailsActivity.class);
                intent.putExtra("Booking_Id", tripsDetailsModel.getBooking_id());
                loggedInUser.setbookingid(tripsDetailsModel.getBooking_id());
                intent.putExtra("Booking_Date", tripsDetailsModel.getBooking_date());
                loggedInUser.setbookingdate(tripsDetailsModel.getBooking_date());
                intent.putExtra("Booking_status", tripsDetailsModel.getBooking_status());
                loggedInUser.setbookingstatus(tripsDetailsModel.getBooking_status());
                intent.putExtra("Stay_nights", tripsDetailsModel.getStay_nights());
                loggedInUser.setstaynight(tripsDetailsModel.getStay_nights());
                intent.putExtra("Property_Image", tripsDetailsModel.getProperty_image());
                loggedInUser.setUser_propertylocation(tripsDetailsModel.getProperty_image());
                intent.putExtra("Email", tripsDetailsModel.getEmail());
                loggedInUser.setUser_email(tripsDetailsModel.getEmail());
                intent.putExtra("Property_Name", tripsDetailsModel.getProperty_name());
                loggedInUser.setproperty_name(tripsDetailsModel.getProperty_name());
                intent.putExtra("Check_in", tripsDetailsModel.getCheck_in());
                loggedInUser.setcheckin_date(tripsDetailsModel.getCheck_in());
                intent.putExtra("Check_out", tripsDetailsModel.getCheck_out());
                loggedInUser.setcheckout_date(tripsDetailsModel.getCheck_out());
                intent.putExtra("Adults", tripsDetailsModel.getAdults());
                loggedInUser.setadults(tripsDetailsModel.getAdults());
                intent.putExtra("Children", tripsDetailsModel.getChildrens());
                loggedInUser.setchildren(tripsDetailsModel.getChildrens());
                intent.putExtra("Guests", tripsDetailsModel.getGuests());
                loggedInUser.setguests(tripsDetailsModel.getGuests());
                intent.putExtra("Total_price", tripsDetailsModel.getTotal());
                loggedInUser.settotal_property_price(tripsDetailsModel.getTotal());
                // Started only after every value is stored, so LoggedInUser already holds this
                // booking's values when the next screen opens.
                mCtx.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if a null list was passed to the constructor.
        return tripsDetailsModelList.size();
    }

    /**
     * Holds one card's views, found once per inflated view so that binding does not repeat
     * findViewById calls.
     */
    class GalleryViewHolder extends RecyclerView.ViewHolder {

        TextView tv_propertyname,tv_propertyemail,tv_propertynumber,tv_propertcheckin,tv_propertycheckout,tv_propertyadults,tv_propertychildren,tv_propertyguest,tv_propertyamount,tv_propertystatus,tv_View,tv_propertyowner,tv_propertybookingdate,tv_propertybookingstaynights,tv_bookid;
        ImageView property_image;
        ProgressBar progressBar;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            tv_propertyname = itemView.findViewById(R.id.tv_propertyname);
            tv_propertyowner = itemView.findViewById(R.id.tv_propertyowner);
            tv_propertyemail = itemView.findViewById(R.id.tv_propertyemail);
            tv_propertynumber = itemView.findViewById(R.id.tv_propertynumber);
            tv_propertcheckin = itemView.findViewById(R.id.tv_propertcheckin);
            tv_propertycheckout = itemView.findViewById(R.id.tv_propertycheckout);
            tv_propertyadults = itemView.findViewById(R.id.tv_propertyadults);
            tv_propertychildren = itemView.findViewById(R.id.tv_propertychildren);
            tv_propertyguest = itemView.findViewById(R.id.tv_propertyguest);
            tv_propertyamount = itemView.findViewById(R.id.tv_propertyamount);
            tv_propertystatus = itemView.findViewById(R.id.tv_propertystatus);
            tv_View = itemView.findViewById(R.id.tv_View);
            tv_propertybookingdate = itemView.findViewById(R.id.tv_propertybookingdate);
            tv_propertybookingstaynights = itemView.findViewById(R.id.tv_propertybookingstaynights);
            tv_bookid = itemView.findViewById(R.id.tv_bookid);
            property_image = itemView.findViewById(R.id.property_image);
            progressBar = itemView.findViewById(R.id.progressBar2);

        }
    }
}
