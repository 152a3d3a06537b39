// Stand-in for the SeatGeek PlacesAutocompleteTextView library's
// com.seatgeek.placesautocomplete.PlacesApi (not served by any registry here). The Google Places
// service behind the real one is not available; places come from the platform's
// android.location.Geocoder instead. Both calls block, so callers run them off the main thread.
package com.seatgeek.placesautocomplete;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.seatgeek.placesautocomplete.model.Place;
import com.seatgeek.placesautocomplete.model.PlaceDetails;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlacesApi {

    private static final int MAX_SUGGESTIONS = 5;

    private final Geocoder geocoder;

    public PlacesApi(Context context) {
        this.geocoder = new Geocoder(context, Locale.getDefault());
    }

    /** One Place per address the geocoder finds for the typed text. */
    public List<Place> autocomplete(String input) throws IOException {
        List<Place> places = new ArrayList<>();
        List<Address> addresses = geocoder.getFromLocationName(input, MAX_SUGGESTIONS);
        if (addresses != null) {
            for (Address address : addresses) {
                places.add(new Place(describe(address)));
            }
        }
        return places;
    }

    /** Looks the place up again; fails when the geocoder no longer finds it. */
    public PlaceDetails details(Place place) throws IOException {
        List<Address> addresses = geocoder.getFromLocationName(place.description, 1);
        if (addresses == null || addresses.isEmpty()) {
            throw new IOException("No place found for \"" + place.description + "\"");
        }
        return new PlaceDetails();
    }

    /** The address lines if there are any, otherwise feature name, locality and country. */
    private static String describe(Address address) {
        List<String> parts = new ArrayList<>();
        if (address.getMaxAddressLineIndex() >= 0) {
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                parts.add(address.getAddressLine(i));
            }
        } else {
            for (String part : new String[]{address.getFeatureName(), address.getLocality(), address.getCountryName()}) {
                if (part != null && !parts.contains(part)) {
                    parts.add(part);
                }
            }
        }
        return android.text.TextUtils.join(", ", parts);
    }
}
