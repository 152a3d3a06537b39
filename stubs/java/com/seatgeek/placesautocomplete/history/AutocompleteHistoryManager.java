// Stand-in for the SeatGeek PlacesAutocompleteTextView library's
// com.seatgeek.placesautocomplete.history.AutocompleteHistoryManager (not served by any registry
// here). The app only passes it through adapter constructors; no history is kept.
package com.seatgeek.placesautocomplete.history;

public interface AutocompleteHistoryManager {
}
