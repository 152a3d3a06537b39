// Stand-in for the SeatGeek PlacesAutocompleteTextView library's
// com.seatgeek.placesautocomplete.model.PlaceDetails (not served by any registry here).
// Handed to DetailsCallback.onSuccess once the geocoder has found the place; the app reads none of
// its fields, so it carries none.
package com.seatgeek.placesautocomplete.model;

public class PlaceDetails {

    public PlaceDetails() {
    }
}
