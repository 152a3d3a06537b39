/*
 * Lets the user pick a place from an autocomplete field, geocodes the chosen text, and opens
 * GuestRoomActivity with the resulting latitude and longitude. Choosing a place first requests its
 * details. On success, the field's text goes to GeocodingLocation together with a new
 * GeocoderHandler, which receives the result as a Message. The handler splits that result into
 * latitude and longitude, shows them in two text views and starts the next screen. The back arrow
 * opens MainActivity.
 */
package gartetor.com.MutualContainer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seatgeek.placesautocomplete.DetailsCallback;
import com.seatgeek.placesautocomplete.OnPlaceSelectedListener;
import com.seatgeek.placesautocomplete.PlacesAutocompleteTextView;
import com.seatgeek.placesautocomplete.model.Place;
import com.seatgeek.placesautocomplete.model.PlaceDetails;

import gartetor.com.Filter.Activity.GuestRoomActivity;
import gartetor.com.R;
import gartetor.com.SearchProperty.Activity.GeocodingLocation;

public class LocationActivity extends AppCompatActivity {
    TextView addressTV,longTV,latTV;
    Button addressButton;
    PlacesAutocompleteTextView mAutocomplete;
    ImageView backloaction;
    String  address;

    public static TextView tv_getCurrentLoc;

    /**
     * Written only by GeocoderHandler. They keep their earlier values, null at first, when a
     * message other than what 1 arrives.
     */
    String locationAddress,longitute,latitude;
    String[] arrayString;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);

        backloaction=findViewById(R.id.backloaction);
        latTV=findViewById(R.id.latTV);
        longTV=findViewById(R.id.longTV);
        backloaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent BACK=new Intent(LocationActivity.this,MainActivity.class);
                startActivity(BACK);
            }

        });

        mAutocomplete = findViewById(R.id.autocomplet);

        mAutocomplete.setOnPlaceSelectedListener(new OnPlaceSelectedListener() {
            @Override
            public void onPlaceSelected(final Place place) {

                // The returned details are not read; success only triggers geocoding of the
                // field's current text. The try and the catch make the same call, so an exception
                // from the first attempt leads to one more attempt.
                mAutocomplete.getDetailsFor(place, new DetailsCallback() {
                    @Override
                    public void onSuccess(final PlaceDetails details){

                        try {
                            address = mAutocomplete.getText().toString();
                            GeocodingLocation geocodingLocation = new GeocodingLocation();
                            geocodingLocation.getAddressFromLocation(address,getApplicationContext(), new GeocoderHandler());

                        }catch (Exception e){
                            address = mAutocomplete.getText().toString();
                            GeocodingLocation geocodingLocation = new GeocodingLocation();
                            geocodingLocation.getAddressFromLocation(address, getApplicationContext(), new GeocoderHandler());

                        }




                    }

                    @Override
                    public void onFailure(final Throwable failure) {
                        // On failure the error is only logged: no geocoding and no navigation.
                        Log.d("test", "failure " + failure);
                    }
                });
            }
        });
    }


    private class GeocoderHandler extends Handler
    {
        @Override
        public void handleMessage(Message message)
        {
            // what 1 carries a Bundle whose "address" holds latitude and longitude on separate
            // lines; for example "12.5\n77.6" gives latitude "12.5" and longitude "77.6". Any
            // other value clears locationAddress but still runs the code below with the previous
            // coordinates.
            switch (message.what)
            {
                case 1:
                    Bundle bundle = message.getData();
                    locationAddress = bundle.getString("address");
                    arrayString = locationAddress.split("\n");
                    latitude = arrayString[0];
                    longitute = arrayString[1];
                    break;
                default:
                    locationAddress = null;
            }

            // Runs for every message, so each geocoding result starts a new GuestRoomActivity. The
            // coordinates are passed as strings under "Latitude" and "Longitude".
            latTV.setText("latitute -"+latitude);
            longTV.setText("longtitute  -"+longitute);
            Intent  GuestRoom=new Intent(LocationActivity.this,GuestRoomActivity.class);
            GuestRoom.putExtra("Latitude",latitude);
            GuestRoom.putExtra("Longitude",longitute);

            startActivity(GuestRoom);

            Log.v("Lat",latitude) ;
            Log.v("lng",longitute) ;


        }
    }
}
