/*
 * Lets a user ask the server for a password reset by email. onCreate binds the views in Init and
 * then registers this activity as the click handler for the close icon and the reset button in
 * controler. A reset click trims the typed email and checks it is present, well formed and online.
 * Only then does ForgetPasswordAPI post it; otherwise it shows a toast or a non-cancelable offline
 * dialog. The request shows a progress dialog kept in a field, and the Volley callbacks dismiss it
 * and toast the server's msg. On success they also clear the field and open LoginActivity.
 */
package gartetor.com.LoginRegistrationAndProfileAccount.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import gartetor.com.MutualContainer.CustomProgressDialog;
import gartetor.com.R;
import gartetor.com.RestWebServices.Utils;

public class Forgetpassword extends AppCompatActivity implements View.OnClickListener {
    /**
     * Replaced on every ForgetPasswordAPI call; both callbacks dismiss whatever instance the field
     * holds when they run.
     */
    CustomProgressDialog customProgressDialog;
    ImageView imgViewCross;
    EditText input_email;
    TextView tv_resetpassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        // Init must run before controler, because controler attaches listeners to the views that
        // Init looks up.
        Init();
        controler();
    }

    private void Init() {
        this.imgViewCross = findViewById(R.id.imgViewCross);
        this.input_email = findViewById(R.id.input_email);
        this.tv_resetpassword = findViewById(R.id.tv_resetpassword);
    }

    private void controler() {
        this.imgViewCross.setOnClickListener(this);
        this.tv_resetpassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id; any id other than the two registered in controler falls to
        // default and does nothing.
        switch (view.getId()) {
            case R.id.imgViewCross:
                onBackPressed();
                return;
            case R.id.tv_resetpassword:
                String Email = this.input_email.getText().toString().trim();
                // Checks run in order (empty, format, then connectivity), so only the first
                // failing check shows its message.
                if (Email.length() == 0) {
                    Toast.makeText(this, "Enter Email Address !", Toast.LENGTH_SHORT).show();
                } else if (!Utils.isEmailValid(Email)) {
                    Toast.makeText(this, "Enter Valid Email Address !", Toast.LENGTH_SHORT).show();
                } else if (Utils.isNetworkConnectedMainThred(this)) {
                    ForgetPasswordAPI(Email);
                } else {
                    errorPopup();
                }
                return;
            default:
                return;
        }
    }

    /**
     * Wraps the email as {"vsdata":{"data":{"email":...}}} and posts it to Utils.FORGETPASSWORD on
     * the queue from Utils.getRequestQueue.
     */
    private void ForgetPasswordAPI(String Email) {
        this.customProgressDialog = new CustomProgressDialog(this);
        this.customProgressDialog.show();
        RequestQueue requestQueue = Utils.getRequestQueue(this);
        JSONObject data = new JSONObject();
        JSONObject dataMain = new JSONObject();
        JSONObject emailJson = new JSONObject();
        try {
            emailJson.put("email", Email);
            data.put("data", emailJson);
            dataMain.put("vsdata", data);
        } catch (JSONException e) {
        }
        // The JSON body is sent as the request payload.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Utils.FORGETPASSWORD, dataMain, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissing first means the dialog closes even when parsing below throws.
                Forgetpassword.this.customProgressDialog.dismiss();
                Log.d("DATA", String.valueOf(response));
                try {
                    JSONObject json = response.getJSONObject("vsdata");
                    // The server reports failure through vsdata.error; its msg is toasted and the
                    // typed email is kept so the user can correct it.
                    if (json.getBoolean("error")) {
                        Toast.makeText(Forgetpassword.this, "" + json.getString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String msg = json.getString("msg");
                    Toast.makeText(Forgetpassword.this, msg, Toast.LENGTH_SHORT).show();
                    // This activity is not finished after LoginActivity starts, so it stays on the
                    // back stack.
                    Forgetpassword.this.input_email.setText("");
                    Intent intent = new Intent(Forgetpassword.this, LoginActivity.class);
                    Forgetpassword.this.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Forgetpassword.this, "" + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Forgetpassword.this.customProgressDialog.dismiss();
                // Every Volley error, timeout included, gets the same message.
                Utils.show(Forgetpassword.this.getApplicationContext(), "Internet is slow");
            }
        });
        // Volley's DefaultRetryPolicy takes a timeout in milliseconds and a retry count: here one
        // attempt that waits up to 50 000 ms before the error listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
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
}
