/*
 * Looks up a place name with the platform Geocoder on a new background thread and reports the
 * result to the caller through a Handler. Each call starts its own thread, and the Handler
 * receives one Message whose what is 1. The "address" entry of its bundle holds either the
 * latitude and longitude or a failure text.
 */
package gartetor.com.SearchProperty.Activity;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeocodingLocation {

    private static final String TAG = "GeocodingLocation";

    public static void getAddressFromLocation(final String locationAddress, final Context context, final Handler handler) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Geocoder blocks during its lookup, hence the worker thread.
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                String result = null;

                try {
                    // Only the best match is requested; an empty or null list leaves result null.
                    List<Address> addressList = geocoder.getFromLocationName(locationAddress, 1);
                    if (addressList != null && addressList.size() > 0) {
                        Address address = addressList.get(0);
                        StringBuilder sb = new StringBuilder();
                        // The result is latitude, newline, longitude, newline, as in
                        // "48.85\n2.35\n", which a receiver can split on newlines.
                        sb.append(address.getLatitude()).append("\n");
                        sb.append(address.getLongitude()).append("\n");
                        result = sb.toString();
                    }
                } catch (IOException e) {
                    // Network or service failures are only logged; the finally block still reports
                    // to the handler.
                    Log.e(TAG, "Unable to connect to Geocoder", e);
                } finally {
                    Message message = Message.obtain();
                    message.setTarget(handler);
                    // what is 1 in both branches, so a receiver can tell success from failure only
                    // by the text under "address".
                    if (result != null) {
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("address", result);
                        message.setData(bundle);
                    } else {
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        result = "Address: " + locationAddress +
                                "\n Unable to get Latitude and Longitude for this address location.";

                        bundle.putString("address", result);
                        message.setData(bundle);
                    }
                    // Delivered on the thread the handler belongs to.
                    message.sendToTarget();
                }
            }
        };
        thread.start();
    }

}
