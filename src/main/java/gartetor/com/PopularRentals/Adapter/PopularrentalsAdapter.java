/*
 * Turns a list of PopularrentalsModel into grid cards that show the title, the rating, the price
 * with a euro prefix, and an image loaded by Picasso. The image callback switches between the
 * image and a progress bar. Tapping a card writes the property id to LoggedInUser and starts
 * PopularRentalsdetailsActivity, passing the same id as an extra. The list is kept by reference,
 * and its size gives the item count.
 */
package gartetor.com.PopularRentals.Adapter;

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

import gartetor.com.PopularRentals.Activity.PopularRentalsdetailsActivity;
import gartetor.com.PopularRentals.Model.PopularrentalsModel;
import gartetor.com.R;
import gartetor.com.RestWebServices.Utils;
import gartetor.com.Sharedprefrences.LoggedInUser;

public class PopularrentalsAdapter extends RecyclerView.Adapter<PopularrentalsAdapter.RentalViewHolder> {
    private Context mctx;
    /**
     * This is the caller's own list object, so edits made by the caller change what the adapter
     * reports.
     */
    private List<PopularrentalsModel> popularrentalsList;
    /**
     * Each bind replaces this field. A click uses whichever instance was created last, and every
     * instance is built from the same mctx.
     */
    LoggedInUser loggedInUser;

    public PopularrentalsAdapter(Context mctx, List<PopularrentalsModel> popularrentalsList) {
        this.mctx = mctx;
        this.popularrentalsList = popularrentalsList;
    }

    @Override
    public RentalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mctx);
        // With a null root, the layout params of the item's XML root are not resolved against the
        // RecyclerView parent.
        View view = inflater.inflate(R.layout.adapter_popularrentals, null);
        return new RentalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RentalViewHolder holder, int position) {
        // A new LoggedInUser is built on every bind, including each time a holder is recycled.
        loggedInUser = new LoggedInUser(mctx);
        final PopularrentalsModel popularrentalsModel=popularrentalsList.get(position);

        holder.tv_popularrentalname.setText(popularrentalsModel.getTitle());
        // An empty rating shows as 0. Float.parseFloat throws on a non-numeric one, and that
        // exception is not caught here.
        holder.ratingBar.setRating(Utils.rating(popularrentalsModel.getRating()));
        // The price is shown as a raw string after "€ ", so "120" displays as "€ 120".
        holder.tv_currency.setText("€ "+popularrentalsModel.getPrice());

        // resize scales the decoded bitmap to 300 by 180 pixels before display. The callback
        // closes over this holder, so it toggles the views of the row being bound.
        Picasso.with(mctx)
                .load(popularrentalsModel.getBackground_image())
                .resize(300,180)
                .into(holder.iv_villa, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.iv_villa.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError() {
                        // After a failed load, the progress bar stays visible where the image
                        // would be.
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.iv_villa.setVisibility(View.INVISIBLE);
                    }
                });

        // The listener captures this position's model, so a recycled holder gets a new listener
        // with the current item.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(mctx,PopularRentalsdetailsActivity.class);
                // The extra key is passed with this exact spelling, and the receiving activity
                // must read the same string.
                intent.putExtra("PropertyiId",popularrentalsModel.getProperty_id());
                loggedInUser.setuser_propertyid(popularrentalsModel.getProperty_id());
                mctx.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The item count is read live from the shared list on each call.
        return popularrentalsList.size();
    }

    /**
     * Each view is looked up once per inflated item and reused for every later bind of that
     * holder.
     */
    class RentalViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_villa;
        TextView tv_popularrentalname,tv_currency,tv_daynight;
        RatingBar ratingBar;
        CardView card_view;
        ProgressBar progressBar;
        public RentalViewHolder(View itemView) {
            super(itemView);


            tv_popularrentalname = itemView.findViewById(R.id.tv_popularrentalname);
            tv_currency = itemView.findViewById(R.id.tv_currency);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            tv_daynight = itemView.findViewById(R.id.tv_daynight);
            iv_villa = itemView.findViewById(R.id.iv_villa);
            card_view = itemView.findViewById(R.id.card_view);
            progressBar=itemView.findViewById(R.id.progressBar2);
        }
    }
}
