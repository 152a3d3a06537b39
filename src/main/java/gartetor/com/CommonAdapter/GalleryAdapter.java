/*
 * Shows gallery images in a RecyclerView, one GalleryModel per row, each loaded by Picasso into an
 * ImageView with a progress bar beside it. The constructor keeps the list by reference. Loading is
 * asynchronous: onBindViewHolder starts the request, and the Callback later switches which of the
 * two views is visible.
 */
package gartetor.com.CommonAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import gartetor.com.Model.GalleryModel;
import gartetor.com.R;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    private Context mCtx;

    private List<GalleryModel> galleryList;

    public GalleryAdapter(Context mCtx, List<GalleryModel> productList) {
        this.mCtx = mCtx;
        this.galleryList = productList;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.adapter_gallery, null);
        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        final GalleryModel product = galleryList.get(position);
        // Images are resized to 250 by 150 pixels. The request targets the holder's ImageView, so
        // rebinding a recycled holder starts a new request into the same view.
        Picasso.with(mCtx)
                .load(product.getImges())
                .resize(250,150)
                .into(holder.lovation_iv, new Callback() {
            // On success the image shows and the spinner hides.
            @Override
            public void onSuccess() {
                holder.lovation_iv.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.INVISIBLE);

            }

            // On failure the spinner stays visible in place of the image, so a failed row looks
            // the same as one still loading.
            @Override
            public void onError() {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.lovation_iv.setVisibility(View.INVISIBLE);
            }
        });
    }


    @Override
    public int getItemCount() {
        return galleryList.size();
    }


    class GalleryViewHolder extends RecyclerView.ViewHolder {

        ImageView lovation_iv;

        ProgressBar progressBar;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            lovation_iv =  itemView.findViewById(R.id.lovation_iv);

            progressBar=itemView.findViewById(R.id.progressBar2);
        }
    }
}
