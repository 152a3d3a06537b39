/*
 * Supplies the row views for a places-autocomplete dropdown. The library base class gets
 * suggestions through the given PlacesApi and history manager. It calls newView to build a row and
 * bindView to fill that row with a Place's description.
 */
package gartetor.com.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seatgeek.placesautocomplete.PlacesApi;
import com.seatgeek.placesautocomplete.adapter.AbstractPlacesAutocompleteAdapter;
import com.seatgeek.placesautocomplete.history.AutocompleteHistoryManager;
import com.seatgeek.placesautocomplete.model.AutocompleteResultType;
import com.seatgeek.placesautocomplete.model.Place;

import gartetor.com.R;

public class TestPlacesAutocompleteAdapter extends AbstractPlacesAutocompleteAdapter {

  public TestPlacesAutocompleteAdapter(Context context, PlacesApi api, AutocompleteResultType resultType, AutocompleteHistoryManager history) {
    super(context, api, resultType, history);
  }

  @Override
  protected View newView(ViewGroup parent) {
    // attachToRoot is false, so the parent only supplies layout params and the row comes back
    // unattached, as adapter rows must.
    return LayoutInflater.from(parent.getContext())
                         .inflate(R.layout.places_automplete_item, parent, false);
  }

  @Override
  protected void bindView(View view, Place place) {
    // The cast below needs the inflated layout's root to be a TextView; any other root type throws
    // ClassCastException.
    Log.v("bindViewsss",""+place.description);
    ((TextView) view).setText(place.description);
  }
}
