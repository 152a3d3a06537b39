/*
 * Lists places with their distances in a RecyclerView, one PropertyLocationModel per row, with its
 * label and value as text. Row backgrounds alternate between gray and white by adapter position.
 * The constructor keeps the list by reference, so its size and order decide both the rows and
 * their colours.
 */
package gartetor.com.CommonAdapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import gartetor.com.Model.PropertyLocationModel;
import gartetor.com.R;

public class PropertyLoactionAdapter extends RecyclerView.Adapter<PropertyLoactionAdapter.PropertyViewHolder> {

    private List<PropertyLocationModel> propertyLocationModelList;
    private Context context;
    public PropertyLoactionAdapter(Context context, List<PropertyLocationModel> propertyLocationModelList) {
        this.context = context;
        this.propertyLocationModelList = propertyLocationModelList;

    }
    /**
     * This field always holds only the most recently inflated row.
     */
    View view;
    @Override
    public PropertyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         view = LayoutInflater.from(context).inflate(R.layout.adapter_property_loaction, null);

        return new PropertyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(PropertyViewHolder holder, int position) {

        // alternate row backgrounds
        if (position%2 ==0) {
            // Both branches set a colour because a recycled holder keeps whatever background it
            // last had. Positions 0, 2 and 4 get #E1E1E1 and positions 1, 3 and 5 get #FFFFFF, so
            // position 3 is white.
            holder.ll_pplocation.setBackgroundColor(Color.parseColor("#E1E1E1"));
        } else if(position % 2!=0) {
            holder.ll_pplocation.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }


            // Colours depend only on position, so inserting a row shifts the stripe of every later
            // row once those rows are rebound.
            PropertyLocationModel singleItem = propertyLocationModelList.get(position);
            holder.tv_place.setText(singleItem.getLabel());
            holder.tv_distance.setText(singleItem.getValue());



    }

    @Override
    public int getItemCount() {
        return propertyLocationModelList.size();
    }

    public class PropertyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_place;
        TextView tv_distance;
        RelativeLayout ll_pplocation;
        public PropertyViewHolder(View itemView) {
            super(itemView);
            this.tv_place =  itemView.findViewById(R.id.tv_place);
            this.tv_distance =  itemView.findViewById(R.id.tv_distance);
            ll_pplocation=itemView.findViewById(R.id.ll_pplocation);

        }

    }
}
