// Stand-in for the SeatGeek PlacesAutocompleteTextView library's
// com.seatgeek.placesautocomplete.adapter.AbstractPlacesAutocompleteAdapter (not served by any
// registry here). The dropdown's adapter: its filter turns the typed text into Place suggestions
// through PlacesApi (on the filter's worker thread); subclasses create and fill the rows.
package com.seatgeek.placesautocomplete.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.seatgeek.placesautocomplete.PlacesApi;
import com.seatgeek.placesautocomplete.history.AutocompleteHistoryManager;
import com.seatgeek.placesautocomplete.model.AutocompleteResultType;
import com.seatgeek.placesautocomplete.model.Place;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractPlacesAutocompleteAdapter extends BaseAdapter implements Filterable {

    private final PlacesApi api;
    private List<Place> places = Collections.emptyList();

    public AbstractPlacesAutocompleteAdapter(Context context, PlacesApi api, AutocompleteResultType resultType, AutocompleteHistoryManager history) {
        this.api = api;
    }

    protected abstract View newView(ViewGroup parent);

    protected abstract void bindView(View view, Place place);

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public Place getItem(int position) {
        return places.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(parent);
        bindView(view, getItem(position));
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<Place> found = new ArrayList<>();
                if (constraint != null && constraint.length() > 0) {
                    try {
                        found = api.autocomplete(constraint.toString());
                    } catch (IOException e) {
                        // No geocoder answer: no suggestions.
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                places = (List<Place>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            // The text put in the field when a suggestion is picked.
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((Place) resultValue).description;
            }
        };
    }
}
