// Stand-in for the SeatGeek PlacesAutocompleteTextView library's
// com.seatgeek.placesautocomplete.DetailsCallback (not served by any registry here).
package com.seatgeek.placesautocomplete;

import com.seatgeek.placesautocomplete.model.PlaceDetails;

public interface DetailsCallback {

    void onSuccess(PlaceDetails details);

    void onFailure(Throwable failure);
}
