/*
 * Shows reviews in a RecyclerView, one ReviwerModel per row, with the reviewer's name, a star
 * rating, the comment text and a circular profile picture loaded by Glide. The constructor keeps
 * the list by reference. Each bind reads the item at that position and fills the four views the
 * holder found once at creation.
 */
package gartetor.com.CommonAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import gartetor.com.Model.ReviwerModel;
import gartetor.com.R;

public class ReviwerAdapter extends RecyclerView.Adapter<ReviwerAdapter.GalleryViewHolder> {

    private Context mCtx;

    private List<ReviwerModel> galleryList;

    public ReviwerAdapter(Context mCtx, List<ReviwerModel> productList) {
        this.mCtx = mCtx;
        this.galleryList = productList;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.adapter_reviewer, null);
        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        ReviwerModel product = galleryList.get(position);

        holder.tv_reviwers.setText(product.getUsername());

        // The rating arrives as a string and is parsed here, so "3.5" gives 3.5. A non-numeric
        // value throws NumberFormatException and null throws NullPointerException, and either one
        // fails the bind.
        holder.rating.setRating(Float.parseFloat(product.getRating()));
        holder.tv_comment.setText(product.getComment_data());
        // Glide fades the picture in and caches it on disk in both source and transformed form. It
        // shows the launcher icon if loading fails.
        Glide.with(mCtx)
                .load(product.getUser_profile())
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.ic_launcher)
                .into(holder.iv_reviwer1);
    }


    @Override
    public int getItemCount() {
        return galleryList.size();
    }


    class GalleryViewHolder extends RecyclerView.ViewHolder {

        CircleImageView iv_reviwer1;
        TextView tv_reviwers;
        RatingBar rating;
        TextView tv_comment;
        public GalleryViewHolder(View itemView) {
            super(itemView);
             iv_reviwer1 =  itemView.findViewById(R.id.iv_reviwer1);
         tv_reviwers =  itemView.findViewById(R.id.tv_reviwers);
             rating=  itemView.findViewById(R.id.rating);
             tv_comment =  itemView.findViewById(R.id.tv_comment);
        }
    }
}
