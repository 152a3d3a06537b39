/*
 * RecyclerView adapter for search-result cards built from RentVillavactionModel. Each bind does
 * the following: fills five text views from raw strings, converts the rating via Utils.rating,
 * loads the main picture at 300 by 180 with a spinner swap, and loads four amenity icons at 20 by
 * 20. It also sets a click listener that saves the property id in LoggedInUser and starts
 * FeaturedvillasandVactionRentalsDetailsActivity with the id under "PropertyiId". Binds and
 * getItemCount read the caller's list directly rather than a copy.
 */
package gartetor.com.Rentals.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import gartetor.com.FeaturedVillasandVacationRentals.Activity.FeaturedvillasandVactionRentalsDetailsActivity;
import gartetor.com.R;
import gartetor.com.Rentals.Model.RentVillavactionModel;
import gartetor.com.RestWebServices.Utils;
import gartetor.com.Sharedprefrences.LoggedInUser;

/**
 * Binds search results to cards with title, rating, euro price, picture, property type, short
 * description, country and four amenity icons; a tap opens the property's detail screen.
 * Keeps the given list itself, so a caller that adds a page and attaches a new adapter shows
 * every page loaded so far.
 */
public class RentVillavactionAdapter extends RecyclerView.Adapter<RentVillavactionAdapter.RentViewHolder> {
    /**
     * Inflates rows, loads images and starts the detail screen from the click listener.
     */
    private Context context;
    /**
     * Kept by reference, so a caller that adds items must notify this adapter or attach a new one
     * before the rows change.
     */
    private List<RentVillavactionModel> rentVillavactionModelList;
    /**
     * Replaced on each bind. The click listener reads the instance present at tap time.
     */
    LoggedInUser loggedInUser;

    public RentVillavactionAdapter(Context context, List<RentVillavactionModel> rentVillavactionModelList) {
        this.context = context;
        this.rentVillavactionModelList = rentVillavactionModelList;
    }

    @Override
    public RentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_rent_villavaction, parent, false);
        return new RentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RentViewHolder holder, int position) {
        // A fresh LoggedInUser per bind, read later by the tap handler.
        loggedInUser = new LoggedInUser(context);
        final RentVillavactionModel rentVillavactionModel = rentVillavactionModelList.get(position);

        holder.tv_vactionplace.setText(rentVillavactionModel.getTitle());
        // The rating string is converted to the bar's float by Utils.rating.
        holder.ratingBar.setRating(Utils.rating(rentVillavactionModel.getRating()));
        // The raw price gets a euro prefix, so "210" shows as "€ 210".
        holder.tv_currency.setText("€ " + rentVillavactionModel.getPrice());
        // Property type, description and country are shown exactly as the server sent them.
        holder.tv_propertytype.setText(rentVillavactionModel.getProperty_type());
        holder.tv_description.setText(rentVillavactionModel.getShort_description());
        holder.tv_country.setText(rentVillavactionModel.getCountry());

        // The main picture is scaled to 300 by 180 before display.
        Picasso.with(context)
                .load(rentVillavactionModel.getBackground_image())
                .resize(300, 180)
                .into(holder.iv_villa, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.iv_villa.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError() {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.iv_villa.setVisibility(View.INVISIBLE);
                    }
                });

        // Icons one to four go to imageView to imageView3 in that order, each scaled to 20 by 20.
        // There is no callback, so they have no spinner.
        Picasso.with(context).load(rentVillavactionModel.getOne()).resize(20, 20).into(holder.imageView);
        Picasso.with(context).load(rentVillavactionModel.getTwo()).resize(20, 20).into(holder.imageView1);
        Picasso.with(context).load(rentVillavactionModel.getThree()).resize(20, 20).into(holder.imageView2);
        Picasso.with(context).load(rentVillavactionModel.getFour()).resize(20, 20).into(holder.imageView3);

        // A new listener per bind captures this position's model, so a recycled card opens the
        // property it now shows.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FeaturedvillasandVactionRentalsDetailsActivity.class);
                // The detail screens read the id under this key, spelling included.
                intent.putExtra("PropertyiId", rentVillavactionModel.getProperty_id());
                // The id is stored in LoggedInUser before the detail screen starts.
                loggedInUser.setuser_propertyid(rentVillavactionModel.getProperty_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rentVillavactionModelList.size();
    }

    /**
     * Looks up the row's views once per inflated layout instead of on every bind.
     */
    class RentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_vactionplace, tv_currency, tv_propertytype, tv_description, tv_country;
        ImageView iv_villa, imageView, imageView1, imageView2, imageView3;
        RatingBar ratingBar;
        CardView card_view;
        ProgressBar progressBar;

        public RentViewHolder(View itemView) {
            super(itemView);
            tv_vactionplace = itemView.findViewById(R.id.tv_vactionplace);
            tv_currency = itemView.findViewById(R.id.tv_currency);
            tv_propertytype = itemView.findViewById(R.id.tv_propertytype);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_country = itemView.findViewById(R.id.tv_country);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            iv_villa = itemView.findViewById(R.id.iv_villa);
            imageView = itemView.findViewById(R.id.imageView);
            imageView1 = itemView.findViewById(R.id.imageView1);
            imageView2 = itemView.findViewById(R.id.imageView2);
            imageView3 = itemView.findViewById(R.id.imageView3);
            card_view = itemView.findViewById(R.id.card_view);
            // The spinner's id in the layout is progressBar2.
            progressBar = itemView.findViewById(R.id.progressBar2);
        }
    }
}
