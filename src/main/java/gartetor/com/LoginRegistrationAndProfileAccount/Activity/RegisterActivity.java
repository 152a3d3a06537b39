/*
 * Shows a sign-up form, fills the country-code field with suggestions fetched from the server, and
 * posts the entered details to the registration endpoint. onCreate checks connectivity, looks up
 * the views, attaches the click handling and then starts the country-code request. The
 * autocomplete gets its adapter only when that reply arrives. Pressing sign-up checks the six
 * fields and, if the device is online, sends them wrapped as {"vsdata":{"data":{...}}}. A
 * successful reply is copied into LoggedInUser and MainActivity is opened. The progress dialog
 * field is shared by the registration request and the country-code error handler.
 */
package gartetor.com.LoginRegistrationAndProfileAccount.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import gartetor.com.MutualContainer.CustomProgressDialog;
import gartetor.com.MutualContainer.MainActivity;
import gartetor.com.R;
import gartetor.com.RestWebServices.Utils;
import gartetor.com.Sharedprefrences.LoggedInUser;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    TextView imgViewCross, btn_signup1;
    EditText input_email, input_password, input_firstname, input_lastname, input_mobile;
    CustomProgressDialog progressdialog;
    AutoCompleteTextView input_countycode;
    LoggedInUser loggedInUser;
    /**
     * Set from the country-code reply to the same entries as the suggestion list. Because it is
     * public static, it outlives this activity instance.
     */
    public static String[] language;
    /**
     * Suggestion entries for the country-code field. Each server record adds its country name and
     * then its code, so the list alternates between names and codes.
     */
    private List<String> data;
    /**
     * Overwritten for every record parsed, so afterwards it holds the last record's code.
     * Registration reads the field's text instead.
     */
    String countrycode = "";
    static final int DIALOG_ERROR_CONNECTION = 1;
    private List<String> countrynames;
    String countrycodes;
    LinearLayout ll_visible;

    /**
     * Static, so the last picked suggestion stays available after this activity instance is gone.
     */
    public static String location_final = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Looked up before the connectivity check, because both branches of that check change its
        // visibility.
        ll_visible=findViewById(R.id.ll_visible);


        data = new ArrayList<>();
        // When offline, the form container is hidden and the error dialog is shown. Init and the
        // country-code request below still run in both cases.
        if (Utils.isNetworkConnectedMainThred(RegisterActivity.this)) {
            ll_visible.setVisibility(View.VISIBLE);
        } else {
            ll_visible.setVisibility(View.GONE);
            errorPopup();
        }

        // Init must run before ListnerControl, which attaches listeners to the views that Init
        // looks up.
        Init();
        ListnerControl();

        // This field must be assigned before SEARCHCOUNTRYCODEAPI runs, because the reply handler
        // sets the adapter on it.
        input_countycode = findViewById(R.id.input_countycode);
        input_countycode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

                // Copies whatever text the chosen suggestion put into the field, a country name or
                // a code, into both fields.
                location_final = input_countycode.getText().toString();
                countrycodes = input_countycode.getText().toString();


            }
        });

        SEARCHCOUNTRYCODEAPI();

    }


    private void Init() {
        imgViewCross = findViewById(R.id.tv_back);
        btn_signup1 = findViewById(R.id.tv_signup);
        input_firstname = findViewById(R.id.input_firstname);
        input_lastname = findViewById(R.id.input_lastname);
        input_email = findViewById(R.id.input_email);
        input_password = findViewById(R.id.input_password);
        input_mobile = findViewById(R.id.input_mobile);


    }

    /**
     * Posts an empty request envelope to the country-code endpoint and, on success, turns the
     * returned records into autocomplete suggestions for input_countycode.
     */
    private void SEARCHCOUNTRYCODEAPI() {
        RequestQueue requestQueue = Utils.getRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                Utils.GETCOUNTRYCODE,
                postjson(),  //here I have passed my url and json request
                new Response.Listener<JSONObject>() {
                    //this method will be running when response is received
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // The reply is read as {"vsdata":{"error":...,"data":[...]}}. A
                            // missing key throws a JSONException, which the catch below only logs,
                            // so no suggestions appear.
                            JSONObject jsonObject = response.getJSONObject("vsdata");
                            boolean error = jsonObject.getBoolean("error");
                            // The server flag is named "error", so false is the success case.
                            if (!error) {

                                JSONArray post = jsonObject.getJSONArray("data");
                                // Example: records (country_name "X", code "1") and (country_name
                                // "Y", code "2") give data ["X","1","Y","2"], so typing either a
                                // name or a code finds a match.
                                for (int i = 0; i < post.length(); i++) {
                                    JSONObject json_data = post.getJSONObject(i);
                                    String country_names = json_data.getString("country_name");

                                    countrycode = json_data.getString("code");
                                    data.add(country_names);
                                    data.add(countrycode);

                                }
                                // The array is sized to the list first, so toArray fills that
                                // array rather than allocating a new one.
                                language = new String[data.size()];
                                language = data.toArray(language);
                                ArrayAdapter adapter = new ArrayAdapter(RegisterActivity.this,
                                        android.R.layout.select_dialog_item, data);
                                input_countycode.setThreshold(1);//will start working from first character
                                input_countycode.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView
                                input_countycode.setTextColor(Color.BLACK);

                            } else {
                                // When the flag is true, the server's resMessage is shown and the
                                // field stays without suggestions.
                                Toast.makeText(getApplicationContext(), jsonObject.getString("resMessage"), Toast.LENGTH_SHORT).show();
                            }


                        } catch (Exception e) {
                            Log.d("eeception_location==", String.valueOf(e));
                        }

                    }


                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // the progress dialog only exists once a registration was started
                if (progressdialog != null) {
                    progressdialog.dismiss();
                }
                Utils.show(getApplicationContext(), "Internet is slow");


            }
        });
        // A 50000 ms timeout with 0 retries means one attempt of up to 50 seconds before the error
        // listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Caching is off, so every creation of this activity asks the server again.
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Builds the envelope {"vsdata":{"data":{}}}, the same shape the registration request uses,
     * but with no fields inside.
     */
    private JSONObject postjson() {

        JSONObject vsdata = new JSONObject();
        JSONObject data = new JSONObject();
        JSONObject finalobject = new JSONObject();
        try {

            vsdata.put("data", data);
            finalobject.put("vsdata", vsdata);

        } catch (JSONException e) {

        }


        return finalobject;

    }


    private void ListnerControl() {
        imgViewCross.setOnClickListener(this);
        btn_signup1.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Only the back and sign-up views register this listener, so these are the only two ids
        // handled.
        switch (view.getId()) {
            case R.id.tv_back:
                // Starts LoginActivity without finishing this one, so the form stays on the back
                // stack.
                Intent LOGINBACK = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(LOGINBACK);
                break;

            case R.id.tv_signup:
                // Every field is trimmed, so input made only of spaces counts as empty.
                String firstname = input_firstname.getText().toString().trim();
                String lastname = input_lastname.getText().toString().trim();
                String email = input_email.getText().toString().trim();
                String password = input_password.getText().toString().trim();
                String country_code = input_countycode.getText().toString().trim();
                String mobile_number = input_mobile.getText().toString().trim();

                // If any field is empty, only the generic toast is shown. Inside this branch, the
                // email-format test decides whether the request is sent.
                if (!firstname.isEmpty() && !lastname.isEmpty() && !email.isEmpty() && !password.isEmpty() && !country_code.isEmpty() && !mobile_number.isEmpty()) {
                    if (firstname.length() == 0) {

                        Toast.makeText(this, "Enter first name!", Toast.LENGTH_SHORT).show();
                    } else if (lastname.length() == 0) {

                        Toast.makeText(this, "Enter last name!", Toast.LENGTH_SHORT).show();
                    } else if (email.length() == 0) {

                        Toast.makeText(this, "Enter email address!", Toast.LENGTH_SHORT).show();

                    } else if (!Utils.isEmailValid(email)) {

                        Toast.makeText(this, "Please enter valid email!", Toast.LENGTH_SHORT).show();
                    } else if (password.length() == 0) {

                        Toast.makeText(this, "Enter Password!", Toast.LENGTH_SHORT).show();
                    } else if (country_code.length() == 0) {

                        Toast.makeText(this, "Enter Countrycode!", Toast.LENGTH_SHORT).show();
                    } else if (mobile_number.length() == 0) {

                        Toast.makeText(this, "Enter mobile Number!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Connectivity is checked again at submit time, because it may have
                        // changed since onCreate.
                        if (Utils.isNetworkConnectedMainThred(RegisterActivity.this)) {
                            REGISTRATIONAPI(firstname, lastname, email, password, country_code, mobile_number);
                        } else {
                            errorPopup();
                        }
                    }

                } else {
                    Toast.makeText(this, "Please fill required fields!", Toast.LENGTH_SHORT).show();
                }


                break;

        }
    }


    /**
     * Shows the progress dialog, posts the six fields to the register endpoint, and on success
     * saves the returned profile through LoggedInUser and opens MainActivity.
     */
    private void REGISTRATIONAPI(String firstname, String lastname, String email, String password, String countrycode, String mobile_number) {

        // Kept in the field so the response and error handlers here, and the country-code error
        // handler, can dismiss it.
        progressdialog = new CustomProgressDialog(RegisterActivity.this);
        progressdialog.show();
        RequestQueue requestQueue = Utils.getRequestQueue(this);
        JSONObject finalobject = new JSONObject();
        JSONObject vsdata = new JSONObject();
        JSONObject data = new JSONObject();


        try {
            //input your API parameters
            data.put("firstname", firstname);
            data.put("lastname", lastname);
            data.put("email", email);
            data.put("password", password);
            // The mobile number is sent under the key "phone", next to a separate "country_code".
            data.put("phone", mobile_number);
            data.put("country_code",countrycode);
            vsdata.put("data", data);
            finalobject.put("vsdata", vsdata);

        } catch (JSONException e) {

        }


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                Utils.REGISTER,
                finalobject,  //here I have passed my url and json request
                new Response.Listener<JSONObject>() {
                    //this method will be running when response is received
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed before parsing, so the spinner closes even when parsing fails.
                        progressdialog.dismiss();
                        Log.d("DATA", String.valueOf(response));

                        try {
                            JSONObject jsonObject = response.getJSONObject("vsdata");
                            boolean error = jsonObject.getBoolean("error");
                            if (!error) {


                                Toast.makeText(RegisterActivity.this, "Registration successful!", Toast.LENGTH_SHORT).show();
                                // Every key read below must be present in the reply's data object.
                                // If one is missing, getString throws, the catch shows the
                                // exception text, and MainActivity is not started.
                                JSONObject data=jsonObject.getJSONObject("data");
                                LoggedInUser loggedInUser = new LoggedInUser(RegisterActivity.this);
                                loggedInUser.setUser_id(data.getString("user_id"));
                                loggedInUser.setuser_firstname(data.getString("firstname"));
                                loggedInUser.setuser_lastname(data.getString("lastname"));
                                loggedInUser.setUser_email(data.getString("email"));
                                loggedInUser.setUser_mobile(data.getString("phone"));
                                loggedInUser.setPhone_code(data.getString("phone_code"));
                                loggedInUser.setCountry_code(data.getString("country_code"));
                                loggedInUser.setuser_description(data.getString("description"));
                                loggedInUser.setuser_profile_pic(data.getString("profile_pic"));
                                loggedInUser.setuser_joinedon(data.getString("joined_on"));
                                loggedInUser.setuser_mailvarified(data.getString("mail_verified"));
                                loggedInUser.setuser_mobile_verified(data.getString("mobile_verified"));
                                loggedInUser.setUser_status(data.getString("login_status"));
                                // Starts MainActivity without finishing this activity.
                                Intent MAIN = new Intent(RegisterActivity.this, MainActivity.class);
                                startActivity(MAIN);


                            } else {
                                // The failure text is read from "msg" here, while the country-code
                                // reply uses "resMessage".
                                Toast.makeText(RegisterActivity.this,""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(RegisterActivity.this,""+e, Toast.LENGTH_SHORT).show();
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.show(getApplicationContext(), "Internet is slow");
                progressdialog.dismiss();


            }
        });
        // The same single-attempt, 50-second policy as the country-code request.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }
    /**
     * Shows a modal dialog without a title that the back key and outside touches cannot close;
     * only its OK view dismisses it.
     */
    public void errorPopup() {
        TextView tv_okPop;
        final Dialog dialog = new Dialog(RegisterActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.interneterror);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
        tv_okPop = dialog.findViewById(R.id.ok);
        tv_okPop.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
    }



}
