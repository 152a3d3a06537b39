/*
 * Shows a list of amenities in a RecyclerView, one row per AmenitiesModel, with its name as text
 * and its icon loaded by Picasso. The constructor keeps the list by reference, without copying it.
 * getItemCount and onBindViewHolder therefore read its current contents, and changes appear once
 * the adapter is notified.
 */
package gartetor.com.CommonAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import gartetor.com.Model.AmenitiesModel;
import gartetor.com.R;

public class AmentiesAdapter  extends RecyclerView.Adapter<AmentiesAdapter.GalleryViewHolder> {

    private Context mCtx;

    private List<AmenitiesModel> galleryList;

    public AmentiesAdapter(Context mCtx, List<AmenitiesModel> productList) {
        this.mCtx = mCtx;
        this.galleryList = productList;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.adapter_amenities, null);
        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        // RecyclerView passes a position in 0..getItemCount()-1, so get(position) stays in range
        // as long as the list is not changed between notifications.
        AmenitiesModel product = galleryList.get(position);

        holder.tv_tickdata.setText(product.getName());

        // Icons are scaled to a fixed 15 by 15 pixels before display, whatever their source size.
        Picasso.with(mCtx)
                .load(product.getIcon())
                .resize(15,15)
                .into(holder.iv_tick);
    }


    @Override
    public int getItemCount() {
        return galleryList.size();
    }


    class GalleryViewHolder extends RecyclerView.ViewHolder {

        TextView tv_tickdata;
        ImageView iv_tick;


        public GalleryViewHolder(View itemView) {
            super(itemView);
            tv_tickdata =  itemView.findViewById(R.id.tv_tickdata);
            iv_tick=  itemView.findViewById(R.id.iv_tick);

        }
    }
}
