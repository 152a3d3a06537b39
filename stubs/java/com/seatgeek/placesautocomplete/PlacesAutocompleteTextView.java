// Stand-in for the SeatGeek PlacesAutocompleteTextView library's
// com.seatgeek.placesautocomplete.PlacesAutocompleteTextView (not served by any registry here).
// An AutoCompleteTextView whose dropdown adapter is the AbstractPlacesAutocompleteAdapter subclass
// named, fully qualified, by the layout attribute app:pacv_adapterClass (as with the library; the
// app declares the attribute in its resources). Picking a suggestion puts its description in the
// field and tells the OnPlaceSelectedListener. Places come from PlacesApi (the platform geocoder).
package com.seatgeek.placesautocomplete;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.seatgeek.placesautocomplete.adapter.AbstractPlacesAutocompleteAdapter;
import com.seatgeek.placesautocomplete.history.AutocompleteHistoryManager;
import com.seatgeek.placesautocomplete.model.AutocompleteResultType;
import com.seatgeek.placesautocomplete.model.Place;
import com.seatgeek.placesautocomplete.model.PlaceDetails;

import java.io.IOException;

public class PlacesAutocompleteTextView extends AutoCompleteTextView {

    private static final String ATTR_ADAPTER_CLASS = "pacv_adapterClass";

    private final PlacesApi api;
    private OnPlaceSelectedListener onPlaceSelectedListener;

    public PlacesAutocompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        api = new PlacesApi(context);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (ATTR_ADAPTER_CLASS.equals(attrs.getAttributeName(i))) {
                setAdapter(newAdapter(context, attrs.getAttributeValue(i)));
            }
        }
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onPlaceSelectedListener != null) {
                    onPlaceSelectedListener.onPlaceSelected((Place) getAdapter().getItem(position));
                }
            }
        });
    }

    private AbstractPlacesAutocompleteAdapter newAdapter(Context context, String className) {
        try {
            return (AbstractPlacesAutocompleteAdapter) Class.forName(className, true, context.getClassLoader())
                    .getConstructor(Context.class, PlacesApi.class, AutocompleteResultType.class, AutocompleteHistoryManager.class)
                    .newInstance(context, api, AutocompleteResultType.ADDRESS, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create the adapter " + className, e);
        }
    }

    public void setOnPlaceSelectedListener(OnPlaceSelectedListener listener) {
        this.onPlaceSelectedListener = listener;
    }

    /** Looks the place up on a worker thread; the callback runs on the main looper. */
    public void getDetailsFor(final Place place, final DetailsCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    final PlaceDetails details = api.details(place);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(details);
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }.start();
    }
}
