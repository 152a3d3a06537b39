/*
 * RecyclerView adapter that turns each HotdealsModel in the given list into a card: the title, the
 * rating converted by Utils.rating, the price after a euro sign, and a Picasso-loaded picture
 * whose callback swaps it with a spinner. The list is held by reference, and getItemCount reads
 * its size at each call. Tapping a card saves the deal's property id in LoggedInUser and starts
 * HotdealsDetailsActivity with the same id under the extra "PropertyiId".
 */
package gartetor.com.Hotdeals.Adapter;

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

import gartetor.com.Hotdeals.Activity.HotdealsDetailsActivity;
import gartetor.com.Hotdeals.Model.HotdealsModel;
import gartetor.com.R;
import gartetor.com.RestWebServices.Utils;
import gartetor.com.Sharedprefrences.LoggedInUser;

/**
 * Binds hot deals to cards with a title, rating, euro price and picture. Tapping a card opens the
 * hot deal's details screen.
 */
public class HotdealsAdapter extends RecyclerView.Adapter<HotdealsAdapter.HotdealsViewHolder> {
    /**
     * Used to inflate rows, to load pictures and to start the details screen from the click
     * listener.
     */
    private Context mCtx;
    private List<HotdealsModel> hotdealsList;
    /**
     * Replaced on every bind. A tap reads whatever instance the latest bind stored.
     */
    LoggedInUser loggedInUser;

    public HotdealsAdapter(Context mCtx, List<HotdealsModel> hotdealsList) {
        this.mCtx = mCtx;
        this.hotdealsList = hotdealsList;
    }

    @Override
    public HotdealsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.adapter_hotdeals, parent, false);
        return new HotdealsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HotdealsViewHolder holder, int position) {
        // A new LoggedInUser per bind. The click listener below reads this field when the tap
        // happens, not when the row was bound.
        loggedInUser = new LoggedInUser(mCtx);
        final HotdealsModel hotdealsModel = hotdealsList.get(position);

        holder.tv_hotdealname.setText(hotdealsModel.getTitle());
        // The rating string goes through Utils.rating to become the bar's float value.
        holder.ratingBar.setRating(Utils.rating(hotdealsModel.getRating()));
        // The price is shown as the server sent it, so "85" becomes "€ 85".
        holder.tv_currency.setText("€ " + hotdealsModel.getPrice());

        // The picture is scaled to 300 by 180 pixels before display.
        Picasso.with(mCtx)
                .load(hotdealsModel.getBackground_image())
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

        // A new listener is set on each bind and captures this position's model, so a recycled
        // holder always opens the deal it currently shows.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, HotdealsDetailsActivity.class);
                // The detail screens read the id under this exact key, spelling included.
                intent.putExtra("PropertyiId", hotdealsModel.getProperty_id());
                // The id is stored in LoggedInUser before the details screen starts.
                loggedInUser.setuser_propertyid(hotdealsModel.getProperty_id());
                mCtx.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return hotdealsList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binds do not search the view tree.
     */
    class HotdealsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_hotdealname, tv_currency;
        ImageView iv_villa;
        RatingBar ratingBar;
        CardView card_view;
        ProgressBar progressBar;

        public HotdealsViewHolder(View itemView) {
            super(itemView);
            tv_hotdealname = itemView.findViewById(R.id.tv_hotdealname);
            tv_currency = itemView.findViewById(R.id.tv_currency);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            iv_villa = itemView.findViewById(R.id.iv_villa);
            card_view = itemView.findViewById(R.id.card_view);
            // The spinner's id in the layout is progressBar2.
            progressBar = itemView.findViewById(R.id.progressBar2);
        }
    }
}
