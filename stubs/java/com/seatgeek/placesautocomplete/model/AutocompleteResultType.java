// Stand-in for the SeatGeek PlacesAutocompleteTextView library's
// com.seatgeek.placesautocomplete.model.AutocompleteResultType (not served by any registry here).
// The geocoder behind the stand-in has no result types; addresses are what it finds.
package com.seatgeek.placesautocomplete.model;

public enum AutocompleteResultType {
    ADDRESS
}
