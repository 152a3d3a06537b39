// Stand-in for the host's geocoding service behind android.location.Geocoder, which a test JVM
// doesn't have: the blocking lookup by name that PlacesApi (the autocomplete suggestions and their
// details) and GeocodingLocation call, answered from a few places it holds.
package gartetor.com;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class ShadowGeocoder {

    /** Name, latitude, longitude. */
    private static final Object[][] PLACES = {
            {"Mirathea", 37.97, 23.73},
            {"Ribeira Alta", 38.72, -9.14},
            {"Fjordvik", 60.40, 5.33},
    };

    /** The places whose name starts with the text, ignoring case; none for text it doesn't know. */
    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> found = new ArrayList<>();
        // Trimmed and lowercased with Locale.ROOT, so "mir" and "Mira" both match Mirathea
        // whatever the default locale's case rules.
        String typed = locationName.trim().toLowerCase(Locale.ROOT);
        for (Object[] place : PLACES) {
            String name = (String) place[0];
            // Empty text matches nothing rather than every place. maxResults caps the count, for
            // example "f" with any cap of 1 or more gives Fjordvik.
            if (found.size() < maxResults && !typed.isEmpty() && name.toLowerCase(Locale.ROOT).startsWith(typed)) {
                Address address = new Address(Locale.getDefault());
                address.setFeatureName(name);
                // The name is both feature name and first address line, since callers may read
                // either.
                address.setAddressLine(0, name);
                address.setLatitude((Double) place[1]);
                address.setLongitude((Double) place[2]);
                found.add(address);
            }
        }
        // Text it doesn't know, such as "Atlantis", gives an empty list.
        return found;
    }
}
