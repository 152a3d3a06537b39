/*
 * Activity that shows the check-in layout and offers two ways out: next opens GuestRoomActivity
 * and back opens LocationActivity. Init must run before listnercontrol, because the listeners are
 * attached to the views Init looks up; in the other order, setOnClickListener would throw a
 * NullPointerException. Both paths start a new activity without finishing this one, so this screen
 * stays on the back stack.
 */
package gartetor.com.Filter.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gartetor.com.MutualContainer.LocationActivity;
import gartetor.com.R;

public class ChekinandCheckoutFragment extends AppCompatActivity implements View.OnClickListener {
    TextView tv_checkin, tv_checkout, btn_next;
    RelativeLayout rl_back;
    DatePicker checkin_calendarView, checkout_calendarView;


    /**
     * onCreate, Init and listnercontrol are marked as needing API level O. The annotation feeds
     * lint checks and does not change runtime behaviour.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_checkin);

        Init();
        listnercontrol();

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void Init() {
        btn_next = findViewById(R.id.btn_next);
        rl_back = findViewById(R.id.rl_back);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void listnercontrol() {
        btn_next.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_next:
                Intent intent = new Intent(ChekinandCheckoutFragment.this, GuestRoomActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_back:
                Intent locationintent = new Intent(ChekinandCheckoutFragment.this, LocationActivity.class);

                startActivity(locationintent);
                break;
        }
    }

}
