/*
 * Lists bookings in a RecyclerView, one row per TripsDetailsModel, filling text fields from the
 * model and loading the property image with Picasso. Each row's View button starts
 * ViewAllTriplsDetailsActivity, passing the booking's values as string extras. Their keys must
 * match the ones that activity reads. The same values are also written into LoggedInUser on each
 * click, and the owner name shown in every row comes from the signed-in user rather than from the
 * model.
 */
package gartetor.com.Trips.Adapter;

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

public class TripsDetailsAdapter extends RecyclerView.Adapter<TripsDetailsAdapter.GalleryViewHolder> {

    private Context mCtx;
    /**
     * Held by reference, so the row count follows whatever this list contains when getItemCount is
     * called.
     */
    private List<TripsDetailsModel> tripsDetailsModelList;
    LoggedInUser loggedInUser;

    public TripsDetailsAdapter(Context mCtx, List<TripsDetailsModel> tripsDetailsModelList) {
        this.mCtx = mCtx;
        this.tripsDetailsModelList = tripsDetailsModelList;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Inflating with a null parent means the row root's layout_ attributes from the XML are
        // not applied.
        View view = inflater.inflate(R.layout.adapter_trips_details, null);
        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GalleryViewHolder holder, final int position) {

        // The shared field is replaced on every bind. The click listeners read this field when
        // tapped, not the instance created during their own bind.
        loggedInUser=new LoggedInUser(mCtx);
        // Declared final so the click listener below captures this row's model and sends the
        // booking that was tapped, even after other rows bind.
        final TripsDetailsModel tripsDetailsModel = tripsDetailsModelList.get(position);

        holder.tv_bookid.setText(tripsDetailsModel.getBooking_id());
        holder.tv_propertyname.setText(tripsDetailsModel.getProperty_name());
        // First and last name are joined with no separator, so "Ann" and "Lee" display as
        // "AnnLee".
        holder.tv_propertyowner.setText(loggedInUser.getuser_firstname()+loggedInUser.getuser_lastname());
        holder.tv_propertyemail.setText(tripsDetailsModel.getEmail());
        holder.tv_propertynumber.setText(tripsDetailsModel.getContact());
        holder.tv_propertcheckin.setText(tripsDetailsModel.getCheck_in());
        holder.tv_propertycheckout.setText(tripsDetailsModel.getCheck_out());
        holder.tv_propertyadults.setText(tripsDetailsModel.getAdults());
        holder.tv_propertychildren.setText(tripsDetailsModel.getChildrens());
        holder.tv_propertyguest.setText(tripsDetailsModel.getGuests());
        // Same euro prefix as the detail screen, with the total shown unformatted.
        holder.tv_propertyamount.setText("€ "+tripsDetailsModel.getTotal());
        holder.tv_propertystatus.setText(tripsDetailsModel.getBooking_status());
        holder.tv_propertybookingstaynights.setText(tripsDetailsModel.getStay_nights());
        holder.tv_propertybookingdate.setText(tripsDetailsModel.getBooking_date());

        // The callback sets both views explicitly on each result. Success shows the image and
        // hides the progress bar. An error hides the image and leaves the progress bar visible.
        Picasso.with(mCtx)
                .load(tripsDetailsModel.getProperty_image())
                .resize(250, 150)
                .into(holder.property_image, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.property_image.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError() {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.property_image.setVisibility(View.INVISIBLE);
                    }
                });

