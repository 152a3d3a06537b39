/*
 * Binds a list of destination entries to cards in a RecyclerView, each card showing a place name,
 * its location and a background image fetched by Picasso. onCreateViewHolder inflates the card
 * layout, and the holder looks up its child views once, so onBindViewHolder only fills them for
 * each position. Tapping a card saves the location in the LoggedInUser preferences and opens
 * RentVillavactionActivity with the same location under the "Country" extra. The adapter keeps the
 * caller's list by reference, so the items and the count follow whatever that list holds when
 * RecyclerView asks.
 */
package gartetor.com.Destinationworldwide.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import gartetor.com.Destinationworldwide.Activity.RentVillavactionActivity;
import gartetor.com.Destinationworldwide.Model.DestinationModel;
import gartetor.com.R;
import gartetor.com.Sharedprefrences.LoggedInUser;

public class DestinationAdapter extends RecyclerView.Adapter<DestinationAdapter.DestinationViewHolder> {
    private Context mCtx;
    private List<DestinationModel> destinationlist;
    ImageLoader imageLoader;
    LoggedInUser loggedInUser ;
    /**
     * The context is used both to inflate layouts and to start activities. The list must not be
     * null, because getItemCount calls size on it.
     */
    public DestinationAdapter(Context mCtx, List<DestinationModel> destinationlist) {
        this.mCtx = mCtx;
        this.destinationlist = destinationlist;
    }

    @Override
    public DestinationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.adapter_destination,parent,false);
        return new DestinationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DestinationViewHolder holder, int position) {
        // A LoggedInUser is created on each bind and stored in the field that the click handler
        // uses to save the chosen location.
        loggedInUser = new LoggedInUser(mCtx);
        final DestinationModel destinationModel = destinationlist.get(position);
        holder.location_name_tv.setText(destinationModel.getFamous_place());
        holder.location_country_tv.setText(destinationModel.getLocation());
        // The image is scaled to 250 by 150 pixels. On success the image shows and the spinner
        // hides. On failure the spinner stays visible and the image is hidden, so a broken URL
        // leaves the card showing a progress bar.
        Picasso.with(mCtx)
               .load(destinationModel.getBackground_image())
               .resize(250,150)
               .into(holder.lovation_iv, new Callback() {
          @Override
          public void onSuccess() {
              holder.lovation_iv.setVisibility(View.VISIBLE);
              holder.progressBar.setVisibility(View.INVISIBLE);
          }

          @Override
          public void onError() {
              holder.progressBar.setVisibility(View.VISIBLE);
              holder.lovation_iv.setVisibility(View.INVISIBLE);
          }
      });
        // destinationModel is captured as final at bind time, so a tap sends the location of the
        // entry bound to this card, for example the entry at position 3.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  Intent intent = new Intent(mCtx, RentVillavactionActivity.class);
                  intent.putExtra("Country",destinationModel.getLocation());
                  loggedInUser.setUser_propertylocation(destinationModel.getLocation());
                  mCtx.startActivity(intent);
              }
        });
    }

    @Override
    public int getItemCount() {
        return destinationlist.size();
    }

    class DestinationViewHolder extends RecyclerView.ViewHolder
    {

        TextView location_name_tv, location_country_tv;
        ImageView lovation_iv;
        CardView card_view;
        ProgressBar progressBar;
        public DestinationViewHolder(View itemView) {
            super(itemView);
            location_name_tv  = itemView.findViewById(R.id.location_name_tv);
            location_country_tv  = itemView.findViewById(R.id.location_country_tv);
            lovation_iv  = itemView.findViewById(R.id.lovation_iv);
            card_view  = itemView.findViewById(R.id.card_view);
            progressBar  = itemView.findViewById(R.id.progressBar2);
        }
    }
}
