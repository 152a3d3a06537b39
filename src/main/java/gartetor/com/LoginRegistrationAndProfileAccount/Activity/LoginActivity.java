/*
 * Signs a user in by email and password, through Facebook, or through Google, stores the profile
 * in LoggedInUser and opens MainActivity. onCreate first requests startup permissions and then
 * checks for a stored user id, going straight to MainActivity if one exists. It hides the form
 * when offline, and only after that does init set up views, the Facebook SDK, Firebase and the
 * Google client before listnercontrol wires the clicks. Email login posts the credentials and
 * copies the returned user fields. A Facebook success fetches the Graph profile, and a Google
 * sign-in returns through onActivityResult and is exchanged for a Firebase credential. Each flow
 * shows a new dialog in the shared progressdialog field.
 */
package gartetor.com.LoginRegistrationAndProfileAccount.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import org.json.JSONException;
import org.json.JSONObject;

import gartetor.com.MutualContainer.CustomProgressDialog;
import gartetor.com.MutualContainer.MainActivity;
import gartetor.com.R;
import gartetor.com.RestWebServices.Utils;
import gartetor.com.Sharedprefrences.LoggedInUser;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    TextView btn_login;
    TextView btn_signup;
    /**
     * Created in init; onActivityResult forwards every result to it so the Facebook login callback
     * registered in init can fire.
     */
    private CallbackManager callbackManager;
    private SharedPreferences.Editor editor;
    JSONObject email;
    ImageView icon_facebook;
    ImageView icon_gmail;
    ImageView imgViewCross;
    private AccessTokenTracker mAccessTokenTracker;
    private EditText input_password;
    FirebaseAuth mFirebaseAuth;
    GoogleSignInClient mGoogleSignInClient;
    private ProfileTracker mProfileTracker;
    private EditText input_email;
    /**
     * Holds the picture object from the Graph response; profile_pic_url holds its nested data
     * object, which carries the url.
     */
    JSONObject profile_pic_data;
    JSONObject profile_pic_url;
    CustomProgressDialog progressdialog;
    /**
     * Holds the Graph profile copied in getUserDetails; it stays null until the first Facebook
     * callback.
     */
    JSONObject response;
    RelativeLayout rl_net;
    RelativeLayout rl_visible;
    TextView tv_forgetpswrd;
    static final int DIALOG_ERROR_CONNECTION = 1;
    private static final String LOGIN_PREF = "gartetor.com.LOGIN_PREF";
    /**
     * Request code passed to startActivityForResult in signIn and matched in onActivityResult to
     * pick out the Google result.
     */
    private static final int RC_SIGN_IN = 234;
    private static final int READ_EXTRENAL_MEDIA_PERMISSIONS_REQUEST = 1;
    /**
     * The permissions actually requested in requestStartupPermissions, under request code
     * REQUEST_PERMISSIONS.
     */
    private static String[] PERMISSIONS = {Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_PERMISSIONS = 1;
    private SharedPreferences loginPreferences;
    private static final String TAG = "gartetor";
    LoginButton facebookbtn = null;
    /**
     * Created in onCreate; the Facebook and Google callbacks write into this instance, while
     * LoginAPI builds its own.
     */
    LoggedInUser loggedInUser = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Runs before the logged-in check, so permissions are requested even when the user is sent
        // straight on to MainActivity.
        requestStartupPermissions();
        this.loggedInUser = new LoggedInUser(this);
        this.rl_visible = findViewById(R.id.rl_visible);
        // An empty stored id means nobody is logged in. finish() does not end this method, so the
        // network check, init and listnercontrol still run after the redirect.
        if (!this.loggedInUser.getUser_id().equals("")) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
        // The login form is hidden while offline.
        if (Utils.isNetworkConnectedMainThred(this)) {
            this.rl_visible.setVisibility(View.VISIBLE);
        } else {
            this.rl_visible.setVisibility(View.GONE);
            errorPopup();
        }
        // init must come before listnercontrol, which sets listeners on the views init finds.
        init();
        listnercontrol();
    }

    private void init() {
        this.imgViewCross = findViewById(R.id.imgViewCross);
        this.input_email = findViewById(R.id.input_email);
        this.input_password = findViewById(R.id.input_password);
        this.btn_login = findViewById(R.id.tv_login);
        this.btn_signup = findViewById(R.id.tv_registration);
        this.facebookbtn = findViewById(R.id.login_button);
        this.icon_facebook = findViewById(R.id.icon_facebook);
        this.icon_gmail = findViewById(R.id.icon_gmail);
        this.tv_forgetpswrd = findViewById(R.id.tv_forgetpswrd);
        // The SDK is initialised before the CallbackManager is created and the login button
        // callback is registered.
        FacebookSdk.sdkInitialize(getApplicationContext());
        this.callbackManager = CallbackManager.Factory.create();
        this.loginPreferences = getSharedPreferences(LOGIN_PREF, MODE_PRIVATE);
        // Only onSuccess acts; a cancelled or failed Facebook login leaves the user on this screen
        // without any message.
        this.facebookbtn.registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                LoginActivity.this.getUserDetails(loginResult);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });
        this.mFirebaseAuth = FirebaseAuth.getInstance();
        // requestIdToken with default_web_client_id makes the returned account carry the ID token
        // that firebaseAuthWithGoogle turns into a credential; requestEmail adds the email
        // address.
        this.mGoogleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build());
        // The Google icon gets its own listener here instead of a case in onClick, and it checks
        // the network before starting sign-in.
        this.icon_gmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkConnectedMainThred(LoginActivity.this)) {
                    LoginActivity.this.signIn();
                } else {
                    LoginActivity.this.errorPopup();
                }
            }
        });
    }

    private void listnercontrol() {
        this.imgViewCross.setOnClickListener(this);
        this.btn_login.setOnClickListener(this);
        this.btn_signup.setOnClickListener(this);
        this.tv_forgetpswrd.setOnClickListener(this);
        this.icon_facebook.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_facebook:
                // The Facebook icon forwards to the LoginButton with performClick, so the SDK flow
                // and the callback registered in init handle it.
                this.facebookbtn.performClick();
                return;
            case R.id.imgViewCross:
                onBackPressed();
                return;
            case R.id.tv_forgetpswrd:
                Intent intent = new Intent(this, Forgetpassword.class);
                startActivity(intent);
                return;
            case R.id.tv_login:
                String Email = this.input_email.getText().toString().trim();
                String Passwd = this.input_password.getText().toString().trim();
                // Checks run in a fixed order: both fields empty gives one combined message; an
                // empty email with password "x" gives "Enter Email Address"; then email format,
                // password and network are checked.
                if (Email.isEmpty() && Passwd.isEmpty()) {
                    Toast.makeText(this, "Please fill required fields", Toast.LENGTH_SHORT).show();
                    return;
                } else if (Email.length() == 0) {
                    Toast.makeText(this, "Enter Email Address", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!Utils.isEmailValid(Email)) {
                    Toast.makeText(this, "Please enter valid email !!", Toast.LENGTH_SHORT).show();
                    return;
                } else if (Passwd.length() == 0) {
                    Toast.makeText(this, "Enter Password", Toast.LENGTH_SHORT).show();
                    return;
                } else if (Utils.isNetworkConnectedMainThred(this)) {
                    LoginAPI(Email, Passwd);
                    return;
                } else {
                    errorPopup();
                    return;
                }
            case R.id.tv_registration:
                startActivity(new Intent(this, RegisterActivity.class));
                return;
            default:
                return;
        }
    }

    /**
     * Posts {"vsdata":{"data":{"username":...,"password":...}}} to Utils.LOGIN, showing a new
     * progress dialog until a callback dismisses it.
     */
    private void LoginAPI(String Email, String Passwd) {
        this.progressdialog = new CustomProgressDialog(this);
        this.progressdialog.show();
        RequestQueue requestQueue = Utils.getRequestQueue(this);
        JSONObject data = new JSONObject();
        JSONObject dataMain = new JSONObject();
        JSONObject dataJSONobj = new JSONObject();
        try {
            dataJSONobj.put("username", Email);
            dataJSONobj.put("password", Passwd);
            data.put("data", dataJSONobj);
            dataMain.put("vsdata", data);
        } catch (JSONException e) {
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Utils.LOGIN, dataMain, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissed before parsing, so a malformed reply still closes the dialog.
                LoginActivity.this.progressdialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {
                    JSONObject json = response.getJSONObject("vsdata");
                    // The server reports failure through vsdata.error; msg is toasted and the
                    // typed credentials stay in place.
                    if (json.getBoolean("error")) {
                        Toast.makeText(LoginActivity.this, "" + json.getString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(LoginActivity.this, "" + json.getString("msg"), Toast.LENGTH_SHORT).show();
                    // Each getString throws if its key is missing. A reply without phone_code, for
                    // example, stops here after the earlier setters have run, so MainActivity is
                    // not opened and the exception text is toasted.
                    JSONObject userdata = json.getJSONObject("data");
                    LoggedInUser loggedInUser = new LoggedInUser(LoginActivity.this);
                    loggedInUser.setUser_id(userdata.getString("user_id"));
                    loggedInUser.setuser_firstname(userdata.getString("firstname"));
                    loggedInUser.setuser_lastname(userdata.getString("lastname"));
                    loggedInUser.setUser_email(userdata.getString("email"));
                    loggedInUser.setUser_mobile(userdata.getString("phone"));
                    loggedInUser.setPhone_code(userdata.getString("phone_code"));
                    loggedInUser.setCountry_code(userdata.getString("country_code"));
                    loggedInUser.setuser_description(userdata.getString("description"));
                    loggedInUser.setuser_profile_pic(userdata.getString("profile_pic"));
                    loggedInUser.setuser_joinedon(userdata.getString("joined_on"));
                    loggedInUser.setuser_mailvarified(userdata.getString("mail_verified"));
                    loggedInUser.setuser_mobile_verified(userdata.getString("mobile_verified"));
                    loggedInUser.setUser_status(userdata.getString("login_status"));
                    // MainActivity is opened without finishing this activity, and the inputs are
                    // cleared afterwards so they are empty if the user comes back.
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    LoginActivity.this.startActivity(intent);
                    LoginActivity.this.input_email.setText("");
                    LoginActivity.this.input_password.setText("");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, timeout included, gets the same message.
                Utils.show(LoginActivity.this.getApplicationContext(), "Internet is slow");
                LoginActivity.this.progressdialog.dismiss();
            }
        });
        // One attempt with a 50 000 ms timeout and no retries, as set through Volley's
        // DefaultRetryPolicy.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The login response is never served from Volley's cache.
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }

    private void getUserDetails(LoginResult loginResult) {
        // Asks the Graph API for the logged-in user's own profile with the access token from the
        // login result; the callback runs asynchronously after executeAsync.
        GraphRequest data_request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject json_object, GraphResponse response) {
                // Logs the field before it is reassigned below, so it shows the previous profile,
                // or "null" on the first login.
                Log.v("data++++", String.valueOf(LoginActivity.this.response));
                try {
                    // Re-parses the callback's object from its string; if json_object is null,
                    // toString throws and the catch below handles it.
                    LoginActivity.this.response = new JSONObject(json_object.toString());
                    LoginActivity.this.progressdialog = new CustomProgressDialog(LoginActivity.this);
                    LoginActivity.this.progressdialog.show();
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    // Follows the path picture -> data -> url; a reply shaped like
                    // {"picture":{"data":{"url":...}}} yields that url.
                    LoginActivity.this.profile_pic_data = new JSONObject(LoginActivity.this.response.get("picture").toString());
                    LoginActivity.this.profile_pic_url = new JSONObject(LoginActivity.this.profile_pic_data.getString("data"));
                    // The Graph name goes into the first-name slot and the Facebook id becomes the
                    // stored user id, so the next onCreate sees a non-empty id and skips login.
                    LoginActivity.this.loggedInUser.setuser_firstname(LoginActivity.this.response.get("name").toString());
                    LoginActivity.this.loggedInUser.setUser_id(LoginActivity.this.response.get("id").toString());
                    LoginActivity.this.loggedInUser.setuser_profile_pic(LoginActivity.this.profile_pic_url.getString("url"));
                    // The whole Graph JSON also goes to MainActivity as the "userProfile" extra.
                    intent.putExtra("userProfile", json_object.toString());
                    LoginActivity.this.startActivity(intent);
                    LoginActivity.this.finish();
                } catch (Exception e) {
                    // Any failure while reading the profile is only logged; the user is not told.
                    e.printStackTrace();
                    Log.v("+++++++++++++++++TTT", String.valueOf(e));
                }
            }
        });
        Bundle permission_param = new Bundle();
        // Chooses which profile fields Graph returns, with the picture sized 120 by 120; email is
        // requested but not read in the callback.
        permission_param.putString("fields", "id,name,email,picture.width(120).height(120)");
        data_request.setParameters(permission_param);
        data_request.executeAsync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Facebook app-event logger is activated on resume and deactivated in onPause, so the
        // two calls pair up over the activity's visible time.
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    /**
     * Shows the interneterror layout without a title; back and outside touches cannot cancel it,
     * so the user closes it through the ok view.
     */
    public void errorPopup() {
        final Dialog myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.interneterror);
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.show();
        TextView ok = myDialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook CallbackManager first; only results with RC_SIGN_IN go
        // on to the Google handling below.
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when Google sign-in fails or is cancelled; the
                // handler dismisses the dialog shown in signIn and toasts the error message.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                Log.d(TAG, "firebaseAuthWithGoogle:====exet" + e);
                this.progressdialog.dismiss();
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + account.getId());
        // Builds the Firebase credential from the account's ID token alone, with no access token.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        // Passing the activity ties the completion listener to this activity's lifecycle, as the
        // Play services Task API does for the Activity overload.
        this.mFirebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    LoginActivity.this.progressdialog.dismiss();
                    Log.d(LoginActivity.TAG, "signInWithCredential:success");
                    FirebaseUser firebaseUser = LoginActivity.this.mFirebaseAuth.getCurrentUser();
                    // Utils.goAnotherActivity is called before the Firebase user's fields are
                    // written to loggedInUser; the writes follow in the same callback.
                    Utils.goAnotherActivity(LoginActivity.this, MainActivity.class);
                    LoginActivity.this.loggedInUser.setUser_id(firebaseUser.getUid());
                    LoginActivity.this.loggedInUser.setuser_firstname(firebaseUser.getDisplayName());
                    LoginActivity.this.loggedInUser.setUser_email(firebaseUser.getEmail());
                    // String.valueOf turns a missing photo URL into the text "null", which is what
                    // then gets stored.
                    LoginActivity.this.loggedInUser.setuser_profile_pic(String.valueOf(firebaseUser.getPhotoUrl()));
                    Toast.makeText(LoginActivity.this, "User Signed In", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.v(LoginActivity.TAG, "signInWithCredential:failure", task.getException());
                LoginActivity.this.progressdialog.dismiss();
                Toast.makeText(LoginActivity.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void signIn() {
        // This dialog stays up until the Google result arrives and either firebaseAuthWithGoogle's
        // completion or the ApiException handler dismisses it.
        this.progressdialog = new CustomProgressDialog(this);
        this.progressdialog.show();
        Intent signInIntent = this.mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void requestStartupPermissions() {
        // showRationale becomes false only when none of the six checked permissions needs a
        // rationale. Both branches then make the same requestPermissions call, so the check
        // decides only whether the log line is written.
        boolean showRationale = true;
        boolean showRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (!showRequestPermissionRationale && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showRationale = false;
        }
        if (showRationale) {
            Log.d("Permission for contacts", "Displaying contacts permission rationale to provide additional context.");
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSIONS);
            return;
        }
        ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            if (grantResults.length == 1) {
                int grantResult = grantResults[0];
            }
        } else if (requestCode == REQUEST_PERMISSIONS) {
            if (grantResults.length == 1) {
                int grantResult = grantResults[0];
            }
        } else {
            // Request codes other than REQUEST_PERMISSIONS are handed to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