        // Setting the listener on every bind replaces the one a recycled row carried for its
        // previous booking.
        holder.tv_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(mCtx, ViewAllTriplsDetailsActivity.class);
                // These keys must match the getStringExtra keys in ViewAllTriplsDetailsActivity
                // exactly. A mismatch leaves that detail field null there.
                intent.putExtra("Booking_Id",tripsDetailsModel.getBooking_id());
                // Each value is written to LoggedInUser alongside the extra. The detail screen
                // shown here reads only the extras for these values.
                loggedInUser.setbookingid(tripsDetailsModel.getBooking_id());
                intent.putExtra("Booking_Date",tripsDetailsModel.getBooking_date());
                loggedInUser.setbookingdate(tripsDetailsModel.getBooking_date());
                intent.putExtra("Booking_status",tripsDetailsModel.getBooking_status());
                loggedInUser.setbookingstatus(tripsDetailsModel.getBooking_status());
                intent.putExtra("Stay_nights",tripsDetailsModel.getStay_nights());
                loggedInUser.setstaynight(tripsDetailsModel.getStay_nights());
                intent.putExtra("Property_Image",tripsDetailsModel.getProperty_image());
                loggedInUser.setproperty_image(tripsDetailsModel.getProperty_image());
                intent.putExtra("Email",tripsDetailsModel.getEmail());
                loggedInUser.setbooking_email(tripsDetailsModel.getEmail());
                intent.putExtra("Property_Name",tripsDetailsModel.getProperty_name());
                loggedInUser.setproperty_name(tripsDetailsModel.getProperty_name());
                intent.putExtra("Check_in",tripsDetailsModel.getCheck_in());
                loggedInUser.setcheckin_date(tripsDetailsModel.getCheck_in());
                intent.putExtra("Check_out",tripsDetailsModel.getCheck_out());
                loggedInUser.setcheckout_date(tripsDetailsModel.getCheck_out());
                intent.putExtra("Adults",tripsDetailsModel.getAdults());
                loggedInUser.setadults(tripsDetailsModel.getAdults());
                intent.putExtra("Children",tripsDetailsModel.getChildrens());
                loggedInUser.setchildren(tripsDetailsModel.getChildrens());
                intent.putExtra("Guests",tripsDetailsModel.getGuests());
                loggedInUser.setguests(tripsDetailsModel.getGuests());
                intent.putExtra("Total_price",tripsDetailsModel.getTotal());
                loggedInUser.settotal_property_price(tripsDetailsModel.getTotal());

                // The activity starts from the adapter's context, so it opens on top of the screen
                // that owns this list.
                mCtx.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Returns the current size of the shared list, so an empty list shows no rows.
        return tripsDetailsModelList.size();
    }

    /**
     * Looks up every child view once per inflated row, so binding only sets values and does not
     * search the view tree again.
     */
    class GalleryViewHolder extends RecyclerView.ViewHolder {

        TextView tv_propertyname;
        TextView tv_propertyowner;
        TextView tv_propertyemail;
        TextView tv_propertynumber;
        TextView tv_propertcheckin;
        TextView tv_propertycheckout;
        TextView tv_propertyadults;
        TextView tv_propertychildren;
        TextView tv_propertyguest;
        TextView tv_propertyamount;
        TextView tv_propertystatus;
        TextView tv_View;
        TextView tv_propertybookingdate;
        TextView tv_propertybookingstaynights;
        TextView tv_bookid;
        ImageView property_image;
        ProgressBar progressBar;



        public GalleryViewHolder(View itemView) {
            super(itemView);

            tv_propertyname = itemView.findViewById(R.id.tv_propertyname);
            tv_propertyowner = itemView.findViewById(R.id.tv_propertyowner);
            tv_propertyemail = itemView.findViewById(R.id.tv_propertyemail);
            tv_propertynumber=itemView.findViewById(R.id.tv_propertynumber);
            tv_propertcheckin=itemView.findViewById(R.id.tv_propertcheckin);
            tv_propertycheckout=itemView.findViewById(R.id.tv_propertycheckout);
            tv_propertyadults = itemView.findViewById(R.id.tv_propertyadults);
            tv_propertychildren = itemView.findViewById(R.id.tv_propertychildren);
            tv_propertyguest = itemView.findViewById(R.id.tv_propertyguest);
            tv_propertyamount=itemView.findViewById(R.id.tv_propertyamount);
            tv_propertystatus=itemView.findViewById(R.id.tv_propertystatus);
            tv_View = itemView.findViewById(R.id.tv_View);
            tv_propertybookingdate=itemView.findViewById(R.id.tv_propertybookingdate);
            tv_propertybookingstaynights=itemView.findViewById(R.id.tv_propertybookingstaynights);
            tv_bookid=itemView.findViewById(R.id.tv_bookid);
            property_image = itemView.findViewById(R.id.property_image);
            // The progress bar's layout id is progressBar2, unlike the field name.
            progressBar = itemView.findViewById(R.id.progressBar2);
        }
    }
}
