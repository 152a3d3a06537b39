/*
 * Builds navigation drawer rows from a fixed DataModel array, each row showing the item's icon
 * resource and name. getView inflates a new row from the supplied layout on every call and fills
 * the two views it finds by id.
 */
package gartetor.com.CommonAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gartetor.com.Model.DataModel;
import gartetor.com.R;

public class DrawerItemCustomAdapter extends ArrayAdapter<DataModel> {

    Context mContext;
    int layoutResourceId;
    DataModel data[] = null;

    public DrawerItemCustomAdapter(Context mContext, int layoutResourceId, DataModel[] data) {

        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItem;

        // The cast requires the adapter to be built with an Activity context; any other context
        // throws ClassCastException here.
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        listItem = inflater.inflate(layoutResourceId, parent, false);

        ImageView imageViewIcon = listItem.findViewById(R.id.imageViewIconlist);
        TextView textViewName = listItem.findViewById(R.id.textViewNamelist);

        DataModel folder = data[position];
        // folder.icon must be a drawable resource id, since it goes straight to setImageResource.
        imageViewIcon.setImageResource(folder.icon);
        textViewName.setText(folder.name);

        return listItem;
    }
}
