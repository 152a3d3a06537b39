/*
 * Binds rental property entries to RecyclerView rows. Each row shows a title, a star rating, a
 * price in euros, a background image drawn in a DiagonalView and four small icons. The images load
 * asynchronously through Picasso, and callbacks on the main image swap it with a progress bar.
 * Tapping the details text saves the property id in the LoggedInUser preferences and opens
 * FeaturedvillasandVactionRentalsDetailsActivity with the id under the "PropertyiId" extra. The
 * holder looks up each child view once per inflated row, so binding only sets content.
 */
package gartetor.com.Destinationworldwide.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.intrusoft.squint.DiagonalView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import gartetor.com.FeaturedVillasandVacationRentals.Activity.FeaturedvillasandVactionRentalsDetailsActivity;
import gartetor.com.Model.VillaandvactionrentalsModel;
import gartetor.com.R;
import gartetor.com.RestWebServices.Utils;
import gartetor.com.Sharedprefrences.LoggedInUser;

public class VillaandvactionrentalAdapter extends RecyclerView.Adapter<VillaandvactionrentalAdapter.VilaViewHolder> {
    List<VillaandvactionrentalsModel> villaandvactionrentalsModelList;
    private Context context;
    Bitmap bitmap;
    List<String> aminities ;
    String amentname=null;
    String amenticon=null;
    LoggedInUser loggedInUser;

    public VillaandvactionrentalAdapter(Context context, List<VillaandvactionrentalsModel> villaandvactionrentalsModelList) {
        this.context = context;
        this.villaandvactionrentalsModelList = villaandvactionrentalsModelList;

    }

    @Override
    public VilaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_villa_and_vaction_rentals,parent,false);
        return new VilaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VilaViewHolder holder, int position) {
         // A LoggedInUser is created on each bind and stored in the field that the details click
         // handler uses to save the property id.
         loggedInUser =new LoggedInUser(context);
         final VillaandvactionrentalsModel villaandvactionrentalsModel = villaandvactionrentalsModelList.get(position);
         holder.tv_vactionplace.setText(villaandvactionrentalsModel.getTitle());
         // The model's rating goes through Utils.rating before it reaches the RatingBar.
         holder.ratingBar.setRating(Utils.rating(villaandvactionrentalsModel.getRating()));
         // The price gets a fixed prefix of a euro sign and a space, and no number formatting, so
         // a price of "120" shows as "€ 120".
         holder.tv_currency.setText("€ "+villaandvactionrentalsModel.getPrice());
         holder.diagonalView.setBitmap(bitmap);

        // The main image is scaled to 180 by 200 pixels into the DiagonalView. A failed load hides
        // the image and leaves the spinner showing in its place.
        Picasso.with(context)
               .load(villaandvactionrentalsModel.getBackground_image())
               .resize(180,200)
               .into(holder.diagonalView, new Callback() {
          @Override
          public void onSuccess() {
              holder.diagonalView.setVisibility(View.VISIBLE);
              holder.progressBar.setVisibility(View.INVISIBLE);
          }
          @Override
          public void onError() {
              holder.progressBar.setVisibility(View.VISIBLE);
              holder.diagonalView.setVisibility(View.INVISIBLE);
          }
      });
        holder.diagonalView.setAngle(15);

        // The four small icon URLs, from getOne to getFour, each load into a fixed 20 by 20 slot.
        // These loads have no callback, so a failed icon leaves its slot as the layout drew it.
        Picasso.with(context).load(villaandvactionrentalsModel.getOne()).resize(20,20).into(holder.imageView);
        Picasso.with(context).load(villaandvactionrentalsModel.getTwo()).resize(20,20).into(holder.imageView1);
        Picasso.with(context).load(villaandvactionrentalsModel.getThree()).resize(20,20).into(holder.imageView2);
        Picasso.with(context).load(villaandvactionrentalsModel.getFour()).resize(20,20).into(holder.imageView3);


        // The model is captured as final at bind time, so a tap uses the property id of the row as
        // it was bound. That id goes both into the intent and into the preferences.
        holder.tv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FeaturedvillasandVactionRentalsDetailsActivity.class);
                intent.putExtra("PropertyiId",villaandvactionrentalsModel.getProperty_id());
                loggedInUser.setuser_propertyid(villaandvactionrentalsModel.getProperty_id());
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return villaandvactionrentalsModelList.size();
    }

    /**
     * Resolves the row's child views once per inflated layout. The spinner comes from the
     * progressBar2 id.
     */
    class VilaViewHolder extends RecyclerView.ViewHolder
    {

        TextView tv_vactionplace,tv_details,tv_currency,tv_vactionplace_description;
        DiagonalView diagonalView;
        RatingBar ratingBar;
        ImageView imageView,imageView1,imageView2,imageView3;
        ProgressBar  progressBar;

        public VilaViewHolder(View itemView) {
            super(itemView);
            tv_vactionplace  = itemView.findViewById(R.id.tv_vactionplace);
            tv_currency  = itemView.findViewById(R.id.tv_currency);
            diagonalView  = itemView.findViewById(R.id.diagonal);
            ratingBar  =itemView.findViewById(R.id.ratingBar);
            tv_details  = itemView.findViewById(R.id.tv_details);
            imageView  = itemView.findViewById(R.id.imageView);
            imageView1  = itemView.findViewById(R.id.imageView1);
            imageView2  = itemView.findViewById(R.id.imageView2);
            imageView3  = itemView.findViewById(R.id.imageView3);
            progressBar =itemView.findViewById(R.id.progressBar2);

        }
    }
}
