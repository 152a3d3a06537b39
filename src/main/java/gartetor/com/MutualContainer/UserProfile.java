/*
 * Uses the drawer header layout as a screen and sets its user name text to the stored first and
 * last name from LoggedInUser, joined by a single space.
 */
package gartetor.com.MutualContainer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

import gartetor.com.R;
import gartetor.com.Sharedprefrences.LoggedInUser;

public class UserProfile extends AppCompatActivity {
    JSONObject profile_pic_data, profile_pic_url, response;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_header);
        getIntent().getStringExtra("userProfile");
        TextView tv_username=findViewById(R.id.tv_username);
        ImageView profilepic=findViewById(R.id.iv_profile);
        LoggedInUser loggedInUser=new LoggedInUser(UserProfile.this);
        tv_username.setText(loggedInUser.getuser_firstname()+" "+loggedInUser.getuser_lastname());
    }
}
