// Stand-in for the SeatGeek PlacesAutocompleteTextView library's
// com.seatgeek.placesautocomplete.model.Place (not served by any registry here).
// One suggestion: the human-readable text of an address the geocoder found.
package com.seatgeek.placesautocomplete.model;

public class Place {

    public final String description;

    public Place(String description) {
        this.description = description;
    }
}
