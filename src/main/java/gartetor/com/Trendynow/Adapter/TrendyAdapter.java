/*
 * Binds TrendyModel items into cards that show the title, rating, stay length, euro price and a
 * Picasso-loaded image, with a progress bar standing in until the image arrives. Tapping a card
 * stores the property id in LoggedInUser and opens TrendyNowDetailsActivity with the same id as an
 * extra. The list is held by reference, so getItemCount follows its current size.
 */
package gartetor.com.Trendynow.Adapter;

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

import gartetor.com.R;
import gartetor.com.RestWebServices.Utils;
import gartetor.com.Sharedprefrences.LoggedInUser;
import gartetor.com.Trendynow.Activity.TrendyNowDetailsActivity;
import gartetor.com.Trendynow.Model.TrendyModel;

public class TrendyAdapter extends RecyclerView.Adapter<TrendyAdapter.TrendyViewHolder>{
    private Context mCtx;
    private List<TrendyModel> trendylist;
    /**
     * Reassigned on every bind; the click listeners read it only when a card is tapped.
     */
    LoggedInUser loggedInUser;

    public TrendyAdapter(Context mCtx, List<TrendyModel> trendylist) {
        this.mCtx = mCtx;
        this.trendylist = trendylist;
    }

    @Override
    public TrendyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.adapter_trendynow, null);
        return new TrendyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TrendyViewHolder holder,  int position) {
        loggedInUser=new LoggedInUser(mCtx);
        final TrendyModel trendyModel = trendylist.get(position);

        holder.tv_trendyname.setText(trendyModel.getTitle());
        // Utils.rating converts the rating string into the float that the bar needs.
        holder.ratingBar.setRating(Utils.rating(trendyModel.getRating()));
        holder.tv_day_night.setText(trendyModel.getDays_and_nights());
        // The price is shown after a euro sign and a space, so "120" becomes "€ 120".
        holder.tv_currency.setText("\u20ac " + trendyModel.getPrice());
        Picasso.with(mCtx)
                .load(trendyModel.getBackground_image())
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

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //starting a new activity
                Intent intent = new Intent(mCtx, TrendyNowDetailsActivity.class);
                // The extra key is spelled "PropertyiId", and the receiving side has to use that
                // exact key. The id is also saved in LoggedInUser before the screen opens.
                intent.putExtra("PropertyiId", trendyModel.getProperty_id());
                loggedInUser.setuser_propertyid(trendyModel.getProperty_id());
                mCtx.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return trendylist.size();
    }

    class TrendyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_trendyname,tv_day_night,tv_currency;
        ImageView iv_villa;
        RatingBar ratingBar;
        CardView card_view;
        ProgressBar progressBar;
        /**
         * Looks up each child view once per holder, so binding only sets values. The progress
         * bar's id is progressBar2.
         */
        public TrendyViewHolder(View itemView) {
            super(itemView);
            tv_trendyname = itemView.findViewById(R.id.tv_trendyname);
            tv_day_night = itemView.findViewById(R.id.tv_day_night);
            tv_currency= itemView.findViewById(R.id.tv_currency);
            ratingBar=itemView.findViewById(R.id.ratingBar);
            iv_villa= itemView.findViewById(R.id.iv_villa);
            card_view=itemView.findViewById(R.id.card_view);
            progressBar=itemView.findViewById(R.id.progressBar2);
        }
    }
}
